package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The Class TabularStudiesResultsView.
 */
public class TabularStudiesResultsView extends TabularResultsView {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -2184494542539094635L;

	/** The Constant DATA_COLUMNS_LAYOUT. */
	private static final String DATA_COLUMNS_LAYOUT = "left:41dlu, 4dlu, left:80dlu, 4dlu, left:69dlu, 4dlu, left:75dlu, 4dlu"; 

	/**
	 * Instantiates a new tabular studies results view.
	 * 
	 * @param mainObject the main object
	 * @param results the results
	 * @param resultsViewContainer the results view container
	 * @param orderByList the order by list
	 */
	public TabularStudiesResultsView(UISoho mainObject,ResultBean results, Observer resultsViewContainer,
			List orderByList) {
		super(mainObject,results, resultsViewContainer,orderByList);
	}

	/**
	 * Creates the title table.
	 * 
	 * @return the j component
	 */
	/* (non-Javadoc)
	 * @see esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractTabularResultsView#createTitleTable()
	 */
	protected JPanel createTitleTable(){

		JPanel titlePanel;
		
		// Starts from the base title panel, then adds the basket button and the global show/hide
		// button.
		titlePanel = super.createTitleTable();

		// Must run before getGlobalShowHideButton below fetches the button.
		setGlobalShowHideButton();
		
		// Column 2 is the first 10dlu column of getColumnsLayout, reserved for the basket button.
		titlePanel.add(createShoppingAllButton(), cc.xy(2,1));

		// Four titles times 2 gives 8, the number of specs in DATA_COLUMNS_LAYOUT (each data
		// column plus its 4dlu gap). So the button lands just past the data block.
		titlePanel.add(getGlobalShowHideButton(), 
				cc.xy(firstColumnData + getTitleMap().size()*2,1));
		return titlePanel;
	}

	/**
	 * Fill schematic data.
	 * 
	 * @param itemPanel the item panel
	 * @param item the item
	 * @param index the index
	 * @param schematicData the schematic data
	 */
	protected void fillSchematicData(JPanel itemPanel,ResultBeanItem item,int index, List schematicData) {

		super.fillSchematicData(itemPanel,item,index,schematicData);
		// Columns 2 and 4 are the two 10dlu button columns of the row.
		itemPanel.add(createShoppingButton(item), 
				cc.xy(2,2));
		itemPanel.add(createDownloadButton(item), 
				cc.xy(4,2));	
		// schematicData has four values, so this offset is 8, the same column as the global
		// show/hide button.
		itemPanel.add(createShowSubPanelButton(createShowHideListener(index)), 
				cc.xy(firstColumnData + schematicData.size()*2,2));  	

	}
	
	/**
	 * Any item that is not a StudyTO gets an empty list. The value order must follow the title map
	 * order: Id, Name, Instrument, Begin Date.
	 */
	public List getSchematicData(ResultBeanItem item) {
		StudyTO study;
		List values;
		
		if (!(item instanceof StudyTO)) return new ArrayList();
		study = (StudyTO)item;
		values = new ArrayList();
//		Study Id, Name, Instrument, Begin Date
		values.add(SsaUtils.formatString(study.getId()));
		values.add(study.getName());
		values.add(study.getInstrumentName());
		values.add(SsaUtils.formatDate(study.getBeginDate()));
		return values;
	}

