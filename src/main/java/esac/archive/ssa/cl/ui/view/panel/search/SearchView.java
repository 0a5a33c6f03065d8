/*
 * Shows the general search form with its instrument list and the constraint panel of each
 * instrument, and turns a filled form into archive queries. initViewComponent builds the panels
 * and wires the list; the list's selection is stored in the SearchModel and decides which
 * instrument tabs appear. On Search, doExecuteSearch validates the form and the chosen panels.
 * createQuery then merges the filter maps of the general model and, for observations, of the
 * instrument model into one QueryBean. A single query runs through one ResultsView; several run in
 * a background SwingWorker that opens a view for each success and one report for all.
 */
package esac.archive.ssa.cl.ui.view.panel.search;

import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.AbstractSearchModel;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractValidatedView;
import esac.archive.absi.interfaces.common.umlmodel.Entity;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.search.CdsSearchModel;
import esac.archive.ssa.cl.ui.model.search.CeliasSearchModel;
import esac.archive.ssa.cl.ui.model.search.CostepSearchModel;
import esac.archive.ssa.cl.ui.model.search.EitSearchModel;
import esac.archive.ssa.cl.ui.model.search.ErneSearchModel;
import esac.archive.ssa.cl.ui.model.search.GolfSearchModel;
import esac.archive.ssa.cl.ui.model.search.LascoSearchModel;
import esac.archive.ssa.cl.ui.model.search.MdiSearchModel;
import esac.archive.ssa.cl.ui.model.search.SearchModel;
import esac.archive.ssa.cl.ui.model.search.SumerSearchModel;
import esac.archive.ssa.cl.ui.model.search.SwanSearchModel;
import esac.archive.ssa.cl.ui.model.search.UvcsSearchModel;
import esac.archive.ssa.cl.ui.model.search.VirgoSearchModel;
import esac.archive.ssa.cl.ui.validator.search.SearchValidator;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The "Search" tab: the general search form, the instruments to search with the constraint
 * panel of each chosen instrument, and the Search and Clear buttons. A search opens a result
 * view; a search over several instruments runs one query per instrument and reports the outcome
 * of each in the report view.
 */
public class SearchView extends AbstractValidatedView {

	private static final long serialVersionUID = 6322781036436389475L;

	private static final SSAModel SSAMODEL = SSAModel.getInstance();

	private static CellConstraints cc = new CellConstraints();

	/**
	 * The constraint panel of every instrument, in the order of Constants.INSTRUMENTS.
	 */
	private Map instrumentViews;

	/**
	 * Holds only the panels of the chosen instruments; updateInstrumentTabs rebuilds it and hides
	 * it when nothing but "All" is chosen.
	 */
	private JTabbedPane instrumentTabs;

	/**
	 * Index 0 is the catch-all entry: the listener and reset select it whenever nothing else is
	 * chosen.
	 */
	private JList listInstrument;
	private JComboBox comboSciObject;
	private JComboBox comboResultType;
	private JTextField obsType;
	private JTextField campaign;
	private JTextField study;
	private JTextField wavelengthRange;

	private JButton buttonSearch;
	private JButton buttonClear;

	public SearchView(UISoho mainObject) {
		super(mainObject, "Search", new SearchModel(), new SearchValidator());
	}

	/**
	 * The Search button is wired by the method name "executeSearch" to both its action and key
	 * listeners, so both overloads must keep this name. The same goes for clean and the Clear
	 * button.
	 */
	public void executeSearch(ActionEvent e) {
		doExecuteSearch();
	}

	public void executeSearch(KeyEvent e) {
		doExecuteSearch();
	}

	public void clean(ActionEvent e) {
		reset();
	}

	public void clean(KeyEvent e) {
		reset();
	}

