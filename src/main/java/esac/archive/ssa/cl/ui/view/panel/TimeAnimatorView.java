package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.DateUtils;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.DateRangeItem;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.interfaces.ifcs.model.exceptions.AppContextProcessingException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.ConnectionCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.DataBaseCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.EmptyResultCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.InvalidDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.MaxResultsExceededCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.MissingDataCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.QueryManagerCommunicationCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.RemoteServicesCSException;
import esac.archive.absi.interfaces.ifcs.model.exceptions.SDDCommunicationCSException;
import esac.archive.absi.modules.cl.animation.Animator;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.MagicAnimatorModel;
import esac.archive.ssa.cl.ui.model.TimeAnimatorModel;
import esac.archive.ssa.cl.ui.validator.TimeAnimatorValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.springframework.remoting.RemoteAccessException;

/**
 * The view associated to the Time Animator panel.
 *
 */
public class TimeAnimatorView extends AbstractValidatedView implements Observer {
	private static final long serialVersionUID = -4484141580592314965L;

	private static CellConstraints cc = new CellConstraints();
	
	/**
	 * Columns 2, 4 and 6 hold the filter, image count and play or error cells; the others are
	 * gaps. The title row and every result row use this layout, so their columns line up.
	 */
	private static FormLayout ROW_TABLE_LAYOUT = new FormLayout("20dlu, left:pref:grow, 4dlu, left:pref:grow, 4dlu, left:pref:grow,20dlu", "pref");
	
	private Map mapResults;
	
	private Map mapCurrentAnimators;
	
	private List oldAnimators; 
	
	private Map mapButtonsAssociatedToAnimators;
	
	private SwingWorker workerTask;
	
	private Map animatorsCounters = null;
	
	private JPanel tableResultsPanel;

	private JButton buttonClear;
	private JButton buttonExecuteQuery;
	private JButton buttonCancelQuery;
	private JButton buttonCloseAnimators;

	private DateRangeItem dateRangeView;

	private JList listInstrument;
	
	private JComboBox comboResolution;
	private JComboBox comboMaxImagesNumber;
	
	/**
	 * Class Constructor.
	 * @param mainObject
	 */
	public TimeAnimatorView(UISoho mainObject) {
		super(mainObject,"Time Animator", new TimeAnimatorModel(), new TimeAnimatorValidator());
	}
    
	public void cancelQuery(ActionEvent e){
		doCancel();
	}
	
	public void cancelQuery(KeyEvent e){
		doCancel();
	}
	
	
	public void clean(ActionEvent e){
		doClean();
	}
	
	public void clean(KeyEvent e){
		doClean();
	}
	
	
	/**
	 * Clears the result rows and hands the open animators over to oldAnimators. Their windows stay
	 * open after the rows and buttons are gone, and Close All can still dispose them.
	 * mapCurrentAnimators is null afterwards and is recreated by the next play.
	 */
	private void cleanResults(){
		tableResultsPanel.removeAll();
		tableResultsPanel.setBorder(null);
		
		if ( mapButtonsAssociatedToAnimators!= null) mapButtonsAssociatedToAnimators.clear();
		
		//moves the current animators into the old Animator List:
		if (mapCurrentAnimators!=null && !mapCurrentAnimators.isEmpty()) {
			if (oldAnimators==null) oldAnimators = new ArrayList();
			
			Iterator it = mapCurrentAnimators.keySet().iterator();
			while (it.hasNext()) {
				Animator entry = (Animator)mapCurrentAnimators.get(it.next());
				oldAnimators.add(entry);
			}
		}
		mapCurrentAnimators = null;
		
		validate();
	}
	
	public void closeAllAnimators(ActionEvent e){
		doCloseAllAnimators();
	}
	
