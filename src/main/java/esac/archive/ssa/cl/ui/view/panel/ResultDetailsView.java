/*
 * Shows the details of one selected observation. The base view supplies the item and its
 * postcards, and this class supplies the instrument-specific metadata panel, the item id and the
 * postcard actions. createMetadataDetailsPanel picks one of twelve detail panels according to the
 * item's transfer-object type. createClone builds a second view of the same item and postcards
 * under a "Detached Details" title, and doPostDetaching resets the main frame to its default size.
 * doShowWindowPostCard opens a postcard in the postcard view, and doShowPopuMenuPostCard shows a
 * context menu for it at the mouse position.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractResultDetailsView;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenu;
import esac.archive.ssa.cl.ui.view.panel.details.CdsObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.CeliasObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.CostepObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.EitObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.ErneObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.GolfObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.LascoObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.MdiObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.SumerObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.SwanObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.UvcsObservationView;
import esac.archive.ssa.cl.ui.view.panel.details.VirgoObservationView;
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

import java.awt.event.MouseEvent;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.JPanel;

import net.infonode.docking.View;

public class ResultDetailsView
        extends AbstractResultDetailsView {

    private static final long serialVersionUID = -2846388940299835148L;
    
    public ResultDetailsView(UISoho mainObject) {
        // Postcards in this view are sized with the small postcard dimension from UIConfig.
        super(mainObject,UIConfig.INSTANCE.getSmallPostcardDimension());
    }

    
    @Override
    public void doPostDetaching() {
        ((UISoho)getMainObject()).setDefaultFrameSize();
    }
    
    
    @Override
    public View createClone() throws ActionException, BuildingException {
        // The clone is a new instance bound to the same UISoho. It is filled through updatePanel
        // with this view's current item and postcards, which can throw the declared
        // ActionException or BuildingException.
        ResultDetailsView resultsDetailsClon = new ResultDetailsView((UISoho)this.getMainObject());
        resultsDetailsClon.updatePanel(getItemToShow(),getPostcards());
        // The title is built from the item id, so an item with id 42 gets "Detached Details for
        // Item 42"; alwaysShowTitle is then switched off.
        resultsDetailsClon.getViewProperties().setTitle(MessageFormat.format("Detached Details for Item {0}", getItemId()));
        resultsDetailsClon.getViewProperties().setAlwaysShowTitle(false);
        return resultsDetailsClon;
    }

 

    @Override
    public JPanel createMetadataDetailsPanel() throws BuildingException {
        // This stays null only until a branch assigns it, because every path either assigns a
        // panel or throws.
        JPanel metadataPanel = null;
        
        ResultBeanItem itemToShow = this.getItemToShow();

        // The types are tested in the listed order and the first match wins. Each branch passes
        // the UISoho and the item to the matching panel constructor.
        if (itemToShow instanceof CdsObservationTO) {
            metadataPanel = new CdsObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof CeliasObservationTO) {
            metadataPanel = new CeliasObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof CostepObservationTO) {
            metadataPanel = new CostepObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof EitObservationTO) {
            metadataPanel = new EitObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof ErneObservationTO) {
            metadataPanel = new ErneObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof GolfObservationTO) {
            metadataPanel = new GolfObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof LascoObservationTO) {
            metadataPanel = new LascoObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof MdiObservationTO) {
            metadataPanel = new MdiObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof SumerObservationTO) {
            metadataPanel = new SumerObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof SwanObservationTO) {
            metadataPanel = new SwanObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof UvcsObservationTO) {
            metadataPanel = new UvcsObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else
        if (itemToShow instanceof VirgoObservationTO) {
            metadataPanel = new VirgoObservationView((UISoho)getMainObject(),
                                                   this.getItemToShow());
        } else {
            // Any other item type fails with the key "unknown.observation"; so does null, since
            // instanceof is false for null. Supporting a new instrument therefore needs a new
            // branch here.
            throw new BuildingException("unknown.observation");
        }
        return metadataPanel;

    }

    @Override
    public String getItemId() {
        // The item must be an ObservationTO with a non-null id, or a ClassCastException or
        // NullPointerException results. This string is the id that createClone puts in the title.
        return ((ObservationTO)this.getItemToShow()).getId().toString();
    }

    /**
     * Passes the chosen URL to UISoho together with the full postcard list and the observation.
     */
    @Override
    public void doShowWindowPostCard(URL postCard) {
        ((UISoho)getMainObject()).showPostcardView(postCard,getPostcards(),(ObservationTO)getItemToShow());
    }

    @Override
    public void doShowPopuMenuPostCard(MouseEvent e, URL postCard) {
       // A new menu is built on each request for this observation and postcard. It is shown at the
       // event's coordinates, relative to the component that received the event.
       PostCardContextualMenu popupMenu =  new PostCardContextualMenu(getMainObject(),(ObservationTO)getItemToShow(),postCard);
       popupMenu.show(e.getComponent(), e.getX(), e.getY());
        
    }
}
