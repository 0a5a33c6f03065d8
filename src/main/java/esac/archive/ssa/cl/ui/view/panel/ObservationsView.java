/*
 * Shows cone-search observations as a table: each ObservationTO becomes a row with basket,
 * download and details buttons, four data labels and a hidden sub-panel of extra fields.
 * Components are placed by column index into the grid that COLUMNS_TABLE describes, so the indexes
 * used below must stay in step with that array. The current result item id and item are shared
 * state: the details, basket and retrieval-element methods set or read them, so a method that
 * reads them depends on a setter having run first. Observation details are fetched by a
 * SwingWorker run from a thread pool, and basket additions require a logged-in user.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * 
 * Cone Search Results List of Observations.
 * 
 */
public class ObservationsView extends AbstractTabularView {

	private static final long serialVersionUID = 8836677030648074663L;
	/**
	 * Holds the worker created by the most recent getObsDetails call; each click replaces it.
	 */
	private SwingWorker workerTask;

	/**
	 * List of items that should be displayed on the schematic panel.<BR>
	 * Used to display a compact view of the result list.
	 */
	private static final String[] TABLE_TITLES = { "Instrument", "Detector", "Observation Type", "Date Range" };

	//format for this is: { columnSize, gap, columnSize, gap, ...}
	protected static ColumnSpec COLUMNS_TABLE[] = { 	
                                     //Shopping Button
											new ColumnSpec(ColumnSpec.CENTER,
												Sizes.dluX(15), 0),
											FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
										 //Download Button
                                        new ColumnSpec(Sizes.dluX(15)),
                                        FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
                                        //Details button
                                        new ColumnSpec(Sizes.dluX(15)),
                                        FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
                                     //Instrument
										new ColumnSpec(Sizes.dluX(50)),
										FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
									//ObservingMode
										 new ColumnSpec(Sizes.dluX(40)),
									FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
									//ObservationType
										 new ColumnSpec(Sizes.dluX(90)),
									FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
									//Date
										new ColumnSpec(Sizes.dluX(70)),
									FormFactory.LABEL_COMPONENT_GAP_COLSPEC, //Gap
								//Show SubItem Panel
                                        new ColumnSpec(Sizes.dluX(15)) 
									};



	/**
	 * Creates the view for the given results.
	 *
	 * @param mainObject
	 * @param resultBean
	 * @param caller
	 * @param orderByList
	 */
	public ObservationsView(UISoho mainObject, ResultBean resultBean, Observer caller, List orderByList) {
		super(mainObject, resultBean, caller, orderByList);
	}