	public void closeAllAnimators(KeyEvent e){
		doCloseAllAnimators();
	}
	
	
	/**
	 * Called through the proxy listener for every window event of an animator, with that animator
	 * and its filter key appended after the event. Only the closed event (WINDOW_CLOSED) does
	 * any work, and an animator found in neither collection is ignored.
	 */
	public void closeAnimator(WindowEvent e, Animator animator, String keyFilter){
		//only reacts to the event with id 202 (WindowEvent.WINDOW_CLOSED)
		if (WindowEvent.WINDOW_CLOSED!=e.getID()) return;
		
		//if it has been previously closed by a click on the 'Close All Animators' button
		if (oldAnimators!=null && oldAnimators.contains(animator)){
			// An animator moved here by cleanResults no longer has a result row, so only its list
			// entry is dropped; its counter and button are left alone.
			oldAnimators.remove(animator);
			return;
		} else if (mapCurrentAnimators!=null && mapCurrentAnimators.containsValue(animator)){
			// Removing by filter key works because a filter's play button stays disabled while its
			// animator is open, so each key maps to one live animator.
			mapCurrentAnimators.remove(keyFilter);
			// Lowers the title counter, never below the minimum, and re-enables the row's play button so
			// the filter can be played again.
			getCounter(keyFilter, true); //to decrement the counter in 1
			((JButton)mapButtonsAssociatedToAnimators.get(keyFilter)).setEnabled(true);
			return;
		}
	}
	
	/**
	 * Configures the listeners and initial values of the components.
	 */
	private void configureComponents() throws UIArchiveException, ValidationException {

		//listener on the list of filters
		listInstrument.addListSelectionListener(new ListSelectionListener() {
			// removeSelectionInterval fires this listener again, so the nested call already sees
			// the selection without "All", and both calls pass the same list to the model.
			// getSelectedValues returns values in index order, so "All" is detected only while it
			// is the first list entry.
			public void valueChanged(ListSelectionEvent e) {
				Object[] selectedInstruments = ((JList)e.getSource()).getSelectedValues();
				//If the value of the first object is 'All' then it is unselected when other options are selected:
				if (selectedInstruments.length>1 && selectedInstruments[0].equals("All")) {
					listInstrument.removeSelectionInterval(0,0);
				}
				//passes the current selection to the model
				getCastedModel().setFilters(Arrays.asList(listInstrument.getSelectedValues()));
			}
		});
		//end listener
		
		//disables the button 'Cancel Query'
		buttonCancelQuery.setEnabled(false);
		
		//sets the initial interval of the dates
		Calendar calendar = Calendar.getInstance();
		// The default range covers the two whole days before today. Run on day D, it starts at the
		// beginning of day D-2 and ends at the end of day D-1. doClean sets the same range.
		dateRangeView.setDates(DateUtils.setBeginningOfDay(DateUtils.getNDaysLater(calendar.getTime(),-2)),
							   DateUtils.setEndOfDay(DateUtils.getNDaysLater(calendar.getTime(),-1)));
		setRequestFocusEnabled(true);
	}

    private void createCombos() throws UIArchiveException{
    	comboResolution = ComponentFactory.createComboBox(new SelectionInList(TimeAnimatorModel.RESOLUTION_COMBO, getAttributeValue("resolution")));
		comboMaxImagesNumber = ComponentFactory.createComboBox(new SelectionInList(TimeAnimatorModel.MAX_IMG_NUMBER_COMBO, getAttributeValue("imagesNumber")));
		//list
		listInstrument = ComponentFactory.createJList(TimeAnimatorModel.INSTRUMENT_FILTERS, TimeAnimatorModel.INSTRUMENT_FILTERS_TO_SHOW);
    }
    
