/*
 * Builds the COSTEP search panel. createPanel, reached through the base class, first makes the
 * detector and processing-level combos restricted to COSTEP. It then puts them with a file-name
 * text field on row 2 of the shared grid, so rows 4 and 6 hold nothing. Each input starts from the
 * view's attribute value, reset goes through the model, and the file-name field receives a
 * validation message key.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.CostepSearchModel;
import esac.archive.ssa.cl.ui.validator.search.CostepSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel with the COSTEP-specific constraints.
 */

public class CostepSearchView   extends AbstractInstrumentView 
{

	private static final long      serialVersionUID = -1335081051626782474L;

	/**
	 * Used as the view name for the base class and as the instrument in the combo constraints.
	 */
	private static String INSTRUMENT_NAME = "COSTEP"; 

	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JTextField fileName;
	
	public
	CostepSearchView(UISoho mainObject, AbstractModel  model)
	{
		super(mainObject, INSTRUMENT_NAME, model, new CostepSearchValidator());
	}

	@Override
	protected Component
	createPanel() throws UIArchiveException, ValidationException
	{
	
		// Combos are created before placement so the fields added below are set.
		createCombos();
		JPanel panelInstrument = (JPanel)super.createPanel();
		
		//Costep-specific fields
		JLabel   labelDetector  = ComponentFactory.createLabel("Detector");
		JLabel   labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel   labelFileName  = ComponentFactory.createLabel("File Name");
		fileName = ComponentFactory.createTextField(
				this.getAttributeValue("file"));

		// Each label is right-aligned in column 2, 6 or 10, with its input two columns further
		// right.
		panelInstrument.add(labelDetector,   cc.xy(2,  2));
		panelInstrument.add(comboDetector,   cc.xy(4,  2));
		panelInstrument.add(labelProcLevel,  cc.xy(6,  2));
		panelInstrument.add(comboProcLevel,  cc.xy(8,  2));
		panelInstrument.add(labelFileName,   cc.xy(10, 2));
		panelInstrument.add(fileName,        cc.xy(12, 2));
		
		return panelInstrument;
	}

	
	private void
    createCombos() throws UIArchiveException
    {
		// Options are limited to COSTEP; the third argument preselects the stored value.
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
    public void
    reset()
    {
		getCastedModel().reset();
    }

	@Override
    public CostepSearchModel
    getCastedModel()
    {
        // Throws ClassCastException for a model other than CostepSearchModel.
        return (CostepSearchModel)this.getModel();
    }
	
	@Override
    public void
    initComponentAnnotations()
    {
        // Relies on createPanel having assigned fileName; before that the field is null.
        ValidationComponentUtils.setMessageKey(
        	fileName,
            CostepSearchModel.formatPropertyName("File Name"));
    }


}
