/*
 * Builds the GOLF search panel: two combos whose choices are limited to the GOLF instrument, and a
 * file-name text field, all laid out in one row on the base instrument panel. createPanel creates
 * the combos, takes the base panel and adds each label with its control. initComponentAnnotations
 * links the text field to validation messages. It needs createPanel to have run first, because
 * fileName is only assigned there.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.GolfSearchModel;
import esac.archive.ssa.cl.ui.validator.search.GolfSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GolfSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 641438789650090739L;
	private static String INSTRUMENT_NAME = "GOLF";
	// COMBOS
	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	// TEXT FIELDS
	private JTextField fileName;

	public GolfSearchView(UISoho mainObject, AbstractModel model) {
		// The instrument name and a new GolfSearchValidator go to the base view, together with the
		// model it is given.
		super(mainObject, INSTRUMENT_NAME, model, new GolfSearchValidator());
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		// The combos are built before the layout step, so the fields are already set when they are
		// added to the panel below.
		createCombos();

		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");

		fileName = ComponentFactory
				.createTextField(getAttributeValue("file"));

		// LAYOUT 1

		panelInstrument.add(labelDetector, cc.xy(2, 2));
		// Row 2 holds three pairs, each label at an even column with its control two columns to
		// the right: 2/4, 6/8 and 10/12.
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));

		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

		return panelInstrument;
	}

	private void createCombos() throws UIArchiveException {

		// Both combos get a GOLF instrument constraint, which limits their choices to that
		// instrument. The third argument is the stored attribute value under the given key, such
		// as "detector".
		comboDetector = SsaViewUtils.createComboBox(
				SSAMODEL.OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("detector"));

		comboProcLevel = SsaViewUtils.createComboBox(
				(SSAMODEL.OBSERVATION.PROCESSINGLEVEL),
				QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME),
				getAttributeValue("procLevel"));

	}

	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public GolfSearchModel getCastedModel() {
		// The cast throws ClassCastException if the view was built with a model that is not a
		// GolfSearchModel.
		return (GolfSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// Only the file-name field gets a message key. The key is the model's formatted form of
		// "File Name", so validation messages under that key are linked to this field.
		ValidationComponentUtils.setMessageKey(fileName,
				GolfSearchModel.formatPropertyName("File Name"));
	}

}
