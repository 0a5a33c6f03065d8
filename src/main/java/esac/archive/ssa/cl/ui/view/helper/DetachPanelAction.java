/*
 * Docking-window action that opens a floating copy of a view. perform asks getViewClone for the
 * view and passes it, with a null first argument, to the main UISoho's
 * createArchiveFloatingWindow. It shows any failure through Utils.showError and runs postAction
 * only on success. getViewClone and postAction are overridable hooks.
 */
package esac.archive.ssa.cl.ui.view.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Utils;

import javax.swing.Icon;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;
import net.infonode.docking.action.DockingWindowAction;

/**
 * Action to detach a view into a floating window
 */
public class DetachPanelAction extends DockingWindowAction {

  private static final long serialVersionUID = -6566548026144140868L;

  private UISoho mainObject;
  
  
  public DetachPanelAction(final UISoho soho) {
    setMainObject(soho);
  }

  @Override
  public String getName() {
    return "Detach and freeze this view";
  }

  @Override
  public Icon getIcon() {
    return Utils.readImageIcon("detach.png");
  }
  
  @Override
  public boolean isPerformable(DockingWindow dockingWindow) {
    // Offered for every docking window, whatever its state.
    return true;
  }

  @Override
  public void perform(DockingWindow dockingWindow) {
    // Both exception types are stored in a RuntimeException variable, so both are unchecked.
    RuntimeException err = null;
    try{
      this.getMainObject().createArchiveFloatingWindow(null, getViewClone());
    }catch(ActionException e){
      err = e;
    }catch(BuildingException e){
      err = e;
    }
    if(err!=null){
      Utils.showError(err, "Detaching View", mainObject.getAssociatedFrame());
      // Returning here keeps postAction from running after a failed detach.
      return;
    }
    postAction();
  }

  /**
   * Hook called after the view has been detached.
   */
  public void postAction() {

  }

  public View getViewClone() throws ActionException, BuildingException {
    return null;
  }

  public UISoho getMainObject() {
    return mainObject;
  }

  public void setMainObject(UISoho mainObject) {
    this.mainObject = mainObject;
  }
}
