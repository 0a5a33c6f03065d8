/*
 * Builds the SWAN constraint panel: one row of detector, processing level and file name, bound to
 * SwanSearchModel. createPanel creates the two combos, takes the base panel from the superclass
 * and adds the three label and field pairs. Both combos load only values that match a SWAN
 * instrument constraint. The file name field gets its validation key from
 * SwanSearchModel.formatPropertyName.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.SwanSearchModel;
import esac.archive.ssa.cl.ui.validator.search.SwanSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel for SWAN. Detector and processing level only offer values recorded for this
 * instrument.
 */
public class SwanSearchView extends AbstractInstrumentView {

	private static final long serialVersionUID = 2905182471634450917L;

	/**
	 * Used both as the title passed to the superclass and to build the instrument constraint that
	 * limits the combo values.
	 */
	private static String INSTRUMENT_NAME = "SWAN";
	// COMBOS
	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	// TEXT FIELDS
	private JTextField fileName;

	public SwanSearchView(UISoho mainObject, AbstractModel model) {
		super(mainObject, INSTRUMENT_NAME, model, new SwanSearchValidator());
	}

	@Override
	protected Component createPanel() throws UIArchiveException,
			ValidationException {

		createCombos();
		JPanel panelInstrument = (JPanel) super.createPanel();

		JLabel labelDetector = ComponentFactory.createLabel("Detector");
		JLabel labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel labelFileName = ComponentFactory.createLabel("File Name");

		// "file", "detector" and "procLevel" are SwanSearchModel's FILE, DETECTOR and PROC_LEVEL,
		// so these components follow those properties.
		fileName = ComponentFactory.createTextField(getAttributeValue("file"));

		// Columns 2/4, 6/8 and 10/12 of row 2 on the grid the parent panel sets up.
		panelInstrument.add(labelDetector, cc.xy(2, 2));
		panelInstrument.add(comboDetector, cc.xy(4, 2));

		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));

		panelInstrument.add(labelFileName, cc.xy(10, 2));
		panelInstrument.add(fileName, cc.xy(12, 2));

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
	}

	/**
	 * The model's reset sets detector and procLevel to "All" and file to null, and each change
	 * fires an event that the bound components receive.
	 */
	@Override
	public void reset() {
		getCastedModel().reset();
	}

	@Override
	public SwanSearchModel getCastedModel() {
		return (SwanSearchModel) getModel();
	}

	@Override
	public void initComponentAnnotations() {
		// The key is "SWAN.File Name", so a validation message under that key colours this field.
		ValidationComponentUtils.setMessageKey(fileName,
				SwanSearchModel.formatPropertyName("File Name"));
	}

}
