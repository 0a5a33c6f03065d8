/*
 * Backs a results list whose icon buttons are bound, by method name and argument array, to this
 * view's basket, download and details actions. Actions that need a logged-in user first ask the
 * main UISoho object to log in, store a tag naming the pending action in postAuthStatus, and
 * resume it from postAuthentication. A direct download builds a retrieval bean around the element
 * that subclasses return from createRetrievalElement and runs the retrieval in a pooled background
 * worker. When the worker finishes, it offers a save dialog for the returned URL. Basket changes
 * go through doShopping and undoShopping on the main object.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractTabularResultsView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Class TabularResultsView.
 * 
 * 
 */
public abstract class TabularResultsView extends AbstractTabularResultsView {

	/** The worker task. */
	private SwingWorker workerTask;
	
	/** The post auth status. */
	private String postAuthStatus;

	/** The file chooser. */
	private JFileChooser fileChooser = null;

	
	/**
	 * Instantiates a new tabular results view.
	 */
	public TabularResultsView(UISoho mainObject,ResultBean results,
			Observer resultsViewContainer,List orderByList) {
		super(mainObject,results,resultsViewContainer,orderByList);
	}

	/**
	 * Creates the shopping all button.
	 */
	protected JButton createShoppingAllButton(){
		// The only argument is the current results bean, which matches the ResultBean parameter of
		// addAllToShoppingList.
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("shopping-cart.png"),
				SsaUtils.getPathImage("shopping-cart-add.png"), 
				"","Add this Result to the Shopping Basket", 
				this, 
				"addAllToShoppingList",
				new Object[] { getResults() });
	}

	/**
	 * Creates the remove all shopping items button.
	 * 
	 * @param type the type
	 * 
	 * @return the j button
	 */
	protected JButton createRemoveAllShoppingItemsButton(String type){
		// The type text is appended directly after the question sentence in the button's text.
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("shopping-cart-remove.png"),
				new StringBuffer()
					.append("Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed) ")
					.append(type).toString(), 
				this, 
				"removeAllItemsFromShoppingBasket",
				new Object[] { getResults() });
	}

	/**
	 * Creates the remove shopping item button.
	 * 
	 * @param item the item
	 * 
	 * @return the j button
	 */
	protected JButton createRemoveShoppingItemButton(ResultBeanItem item){
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("shopping-cart-remove-xs.png"),
				"Remove from Shopping Basket", 
				this, 
				"removeItemFromShoppingBasket",
				new Object[] { item });
	}
	
	/**
	 * Creates the add shopping button.
	 * 
	 * @param item the item
	 * 
	 * @return the j button
	 */
	protected JButton createShoppingButton(ResultBeanItem item){
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("shopping-cart-xs.png"),
				SsaUtils.getPathImage("shopping-cart-add-xs.png"), 
				"","Add this Result to the Shopping Basket", 
				this, 
				"addToShoppingList",
				new Object[] { item });
	}

	/**
	 * Creates the download button.
	 * 
	 * @param item the item
	 * 
	 * @return the j button
	 */
	protected JButton createDownloadButton(ResultBeanItem item){
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("download.png"),
				"Download this Result", 
				this, 
				"doDirectDownloadData",
				new Object[] { item });
	}
	
	
	/**
	 * Creates the item details button.
	 * 
	 * @param item the item
	 * 
	 */
	protected JButton createDetailsButton(ResultBeanItem item){
		return ComponentFactory.createIconButton(SsaUtils.getPathImage("magnifying_glass.png"),
				"Show observation details", 
				this, 
				"getDetails", 				
				new Object[] { item });	
	}

	/**
	 * Gets the casted soho frame.
	 * 
	 * @return the casted soho frame
	 */
	protected UISoho getCastedMainObject() {
		return (UISoho) getMainObject();
	}

	/**
	 * The item is stored before the login check so that postAuthentication can resume the download
	 * for this same item after a successful login.
	 */
	public void doDirectDownloadData(ResultBeanItem item){	
		setCurrentResultBeanItem(item);
		if ((getCastedMainObject().getCurrentUser() == null)){
			getCastedMainObject().performLogin(this);				
			// This tag tells postAuthentication which action to run once a user is present.
			postAuthStatus = "directDownloadSt";
			return;
		}

		doDirectDownloadData();

	}

	/**
	 * Do direct download data.
	 */	
	private void doDirectDownloadData(){

		// Create Worker Task for Retrieving Data
		workerTask = createSwingWorkerAssociatedToDownloadData(getPopulatedRetrievalBean());
		// The worker is handed to the shared thread pool, so the retrieval does not run on the
		// event thread that invoked this action.
		SsaUtils.assignTaskToThreadPool(workerTask,getCastedMainObject().getAssociatedFrame(),
				"Direct Download");
	}

	private void showFileChooser(String urlData){
		// A null URL returns before any dialog is shown.
		if (urlData == null) return;

		try {
			// Setup File Chooser
			if (fileChooser == null) {
				// The chooser is created on first use and then reused by later downloads from this
				// view.
				fileChooser = new JFileChooser();
			}		
			fileChooser.setSelectedFile(new File(new File(new URL(urlData).getFile()).getCanonicalPath()));
			// APPROVE_OPTION is 0 and CANCEL_OPTION is 1, so cancelling the dialog returns here
			// without retrieving anything.
			if (fileChooser.showSaveDialog(getCastedMainObject().getAssociatedFrame()) > JFileChooser.APPROVE_OPTION) {
				return;
			}
			// The original URL and the path the user chose are both passed to the retrieval
			// dialog.
			new RetrievalDialog(urlData,fileChooser.getSelectedFile().getPath()).setVisible(true);
		} catch (IOException ioe) {
			// I/O failures are wrapped with the message key "direct.download.error" before they
			// are shown.
			SsaViewUtils.showError(new UIArchiveException(ioe,"direct.download.error"),
					"Data Retrieval",getCastedMainObject().getAssociatedFrame());
		}
	}

	/**
	 * The current user must be logged in, because getUserName is called on it directly. The public
	 * actions only reach this method after their null-user check or after postAuthentication.
	 */
	protected RetrievalBean getPopulatedRetrievalBean(){
		HashSet retrievalElementSet;
		UserTO user;
		
		retrievalElementSet = new HashSet();
		retrievalElementSet.add(createRetrievalElement());
		user = getCastedMainObject().getCurrentUser();
		
		// The bean holds one element from createRetrievalElement, the user's name and the format
		// "TAR".
		return new RetrievalBean(
				user.getUserName(), 
				"TAR", 
				retrievalElementSet);
	}
		
	protected RetrievalElement createRetrievalElement(){
		// The base class has no element to describe, so subclasses override this to build one for
		// the current item.
		return null;
	}
	
	/**
	 * This is left empty here, so a view without an overview panel adds nothing under its rows.
	 */
	public void createOverviewDataPanel(JPanel itemPanel,
			ResultBeanItem item, int index) {
		
	}

	private SwingWorker createSwingWorkerAssociatedToDownloadData(
			final RetrievalBean retrievalBean) {
		// The work method stores the retrieved URL in the worker's own urlData field, and update
		// later passes that field to showFileChooser.
		return new SwingWorker() {					

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}

			public void init() {
				// Passing null for both component arrays means no buttons are enabled or disabled
				// while the task runs.
				super.defaultInit(null,null,TabularResultsView.this);
			}

			public void finish() {
				super.defaultFinish(null,null, TabularResultsView.this);				
			}

			public void work() throws Exception {	
				urlData = ActionHandler.doRetrieveData(retrievalBean,getCastedMainObject().getCurrentUser());
			}

			public void update() {
				showFileChooser(urlData);
			}

			public void showError(Exception e) {
				SsaViewUtils.showError(e, "Data Retrieval", getCastedMainObject().getAssociatedFrame());	
			}

			private String urlData = null;
		};
	}

	/**
	 * This follows the same login-then-resume pattern as doDirectDownloadData, using its own tag.
	 */
	public void addToShoppingList(ResultBeanItem resultbeanItem) {
		this.setCurrentResultBeanItem(resultbeanItem);
		if ((getCastedMainObject().getCurrentUser() == null)){
			getCastedMainObject().performLogin(this);				
			postAuthStatus = "addItemToShoppingListSt";
			return;
		}
		addtoShopping();
	}

	protected void addtoShopping(){	
		// The flag is true because this single item is also the last one added.
		getCastedMainObject().doShopping(getCurrentResultBeanItem(),true);
	}

	/**
	 * Do add all to shopping list.
	 * 	
	 */
	public void addAllToShoppingList(ActionEvent e, ResultBean result){
		this.setCurrentResultBean(result);
		if ((getCastedMainObject().getCurrentUser() == null)){
			getCastedMainObject().performLogin(this);				
			postAuthStatus = "addAllItemsToShoppingListSt";
			return;
		}
		addAllToShopping();
	}

	/**
	 * Only the call for the final item gets true as its second argument. For example, with 3 items
	 * the calls pass false, false and then true. An empty bean makes no calls at all.
	 */
	protected void addAllToShopping(){
		int count;
		ResultBean resultList;
		
		count = 0;
		resultList = getCurrentResultBean();

		while (resultList.hasNextItem()){
			ResultBeanItem item = (ResultBeanItem) resultList.nextItem();
			count += 1;
			getCastedMainObject().doShopping(item,count == resultList.size());
		}
	}

	/**
	 * Do remove all items from shopping basket.
	 * 	
	 */
	public void removeAllItemsFromShoppingBasket(ActionEvent e, ResultBean result){
		int count ;
		
		// Storing the bean makes it the current result bean.
		this.setCurrentResultBean(result);
		// Any return but Yes from the confirmation dialog, No or closing it, aborts with
		// nothing removed. The count shown comes from getResultBeanItems().size().
		if (ViewUtils.showConfirmDialog( 
				MessageFormat.format("Please, confirm you want to remove the {0} items from the Shopping Cart.", new Integer(result.getResultBeanItems().size()) ),
				"Confirmation Message", 
				getCastedMainObject().getAssociatedFrame()) != JOptionPane.YES_OPTION) {
			return;
		}

		// Items are removed one at a time with the same last-item flag as addAllToShopping, where
		// only the call for the final item passes true.
		count = 0;
		while (result.hasNextItem()){
			ResultBeanItem item = (ResultBeanItem) result.nextItem();
			count += 1;
			getCastedMainObject().undoShopping(item,count == result.size());
		}
	}
	
	public void postAuthentication() {
		// A login that ended with no user resumes nothing.
		if (getCastedMainObject().getCurrentUser() == null) {
			return;
		}
		// The action is dispatched on the tag saved by whichever public action asked for the
		// login.
		if (postAuthStatus.equals("addAllItemsToShoppingListSt")){
			// User has authenticated. Adds all elements to 
			// account shopping basket.
			this.addAllToShopping();		
		}else if (postAuthStatus.equals("addItemToShoppingListSt")){
			// User has authenticated. Adds this element to 
			// account shopping basket.			
			this.addtoShopping();		
		}else if (postAuthStatus.equals("directDownloadSt")){
			this.doDirectDownloadData();
		}else{
			// An unrecognised tag is only logged at debug level, and no action runs.
			SsaUtils.getLogger().debug(new StringBuffer().append("[postAuthentication] Unkonwn panel status: ")
					.append(postAuthStatus).toString());
		}

	}

}
