/*
 * Builds the tabular view of observation results. Each row shows four summary values and has
 * shopping, download and details buttons, plus a hidden overview panel that gives more fields and
 * links up to the observation's campaign and study. As in the other tabular views, the superclass
 * drives the building through createTitleMap, getSchematicData and createOverviewDataPanel, and
 * the cells are placed two columns per title. The details button ends in getDetails, which runs a
 * SwingWorker: work fetches the details into a field that update then reads, before it shows the
 * result details view.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>
 * This view shows the ObservationTO items of a given ResultBean in a tabular format
 */
public class TabularObservationsResultsView extends TabularResultsView {

    /**
     * Generated serialVersionUID.
     */
    private static final long serialVersionUID = 4421088890385561734L;

    /**
     * Three 10dlu button columns, at columns 2, 4 and 6, hold the shopping, download and details
     * buttons, then comes the data block, then one column for the show/hide button.
     */
    protected static final String COLUMNS_LAYOUT = "4dlu, 10dlu, 4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
    
    /**
     * Four data column specs, each with a 4dlu gap, matching the four titles, so the data block
     * spans 4 * 2 = 8 columns.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:50dlu, 4dlu, left:41dlu, 4dlu, left:85dlu, 4dlu, left:75dlu, 4dlu";
    

    /**
     * Holds the worker from the latest getDetails call; each call replaces it.
     */
    private SwingWorker workerTask;
    
    public TabularObservationsResultsView(UISoho mainObject, ResultBean results, Observer resultsViewContainer, List orderByList) {       	
        super(mainObject, results, resultsViewContainer,orderByList);
    }
    
    /**
     * @return titleTable
     */
    protected JPanel createTitleTable(){

        JPanel title = super.createTitleTable();
        // The global button has to be set before it is read back and added below.
        setGlobalShowHideButton();
        title.add(createShoppingAllButton(),                
                cc.xy(2, 1));
        // The button goes two columns per title past firstColumnData; with 4 titles that is
        // firstColumnData + 8.
        title.add(getGlobalShowHideButton(),    					
                cc.xy(firstColumnData + getTitleMap().size() * 2, 1));
        return title;
        
    }    
 
