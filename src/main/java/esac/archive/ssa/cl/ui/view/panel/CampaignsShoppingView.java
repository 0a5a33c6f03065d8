/*
 * Lays out the campaigns held in the shopping basket as a table, with one item panel per
 * CampaignTO, and lets the user remove them. The inherited builder calls setTableTitle for the
 * header, then setSchematicData and setSubPanel for each item. All of them place components on the
 * COLUMNS_TABLE grid through the shared cc constraints. Each removal asks for confirmation and
 * then calls undoShopping on the UISoho controller under the "Campaigns" type.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CampaignsShoppingView extends AbstractShoppingTabularView {
	private static final long serialVersionUID = -8886655916806417860L;
	private static final String[] TABLE_TITLES = { "Number", "Campaign Name",
			"Date Range" };
	
	/**
	 * Odd columns hold content and even ones are gaps, so panels use columns 1, 3, 5, 7, 9 and 11;
	 * column 3 gets nothing in this view. The date column is 160/2 + 10 = 90 dlu.
	 */
	protected static ColumnSpec[] COLUMNS_TABLE = {
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0.0), // remove from basket
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,                           
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(25), 0.0),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(60)),                // Number
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,        
        new ColumnSpec(Sizes.dluX(130)), // Name
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(160/2 + 10)),          // Date
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(15)),          // Show sub
    };	
	

	public CampaignsShoppingView(UISoho mainObject, ResultBean results) {
		super(mainObject, results);
	}

	/**
	 * Puts the remove-all button over column 1, the three titles over columns 5, 7 and 9, and the
	 * global show/hide button in column 11. The button is bound by name to
	 * removeAllShoppingFromType with {results, "Campaigns"}, which matches that method's
	 * parameters after the event.
	 */
	public void setTableTitle(JPanel titlePanel) {
		JButton deleteAll = ViewUtils.createIconButton("ssa-shopping-cart-remove-xs.png", "",
				"Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed) Campaigns", this,
				"removeAllShoppingFromType", new Object[] { getResults(), "Campaigns" });
		
		titlePanel.add(deleteAll, cc.xy(1, 1));		
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[0]), cc.xy(5, 1));
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[1]), cc.xy(7, 1));
		titlePanel
				.add(ViewUtils.createLabelTitle(getTableTitles()[2]), cc.xy(9, 1));		
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(11, 1, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));		
	}

	/**
	 * Number and name span rows 1 to 3, while the begin and end dates stack in rows 1 and 3 of
	 * column 9. Every label and the show-sub button share one listener built from the item index.
	 * Any item that is not a CampaignTO raises BuildingException with key missing.campaigns.
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		if (!(item instanceof CampaignTO))
			throw new BuildingException("missing.campaigns");
		CampaignTO campaign = (CampaignTO)item;
		
		MouseListener listener = createListenerToShowSubItems(new Integer(index));
		itemPanel.add(removeShoppingItemButton(campaign.getNumber()), cc.xywh(1, 1, 1, 3, CellConstraints.CENTER, CellConstraints.DEFAULT));
		itemPanel.add(ViewUtils.createLabel(campaign.getNumber().toString(), listener), cc.xywh(5, 1, 1, 3));
		itemPanel.add(ViewUtils.createLabel(campaign.getName(), listener), cc.xywh(7, 1, 1, 3));
		
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(campaign.getBeginDate()),listener), cc.xy(9,1));
		itemPanel.add(ViewUtils.createLabel(Utils.formatDate(campaign.getEndDate()), listener), cc.xy(9,3));		
		itemPanel.add(createShowSubPanelButton(listener), cc.xywh(11, 1, 1, 3));		
	}

	/**
	 * Labels go in the right-aligned column 1 and values span columns 3 to 5, in rows 2, 4 and 6.
	 * Odd rows are line gaps, and rows 8 and 10 stay empty here.
	 */
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException {
		if (!(item instanceof CampaignTO))
			throw new BuildingException("missing.campaigns");
		CampaignTO campaign = (CampaignTO)item;
		JPanel subItemPanel = new JPanel();
		
		subItemPanel.setLayout(new FormLayout(new ColumnSpec[] {
				// 1st column
				new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(50), 0.0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,			
				new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(170), 0.0),
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,					
				new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(70), 0.0)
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
		subItemPanel.add(ViewUtils.createLabel(campaign.getObjective()), cc.xywh(3, 2, 3, 1));	
		subItemPanel.add(ViewUtils.createLabelSubTitle("Participants:"), cc.xy(1, 4));
		subItemPanel.add(ViewUtils.createLabel(campaign.getParticipants()), cc.xywh(3, 4, 3, 1));
		subItemPanel.add(ViewUtils.createLabelSubTitle("Comment:"), cc.xy(1, 6));
		subItemPanel.add(ViewUtils.createLabel(campaign.getComment()), cc.xywh(3, 6, 3, 1));			
		
		// The panel starts hidden and is named subPanel. Its background comes from
		// getRevertColorBackgroundItemPanel for this row's index.
		subItemPanel.setVisible(false);
		subItemPanel.setName("subPanel");		
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index));		
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);
		// Row 5 places it under the two data rows, spanning columns 5 to 11.
		itemPanel.add(subItemPanel, cc.xywh(5, 5, 7, 1));
	}

	/**
	 * Titles are set first because the map keys are read back through getTableTitles. Date Range
	 * maps to BEGINDATE alone.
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
	 * On any answer but YES nothing changes. On YES each item is cast to CampaignTO, so an item of
	 * another type raises ClassCastException part way through. The overview is refreshed once,
	 * after all removals.
	 */
	public void removeAllShoppingFromType(ActionEvent e, ResultBean resultbean, String type) {	
		int confirmremoveall = Utils.showConfirmDialog( "Are you sure you want to remove "
				                                        + type, "Confirmation Message", getParentFrame());	
		if (confirmremoveall == JOptionPane.YES_OPTION){
			while (resultbean.hasNextItem()) {
			    CampaignTO auxTO = (CampaignTO) resultbean.nextItem();
			    getMainObject().undoShopping("Campaigns",auxTO.getNumber());
			}
		    getMainObject().getShoppingBasketOverView().updatePanel();
		}
	}	
	
	/**
	 * Unlike removeAllShoppingFromType, this does not refresh the basket overview.
	 */
	public void removeItemsShoppingBasket (ActionEvent e, Integer itemID) {

		int confirmremoveall = Utils.showConfirmDialog( "Are you sure you want to remove Campaigns: " + itemID, 
				"Confirmation Message", getParentFrame());
		if (confirmremoveall == JOptionPane.YES_OPTION)
			getMainObject().undoShopping("Campaigns",itemID);
	}

    public RowSpec[] getRowsLayout() { return ROWS_TABLE; }
    public ColumnSpec[] getColumnsLayout() {return COLUMNS_TABLE;}	
}
