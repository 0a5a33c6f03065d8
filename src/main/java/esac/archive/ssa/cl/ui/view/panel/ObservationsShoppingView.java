/*
 * Shows the observation entries of the shopping basket as a table: a header row, one compact row
 * per item, and a hidden detail panel under each row, all laid out with JGoodies FormLayout grids.
 * The class supplies AbstractShoppingTabularView with the titles, the column grid, a map from
 * title to model field and the builders for each row and detail panel. setTableTitle,
 * setSchematicData and setSubPanel place their components on the same odd-numbered columns of
 * COLUMNS_TABLE, with the even columns as gaps. The two removal handlers ask for confirmation
 * first and then call undoShopping on the main object with the type "Observations".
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
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ObservationsShoppingView extends AbstractShoppingTabularView {

	private static final long serialVersionUID = 8836677030648074663L;
	/**
	 * The order of these titles is relied on everywhere: index 0 to 3 maps to grid columns 7, 9,
	 * 11 and 13, and to the model fields set in createTitleFieldsMap.
	 */
	private static final String[] TABLE_TITLES = new String[] { "Instrument",
			"Detector", "Observation Type", "Date Range" };
	/**
	 * Fifteen columns: the odd ones hold content and the even ones are gaps. Column 1 holds the
	 * remove button, 7, 9, 11 and 13 hold the four fields, and 15 holds show/hide. This view
	 * leaves columns 3 and 5 empty.
	 */
	protected static ColumnSpec[] COLUMNS_TABLE = new ColumnSpec[] {
			new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0), // block
																	// button
			FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(15)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(15)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(50)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,new ColumnSpec(Sizes.dluX(40)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(90)), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(70)),FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
			new ColumnSpec(Sizes.dluX(15)) };

	// Constructor Method
	public ObservationsShoppingView(UISoho mainObject, ResultBean results) {
		super(mainObject, results);
	}

	/**
	 * The header row uses the same column numbers as the item rows in setSchematicData, so titles
	 * line up with their values.
	 */
	public void setTableTitle(JPanel titlePanel) {

		// Create & Display titles
		JButton deleteAll = ViewUtils.createIconButton(
				"ssa-shopping-cart-remove-xs.png", "",
				"Remove All Selected from Shopping Basket ? \n(Shopping Basket View Will be Closed) Observations",
				this, "removeAllShoppingFromType",new Object[] { getResults() , "Observations"});
		// The remove-all button gets this view, the method name removeAllShoppingFromType and the
		// argument array {results, "Observations"}, which matches that method's parameters after
		// the ActionEvent.
		titlePanel.add(deleteAll, cc.xy(1, 1));
		titlePanel.add(
				ViewUtils.createLabelTitle(getTableTitles()[0]),
				cc.xy(7, 1));
		titlePanel.add(
				ViewUtils.createLabelTitle(getTableTitles()[1]),
				cc.xy(9, 1));
		titlePanel.add(
				ViewUtils.createLabelTitle(getTableTitles()[2]),
				cc.xy(11, 1));
		titlePanel.add(
				ViewUtils.createLabelTitle(getTableTitles()[3]),
				cc.xy(13, 1));
		// The global show/hide button sits in the last column, centred, above each row's own
		// show/hide button.
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(15, 1, 1, 1,
				CellConstraints.CENTER, CellConstraints.DEFAULT));
	}

	/**
	 * Each item uses rows 1 to 3 of its panel: most labels span all three rows, while the date
	 * column is split into two lines. Row 5 is left for the detail panel added by setSubPanel.
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item,
			int index) throws BuildingException {

		// A null item also fails instanceof, so it ends here with the same BuildingException key.
		if (!(item instanceof ObservationTO)) {
			throw new BuildingException("missing.observations");
		}
		ObservationTO observation = (ObservationTO) item;

		// Create Icon Remove item
		itemPanel.add(removeShoppingItemButton(observation.getId()),
				cc.xywh(1, 1, 1, 3, CellConstraints.CENTER,
						CellConstraints.DEFAULT));

		// Creating listener that will respond to a MouseEvent on text labels
		MouseListener listener = createListenerToShowSubItems(new Integer(index));

		// The same listener, built for this row's index, is attached to every label and to the
		// show button, so a click on any of them acts on this row.
		itemPanel.add(
				ViewUtils.createLabel(observation.getInstrumentName(), listener),
				cc.xywh(7, 1, 1, 3));

		// The "Detector" column shows the observing mode, which matches the OBSERVINGMODE.NAME
		// field mapped to that title.
		itemPanel.add(
				ViewUtils.createShortLabel(observation.getObservingMode(),
						listener), cc.xywh(9, 1, 1, 3));
		itemPanel.add(
				ViewUtils.createShortLabel(observation.getObservationType(),
						listener),
				cc.xywh(11, 1, 1, 3));

		// Begin date on row 1 and end date on row 3 of column 13 make the two-line "Date Range"
		// cell.
		itemPanel.add(
				ViewUtils.createLabel(Utils.formatDate(observation
						.getBeginDate()), listener), cc.xy(13, 1));
		itemPanel.add(
				ViewUtils.createLabel(Utils.formatDate(observation
						.getEndDate()), listener), cc.xy(13, 3));
		
		// Create Show/HideInfo
		itemPanel.add(createShowSubPanelButton(listener), cc.xywh(15, 1, 1, 3));

	}

	/**
	 * The detail grid has label/value pairs in columns 1-3 and 5-7. Its 13 rows alternate between
	 * gaps and content, so content sits only on even rows 2 to 12.
	 */
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index)
			throws BuildingException {
		if (!(item instanceof ObservationTO)) {
			throw new BuildingException("missing.observations");
		}
		ObservationTO observation = (ObservationTO) item;
		JPanel subItemPanel = new JPanel();
		subItemPanel
				.setLayout(new FormLayout(
						new ColumnSpec[] {
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(50), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(100), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(60), 0),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(90), 0) },
						new RowSpec[] { FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC,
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
								FormFactory.LINE_GAP_ROWSPEC }));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Sci Objective:"),
				cc.xy(1, 2));
		subItemPanel.add(
				ViewUtils.createLabel(observation.getScienceObjective()),
				cc.xy(3, 2));

		subItemPanel
				.add(ViewUtils.createLabelSubTitle("Observatory:"), cc.xy(5, 2));
		subItemPanel.add(ViewUtils.createLabel(observation.getObservatoryName()),
				cc.xy(7, 2));

		subItemPanel
				.add(ViewUtils.createLabelSubTitle("Proc Level:"), cc.xy(1, 4));
		subItemPanel.add(
				ViewUtils.createLabel(observation.getProcessingLevel()),
				cc.xy(3, 4));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Data Type:"),
				cc.xy(5, 4));
		subItemPanel.add(
				ViewUtils.createLabel(observation.getFileFormat()),
				cc.xy(7, 4));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Study:"), cc.xy(1, 6));
		// A missing study is shown as an empty label instead of being dereferenced.
		subItemPanel.add(ViewUtils.createLabel(observation.getStudy() == null ? "" : observation
				.getStudy().getName()), cc.xy(3, 6));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Object:"), cc.xy(5, 6));
		subItemPanel.add(
				ViewUtils.createLabel(observation.getScienceObject() == null ? ""
						: observation.getScienceObject()), cc.xy(7, 6));

		subItemPanel
				.add(ViewUtils.createLabelSubTitle("Campaign:"), cc.xy(1, 8));
		String campaign = "";
		// The study's campaign wins. For example, a study with campaign A on an observation with
		// campaign B shows A. With no study, or a study without a campaign, B is shown. An empty
		// label is shown when neither exists.
		if (observation.getStudy() != null
				&& observation.getStudy().getCampaign() != null) {
			campaign = observation.getStudy().getCampaign().getName();
		} else if (observation.getCampaign() != null) {
			campaign = observation.getCampaign().getName();
		}
		subItemPanel.add(ViewUtils.createLabel(campaign), cc.xy(3, 8));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Calibrated:"),
				cc.xy(5, 8));
		// A null calibrated flag is shown as "N/A"; otherwise its toString text is shown.
		subItemPanel.add(
				ViewUtils.createLabel(observation.getCalibrated() != null ? observation
						.getCalibrated().toString() : "N/A"), cc.xy(7, 8));

		subItemPanel.add(ViewUtils.createLabelSubTitle("File Name:"),
				cc.xy(1, 10));
		subItemPanel.add(ViewUtils.createLabel(observation.getFileName()), cc.xy(3, 10));

		subItemPanel.add(ViewUtils.createLabelSubTitle("File Size:"),
				cc.xy(5, 10));
		subItemPanel.add(
				ViewUtils.createLabel(observation.getFileSize().toString()),
				cc.xy(7, 10));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Wavelength:"),
				cc.xy(1, 12));
		// Wavelength spans columns 3 to 5 because row 12 has no second label/value pair.
		subItemPanel.add(
				ViewUtils.createLabel(observation.getWavelengthRange()),
				cc.xywh(3, 12,3,1));

		// The panel starts hidden. Every item's detail panel gets the same fixed name.
		subItemPanel.setVisible(false);// default
		subItemPanel.setName("subPanel");// default
		// The background colour is chosen from the row index, so each detail panel is coloured to
		// match its row.
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index));
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);
		// Placed on item row 5, spanning grid columns 7 to 13, so it sits under the four data
		// columns.
		itemPanel.add(subItemPanel, cc.xywh(7, 5, 7, 1));
	}

	/**
	 * Remove all the observations of the result bean from the shopping basket
	 */
	public void removeAllShoppingFromType(ActionEvent e, ResultBean resultbean,String type){
		// Any answer other than Yes leaves the basket unchanged.
		int confirmremoveall =Utils.showConfirmDialog("Are you sure you want to remove "+type, "Confirmation Message", getParentFrame());
		
		// Only Yes goes ahead. Any other answer leaves the basket as it is.
		if(confirmremoveall == JOptionPane.YES_OPTION ){
			while(resultbean.hasNextItem()) {
				// Each item is cast to ObservationTO; any other item type stops the loop with a
				// ClassCastException.
				ObservationTO auxTO = (ObservationTO) resultbean.nextItem();
				getMainObject().undoShopping( "Observations", auxTO.getId());
			}
			// The overview is refreshed once, after all the removals.
			getMainObject().getShoppingBasketOverView().updatePanel();
		}
	}
	
	/**
	 * Remove the items from the shopping basket
	 */
	public void removeItemsShoppingBasket(ActionEvent e, Integer itemID)
	{
		// The ID is shown in the prompt. Unlike removeAllShoppingFromType, this method does not
		// refresh the overview panel.
		int confirmremoveall =Utils.showConfirmDialog("Are you sure you want to remove Observations: "+itemID, "Confirmation Message", getParentFrame());
		
		if(confirmremoveall == JOptionPane.YES_OPTION ){
			getMainObject().undoShopping("Observations",  itemID);
		}
		
	}
	
	// Table Abstract Methods
	protected void createTitleFieldsMap() {// Set all the titles to the table
		// The titles must be set first, because the map keys below are read back through
		// getTableTitles.
		setTableTitles(TABLE_TITLES);

		// Set space needed to show important items (Shown without clicking)
		HashMap titleFieldsMap = new HashMap();

		// Keys are the display titles and values are SSAModel field identifiers. "Date Range" is
		// keyed to the begin date only.
		titleFieldsMap.put(getTableTitles()[0],
				SSAModel.getInstance().INSTRUMENT.NAME);
		titleFieldsMap.put(getTableTitles()[1],
				SSAModel.getInstance().OBSERVINGMODE.NAME);
		titleFieldsMap.put(getTableTitles()[2],
				SSAModel.getInstance().OBSERVATION.OBSERVATIONTYPE);
		titleFieldsMap.put(getTableTitles()[3],
				SSAModel.getInstance().OBSERVATION.BEGINDATE);

		setTitleFieldsMap(titleFieldsMap);
	}
	
	public RowSpec[] getRowsLayout() {
		// ROWS_TABLE is inherited; only the columns are specific to this view.
		return ROWS_TABLE;
	}

	public ColumnSpec[] getColumnsLayout() {
		// Returns the shared static array itself, so any change to it affects every instance.
		return COLUMNS_TABLE;
	}


}