	/**
	 * Validates the form and each chosen instrument panel, then runs the search: one result view
	 * for no or one instrument, one query per instrument and a report otherwise. The first
	 * validation error is shown in the status bar and stops the search.
	 */
	public void doExecuteSearch() {
		// Read once, so that validation and the choice between one and several queries use the
		// same list.
		List instruments = getChosenInstruments();
		AbstractInstrumentView view = null;
		try {
			// The general form is validated first and throws ValidationException on its first
			// error; its return value is not needed here.
			getPopulatedObject();
			for (Iterator it = instruments.iterator(); it.hasNext();) {
				// view keeps the panel being checked, so when it throws, the catch knows which tab
				// to bring forward.
				view = (AbstractInstrumentView) instrumentViews.get(it.next());
				view.getPopulatedObject();
			}
		} catch (ValidationException ve) {
			// The panel in error, if any, is brought to the front.
			if (view != null) {
				instrumentTabs.setSelectedComponent(view);
			}
			getCastedMainObject().getCastedStatusBar().updateErrorMsg(ve.getAssociatedProperty());
			return;
		}
		// All checks passed, so any earlier error message is cleared.
		getCastedMainObject().getCastedStatusBar().updateErrorMsg("");

		String resultType = getCastedModel().getResultType();
		// Campaigns are not related to an instrument.
		if (instruments.size() <= 1 || Constants.TYPE_CAMPAIGNS.equals(resultType)) {
			// Campaign searches never use an instrument, even when several are chosen. With "All"
			// the list is empty and null means no instrument constraint. For example, [EIT] with a
			// non-campaign type gives "EIT", while [EIT, SWAN] with campaigns gives null and a
			// single query.
			String instrument = Constants.TYPE_CAMPAIGNS.equals(resultType) || instruments.isEmpty() ? null
					: (String) instruments.get(0);
			executeQuery(instrument);
		} else {
			// Two or more instruments with a non-campaign type go to the pool as one worker, which
			// runs every query in turn.
			SsaUtils.assignTaskToThreadPool(createSwingWorkerAssociatedToSearch(instruments),
					getParentFrame(), "Search");
		}
	}

	/**
	 * Opens a new result view that runs the query of the instrument (null for none) in the
	 * background.
	 */
	private void executeQuery(String instrument) {
		// The view is created before its query so that it has a name and id. An ActionException
		// from setting or running the query is shown as an error titled "Search Query".
		ResultsView resultsView = createResultsView(instrument);
		try {
			resultsView.setQuery(createQuery(instrument));
			resultsView.doAssociatedExecuteQuery(resultsView);
		} catch (ActionException ae) {
			SsaViewUtils.showError(ae, "Search Query", getParentFrame());
		}
	}

	private ResultsView createResultsView(String instrument) {
		String resultType = getCastedModel().getResultType();
		// Names the view by instrument and result type: "SWAN" with type T gives "SWAN T", and no
		// instrument gives just T. The id comes from the main object for that name.
		String name = instrument == null ? resultType : instrument + " " + resultType;
		return new ResultsView(getCastedMainObject(), new ResultViewSignature(name,
				getCastedMainObject().getResultsViewId(name)));
	}

