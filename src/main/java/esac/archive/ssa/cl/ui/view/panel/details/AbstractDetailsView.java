/*
 * Lays out a read-only details panel for one archive observation: a titled border, then fourteen
 * rows common to every observation, then the rows a subclass returns from getItemDetails. The
 * constructor stores the item and builds the layout straight away, so subclass overrides of
 * getDetailsTitle and getItemDetails run inside the base constructor and can rely only on the
 * stored item and static data. Each row is an ItemDetailsModel that createItemPanel turns into a
 * small two-label panel. The row's running index sets the panel's background, and the common and
 * instrument rows share one index sequence.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * Base panel listing the common observation details followed by the
 * instrument specific ones.
 */
public abstract class AbstractDetailsView extends JPanel {
	
	/**
	 * The observation being displayed. It is cast to ObservationTO here and to a concrete transfer
	 * object in subclasses, so an item of the wrong type fails with ClassCastException while the
	 * panel is being built.
	 */
	private ResultBeanItem itemToShow;

	protected static final CellConstraints cc = new CellConstraints();

	public AbstractDetailsView(final UISoho mainObject, final ResultBeanItem item) {
		super();
		
		// The item must be stored before initViewComponent runs, because the border title and the
		// instrument rows are read from it through subclass methods.
		setItemToShow(item);

		initViewComponent();
	}

	public void initViewComponent() {
		// One column that takes all spare width and no rows yet; the builder adds rows as each row
		// panel is appended.
		FormLayout layout = new FormLayout("pref:grow", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);
		// The title comes from the subclass; every subclass shown here reads the observation id
		// for it.
		setBorder(ViewUtils.createPanelBorder(getDetailsTitle()));

		// Common rows start at index 0. With fourteen common rows the continuation below works out
		// to 14, so the first instrument row gets index 14 and the background sequence carries on
		// without restarting.
		addCommonDetails(builder, 0);
		
		// The subclass list is iterated in order, so its order is the display order below the
		// common rows.
		List data = getItemDetails();
		// The instrument rows continue the index from the rows already laid out instead of
		// restarting at zero. The builder puts a gap row between appended rows, so the rows
		// appended so far are (rowCount + 1) / 2.
		int cont = (builder.getRowCount() + 1) / 2;
		for (Iterator it = data.iterator(); it.hasNext();) {
			ItemDetailsModel dataUnit = (ItemDetailsModel) it.next();
			builder.append(createItemPanel(dataUnit, cont++));
		}
	}
	
	public abstract String getDetailsTitle();

	protected abstract List getItemDetails();
	
	private void addCommonDetails(DefaultFormBuilder builder, int cont) {
		List data = new ArrayList();
		
		// Throws ClassCastException if the stored item is not an ObservationTO.
		ObservationTO observation = (ObservationTO) getItemToShow();
		
		// Id, object, file size and wave range go through SsaUtils.formatString, the two dates
		// through formatDate, and the other values are shown exactly as returned; the add order
		// fixes the row order.
		data.add(new ItemDetailsModel("Id:", SsaUtils.formatString(observation.getId())));
		data.add(new ItemDetailsModel("Instrument:", observation
				.getInstrumentName()));
		data.add(new ItemDetailsModel("Observatory:", observation
				.getObservatoryName()));
		data.add(new ItemDetailsModel("Detector:", observation.getObservingMode()));
		data.add(new ItemDetailsModel("Obs Type:", observation.getObservationType()));
		data.add(new ItemDetailsModel("Object:", SsaUtils.formatString(observation.getScienceObject())));
		data.add(new ItemDetailsModel("Objective:", observation.getScienceObjective()));
		data.add(new ItemDetailsModel("Proc Level:",observation.getProcessingLevel()));
		data.add(new ItemDetailsModel("Begin Date:", SsaUtils.formatDate(observation.getBeginDate())));
		data.add(new ItemDetailsModel("End Date:", SsaUtils.formatDate(observation.getEndDate())));

		data.add(new ItemDetailsModel("File Name:", observation.getFileName()));
		data.add(new ItemDetailsModel("File Format:", observation.getFileFormat()));
		// The {0} in the pattern stands for the value, so a size is shown followed by the word
		// byte.
		data.add(new ItemDetailsModel("File Size:", SsaUtils.formatString(observation.getFileSize(), "{0} byte")));
		data.add(new ItemDetailsModel("Wave Range:", SsaUtils.formatString(
		        observation.getWavelengthRange(),	"{0} Angstrom")));
		
		for (Iterator it = data.iterator(); it.hasNext();) {
		ItemDetailsModel dataUnit = (ItemDetailsModel) it.next();
			builder.append(createItemPanel(dataUnit, cont++));
		}
	}

	/**
	 * Builds one attribute/value row; the background alternates with the index.
	 */
	private JPanel createItemPanel(ItemDetailsModel item, int index) {
		// Five columns: 5dlu outer margins, a right-aligned label column fixed at 60dlu, a 2dlu
		// gap, and a growing left-aligned value column, all in one row of preferred height.
		final JPanel itemPanel = new JPanel(new FormLayout("5dlu, right:60dlu, 2dlu, "
						+ "left:pref:grow, 5dlu", "pref"));

		// The attribute label goes into column 2 with its tooltip, which is null for rows built
		// with the two-argument constructor.
		itemPanel.add(SsaViewUtils.createColouredLabel(item.getAttribute(), item.getToolTip()),
				cc.xy(2, 1));
		itemPanel.add(ComponentFactory.createLabel(item.getValue()), cc.xy(4, 1));
		itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));
		return itemPanel;
	}

	
	/**
	 * A non-static inner class, so each instance needs an enclosing view; subclasses create them
	 * from their own instance methods, which supply that view implicitly.
	 */
	protected class ItemDetailsModel {
		String attribute;
		
		String value;
		
		String toolTip;
		
		
		/**
		 * Sets the tooltip to null; rows that need a tooltip use the three-argument form.
		 */
		public ItemDetailsModel(String attribute, String value) {
			this.setAttribute(attribute);
			this.setValue(value);
			this.setToolTip(null);
		}
		
		public ItemDetailsModel(String attribute, String value, String tooltip) {
			this.setAttribute(attribute);
			this.setValue(value);
			this.setToolTip(tooltip);
		}

		/**
		 * @return the attribute
		 */
		public String getAttribute() {
			return attribute;
		}

		/**
		 * @param attribute the attribute to set
		 */
		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @param value the value to set
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * @return the toolTip
		 */
		public String getToolTip() {
			return toolTip;
		}

		/**
		 * @param toolTip the toolTip to set
		 */
		public void setToolTip(String toolTip) {
			this.toolTip = toolTip;
		}
		

		
	}


	/**
	 * @return the itemToShow
	 */
	public ResultBeanItem getItemToShow() {
		return itemToShow;
	}


	/**
	 * @param itemToShow the itemToShow to set
	 */
	public void setItemToShow(ResultBeanItem itemToShow) {
		this.itemToShow = itemToShow;
	}
}
