/*
 * Builds the tabular view of campaign results, where each result row shows three summary values
 * and a hidden overview sub panel. The superclass builds the rows and calls back into this class
 * for the titles (createTitleMap), the values (getSchematicData), the detail panel
 * (createOverviewDataPanel) and the column layouts. Every cell position is computed from
 * getTitleMap().size() * 2, so the title map, the values list and DATA_COLUMNS_LAYOUT must all
 * keep the same three columns in the same order. The buttons in the detail panel start sub queries
 * for a campaign's observations or studies through the results view container.
 */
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
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <p>
 * This view presents a ResultBean list, containing CampaignTO objects, in a tabular format.
 */
public class TabularCampaignsResultsView extends TabularResultsView {

    private static final long serialVersionUID = -2184494542539094635L;
    
    /**
     * Three data column specs, each followed by a 4dlu gap, one pair for each entry of
     * createTitleMap. The three titles therefore take six columns, and that is the
     * getTitleMap().size() * 2 span used throughout this class.
     */
    private static final String DATA_COLUMNS_LAYOUT = "left:54dlu, 4dlu, left:140dlu, 4dlu, left:75dlu, 4dlu";


    public TabularCampaignsResultsView(UISoho mainObject, ResultBean results, Observer resultsViewContainer, List orderByList) {
        super(mainObject, results, resultsViewContainer,orderByList);
    }

    protected JPanel createTitleTable(){

        JPanel title = super.createTitleTable();
        // The global button has to be set before getGlobalShowHideButton reads it back two
        // statements below.
        setGlobalShowHideButton();
        // The shopping-all button goes in column 2, the first 10dlu button column of
        // getColumnsLayout.
        title.add(createShoppingAllButton(),                
                cc.xy(2, 1));
        // The show/hide button is placed two columns per title beyond firstColumnData. With 3
        // titles that is firstColumnData + 6, just past the data block.
        title.add(getGlobalShowHideButton(),    					
                cc.xy(firstColumnData + getTitleMap().size() * 2, 1));
        return title;
        
    }
    
    protected void fillSchematicData(JPanel itemPanel, ResultBeanItem item, int counter, List values){

        super.fillSchematicData(itemPanel, item, counter, values);
        // Row 2 of an item panel holds the controls: shopping at column 2 and download at column
        // 4, the two 10dlu button columns. Row 3 is used by createOverviewDataPanel.
        itemPanel.add(createShoppingButton(item),
		                cc.xy(2, 2));     
        itemPanel.add(createDownloadButton(item),
		                cc.xy(4, 2)); 
        // The listener is built from counter, so each row's button works on its own row. The
        // column uses values.size(), which equals the title count only when getSchematicData
        // returns its three values.
        itemPanel.add(createShowSubPanelButton(createShowHideListener(counter)),
                cc.xy(firstColumnData + values.size() * 2, 2));
        
    }
   
    /**
     * Values come back in title order: number, name, begin date. An item that is not a CampaignTO
     * gives an empty list rather than an error.
     */
    public List getSchematicData(ResultBeanItem item) {

        if (!(item instanceof CampaignTO)) {

            return new ArrayList();
        }
        CampaignTO c = (CampaignTO) item;
        List list = new ArrayList();
        list.add(SsaUtils.formatString(c.getNumber()));
        list.add(c.getName());
        list.add(SsaUtils.formatDate(c.getBeginDate()));

        return list;
    }

    public void createOverviewDataPanel(JPanel itemPanel, ResultBeanItem item, int counter) {
        // An item that is not a campaign gets no overview panel.
        if (!(item instanceof CampaignTO)) {

            return;
        }

        final CampaignTO c = (CampaignTO) item;
        // Gap rows of 4dlu alternate with pref rows, so the content rows are the even numbers 2 to
        // 14 filled below.
        FormLayout layout = new FormLayout(
                "5dlu, right:min(65dlu;pref), 4dlu, max(55dlu;pref), max(pref;5dlu):grow," +
                "right:pref, 4dlu, pref, 5dlu",
                "4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu"
                );
        // These JGoodies column groups give label columns 2 and 6 one common width, and value
        // columns 4 and 8 another.
        layout.setColumnGroups(new int[][] {{2, 6}, {4, 8}});
        JPanel overviewPanel = new JPanel(layout);
        
        
        // Row 2
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("End Date:"),					cc.xy (2, 2));
        overviewPanel.add(ComponentFactory.createLabel(SsaUtils.formatDate(c.getEndDate())),    cc.xy (4, 2));
        