	/**
	 * Runs one query per instrument; each result opens its own result view, and the outcome of
	 * every instrument (the number of items found, or the error) goes to the report view.
	 */
	private SwingWorker createSwingWorkerAssociatedToSearch(final List instruments) {
		// The queries are built now, from the form as it stands, so later edits do not change
		// them. Index i of queries matches index i of instruments.
		final List queries = new ArrayList();
		for (Iterator it = instruments.iterator(); it.hasNext();) {
			queries.add(createQuery((String) it.next()));
		}
		return new SwingWorker() {

			// One entry per query, in order: the ResultBean on success or the Exception that was
			// thrown.
			private List results = new ArrayList();

			public void activateProgressBar(boolean activate) {
				getCastedMainObject().getCastedStatusBar().showProgressBar(activate);
			}

			public void init() {
				super.defaultInit(null, new Component[] {buttonSearch, buttonClear},
						getCastedMainObject().getAssociatedFrame());
			}

			public void finish() {
				super.defaultFinish(new Component[] {buttonSearch, buttonClear}, null,
						getCastedMainObject().getAssociatedFrame());
			}

			// A failing query does not stop the others; its exception fills its slot, so indices
			// stay aligned with instruments and queries.
			public void work() throws Exception {
				for (Iterator it = queries.iterator(); it.hasNext();) {
					QueryBean query = (QueryBean) it.next();
					try {
						results.add(ActionHandler.doExecuteQuery(query,
								getCastedMainObject().getCurrentUser()));
					} catch (Exception e) {
						results.add(e);
					}
				}
			}

			// Runs after work. Each ResultBean opens a result view that is already filled, and its
			// slot is replaced by a text such as "12 found"; failed slots keep their exception for
			// the report.
			public void update() {
				for (int i = 0; i < instruments.size(); i++) {
					if (results.get(i) instanceof ResultBean) {
						ResultBean result = (ResultBean) results.get(i);
						ResultsView resultsView = createResultsView((String) instruments.get(i));
						resultsView.setQuery((QueryBean) queries.get(i));
						resultsView.setResults(result);
						resultsView.doPostQuery();
						results.set(i, result.getPaginationRB().getCountItems() + " found");
					}
				}
				// The report view lists its keys in reverse order, so they are put in reverse to
				// read in the order of the instruments.
				Map report = new LinkedHashMap();
				// For example, [CDS, EIT, SWAN] is inserted as SWAN, EIT, CDS.
				for (int i = instruments.size() - 1; i >= 0; i--) {
					report.put(instruments.get(i), results.get(i));
				}
				getCastedMainObject().showReportView(report);
			}

			public void showError(Exception e) {
				SsaViewUtils.showError(e, "Search Query", getParentFrame());
			}
		};
	}

	/**
	 * Builds the query of the form for the instrument (null for none): the general fields that
	 * apply to the result type, the instrument name, and for observations the instrument's
	 * constraints.
	 */
	private QueryBean createQuery(String instrument) {
		String resultType = getCastedModel().getResultType();
		List conditions = new ArrayList();
		Entity selection;
		// The result type picks the entity searched; any type other than campaigns or studies
		// searches observations.
		if (Constants.TYPE_CAMPAIGNS.equals(resultType)) {
			selection = SSAMODEL.CAMPAIGN;
		} else if (Constants.TYPE_STUDIES.equals(resultType)) {
			selection = SSAMODEL.STUDY;
		} else {
			selection = SSAMODEL.OBSERVATION;
		}
		// General form conditions come first; the factory is given the selection so it can keep
		// only fields that apply to it.
		addConditions(conditions, this, selection);
		if (instrument != null) {
			conditions.add(QueryBeanFactory.createInstrumentConstraint(instrument));
			// Instrument panel constraints apply only to observations; campaign and study queries
			// get just the instrument-name condition.
			if (selection == SSAMODEL.OBSERVATION) {
				addConditions(conditions, (AbstractInstrumentView) instrumentViews.get(instrument), selection);
			}
		}

		QueryBean query = new QueryBean();
		query.setSelection(new EntityItem(selection));
		// No condition leaves the query unconstrained, one is set directly, and two or more are
		// joined with AND. For example, a filled object plus instrument SWAN with a file name
		// gives three conditions under one AND.
		if (conditions.size() == 1) {
			query.setCondition((Condition) conditions.get(0));
		} else if (conditions.size() > 1) {
			query.setCondition(Condition.and((Condition[]) conditions.toArray(new Condition[0])));
		}
		// Each new search starts at the default page, with the page size taken from the main
		// object.
		query.setPaginationQB(new PaginationQB(Constants.DEFAULT_PAGE_NUMBER,
				getCastedMainObject().getPageSize()));
		return query;
	}

