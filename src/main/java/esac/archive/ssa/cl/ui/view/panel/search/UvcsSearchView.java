/*
 * Builds the UVCS constraint panel for the search form: six components bound to the model's
 * attributes, laid out in two rows on the grid from the parent panel. createPanel creates the
 * combos before fetching the base panel and then places label and field pairs. Detector,
 * processing level and slit values are loaded under a UVCS instrument constraint, while the
 * observation mode combo has none. Only the observation name and file name fields get validation
 * message keys.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.UvcsSearchModel;
import esac.archive.ssa.cl.ui.validator.search.UvcsSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel with the UVCS-specific constraints. Detector, processing level and slit only
 * offer values recorded for this instrument.
 */
public class UvcsSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = -7725410938122318094L;

	/**
	 * Given to the superclass and used for the instrument constraint that limits the detector,
	 * processing level and slit combos.
	 */
	private static String INSTRUMENT_NAME = "UVCS";

	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JComboBox comboObsMode;
	private JComboBox comboSlit;
	private JTextField obsName;
	private JTextField fileName;

	public UvcsSearchView(UISoho mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new UvcsSearchValidator());
	}

	@Override
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		// The combos must exist before the placement code below adds them.
		createCombos();
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");
		// The attribute names given to getAttributeValue are the model's property names, so each
		// field reads and writes the property it names.
		fileName = ComponentFactory.createTextField(getAttributeValue("file"));

		JLabel labelObsMode = ComponentFactory.createLabel("Obs Mode");
		JLabel labelObsName = ComponentFactory.createLabel("Obs Name");
		obsName = ComponentFactory.createTextField(getAttributeValue("obsName"));
		JLabel labelSlit = ComponentFactory.createLabel("Slit Id");

		// The first row holds detector, processing level and file name, and the second holds
		// observation mode, observation name and slit, in label/field columns 2/4, 6/8 and 10/12.
		panelInstrument.add(labelDetector, cc.xy(2, 2));
		panelInstrument.add(comboDetector, cc.xy(4, 2));
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));
		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

		panelInstrument.add(labelObsMode, cc.xy(2, 4));
		panelInstrument.add(comboObsMode, cc.xy(4, 4));
		panelInstrument.add(labelObsName, cc.xy(6, 4));
		panelInstrument.add(obsName, cc.xy(8, 4));
		panelInstrument.add(labelSlit, cc.xy(10, 4));
		panelInstrument.add(comboSlit, cc.xy(12, 4));

		return panelInstrument;
	}

	private void createCombos() throws UIArchiveException {

		comboDetector = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("detector"));

		comboProcLevel = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVATION.PROCESSINGLEVEL,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("procLevel"));

		// Observation mode is the only combo loaded without an instrument constraint.
		comboObsMode = SsaViewUtils.createComboBox(
				SSAMODEL.UVCSOBSERVATION.OBSERVATION_MODE,
				getAttributeValue("obsMode"));

		comboSlit = SsaViewUtils.createComboBox(
				SSAMODEL.SCIENCESLIT.SLITID,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("slit"));
	}

	/**
	 * Resets only the model; the components bound to its properties follow the change.
	 */
	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public UvcsSearchModel getCastedModel() {
		return (UvcsSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// Keys are built with UvcsSearchModel.formatPropertyName so validation messages for these
		// two fields can be matched to them; the combos get no key.
		ValidationComponentUtils.setMessageKey(obsName,
				UvcsSearchModel.formatPropertyName("Obs Name"));
		ValidationComponentUtils.setMessageKey(fileName,
				UvcsSearchModel.formatPropertyName("File Name"));
	}

}