	/**
	 * COLUMNS_TABLE alternates content and gap columns, so content sits in the odd columns 1, 3,
	 * 5, 7, 9, 11, 13 and 15. The title row fills column 1 (basket-all), columns 7 to 13 (titles)
	 * and column 15 (global show/hide), and leaves the download (3) and details (5) columns empty.
	 */
	public void setTableTitle(JPanel titlePanel) {
		// Add the shopping basket button and the label to Title table.
		titlePanel.add(createAllShoppingButton(getResults()), cc.xy(1, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[0], null), cc.xy(7, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[1], null), cc.xy(9, 1));
		// Only the Observation Type and Date Range titles get an order-by listener, so only those
		// two headers can be clicked to re-sort.
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[2], createListenerToUpdateOrderBy()), cc.xy(11, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[3], createListenerToUpdateOrderBy()), cc.xy(13, 1));
		//Add sort/show/hide button
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(15, 1, 1 , 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
	}


	/**
	 * Each cell spans rows 1 to 3, except the date column, which stacks the begin date in row 1
	 * and the end date in row 3. Every data label shares one listener built from the row index, so
	 * clicking any of them toggles the same sub-item panel.
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {

		// defensive coding
		if (!(item instanceof ObservationTO))
			throw new BuildingException("missing.observations");

		// The instanceof check above guarantees this cast; a null item also fails that check and
		// raises BuildingException instead.
		ObservationTO observation = (ObservationTO) item;

		//Shopping Button
		itemPanel.add(createShoppingButton(observation.getId(), observation), cc.xywh(1, 1, 1, 3, CellConstraints.CENTER, CellConstraints.DEFAULT));

		//Download Button
		itemPanel.add(createDownloadButton(observation.getId()), cc.xywh(3, 1, 1, 3));

		//create mouse listener to show/hide subitem
		MouseListener showPanelListener = createListenerToShowSubItems( new Integer(index));

		//Add data
		itemPanel.add(ViewUtils.createLabel(observation.getInstrumentName(), showPanelListener), cc.xywh(7, 1, 1, 3));
		itemPanel.add(ViewUtils.createShortLabel(observation.getObservingMode(), showPanelListener), cc.xywh(9, 1, 1, 3));
		itemPanel.add(ViewUtils.createShortLabel(observation.getObservationType(), showPanelListener), cc.xywh(11, 1, 1, 3));
		// Begin and end dates are formatted separately and stacked in column 13 to form the date
		// range.
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(observation.getBeginDate()), showPanelListener), cc.xy(13, 1));
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(observation.getEndDate()), showPanelListener), cc.xy(13, 3));

		//Add details button
		JButton observationDetails = ViewUtils.createIconButton(
				"search.png","","Search",
                this,"getObsDetails",
                new Object[]{observation.getId(), observation.getInstrumentName()});

		// The button receives this object, the method name "getObsDetails" and the id and
		// instrument as arguments, matching getObsDetails(ActionEvent, Integer, String) below, so
		// renaming that method or changing its parameters breaks the button.
		itemPanel.add(observationDetails, cc.xywh(5, 1, 1 , 3));

		// add button to make the subitem panel visible/not visible
		itemPanel.add(createShowSubPanelButton(showPanelListener), cc.xywh(15, 1, 1 , 3));
		
	}

	/**
	 * Builds a seven-column grid with captions in columns 1 and 4 and values in columns 3 and 6;
	 * content rows are the even rows 2 to 12 and the odd rows are spacing. The panel is added
	 * hidden under the row's data columns.
	 */
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		// defensive coding
		if (!(item instanceof ObservationTO))
			throw new BuildingException("missing.observations");

		ObservationTO observation = (ObservationTO) item;

		JPanel subItemPanel = new JPanel();

		subItemPanel.setLayout(new FormLayout(
									// columns
									"right:max(85px;pref), 4dlu, left:min(150px;pref), right:max(85px;pref), 4dlu, left:pref, 2dlu",
									// rows
									"2dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 2dlu"));

		// Campaign
		String campaign = "";
		// The campaign comes from the study's campaign when there is one, otherwise from the
		// observation's own campaign, and stays empty when neither is set.
		if (observation.getStudy() != null && observation.getStudy().getCampaign() != null)
			campaign = observation.getStudy().getCampaign().getName();
		else if (observation.getCampaign() != null)
			campaign = observation.getCampaign().getName();

		subItemPanel.add(ViewUtils.createLabelSubTitle("Campaign:"), cc.xy(1, 2));
		// The campaign value spans columns 3 to 5, so a long name can run under the second caption
		// column.
		subItemPanel.add(ViewUtils.createLabel(campaign), cc.xywh(3, 2, 3, 1));

		// column 1 - row 1
		subItemPanel.add(ViewUtils.createLabelSubTitle("Objective:"), cc.xy(1, 4));
		subItemPanel.add(ViewUtils.createLabel(observation.getScienceObjective()), cc.xy(3, 4));
		// column 4 - row 1
		subItemPanel.add(ViewUtils.createLabelSubTitle("Study:"), cc.xy( 4, 4)); 
		// A missing study shows an empty label instead of failing on getName.
		subItemPanel.add(ViewUtils.createLabel(observation.getStudy()==null?"":observation.getStudy().getName()), cc.xy( 6, 4));

		// column 1 - row 2
		subItemPanel.add(ViewUtils.createLabelSubTitle( "Proc.Level:" ), cc.xy( 1, 6));
		subItemPanel.add(ViewUtils.createLabel(observation.getProcessingLevel()), cc.xy( 3, 6));
		// column 4 - row 2
		subItemPanel.add(ViewUtils.createLabelSubTitle("Observatory:"), cc.xy( 4, 6));
		subItemPanel.add(ViewUtils.createLabel(observation.getObservatoryName()), cc.xy( 6, 6));

		// column 1 - row 3
		subItemPanel.add(ViewUtils.createLabelSubTitle("Wavelength:"), cc.xy( 1, 8));
		subItemPanel.add(ViewUtils.createLabel(observation.getWavelengthRange()), cc.xy( 3, 8));
		// column 4 - row 3
		subItemPanel.add(ViewUtils.createLabelSubTitle("Calibrated:"), cc.xy( 4, 8));
		// A null calibrated flag is shown as "N/A" rather than left blank.
		subItemPanel.add(ViewUtils.createLabel((observation.getCalibrated()!=null)?observation.getCalibrated().toString():"N/A"), cc.xy( 6, 8));

		// column 1 - row 4
		subItemPanel.add(ViewUtils.createLabelSubTitle("Object:"), cc.xy( 1, 10));
		subItemPanel.add(ViewUtils.createLabel(observation.getScienceObject()==null?"":observation.getScienceObject()), cc.xy( 3, 10));
		// column 4 - row 4
		subItemPanel.add(ViewUtils.createLabelSubTitle("Data Type:"), cc.xy( 4, 10));
		subItemPanel.add(ViewUtils.createLabel(observation.getFileFormat()), cc.xy( 6, 10));

		// column 1 - row 5
		subItemPanel.add(ViewUtils.createLabelSubTitle("File Name:"), cc.xy( 1, 12));
		subItemPanel.add(ViewUtils.createLabel(observation.getFileName()), cc.xy( 3, 12));
		// column 4 - row 5
		subItemPanel.add(ViewUtils.createLabelSubTitle("File Size:"), cc.xy( 4, 12));
		subItemPanel.add(ViewUtils.createLabel(Utils.formatString(observation.getFileSize())), cc.xy( 6, 12));

		subItemPanel.setVisible(false);
		// The panel starts hidden and carries the fixed name "subPanel".
		subItemPanel.setName("subPanel");

		//get colour for observation panel and make it the "revert" colour for subpanel
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index));
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);

		// Placed at row 5 spanning columns 7 to 13 of the item panel, so it sits below the
		// schematic rows 1 to 3 and lines up under the instrument through date columns.
		itemPanel.add(subItemPanel , cc.xywh(7, 5, 7, 1));
	}
	/**
	 * Creates the retrieval object to retrieve the observation.
	 *
	 * @return <code>RetrievalElement</code> populated with the observation id.
	 */
	protected RetrievalElement createRetrievalElement() {

        // populating the bean
        Utils.getLogger().info("[Populating RetrievalBean] Observation ID:" + getCurrentResultBeanItemId());
        Hashtable htRetrE = new Hashtable();

        // Hashtable rejects null values, so with no current item id the element stays empty.
        String obsId = (getCurrentResultBeanItemId() != null ? getCurrentResultBeanItemId().toString() : null);
        if (obsId != null) htRetrE.put("observation_oid", obsId);
        return new RetrievalElement(htRetrE);
	}
	
	/**
	 * Creates the retrieval object to retrieve the postcards for a single
	 * observation ID.
	 *
	 * @return <code>RetrievalElement</code> populated with the observation id
	 *         and the retrieval type.
	 */
	public RetrievalElement createPostcardRetrievalElement() {

        // populating the bean
        Utils.getLogger().info("[Populating Postcards RetrievalBean] Observation ID:" + getCurrentResultBeanItemId());
        Hashtable htRetrE = new Hashtable();

        // As in createRetrievalElement, the id is put only when present, but retrievalType
        // "product" is always added, so this element is never empty.
        String obsId = (getCurrentResultBeanItemId() != null ? getCurrentResultBeanItemId().toString() : null);
        if (obsId != null) htRetrE.put("observation_oid", obsId);
        htRetrE.put("retrievalType", "product");        

        return new RetrievalElement(htRetrE);
	}
	
    /**
     * Each title is a key mapped to the model field used for ordering by that column; keys must be
     * unique, since a repeated title would overwrite the earlier mapping. Date Range maps to the
     * begin date, so sorting by date orders by start time.
     */
    protected void createTitleFieldsMap() {
        setTableTitles(TABLE_TITLES);

        HashMap titleFieldsMap = new HashMap();
        titleFieldsMap.put(getTableTitles()[0], SSAModel.getInstance().INSTRUMENT.NAME);
        titleFieldsMap.put(getTableTitles()[1], SSAModel.getInstance().OBSERVINGMODE.NAME);
        titleFieldsMap.put(getTableTitles()[2], SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE);
        titleFieldsMap.put(getTableTitles()[3], SSAModel.getInstance().OBSERVATION.BEGINDATE);

        setTitleFieldsMap(titleFieldsMap);
    }

	/**
	 * ROWS_TABLE is not declared in this class; the row layout comes from the superclass.
	 */
	public RowSpec[] getRowsLayout() {
        return ROWS_TABLE;
	}

	public ColumnSpec[] getColumnsLayout() {
		return COLUMNS_TABLE;
	}

	/**
	 * The id is stored as the current item before the retrieval bean is built, because
	 * createPostcardRetrievalElement reads the current item id.
	 */
	public void getObsDetails(ActionEvent evt, Integer obsID, String instrument){

             this.setCurrentResultBeanItemId(obsID);

             workerTask = this.createSwingWorkerAssociatedToGetObsDetails(obsID, instrument, getPopulatedPostcardRetrievalBean(obsID));
             // The worker runs in the thread pool under the label "Get Observation Details", with
             // the parent frame passed along.
             Utils.assignTaskToThreadPool(workerTask, this.getParentFrame(), "Get Observation Details");
	}

	 /**
	  * The observation id, instrument and retrieval bean are captured as final values. work fills
	  * results, and update reads results[0] and results[1], so update relies on work having
	  * completed; otherwise results would still be null.
	  */
	 private SwingWorker createSwingWorkerAssociatedToGetObsDetails(final Integer observationId, final String instrument, final RetrievalBean retrievalBean) {
        
        return new SwingWorker() {

	            private Object[]  results;

	        	public void activateProgressBar(boolean active) {
	        		// The status-bar progress bar is switched on or off through the main object,
	        		// according to the flag passed in.
	        		ObservationsView.this.getMainObject().getCastedStatusBar().showProgressBar(active);
				}

	        	 public void init() {
	                 defaultInit(null, null, ObservationsView.this);
		          }

		         public void finish() {
		        	defaultFinish(null, null, ObservationsView.this);
		         }

		  		public void work() throws Exception {
		  			results =
		  					ActionHandler.doGetObservationDetails(observationId, instrument,
		  							retrievalBean);
		  		}

		  		public void update() {
		  			try {

		  				// results[0] is cast to ResultBean and results[1] to List; the details
		  				// panel is filled before the details view is shown, so a failed update
		  				// leaves the current view in place.
		  				ObservationsView.this.getMainObject().getResultDetailsView().updatePanel( (ResultBean) results[0], (List) results[1]);
		  				ObservationsView.this.getMainObject().showResultsDetailsView();

		  			} catch (ActionException e) {
		  				showError(e);
		  			} catch (BuildingException e) {
		  				showError(e);
		  			}
		  		}
		  		// Both ActionException and BuildingException from update end here and are reported
		  		// with the title "Getting Observation Details" over the parent frame.
		  		public void showError(Exception e) {
					Utils.showError(e, "Getting Observation Details",
							ObservationsView.this.getParentFrame());
				}
	        };
    }

	/**
	 * Uses the current id and item stored by addToShoppingList; the cast requires the current item
	 * to be an ObservationTO.
	 */
	protected void addtoShopping(){
			getMainObject().doShopping("Observations", this.getCurrentResultBeanItemId(), (ObservationTO) getCurrentResultBeanItem());
		}

	/**
	 * Walks the current result bean with hasNextItem/nextItem and adds each item under
	 * "Observations" with its own id. An empty bean adds nothing, and any item that is not an
	 * ObservationTO raises ClassCastException.
	 */
	protected void addAlltoShopping(){
		ResultBean resultList = this.getCurrentResultBean();
		while (resultList.hasNextItem()){
			ObservationTO rbi = (ObservationTO) resultList.nextItem();
			getMainObject().doShopping("Observations", rbi.getId(), rbi);
		}
	}
	
    /**
     * The id and item are stored first so that addtoShopping can use them. When no user is logged
     * in, a login is started, the status "toBasket" is recorded and the method returns without
     * adding anything.
     */
    public void addToShoppingList(ActionEvent evt, Integer obsIndex, ObservationTO resultbeanitem) {
    
    	this.setCurrentResultBeanItemId(obsIndex);
        this.setCurrentResultBeanItem(resultbeanitem);

    	if (this.getMainObject().getCurrentUser() == null){
    		this.getMainObject().doLogin(this);
    		this.setPostAuthenticationStatus("toBasket");
    		return;
    	}
    	// short pause before adding the item to the basket
    	try {
    		// The 1000 ms wait runs on whatever thread called this handler, so that thread is
    		// blocked for the full second.
    		Thread.sleep(1000);
    	} catch (Throwable t) {
    		throw new OutOfMemoryError("An Error has occured");
    	}
	   	this.addtoShopping() ;
    }
}
