/*
 * Builds the application's menu bar on a FormLayout: File, View, Windows, Actions, Tools and Help
 * menus, a contact button, and an optional Magic Animator menu whose items are read from a URL
 * given by a system property. The constructor builds the fixed menus first, then reads the
 * animator entries. Plain items and the button send their action command to actionPerformed, which
 * casts the main object to UISoho and calls the matching method. Animator items instead call
 * populateTimeAnimator through a proxy listener. The login, register, logout and pack-and-send
 * items are kept in fields so their enabled state can be switched later.
 */
package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.absi.modules.cl.samp.InteropMenuBuilder;
import esac.archive.absi.modules.cl.samp.InteropStatusMenu;
import esac.archive.absi.modules.cl.samp.RegistrationMenu;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class MenuBar extends JMenuBar implements ActionListener {
	
	private static final long serialVersionUID = 866447008696686775L;
	/**
	 * Must be a UISoho: buildMenuBar and actionPerformed cast it, and any other type fails with
	 * ClassCastException.
	 */
	private Object mainObject;
	/**
	 * One static instance is shared by every MenuBar to produce the grid positions passed to add.
	 */
	private static CellConstraints cc = new CellConstraints();
	private JMenuItem loginItem;
	private JMenuItem registerItem;
	private JMenuItem logoutItem;
	private JMenuItem packageAndSendItem;

	public MenuBar(Object mainObject) throws UIArchiveException {
		this.mainObject = mainObject;
		//initialize and build the menu bar
		new JMenuBar();
		// Must run first: it installs the FormLayout, and setMagicAnimatorCombinations places its
		// menu in column 13 of that layout.
		buildMenuBar();
		
		setMagicAnimatorCombinations();
	}
	
	private void buildMenuBar() throws UIArchiveException {
		// Fifteen columns: odd columns 1 to 11 hold the six menus with 2dlu gaps, column 12 grows
		// to push the rest right, column 13 takes the animator menu and column 14 the contact
		// button.
		setLayout(new FormLayout("pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu:grow, 1dlu, pref, 2dlu","pref"));
		//File
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		//Exit
		JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.setMnemonic('E');
		// Each action command equals the text that actionPerformed compares against, so renaming
		// one without the other silently breaks the item.
		exitItem.setActionCommand("Exit");
		exitItem.addActionListener(this);
		fileMenu.add(exitItem);
		add(fileMenu, cc.xy(1, 1));
		
		//View
		JMenu viewMenu = new JMenu("View");
		viewMenu.setMnemonic('V');
		//Default View
		JMenuItem defaultItem = new JMenuItem("Default View");
		defaultItem.setMnemonic('O');
		defaultItem.setAccelerator(KeyStroke.getKeyStroke("control D"));
		defaultItem.setActionCommand("Default View");
		defaultItem.addActionListener(this);
		//Open Config UI
		JMenuItem configItem = new JMenuItem("Config UI");
		configItem.setMnemonic('1');
		configItem.setAccelerator(KeyStroke.getKeyStroke("control C"));
		configItem.setActionCommand("Config UI");
		configItem.addActionListener(this);
		
		viewMenu.add(defaultItem);
		viewMenu.add(configItem);
		add(viewMenu, cc.xy(3, 1));
		
		//Windows
		JMenu windowsMenu = new JMenu("Windows");
		windowsMenu.setMnemonic('W');
		//Search
		JMenuItem searchItem = new JMenuItem("Search");
		searchItem.setMnemonic('S');
		searchItem.setActionCommand("Search");
		searchItem.addActionListener(this);
		//Results
		JMenuItem resultsItem = new JMenuItem("Results");
		resultsItem.setMnemonic('R');
		resultsItem.setActionCommand("Results");
		resultsItem.addActionListener(this);
		//Baskets
		JMenuItem shoppingItem = new JMenuItem("Shopping Basket");
		shoppingItem.setMnemonic('B');
		shoppingItem.setActionCommand("Shopping Basket");
		shoppingItem.addActionListener(this);
		//Overview
		JMenuItem shoppingOverviewItem = new JMenuItem("Shopping Basket Overview");
		shoppingOverviewItem.setMnemonic('O');
		shoppingOverviewItem.setActionCommand("Shopping Basket Overview");
		shoppingOverviewItem.addActionListener(this);
		//Animator
		JMenuItem animatorItem = new JMenuItem("Time Animator");
		animatorItem.setMnemonic('T');
		animatorItem.setActionCommand("Time Animator");
		animatorItem.addActionListener(this);
		//Log Console
		JMenuItem logItem = new JMenuItem("Log Console");
		logItem.setMnemonic('L');
		logItem.setActionCommand("Log Console");
		logItem.addActionListener(this);
		//Add to Windows
		windowsMenu.add(searchItem);
		windowsMenu.add(resultsItem);
		windowsMenu.add(shoppingItem);
		windowsMenu.add(shoppingOverviewItem);
		windowsMenu.add(animatorItem);
		windowsMenu.add(logItem);
		add(windowsMenu, cc.xy(5, 1));
		
		//Actions
		JMenu actionsMenu = new JMenu("Actions");
		actionsMenu.setMnemonic('A');
		//Login
		loginItem = new JMenuItem("Login");
		loginItem.setMnemonic('L');
		loginItem.setActionCommand("Login");
		loginItem.addActionListener(this);
		//Register
		registerItem = new JMenuItem("Register/Edit User Details");
		registerItem.setMnemonic('R');
		registerItem.setActionCommand("Register/Edit User Details");
		registerItem.addActionListener(this);
		//Logout
		logoutItem = new JMenuItem("Logout");
		// setMnemonic(char) maps a lowercase letter to its uppercase key, so this is the O key,
		// not clashing with Login's L.
		logoutItem.setMnemonic('o');
		logoutItem.setActionCommand("Logout");
		logoutItem.addActionListener(this);
		//Clear Cache
		JMenuItem clearItem = new JMenuItem("Clear Cache");
		clearItem.setActionCommand("Clear Cache");
		clearItem.addActionListener(this);
		//Add to Actions
		actionsMenu.add(loginItem);
		actionsMenu.add(registerItem);
		actionsMenu.add(logoutItem);
		actionsMenu.addSeparator();
		actionsMenu.add(clearItem);
		add(actionsMenu, cc.xy(7, 1));

		//Tools
		JMenu toolsMenu = new JMenu("Tools");
		toolsMenu.setMnemonic('T');
		// The blocks are passed to InteropMenuBuilder in this order: registration, then status.
		List menuBlocks = new LinkedList();
		//add Registration and Status
		RegistrationMenu registrationMenu = new RegistrationMenu(((UISoho)mainObject).getInterop(), ((UISoho)mainObject).getAssociatedFrame());
		InteropStatusMenu statusMenu = new InteropStatusMenu(((UISoho)mainObject).getInterop(), "jsamp", SsaViewUtils.getDefaultFrameIcon());
		menuBlocks.add(registrationMenu);
		menuBlocks.add(statusMenu);
		InteropMenuBuilder interopMenu = new InteropMenuBuilder("Interoperability", ((UISoho)mainObject).getInterop(), menuBlocks);
		
		JMenuItem memoryItem = new JMenuItem("Memory Monitor");
		memoryItem.setMnemonic('M');
		memoryItem.setActionCommand("Memory Monitor");
		memoryItem.addActionListener(this);
		
		packageAndSendItem = new JMenuItem("Pack and Send");
		packageAndSendItem.setMnemonic('P');
		packageAndSendItem.setActionCommand("Pack and Send");
		packageAndSendItem.addActionListener(this);
		// Pack and Send starts disabled; only setEnabledPackAndSend turns it on.
		packageAndSendItem.setEnabled(false);
		
		//add to Tools
		toolsMenu.add(interopMenu);
		toolsMenu.add(memoryItem);
		toolsMenu.add(packageAndSendItem);
		add(toolsMenu, cc.xy(9, 1));
		
		//Help
		try{
			// If the help factory cannot be obtained, the Help menu is left out, column 11 stays
			// empty, and only a message without the exception is logged.
			JMenuItem contentsItem = SsaUtils.getHelpFactory().createHelpMenuItem();
			JMenu helpMenu = new JMenu("Help");
			helpMenu.setMnemonic('H');
			helpMenu.add(contentsItem);
			add(helpMenu, cc.xy(11, 1));
		}catch(Exception e){
			SsaUtils.getLogger().error("Error getting helpFactory in menu bar creation");
		}
		
		//Contact
		JButton contactButton = ComponentFactory.createIconButton(SsaUtils.getPathImage("email.png"), "Contact SSA Desktop");
		contactButton.setActionCommand("Contact SSA Desktop");
		contactButton.addActionListener(this);
        // Placed in column 14 and right-aligned, after the growing column, so it sits at the far
        // right.
        add(contactButton, cc.xy(14,1, "right, center"));
	}

	private void setMagicAnimatorCombinations(){
		String urlMagic = System.getProperty("magicAnimatorConfigURL");
		// Without the property, no animator menu is added and the bar keeps only the fixed menus.
		if(urlMagic == null){
			SsaUtils.getLogger().error("[MenuBar.setMagicAnimatorCombinations]magicAnimatorConfigURL property is null");
			return;
		}
		SsaUtils.getLogger().debug("[MenuBar.setMagicAnimatorCombinations] Starting");
		JMenu menuMagicAnimatorElement;
		String str;
		// Counts accepted lines only; it numbers each item and picks its Alt+digit accelerator.
		int index = 0;
		
		// The menu has an empty title.
		menuMagicAnimatorElement = new JMenu("");
		menuMagicAnimatorElement.setVisible(true);
		try{
            URL url = new URL(urlMagic);
            BufferedReader in = new BufferedReader(
            new InputStreamReader(url.openStream()));
            // The reader is closed even when a line fails partway.
            try{
            // Reading stops at end of stream or after 10 accepted items, keeping accelerators
            // within Alt+0 to Alt+9. Rejected lines do not raise the count, and because readLine
            // runs before the index test, one more line is read and dropped when the cap is hit.
            while ( ((str = in.readLine()) != null) && (index!=10) ){
           		JMenuItem jmenuItem = processMagicAnimatorCombination(str, index);
           		if(jmenuItem != null){
           			SsaUtils.getLogger().info(new StringBuffer("[MenuBar.setMagicAnimatorCombinations] Adding item ").append(str).toString());
           			menuMagicAnimatorElement.add(jmenuItem);
           			index++;
           		}
           }
            }finally{
           in.close();
            }
        }
        catch(Exception e){
        	// A bad URL or read failure is only logged. Items accepted before the failure stay, so
        	// if the stream breaks after three items the menu still shows items 0 to 2.
        	SsaUtils.getLogger().warn(new StringBuffer("[MenuBar.setAnimatorMagicCombinations] ").append(" Exception: ").append(e.getMessage()).toString());
        }
		// The menu is added only when at least one item was accepted.
		if(index>0)add(menuMagicAnimatorElement, cc.xy(13, 1));
	}
	private JMenuItem processMagicAnimatorCombination(String line, int index){
		String[] itemsLine = null;
		// A line needs at least three comma-separated fields (filters, begin date, end date);
		// further fields are ignored, and lines that Utils.isEmpty rejects are skipped.
		if(!Utils.isEmpty(line) && ((itemsLine=line.split(","))).length>=3){
			try{
				// Filters within the first field are separated by hyphens, so "A-B" gives the list
				// [A, B].
				String[] filters = itemsLine[0].trim().split("-");
				Date beginDate = Constants.MAGIC_ANIMATOR_DATE_FORMAT.parse(itemsLine[1].trim());
				Date endDate = Constants.MAGIC_ANIMATOR_DATE_FORMAT.parse(itemsLine[2].trim());
				MagicAnimatorModel magicAnimatorObject = new MagicAnimatorModel(beginDate, endDate, Arrays.asList(filters));
				return createMagicAnimatorCombinationItem(magicAnimatorObject, index);
			}catch(Exception e){
				SsaUtils.getLogger().error("[MenuBar.processMagicAnimatorCombination] Exception", e);
			}
		}
		return null;
	}
	private  JMenuItem createMagicAnimatorCombinationItem(MagicAnimatorModel magicObject, int index){
		// The label carries the index, so the first accepted line becomes "Magic Animator 0".
		JMenuItem item = new JMenuItem(new StringBuffer("Magic Animator ").append(index).toString());
         // The key codes of the digits follow VK_0, so index 3 gives Alt+3.
         item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_0+index, InputEvent.ALT_MASK));
		// The listener comes from ProxyListener.makeProxy with mainObject, "populateTimeAnimator"
		// and this item's MagicAnimatorModel.
		item.addActionListener((ActionListener) ProxyListener.makeProxy(mainObject, "populateTimeAnimator", ActionListener.class, new Object[] {magicObject}));
		return item;
	 }
	/**
	 * Dispatches on the action command string; a command matching no branch does nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		UISoho uiSoho = ((UISoho)mainObject);
		if(e.getActionCommand().equals("Exit")){
			uiSoho.exit(e);
		}else if(e.getActionCommand().equals("Default View")){
			uiSoho.setDefaultView(e);
		}else if(e.getActionCommand().equals("Config UI")){
			uiSoho.configSkinView(e);
		}else if((e.getActionCommand().equals("Search")) || (e.getActionCommand().equals("Results")) || (e.getActionCommand().equals("Time Animator")) ||
				(e.getActionCommand().equals("Shopping Basket")) || (e.getActionCommand().equals("Log Console"))){
			// These five commands are passed through unchanged as the view name.
			uiSoho.showView(e.getActionCommand());
		}else if(e.getActionCommand().equals("Shopping Basket Overview")){
			// The basket opens on its overview.
			uiSoho.showView("Shopping Basket");
		}else if(e.getActionCommand().equals("Login")){
			uiSoho.doLogin(e);
		}else if(e.getActionCommand().equals("Register/Edit User Details")){
			uiSoho.doRegister(e);
		}else if(e.getActionCommand().equals("Logout")){
			uiSoho.doLogout(e);
		}else if(e.getActionCommand().equals("Clear Cache")){
			uiSoho.doClearCache(e);
		}else if(e.getActionCommand().equals("Memory Monitor")){
			uiSoho.showMemoryMonitor(e);
		}else if(e.getActionCommand().equals("Pack and Send")){
			uiSoho.doExpressShoppingBasket();
		}else if(e.getActionCommand().equals("Contact SSA Desktop")){
			// The frame is the parent of the error dialog that showInBrowser shows if no browser
			// can be started.
			SsaViewUtils.showInBrowser(SsaUtils.getMenuHelpContactURL(), uiSoho.getAssociatedFrame());
		}
	}

	/**
	 * loginItem is set in buildMenuBar, so these setters work on any constructed MenuBar.
	 */
	public void setEnabledLogin(boolean enable){
		loginItem.setEnabled(enable);
	}
	public void setEnabledRegister(boolean enable){
		registerItem.setEnabled(enable);
	}
	public void setEnabledLogout(boolean enable){
		logoutItem.setEnabled(enable);
	}
	public void setEnabledPackAndSend(boolean enable){
		packageAndSendItem.setEnabled(enable);
	}
}
