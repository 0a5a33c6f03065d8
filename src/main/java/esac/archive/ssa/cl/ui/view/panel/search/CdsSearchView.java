/*
 * Builds the CDS search panel. Reached through the base class, createPanel here first fills five
 * combo boxes, then takes the bordered base panel and places labels, combos and two text fields on
 * rows 2, 4 and 6 of the shared grid. Each input starts from the view's attribute value under its
 * own key. The detector, processing-level and slit lists are limited to CDS by an instrument
 * constraint. reset acts only through the model, and initComponentAnnotations ties the two text
 * fields to validation message keys.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.model.search.CdsSearchModel;
import esac.archive.ssa.cl.ui.validator.search.CdsSearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Search panel with the CDS-specific constraints.
 */

public class CdsSearchView   extends AbstractInstrumentView 
{

	private static final long      serialVersionUID = -3701678968064811918L;

	/**
	 * Passed to the base class as the view name and used as the instrument in the combo
	 * constraints.
	 */
	private static String INSTRUMENT_NAME = "CDS"; 

	private JComboBox comboDetector;
	private JComboBox comboProcLevel;
	private JComboBox comboCompression;
	private JComboBox comboObsMode;
	private JComboBox comboSlit;
	private JTextField obsName;
	private JTextField fileName;
	
	public
	CdsSearchView(UISoho mainObject, AbstractModel  model)
	{
		super(mainObject, INSTRUMENT_NAME, model, new CdsSearchValidator());
	}

	@Override
	public Component
	createPanel() throws UIArchiveException, ValidationException
	{
	
		// Combos are built before placement so the fields added below are not null.
		createCombos();
		JPanel panelInstrument = (JPanel)super.createPanel();
		
		//Cds-specific fields
		JLabel   labelDetector   = ComponentFactory.createLabel("Detector");
		JLabel   labelProcLevel  = ComponentFactory.createLabel("Proc Level");
		JLabel   labelFileName   = ComponentFactory.createLabel("File Name");
		fileName = ComponentFactory.createTextField(
				this.getAttributeValue("file"));

		JLabel   labelCompression= ComponentFactory.createLabel("Compression");
		JLabel   labelObsName    = ComponentFactory.createLabel("Obs Name");
		obsName = ComponentFactory.createTextField(
				this.getAttributeValue("obsName"));
		JLabel   labelSlit       = ComponentFactory.createLabel("Slit Id");
		JLabel   labelObsMode    = ComponentFactory.createLabel("Obs Mode");

		// Row 2 holds detector, proc level and file name; row 4 holds obs mode, obs name and
		// compression; row 6 holds only the slit. Each label sits two columns left of its input.
		panelInstrument.add(labelDetector,    cc.xy(2,  2));
		panelInstrument.add(comboDetector,    cc.xy(4,  2));
		panelInstrument.add(labelProcLevel,   cc.xy(6,  2));
		panelInstrument.add(comboProcLevel,   cc.xy(8,  2));
		panelInstrument.add(labelFileName,    cc.xy(10, 2));
		panelInstrument.add(fileName,         cc.xy(12, 2));
		
		panelInstrument.add(labelObsMode,   cc.xy(2, 4));
		panelInstrument.add(comboObsMode,   cc.xy(4, 4));
		
		panelInstrument.add(labelObsName,     cc.xy(6, 4));
		panelInstrument.add(obsName,          cc.xy(8, 4));
		
		panelInstrument.add(labelCompression, cc.xy(10, 4));
		panelInstrument.add(comboCompression, cc.xy(12, 4));
		
		panelInstrument.add(labelSlit, cc.xy(2, 6));
		panelInstrument.add(comboSlit, cc.xy(4, 6));
		
		return panelInstrument;
	}

	private void
    createCombos() throws UIArchiveException
    {
		// Detector choices come from the observing-mode name attribute under the CDS constraint;
		// the last argument preselects the stored "detector" value.
		comboDetector = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVINGMODE.NAME, 
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("detector"));

        comboProcLevel = SsaViewUtils.createComboBox(
                SSAMODEL.OBSERVATION.PROCESSINGLEVEL, 
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                getAttributeValue("procLevel"));
        
        // Obs mode and compression use the two-argument form with no instrument constraint and
        // read CDS observation attributes directly.
        comboObsMode = SsaViewUtils.createComboBox(
        		SSAMODEL.CDSOBSERVATION.OBSERVATION_MODE, 
                this.getAttributeValue("obsMode"));

        comboCompression = SsaViewUtils.createComboBox(
        		SSAMODEL.CDSOBSERVATION.COMPRESSION, 
                getAttributeValue("compression"));

        comboSlit = SsaViewUtils.createComboBox(
        		SSAMODEL.SCIENCESLIT.SLITID, 
                QueryBeanFactory.createInstrumentConstraint(INSTRUMENT_NAME), 
                this.getAttributeValue("slit"));

    }
	
	@Override
    public void
    reset()
    {
		// Delegates to the model; no widget is changed here.
		getCastedModel().reset();
    }

	@Override
    public CdsSearchModel
    getCastedModel()
    {
        // Throws ClassCastException if the view was given a model other than CdsSearchModel.
        return (CdsSearchModel)this.getModel();
    }
	
	@Override
    public void
    initComponentAnnotations()
    {
        // Only the two text fields get message keys, which lets updateValidationDisplay colour
        // them; this needs createPanel to have assigned them first.
        ValidationComponentUtils.setMessageKey(
        	obsName,
            CdsSearchModel.formatPropertyName("Obs Name"));
        ValidationComponentUtils.setMessageKey(
        	fileName,
            CdsSearchModel.formatPropertyName("File Name"));
    }


}
