/*
 * Builds the EIT search panel. createPanel, reached through the base class, first makes three
 * combos. It then places detector, proc level and file name on row 2 and obs mode and obs name on
 * row 4 of the shared grid. Detector and processing-level lists are limited to EIT by an
 * instrument constraint, while obs mode reads an EIT observation attribute without one. Every
 * input starts from the view's attribute value under its own key; reset works through the model,
 * and initComponentAnnotations links both text fields to message keys.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.EitSearchModel;
import esac.archive.ssa.cl.ui.validator.search.EitSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel with the EIT-specific constraints.
 */

public class EitSearchView  extends AbstractInstrumentView 
{

	private static final long      serialVersionUID = 683894913879876341L;

	/**
	 * Serves as the view name for the base class and as the instrument value in the combo
	 * constraints.
	 */
	private static String INSTRUMENT_NAME = "EIT"; 

	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JComboBox comboObsMode;
	private JTextField obsName;
	private JTextField fileName;
	
	public
	EitSearchView(UISoho mainObject, AbstractModel  model)
	{
		super(mainObject, INSTRUMENT_NAME, model, new EitSearchValidator());
	}

	@Override
	protected Component
	createPanel() throws UIArchiveException, ValidationException
	{
	
		// Combos are built first so they exist when added below.
		createCombos();
		JPanel panelInstrument = (JPanel)super.createPanel();
		
		//Eit-specific fields
		JLabel   labelDetector  = ComponentFactory.createLabel("Detector");
		JLabel   labelProcLevel = ComponentFactory.createLabel("Proc Level");
		JLabel   labelFileName  = ComponentFactory.createLabel("File Name");
		fileName = ComponentFactory.createTextField(
				this.getAttributeValue("file"));

		JLabel   labelObsName   = ComponentFactory.createLabel("Obs Name");
		obsName = ComponentFactory.createTextField(
				this.getAttributeValue("obsName"));
		JLabel   labelObsMode   = ComponentFactory.createLabel("Obs Mode");

		// Placement follows the column pairs 2 and 4, 6 and 8, then 10 and 12; column 12 on row 4
		// and all of row 6 stay empty.
		panelInstrument.add(labelDetector,  cc.xy(2, 2));
		panelInstrument.add(comboDetector,  cc.xy(4, 2));
		
		panelInstrument.add(labelObsMode,   cc.xy(2, 4));
		panelInstrument.add(comboObsMode,   cc.xy(4, 4));
		
		panelInstrument.add(labelProcLevel, cc.xy(6, 2));
		panelInstrument.add(comboProcLevel, cc.xy(8, 2));
		panelInstrument.add(labelObsName,   cc.xy(6, 4));
		panelInstrument.add(obsName,        cc.xy(8, 4));
		panelInstrument.add(labelFileName,  cc.xy(10, 2));
		panelInstrument.add(fileName,       cc.xy(12, 2));
		
		return panelInstrument;
	}

	
	private void
    createCombos() throws UIArchiveException
    {
		// The constraint limits detector choices to EIT; the last argument preselects the stored
		// "detector" value.
		comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVINGMODE.NAME, 
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("detector"));

        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL, 
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("procLevel"));
        
        // Two-argument form, so obs mode has no instrument constraint.
        comboObsMode = SsaViewUtils.createComboBox(
        		SSAMODEL.EITOBSERVATION.OBSERVATION_MODE, 
                getAttributeValue("obsMode"));
    }
	
	@Override
    public void
    reset()
    {
		getCastedModel().reset();
    }

	@Override
    public EitSearchModel
    getCastedModel()
    {
        // Throws ClassCastException for a model other than EitSearchModel.
        return (EitSearchModel)this.getModel();
    }
	@Override
	    public void
	    initComponentAnnotations()
	    {
	        // Both keys need createPanel to have assigned the text fields; they let
	        // updateValidationDisplay colour the fields by severity.
	        ValidationComponentUtils.setMessageKey(
	            obsName, 
	    		EitSearchModel.formatPropertyName("Obs Name"));
	 	
	        ValidationComponentUtils.setMessageKey(
	        	fileName,
	            EitSearchModel.formatPropertyName("File Name"));
	    }

}
