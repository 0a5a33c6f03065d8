/*
 * Builds the LASCO search panel: six combos and two text fields placed on a three-row grid over
 * the base instrument panel. The detector and processing-level combos are limited to the LASCO
 * instrument. The observation mode, compression, filter and polarizer combos draw on
 * LASCO-specific model fields and take no instrument constraint. createPanel creates the combos,
 * takes the base panel and places each label with its control. initComponentAnnotations then links
 * the two text fields to validation messages, which relies on createPanel having assigned them.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.LascoSearchModel;
import esac.archive.ssa.cl.ui.validator.search.LascoSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LascoSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 5074005711903662332L;
	private static String INSTRUMENT_NAME = "LASCO";
	// COMBOS
	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JComboBox comboCompression;
	private JComboBox comboObsMode;
	private JComboBox comboFilter;
	private JComboBox comboPolarizer;
	// TEXT FIELDS
	private JTextField obsName;
	private JTextField fileName;

	public LascoSearchView(UISoho mainObject, AbstractModel model) {
		// The validator is created here, so each view instance holds its own LascoSearchValidator.
		super(mainObject, INSTRUMENT_NAME, model, new LascoSearchValidator());
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		// All six combos must exist before the layout code below adds them to the panel.
		createCombos();

		// The base panel is cast to JPanel; a ClassCastException follows if the base returns any
		// other component type.
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");

		fileName = ComponentFactory
				.createTextField(getAttributeValue("file"));

		JLabel labelCompression = ComponentFactory.createLabel("Compression");
		JLabel labelObsName = ComponentFactory.createLabel("Obs Name");

		obsName = ComponentFactory
				.createTextField(getAttributeValue("obsName"));

		JLabel labelObsMode = ComponentFactory.createLabel("Obs Mode");
		JLabel labelFilter = ComponentFactory.createLabel("Filter");
		JLabel labelPolarizer = ComponentFactory.createLabel("Polarizer");

		// LAYOUT 1

		panelInstrument.add(labelDetector, cc.xy(2, 2));
		// Controls go in rows 2, 4 and 6, with labels at columns 2, 6 or 10 and each control two
		// columns to the right. Row 6 fills only the first two pairs (filter and polarizer).
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelObsMode, cc.xy(2, 4));
		panelInstrument.add(comboObsMode, cc.xy(4, 4));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));

		panelInstrument.add(labelObsName, cc.xy(6, 4));
		panelInstrument.add(obsName, cc.xy(8, 4));

		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

		panelInstrument.add(labelCompression, cc.xy(10, 4));
		panelInstrument.add(comboCompression, cc.xy(12, 4));

		panelInstrument.add(labelFilter, cc.xy(2, 6));
		panelInstrument.add(comboFilter, cc.xy(4, 6));

		panelInstrument.add(labelPolarizer, cc.xy(6, 6));
		panelInstrument.add(comboPolarizer, cc.xy(8, 6));

		return panelInstrument;
	}

	private void createCombos() throws UIArchiveException {

		// Detector and processing level pass the LASCO instrument constraint, which limits their
		// choices to this instrument. Each third argument is the stored attribute value under that
		// key.
		comboDetector = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("detector"));

		comboProcLevel = SsaViewUtils.createComboBox(
				(SSAMODEL.OBSERVATION.PROCESSINGLEVEL),
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("procLevel"));

		// These four combos use the two-argument form with no instrument constraint; their values
		// come from LASCOOBSERVATION model fields.
		comboObsMode = SsaViewUtils.createComboBox(
				(SSAMODEL.LASCOOBSERVATION.OBSERVATION_MODE),
				getAttributeValue("obsMode"));

		comboCompression = SsaViewUtils.createComboBox(
				(SSAMODEL.LASCOOBSERVATION.COMPRESSION),
				getAttributeValue("compression"));

		comboFilter = SsaViewUtils.createComboBox(
				(SSAMODEL.LASCOOBSERVATION.FILTER),
				getAttributeValue("filter"));

		comboPolarizer = SsaViewUtils.createComboBox(
				(SSAMODEL.LASCOOBSERVATION.POLARIZER),
				getAttributeValue("polarizer"));

	}

	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public LascoSearchModel getCastedModel() {
		// Throws ClassCastException when the model given at construction is not a
		// LascoSearchModel.
		return (LascoSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// Both text fields get keys from the model's formatted property names, so validation
		// messages raised for "Obs Name" or "File Name" attach to the matching field. The combos
		// get no key.
		ValidationComponentUtils.setMessageKey(obsName,
				LascoSearchModel.formatPropertyName("Obs Name"));
		ValidationComponentUtils.setMessageKey(fileName,
				LascoSearchModel.formatPropertyName("File Name"));
	}

}
