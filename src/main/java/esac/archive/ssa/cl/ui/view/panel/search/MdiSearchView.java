/*
 * Builds the MDI search panel: three combos and two text fields on a two-row grid over the base
 * instrument panel. Detector and processing level are limited to the MDI instrument, while
 * observation mode comes from an MDI-specific model field with no instrument constraint.
 * createPanel creates the combos, takes the base panel and places each label with its control.
 * initComponentAnnotations links the two text fields to validation messages and depends on
 * createPanel having assigned them.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.MdiSearchModel;
import esac.archive.ssa.cl.ui.validator.search.MdiSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MdiSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -2219921116354134111L;
	private static String INSTRUMENT_NAME = "MDI";
	// COMBOS
	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JComboBox comboObsMode;
	// TEXT FIELDS
	private JTextField obsName;
	private JTextField fileName;

	public MdiSearchView(UISoho mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new MdiSearchValidator());
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		// The combos must be created before the layout code below adds them, or null fields would
		// reach the panel.
		createCombos();

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");

		fileName = ComponentFactory
				.createTextField(getAttributeValue("file"));

		JLabel labelObsName = ComponentFactory.createLabel("Obs Name");

		obsName = ComponentFactory
				.createTextField(getAttributeValue("obsName"));

		JLabel labelObsMode = ComponentFactory.createLabel("Obs Mode");

		// LAYOUT 1

		panelInstrument.add(labelDetector, cc.xy(2, 2));
		// Row 2 holds detector, processing level and file name at columns 2/4, 6/8 and 10/12. Row
		// 4 fills only the first two pairs, with observation mode and observation name.
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelObsMode, cc.xy(2, 4));
		panelInstrument.add(comboObsMode, cc.xy(4, 4));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));

		panelInstrument.add(labelObsName, cc.xy(6, 4));
		panelInstrument.add(obsName, cc.xy(8, 4));

		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

		return panelInstrument;
	}

	private void createCombos() throws UIArchiveException {

		// Both of these combos take the MDI instrument constraint, which limits their choices to
		// that instrument. The third argument is the stored attribute value for keys like
		// "procLevel".
		comboDetector = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("detector"));

		comboProcLevel = SsaViewUtils.createComboBox(
				(SSAMODEL.OBSERVATION.PROCESSINGLEVEL),
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("procLevel"));

		// The observation mode combo uses the two-argument form with no instrument constraint,
		// drawing on the MDIOBSERVATION field.
		comboObsMode = SsaViewUtils.createComboBox(
				(SSAMODEL.MDIOBSERVATION.OBSERVATION_MODE),
				getAttributeValue("obsMode"));

	}

	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public MdiSearchModel getCastedModel() {
		// Throws ClassCastException if the view was built with a model that is not an
		// MdiSearchModel.
		return (MdiSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// Keys come from the model's formatted property names, so validation messages for "Obs
		// Name" and "File Name" are shown against these fields.
		ValidationComponentUtils.setMessageKey(obsName,
				MdiSearchModel.formatPropertyName("Obs Name"));
		ValidationComponentUtils.setMessageKey(fileName,
				MdiSearchModel.formatPropertyName("File Name"));
	}

}
