/*
 * Lets the user pick five archive colours (dark, medium, pale, pyjamas 0 and pyjamas 1) and apply
 * them. Each colour button's background holds the pending choice: the chooser handlers change only
 * that background, and reset copies the stored colours back into it. doApplyColors copies all five
 * backgrounds into UIConfig, applies them, rebuilds the default view, and then asks whether to
 * save the configuration file. doCancel can instead reset the stored configuration before closing.
 * initViewComponent must build the panel before any handler or reset runs, since they use the
 * button fields.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This class configures an initial Panel to allow changes in local Colors
 * of different zones of the GUI.
 */
public class ConfigSkinView extends AbstractView {
	private static final long serialVersionUID = -2269784023970611283L;
	private JPanel mainPanel;
	private JLabel labelDark;
	private JButton dark;
	private JLabel labelMedium;
	private JButton medium;
	private JLabel labelPale;
	private JButton pale;
	private JLabel labelPyjamas0;
	private JButton pyjamas0;
	private JLabel labelPyjamas1;
	private JButton pyjamas1;

	private JButton buttonOk;
	private JButton buttonCancel;
	
	
	public ConfigSkinView(UISoho mainObject) {
		super(mainObject, "Config UI");
	}
	/**
	 * Initiates and returns the component view
	 */
	public Component initViewComponent() {
		Component panel = createMainPanel();
		configureComponents();
		return panel;
	}	
	
	/**
	 * Configures all the component behaviour.
	 */
	private void configureComponents() {
		getViewProperties().setAlwaysShowTitle(false);
	}
	
