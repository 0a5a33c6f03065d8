/*
 * Builds the common frame for instrument search panels and turns it into the view component.
 * initViewComponent calls the overridable createPanel, so a subclass version runs. That version
 * first calls this base version to get a bordered panel on the shared grid with a help icon, then
 * adds its own fields. Once the panel exists, the view title is hidden. Later validation results
 * go to the status bar, when there is one, and to the component backgrounds.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractModel;
import esac.archive.absi.interfaces.cl.uiskeleton.validator.ViewValidator;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Base panel for the instrument-specific search constraints.
 */

public abstract class AbstractInstrumentView extends AbstractValidatedView
{
	private static final long      serialVersionUID    = 508593005042047864L;
	
	
	/**
	 * One layout shared by all instrument views: 13 columns, with labels right-aligned in 2, 6 and
	 * 10 and fields of at least 60dlu in 4, 8 and 12, and 7 rows, with content in 2, 4 and 6.
	 */
	protected static final FormLayout DEF_INSTRUMENT_PANEL_LAYOUT = new FormLayout(
		"5dlu, right:pref, 4dlu, min(60dlu;pref), pref:grow," + 
		"right:pref, 4dlu, min(60dlu;pref), pref:grow," +
		"right:pref, 4dlu, min(60dlu;pref), 10dlu",
		
		"6dlu, pref, 6dlu, pref, 6dlu, pref, 10dlu");
	
	protected static final SSAModel SSAMODEL            = SSAModel.getInstance();
	
	/**
	 * Shared by every view; each xy call overwrites this same object, so add must use each result
	 * at once.
	 */
	protected static CellConstraints cc                 = new CellConstraints();


	
	public
	AbstractInstrumentView(
		UISoho mainObject, 
		String instrument,
		AbstractModel  model, 
		ViewValidator validator)
	{
		super(mainObject, instrument, model, validator);
	}

	@Override
	public Component initViewComponent() 
	{
		Component searchPanel = null;
		// A UIArchiveException is rethrown unchecked with its cause and associated property,
		// because this override declares no checked exceptions.
		try
		{
			searchPanel = createPanel();
			configureComponents();
			return searchPanel;
			
        } catch (UIArchiveException e)
        {
	        throw new UIArchiveRuntimeException(
	        	e.getCause(),
	        	e.getAssociatedProperty());
        }
	}

	// Customize the initially default settings for some of the
	// components
	private void 
	configureComponents() throws UIArchiveException, ValidationException 
	{
		getViewProperties().setAlwaysShowTitle(false);
	}

	
	protected Component
	createPanel() throws UIArchiveException, ValidationException
	{
		
		JPanel                  panelInstrument      = new JPanel();

		panelInstrument.setBorder(SsaViewUtils.createDefaultBorder());
		panelInstrument.setLayout(getInstrumentLayout());
		// The help label has empty text and goes in column 13, row 7, the bottom-right margin
		// cell.
		panelInstrument.add(
			SsaViewUtils.createLabelWithHelpIcon("", "search.instruments"),
			cc.xy(13, 7, "center, top"));
		
		return panelInstrument;
		
	}	
				
	public UISoho 
	getCastedMainObject()
	{
		return (UISoho)this.getMainObject();
	}
	

	/**
     * 
     * Updates the validation display.
     */
    @Override
    public void
    updateValidationDisplay(ValidationResult result)
    {

        if (getCastedMainObject().getStatusBar() != null)
        {
            // Only a result with errors puts text in the status bar, namely the first message in
            // the result; otherwise an empty string is sent.
            String resultInfo = result.hasErrors() ? 
                result.getMessages().get(0).formattedText() :
                "";

            getCastedMainObject().
                getCastedStatusBar().
                updateErrorMsg(resultInfo);
        }
        
        // Runs even without a status bar, colouring components by the severity of the messages
        // that match their message keys.
        ValidationComponentUtils.updateComponentTreeSeverityBackground(
            this,
            result);
    }
    
    public FormLayout
    getInstrumentLayout()
    {
        final int SCAN_START_GROUP          = 4;
        final int SCAN_END_GROUP            = 8;
        final int SCAN_UNIT_FROM_GROUP      = 12;
        
        final int SCAN_UNIT_TO_GROUP        = 5;
        final int SCAN_UNIT_FROM_TO_GROUP   = 9;
        

        // Field columns 4, 8 and 12 share one width and the growing gap columns 5 and 9 share
        // another, so the three blocks stay even.
        int[][] scanGroups = new int[][] {
            {
                SCAN_START_GROUP,
                SCAN_END_GROUP,
                SCAN_UNIT_FROM_GROUP
            },
            {
                SCAN_UNIT_TO_GROUP,
                SCAN_UNIT_FROM_TO_GROUP,
            }
        };
        
        // Sets the groups on the shared static layout each time this is called.
        DEF_INSTRUMENT_PANEL_LAYOUT.setColumnGroups(scanGroups);
        return DEF_INSTRUMENT_PANEL_LAYOUT;
    }

}