	/**
	 * Adds the conditions of the filled fields of the view's model that apply to the selection.
	 */
	private void addConditions(List conditions, AbstractValidatedView view, Entity selection) {
		AbstractSearchModel model = (AbstractSearchModel) view.getModel();
		QueryBeanFactory.addFieldConditions(conditions, model.getFilterMap(), model, selection);
	}

	/**
	 * @return the chosen instrument names, empty when "All" is chosen
	 */
	private List getChosenInstruments() {
		// The list is copied so that removing "All" does not change the model's list. remove drops
		// only the first match.
		List instruments = new ArrayList(getCastedModel().getInstruments());
		instruments.remove(Constants.DEF_COMBO_VALUE);
		return instruments;
	}

	/**
	 * Shows the constraint panels of the chosen instruments.
	 */
	private void updateInstrumentTabs() {
		// Rebuilt from scratch on each selection change. The panels stay in instrumentViews, so
		// their values survive being hidden.
		instrumentTabs.removeAll();
		for (Iterator it = getChosenInstruments().iterator(); it.hasNext();) {
			String instrument = (String) it.next();
			instrumentTabs.addTab(instrument, (Component) instrumentViews.get(instrument));
		}
		// validate and repaint are needed because tabs were added to a container that is already
		// shown.
		instrumentTabs.setVisible(instrumentTabs.getTabCount() > 0);
		validate();
		repaint();
	}

	private void createInstrumentViews() {
		UISoho mainObject = getCastedMainObject();
		// The keys must equal the names shown in the list, because tabs and queries look panels up
		// by the selected name.
		instrumentViews = new LinkedHashMap();
		instrumentViews.put(Constants.INST_CDS, new CdsSearchView(mainObject, new CdsSearchModel()));
		instrumentViews.put(Constants.INST_CELIAS, new CeliasSearchView(mainObject, new CeliasSearchModel()));
		instrumentViews.put(Constants.INST_COSTEP, new CostepSearchView(mainObject, new CostepSearchModel()));
		instrumentViews.put(Constants.INST_EIT, new EitSearchView(mainObject, new EitSearchModel()));
		instrumentViews.put(Constants.INST_ERNE, new ErneSearchView(mainObject, new ErneSearchModel()));
		instrumentViews.put(Constants.INST_GOLF, new GolfSearchView(mainObject, new GolfSearchModel()));
		instrumentViews.put(Constants.INST_LASCO, new LascoSearchView(mainObject, new LascoSearchModel()));
		instrumentViews.put(Constants.INST_MDI, new MdiSearchView(mainObject, new MdiSearchModel()));
		instrumentViews.put(Constants.INST_SUMER, new SumerSearchView(mainObject, new SumerSearchModel()));
		instrumentViews.put(Constants.INST_SWAN, new SwanSearchView(mainObject, new SwanSearchModel()));
		instrumentViews.put(Constants.INST_UVCS, new UvcsSearchView(mainObject, new UvcsSearchModel()));
		instrumentViews.put(Constants.INST_VIRGO, new VirgoSearchView(mainObject, new VirgoSearchModel()));
	}

	private void createCombos() throws UIArchiveException {
		comboSciObject = SsaViewUtils.createComboBox(SSAMODEL.SCIENCEOBJECT.NAME,
				getAttributeValue(SearchModel.SCI_OBJECT));
		comboResultType = ComponentFactory.createComboBox(new SelectionInList(
				SearchModel.RESULT_TYPE_COMBO, getAttributeValue(SearchModel.RESULT_TYPE)));
		listInstrument = ComponentFactory.createJList(Constants.INSTRUMENTS, Constants.INSTRUMENTS);
	}