	/**
	 * Creates the overview data panel for Study Data.
	 * 
	 * @param itemPanel the item panel
	 * @param item the item
	 * @param index the index
	 */
	public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int index) {

		JPanel overviewPanel;
		JButton datasetButton,productsButton;
		StudyTO study;
		CampaignTO campaign;
		ResultViewSignature viewSignatureC,viewSignatureO;
		
		if  (!(item instanceof StudyTO)) return;
		
		study = (StudyTO) item;
		campaign = study.getCampaign();
		
		// The layout has nine columns and seven rows, with content only on rows 2, 4 and 6.
		FormLayout layout = new FormLayout(
				"5dlu, " + // Left Corner of Panel
				"right:min(65dlu;pref), 4dlu, max(55dlu;pref), max(pref;5dlu):grow," + 
				"right:pref, 4dlu, pref, 5dlu", 
				"4dlu, pref, " + // Campaign Id and End Date 
				"4dlu, pref, " +  // Campaign Name 
				"4dlu, pref, 4dlu"); // Observations 

		// Labels in columns 2 and 6 share a width, and values in columns 4 and 8 share a width.
		layout.setColumnGroups(new int[][] {{2,6},{4,8}});
		overviewPanel = new JPanel(layout);
		
		// Campaign Association
		if (campaign != null){
			viewSignatureC = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN,campaign.getNumber());
			datasetButton = ComponentFactory
					.createIconButtonWithBoldItalicLabel(SsaUtils.getPathImage("up_arrow.png"),
							"Campaign Id:",
							"Show Campaign Associated", 
							getResultsViewContainer(),
							"doExecuteSubQuery",new Object[]{viewSignatureC});
			overviewPanel.add(datasetButton, cc.xy(2,2));
		}else{
			// Without a campaign there is nothing to query, so a plain label replaces the button.
			overviewPanel.add(ComponentFactory.createBoldItalicLabel("Campaign Id:"), cc.xy(2,2)); 
		}
		overviewPanel.add(ComponentFactory
				.createLabel(SsaUtils.formatString((campaign != null) ? campaign.getNumber(): null)),cc.xy(4, 2));
		
		// Study End Date
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("End Date:"), cc.xy(6,2));
		overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatDate(study.getEndDate())), cc.xy(8, 2));

		// Campaign Name
		overviewPanel.add(ComponentFactory.createBoldItalicLabel("Campaign Name:"), cc.xy(2,4)); 
		// Spans columns 4 to 8 so a long campaign name can use the full width.
		overviewPanel.add(ComponentFactory
				.createLabel(SsaUtils.formatString((campaign != null) ? campaign.getName(): null)),cc.xywh(4, 4, 5, 1));

		
		// Observations
		viewSignatureO = new ResultViewSignature(ResultViewSignatureType.STUDY_OBS,study.getId());
		productsButton = ComponentFactory
				.createIconButtonWithLabel(SsaUtils.getPathImage("plus.png"),
						"Observations",
						"Get Observations", 
						getResultsViewContainer(),
						"doExecuteSubQuery",new Object[]{viewSignatureO});
		overviewPanel.add(productsButton, cc.xy(8,6,"right, center"));


		// The panel starts hidden and is revealed by the row's show/hide button.
		overviewPanel.setVisible(false);
		overviewPanel.setName("subPanel");
		overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(index));
		overviewPanel.setBorder(ViewUtils.createDefaultBorder());
		// Spans the same 8 columns as the data row it belongs to.
		itemPanel.add(overviewPanel, cc.xywh(firstColumnData,3,getTitleMap().size()*2,1));
				
	}
	
	/**
	 * Assumes the current item is a StudyTO. The entry points of this view store only studies
	 * there.
	 */
	protected RetrievalElement createRetrievalElement(){
		return RetrievalBeanFactory.createRetrievalElement("study_id",
				SsaUtils.formatInteger(((StudyTO)getCurrentResultBeanItem()).getId()));
	}

	/**
	 * Creates the title map.
	 */
	public void createTitleMap(){

		// Insertion order sets the column order and must match getSchematicData. "Instrument" has
		// no model field.
		Map titleMap = new LinkedHashMap();
		titleMap.put("Study Id",SSAModel.getInstance().STUDY.ID);
		titleMap.put("Study Name",SSAModel.getInstance().STUDY.NAME);
		titleMap.put("Instrument",null);
		titleMap.put("Begin Date",SSAModel.getInstance().STUDY.BEGINDATE);

		setTitleMap(titleMap);
	}

	/**
	 * Gets the columns layout.
	 * 
	 * @return the columns layout
	 */
	public String getColumnsLayout(){
		return "4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu"; 
	}

	/**
	 * Gets the data columns layout.
	 * 
	 * @return the data columns layout
	 */
	public String getDataColumnsLayout(){
		return DATA_COLUMNS_LAYOUT;
	}

	/**
	 * Do add to shopping list.
	 * 
	 * @param resultbeanItem the study
	 */
	public void addToShoppingList(ActionEvent e, StudyTO resultbeanItem){
		super.addToShoppingList(resultbeanItem);
	}
	
	/**
	 * Do direct download data.
	 * 
	 * @param resultbeanItem the study
	 */	
	public void doDirectDownloadData(ActionEvent e, StudyTO resultbeanItem){	
		super.doDirectDownloadData(resultbeanItem);
	}
}