	/**
	 * 
	 * @return JPanel
	 * @throws UIArchiveException
	 * @throws ValidationException
	 */
	private JPanel createFiltersPanel() throws UIArchiveException, ValidationException {
		FormLayout layout = new FormLayout(
				"30dlu, " +
				"right:pref, 4dlu, pref, 4dlu:grow," +
				" right:pref, 4dlu, pref, 30dlu",
				"10dlu,"+
				" pref:grow," + //1
				" pref,"+       //2
				" pref,"+       //3
				" pref,"+       //4
				" pref:grow,"+  //5
				" 20dlu,"+      //6
				" pref,"+       //7
				" 20dlu,"+      //8
				" pref,"+       //9
				" 10dlu");      //10

		JPanel filtersPanel = new JPanel(layout);
		filtersPanel.setBorder(ViewUtils.createDefaultPanelBorder("Time Animator Filters"));

		JLabel labelInstrument = ComponentFactory.createLabel("Instrument/Filter:");
		JLabel labelResolution = ComponentFactory.createLabel("Resolution:");
		JLabel labelImages = ComponentFactory.createLabel("Max Number of Evenly Spaced Images:");
	    
    	//create the panels
		dateRangeView = new DateRangeItem(this, false, false);
		

		//add the different components to the filter panel
		filtersPanel.add(labelInstrument,cc.xy(2,4));
		filtersPanel.add(ComponentFactory.createScrollList(listInstrument, TimeAnimatorModel.INSTRUMENT_FILTERS.length), cc.xywh(4,2,1,5));
		
		filtersPanel.add(labelResolution,cc.xy(6,3));
		filtersPanel.add(comboResolution,cc.xy(8,3));
		
		filtersPanel.add(labelImages,cc.xy(6,5));
		filtersPanel.add(comboMaxImagesNumber,cc.xy(8,5));
		filtersPanel.add(dateRangeView,cc.xywh(2,8,7,1));
		filtersPanel.add(getButtonsPanel(),cc.xywh(4, 10, 5, 1, "right, center"));
		
		return filtersPanel;
	}

