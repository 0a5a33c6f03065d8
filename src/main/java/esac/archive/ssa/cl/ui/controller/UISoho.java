/*
 * Main window controller of the archive client: main prepares time zone and combo data, then
 * builds an instance on the Swing event thread, and the create* and configureUI methods called
 * from the super class supply the frame settings, bars, views and docking adapter. createViewMap
 * builds every panel into the fields below; setDefaultView then arranges the docked ones into a
 * main tab, report, details and console split, while login, postcard, skin and data availability
 * panels open as floating windows. Shared state ties the pieces together: currentUser drives the
 * status bar and the login and logout items, focusedResultsView follows the shown tab, and
 * resultsViewCounter numbers new result views per name. createViewMap must run before
 * setDefaultView and the adapter, which dereference the views it creates.
 */
package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.ssa.cl.ui.helper.CacheHandler;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.ssa.cl.ui.view.component.StatusBar;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.samp.Interop;
import esac.archive.absi.modules.cl.widgets.memorymonitor.MemoryMonitor;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.ComboDataHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.component.MenuBar;
import esac.archive.ssa.cl.ui.view.component.PostCardContextualMenuFactory;
import esac.archive.ssa.cl.ui.view.component.ToolBar;
import esac.archive.ssa.cl.ui.view.panel.ConfigSkinView;
import esac.archive.ssa.cl.ui.view.panel.ConsoleView;
import esac.archive.ssa.cl.ui.view.panel.DataAvailabilityView;
import esac.archive.ssa.cl.ui.view.panel.LoginView;
import esac.archive.ssa.cl.ui.view.panel.PostCardView;
import esac.archive.ssa.cl.ui.view.panel.ReportView;
import esac.archive.ssa.cl.ui.view.panel.ResultDetailsView;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.cl.ui.view.panel.ShoppingBasketView;
import esac.archive.ssa.cl.ui.view.panel.TimeAnimatorView;
import esac.archive.ssa.cl.ui.view.panel.UserDetailsView;
import esac.archive.ssa.cl.ui.view.panel.search.SearchView;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.WindowBar;
import net.infonode.docking.properties.TabWindowProperties;
import net.infonode.util.Direction;

/**
 * Holds one field per panel so that action handlers, the docking adapter and observer callbacks
 * can all reach the views built in createViewMap.
 */
public class UISoho extends AbstractUIArchive {

	private SearchView searchView;

	private ResultDetailsView resultsDetailsView;

	private UserDetailsView userDetailsView;

	private LoginView loginView;

	private ReportView reportView;

	private ConsoleView consoleView;

	private PostCardView postCardView;

	private ConfigSkinView configSkinView;

	private ShoppingBasketView shoppingBasketView;

	private TimeAnimatorView timeAnimatorView;

	private DataAvailabilityView dataAvailabilityView;

	/**
	 * Replaced by a new TabWindow on every setDefaultView call, so a reference taken earlier can
	 * point at a tab that is no longer in the layout.
	 */
	public TabWindow mainTab;

	/**
	 * Passed with loginView to createArchiveFloatingWindow each time performLogin shows the login
	 * panel.
	 */
	protected FloatingWindow loginWindow;

	private FloatingWindow postCardWindow;

	private FloatingWindow configSkinWindow;

	private FloatingWindow dataAvailabilityWindow;

	private UserTO currentUser;

	/**
	 * Starts at Constants.DEFAULT_PAGE_SIZE and changes only through setPageSize.
	 */
	private Integer pageSize = Constants.DEFAULT_PAGE_SIZE;

	/**
	 * Raw map from a result view name to the next Integer id for that name; created lazily on the
	 * first getResultsViewId call.
	 */
	private Map resultsViewCounter;

	/**
	 * Built on the first showMemoryMonitor call and reused afterwards.
	 */
	private MemoryMonitor memoryMonitor;

	// The focused result view.
	private ResultsView focusedResultsView;

	/**
	 * Assigned in createMenuBar just before the MenuBar is built, and read back through
	 * getInterop.
	 */
	private Interop interop;

	/**
	 * super() runs first, then the access log is written and the logout item is disabled on the
	 * menu bar that getCastedMenuBar reads from the super class.
	 */
	public UISoho() {
		super();

		doInsertAccessLog();
		configureComponents();
	}

