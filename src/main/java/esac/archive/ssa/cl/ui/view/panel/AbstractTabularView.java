/*
 * Lays out a list of results as a table of panels: a header row with a global show/hide button,
 * then one panel per ResultBeanItem, each filled through overridable hooks with row data and an
 * optional collapsible sub panel. The constructor fixes the order: it sets the fields, builds the
 * title-to-attribute map, builds the components, then attaches the container as an observer.
 * Clicking a header label replaces the sort order and notifies observers. The show/hide buttons
 * toggle sub panels by finding components through the two name constants. Downloads and basket
 * actions need a logged-in user; otherwise a login is started, a status string records which
 * action postAuthentication should resume, and a download runs on a worker that ends in a save
 * dialog.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The hooks for header, title map, row data, sub panel and retrieval elements do nothing here, so
 * without overrides this renders only the header and empty item panels.
 */
public class AbstractTabularView extends JPanel implements Observable,
		AuthenticatedComponent {

	private static final long serialVersionUID = -7240554985942476821L;
	private UISoho mainObject;
	/**
	 * Created lazily by attach; doNotify calls update(this) on each entry in insertion order, so
	 * an observer attached twice is notified twice.
	 */
	private List observers;
	private Observer resultsViewContainer;
	protected ResultBean results;
	/**
	 * This and the next two fields are saved just before a login may be needed, so the action that
	 * postAuthentication resumes still knows which data unit or result bean was chosen.
	 */
	protected Integer currentResultBeanItemId;
	protected ResultBeanItem currentResultBeanItem;
	protected ResultBean currentResultBean;

	/**
	 * Position i holds the panel of the i-th item that built without error; showSubItem,
	 * doShowSubItem and showSubItems index into it by that number.
	 */
	protected List itemPanels;
	protected JButton globalShowHideButton;
	protected OrderBy[] orderby;
	/**
	 * Keyed by header label text and valued by the Attribute that updateOrderBy sorts on.
	 */
	protected HashMap titleFieldsMap;
	protected String[] tableTitles;

	protected CellConstraints cc = new CellConstraints();

	protected static final String BUTTON_SHOW_SUB_PANEL = "buttonShowSubPanel";
	protected static final String SUB_PANEL = "subPanel";

	private SwingWorker workerTask;
	/**
	 * Starts empty, and the empty string matches none of the cases in postAuthentication, so
	 * nothing is resumed until a login sets it.
	 */
	private String postauthenticationstatus = "";

	/**
	 * Thirteen specs: content columns sit at 1, 3, 5, 7, 9, 11 and 13 with gap columns between, so
	 * cell constraints use odd column numbers; the content widths are 15, 10, 45, 45, 134, 80 and
	 * 15 dialog units.
	 */
	protected static final ColumnSpec COLUMNS_TABLE[] = {
			new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(10)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(45)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(45)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(134)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(80)),
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(15)) };

	/**
	 * Content rows 1, 3 and 5, each followed by a related gap, so an item panel has room for three
	 * lines.
	 */
	protected static RowSpec[] ROWS_TABLE = { FormFactory.DEFAULT_ROWSPEC,
			FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
			FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
			FormFactory.RELATED_GAP_ROWSPEC };

	// CONSTRUCTORS
	public AbstractTabularView(UISoho mainObject, ResultBean results,
			Observer resultsViewContainer, List orderByList) {
		// A null orderByList throws a NullPointerException at the toArray call.
		// createTitleFieldsMap must run before initComponents, because a setTableTitle hook that
		// reads getTableTitles runs during the build.
		this.setMainObject(mainObject);
		this.setResults(results);
		this.setOrderby((OrderBy[]) orderByList.toArray(new OrderBy[0]));
		this.setResultsViewContainer(resultsViewContainer);
		this.createTitleFieldsMap();
		this.initComponents();
		this.attach(resultsViewContainer);
	}

	// PUBLIC/PROTECTED METHODS

	/**
	 * This method initializes this. It iterates through the results and
	 * puts each {@link ResultBeanItem} inside its own item panel.
	 * These panels are appended to this.
	 */
	private void initComponents() {

		// A single growing column, so each builder.append starts a new row and the header and item
		// panels stack vertically in result order.
		FormLayout layout = new FormLayout("pref:grow", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);

		// add title table header
		JPanel titlePanel = createTitleTable();
		builder.append(titlePanel);

		// loop through the results and append a panel for each item
		int count = 0;
		for (Iterator itResultBeanItem = this.getResults()
				.getResultBeanItems().iterator(); itResultBeanItem.hasNext();) {

			Object resultBeanItem = itResultBeanItem.next();

			// Entries that are not ResultBeanItem are skipped without using up an index.
			if (!(resultBeanItem instanceof ResultBeanItem)) {
				continue;
			}

			try {

				// count advances only once the panel is built, so the item panels keep the indices
				// 0, 1, 2, ... The error is shown and the remaining items are still built.
				JPanel item = this.createResultBeanItemPanel(
						(ResultBeanItem) resultBeanItem, count);
				builder.append(item);
				count++;

			} catch (BuildingException e) {
				Utils.showError(e, "Results View",
						getParentFrame());
			}
		}

		builder.appendRelatedComponentsGapRow();
	}

	/**
	 * This method creates the title table
	 * 
	 * @return the title panel
	 */
	private JPanel createTitleTable() {

		JPanel titlePanel = new JPanel();
		// Uses the same columns as the item rows, so header labels line up with row cells, but
		// only one row, fixed at 30 pixels.
		FormLayout layout = new FormLayout(this.getColumnsLayout(), new RowSpec[]{(new RowSpec(Sizes.pixel(30)))});
		titlePanel.setLayout(layout);
		titlePanel.setBackground(UIManager.getColor("TableHeader.background"));
		// The global button is bound to the method named showSubItems. It is stored before
		// setTableTitle runs, so that hook can reach it through getGlobalShowHideButton.
		JButton showHideButton = ViewUtils.createIconButton("arrow-down.png",
				null, "See overview details", this,
				"showSubItems", new Object[] {});

		this.setGlobalShowHideButton(showHideButton);
		this.setTableTitle(titlePanel);

		return titlePanel;
	}

	/**
	 * This method creates the panel of a {@link ResultBeanItem} at the given
	 * index.
	 * 
	 * @param index
	 *            position of the item
	 * 
	 * @return the item panel
	 */
	private JPanel createResultBeanItemPanel(ResultBeanItem item, int index)
			throws BuildingException {

		// The hooks run in order: row data, sub panel, then registration. If either hook throws,
		// the panel never reaches itemPanels, which keeps the indices contiguous.
		JPanel resultBeanItemPanel = new JPanel();

		// put the panel layout
		FormLayout layout = this.getItemLayout();
		resultBeanItemPanel.setLayout(layout);

		// Adds the schematic data of the observation
		this.setSchematicData(resultBeanItemPanel, item, index);

		// Adds the suitable button and details panel, if necessary
		this.setSubPanel(resultBeanItemPanel, item, index);

		// register this panel in the list of item panels
		this.addItemToItemList(resultBeanItemPanel, index);

		// set background
		resultBeanItemPanel.setBackground(ViewUtils
				.getColorBackgroundItemPanel(index));

		return resultBeanItemPanel;
	}

	/**
	 * This method returns the alternate background colour for the row at
	 * index
	 * 
	 * @param index
	 */
	protected Color getRevertColorBackgroundItemPanel(int index) {

		// An odd index picks Table.backgroundeven and an even index picks Table.backgroundodd;
		// index 1, for example, gives the even key. UIManager.getColor returns null when the key
		// is not installed.
		String colorTableBackground = ((index % 2) != 0) ? "Table.backgroundeven"
				: "Table.backgroundodd";
		return UIManager.getColor(colorTableBackground);
	}

	protected JButton createShowSubPanelButton(MouseListener listener) {

		// The button is named BUTTON_SHOW_SUB_PANEL so doShowSubItem can find it among the item
		// panel's components; the listener is optional.
		JButton theButton = ViewUtils.createIconButton("arrow-down-xs.png",
				BUTTON_SHOW_SUB_PANEL, "See overview details");

		if (listener != null) {
			theButton.addMouseListener(listener);
		}

		return theButton;
	}

	/**
	 * Like the three hooks below it, this is empty here and is called during construction.
	 */
	protected void setTableTitle(JPanel titlePanel) {
	};

	protected void createTitleFieldsMap() {
	};

	public void setSchematicData(JPanel itemPanel, ResultBeanItem item,
			int index) throws BuildingException {
	}

	protected void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index)
			throws BuildingException {
	};

	// GETTERs and SETTERs

	public JFrame getParentFrame() {
		if (this.getMainObject() == null) {
			return null;
		} else {
			return this.getMainObject().getAssociatedFrame();
		}
	}

	/**
	 * @param mainObject
	 *            the mainObject to set
	 */
	public void setMainObject(UISoho mainObject) {
		this.mainObject = mainObject;
	}

	/**
	 * @return the mainObject
	 */
	public UISoho getMainObject() {
		return mainObject;
	}

	// OBSERVABLE

	public void attach(Observer observer) {
		if (observers == null) {
			observers = new ArrayList();
		}
		observers.add(observer);
	}

	public void detach(Observer observer) {
		// List.remove drops only the first occurrence, so an observer attached twice stays
		// attached once.
		if (observers != null && observers.contains(observer)) {

			observers.remove(observer);
		}
	}

	public void doNotify() {

		if (observers == null) {
			return;
		}

		for (Iterator it = observers.iterator(); it.hasNext();) {
			Observer observer = (Observer) it.next();
			observer.update(this);
		}
	}

	// GETTERS and SETTERS

	/**
	 * @return the currentResultBeanItemId
	 */
	public Integer getCurrentResultBeanItemId() {
		return currentResultBeanItemId;
	}

	/**
	 * @return the currentResultBeanItem
	 */
	public ResultBeanItem getCurrentResultBeanItem() {
		return currentResultBeanItem;
	}

	/**
	 * @return the currentResultBean
	 */
	public ResultBean getCurrentResultBean() {
		return currentResultBean;
	}

	/**
	 * @param currentResultBeanItemId
	 *            the currentResultBeanItemId to set
	 */
	public void setCurrentResultBeanItemId(Integer currentResultBeanItemId) {
		this.currentResultBeanItemId = currentResultBeanItemId;
	}

	/**
	 * @param currentResultBeanItem
	 *            the currentResultBeanItem to set
	 */
	public void setCurrentResultBeanItem(ResultBeanItem currentResultBeanItem) {
		this.currentResultBeanItem = currentResultBeanItem;
	}

	/**
	 * @param currentResultBean
	 *            the currentResultBean to set
	 */
	public void setCurrentResultBean(ResultBean currentResultBean) {
		this.currentResultBean = currentResultBean;
	}

	/**
	 * @return the List of itemPanels
	 */
	public List getItemPanels() {
		return itemPanels;
	}

	/**
	 * @param itemPanels
	 *            the List of itemPanels to set
	 */
	public void setItemPanels(List itemPanels) {
		this.itemPanels = itemPanels;
	}

	/**
	 * @return the results
	 */
	public ResultBean getResults() {
		return results;
	}

	/**
	 * @param results
	 *            the results to set
	 */
	public void setResults(ResultBean results) {
		this.results = results;
	}

	/**
	 * @return the resultsViewContainer
	 */
	public Observer getResultsViewContainer() {
		return resultsViewContainer;
	}

	/**
	 * @param resultsViewContainer
	 *            the resultsViewContainer to set
	 */
	public void setResultsViewContainer(Observer resultsViewContainer) {
		this.resultsViewContainer = resultsViewContainer;
	}

	/**
	 * @return the titleFieldsMap
	 */
	public HashMap getTitleFieldsMap() {
		return titleFieldsMap;
	}

	/**
	 * @param titleFieldsMap
	 *            the titleFieldsMap to set
	 */
	public void setTitleFieldsMap(HashMap titleFieldsMap) {
		this.titleFieldsMap = titleFieldsMap;
	}

	/**
	 * @return the tableTitles
	 */
	public String[] getTableTitles() {
		return tableTitles;
	}

	/**
	 * @param table_titles
	 *            the table_titles to set
	 */
	public void setTableTitles(String[] table_titles) {
		tableTitles = table_titles;
	}

	/**
	 * @return orderby
	 */
	public OrderBy[] getOrderby() {
		return orderby;
	}

	/**
	 * @param orderby
	 *            the orderby to set
	 */
	public void setOrderby(OrderBy[] orderby) {
		this.orderby = orderby;
	}

	/**
	 * Add an item panel to the list of sub items panels
	 * 
	 * @param itemPanel
	 * @param index
	 */
	private void addItemToItemList(JPanel itemPanel, int index) {
		if (this.getItemPanels() == null) {
			this.setItemPanels(new ArrayList());
		}

		// add(index, ...) requires index to be at most the list size; initComponents passes a
		// count equal to the current size, so each panel is appended at the end.
		this.getItemPanels().add(index, itemPanel);
	}

	public JButton getGlobalShowHideButton() {
		return globalShowHideButton;
	}

	public void setGlobalShowHideButton(JButton globalShowHideButton) {
		this.globalShowHideButton = globalShowHideButton;
	}

	protected MouseListener createListenerToShowSubItems(Integer obsIndex) {

		// The proxy is given the method name showSubItem and obsIndex as an extra argument,
		// matching showSubItem(MouseEvent, Integer).
		return (MouseListener) ProxyListener.makeProxy(this,
				"showSubItem", MouseListener.class,
				new Object[] { obsIndex });
	}

	protected MouseListener createListenerToUpdateOrderBy() {

		return (MouseListener) ProxyListener.makeProxy(this,
				"updateOrderBy", MouseListener.class, new Object[] {});
	}

	protected JButton createDownloadButton(Integer dataUnitId) {

		// Binds to doDirectDownloadData with dataUnitId, matching the public (ActionEvent,
		// Integer) overload rather than the private one with no arguments.
		return ViewUtils.createIconButton("ssa-download-xxs.png", "",
				"Retrieve Observation", this,
				"doDirectDownloadData", new Object[] { dataUnitId

				});

	}

	/**
	 * Static fields are hidden, not overridden, so this body always returns this class's table; a
	 * subclass with its own COLUMNS_TABLE has to override this method as well.
	 */
	protected ColumnSpec[] getColumnsLayout() {
		return COLUMNS_TABLE;
	}

	protected RowSpec[] getRowsLayout() {
		return ROWS_TABLE;
	}

	/**
	 * Builds a new FormLayout on each call, since one layout instance serves one container.
	 */
	public FormLayout getItemLayout() {
		return new FormLayout(this.getColumnsLayout(), this.getRowsLayout());
	}

	public void showSubItem(ActionEvent e, Integer obsIndex) {
		this.doShowSubItem(obsIndex, null);
	}

	public void showSubItem(MouseEvent e, Integer obsIndex) {

		// A mouse listener receives press, release, click, enter and exit events; reacting only to
		// MOUSE_PRESSED makes one click toggle once.
		if (MouseEvent.MOUSE_PRESSED != e.getID()) {
			return;
		}

		this.doShowSubItem(obsIndex, null);
	}

	public void updateOrderBy(MouseEvent e) {

		if (MouseEvent.MOUSE_PRESSED != e.getID()) {
			return;
		}

		// Only header labels trigger sorting, and the label text is the titleFieldsMap key.
		// Clicking the column already first in the order flips its direction; any other column
		// starts ascending. For example, if the order is ascending by Nr., a click on Nr. gives
		// descending, and a later click on Campaign Name gives ascending. The whole order is then
		// replaced by that single entry before observers are notified.
		if (e.getSource() instanceof JLabel) {

			String titleText = ((JLabel) e.getSource()).getText();

			Utils.getLogger().info(
					"[updateOrderBy] titleText: " + titleText);

			AttributeItem associatedAtt = new AttributeItem(
					(Attribute) this.getTitleFieldsMap().get(titleText));

			OrderBy[] currentOrderBy = getOrderby();
			Boolean ascendingOrder = Boolean.TRUE;

			if (currentOrderBy != null && currentOrderBy.length > 0) {

				OrderBy lastOrderBy = currentOrderBy[0];

				if (((AttributeItem) lastOrderBy.getItem())
						.equals(associatedAtt)) {
					ascendingOrder = new Boolean(!lastOrderBy.getAscOrder()
							.booleanValue());
				}
			}

			OrderBy orderby = QueryBeanFactory.createOrderByItem(associatedAtt,
					ascendingOrder);
			this.setOrderby(new OrderBy[] { orderby });

			this.doNotify();
		}
	}

	public void showSubItems(ActionEvent e) {

		// Relies on the icon's toString containing its file name. Starting with all panels closed,
		// the icon is arrow-down, so show is false: the global icon becomes arrow-up and each
		// doShowSubItem(i, false) opens its sub panel. A second click finds arrow-up, sets show to
		// true and closes them all.
		boolean show = this.getGlobalShowHideButton().getIcon().toString()
				.indexOf("arrow-down.png") < 0;

		// update button
		this.updateIcon(this.getGlobalShowHideButton(), show, false);

		// The null check lets the button work when no item was built.
		for (int i = 0; this.getItemPanels() != null && i < this.getItemPanels().size(); i++) {
			this.doShowSubItem(new Integer(i), new Boolean(show));
		}
	}

	private boolean isAnySubItemOpen() {

		// Stops at the first visible sub panel. It expects itemPanels to be set and every panel to
		// carry a component named SUB_PANEL.
		for (int i = 0; i < this.getItemPanels().size(); i++) {

			JPanel itemPanel = (JPanel) this.getItemPanels().get(i);

			Component[] components = itemPanel.getComponents();

			Component compSubItem = ViewUtils.getComponentByName(components,
					SUB_PANEL);

			if (compSubItem.isVisible()) {
				return true;
			}
		}

		return false;
	}

	public void doDirectDownloadData(ActionEvent e, Integer dataUnitId) {

		// save the selected data unit id so it can be used
		// after authenticating
		this.setCurrentResultBeanItemId(dataUnitId);

		// Without a user, a login is started with this component as the callback, and the status
		// tells postAuthentication to resume the download with the saved id. With a user, the
		// download starts at once.
		if (this.getMainObject().getCurrentUser() == null) {
			this.getMainObject().performLogin(this);

			this
					.setPostAuthenticationStatus("directDownload");

		} else {
			this.doDirectDownloadData();
		}

	}

	private void updateIcon(JButton button, boolean show, boolean smallIcons) {
		// A true show picks the down arrow and the "See" tooltip, otherwise the up arrow and
		// "Hide"; smallIcons selects the -xs variants used on row buttons.
		button.setIcon(Utils.readImageIcon(((show) ? ((smallIcons) ? "arrow-down-xs.png"
				: "arrow-down.png")
				: ((smallIcons) ? "arrow-up-xs.png" : "arrow-up.png"))));
		// update tooltip
		button
				.setToolTipText((show) ? "See overview details"
						: "Hide overview details");

	}

	public void doShowSubItem(Integer obsIndex, Boolean showItem) {

		JPanel itemPanel = (JPanel) this.getItemPanels().get(
				obsIndex);

		// get Components and search for button
		Component[] components = itemPanel.getComponents();

		Component compButton = ViewUtils.getComponentByName(components,
				BUTTON_SHOW_SUB_PANEL);

		Component compSubItem = ViewUtils.getComponentByName(components,
				SUB_PANEL);

		// Item panels that lack the named button or sub panel are left unchanged.
		if (compButton == null || compSubItem == null) {
			return;
		}

		JPanel subItem = (JPanel) compSubItem;

		// With null, the current visibility is toggled: a visible sub panel yields true, which
		// sets the down icon and hides it. A given value is used as the same flag, so false opens
		// the panel and true closes it.
		boolean showObservationItem = (showItem == null) ? subItem.isVisible()
				: showItem.booleanValue();

		// update icon on individual button
		this.updateIcon((JButton) compButton, showObservationItem, true);

		// then show or hide the sub panel of the selected item
		subItem.setVisible(!showObservationItem);

		// update global button
		this.updateIcon(this.getGlobalShowHideButton(), !isAnySubItemOpen(),
				false);

	}

	private void doDirectDownloadData() {

		// Needs a logged-in user, because getPopulatedRetrievalBean reads the user name; it is
		// reached only after the user check or from postAuthentication.
		RetrievalBean retrievalBean = this.getPopulatedRetrievalBean();

		this.workerTask = this
				.createSwingWorkerAssociatedToDownloadData(retrievalBean);

		// Work fetches the data URL; update then passes it to showFileChooser.
		Utils.assignTaskToThreadPool(workerTask, this.getParentFrame(),
				"Data Retrieval");
	}

	private void showFileChooser(String urlData) {

		if (urlData == null) {
			return;
		}

		try {
			JFileChooser fc = new JFileChooser();
			// Proposes the file part of the URL as the default save path, made canonical so that a
			// relative path resolves against the working directory.
			fc.setSelectedFile(new File(new File(new URL(urlData).getFile())
					.getCanonicalPath()));
			int rval = fc.showSaveDialog(getParentFrame());

			// Cancel returns 1 and stops here; on approval, RetrievalDialog receives the URL and
			// the chosen path.
			if (rval > JFileChooser.APPROVE_OPTION)
				return;

			RetrievalDialog retrievalDlg = new RetrievalDialog(
					getParentFrame(), true, urlData, fc.getSelectedFile()
							.getPath());
			retrievalDlg.setVisible(true);

		} catch (IOException ioe) {
			// A malformed URL and a failed canonical path both end here, since both are
			// IOExceptions.
			Utils.showError(new UIArchiveException(ioe,
					"direct.download.error"), "Data Retrieval",
					getParentFrame());
		}

	}

	protected RetrievalBean getPopulatedRetrievalBean() {

		HashSet retrievalElementSet = new HashSet();

		retrievalElementSet.add(createRetrievalElement());

		UserTO user = this.getMainObject().getCurrentUser();

		// The bean carries the current user's name, the TAR format and a set with the single
		// element.
		return new RetrievalBean(user.getUserName(),
				"TAR", retrievalElementSet);
	}

	public RetrievalBean getPopulatedPostcardRetrievalBean(
			Integer dataUnitID) {
		HashSet retrievalElementSet = new HashSet();

		retrievalElementSet.add(createPostcardRetrievalElement());

		// Uses the fixed name guest, so no login is needed; the element comes from
		// createPostcardRetrievalElement.
		return new RetrievalBean("guest",
				"TAR", retrievalElementSet);
	}

	protected RetrievalElement createRetrievalElement() {
		// Returns null here, so without an override the retrieval set holds a single null element.
		return null;
	}

	protected RetrievalElement createPostcardRetrievalElement() {
		return null;
	}

	public void postAuthentication() {

		// this may be a post add to shopping cart or postdownload action
		if (postauthenticationstatus.compareTo("allToBasket") == 0) {
			this.addAlltoShopping();
		} else if (postauthenticationstatus.compareTo("toBasket") == 0) {
			this.addtoShopping();
		} else if (postauthenticationstatus.compareTo("directDownload") == 0) {
			this.doDirectDownloadData();
		}
	}

	// PRIVATE

	private SwingWorker createSwingWorkerAssociatedToDownloadData(
			final RetrievalBean retrievalBean) {

		return new SwingWorker() {

			// Carries the URL from work to update; it stays null if work does not set it, and
			// showFileChooser then returns at once.
			private String urlData = null;

			public void activateProgressBar(boolean activate) {
				AbstractTabularView.this.getMainObject().getCastedStatusBar()
						.showProgressBar(activate);
			}

			public void init() {
				super.defaultInit(null, null,
						AbstractTabularView.this);
			}

			public void finish() {
				super.defaultFinish(null, null,
						AbstractTabularView.this);
			}

			public void work() throws Exception {
				// Reads the current user again when the task runs.
				this.urlData = ActionHandler
						.doRetrieveData(retrievalBean, AbstractTabularView.this.getMainObject().getCurrentUser());
			}

			public void update() {
				AbstractTabularView.this.showFileChooser(this.urlData);
			}

			public void showError(Exception e) {
				Utils.showError(e, "Data Retrieval",
						AbstractTabularView.this.getParentFrame());

			}
		};
	}

	/**
	 * Empty here; postAuthentication calls this and addAlltoShopping after a login.
	 */
	protected void addtoShopping() {

	}

	protected void addAlltoShopping() {

	}

	public void addallToShoppingList(ActionEvent e, ResultBean result) {

		// save the result bean so it can be used
		// after authenticating
		this.setCurrentResultBean(result);

		// Same login pattern as doDirectDownloadData, with the result bean saved for
		// postAuthentication.
		if (this.getMainObject().getCurrentUser() == null) {
			this.getMainObject().performLogin(this);

			this
					.setPostAuthenticationStatus("allToBasket");
			return;
		}

		// short pause before adding all items
		try {
			Thread.sleep(1000);
		} catch (Throwable t) {

			throw new OutOfMemoryError("An Error has occured");

		}

		this.addAlltoShopping();

	}

	/**
	 * This method initializes a shopping cart button
	 */

	protected JButton createShoppingButton(Integer obsIndex,
			ResultBeanItem observation) {

		// Bound to the method named addToShoppingList, with obsIndex and the observation as extra
		// arguments.
		return ViewUtils.createIconButton("ssa-shopping-cart-xxs.png",
				"ssa-shopping-cart-add-xxs.png",
				"",
				"Add to Shopping Basket", this,
				"addToShoppingList", new Object[] {
						obsIndex, observation });
	}

	protected JButton createAllShoppingButton(ResultBean resultbean) {

		// Bound to addallToShoppingList(ActionEvent, ResultBean) with resultbean, so the whole
		// result set goes to the basket after any login.
		return ViewUtils.createIconButton("ssa-shopping-cart-xs.png",
				"ssa-shopping-cart-add-xs.png", "",
				"Add to Shopping Basket", this,
				"addallToShoppingList", new Object[] { resultbean });
	}

	protected void setPostAuthenticationStatus(String status) {

		postauthenticationstatus = status;

	}

	protected String getPostAuthenticationStatus() {

		return postauthenticationstatus;

	}

}
