/*
 * Shows the studies held in the shopping basket as rows of a tabular view. setTableTitle builds
 * the header: a remove-all button, four column titles and a global show/hide button.
 * setSchematicData fills one row per StudyTO, and setSubPanel adds a hidden detail panel below
 * that row. Components are placed with `cc` on the odd columns of COLUMNS_TABLE, because the even
 * columns are label gaps. Both removal methods ask for a Yes/No confirmation before calling
 * undoShopping on the main object with the type "Studies".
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
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * SSA UI Study Shopping View
 * 
 *
 */
public class StudiesShoppingView extends AbstractShoppingTabularView{

	/**
	 * Serial Version generate
	 */
	private static final long serialVersionUID = 9082454446456974188L;
	
	/**
	 * Table column titles
	 */
	private static final String[] TABLE_TITLES = 
		{"Instrument","Study Name","Campaign Name","Date Range"};
	/**
	 * Columns rules - table
	 */
	protected static final ColumnSpec[] COLUMNS_TABLE = new ColumnSpec[] {
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),      
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(50)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(65)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(90)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(70)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(15)),
	};
	
	/**
	 * Default constructor
	 * 
	 * @param mainObject Main program reference
	 * @param results Given data
	 */
	public StudiesShoppingView(UISoho mainObject, ResultBean results) {		
		super(mainObject, results);
	}
	
	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.panel.AbstractShoppingTabularView#setTableTitle(javax.swing.JPanel)
	 */
	public void setTableTitle(JPanel titlePanel){
		
		// set the delete All Studies Icon
		JButton deleteAll = ViewUtils.createIconButton(
				"ssa-shopping-cart-remove-xs.png", 
				"", 
				"Remove All Selected from Shopping Basket ? \n" +
				"(Shopping Basket View Will be Closed) Studies", 
				this, 
				"removeAllShoppingFromType", 
				new Object[]{getResults(),"Studies"});
		// The method name and argument array must match removeAllShoppingFromType below (a
		// ResultBean, then a String), so renaming that method or changing its parameters breaks
		// this button. Column 1 is the first 15-dlu column; column 3 stays empty in this view.
		titlePanel.add(deleteAll,cc.xy(1, 1));
		
		// set the titles
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[0]),cc.xywh(5,1,1,1));    	
		// The titles follow TABLE_TITLES order into columns 5, 7, 9 and 11, which are 50, 65, 90
		// and 70 dlu wide. Column 13 is the final 15-dlu column used for the show/hide button.
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[1]),cc.xy(7, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[2]),cc.xy(9, 1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[3]),cc.xy(11, 1));
		
		// set the show/Hide Icon
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(13,1,1,1,CellConstraints.CENTER,CellConstraints.DEFAULT));
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.PopulateAbstractTabularView#setSchematicData(javax.swing.JPanel, esac.archive.absi.modules.common.resultbean.ResultBeanItem, int)
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException{
		
		// An item that is not a StudyTO, including null, stops the row build with
		// BuildingException "missing.studies" before the cast below can fail.
		if(!(item instanceof StudyTO)){
			throw new BuildingException("missing.studies");
		}
		StudyTO study = (StudyTO)item;
		
		// create a mouse listener to display the details
		MouseListener listener = createListenerToShowSubItems(new Integer(index));
		
		/*
		 * Set Delete icon button
		 */
        itemPanel.add(removeShoppingItemButton(study.getId()), 
        		cc.xywh(1, 1, 1, 3, 
        				CellConstraints.CENTER,
        				CellConstraints.DEFAULT));

		/*
		 * Set instrument label
		 */
		itemPanel.add(ViewUtils.createLabel(
				study.getInstrumentName(), 
				listener),cc.xywh(5,1,1,3));
		
		/*
		 * Set study name
		 */
		itemPanel.add(ViewUtils.createShortLabel(
				study.getName(),
				listener),cc.xywh(7,1,1,3));
		/*
		 * Campaign Name
		 */
		itemPanel.add(ViewUtils.createShortLabel(
				(study.getCampaign() != null? study.getCampaign().getName() :
					"Unknown Campaign"), 
				listener),cc.xywh(9,1,1,3));
		/*
		 * Dates
		 */
		itemPanel.add(
				ViewUtils.createLabel(
						Utils.formatDate(study.getBeginDate()), listener),cc.xy(11,1));
		
		// The begin and end dates are stacked in rows 1 and 3 of column 11, while the other cells
		// span three rows. Both date labels share the row's listener, so clicking either one acts
		// like clicking the rest of the row.
		itemPanel.add(
				ViewUtils.createLabel(
						Utils.formatDate(study.getEndDate()), listener),cc.xy(11,3));
		
		/*
		 * Show/Hide Button
		 */
		itemPanel.add(createShowSubPanelButton(listener), 
				cc.xywh(13,1,1,3));
        
	}
	
	/**
	 * 
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#setSubPanel(javax.swing.JPanel, esac.archive.absi.modules.common.resultbean.ResultBeanItem, int)
	 */
	@Override
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException{
		
		// This is the same guard as in setSchematicData, so a detail panel is only built for a
		// StudyTO.
		if(!(item instanceof StudyTO)){			
			throw new BuildingException("missing.studies");
		}
		StudyTO study = (StudyTO)item;
        		
		// Titles go in the right-aligned columns 1 and 5 and values in the left-aligned columns 3
		// and 7. Only row 2 holds content; rows 1 and 3 are line gaps.
		JPanel subItemPanel = new JPanel();
		subItemPanel.setLayout(
				new FormLayout(
						new ColumnSpec[] {
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(60), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(35), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(65), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(45), 0),
			                    FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(60), 0),
						},
						new RowSpec[] {
								FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC,
								FormFactory.LINE_GAP_ROWSPEC,								
						}
							
				)
		);

		subItemPanel.add(ViewUtils.createLabelSubTitle("Study Number:"),cc.xy(1,2));
		
		// A study with a null id shows an empty label rather than the text "null".
		subItemPanel.add(ViewUtils.createLabel(
				(study.getId() != null ? study.getId().toString() : "")),cc.xy(3,2));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Campaign Number:"),cc.xy(5,2));
		// Either a missing campaign or a campaign with a null number gives an empty label.
		subItemPanel.add(ViewUtils.createLabel(
				study.getCampaign() != null && study.getCampaign().getNumber() != null ?
						study.getCampaign().getNumber().toString() : ""),cc.xy(7,2));
		
		
		// The panel starts hidden, so the row shows only its schematic data until it is made
		// visible. It is later added at column 5, row 5, spanning seven columns (5 through 11).
		subItemPanel.setVisible(false);
		subItemPanel.setName("subPanel");
		// The background comes from the row index, so it contrasts with the row's own panel
		// colour.
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index)); 
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);
						
		//Add the panel to itemPanel
		itemPanel.add(subItemPanel, cc.xywh(5,5,7,1));      	
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractTabularView#createTitleFieldsMap()
	 */
	@Override
	protected void createTitleFieldsMap() {
		// Set titles 
		setTableTitles(TABLE_TITLES);
		
		// This map links each title to a model field. "Date Range" maps to STUDY.BEGINDATE only,
		// so that column is tied to the begin date. Keys are read back through getTableTitles(),
		// so they must match TABLE_TITLES as set just above.
		HashMap titleFieldsMap = new HashMap();
		// instrument.name
		titleFieldsMap.put(getTableTitles()[0],SSAModel.getInstance().INSTRUMENT.NAME);
		// Study.name
		titleFieldsMap.put(getTableTitles()[1],SSAModel.getInstance().STUDY.NAME);
		// campaign.name
		titleFieldsMap.put(getTableTitles()[2],SSAModel.getInstance().CAMPAIGN.NAME);
		// dates --- StudyTO.beginDate
		titleFieldsMap.put(getTableTitles()[3],SSAModel.getInstance().STUDY.BEGINDATE);
		// then set the map
		setTitleFieldsMap(titleFieldsMap);
	}
	
    
    public void removeItemsShoppingBasket(ActionEvent e,Integer itemID){
    	
    	// The item id is appended to the question. For example, itemID 42 produces "Are you sure
    	// you want to remove Studies: 42".
    	int confirmremoveall = Utils.showConfirmDialog(
    			new StringBuffer("Are you sure you want to remove Studies: ")
    				.append(itemID)
    				.toString(),
    			"Confirmation Message",getParentFrame());
		// Only Yes removes the item. Any other answer leaves the basket unchanged.
		if (confirmremoveall == JOptionPane.YES_OPTION){    
    		// Unlike removeAllShoppingFromType, this method does not call updatePanel on the
    		// basket overview after the removal.
    		getMainObject().undoShopping("Studies",itemID);
    	}
    }
    
    /**
     * The header's remove-all button calls this with the view's results bean and the type
     * "Studies". The type only shapes the question text; undoShopping always receives "Studies".
     */
    public void removeAllShoppingFromType(ActionEvent e,ResultBean resultbean,String type){
	    
		// For example, type "Studies" produces "Are you sure you want to remove Studies".
		int confirmremoveall = Utils.showConfirmDialog(
    			new StringBuffer("Are you sure you want to remove ")
    				.append(type)
    				.toString(),
    			"Confirmation Message",getParentFrame());
		if (confirmremoveall == JOptionPane.YES_OPTION){
		    // This walks the bean's own hasNextItem/nextItem sequence and removes each item by id.
		    // Every item must be a StudyTO, or the cast throws before later items are removed.
		    while(resultbean.hasNextItem()){
		    	StudyTO auxTO = (StudyTO)resultbean.nextItem();
		    	getMainObject().undoShopping("Studies",auxTO.getId());
		    }
		    // The basket overview is refreshed once, after all removals, instead of once per item.
		    getMainObject().getShoppingBasketOverView().updatePanel();
		}
    }
    
	
	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#getRowsLayout()
	 */
	public RowSpec[] getRowsLayout() {		
		// Rows come from the inherited ROWS_TABLE, while the columns come from this class's
		// COLUMNS_TABLE.
		return ROWS_TABLE;
	}
	
	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#getColumnsLayout()
	 */
	public ColumnSpec[] getColumnsLayout() {		
		return COLUMNS_TABLE;
	}	

}
