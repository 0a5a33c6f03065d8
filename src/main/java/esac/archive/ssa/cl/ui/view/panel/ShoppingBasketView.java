package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractShoppingBasketView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Basket for campaigns, studies and observations. Each item is filed under a side panel named
 * after its type.
 */
public class ShoppingBasketView  extends AbstractShoppingBasketView implements
		AuthenticatedComponent {

	private static final long serialVersionUID = 7136135988973904311L;

	private SwingWorker workerTask; 
	
	public  ShoppingBasketView(UISoho mainObject) {
		super(mainObject);
	}
	
	/**
	 * Gets the main object cast to UISoho.
	 */
	protected UISoho getCastedMainObject(){
		return (UISoho)getMainObject();
	}	

	/**
	 * Add a new item to the ShoppingBasket
	 */
	public void addShoppingItem(ResultBeanItem item, boolean showUpdatedPanel){
		// The type name chooses the side panel the item is added to.
		super.addShoppingItem(item, getItemType(item), showUpdatedPanel);
	}

	/**
	 * Remove an item from the ShoppingBasket
	 */
	public void removeShoppingItem(ResultBeanItem item, boolean showUpdatedPanel){
		// The same type name must be used for removal as for adding, or the item is looked up in
		// the wrong panel.
		super.removeShoppingItem(item, getItemType(item), showUpdatedPanel);
	}
	
	/**
	 * Gets the attachedSidePanel associated to a shoppingItem
	 * @param item. The shopping basket item
	 * @return The name of the attached side panel
	 */
	private String getItemType(ResultBeanItem item){
		String type = null;
		if (item instanceof CampaignTO) {
			type = "Campaigns";
		} else if (item instanceof StudyTO){
			type = "Studies";
		} else {
			// Any item that is neither a campaign nor a study is filed as an observation.
			type = "Observations";
		}
		return type;
	}
	
	/**
	 * Gets the result of a query and generate a panel.
	 */
	public JPanel createItemsPanel(ResultBean result){
		Component resultsPanel = null;
		// The first item chooses the view, so the list must be non-empty. An unknown type gives an
		// empty JPanel.
		if(result.getResultBeanItems().get(0) instanceof ObservationTO) {
			resultsPanel = new ShoppingObservationsView((UISoho)getMainObject(), result, null);
		} else if(result.getResultBeanItems().get(0) instanceof StudyTO) {
			resultsPanel = new ShoppingStudiesView((UISoho)getMainObject(), result, null);
		} else if (result.getResultBeanItems().get(0) instanceof CampaignTO) {
			resultsPanel = new ShoppingCampaignsView((UISoho)getMainObject(), result, null);
		} else {
			resultsPanel = new JPanel();
		}
		return (JPanel) resultsPanel;
	}
	
	public JPanel createItemsOverviewPanel(ResultBean result){
		Component resultsPanel = null;
		if(result.getResultBeanItems().get(0) instanceof ObservationTO) {
			resultsPanel = new ShoppingOverviewObservationsView((UISoho)getMainObject(), result, null);
		} else if(result.getResultBeanItems().get(0) instanceof StudyTO) {
			resultsPanel = new ShoppingOverviewStudiesView((UISoho)getMainObject(), result, null);
		} else if (result.getResultBeanItems().get(0) instanceof CampaignTO) {
			resultsPanel = new ShoppingOverviewCampaignsView((UISoho)getMainObject(), result, null);
		} else {
			resultsPanel = new JPanel();
		}
		return (JPanel) resultsPanel;
	}
	
	
	/**
	 * One element is built per basket item. A current user must be set, because its user name is
	 * read here.
	 */
	private RetrievalBean getPopulatedRetrievalBean(){
		/* create a RetrievalElement for each basket item */
		HashSet retrievalElementSet = new HashSet();
		for(Iterator it = getAllItems().iterator();
				it.hasNext();){
			retrievalElementSet.add(createRetrievalElement((ResultBeanItem)it.next()));
		}
		return new RetrievalBean(
					getCastedMainObject().getCurrentUser().getUserName(), 
					"TAR", 
					retrievalElementSet);
	}
	
	/**
	 * Define the unique key for the given item.
	 * @param item
	 * @return
	 */
	private RetrievalElement createRetrievalElement(ResultBeanItem item){
		// Each type is keyed by its own column: campaign number, study id or observation oid.
		RetrievalElement retEl = null;
		
		if(item instanceof CampaignTO) {
			retEl = 
				RetrievalBeanFactory.createRetrievalElement(
						"campaign_number", 
						SsaUtils.formatInteger(((CampaignTO)item).getNumber()));
		} else if (item instanceof StudyTO){
			retEl = 
				RetrievalBeanFactory.createRetrievalElement(
						"study_id", 
						SsaUtils.formatInteger(((StudyTO)item).getId()));
		} else {
			// Every other item must be an ObservationTO, or this cast throws ClassCastException.
			retEl = 
				RetrievalBeanFactory.createRetrievalElement(
						"observation_oid", 
						SsaUtils.formatInteger(((ObservationTO)item).getId()));
		}
		return retEl;
	}

	public void doExit(){
        // Only Yes notifies the listeners. No or closing the dialog leaves the view
        // as it is.
        if (ViewUtils.showConfirmDialog("Please, confirm you want to close this view.", 
        		"Confirmation Message", 
        		getCastedMainObject().getAssociatedFrame())!=
            JOptionPane.YES_OPTION) {
            return;
        }
    	
    	doNotify();
	}
	
	public void doRemoveAll(){
        // Only Yes removes them all. No or closing the dialog keeps the items.
        if (ViewUtils.showConfirmDialog("Please, confirm you want to remove all items from the Shopping Cart.", 
        		"Confirmation Message", 
        		getCastedMainObject().getAssociatedFrame())!=
            JOptionPane.YES_OPTION) {
            return;
        }
        super.doRemoveAll();
	}

	/**
	 * The bean is built before the worker starts, so items changed during the checkout are not
	 * included.
	 */
	public void doShoppingCheckOut(){
		if (getCastedMainObject().getCurrentUser() == null){
			getCastedMainObject().performLogin(this);
			return;
		}
		RetrievalBean retrievalBean = getPopulatedRetrievalBean();
		workerTask = 
			createSwingWorkerAssociatedToShoppingBasketCheckout(retrievalBean);
		SsaUtils.assignTaskToThreadPool(
	        	workerTask, 
	        	getParentFrame(), 
	        	"Shopping Basket");
	}

	/**
	 * Resumes the check-out after a login. A login that ended with no user resumes nothing.
	 */
	public void postAuthentication() {
		if (getCastedMainObject().getCurrentUser() != null) {
			doShoppingCheckOut();
		}
	}

    private SwingWorker createSwingWorkerAssociatedToShoppingBasketCheckout(
    		final RetrievalBean retrievalBean){
        /* __TASK:
         * define the swingWorker, to the aim of the checking out the
         * basket items, and packing the product resulting. 
         */
        return new SwingWorker() {
            /*
             * the urlData relative to the packed products
             */
            private String urlData = null;

            public void activateProgressBar(boolean activate){
                /* get a ref to the statusBar and call the method. */
                getCastedMainObject().getCastedStatusBar().
                        showProgressBar(activate);
            }

            public void init(){
            	// The buttons go in the second slot here and in the first slot in finish, so the
            	// same buttons are switched one way on start and back on finish.
            	super.defaultInit(
            			new Component[]{}, 
            			getButtons(), 
            			getCastedMainObject().getAssociatedFrame());
           }

            public void finish(){
            	super.defaultFinish(getButtons(), 
            			new Component[]{}, 
            			getCastedMainObject().getAssociatedFrame());
            }

            public void work() throws Exception {

                /* perform the doShoppingBasketCheckOut. */
                urlData = ActionHandler.doShoppingBasketCheckOut(
                		retrievalBean, getCastedMainObject().getCurrentUser());

            }

            // Runs only after a successful checkout, so a failure leaves the basket as it was.
            public void update(){

                /* Notify the user its request has been performed*/
                String userEmail = 
                	getCastedMainObject().getCurrentUser().getEmail();
                ViewUtils.showInfoMessage(
                		MessageFormat.format(
                				"Your Product Request ID is {0}.\nOnce the requested data is ready for download,\nyou will receive an email with follow on intructions at {1}",
                				urlData, userEmail), 
                		"Shopping Basket", 
                		getParentFrame());
                
                /* clear the shopping items. */
                clearShoppingBasket();
                
                /* Notify any registered ShoppingBasketListener to verify the 
                 * state of the container. */  
                doNotify();
                
            }
            
            public void showError(Exception e){
            	SsaViewUtils.showError(e, "Shopping Basket", getParentFrame());
            }
        };
    }
}
