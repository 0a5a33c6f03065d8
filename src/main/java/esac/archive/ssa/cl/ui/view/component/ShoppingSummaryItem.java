/*
 * Panel holding a single bold label that sums up a basket entry as a count and an item type in
 * square brackets; size 3 and type "files" show "[3 files]". The text is fixed when the
 * constructor runs, and no method updates it later.
 */
package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShoppingSummaryItem extends JPanel {
	private static final long serialVersionUID = -6430144601125681562L;
	
	/**
	 * Taken as given; a null type prints as "null" inside the brackets.
	 */
	private String itemptype;
	private int size;
	private JLabel numberofitems;
	

	/**
	 * 
	 * @param itemtype Name of the type of items
	 * @param size number of items
	 */
	public ShoppingSummaryItem(String itemtype,int size) {
		this.itemptype = itemtype;
		this.size = size;
		initComponents();
	}
	
	private void initComponents() {
		//Create labels
		numberofitems = ViewUtils.createLabel("");
		numberofitems.setText("[" + size + " " + itemptype + "]");
		
		CellConstraints cc = new CellConstraints();
		// Fifteen column specs are declared, but only cell (1, 1) receives a component, so the
		// later columns and gaps hold nothing.
		setLayout(new FormLayout(new ColumnSpec[] {
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				new ColumnSpec(Sizes.dluX(5)),
				FormFactory.MIN_COLSPEC,
				FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				FormFactory.MIN_COLSPEC,
				},RowSpec.decodeSpecs("max(default;20dlu)")));
		
		// ---- numberofitems ----
		numberofitems.setFont(numberofitems.getFont().deriveFont(
				numberofitems.getFont().getStyle() | Font.BOLD));
		// OR-ing Font.BOLD into the existing style keeps italic if the base font already has it.
		add(numberofitems, cc.xy(1, 1));
	}
}