	/**
	 * Initializes this component
	 * @return panel
	 * @throws UIArchiveException
	 * @throws ValidationException
	 */
	private Component createPanel() throws UIArchiveException, ValidationException {
		FormLayout layout = new FormLayout(
				//main panel
				"10dlu, " +
				"pref:grow," +
				" 10dlu",
				"10dlu," +     //1 
				" top:pref:grow," + //2
				" 6dlu," + //3
				" top:pref:grow," + //4
				" 10dlu"); //5

		// The combos and the instrument list must exist before createFiltersPanel places them in
		// the layout.
		createCombos();
		
		JPanel mainPanel = new JPanel(layout);
		tableResultsPanel = new JPanel();
		mainPanel.add(createFiltersPanel(), cc.xy(2, 2));
		mainPanel.add(tableResultsPanel, cc.xy(2,4));
		
		return mainPanel;
	}
	
	
	private JPanel createResultItemPanel(String filterKey, Object resultValue, int index) throws BuildingException {
		JPanel resultItemPanel = new JPanel();
		resultItemPanel.setLayout(ROW_TABLE_LAYOUT);
		
		resultItemPanel.add(ComponentFactory.createLabel(filterKey),cc.xy(2,1));

		// A result value is either the list of image URLs, an Exception from the server, or null.
		// The last two count as zero images.
		int imagesNumber = (resultValue==null || resultValue instanceof Exception)?0:((List)resultValue).size();
		resultItemPanel.add(ComponentFactory.createLabel(String.valueOf(imagesNumber)),cc.xy(4,1));
		
		// A failed filter gets the mapped error message instead of a play button, so it has no
		// entry in mapButtonsAssociatedToAnimators.
		if ( resultValue instanceof Exception ) {
			JLabel errorMsg = ComponentFactory.createItalicLabel(SsaUtils.getErrorMesssage(mapException((Exception)resultValue)));
			resultItemPanel.add(errorMsg, cc.xy(6,1));
		} else {
			JButton playButton = ComponentFactory.createIconButton(SsaUtils.getPathImage("play.png"), "Play Time Aminator",this,"doPlayTimeAnimator", new Object[]{filterKey});
			// A filter with no images keeps its row but cannot be played.
			playButton.setEnabled(imagesNumber>0);
			if (mapButtonsAssociatedToAnimators==null) mapButtonsAssociatedToAnimators = new HashMap();
			mapButtonsAssociatedToAnimators.put(filterKey,playButton);
			resultItemPanel.add(playButton, cc.xy(6,1));
		}
		
		// index is the row position and picks the row's background colour.
		resultItemPanel.setBackground(SsaViewUtils.getColorBackgroundItemPanel(index));
		
		return resultItemPanel;
	}
	
	
	/**
	 * Create a new swing worker to perform the search
	 * @return SwingWorker swing worker to perform the search
	 */
	private SwingWorker createSwingWorkerAssociatedToSearch(final List retrievalBeanList) {
		return new SwingWorker(){
			private Map result = null;
			
			/**
			 * {@inheritDoc}
			 */            
			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}
	        /**
	         * {@inheritDoc}
	         */    
			public void finish() {
				super.defaultFinish(new Component[] {buttonExecuteQuery, buttonClear, buttonCloseAnimators},
						            new Component[] {buttonCancelQuery},
						            getCastedMainObject().getAssociatedFrame());
			}
			/**
			 * {@inheritDoc}
			 */
			public void init() {
				// The previous results are cleared before the new search starts, which also moves
				// their open animators into oldAnimators. Cancel is enabled while Search, Clear
				// and Close All are disabled, until finish reverses it.
				cleanResults();
				super.defaultInit(new Component[] {buttonCancelQuery},
								  new Component[] {buttonExecuteQuery, buttonClear, buttonCloseAnimators},
                                  getCastedMainObject().getAssociatedFrame());
			}
			/**
			 * {@inheritDoc}
			 */
			public void showError(Exception e) {
				SsaViewUtils.showError(e, "Time Animator", getParentFrame());
			}
			/**
			 * {@inheritDoc}
			 */
			public void update() {
				// doPlayTimeAnimator later reads this map by filter key.
				setMapResults(result);
				updateResultsTable();
			}
			/**
			 * {@inheritDoc}
			 */
			public void work() throws Exception {
				result = ActionHandler.doRetrievePostcardsForAnimator(retrievalBeanList, getCastedMainObject().getCurrentUser());
			}
		};
	}
	
	
	private JPanel createTitleTable(){

		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(ROW_TABLE_LAYOUT);
		titlePanel.setBackground(UIManager.getColor("TableHeader.background"));

		titlePanel.add(ComponentFactory.createBoldLabelL("Filter"),cc.xy(2,1));
		titlePanel.add(ComponentFactory.createBoldLabelL("Images"),cc.xy(4,1));
		titlePanel.add(ComponentFactory.createBoldLabelL("Play Movie"),cc.xy(6,1));
		
		return titlePanel;
	}
	
	/**
	 * Cancels the requested search
	 */
	public void doCancel(){
		// Only a task that is not yet interrupted is interrupted, so repeated Cancel clicks log
		// once.
		if (workerTask!=null && !workerTask.workInterrupted()){
			workerTask.interrupt();
			SsaUtils.getLogger().info("Time Animator request has been canceled");
		}
	}

	/**
	 * Cleans the information introduced by the user in the form.
	 */
	private void doClean(){
		// Resetting the model and selecting index 0 runs the list listener, which pushes that
		// single selection back to the model.
		reset();
		listInstrument.setSelectedIndex(0);
		
		//resets the initial interval of the dates
		Calendar calendar = Calendar.getInstance();
		dateRangeView.setDates(DateUtils.setBeginningOfDay(DateUtils.getNDaysLater(calendar.getTime(),-2)),
							   DateUtils.setEndOfDay(DateUtils.getNDaysLater(calendar.getTime(),-1)));
		
		//cleans the result table
		cleanResults();
		requestFocus();
	}
	
	
	public void doCloseAllAnimators(){
		
		// Only an explicit Yes goes on; No or closing the dialog keeps the animators open.
		if ( JOptionPane.showConfirmDialog(((UISoho)getMainObject()).getAssociatedFrame(), 
				"Please, confirm you want to close all opened Animators.",
                "Close Animators",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		
		//disposes the animators of the old Animator List and empties it:
		if (oldAnimators!=null && !oldAnimators.isEmpty()) {
			// The list is cleared after disposing, so when these windows' closed events reach
			// closeAnimator they match neither collection and change nothing.
			for (Iterator iter = oldAnimators.iterator(); iter.hasNext();) {
				Animator animatorItem = (Animator)iter.next();
				animatorItem.dispose();
			}
			oldAnimators.clear();
		}
		// it should dispose all the animators as it goes calling to closeAnimator() and 
		// it removes all the elements of mapCurrentAnimators.
		if (mapCurrentAnimators!=null && !mapCurrentAnimators.isEmpty()) {
			Iterator it = mapCurrentAnimators.keySet().iterator();
			while (it.hasNext()) {
				Animator animatorItem = (Animator)mapCurrentAnimators.get(it.next());
				animatorItem.dispose();
			}
		}
		//it cleans the counters
		if ( animatorsCounters!=null) animatorsCounters.clear();
	}
	
	/**
	 * Creates the SwingWorker thread associated to the search table.
	 */
	public void doExecuteSearch(){
		try {
			// On a validation failure the error is shown and no new task is started.
			workerTask = createSwingWorkerAssociatedToSearch((List)getPopulatedObject());
		} catch (ValidationException ve ){
			SsaViewUtils.showError(ve, "Time Animator", getParentFrame());
			return;
		}
		SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(),"TimeAnimator");
	}
	
	/**
	 * Creates an Animator starting with a KeyFilter, which is associated to a List to find in the HashMap that contains the different results:
	 * @param e
	 * @param keyFilter
	 */
	public void doPlayTimeAnimator(ActionEvent e, String keyFilter) {
	    	
		try {
			// Only rows whose value is a list of URLs get a play button, so keyFilter names such a
			// list.
			List images = (List)mapResults.get(keyFilter);
			
			URL [] urlList = new URL[images.size()];
			int count = 0;
			for (Iterator iter = images.iterator(); iter.hasNext();) {
				// Every element must be a URL. Anything else, or a missing list, ends in the catch
				// below and no animator is registered.
				urlList[count++] =  (URL)iter.next();
			}
			//it is associated an animator for each result of each of the filters input listed on the main panel:
			Animator animator = new Animator(urlList,200);
	        // getCounter returns the value before incrementing, so successive plays of one filter
	        // are numbered upward from MINIMUM_COUNTER_VIEW until MAXIMUM_COUNTER_VIEW wraps it
	        // back.
	        animator.setTitle(new StringBuffer("Soho Time Animator for ").append(keyFilter).append(" #").append(getCounter(keyFilter,false)).toString());
	        animator.setVisible(true);
	        
	        animator.setIconImage(SsaViewUtils.getDefaultFrameIcon());
	        
	    	//closeAnimator(WindowEvent, Animator, String) is called for every window event of the animator
	    	WindowListener windowListener = (WindowListener) ProxyListener.makeProxy(this,"closeAnimator",WindowListener.class, new Object[] {animator, keyFilter});
	    	// The proxy calls closeAnimator(WindowEvent, Animator, String) with this animator and
	    	// key appended after the event.
	    	animator.addWindowListener(windowListener);
	        // Registering the animator and disabling its play button keep at most one open
	        // animator per filter in mapCurrentAnimators; closeAnimator undoes both.
	        if (mapCurrentAnimators==null) mapCurrentAnimators = new HashMap();
	        mapCurrentAnimators.put(keyFilter, animator);
	        ((JButton)mapButtonsAssociatedToAnimators.get(keyFilter)).setEnabled(false);
	      
		} catch ( Exception ex ){
			ex.printStackTrace();
		}
	}

	public void executeSearch(ActionEvent e){
		doExecuteSearch();
	}
	
	public void executeSearch(KeyEvent e){
		doExecuteSearch();
	}
	
	/**
	 * Fills the form with the dates and filters of the given object.
	 * @param magicObject
	 */
	public void fillFilters(MagicAnimatorModel magicObject) {
		// doClean runs first, so the dates and selection set below replace the defaults, and
		// earlier results are cleared.
		doClean();
		dateRangeView.setDates(magicObject.getBeginDate(),magicObject.getEndDate());
		
		int[] filters = new int[magicObject.getFilters().size()];
		for (int i=0; i<magicObject.getFilters().size(); i++){
			// A filter missing from INSTRUMENT_FILTERS gives -1, which JList.setSelectedIndices
			// ignores.
			filters[i] = Arrays.asList(TimeAnimatorModel.INSTRUMENT_FILTERS).indexOf(magicObject.getFilters().get(i));
		}
		
		// Changing the selection fires the list listener, which stores the filters in the model.
		listInstrument.setSelectedIndices(filters);
		
		validate();
		requestFocus();
	}
	
	private JPanel getButtonsPanel() throws UIArchiveException, ValidationException {
		buttonExecuteQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("accept.png"),"Search","Search",this,"executeSearch");
		buttonCancelQuery = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("stop.png"),"Cancel","Cancel Action",this,"cancelQuery");
		buttonClear = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("trash.png"),"Clear","Clear Form",this,"clean");
		buttonCloseAnimators = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(SsaUtils.getPathImage("close-all-animators.png"),"Close All","Close All Opened Animators",this,"closeAllAnimators");
		
		// This order is the left-to-right order of the right-aligned bar.
		JButton[] buttons = new JButton[]{buttonCloseAnimators, buttonClear, buttonCancelQuery, buttonExecuteQuery};
		PanelBuilder buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "m"));
		buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(buttons));
		
		return buttonsPanel.getPanel();
	}
	
	/**
	 * {@inheritDoc}
	 */    
	public UISoho getCastedMainObject(){
		return (UISoho)getMainObject();
	}
	
	/**
	 * {@inheritDoc}
	 */      
	public TimeAnimatorModel getCastedModel(){
		return (TimeAnimatorModel)getModel();
	}	
	
	/**
	 * Counter used to label each Animator:
	 * @param key filter key
	 * @param substract whether the counter is decremented instead of incremented
	 * @return the value of the counter before the change
	 */
	public Integer getCounter(String key, boolean substract){
		if (animatorsCounters==null){
			animatorsCounters = new HashMap();
		}
		if (!animatorsCounters.containsKey(key)){
			animatorsCounters.put(key, Constants.MINIMUM_COUNTER_VIEW);
		}
		//if it has reached the max value it restarts again
		if ( ((Integer)animatorsCounters.get(key)).compareTo(Constants.MAXIMUM_COUNTER_VIEW)==0){
			animatorsCounters.put(key, Constants.MINIMUM_COUNTER_VIEW);
		}
		
		// The wrap check above runs for both directions, so a value equal to MAXIMUM_COUNTER_VIEW
		// is first reset to MINIMUM_COUNTER_VIEW. With a stored 3, an increment returns 3 and
		// stores 4, and a decrement returns 3 and stores 2. A stored MINIMUM_COUNTER_VIEW is
		// returned unchanged on decrement.
		Integer value = (Integer)animatorsCounters.get(key); 
		if (!substract) {
			animatorsCounters.put(key, new Integer(value.intValue()+1) ); 
		} else if (value.compareTo( Constants.MINIMUM_COUNTER_VIEW )>0) {
			animatorsCounters.put(key, new Integer(value.intValue()-1)); 
		}
		return value;
	}
	
	public Map getMapResults() {
		return mapResults;
	}
	/**
	 * {@inheritDoc}
	 */    
	public Object getPopulatedObject() throws ValidationException {
		return getCastedModel().createRetrievalBeanListAssociated();
	}
	/**
	 * {@inheritDoc}
	 */   
	public void initComponentAnnotations(){
	}

	/**
     * {@inheritDoc}
	 */
	public Component initViewComponent() {
		Component panel = null;
		try {

			// createPanel builds the list, the buttons and the date range that configureComponents
			// then wires up, so it must run first.
			panel = createPanel();
			configureComponents();
        	getCastedModel().reset();
		} catch (UIArchiveException e) {
			// The checked exception is rethrown unchecked, keeping its cause and associated
			// property.
			throw new UIArchiveRuntimeException(e.getCause(),e.getAssociatedProperty());
		}
		return ComponentFactory.getScrollablePanel((JPanel)panel);
	}
	
	
	/**
	 * Turns a server-side exception into a UIArchiveException carrying a message key for
	 * SsaUtils.getErrorMesssage. Connection errors and RemoteAccessException share "server.down",
	 * and anything unmatched gets "unexpected.server.error".
	 */
	private Exception mapException(Exception serverException){
		if ( serverException instanceof ConnectionCSException){
			return new UIArchiveException(serverException,"server.down");
		} else if ( serverException instanceof InvalidDataCSException){
			return new UIArchiveException(serverException,"invalid.data");
		} else if ( serverException instanceof EmptyResultCSException ){
			return new UIArchiveException(serverException,"emtpy.result");
		} else if ( serverException instanceof DataBaseCSException ){
			return new UIArchiveException(serverException,"data.base.error");
		}else if ( serverException instanceof SDDCommunicationCSException ) {
			return new UIArchiveException(serverException,"sdd.error");
		}else if (serverException instanceof RemoteAccessException){
			return new UIArchiveException(serverException,"server.down");
		}else if (serverException instanceof QueryManagerCommunicationCSException){
			return new UIArchiveException(serverException,"query.manager.down");
		}else if (serverException instanceof MissingDataCSException){
			return new UIArchiveException(serverException,"missing.data");
		}else if (serverException instanceof MaxResultsExceededCSException){
			return new UIArchiveException(serverException,"max.results.exceeded");
		}else if (serverException instanceof AppContextProcessingException){
			return new UIArchiveException(serverException,"app.context.error.processing");
		}else if (serverException instanceof RemoteServicesCSException){
			return new UIArchiveException(serverException,"remote.services.error");
		} else { 
			return new UIArchiveException(serverException,"unexpected.server.error");
		}
	}

	/**
	 * {@inheritDoc}
	 */  
	public void reset(){
		getCastedModel().reset();
	}
	
	
	public void setMapResults(Map mapResults) {
		this.mapResults = mapResults;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public void update(final Observable subject) {
		// Only DateRangeItem notifications are handled. Each one copies both dates into the model,
		// and Search stays enabled only while the date panel reports no error.
		if (! (subject instanceof DateRangeItem)) return;
		//the date object is being observed
		final DateRangeItem datePanel = (DateRangeItem)subject;
		
		getCastedModel().setBeginDate(datePanel.getBeginDate());
		getCastedModel().setEndDate(datePanel.getEndDate());
		updateValidationDisplay(datePanel.getErrorMsg());
	}
	
	/**
	 * Builds the results table from the map of results.
	 */
	private void updateResultsTable(){
		//Panel: results panel
		tableResultsPanel.setBorder(ViewUtils.createDefaultPanelBorder("Time Animator Result"));
		// The first 30px column is a spacer. The leading column offset and the empty append keep
		// the title and rows in the second column.
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("30px, 660px"), tableResultsPanel);
		builder.setLeadingColumnOffset(1);
		builder.append("");//empty panel
		builder.add(createTitleTable(), new CellConstraints(2,1));
		
		// Keys are filter names, sorted so rows appear in a stable order. count gives each row's
		// index for its background.
		Object[] keysMapToArray = getMapResults().keySet().toArray();
		Arrays.sort(keysMapToArray);
		
		int count = 0;
		for (int i=0; i<keysMapToArray.length; i++){
			try{
				String filterKey = (String)keysMapToArray[i];
				Object value =  getMapResults().get(filterKey);
				builder.nextLine();
				builder.append(createResultItemPanel(filterKey,value,count++));			
			} catch ( BuildingException e ){
				SsaViewUtils.showError(e,"Time Animator",getParentFrame());
			}
		}
		builder.appendRelatedComponentsGapRow();
		validate();
	}

	/**
	 * Shows the error message in the status bar and enables the search only when there is no error.
	 * @param errorMsg
	 */
	private void updateValidationDisplay(String errorMsg){ 
		if (getCastedMainObject().getStatusBar()!= null){
			getCastedMainObject().getCastedStatusBar().updateErrorMsg(errorMsg);
		}
		
		buttonExecuteQuery.setEnabled(Utils.isEmpty(errorMsg));
	}
	
	/**
	 * {@inheritDoc}
     */    
    public void updateValidationDisplay(ValidationResult result) {
		//updates the widget icons
    	String resultInfo = (result.hasErrors())?
                result.getMessages().get(0).formattedText():
                    "";
        // Only the first error message is shown. The empty string used when there are no errors
        // enables Search again.
        updateValidationDisplay(resultInfo);
        //update the different components background
        ValidationComponentUtils.updateComponentTreeSeverityBackground(this,result);
    }
    
    
	
}
