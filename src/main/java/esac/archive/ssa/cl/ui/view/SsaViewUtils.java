package esac.archive.ssa.cl.ui.view;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.cl.widgets.ScrollableLabel;
import esac.archive.absi.modules.cl.widgets.help.HelpFactory;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

/**
 * View utility methods for the SSA application
 */
public class SsaViewUtils {
	/**
	 * 
	 * @param stringLabel
	 * @param max_width
	 * @return ScrollableLabel
	 */
	static public ScrollableLabel createScrollableLabel(String stringLabel, int max_width) {
		// Where Utils.isEmpty holds, the label gets "" instead of stringLabel.
		return new ScrollableLabel(Utils.isEmpty(stringLabel) ? "" : stringLabel, max_width);
	}

	static public JLabel createColouredLabel(String stringLabel){
		JLabel label = ComponentFactory.createLabel(stringLabel, null, null);
        label.setForeground(UIManager.getColor("TableHeader.foreground"));
        return label;
    }
	
	static public JLabel createColouredLabel(String stringLabel, String tooltip) {
		JLabel label = ComponentFactory.createLabel(stringLabel, tooltip);
		label.setForeground(UIManager.getColor("TableHeader.foreground"));
		return label;
	}
    
    static public Border createErrorPanelBorder(String title){
    	// The top edge is 2 px and the others 1 px. A null font leaves the title in the default
    	// font, drawn in the error title colour.
    	return new TitledBorder(new MatteBorder(2,1,1,1, UIManager.getColor("TitledBorder.errorTitleColor")), title, TitledBorder.LEFT, TitledBorder.DEFAULT_JUSTIFICATION, null, UIManager.getColor("TitledBorder.errorTitleColor"));
    }
    
	public static Color getColorBackgroundItemPanel(int index){
		// Rows alternate by parity: 0 and 2 use "Table.backgroundeven", 1 and 3 use
		// "Table.backgroundodd". A key missing from the look and feel gives null.
		String colorTableBackground= (index%2==0) ? "Table.backgroundeven" : "Table.backgroundodd";
		return UIManager.getColor(colorTableBackground);
	}
	
	static public Image getDefaultFrameIcon(){
		return SsaUtils.readImageIcon("minimized_soho.gif").getImage();
	}
	
	/**
	 * Method for show an exception error
	 * @param exceptionResult Exception
	 * @param title String
	 * @param parentComponent Component
	 */
	static public void showError(Exception exceptionResult, String title, Component parentComponent){
		// A null exception shows no dialog. A message not found in the error map falls back to a
		// generic text.
		if(exceptionResult != null){
			String errorMsg = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap").getMessage(exceptionResult);
			JOptionPane.showMessageDialog(parentComponent, Utils.isEmpty(errorMsg) ? "An unexpected error has happened; please, try again" : errorMsg, title, JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Create a default matte border: 1,1,1,1, TitledBorder.titleColor
	 * @return Border
	 */
	static public Border createDefaultBorder(){
		return new MatteBorder(1,1,1,1,UIManager.getColor("TitledBorder.titleColor"));
	}
	
	static public JComponent createLabelWithHelpIcon(String stringLabel, String helpTarget){
		// The label sits in column 1 and spans both 10px rows. Column 3 is a 12px slot for the
		// help icon, aligned to the bottom.
		JPanel auxPanel =  new JPanel(new FormLayout("p, 1dlu, 12px", "10px, 10px"));
		auxPanel.add(ComponentFactory.createLabel(stringLabel), new CellConstraints(1,1,1,2,CellConstraints.CENTER, CellConstraints.CENTER));
		if(!Utils.isEmpty(helpTarget)){
		// A failure to build the help icon is only logged, and the label is still returned on its
		// own.
		try {
			HelpFactory helpFactory = SsaUtils.getHelpFactory();
			auxPanel.add(helpFactory.createHelpIconForPopupWindow(helpTarget, null), new CellConstraints(3,1,1,2,CellConstraints.LEFT, CellConstraints.BOTTOM));
		} catch (Exception e) {
			SsaUtils.getLogger().error(new StringBuffer("Error setting help item associated to the label ").append(stringLabel).toString());
		}
		}
		return auxPanel;
	}
	
	static public JComboBox createComboBox(Attribute attribute, ValueModel valueModel){
		return ComponentFactory.createComboBox(ComboDataHandler.getInstance().getComboData(attribute), valueModel);
	}
	
	static public JComboBox createComboBox(Attribute attribute, Condition constraint, ValueModel valueModel){
		return ComponentFactory.createComboBox(ComboDataHandler.getInstance().getComboData(attribute, constraint), valueModel);
	}
	
	static public void showInBrowser(String url, final Frame parent){
		// attempt to show the page in the default web browser
		String os = System.getProperty("os.name").toLowerCase();
		Runtime rt = Runtime.getRuntime();
		try{
			// The platform is chosen by substring of the lower-cased os.name, checked in this
			// order.
			// The url is passed as an argument of its own, so no command interpreter splits it.
			if (os.indexOf("win") >= 0) {
				String[] cmd = new String[3];
				cmd[0] = "rundll32" ;
				cmd[1] = "url.dll,FileProtocolHandler" ;
				cmd[2] = url;
				rt.exec( cmd );
			} else if (os.indexOf("mac") >= 0) {
				rt.exec(new String[]{"open", url});
			} else {
				//prioritized 'guess'
				String[] browsers = {"epiphany", "firefox", "mozilla", "konqueror", "netscape","opera","links","lynx"};
				// This builds epiphany "$1"  || firefox "$1" and so on, so each browser is tried
				// only when the one before exits non-zero.
				StringBuffer cmd = new StringBuffer(); 
				for (int i=0; i<browsers.length; i++)
					cmd.append( (i==0  ? "" : " || " ) + browsers[i] +" \"$1\" ");
				// the url is passed as a positional argument so the shell never interprets it
				final Process shell = rt.exec(new String[]{"sh", "-c", cmd.toString(), "sh", url});
				// The shell exits non-zero when none of the browsers runs. It is waited for off the
				// event thread, since a browser that starts keeps it running until closed.
				new Thread() {
					public void run() {
						try {
							if (shell.waitFor() != 0) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										showBrowserError(parent);
									}
								});
							}
						} catch (InterruptedException e) {
							SsaUtils.getLogger().debug("Interrupted waiting for the browser", e);
						}
					}
				}.start();
			}
		}
		catch (IOException ioe) {
			// Failing to start the process is reported at once.
			showBrowserError(parent);
		}
	}

	private static void showBrowserError(Frame parent) {
		JOptionPane.showMessageDialog(parent, "The system failed to invoke your default web browser", "Browser Error", JOptionPane.ERROR_MESSAGE);
	}
}