        // Row 4
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Objective:"),					cc.xy (2, 4));
        // The span xywh(4, 4, 5, 1) covers columns 4 through 8, so long text can use the whole
        // width to the right of the label.
        overviewPanel.add(SsaViewUtils.createScrollableLabel(c.getObjective(), 0),	cc.xywh(4, 4, 5, 1));
        
        
        // Row 6

        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Participants:"),					cc.xy (2, 6));
        overviewPanel.add(SsaViewUtils.createScrollableLabel(c.getParticipants(), 0),	cc.xywh(4, 6, 5, 1));


        // Row 8
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Coordinator:"),					cc.xy (2, 8));
        overviewPanel.add(SsaViewUtils.createScrollableLabel(c.getCoordinator(), 0),      cc.xywh(4, 8, 5, 1));
        
     // Row 10
        
        overviewPanel.add(ComponentFactory.createBoldItalicLabel("Comment:"),						cc.xy (2, 10));
        overviewPanel.add(SsaViewUtils.createScrollableLabel(c.getComment(), 0),				cc.xywh(4, 10, 5, 1));

        
        // The signature pairs the child kind with the campaign number. The button is set up to
        // call doExecuteSubQuery on the results view container, passing this signature as its
        // argument.
        ResultViewSignature viewSignatureObs = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN_OBS_CHILDS, c.getNumber());
        JButton obs = ComponentFactory.createIconButtonWithLabel(SsaUtils.getPathImage("plus.png"),
                        "Observations", "Get Observations", getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureObs });
        overviewPanel.add(obs, cc.xy(8, 12,"right, center"));
        
        ResultViewSignature viewSignatureSt = new ResultViewSignature(ResultViewSignatureType.CAMPAIGN_STUDIES_CHILDS, c.getNumber());
        JButton st = ComponentFactory.createIconButtonWithLabel(SsaUtils.getPathImage("plus.png"),
                "Studies", "Get Studies", getResultsViewContainer(), "doExecuteSubQuery", new Object[] { viewSignatureSt });
        overviewPanel.add(st, cc.xy(8, 14,"right, center"));

        // The panel is added hidden and tagged with the name "subPanel". Its background is chosen
        // from counter.
        overviewPanel.setVisible(false);
        overviewPanel.setName("subPanel");
        
        overviewPanel.setBackground(ViewUtils.getRevertColorBackgroundItemPanel(counter));
        overviewPanel.setBorder(ViewUtils.createDefaultBorder());

        // The panel sits in row 3 under the summary row, starting at firstColumnData and spanning
        // two columns per title, which covers the whole data block.
        itemPanel.add(overviewPanel, cc.xywh(firstColumnData, 3, getTitleMap().size() * 2, 1));
    }

    /**
     * Precondition: the current result bean item must be a CampaignTO, or the cast throws a
     * ClassCastException.
     */
    protected RetrievalElement createRetrievalElement() {
        // Creates a new RetrievalElement based on the object of the current row (CampaignTO)
        // The pair key/value 'campaign_number'/(campaign-number) is used for adding a restriction
        // regarding the Campaign's number


        return RetrievalBeanFactory.createRetrievalElement("campaign_number",
                SsaUtils.formatInteger(((CampaignTO) getCurrentResultBeanItem()).getNumber()));

    }

    public void createTitleMap() {
    
        // Creates the columns title 
    	// Keys are the column titles and associated values the corresponding ordering parameter
      
        Map titleMap = new LinkedHashMap();

        // A LinkedHashMap keeps insertion order, so the column order set here must match the order
        // of values in getSchematicData.
        titleMap.put("Campaign Id", SSAModel.getInstance().CAMPAIGN.NUMBER);
        titleMap.put("Campaign Name", SSAModel.getInstance().CAMPAIGN.NAME);
        titleMap.put("Begin Date", SSAModel.getInstance().CAMPAIGN.BEGINDATE);

        setTitleMap(titleMap);
    }

	public String getColumnsLayout() {
	
		// Button columns, then the data columns placeholder, then the show/hide button column
		return "4dlu, 10dlu, 4dlu, 10dlu, 4dlu,__DATA_COLUMNS__, 10dlu, 4dlu";
		
	}

	public String getDataColumnsLayout() {
		return DATA_COLUMNS_LAYOUT;
	}
	

    /**
     * Add the given CampaignTO object to the corresponding list in ShoppingCart.
     */
    public void addToShoppingList(ActionEvent e, CampaignTO resultbeanItem) {	    	
	   	// The ActionEvent is ignored, and the item is passed to the superclass overload that takes
	   	// only the item.
	   	super.addToShoppingList(resultbeanItem);
    }

    public void doDirectDownloadData(ActionEvent e, CampaignTO resultbeanItem) {
        super.doDirectDownloadData(resultbeanItem);
    }
    
}
