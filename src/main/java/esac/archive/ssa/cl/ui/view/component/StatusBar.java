/*
 * Status panel showing the logged-in user with an on/off icon, a red error message, an
 * archive-coloured message label, a progress bar and a logo, in four fixed-width columns. The
 * constructor builds the components and then calls updateStatusBar. updateStatusBar is also the
 * hook for login changes: it stores the user, rewrites the login text and swaps the icon.
 * updateErrorMsg, rePaint and showProgressBar each change one other part on its own.
 */
package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Color;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class StatusBar extends JPanel {
	
	private static final long serialVersionUID = 1648182371652756568L;
	
	private UserTO currentUser;
	private JLabel loginStatusLabel;
	private JLabel errorMsgLabel;
	private JLabel shoppingMsgLabel;
	/**
	 * Its range is 0 to 100, but only the indeterminate flag is changed here, by showProgressBar.
	 */
	final JProgressBar progressBar;

	public StatusBar(UserTO user) {
		setCurrentUser(user);

		progressBar = new JProgressBar(0, 100);
		progressBar.setIndeterminate(false);
		
		new JPanel();
		loginStatusLabel = ViewUtils.createLabel("");
		
		errorMsgLabel = ViewUtils.createLabel("");
		errorMsgLabel.setForeground(Color.RED);
		
		
		//Basket summary msg
		UIConfig.ColorsArchiveModel archiveColors = UIConfig.INSTANCE.getColorsArchive();
		
		shoppingMsgLabel = ViewUtils.createLabel("");
		shoppingMsgLabel.setForeground(archiveColors.getDark());
		
		JLabel esaLogo = ViewUtils.createLabelWithIcon("statusbar-esa-logo.jpg");
		
		CellConstraints cc = new CellConstraints();
		
		// Widths are pixel sizes from Utils.getRatioValue of the panels width with factors 0.4,
		// 0.4, 0.1 and 0.1, computed once here, so they do not follow later resizing.
		setLayout(new FormLayout(
				new ColumnSpec[] {
						//login name
						new ColumnSpec(ColumnSpec.LEFT,Sizes.pixel(Utils.getRatioValue(Utils.getIntPanelsWidth(), 0.4)) , 1),
						new ColumnSpec(ColumnSpec.LEFT,Sizes.pixel(Utils.getRatioValue(Utils.getIntPanelsWidth(), 0.4)) , 1),
						//progress bar
						new ColumnSpec(ColumnSpec.FILL,Sizes.pixel(Utils.getRatioValue(Utils.getIntPanelsWidth(), 0.1)) , 1),
						//logo
						new ColumnSpec(ColumnSpec.RIGHT,Sizes.pixel(Utils.getRatioValue(Utils.getIntPanelsWidth(), 0.1)), 1),
				},
				RowSpec.decodeSpecs("max(default;15dlu)")
		));
		
		add(this.loginStatusLabel, cc.xy(1, 1));
		add(this.errorMsgLabel, cc.xy(2, 1));
		add(this.shoppingMsgLabel, cc.xy(2, 1));
		add(progressBar, cc.xy(3, 1));
		
		add(esaLogo, new CellConstraints(4, 1, 1, 1, CellConstraints.DEFAULT,
				CellConstraints.DEFAULT, new Insets(0, 0, 0, 10)));
				
		// This runs last because it writes text and an icon into loginStatusLabel, which must
		// already exist.
		updateStatusBar(user);
	}

	// HELPERS -----------------------------------------------------------------

	private String getTextLabel() {
		if (getCurrentUser() == null)
			return "Not Logged In";
		// The date is the moment this text is built, not a login time from UserTO, so every
		// updateStatusBar call stamps it again.
		String date  =  DateFormat.getInstance().format(new Date()) ;
		return MessageFormat.format("{0} has logged in on {1}", getCurrentUser().getUserName(), date);
	}

	// HOOKS -------------------------------------------------------------------

	public void updateStatusBar(UserTO user) {
		// The user is stored first because getTextLabel and updateIcon read it back; null switches
		// to "Not Logged In" and the off icon.
		setCurrentUser(user);
		getLoginStatusLabel().setText(getTextLabel());

		updateIcon();
	}
	
	public void updateErrorMsg(String errorMsg) {
		getErrorMsgLabel().setText(errorMsg);
		getErrorMsgLabel().setToolTipText(errorMsg);
	}

	private void updateIcon() {
		ImageIcon icon = Utils.readImageIcon(
				getCurrentUser() == null ? "statusbar-user-off.png"
						: "statusbar-user-on.png");

		getLoginStatusLabel().setIcon(icon);
	}

	// GETTER & SETTER  --------------------------------------------------------
	
	public UserTO getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(UserTO currentUser) {
		this.currentUser = currentUser;
	}

	public JLabel getLoginStatusLabel() {
		return loginStatusLabel;
	}

	/**
	 * This only swaps the field; updates then go to the new label, while the label already added
	 * to the layout stays.
	 */
	public void setLoginStatusLabel(JLabel loginStatusLabel) {
		this.loginStatusLabel = loginStatusLabel;
	}
	
	public JLabel getErrorMsgLabel() {
		return errorMsgLabel;
	}
	
	public void setErrorMsgLabel(JLabel errorMsgLabel) {
		this.errorMsgLabel = errorMsgLabel;
	}
	
	/**
	 * Takes the colours of UIConfig again, after they change, and repaints.
	 */
	public void rePaint(){
		// Only the message label's colour is read again here; the red error colour never changes.
		shoppingMsgLabel.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());
		repaint();
	}

	public void showProgressBar(boolean state){
		// true starts the indeterminate animation; false shows the plain bar at its value, which
		// nothing here sets, so it stays at 0.
		progressBar.setIndeterminate(state);
	}
}
