/*
 * Builds the VIRGO search form by adding a detector combo, a processing level combo and a file
 * name field to the panel that the superclass creates. Both combos list only values that match the
 * VIRGO instrument constraint. Each component is pre-set from getAttributeValue under its own key.
 * Resetting and model access both go through the model cast to VirgoSearchModel.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.VirgoSearchModel;
import esac.archive.ssa.cl.ui.validator.search.VirgoSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel for VIRGO. Detector and processing level only offer values recorded for this
 * instrument.
 */
public class VirgoSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -1388472096553042735L;

	/**
	 * Used both as the view's instrument name passed to the superclass and as the constraint that
	 * filters the combo contents, so both always name the same instrument.
	 */
	private static String INSTRUMENT_NAME = "VIRGO";
	// COMBOS
	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	// TEXT FIELDS
	private JTextField fileName;

	public VirgoSearchView(UISoho mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new VirgoSearchValidator());
	}

	@Override
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		// Must run before the add calls below, otherwise comboDetector and comboProcLevel would
		// still be null when placed on the panel.
		createCombos();
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");

		// The field is pre-filled with the value stored under the key "file", so a redrawn panel
		// keeps the previous entry.
		fileName = ComponentFactory.createTextField(getAttributeValue("file"));

		// Labels and fields go in pairs at positions 2/4, 6/8 and 10/12, each with second argument
		// 2; a new pair would continue at 14/16.
		panelInstrument.add(labelDetector, cc.xy(2, 2));
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));

		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

		return panelInstrument;
	}

	private void createCombos() throws UIArchiveException {

		// The detector choices are drawn from SSAMODEL.OBSERVINGMODE.NAME, and the pre-selected
		// entry comes from the "detector" attribute.
		comboDetector = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("detector"));

		comboProcLevel = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("procLevel"));
	}

	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public VirgoSearchModel getCastedModel() {
		// Throws ClassCastException if the view was built with a model that is not a
		// VirgoSearchModel.
		return (VirgoSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// Only the file name field gets a message key, so only that field can be tied to a
		// validation message; the combos get none.
		ValidationComponentUtils.setMessageKey(fileName,
				VirgoSearchModel.formatPropertyName("File Name"));
	}

}