    /**
     * @param itemPanel
     * @param item
     * @param counter
     * @param values
     */
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int counter, List values){

        super.fillSchematicData(itemPanel, item, counter, values);
        itemPanel.add(createShoppingButton(item),
		                cc.xy(2, 2));     
        itemPanel.add(createDownloadButton(item),
		                cc.xy(4, 2));
        // The details button fills the third button column, at column 6, which the campaigns view
        // does not have.
        itemPanel.add(createDetailsButton(item),
                cc.xy(6, 2));
        // values.size() is 4 when the item is an observation, which puts this button at the same
        // column as the global show/hide button in the title row.
        itemPanel.add(createShowSubPanelButton(createShowHideListener(counter)),
                cc.xy(firstColumnData + values.size() * 2, 2));
        
    }
    
    /**
     * @param item
     * @return values 
     */
    public List getSchematicData(ResultBeanItem item) {

        // An item that is not an ObservationTO gives an empty list, with no exception.
        if (!(item instanceof ObservationTO))
            return  new ArrayList();
        
    	final ObservationTO oi = (ObservationTO) item;
        List list = new ArrayList();
        // Values follow the title order: the first two fill the "Instrument" and "Detector"
        // columns, then observation type and the formatted begin date.
        list.add(oi.getInstrumentName());
        list.add(oi.getObservingMode());
        list.add(oi.getObservationType());
        list.add(SsaUtils.formatDate(oi.getBeginDate()));
        return list;
    }

    /**
     * @param itemPanel
     * @param item
     * @param counter
     */
    public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int counter) {
        if (!(item instanceof ObservationTO)) {

            return;
        }

        final ObservationTO oi = (ObservationTO) item;

        // The row spec has 17 rows, gaps alternating with pref rows, so the content rows are 2, 4
        // and so on up to 16.
        FormLayout layout = new FormLayout(
                "5dlu, right:min(50dlu;pref), 4dlu, min(85dlu;pref), max(pref;2dlu):grow," +
                "right:pref, 4dlu, pref, 5dlu",
                "4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu"
                );
        // Label columns 2 and 6 share one width, and value columns 4 and 8 share another.
        layout.setColumnGroups(new int[][] {{2, 6}, {4, 8}});
        JPanel overviewPanel = new JPanel(layout);
        
        // The campaign is taken from the study first. For example, a study with campaign A and a
        // direct campaign B gives A. The direct campaign is used only when there is no study, or
        // the study has no campaign, and c stays null when neither exists.
        CampaignTO c = null;
        StudyTO s = oi.getStudy();
        if (oi.getStudy() != null && oi.getStudy().getCampaign() != null)
            c = oi.getStudy().getCampaign();
        else if (oi.getCampaign() != null)
            c = oi.getCampaign();
        
        // Row 2
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Obs Id:"),					cc.xy (2, 2));
        overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatString(oi.getId())),  cc.xy (4, 2));
        
        JLabel endDate = ComponentFactory.createBoldItalicLabel("End Date:");
        overviewPanel.add(endDate,						cc.xy (6, 2));
        JLabel endDateVal = ComponentFactory.createLabel(SsaUtils.formatDate(oi.getEndDate()));
        overviewPanel.add(endDateVal,					cc.xy (8, 2));
        

        // Row 4
       
        if (c != null) {
            // When a campaign is known, the "Campaign:" label becomes a button that calls
            // doExecuteSubQuery with a CAMPAIGN signature holding its number. Otherwise a plain
            // label is shown.
            ResultViewSignature viewSignatureC = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN, c.getNumber());        
    		JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel(SsaUtils.getPathImage("up_arrow.png"), "Campaign:",
    	                "Show Campaign Associated", getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureC });
    		overviewPanel.add(datasetButton, cc.xy (2, 4));
        }
        else {
            overviewPanel.add(ComponentFactory.createBoldItalicLabel("Campaign:"), cc.xy (2, 4));
                    
        }
        // When there is no campaign, null is passed here, whereas the study name below falls back
        // to an empty string.
        overviewPanel.add(ComponentFactory.createLabel((c!=null)?c.getName():null),    cc.xywh(4, 4, 5, 1));
        

        // Row 6
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Objective:"),			cc.xy (2, 6));
        overviewPanel.add(ComponentFactory.createLabel(oi.getScienceObjective()),		cc.xywh(4, 6, 5, 1));


        // Row 8
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Proc Level:"),      cc.xy (2, 8));
        overviewPanel.add(ComponentFactory.createLabel(oi.getProcessingLevel()),        cc.xy (4, 8));
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Observatory:"),     cc.xy (6, 8));
        overviewPanel.add(ComponentFactory.createLabel(oi.getObservatoryName()),        cc.xy (8, 8));
        
        
        // Row 10
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Wavelength:"),      cc.xy (2, 10));
        overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatString(oi.getWavelengthRange())),        cc.xy (4, 10));
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Calibrated:"),      cc.xy (6, 10));
        // A null calibration flag is shown as "N/A" instead of calling toString on null.
        overviewPanel.add(ComponentFactory.createLabel((oi.getCalibrated()!=null)?oi.getCalibrated().toString():"N/A"),        cc.xy (8, 10));
        
        
        // Row 12
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Object:"),          cc.xy (2, 12));
        // A missing science object is shown as an empty label.
        overviewPanel.add(ComponentFactory.createLabel((oi.getScienceObject()==null)? "": oi.getScienceObject()),       cc.xy (4, 12));

        
        if (s != null) {
        	// The study button works like the campaign button, but uses the study's id and a STUDY
        	// signature.
        	ResultViewSignature viewSignatureS = new ResultViewSignature(ResultViewSignatureType.STUDY, s.getId());        
            JButton datasetButton = ComponentFactory.createIconButtonWithBoldItalicLabel(SsaUtils.getPathImage("up_arrow.png"),
                    "Study:", "Show Study Associated",  getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureS });
            overviewPanel.add(datasetButton, cc.xy (6, 12));
        }
        else {
            overviewPanel.add(ComponentFactory.createBoldItalicLabel("Study:"), cc.xy (6, 12));
        }
        overviewPanel.add(ComponentFactory.createLabel( ((s==null)? "": s.getName())),      cc.xy (8, 12));

        
        // Row 14
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Data Type:"),       cc.xy (2, 14));
        overviewPanel.add(ComponentFactory.createLabel(oi.getFileFormat()),                 cc.xy (4, 14));
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("File Size:"),       cc.xy (6, 14));
        // The file size is formatted into the "{0} byte" pattern by SsaUtils.
        overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatString(oi.getFileSize(), "{0} byte")),            cc.xy (8, 14));

        
        // Row 16

        overviewPanel.add(ComponentFactory.createBoldItalicLabel("File Name:"),       cc.xy (2, 16));
        // The file name spans columns 4 to 8, like the objective in row 6.
        overviewPanel.add(ComponentFactory.createLabel(oi.getFileName()),        		cc.xywh (4, 16, 5, 1));
 
        overviewPanel.setVisible(false);
        overviewPanel.setName("subPanel");
        
        overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(counter));
        overviewPanel.setBorder(ViewUtils.createDefaultBorder());

        // The panel is added hidden in row 3, spanning the whole data block of 8 columns.
        itemPanel.add(overviewPanel, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2, 1));
    }


    /**
     * Precondition: the current result bean item must be an ObservationTO, or the cast throws a
     * ClassCastException.
     */
    protected RetrievalElement createRetrievalElement() {
        // Creates a new RetrievalElement based on the object of the current row (ObservationTO)
        
        // The pair key/value 'observation_oid'/(observation-oid) is used for adding a restriction
        //  regarding the Observation's id
        Integer obsId = ((ObservationTO) getCurrentResultBeanItem()).getId();
        return RetrievalBeanFactory.createRetrievalElement("observation_oid", SsaUtils.formatInteger(obsId));

    }
    

    public void createTitleMap() {
        // Creates the columns title 
    	// Keys are the column titles and associated values the corresponding ordering parameter
        
    	Map titleMap = new LinkedHashMap();

        // A null value means these two columns have no ordering parameter in the model, unlike the
        // last two.
        titleMap.put("Instrument", null);
        titleMap.put("Detector", null);
        titleMap.put("Observation Type", SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE);
        titleMap.put("Begin Date", SSAModel.getInstance().OBSERVATION.BEGINDATE);

        setTitleMap(titleMap);
        
    }

	public String getColumnsLayout() {
		return COLUMNS_LAYOUT;
	}

	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}
    
    /**
     * Add the given ObservationTO object to the corresponding list in ShoppingCart.
     */
    public void addToShoppingList(ActionEvent e, ObservationTO resultbeanitem) {	    	
	   	super.addToShoppingList(resultbeanitem);
    }

    public void doDirectDownloadData(ActionEvent e, ObservationTO resultbeanItem) {
        super.doDirectDownloadData(resultbeanItem);
    }
    
    public void getDetails(ActionEvent e, ObservationTO resultbeanitem) {
            // The worker is stored in workerTask and then handed to the thread pool, labelled "Get
            // Details" and tied to the main frame.
            workerTask = createSwingWorkerAssociatedToGetDetails(resultbeanitem);
            SsaUtils.assignTaskToThreadPool(workerTask, getMainObject().getAssociatedFrame(), "Get Details");
    }

    /**
     * @param obs
     * @return task
     */
    private SwingWorker createSwingWorkerAssociatedToGetDetails(final ObservationTO obs) {	  
    	// init and finish pass this view to the default hooks, and activateProgressBar toggles the
    	// status bar progress bar.
    	return new SwingWorker() {
    		// This array is shared by the worker's methods: work fills it and update reads it, so
    		// update depends on work having run and succeeded first.
    		private Object[] results= null;
		    public void activateProgressBar(boolean doActivate){
		    	getCastedMainObject().getCastedStatusBar().showProgressBar(doActivate);
		    }

		    public void init(){
		        super.defaultInit(null, null, TabularObservationsResultsView.this);
		    }

		    public void finish(){
		        super.defaultFinish(null, null, TabularObservationsResultsView.this);
		    }

		    public void showError(Exception e){
		        SsaViewUtils.showError(e, "Getting Observation Details", getCastedMainObject().getAssociatedFrame());
		    }
		    public void work() throws Exception {
		    	// The details are fetched for the current user of the main object. An exception
		    	// thrown here is not caught in this class.
		    	results = ActionHandler.doGetObservationDetails(obs, getCastedMainObject().getCurrentUser());
		    }
		   
		    public void update(){
		        try {
		        		// update expects results[0] to be a ResultBean whose first item is an
		        		// ObservationTO, and results[1] to be a List. A null array, an empty item
		        		// list or other types all throw.
		        		ObservationTO o = (ObservationTO)(((ResultBean)results[0]).getResultBeanItems().get(0));
			        getCastedMainObject().getResultDetailsView().updatePanel(o, (List)results[1]);
			        getCastedMainObject().showResultsDetailsView();
		        }
		        catch (Exception e) {
		    		// Any failure while unpacking or showing the details is reported through the
		    		// same "Getting Observation Details" error dialog that showError uses.
		    		showError(e);
		    	}
		    }
		 };
		}    

}