	/**
     * Returns a panel using JGoodies FormLayout.
     */
    private Component createMainPanel() {
            // create components
    	
    	UIConfig.ColorsArchiveModel archiveColors = UIConfig.INSTANCE.getColorsArchive();
    	
        mainPanel = new JPanel();
       
        labelDark = ComponentFactory.createLabel("Dark");
        // Each coloured button starts with the stored colour as its background; the last string
        // names the handler method below that belongs to this button.
        dark = ComponentFactory.createColouredButton(
				"Choose Color", "Set Dark Color",  
				archiveColors.getDark(),
				this, "setDarkColor");
        
		labelMedium = ComponentFactory.createLabel("Medium");
		medium = ComponentFactory.createColouredButton(
				"Choose Color", "Set Medium Color", 
				archiveColors.getMedium(),
				this, "setMediumColor");		

		labelPale = ComponentFactory.createLabel("Pale");
		pale = ComponentFactory.createColouredButton(
				"Choose Color", "Set Pale Color",  
				archiveColors.getPale(),
				this, "setPaleColor");
		// Pale, pyjamas 0 and pyjamas 1 draw their text in the stored dark colour read at build
		// time; neither reset nor applying colours changes this foreground.
		pale.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		

		labelPyjamas0 = ComponentFactory.createLabel("Pyjamas 0");
		pyjamas0 = ComponentFactory.createColouredButton(
				"Choose Color", "Set Pyjamas0 Color", 
				archiveColors.getPyjamas0(),
				this, "setPyjamas0Color");
		pyjamas0.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		
		labelPyjamas1 = ComponentFactory.createLabel("Pyjamas 1");
		pyjamas1 = ComponentFactory.createColouredButton(
				"Choose Color", "Set Pyjamas1 Color", 
				archiveColors.getPyjamas1(),
				this, "setPyjamas1Color");
		pyjamas1.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		// Cancel and Apply are tied by name to doCancel and doApplyColors.
		buttonCancel= ComponentFactory.createBorderIconButton(	
				SsaUtils.getPathImage("stop.png"),
				"Cancel", "Cancel Action", 
				this, "doCancel");
		
		buttonOk = ComponentFactory.createBorderIconButton(	
				SsaUtils.getPathImage("accept.png"),
				"Apply", "Apply Colors", 
				this, "doApplyColors");
		
        // create panel using JGoodies FormLayout
        CellConstraints cc = new CellConstraints();
        mainPanel.setBorder(ViewUtils.createDefaultPanelBorder("Choose your favourite colours for SSA"));
        mainPanel.setPreferredSize(new Dimension(300,250));
        // Five columns: labels right-aligned in column 1, then a gap, then two 42-dlu button
        // columns separated by a gap. Rows alternate gap and content, so the colour rows are 2, 4,
        // 6, 8 and 10 and the 25-dlu button row is 12. Adding a colour means inserting a gap row
        // and a content row and moving the buttons down.
        mainPanel.setLayout(
           	new FormLayout(
               		new ColumnSpec[] {
                   			new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(45), 0),
                   			FormFactory.UNRELATED_GAP_COLSPEC,
                   			new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0),
                   			FormFactory.RELATED_GAP_COLSPEC,
                   			new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0)
               		},
               		new RowSpec[] {
                   			FormFactory.UNRELATED_GAP_ROWSPEC, 
                   			FormFactory.DEFAULT_ROWSPEC,  //first row
                   			FormFactory.UNRELATED_GAP_ROWSPEC,
                   			FormFactory.DEFAULT_ROWSPEC,  //2nd row
                   			FormFactory.UNRELATED_GAP_ROWSPEC,
                   			FormFactory.DEFAULT_ROWSPEC,  //3rd row
                   			FormFactory.UNRELATED_GAP_ROWSPEC,
                   			FormFactory.DEFAULT_ROWSPEC, // 4th row
                   			FormFactory.UNRELATED_GAP_ROWSPEC, 
                   			FormFactory.DEFAULT_ROWSPEC, //5th row
                   			FormFactory.UNRELATED_GAP_ROWSPEC, 
                   			new RowSpec(RowSpec.CENTER, Sizes.dluX(25), 0) , //final row with buttons
               		}));

		mainPanel.add(labelDark, cc.xy(1, 2));
		// xywh(3, 2, 3, 1) spans columns 3 to 5 with the gap included, so each colour button is as
		// wide as both bottom buttons together.
		mainPanel.add(dark, cc.xywh(3, 2, 3, 1));
		
		mainPanel.add(labelMedium, cc.xy(1, 4));
		mainPanel.add(medium, cc.xywh(3, 4, 3, 1));

		mainPanel.add(labelPale, cc.xy(1, 6));
		mainPanel.add(pale, cc.xywh(3, 6, 3, 1));

		mainPanel.add(labelPyjamas0, cc.xy(1, 8));
		mainPanel.add(pyjamas0, cc.xywh(3, 8, 3, 1));

		mainPanel.add(labelPyjamas1, cc.xy(1, 10));
		mainPanel.add(pyjamas1, cc.xywh(3, 10, 3, 1));
		
		
        buttonOk.setToolTipText("Apply Colors");
        buttonOk.setIcon(SsaUtils.readImageIcon("accept.png"));
        buttonOk.setSize(5,5);

		buttonCancel.setToolTipText("Cancel");
		buttonCancel.setIcon(SsaUtils.readImageIcon("stop.png"));
        

        
        // Cancel sits under the left button column and Apply under the right.
        mainPanel.add(buttonCancel, cc.xy(3, 12));
        mainPanel.add(buttonOk, cc.xy(5, 12));

        return mainPanel;
    }	

    /**
     * Discards pending choices by copying the stored colours back into the button backgrounds;
     * foregrounds are left as built.
     */
    public void reset() {
    	UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
    	dark.setBackground(colorsArchive.getDark());
    	medium.setBackground(colorsArchive.getMedium());
    	pale.setBackground(colorsArchive.getPale());
    	pyjamas0.setBackground(colorsArchive.getPyjamas0());
    	pyjamas1.setBackground(colorsArchive.getPyjamas1());
    	
    }

    public void setDarkColor(ActionEvent e) {
    	doSetColor(dark, "darkest", UIConfig.INSTANCE.getColorsArchive().getDark());
    }
    
    public void setMediumColor(ActionEvent e) {
    	doSetColor(medium, "medium",  UIConfig.INSTANCE.getColorsArchive().getMedium());
    }
    
    public void setPaleColor(ActionEvent e) {
    	doSetColor(pale, "palest", UIConfig.INSTANCE.getColorsArchive().getPale());
    }
    
    public void setPyjamas0Color(ActionEvent e) {
    	doSetColor(pyjamas0, "pyjamas 0", UIConfig.INSTANCE.getColorsArchive().getPyjamas0());
    }
    
    public void setPyjamas1Color(ActionEvent e) {
    	doSetColor(pyjamas1, "pyjamas 1", UIConfig.INSTANCE.getColorsArchive().getPyjamas1());
    }
    
    private void doSetColor(JButton button, String colorLabel, Color defaultColor) {
 		// The chooser opens on the stored colour passed in, not on the button's pending
 		// background, so a second pick starts again from the saved value.
 		Color newColor = JColorChooser.showDialog(this, "Choose the " + colorLabel +" SSA color, please", defaultColor
				);
 		
 		// JColorChooser.showDialog returns null when the dialog is cancelled, and then the button
 		// keeps its current background.
 		if(newColor!=null) {
 			button.setBackground(newColor);
 		}
    }
    
	/**
	 * Applies the chosen colours, resets the views and offers to save the UI configuration.
	 * @param e
	 */
	public void doApplyColors(ActionEvent e) {
		
        // Only an explicit OK goes on to apply. Cancel or closing the dialog aborts.
        if(JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(), 
        		"Please, confirm you want to apply the new colours to the Archive. Views will be reseted!", 
				"UI Setting Task",
				JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
		   close();
		   return;
        }		

        
        UIConfig.ColorsArchiveModel colorsArchive = UIConfig.INSTANCE.getColorsArchive();
        // Pending choices are read from the button backgrounds, so whatever the chooser handlers
        // left there is what gets stored.
        colorsArchive.setDark(dark.getBackground());
        colorsArchive.setMedium(medium.getBackground());
        colorsArchive.setPale(pale.getBackground());
        colorsArchive.setPyjamas0(pyjamas0.getBackground());
        colorsArchive.setPyjamas1(pyjamas1.getBackground());
        // The model is stored first, then applyUIColors pushes it to the UI, and only after that
        // is the default view rebuilt, so the rebuild comes after the new colours are in place.
        UIConfig.INSTANCE.setColorsArchive(colorsArchive);
        
        UIConfig.INSTANCE.applyUIColors();
        
        //once colors are applied, let's redo the views
        
    	((UISoho) getMainObject()).setDefaultView(Boolean.TRUE);
    	
        //finally close the UI
        close();
        
        // By this point the colours are already applied and the view closed; declining here only
        // skips writing the configuration file and does not undo the new colours.
        if (JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(), 
        		"Please, confirm you want to save the new UI Layout.", "Setting UI",
        		JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
		   close();
		   return;
        }
        
        // A failed save is reported in an error dialog, and the colours stay applied.
        try {
			UIConfig.INSTANCE.saveUIConfigFile();
		} catch (BuildingException be) {
			SsaViewUtils.showError(
					be,
					"Saving UI layout",
					this);
			
		}
    }
    
	/**
	 * Offers to recover the default colours and closes the view.
	 * @param e
	 */
    public void doCancel(ActionEvent e) {
    	if(JOptionPane.showConfirmDialog(getMainObject().getAssociatedFrame(),
        		"Please, confirm you want to recover the default colours, or just cancel.",
        		"Cancel UI Setting Task",JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
        		// Only on OK is the configuration reset and the default view rebuilt; with Cancel
        		// the stored colours stay unchanged and the view just closes.
        		UIConfig.INSTANCE.reset();
        		((UISoho) getMainObject()).setDefaultView(Boolean.TRUE);
        }
		close();	    	
    }
}