	/**
	 * The general fields, the instrument list and the buttons.
	 */
	private JPanel createGeneralPanel() throws UIArchiveException {
		// Labels sit in columns 2, 6 and 10 and fields in 4, 8 and 12. Rows 2, 4 and 6 hold fields
		// and row 8 holds the buttons.
		JPanel generalPanel = new JPanel(new FormLayout(
				"10dlu, right:pref, 4dlu, min(80dlu;pref), 12dlu, right:pref, 4dlu, min(80dlu;pref),"
						+ " 12dlu, right:pref, 4dlu, min(60dlu;pref), pref:grow",
				"6dlu, pref, 6dlu, pref, 6dlu, pref, 6dlu, pref:grow, 6dlu"));
		generalPanel.setBorder(ViewUtils.createDefaultPanelBorder("Search Criteria"));

		obsType = ComponentFactory.createTextField(getAttributeValue(SearchModel.OBS_TYPE));
		campaign = ComponentFactory.createTextField(getAttributeValue(SearchModel.CAMPAIGN));
		study = ComponentFactory.createTextField(getAttributeValue(SearchModel.STUDY));
		wavelengthRange = ComponentFactory.createTextField(
				getAttributeValue(SearchModel.WAVELENGTH_RANGE));

		generalPanel.add(SsaViewUtils.createLabelWithHelpIcon("Object", Constants.OBJECT_HELP_TARGET), cc.xy(2, 2));
		generalPanel.add(comboSciObject, cc.xy(4, 2));
		generalPanel.add(SsaViewUtils.createLabelWithHelpIcon("Obs Type", Constants.OBS_TYPE_HELP_TARGET), cc.xy(6, 2));
		generalPanel.add(obsType, cc.xy(8, 2));
		generalPanel.add(ComponentFactory.createLabel("Campaign"), cc.xy(2, 4));
		generalPanel.add(campaign, cc.xy(4, 4));
		generalPanel.add(ComponentFactory.createLabel("Study"), cc.xy(6, 4));
		generalPanel.add(study, cc.xy(8, 4));
		generalPanel.add(SsaViewUtils.createLabelWithHelpIcon("Wavelength", Constants.WAVELENGTH_HELP_TARGET),
				cc.xy(2, 6));
		generalPanel.add(wavelengthRange, cc.xy(4, 6));
		generalPanel.add(SsaViewUtils.createLabelWithHelpIcon("Results", Constants.RESULTS_HELP_TARGET), cc.xy(6, 6));
		generalPanel.add(comboResultType, cc.xy(8, 6));
		generalPanel.add(SsaViewUtils.createLabelWithHelpIcon("Instrument", Constants.INSTRUMENT_HELP_TARGET),
				cc.xy(10, 2, "right, top"));
		// The list spans column 12 from row 2 to row 6, beside the three field rows.
		generalPanel.add(ComponentFactory.createScrollList(listInstrument, 6), cc.xywh(12, 2, 1, 5));
		// The button bar spans columns 2 to 12 and sits at the bottom right.
		generalPanel.add(getButtonsPanel(), cc.xywh(2, 8, 11, 1, "right, bottom"));
		return generalPanel;
	}