	/**
	 * Configures the menu bar.
	 */
	private void configureComponents() {
		// disables the logout menu item.
		getCastedMenuBar().setEnabledLogout(false);
	}

	/**
	 * Main entry
	 */

	public static void main(String args[]) throws Exception {

		// Any failure during start-up, including one thrown inside invokeAndWait, ends up here. It
		// is reported and the process exits with status 1.
		try {

			// TimeZone GMT
			TimeZone tzGMT = TimeZone.getTimeZone("GMT0");
			// Setting the JVM default before anything is built makes every later default-zone date
			// conversion in the client use GMT.
			TimeZone.setDefault(tzGMT);

			// Start up

			SplashWindow.setProgressMessage("Starting " + SsaUtils.getArchiveName() + "...");

			// loads the combo data before building the UI.
			ComboDataHandler.getInstance().loadComboData();

			// loadComboData has already run on the main thread at this point, before any view is
			// constructed.
			SplashWindow.setProgressMessage("Building " + SsaUtils.getArchiveName() + "...");

			// invokeAndWait blocks the main thread until the constructor has finished on the event
			// dispatch thread.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					new UISoho();
				}
			});

		} catch (Exception e) {
			// The stack trace goes to stderr, the error level of the logger gets a fixed message
			// and only the debug level receives the exception itself.
			e.printStackTrace();

			SplashWindow.disposeSplash();

			SsaUtils.getLogger().error("Error loading the application.");
			SsaUtils.getLogger().debug(SsaUtils.getPathMethod("main", UISoho.class), e);

			SsaViewUtils.showError(e, "Starting up " + SsaUtils.getArchiveName(),
					null);
			System.exit(1);

		}

	}

	/**
	 * UIConfig.INSTANCE.configureUI runs first because the title and resizable flag read on the
	 * next lines come from it.
	 */
	public void configureUI() throws Exception {

		UIConfig.INSTANCE.configureUI();

		getAssociatedFrame().setTitle(UIConfig.INSTANCE.getTitle());

		getAssociatedFrame().setResizable(UIConfig.INSTANCE.getResizable());

		getAssociatedFrame().setIconImage(SsaViewUtils.getDefaultFrameIcon());

	}

	/**
	 * Called from the super class to create the menu bar
	 */
	public JMenuBar createMenuBar() throws Exception {

		// The SAMP Interop gets fixed names plus an icon and documentation URL read from the UI
		// properties and cast to String.
		setInterop(new Interop("SSA", "SOHO Science Archive", (String) SsaUtils
				.getUIProperty("samp.icon"), (String) SsaUtils
				.getUIProperty("samp.documentation.url")));

		return new MenuBar(this);
	}

	/**
	 * Called from the super class to create the status bar
	 * 
	 */
	public Component createStatusBar() {

		// Built with the user known at this moment; later changes reach the status bar through
		// setCurrentUser.
		return new StatusBar(getCurrentUser());

	}

	/**
	 * Called from the super class to create the tool bar
	 */
	public JToolBar createToolBar() throws Exception {

		return new ToolBar(this);
	}

	/**
	 * Creates the docked and floating views and registers the docked ones in
	 * the view map.
	 */
	public void createViewMap() throws Exception {

		// Only views added to this list are docked; their order here fixes their ids in the view
		// map.
		List views = new ArrayList();

		// An existing floatingViews list is appended to rather than replaced.
		if (this.floatingViews == null) {
			this.floatingViews = new ArrayList();
		}

		searchView = new SearchView(this);
		views.add(searchView);

		shoppingBasketView = new ShoppingBasketView(this);
		views.add(shoppingBasketView);

		// Not added to views: the postcard panel is shown only in a floating window.
		postCardView = new PostCardView(this, UIConfig.INSTANCE
				.getBigPostcardDimension());

		resultsDetailsView = new ResultDetailsView(this);
		views.add(resultsDetailsView);

		userDetailsView = new UserDetailsView(this);
		views.add(userDetailsView);

		// The console is created at the logger's current level.
		consoleView = new ConsoleView(SsaUtils.getLogger().getLevel());
		views.add(consoleView);

		reportView = new ReportView(this);
		views.add(reportView);

		timeAnimatorView = new TimeAnimatorView(this);
		views.add(timeAnimatorView);

		configSkinView = new ConfigSkinView(this);

		loginView = new LoginView(this);

		dataAvailabilityView = new DataAvailabilityView(this);

		this.floatingViews.add(loginView);
		this.floatingViews.add(postCardView);
		this.floatingViews.add(configSkinView);
		this.floatingViews.add(dataAvailabilityView);

		// Ids run from zero in insertion order: search 0, shopping basket 1, result details 2,
		// user details 3, console 4, report 5, time animator 6.
		int cont = 0;

		Iterator it = views.iterator();
		while (it.hasNext()) {
			this.viewMap.addView(cont++, (View) it.next());
		}

	}

	public DockingWindowAdapter createDockingWindowAdapter() throws Exception {

		return new DockingWindowAdapter() {

			// Views are matched by comparing window.toString() with the details view title;
			// closing an undocked details view leaves the frame width alone.
			public void windowClosed(DockingWindow window) {

				// updates the frame size.
				if (!window.isUndocked()
						&& window.toString().equals(
								resultsDetailsView.getTitle())) {

					setDefaultFrameWidth();
				}

				// Runs for every closed window, so the Close All Results button and the default
				// view follow the number of remaining result views.
				updateCloseAllResultViewsButton(window.toString());

			}

			public void windowClosing(DockingWindow window) {

				// Keeps the selected window of mainTab, clears the selection with -1 and then
				// gives focus back to the kept window, whichever window is closing.
				DockingWindow tmpSelectedWindow = mainTab.getSelectedWindow();

				mainTab.setSelectedTab(-1);
				tmpSelectedWindow.restoreFocus();
			}

			public void windowDocking(DockingWindow window) {

				// The frame takes the details width while the details view is docked and returns
				// to the configured screen width when it is undocked or closed.
				if (window.toString()
						.equals(resultsDetailsView.getTitle())) {

					setFrameSizeWidthDetails();
				}
			}

			public void windowUndocking(DockingWindow window) {

				// updates the frame size.
				if (window.toString().equals(resultsDetailsView.getTitle())) {

					setDefaultFrameWidth();
				}

				// Any undocking window name is passed on; showAdjacentResultViewName acts only
				// when it matches a result view title in mainTab.
				showAdjacentResultViewName(window.toString());
			}
		};
	}

	/**
	 * Set the default UI, with the default view
	 */
	public void setDefaultView(Boolean repaint) {

		// A fresh TabWindow is built on each call, so setTabListeners below has to register its
		// listeners again.
		this.mainTab = new TabWindow();

		// the order of the views will be the order that they will appear.
		this.mainTab.addTab(searchView, 0);
		// Tab indexes 0 to 3 give search, shopping basket, user details and time animator.
		this.mainTab.addTab(shoppingBasketView, 1);
		this.mainTab.addTab(userDetailsView, 2);
		this.mainTab.addTab(timeAnimatorView, 3);

		setTabListeners();

		setMainTabProperties();

		// Left 70% of a side-by-side split holds mainTab above reportView (85% to 15%); the right
		// side holds resultsDetailsView.
		SplitWindow mainWindow = new SplitWindow(true, 0.7f, new SplitWindow(
				false, 0.85f, mainTab, reportView), resultsDetailsView);

		// The whole work area takes the top 80%, with the console below it.
		rootWindow.setWindow(new SplitWindow(false, 0.8f, mainWindow, consoleView));
		WindowBar windowBar = rootWindow.getWindowBar(Direction.DOWN);

		// Emptying the bottom window bar first stops repeated setDefaultView calls from stacking
		// console tabs there.
		while (windowBar.getChildWindowCount() > 0) {
			windowBar.getChildWindow(0).close();
		}
		windowBar.addTab(consoleView);

		// the following views start closed.
		resultsDetailsView.close();
		// These views are part of the layout but start closed; showView brings them back.
		userDetailsView.close();
		shoppingBasketView.close();
		timeAnimatorView.close();
		reportView.close();

		showDefaultView();

		// updates the UI if the repaint is true
		if (repaint) {

			// Only the user-triggered reset passes true; it repaints the views, clears the search
			// form and repaints the status bar.
			rePaintViews();

			// Reset search view
			searchView.reset();

			((StatusBar) this.statusBar).rePaint();

		}

		// Every call resizes the frame to the configured screen size and centres it.
		this.setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
	}

	public UserTO getCurrentUser() {
		return currentUser;
	}

	public ReportView getReportView() {
		return reportView;
	}

	/**
	 * A null user means logged out: logout is enabled only while a user is set and login only
	 * while none is.
	 */
	public void setCurrentUser(UserTO currentUser) {
		this.currentUser = currentUser;

		((StatusBar) getStatusBar()).updateStatusBar(currentUser);
		userDetailsView.updateUser(getCurrentUser());

		getCastedMenuBar().setEnabledLogout(currentUser != null);
		getCastedMenuBar().setEnabledLogin(currentUser == null);
	}

	public ResultDetailsView getResultDetailsView() {
		return resultsDetailsView;
	}

	public PostCardView getPostCardView() {
		return postCardView;
	}

	public MenuBar getCastedMenuBar() {
		return (MenuBar) super.menuBar;
	}

	public StatusBar getCastedStatusBar() {
		return (StatusBar) super.statusBar;
	}

	public ToolBar getCastedToolBar() {
		return (ToolBar) super.toolBar;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Interop getInterop() {
		return interop;
	}

	public void setInterop(Interop interop) {
		this.interop = interop;
	}

	/**
	 * Gets the Results View.
	 */
	public ResultsView getResultView(String nameView) {

		// Looks the view up by name under the whole root window; windowShown below treats a null
		// result as no result view.
		return SsaUtils.findResultView(this.rootWindow, nameView);
	}

	/**
	 * Calculates the id for a new result view using the nameResultView as
	 * counter key.
	 * 
	 */
	public Integer getResultsViewId(String nameResultView) {
		// Per-name counter: a name missing from the map, or for which isFamilyResultView is false,
		// restarts at MINIMUM_COUNTER_VIEW.
		if (resultsViewCounter == null) {
			resultsViewCounter = new HashMap();
		}
		// initialize the nameResultView counter if it don't exist.
		if (resultsViewCounter.containsKey(nameResultView)
				&& SsaUtils.isFamilyResultView(rootWindow, nameResultView)) {
		} else {
			resultsViewCounter.put(nameResultView,
					Constants.MINIMUM_COUNTER_VIEW);
		}

		// Restart the counter
		if (((Integer) resultsViewCounter.get(nameResultView))
				.compareTo(Constants.MAXIMUM_COUNTER_VIEW) == 0) {
			// A stored MAXIMUM_COUNTER_VIEW is replaced by the minimum before it is read, so ids
			// cycle and the maximum itself is not handed out.
			resultsViewCounter.put(nameResultView,
					Constants.MINIMUM_COUNTER_VIEW);
		}

		Integer value = (Integer) resultsViewCounter.get(nameResultView);
		// Returns the stored value and keeps one more; starting from the minimum m, calls return
		// m, m+1, m+2 for the same name.
		resultsViewCounter.put(nameResultView, new Integer(value.intValue() + 1));

		return value;
	}

	public void setDefaultFrameSize() {
		setFrameSize(UIConfig.INSTANCE.getScreenSize(), true);
	}

	/**
	 * Changes only the width, keeping the current height, and does not recentre the frame.
	 */
	public void setDefaultFrameWidth() {
		Dimension newDimension = new Dimension(UIConfig.INSTANCE
				.getScreenSize().width, this.getAssociatedFrame().getHeight());
		setFrameSize(newDimension, false);
	}

	/**
	 * validate after setSize makes the frame lay out its contents again at the new size; centring
	 * is optional.
	 */
	private void setFrameSize(Dimension frameSize, boolean centerFrame) {

		this.getAssociatedFrame().setSize(frameSize);
		this.getAssociatedFrame().validate();

		if (centerFrame) {
			ViewUtils.centerWindowOnScreen(this.getAssociatedFrame());
		}

	}

	/**
	 * Customized to show just the results details view.
	 */
	private void setFrameSizeWidthDetails() {
		Dimension newDimension = new Dimension(UIConfig.INSTANCE
				.getScreenWidthDetailsSize().width, this
				.getAssociatedFrame().getHeight());
		setFrameSize(newDimension, false);
	}

	/**
	 * Hides the close, undock, minimize and maximize buttons of the main tab.
	 */
	private void setMainTabProperties() {

		// The tab window buttons are hidden, so the main tab itself cannot be closed, undocked,
		// minimized or maximized from its header.
		TabWindowProperties tabProps = this.mainTab.getTabWindowProperties();

		tabProps.getCloseButtonProperties().setVisible(false);
		tabProps.getUndockButtonProperties().setVisible(false);
		tabProps.getMinimizeButtonProperties().setVisible(false);
		tabProps.getMaximizeButtonProperties().setVisible(false);

	}

	/**
	 * Set observers on the close button.
	 * 
	 * @param resultViewName
	 *            name of the result view that will get the object.
	 * 
	 */
	public void setResultsToolbarListener(String resultViewName) {
		((ToolBar) this.toolBar).setResultButtonAsObserver(
				this.tabWindowListener, resultViewName);
	}

	/**
	 * Base listeners are attached first, then the focus tracker, then the tool bar buttons are
	 * bound to tabWindowListener.
	 */
	public void setTabListeners() {
		super.setTabListeners(this.mainTab);

		// Keeps focusedResultsView in step with the shown window. It is null when that window is
		// not a result view. Each TabWindow that setDefaultView creates gets it here.
		this.mainTab.addListener(new DockingWindowAdapter() {
			public void windowShown(DockingWindow window) {
				focusedResultsView = SsaUtils.findResultView(
						rootWindow, window.toString());
				// Pack and Send is enabled only when the shown tab is a result view authorized for
				// the express shopping basket.
				getCastedMenuBar().setEnabledPackAndSend(
						(focusedResultsView != null)
								&& focusedResultsView
										.isExpressShoppingBasketAuthorized());
			}
		});

		// Sets Button as Observer
		((ToolBar) this.toolBar).setButtonsAsObservers(this.tabWindowListener);

	}

	public void updateCloseAllResultViewsButton(String nameResultView) {

		// Counts the result views found under the root window with a null name filter.
		int numberOfViewInMainTab = SsaUtils.findResultViewList(
				this.rootWindow, null).size();

		// With no result views left the button is disabled and the search view is shown; otherwise
		// the button is enabled and focus moves next to the named view.
		if (numberOfViewInMainTab == 0) {
			getCastedToolBar().setEnableButton(false,
					"Close All Results");
			showDefaultView();
		} else {

			getCastedToolBar().setEnableButton(true,
					"Close All Results");

			if (!Utils.isEmpty(nameResultView)) {
				showAdjacentResultViewName(nameResultView);
			}
		}
	}

	/**
	 * Close all the result views.
	 * 
	 */
	public void closeAllResults() {

		int answer = JOptionPane
				.showConfirmDialog(
						this.getAssociatedFrame(),
						"Please, confirm you want to close all the Result Views.",
						"Close All Result Views", JOptionPane.YES_NO_OPTION);
		// Only an explicit Yes closes the views.
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}

		// The first tab is selected before the result views are closed.
		this.mainTab.setSelectedTab(0);

		List views = SsaUtils.findResultViewList(this.rootWindow, null);

		for (int i = 0; i < views.size(); i++) {
			((ResultsView) views.get(i)).close();
		}

	}

	/**
	 * Shows the skin configuration window.
	 * 
	 * @param e
	 */
	public void configSkinView(ActionEvent e) {
		// The panel is reset before each showing.
		configSkinView.reset();
		createArchiveFloatingWindow(configSkinWindow, configSkinView);
	}

	/** Clear cache memory */
	public void doClearCache(ActionEvent e) {

		CacheHandler.clear();

		JOptionPane.showMessageDialog(getAssociatedFrame(),
				"Cache memory has been cleared!");
	}

	/**
	 * inserts access log.
	 * 
	 */
	private void doInsertAccessLog() {

		// At development time no access log is written.
		if (SsaUtils.isDevTime()) {
			return;
		}

		// A failure is only logged, so the constructor still finishes.
		try {
			ActionHandler.doInsertAccessLog(this.getCurrentUser());
		} catch (Exception e) {
			SsaUtils.getLogger().error("Error inserting the access log.");
			SsaUtils.getLogger().debug(
					SsaUtils.getPathMethod("doInsertAccessLog", UISoho.class),
					e);
		}

	}

	public void doLogin(ActionEvent e) {

		// Login from the menu passes no caller component.
		performLogin(null);
	}

	/**
	 * Requests an express shopping basket for the focused results view.
	 */
	public void doExpressShoppingBasket() {
		if (this.focusedResultsView == null) {
			return;
		}
		this.focusedResultsView.doExpressShoppingBasket();
	}

	/**
	 * Shows the login window, passing the callerComponent to the login view.
	 */
	public void performLogin(AuthenticatedComponent callerComponent) {
		// The caller is stored and the panel reset before the floating window is shown.
		loginView.setCallerComponent(callerComponent);
		loginView.reset();
		createArchiveFloatingWindow(loginWindow, loginView);

	}

	public void doLogout(ActionEvent e) {

		int answer = JOptionPane
				.showConfirmDialog(
						this.getAssociatedFrame(),
						"Please, confirm you want to leave the application",
						"Logout", JOptionPane.YES_NO_OPTION);

		// A confirmed logout with nobody logged in does nothing.
		if (answer == JOptionPane.YES_OPTION && this.getCurrentUser() != null) {

			SsaUtils.getLogger().info(this.getCurrentUser().getUserName() + " has left SSA.");

			this.setCurrentUser(null);

		}

	}

	public void doRegister(ActionEvent e) {

		showRegisterView();
	}

	public void exit(ActionEvent e) {

		int answer = JOptionPane
				.showConfirmDialog(this.getAssociatedFrame(),
						"Please, confirm you want to leave the application",
						"Exit " + SsaUtils.getArchiveName(), JOptionPane.YES_NO_OPTION);

		// closeFrame runs only on Yes; No or closing the dialog keeps the application running.
		if (answer == JOptionPane.YES_OPTION) {

			closeFrame();

		}

	}

	/**
	 * Sets the Filters of the timeAnimatorPanel given a MagicObject.
	 * 
	 * @param e
	 * @param magicObject
	 */

	public void populateTimeAnimator(ActionEvent e, MagicAnimatorModel magicObject) {

		timeAnimatorView.fillFilters(magicObject);

	}

	public void setDefaultView(ActionEvent e) {

		int answer = JOptionPane
				.showConfirmDialog(
						this.getAssociatedFrame(),
						"Please, confirm you want to set the default colours. Views will be reseted!",
						"Setting Default UI Layout",
						JOptionPane.OK_CANCEL_OPTION);

		// Only an explicit OK resets the layout.
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}

		// The saved layout file is deleted and the in-memory config reset before the layout is
		// rebuilt with repaint on.
		UIConfig.INSTANCE.deleteUIConfigFile();
		UIConfig.INSTANCE.reset();
		setDefaultView(Boolean.TRUE);
	}

	/**
	 * Shows the initial view.
	 */
	public void showDefaultView() {

		showView(searchView);

		// Sets the default tab.
		this.mainTab.setSelectedTab(0);
	}

	public void showDataAvailability() {

		// The panel is refreshed only when it is not already on screen, so an open window keeps
		// its content.
		if (!dataAvailabilityView.isShowing()) {
			dataAvailabilityView.updatePanel();
		}

		createArchiveFloatingWindow(dataAvailabilityWindow,
				dataAvailabilityView);
	}

	/**
	 * Shows the report.
	 * 
	 */
	public void showReportView(Map errorMap) {
		// updates the reportView
		this.reportView.updatePanel(errorMap);
		this.showView(reportView);
	}

	public void showFirstResultView() {

		// Focus goes to the first result view in tab order; with none a message is shown instead.
		for (int i = 0; i < this.mainTab.getChildWindowCount(); i++) {

			Object itemTab = null;

			if ((itemTab = this.mainTab.getChildWindow(i)) instanceof ResultsView) {
				((View) itemTab).restoreFocus();
				return;
			}
		}
		JOptionPane.showMessageDialog(this.getAssociatedFrame(), "No results to show!");
	}

	public void showMemoryMonitor(ActionEvent e) {

		if (memoryMonitor == null) {
			memoryMonitor = new MemoryMonitor();
			memoryMonitor.setIconImage(SsaViewUtils.getDefaultFrameIcon());
		}

		// The same monitor window is shown again on each call.
		memoryMonitor.setVisible(true);
	}

	public void showPostcardView(URL postCard, List postCards,
			ObservationTO observation) {

		// The observation id becomes the item id, and the popup menu factory is bound to this
		// observation.
		postCardView.updatePanel(postCard, postCards, observation.getId()
				.toString());
		this.postCardView.setPopupMenuFactory(new PostCardContextualMenuFactory(
				this, observation));

		createArchiveFloatingWindow(postCardWindow, postCardView);

	}

	public void showRegisterView() {

		showView(userDetailsView);

	}

	public void showResultsDetailsView() {

		// Read before showView, so the frame is widened only when the details view was not already
		// showing.
		boolean viewExists = this.resultsDetailsView.isShowing();

		showView(resultsDetailsView);

		if (!viewExists) {
			setFrameSizeWidthDetails();
		}

	}

	public void showView(View view) {
		super.showView(view);
	}

	public void showView(String nameView) {
		// The names Results and Shopping Basket get special handling; an empty basket shows a
		// message instead of opening.
		if (nameView.equals("Results")) {
			showFirstResultView();
		} else if (nameView.equals("Shopping Basket")) {
			if (this.shoppingBasketView.isShoppingBasketEmpty()) {
				JOptionPane.showMessageDialog(this.getAssociatedFrame(),
						"Shopping Basket is empty!");
			} else {
				super.showView(nameView);
				this.shoppingBasketView.showShoppingBasketOverview();
			}
		} else {
			super.showView(nameView);
		}
	}

	/**
	 * Sets focus on the adjacent Result View.
	 * 
	 */
	public void showAdjacentResultViewName(String nameResultView) {

		// Collects the result views of mainTab in tab order.
		List tmpResultViews = new ArrayList();
		Object itemTab = null;

		for (int i = 0; i < this.mainTab.getChildWindowCount(); i++) {
			itemTab = this.mainTab.getChildWindow(i);

			if (itemTab instanceof ResultsView) {
				tmpResultViews.add(itemTab);
			}
		}

		// With a single result view there is no neighbour to move to.
		if (tmpResultViews.size() == 1) {
			return;
		}

		for (int i = 0; i < tmpResultViews.size(); i++) {

			if (nameResultView.equals(((View) tmpResultViews.get(i))
					.getTitle())) {

				// Focus goes to the previous view, or to the next one when the named view is
				// first; with tabs A, B, C the name B focuses A and the name A focuses B. An
				// unmatched name changes nothing.
				if (i > 0) {
					i--;
				} else {
					i++;
				}

				((View) tmpResultViews.get(i)).restoreFocus();
				return;
			}
		}
	}

	/**
	 * Both shopping methods forward to shoppingBasketView, which receives the showUpdatedPanel
	 * flag.
	 */
	public void doShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {

		this.shoppingBasketView.addShoppingItem(resultbeanItem, showUpdatedPanel);
	}

	public void undoShopping(ResultBeanItem resultbeanItem, boolean showUpdatedPanel) {

		this.shoppingBasketView.removeShoppingItem(resultbeanItem, showUpdatedPanel);
	}

	/**
	 * Closes the shopping basket view when it notifies, or updates the Post
	 * Card View with the postcards of the notifying Result Details View.
	 */
	public void update(Observable subject) {

		// A notifying shopping basket is closed and the search view shown again.
		if (subject instanceof ShoppingBasketView) {
			this.shoppingBasketView.close();
			showDefaultView();
		} else if (subject instanceof ResultDetailsView) {
			ResultDetailsView detailsView = (ResultDetailsView) subject;
			// The first postcard of the list is the one displayed, and the menu factory is bound
			// to the item shown in the details view.
			if (detailsView.getPostcards() != null) {
				postCardView.updatePanel((URL) detailsView.getPostcards().get(0),
						detailsView.getPostcards(), detailsView.getItemId());
				postCardView.setPopupMenuFactory(new PostCardContextualMenuFactory(
						this, (ObservationTO) detailsView.getItemToShow()));
			}
		}

	}

}
