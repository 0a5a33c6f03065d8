/*
 * A dockable view titled "Results Details" that shows the first observation of a result bean in an
 * instrument-specific details panel wrapped in a scroll pane. initViewComponent only returns an
 * empty placeholder and configures the window buttons; content appears when updatePanel stores the
 * observation, postcards and bean, removes the current component and builds the new one. Which
 * panel class is built depends on the runtime type of the observation, checked against twelve
 * transfer-object classes, and any other type raises BuildingException. The undock button is
 * replaced by a detach action that builds a fresh copy of this view with the same data, then
 * resets the frame size and closes this view.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.helper.DetachPanelAction;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.CdsObservationTO;
import esac.archive.ssa.common.model.transferobjects.CeliasObservationTO;
import esac.archive.ssa.common.model.transferobjects.CostepObservationTO;
import esac.archive.ssa.common.model.transferobjects.EitObservationTO;
import esac.archive.ssa.common.model.transferobjects.ErneObservationTO;
import esac.archive.ssa.common.model.transferobjects.GolfObservationTO;
import esac.archive.ssa.common.model.transferobjects.LascoObservationTO;
import esac.archive.ssa.common.model.transferobjects.MdiObservationTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.SumerObservationTO;
import esac.archive.ssa.common.model.transferobjects.SwanObservationTO;
import esac.archive.ssa.common.model.transferobjects.UvcsObservationTO;
import esac.archive.ssa.common.model.transferobjects.VirgoObservationTO;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.infonode.docking.View;

/**
 * ResultsDetailsView view show details of an observation
 * 
 */
public class ResultsDetailsView extends AbstractView {

	private static final long serialVersionUID = 7118542300587107864L;

	private ObservationTO observation;
	private List postcards;
	private ResultBean resultBean;

	/**
	 * Instantiates a new results details view.
	 * 
	 * @param mainObject the SSA Application
	 */
	public ResultsDetailsView(UISoho mainObject) {
		
	  super(mainObject, "Results Details");

		// Attaches the application's postcard view to this view; setPostcards later calls doNotify
		// after each new list.
		attach(((UISoho)this.getMainObject()).getPostcardView());
	}		
		
	public Component initViewComponent() {
		configureComponents();
		// Placeholder content; updatePanel removes whatever component is current before setting
		// the scroll pane.
		return new JPanel();
	}

	
	private void configureComponents() {
		
		// Replaces the default undock behaviour: the detach action gets its view from getViewClone
		// and then runs postAction, which resets the main frame to its default size and closes
		// this embedded view.
		getWindowProperties().getTabProperties().getNormalButtonProperties().getUndockButtonProperties().setTo(new DetachPanelAction((UISoho)this.getMainObject()) {
			
			private static final long serialVersionUID = -8936429352166139898L;
			
			public void postAction() {
				this.getMainObject().setDefaultFrameSize();
				ResultsDetailsView.this.close();
			}
			
			public View getViewClone() throws BuildingException, ActionException {
				return createClone();
			}
		});
		
	  // Minimize and maximize are turned off, leaving detaching as the only way to change how this
	  // view is shown.
	  getWindowProperties().setMinimizeEnabled(false);
	  getWindowProperties().setMaximizeEnabled(false);		
	}


	/**
	 * Builds a separate view through the same updatePanel path, so the copy re-validates the bean
	 * and builds its own panel. Its title embeds the observation id, e.g. id 42 gives "Observation
	 * Details [42]".
	 */
	private View createClone() throws ActionException, BuildingException {
		ResultsDetailsView resultsDetailsClon = new ResultsDetailsView((UISoho)this.getMainObject());
		resultsDetailsClon.updatePanel(this.getResultBean(), this.getPostcards());
		
		resultsDetailsClon.getViewProperties().setTitle(
				new StringBuffer()
					.append("Observation Details [")
					.append(this.getObservation().getId())
					.append("]")
					.toString());
		
		resultsDetailsClon.getViewProperties().setAlwaysShowTitle(false);
		
		return resultsDetailsClon;
	}
	

	/**
	 * Chooses the panel by the observation's runtime class, testing each instrument type in turn,
	 * and wraps the result in a scroll pane sized from UIConfig.
	 */
	private void createResultDetailsPanel() throws BuildingException {

		JPanel observationPanel = null;
		
		if (this.getObservation() instanceof CdsObservationTO) {
			observationPanel = new CdsObservationView((UISoho)this.getMainObject(), 
					                                      this.getObservation());
		}else if (this.getObservation() instanceof CeliasObservationTO) {
      observationPanel = new CeliasObservationView((UISoho)this.getMainObject(), 
                                                   this.getObservation());
    }else if (this.getObservation() instanceof CostepObservationTO) {
      observationPanel = new CostepObservationView((UISoho)this.getMainObject(), 
                                                   this.getObservation());
    }else if (this.getObservation() instanceof EitObservationTO) {
      observationPanel = new EitObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());	
    }else if (this.getObservation() instanceof ErneObservationTO) {
      observationPanel = new ErneObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof GolfObservationTO) {
      observationPanel = new GolfObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());    
    }else if (this.getObservation() instanceof LascoObservationTO) {
      observationPanel = new LascoObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof MdiObservationTO) {
      observationPanel = new MdiObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof SumerObservationTO) {
      observationPanel = new SumerObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof SwanObservationTO) {
      observationPanel = new SwanObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof UvcsObservationTO) {
      observationPanel = new UvcsObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else if (this.getObservation() instanceof VirgoObservationTO) {
      observationPanel = new VirgoObservationView((UISoho)this.getMainObject(), 
                                                    this.getObservation());
    }else{
      throw new BuildingException("unknown.observation");
    }
	    
		JScrollPane scrolledPanel = ViewUtils.getScrollablePanel(observationPanel);
		scrolledPanel.setPreferredSize(UIConfig.INSTANCE.getResultsDetailsPanelDimension());
		
		super.setComponent(scrolledPanel);		
	}

	
	/**
	 * Accepts only a non-null bean with a non-null item list, size of at least one and an
	 * ObservationTO as its first item; anything else throws ActionException before any field
	 * changes. Items after the first are not shown.
	 */
	public void updatePanel(ResultBean resultBean, List postcards) throws ActionException, BuildingException {
		
		if (resultBean == null || resultBean.getResultBeanItems() == null
				|| resultBean.size() < 1 || !(resultBean.getResultBeanItems().get(0) instanceof ObservationTO)) {
			
			throw new ActionException("invalid.result");
		}
		
		// Fields are set before the panel is built because createResultDetailsPanel and
		// createClone read them through the getters.
		this.setObservation((ObservationTO)resultBean.getResultBeanItems().get(0));
		this.setPostcards(postcards);
		this.setResultBean(resultBean);

		// The old component is removed before createResultDetailsPanel sets the new scroll pane as
		// the view's component.
		super.remove(this.getComponent());

		createResultDetailsPanel();
	}


	public ObservationTO getObservation() {
		return observation;
	}

	public void setObservation(ObservationTO observation) {
		this.observation = observation;
	}

	public List getPostcards() {
		return postcards;
	}

	/**
	 * Besides storing the list, notifies through doNotify, so each call from updatePanel also
	 * triggers a notification.
	 */
	public void setPostcards(List postcards) {
		this.postcards = postcards;
		
		doNotify();
	}

	public ResultBean getResultBean() {
		return resultBean;
	}

	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}
	
}
