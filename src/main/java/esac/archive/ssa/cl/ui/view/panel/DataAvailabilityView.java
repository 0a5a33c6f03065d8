package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.ssa.cl.ui.view.helper.ComponentFactory;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.ScienceDataAvailabilityTO;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This class creates a User View with the instruments in the Archive and the data time series
 */
public class DataAvailabilityView extends AbstractView {

	private static final long serialVersionUID = 6796681264813157593L;

	/**
	 * One layout is shared by the title and every row so that the columns line up. Columns 2, 4
	 * and 6 hold name, begin date and end date, and the rest are gaps.
	 */
	private static final FormLayout REPORT_ITEM_PANEL_LAYOUT = new FormLayout(
		      new ColumnSpec[] {
		    		FormFactory.UNRELATED_GAP_COLSPEC,
		    		new ColumnSpec(ColumnSpec.LEFT, Sizes.dluX(50), 0),// Instrument Name
		    		FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
		    		new ColumnSpec(ColumnSpec.LEFT, Sizes.MINIMUM, 1),// Begin Date
		    		FormFactory.UNRELATED_GAP_COLSPEC,
		    		new ColumnSpec(ColumnSpec.LEFT, Sizes.MINIMUM, 1),// End Date
		    		FormFactory.UNRELATED_GAP_COLSPEC,
		      },
		      new RowSpec[] {
		    		  FormFactory.DEFAULT_ROWSPEC,
		      });
	  
	  /**
	   * Shared by all instances. Each cc.xy call reconfigures and returns this same object, so it
	   * is used only directly inside an add call.
	   */
	  private static CellConstraints cc = new CellConstraints();

	
	/**
	 * Holds the result from the Query to the Server 
	 */
	private ResultBean result;
	
	/**
	 * Worker thread that queries the Data Availability
	 */
	private SwingWorker workerTask;
	
	/**
	 * Holds either the Loading Animation or the Report Panel
	 */
	private JPanel containerPanel;
	
	/**
	 * Holds the List of Instrument with Time Series Dates
	 */
	private JPanel reportPanel;
	
	/**
	 * Displays the Loading Animation until the data is obtained
	 */
	private JLabel defaultImage;
	
	
	public DataAvailabilityView(UISoho mainObject	) {
		super(mainObject, "Data Availability");
	}
	
	/**
	 * Initiates and returns the component view
	 */
	@Override
	public Component initViewComponent() {
		Component panel = createMainPanel();
		configureComponents();
		return panel;
	}

	public Component createMainPanel() {
		// 10-dlu margins on each side of a growing centre column that holds the container panel.
		JPanel mainPanel = new JPanel(
				new FormLayout("10dlu, pref:grow, 10dlu", "pref:grow"));

		//Initiate the Container Panel
		containerPanel = new JPanel();
		
		//Initiate The Loading Image
		defaultImage = new JLabel(SsaUtils.readImageIcon(
					"loading.gif"));
		// The loading animation shows until the worker's update swaps in the report.
		containerPanel.add(defaultImage);

		mainPanel.add(containerPanel,
				new CellConstraints(2, 1, 1, 1, CellConstraints.CENTER,
						CellConstraints.CENTER, new Insets(10, 10, 10, 10)));
		mainPanel.setPreferredSize(Constants.DATA_AVAILABILITY_VIEW_SIZE);
		return mainPanel;

	}

	/**
	 * Configures all the component behaviour.
	 */
	private void configureComponents() {
		getViewProperties().setAlwaysShowTitle(false);
	}

	/**
	 * @return The Result Object from a Query to the Server about the 
	 * List of Instruments and their associated Data Time Series
	 */
	public ResultBean getResult(){
		return result;
	}

	/**
	 * Sets the Result Object from a Query to the Server about the 
	 * List of Instruments and their associated Data Time Series
	 */
	public void setResult(ResultBean result) {
		this.result = result;
	}

	
	/**
	 * Creates a New Panel with the information obtained by the Query to the Server.
	 * It replaces the Loading Animation with the new View.
	 */
	private void createDataAvailabilityPanel() {

		//Creating the Builder Panel
		DefaultFormBuilder builderPanel = new DefaultFormBuilder(new FormLayout(
				"pref:grow", ""));
		 
		//Adding the Title to the Panel
		builderPanel.append(createTitleReportItemPanel());

		// Each item is cast to ScienceDataAvailabilityTO, so any other type throws
		// ClassCastException. An empty result gives a panel with only the title. The index is
		// passed on so each row's background can depend on its position.
		for (int i = 0; i < getResult().getResultBeanItems().size(); i++) {
			ScienceDataAvailabilityTO item = (ScienceDataAvailabilityTO) getResult()
					.getResultBeanItems().get(i);
			builderPanel.append(createReportItemPanel(item, i));

		}
		//Configuration of the Panel
		builderPanel.appendRelatedComponentsGapRow();
		// Kept so that updatePanel can remove this report on the next refresh.
		reportPanel = builderPanel.getPanel();
		reportPanel.setBorder(SsaViewUtils
				.createErrorPanelBorder("Science Data Availability"));

		//Swap View with the loading Image by the View with the Instrument List
		containerPanel.remove(defaultImage);
		containerPanel.add(builderPanel.getPanel());
		// Validation is needed after the remove and add so the container lays out the new child.
		super.getComponent().validate();
	}