	/**
	 * The buttons are kept in fields because the multi-instrument worker passes them to its init
	 * and finish.
	 */
	private JPanel getButtonsPanel() throws UIArchiveException {
		buttonSearch = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				SsaUtils.getPathImage("accept.png"), "Search", "Search", this, "executeSearch");
		buttonClear = ComponentFactory.createBorderIconButtonWithKeyAndActionListeners(
				SsaUtils.getPathImage("trash.png"), "Clear", "Clear Form", this, "clean");
		PanelBuilder buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow", "m"));
		buttonsPanel.add(ButtonBarFactory.buildRightAlignedBar(new JButton[] {buttonClear,
				buttonSearch}));
		return buttonsPanel.getPanel();
	}

	private Component createPanel() throws UIArchiveException {
		// The instrument views must exist before configureComponents fires the listener that looks
		// them up, and the combos must exist before createGeneralPanel places them.
		createInstrumentViews();
		createCombos();

		JPanel mainPanel = new JPanel(new FormLayout("10dlu, pref:grow, 10dlu",
				"10dlu, pref, 6dlu, pref, 10dlu"));
		mainPanel.add(createGeneralPanel(), cc.xy(2, 2));

		// Stays empty until configureComponents selects an entry and the listener fills it.
		instrumentTabs = new JTabbedPane();
		mainPanel.add(instrumentTabs, cc.xy(2, 4));
		return mainPanel;
	}

	private void configureComponents() {
		// Choosing an instrument unchooses "All"; the model gets the chosen names.
		listInstrument.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Events fired while the selection is still being adjusted are ignored.
				if (e.getValueIsAdjusting()) {
					return;
				}
				Object[] selected = listInstrument.getSelectedValues();
				// If "All" is still chosen together with others, it is deselected, and the event
				// that follows stores the rest. For example, [All, EIT] drops All, and the next
				// event sees [EIT].
				if (selected.length > 1 && Constants.DEF_COMBO_VALUE.equals(selected[0])) {
					listInstrument.removeSelectionInterval(0, 0);
					return;
				}
				// An empty choice falls back to index 0, which fires another event that stores it.
				if (selected.length == 0) {
					listInstrument.setSelectedIndex(0);
					return;
				}
				// "All" can reach the model only when it is the sole entry; getChosenInstruments
				// removes it.
				getCastedModel().setInstruments(Arrays.asList(selected));
				updateInstrumentTabs();
			}
		});
		// Fires the listener once, so the model and the tabs start in the "All" state.
		listInstrument.setSelectedIndex(0);
	}

	/**
	 * The panel is built before configureComponents so the list exists when its listener is added.
	 * A UIArchiveException is rethrown unchecked with the same cause and property.
	 */
	public Component initViewComponent() {
		try {
			Component panel = createPanel();
			configureComponents();
			return ComponentFactory.getScrollablePanel((JPanel) panel);
		} catch (UIArchiveException e) {
			throw new UIArchiveRuntimeException(e.getCause(), e.getAssociatedProperty());
		}
	}

	/**
	 * Clears the form and every instrument panel; only "All" stays chosen.
	 */
	public void reset() {
		// The model is reset first, then every panel whether chosen or not; selecting index 0 then
		// removes the instrument tabs through the listener.
		getCastedModel().reset();
		for (Iterator it = instrumentViews.values().iterator(); it.hasNext();) {
			((AbstractInstrumentView) it.next()).reset();
		}
		listInstrument.setSelectedIndex(0);
		getCastedMainObject().getCastedStatusBar().updateErrorMsg("");
	}

	public UISoho getCastedMainObject() {
		return (UISoho) getMainObject();
	}

	public SearchModel getCastedModel() {
		return (SearchModel) getModel();
	}

	public void initComponentAnnotations() {
		ValidationComponentUtils.setMessageKey(comboSciObject, SearchModel.formatPropertyName("Objective"));
		ValidationComponentUtils.setMessageKey(obsType, SearchModel.formatPropertyName("Obs Type"));
		ValidationComponentUtils.setMessageKey(campaign, SearchModel.formatPropertyName("Campaign"));
		ValidationComponentUtils.setMessageKey(wavelengthRange, SearchModel.formatPropertyName("Wavelength"));
		ValidationComponentUtils.setMessageKey(study, SearchModel.formatPropertyName("Study"));
	}

	/**
	 * Shows the first validation message in the status bar and colours the fields.
	 */
	public void updateValidationDisplay(ValidationResult result) {
		// Without a status bar, only the component backgrounds are updated.
		if (getCastedMainObject().getStatusBar() != null) {
			// Only the first message is shown, even when there are several errors.
			String resultInfo = result.hasErrors()
					? result.getMessages().get(0).formattedText()
					: "";
			getCastedMainObject().getCastedStatusBar().updateErrorMsg(resultInfo);
		}
		ValidationComponentUtils.updateComponentTreeSeverityBackground(this, result);
	}
}
