/*
 * Lays out campaign search results as a sortable table with shopping, download and sub-query
 * controls for each CampaignTO. The inherited builder calls setTableTitle, then setSchematicData
 * and setSubPanel per item, on the COLUMNS_TABLE grid. createTitleFieldsMap links each title to a
 * CAMPAIGN model field. Sub-panel buttons send a ResultViewSignature to the results container's
 * doExecuteSubQuery to fetch child observations or studies. addToShoppingList stores the chosen
 * item as current state, then either starts a login or adds the item to the basket through the
 * UISoho controller.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

public class CampaignsView extends AbstractTabularView {
	private static final long serialVersionUID = -8886655916806417860L;
	private static final String[] TABLE_TITLES = { "Campaign Id", "Campaign Name",
			"Date Range" };
	
	/**
	 * This is the basket view's grid, except that column 3 holds the download button. The date
	 * column is 160/2 + 10 = 90 dlu.
	 */
	protected static ColumnSpec[] COLUMNS_TABLE = {
            new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0.0), // shopping
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,                           
            new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(25), 0.0), // download
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
            new ColumnSpec(Sizes.dluX(60)),                // Id
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,        
            new ColumnSpec(Sizes.dluX(130)), // Name
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
            new ColumnSpec(Sizes.dluX(160/2 + 10)),          // Date
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
            new ColumnSpec(Sizes.dluX(15)),          // Show sub
        };	
	

	public CampaignsView(UISoho mainObject, ResultBean results, Observer observer, List orderByList) {
		super(mainObject, results, observer, orderByList);
	}

	/**
	 * Each title label gets its own listener from createListenerToUpdateOrderBy. The add-all
	 * button over column 1 is built from the whole result bean.
	 */
	public void setTableTitle(JPanel titlePanel) {
		titlePanel.add(createAllShoppingButton(getResults()), cc.xy(1, 1));
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[0], createListenerToUpdateOrderBy()), cc.xy(5, 1));
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[1], createListenerToUpdateOrderBy()), cc.xy(7, 1));
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[2], createListenerToUpdateOrderBy()), cc.xy(9, 1));
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(11, 1, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));
	}

	/**
	 * Fills rows 1 to 3 of an item panel. The shopping button (column 1) and the download button
	 * (column 3) are both keyed by campaign number. Number and name span both rows, and the begin
	 * and end dates stack in column 9. The labels and the show-sub button share one listener built
	 * from the item index. Any item that is not a CampaignTO raises BuildingException with key
	 * missing.campaigns.
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		if (!(item instanceof CampaignTO))
			throw new BuildingException("missing.campaigns");
		CampaignTO campaign = (CampaignTO)item;
				
		itemPanel.add(createShoppingButton(campaign.getNumber(), campaign), cc.xywh(1, 1, 1, 3, CellConstraints.CENTER, CellConstraints.DEFAULT));
		MouseListener listener = createListenerToShowSubItems(new Integer(index));
		itemPanel.add(createDownloadButton(campaign.getNumber()),cc.xywh(3,1,1,3));		
		itemPanel.add(ViewUtils.createLabel(campaign.getNumber().toString(), listener), cc.xywh(5, 1, 1, 3));
		itemPanel.add(ViewUtils.createLabel(campaign.getName(), listener), cc.xywh(7, 1, 1, 3));
		
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(campaign.getBeginDate()),listener), cc.xy(9,1));
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(campaign.getEndDate()), listener), cc.xy(9,3));		
		itemPanel.add(createShowSubPanelButton(listener), cc.xywh(11, 1, 1, 3));		
	}

	/**
	 * Builds the hidden detail panel. Labels go in column 1 and values span columns 3 to 5 in rows
	 * 2, 4 and 6. Two sub-query buttons go in column 5, rows 8 and 10.
	 */
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		if (!(item instanceof CampaignTO))
			throw new BuildingException("missing.campaigns");
		CampaignTO campaign = (CampaignTO)item;
		JPanel subItemPanel = new JPanel();
		
		subItemPanel.setLayout(new FormLayout(new ColumnSpec[] {
				// 1st column
				new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(40), 0.0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,			
				new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(168), 0.0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,					
				new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(68), 0.0),		// sub-query buttons
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(10), 0.0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC
		}, new RowSpec[] { 
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,		
				FormFactory.LINE_GAP_ROWSPEC,
				FormFactory.DEFAULT_ROWSPEC,		
				FormFactory.LINE_GAP_ROWSPEC  }));
		
		subItemPanel.add(ViewUtils.createLabelSubTitle("Objective:"), cc.xy(1, 2));
		// Objective and comment use scrollable labels given 400, while participants uses a plain
		// label.
		subItemPanel.add(ViewUtils.createScrollableLabel(campaign.getObjective(), 400), cc.xywh(3, 2, 3, 1));	
		subItemPanel.add(ViewUtils.createLabelSubTitle("Participants:"), cc.xy(1, 4));
		subItemPanel.add(ViewUtils.createLabel(campaign.getParticipants()), cc.xywh(3, 4, 3, 1));
		subItemPanel.add(ViewUtils.createLabelSubTitle("Comment:"), cc.xy(1, 6));
		subItemPanel.add(ViewUtils.createScrollableLabel(campaign.getComment(), 400), cc.xywh(3, 6, 3, 1));			
		
		// Each signature pairs a child type with the campaign number. For campaign 7 the
		// Observations button calls doExecuteSubQuery on the results container with
		// (CAMPAIGN_OBS_CHILDS, 7). The Studies button does the same with CAMPAIGN_STUDIES_CHILDS.
		ResultViewSignature viewSignatureO = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN_OBS_CHILDS, campaign.getNumber());
		JButton obsButton = ViewUtils.createIconButtonWithLabel("ssa-add-xxs.png","Observations","Get Observations",
				getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureO });
		subItemPanel.add(obsButton, cc.xywh(5, 8, 1, 1));
		
		ResultViewSignature viewSignatureS = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN_STUDIES_CHILDS, campaign.getNumber());		
		JButton studiesButton = ViewUtils.createIconButtonWithLabel("ssa-add-xxs.png","Studies","Get Studies",
				getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureS });
		subItemPanel.add(studiesButton, cc.xywh(5, 10, 1, 1));	
		
		subItemPanel.setVisible(false);
		subItemPanel.setName("subPanel");		
		// Both buttons take the sub panel's background for this row's index.
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index));
		studiesButton.setBackground(getRevertColorBackgroundItemPanel(index));
		obsButton.setBackground(getRevertColorBackgroundItemPanel(index));
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);
		// Added at row 5 across columns 5 to 9, one column narrower than the basket view's span.
		itemPanel.add(subItemPanel, cc.xywh(5, 5, 5, 1));
	}

	/**
	 * Titles are set first because the map keys are read back through getTableTitles. Date Range
	 * maps to BEGINDATE only.
	 */
	protected void createTitleFieldsMap() {
		setTableTitles( TABLE_TITLES );

		HashMap titleFieldsMap = new HashMap();
		
		titleFieldsMap.put( getTableTitles()[0], SSAModel.getInstance().CAMPAIGN.NUMBER);
		titleFieldsMap.put( getTableTitles()[1], SSAModel.getInstance().CAMPAIGN.NAME);
		titleFieldsMap.put( getTableTitles()[2], SSAModel.getInstance().CAMPAIGN.BEGINDATE);	
		setTitleFieldsMap(titleFieldsMap);
	}
	
	/**
	 * Builds the retrieval request for the current item. With current id 42 the element holds
	 * campaign_number = "42", as a string.
	 */
	protected RetrievalElement createRetrievalElement() {
		
		Utils.getLogger().info("[Populating RetrievalBean] campaign number:"+
				getCurrentResultBeanItemId());		
		
		Hashtable hashtable = new Hashtable();
		String id = (getCurrentResultBeanItemId() != null) ? getCurrentResultBeanItemId().toString(): null;
		// Hashtable takes no null value, so with no current id the element stays empty.
		if (id != null) hashtable.put("campaign_number", id);
		return new RetrievalElement(hashtable);
	}
	
    public RowSpec[] getRowsLayout() { return ROWS_TABLE; }
    public ColumnSpec[] getColumnsLayout() {return COLUMNS_TABLE;}	
    
    /**
     * Adds the item stored by addToShoppingList. The cast assumes it is a CampaignTO.
     */
    protected void addtoShopping() {
        getMainObject().doShopping((CampaignTO) getCurrentResultBeanItem(), true);
    }

    /**
     * Every item must be a CampaignTO.
     */
    protected void addAlltoShopping() {
		// Walks the current result bean with hasNextItem and nextItem, sending each campaign to
		// doShopping in turn.
		ResultBean resultList = getCurrentResultBean();
		while (resultList.hasNextItem()){ 
			CampaignTO rbi = (CampaignTO) resultList.nextItem();
			getMainObject().doShopping(rbi, true);
		}    	
    }

    /**
     * Stores the index and item first because both branches depend on them. With no current user
     * it starts a login and records "toBasket" as the post-authentication status. It then resets
     * the cursor to the default. Otherwise it waits one second and calls addtoShopping, which
     * reads the stored item.
     */
    public void addToShoppingList(ActionEvent e, Integer obsIndex, CampaignTO resultbeanitem){

        setCurrentResultBeanItemId(obsIndex);
        setCurrentResultBeanItem(resultbeanitem);

        if (getMainObject().getCurrentUser() == null){
            getMainObject().performLogin(this); 
            setPostAuthenticationStatus( "toBasket");
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        } else {
            try{
                Thread.sleep(1000);
            }catch(Throwable t){
                throw new OutOfMemoryError ("An Error has occured");
            }

            addtoShopping();
        }		
	}	
}