	/**
	 * Creates a Panel Row Item with Instrument Name, Begin Date and End Date 
	 * @param item Object containing data from a certain Instrument 
	 * @param index Number of the Row
	 * @return A Panel containing the solicited information
	 */
	private JPanel createReportItemPanel(
			ScienceDataAvailabilityTO item, int index) {

		JPanel itemPanel = new JPanel();
		//Setting a Panel Layout FormLayout
		itemPanel.setLayout(REPORT_ITEM_PANEL_LAYOUT);

		//Adding Content
		itemPanel.add(SsaViewUtils.createColouredLabel(item.getInstrumentName()),
				cc.xy(2, 1));
		itemPanel.add(ComponentFactory.createLabel(SsaUtils.formatDate(item.getBeginDate())),
				cc.xy(4, 1));
		itemPanel.add(ComponentFactory.createLabel(SsaUtils.formatDate(item.getEndDate())),
				cc.xy(6, 1));

		itemPanel.setBackground(SsaViewUtils.getColorBackgroundItemPanel(index));

		return itemPanel;
	}

	/**
	 * Creates a Title for Panel Row Item 
	 * {@link DataAvailabilityView#createReportItemPanel}
	 */
	private JPanel createTitleReportItemPanel() {

		JPanel itemPanel = new JPanel();
		itemPanel.setLayout(REPORT_ITEM_PANEL_LAYOUT);
		
		itemPanel.add(SsaViewUtils.createColouredLabel("Instrument"),
				cc.xy(2, 1));
		itemPanel.add(SsaViewUtils.createColouredLabel("Begin Date"),
				cc.xy(4, 1));
		itemPanel.add(SsaViewUtils.createColouredLabel("End Date"),
				cc.xy(6, 1));

		itemPanel.setBackground(UIManager.getColor("TableHeader.background"));

		return itemPanel;
	}

	/**
	 * Updates the View Panel getting the list of instruments and 
	 * date series data from the Server via a Query
	 */
	public void updatePanel() {

		//Removes the View with the Instrument List
		if (reportPanel != null) {
			// The loading image goes back while the new query runs, so old data is not shown. On
			// the first call no report exists and the image is already in place.
			containerPanel.remove(reportPanel);
			containerPanel.add(defaultImage);
			super.getComponent().validate();
		}

		//Setting the Worker for asyncronous querying to the Server
		workerTask = createSwingWorkerAssociatedToGetDataAvailability();
		// The query runs on the thread pool. work() stores the result and update() builds the
		// panel from it.
		SsaUtils.assignTaskToThreadPool(workerTask, getParentFrame(),
				"Performing Data Request");
	}
	
	/**
	 * Returns the local main Object, that is, the parent class View in charge of
	 * UI management.
	 */
	public UISoho getCastedMainObject() {
		return (UISoho) getMainObject();
	}	
	
	/**
	 * @return A worker for asyncronous query to the Server to obtain an Update List
	 * of Instruments and data series dates
	 */
	private SwingWorker createSwingWorkerAssociatedToGetDataAvailability() {
		// Any Throwable from building the worker is rethrown unchanged through sneakyThrow,
		// without a throws clause on this method.
		try {
			return new SwingWorker() {

				/**
				 * This method activates the progress bar
				 * 
				 */
				public void activateProgressBar(boolean activate) {
					DataAvailabilityView.this.getCastedMainObject()
							.getCastedStatusBar().showProgressBar(activate);
				}

				public void init() {
					super.defaultInit(null, null,
							DataAvailabilityView.this);
				}

				public void finish() {
					super.defaultFinish(null, null,
							DataAvailabilityView.this);
				}

				public void work() throws Exception {
					// Stores the server result for the current user. createDataAvailabilityPanel
					// reads it through getResult().
					DataAvailabilityView.this.setResult(ActionHandler.doGetScienceDataAvailability(DataAvailabilityView.this.getCastedMainObject().getCurrentUser()));
				}

				public void update() {
					DataAvailabilityView.this.createDataAvailabilityPanel();
				}

				// After the error message the view closes, so no loading animation is left open.
				public void showError(Exception e) {
					SsaViewUtils.showError(e, "Search Data Availability",
							DataAvailabilityView.this.getParentFrame());
					DataAvailabilityView.this.close();
				}
			};
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * T is inferred as an unchecked type at the call site, so checked exceptions pass through
	 * undeclared. The method never returns normally, and the return type lets callers write
	 * "throw".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		throw (T) thrown;
	}

}
