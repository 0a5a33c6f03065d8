package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AuthenticatedComponent;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.PaginationItem;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.PaginationQB;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.PaginationRB;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ActionHandler;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;
import esac.archive.ssa.cl.ui.helper.SsaUtils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;
import esac.archive.ssa.common.model.transferobjects.CampaignTO;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.model.transferobjects.StudyTO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A result tab for one query. It re-runs the query whenever a pagination item or the results table
 * reports a change, and it resumes the express checkout after login through postAuthentication.
 */
public class ResultsView extends AbstractView implements Observer,
        AuthenticatedComponent {

    private static final long serialVersionUID = -4483703755977959903L;

    private ResultBean results;

    private QueryBean query;

    private ResultViewSignature viewSignature;

    private PaginationItem topPaginationItem;

    private PaginationItem bottomPaginationItem;

    private TabularResultsView resultsPanel;

    private JPanel resultsWithPaginationPanel;

    /**
     * Shared by every view. Each add below sets the cell with xy right before using it, so no cell
     * carries over from one add to the next.
     */
    private static CellConstraints cc = new CellConstraints();

    /**
     * 
     * @param mainObject
     * @param viewSignature
     */
    public ResultsView(UISoho mainObject, ResultViewSignature viewSignature) {
        // The signature's name is the view's identity. doExecuteSubQuery looks views up by this
        // name, and the toolbar listener is registered under the same name.
        super(mainObject, viewSignature.getNameItem());
        setViewSignature(viewSignature);
        getCastedMainObject().setResultsToolbarListener(
                viewSignature.getNameItem());
    }

    /**
     * Grid of the inner panel: row 2 holds the top pager, row 4 holds the results table and row 6
     * holds the bottom pager. Row 4 stays empty until createResultListPanel fills it.
     */
    public Component initViewComponent() {
        /* The mainPanel. */
        JPanel mainPanel = new JPanel(new FormLayout(
                "10dlu, pref:grow, 10dlu", "10dlu, pref:grow, 10dlu"));

        /* the panel that contains the results. */
        resultsWithPaginationPanel = new JPanel(new FormLayout(
                "6dlu, right:pref, 6dlu",
                "6dlu, pref, 6dlu, pref:grow, 6dlu, pref, 6dlu"));

        /*
         * instantiate the pagination items and add them to the pager panel.
         */
        createPaginationItems();
        resultsWithPaginationPanel.add(getTopPaginationItem(), cc.xy(2, 2,
                "right, center"));
        resultsWithPaginationPanel.add(getBottomPaginationItem(), cc.xy(2, 6,
                "right, center"));

        /*
         * add the pager panel to the super panel.
         */
        mainPanel.add(resultsWithPaginationPanel, cc.xy(2, 2, "center, top"));

        /*
         * create a scrollable wrap for the mainPanel.
         */
        return ViewUtils.getScrollablePanel(mainPanel);
    }

    /**
     * 
     * @throws BuildingException
     */
    private void createResultListPanel() throws BuildingException {
        /*
         * if exist a previous result panel, remove it.
         */
        if (resultsPanel != null) {
            // Each re-run of the query builds a new table. Removing the old one first keeps cell
            // (2,4) from holding two tables.
            resultsWithPaginationPanel.remove(resultsPanel);
        }

        /*
         * add the proper result list panel for the type of the results.
         */
        String title = "";
        // The first item decides the table type for the whole list, so the list must be non-empty
        // and must hold one type only.
        List results = getResults().getResultBeanItems();
        if (results.get(0) instanceof ObservationTO) {
            resultsPanel = new TabularObservationsResultsView(
                    (UISoho) getMainObject(), getResults(), this, getQuery()
                            .getOrderByList());
            title = "Observations";

        } else if (results.get(0) instanceof StudyTO) {            
            resultsPanel = new TabularStudiesResultsView(
            		(UISoho) getMainObject(), getResults(), this, getQuery()
                            .getOrderByList());
            title = "Studies";
        } else if (results.get(0) instanceof CampaignTO) {
            resultsPanel = new TabularCampaignsResultsView(
                    (UISoho) getMainObject(), getResults(), this, getQuery()
                            .getOrderByList());
            title = "Campaigns";
        } else {
            // doPostQuery catches this and closes the view if it was not already a tab.
            throw new BuildingException("unknown.dataunit");
        }

        /* update infos within the wrapper panel. */
        if (!getViewSignature().isDefaultResultView()) {
            // Views that are not the default one, such as subqueries, are titled with their own
            // name instead of the item type.
            title = getViewSignature().getNameItem();
        }
        resultsWithPaginationPanel.setBorder(ViewUtils
                .createDefaultPanelBorder(title));
        resultsWithPaginationPanel.add(resultsPanel, cc.xy(2, 4));
        // The pagers are refreshed after each new result so their page and count match the table.
        updatePaginationItems();

        // Needed after the remove and add above so the layout is recomputed.
        validate();
    }

    /**
     * Create the items of the pagination toolbar.
     */
    private void createPaginationItems() {
        /* creates a new instance for the top pagination item. */
        setTopPaginationItem(new PaginationItem(this));
        /*
         * creates the bottom pagination item as a clone of the top one.
         */
        setBottomPaginationItem(getTopPaginationItem()
                .createClone());
    }

    /**
     * With no results, both pagers receive a null pagination.
     */
    private void updatePaginationItems() {
        PaginationRB pagination = getResults() != null ? getResults()
                .getPaginationRB()
                : null;

        getTopPaginationItem().updatePagination(pagination);
        getBottomPaginationItem().updatePagination(pagination);
    }

    /**
     * @return Returns the results.
     */
    public ResultBean getResults() {
        return results;
    }

    public UISoho getCastedMainObject() {
        return (UISoho) getMainObject();
    }

    /**
     * @param results
     *            The results to set.
     */
    public void setResults(ResultBean results) {
        this.results = results;
    }

    /**
     * @return Returns the query.
     */
    public QueryBean getQuery() {
        return query;
    }

    /**
     * @param query
     *            The query to set.
     */
    public void setQuery(QueryBean query) {
        this.query = query;
    }

    /**
     * @return Returns the topPaginationItem.
     */
    public PaginationItem getTopPaginationItem() {
        return topPaginationItem;
    }

    /**
     * @param topPaginationItem
     *            The topPaginationItem to set.
     */
    public void setTopPaginationItem(PaginationItem topPaginationItem) {
        this.topPaginationItem = topPaginationItem;
    }

    /**
     * @return Returns the bottomPaginationItem.
     */
    public PaginationItem getBottomPaginationItem() {
        return bottomPaginationItem;
    }

    /**
     * @param bottomPaginationItem
     *            The bottomPaginationItem to set.
     */
    public void setBottomPaginationItem(PaginationItem bottomPaginationItem) {
        this.bottomPaginationItem = bottomPaginationItem;
    }

    /**
     * @return Returns the viewSignature.
     */
    public ResultViewSignature getViewSignature() {
        return viewSignature;
    }

    /**
     * @param viewSignature
     *            The viewSignature to set.
     */
    public void setViewSignature(ResultViewSignature viewSignature) {
        this.viewSignature = viewSignature;
    }

    /**
     * The express shopping basket is only available for observation results.
     */
    public boolean isExpressShoppingBasketAuthorized() {
        ResultBean results = null;
        // True only when the first item is an ObservationTO. An empty item list gives false.
        return (results = getResults()) != null
                && results.getResultBeanItems() != null
                && !results.getResultBeanItems().isEmpty()
                && results.getResultBeanItems().get(0) instanceof ObservationTO;
    }
    
    public void doExecuteSubQuery(ActionEvent e, ResultViewSignature viewSignature){
    	
    	// Result views are keyed by name. If one already exists, it is focused and the subquery is
    	// not run again.
    	ResultsView resultView = getCastedMainObject().getResultView(viewSignature.getNameItem());

    	// a result view with the same name is already existent.    	
		if (resultView != null) {
			// Focus that view and restore it
			resultView.restoreFocus();
			return;
		}
    	
        /* Create a new view. */
    	ResultsView newResultsView = new ResultsView(getCastedMainObject(), viewSignature);

        // Both failure kinds end in the same error dialog below.
        Exception actionException = null;
        try {
        	/* Prepare the QueryBean of the subquery. */
        	QueryBean query = QueryBeanFactory.createSubQuery(
        			viewSignature, getCastedMainObject().getPageSize());
        	
            /* setup the ResultsView. */
        	newResultsView.setQuery(query);
        	// This only submits the worker. Failures inside the worker are shown by its own
        	// showError, not caught here.
        	doAssociatedExecuteQuery(newResultsView);
        } catch (ValidationException ve) {
            /* the exception is shown to the user below. */
            actionException = ve;
        } catch (ActionException ae) {
            /* the exception is shown to the user below. */
            actionException = ae;
        }
        
        /* 
         * If there was any error perfoming the service, show the error. 
         */
        if (actionException!=null) { 
        	SsaViewUtils.showError(
        			actionException, "Performing Subquery", getParentFrame()); 
        } 
       
    }

    /**
     * Processes the pagination and order events fired from the
     * {@link PaginationItem} instances and the {@link TabularResultsView}
     * that wrap the service result; updates the associated
     * {@link QueryBean} instance; finally it executes the query again.
     * 
     * @param subject
     *            object that has fired this update event.
     */
    public void update(Observable subject) {
        /*
         * if source is a PaginationItem instance, then copy its value on the
         * QueryBean instance related to the view. Else, if it is a
         * TableResultView instance, same as above.
         */
        if (subject instanceof PaginationItem) {
            /* get the pagination from the paginationItem. */
            SsaUtils.getLogger().info("Pagination has changed");

            // update requires a query with a non-null PaginationQB, because the page-size check
            // below reads it.
            PaginationRB newPagination = ((PaginationItem) subject)
                    .getPagination();
            /*
             * set the pageSize to the main object default size if it has been
             * changed.
             */
            if (newPagination.getPageSize().compareTo(
                    getQuery().getPaginationQB().getPageSize())!=0) {
            	// A changed page size becomes the application default, so later subqueries, whose
            	// page size comes from getPageSize, start with it.
            	getCastedMainObject().setPageSize(
                    newPagination.getPageSize());
            }
            /* set the new pagination to the QueryBean; */
            getQuery().setPaginationQB(
                    new PaginationQB(newPagination.getPage(), newPagination
                            .getPageSize()));
        } else if (subject instanceof TabularResultsView) {
            SsaUtils.getLogger().info("Order By has changed");
            /* get the orderBy fields from the tabel. */
            OrderBy[] newOrderBy = ((TabularResultsView) subject).getOrderby();
            /* set the new orderBy to the QueryBean. */
            getQuery().setOrderByList(newOrderBy);
        }
        // The query is re-run after either kind of event.
        try {
            /* execute the query again. */
            doAssociatedExecuteQuery(this);
        } catch (ActionException e){
            /*
             * show the exception to the user and exit.
             */
            SsaViewUtils.showError(e, "Search Query", getParentFrame());
        }
    }

    public void doAssociatedExecuteQuery(ResultsView resultsView)
            throws ActionException {
    	
        if (resultsView.getQuery() == null){
            // This null check is the only error raised synchronously. Everything else happens in
            // the worker.
            throw new ActionException("missing.associated.query");
        }
        
        SsaUtils.assignTaskToThreadPool(
        		createSwingWorkerAssociatedToExecuteSubQuery(resultsView), 
        		getParentFrame(), 
        		"Perform Subquery");
        
    }

    /**
     * Continues the express shopping basket checkout once the user has
     * logged in.
     */
    public void postAuthentication(){
    	// A login that ended with no user resumes nothing.
    	if (getCastedMainObject().getCurrentUser() == null) {
    		return;
    	}
    	doAuthenticatedExpressShoppingBasket();
    }

    /**
     * init and finish act on this view's pagers and on ResultsView.this. work and update act on
     * resultView, which can be a different view that has just been created.
     */
    private SwingWorker createSwingWorkerAssociatedToExecuteSubQuery(final ResultsView resultView){
    	return new SwingWorker() {
        	
        	private ResultBean result = null;
        	
        	public void activateProgressBar(boolean activate){
        		getCastedMainObject().getCastedStatusBar().
        				showProgressBar(activate); 
        	}
        	
        	// Freezing the pagers stops new page or size events from firing while the query is
        	// running.
        	public void init(){
            	/* disable the pagination's buttons. */
            	getTopPaginationItem().freeze();
               	getBottomPaginationItem().freeze();
            	/* doDefault Init */
            	super.defaultInit(null, null, ResultsView.this);
        	}

        	public void finish(){
            	super.defaultFinish(null, null, ResultsView.this);
            	// The pagers are unfrozen after defaultFinish on every run.
            	getTopPaginationItem().unFreeze();
            	getBottomPaginationItem().unFreeze();
        	}

        	public void work() throws Exception {
        		// The result is held in the worker until update hands it to the view.
        		result = 
        			ActionHandler.doExecuteQuery(
        					resultView.getQuery(), 
        					getCastedMainObject().getCurrentUser());
        	}

        	public void update() {
        		// The results must be set before doPostQuery, which throws BuildingException when
        		// they are null.
        		resultView.setResults(result);
            	resultView.doPostQuery();
        	}

            public void showError(Exception e){
            	SsaViewUtils.showError(e, "Search Query", getParentFrame());            
            }
        };
    }
    
    
    /**
     * Runs the checkout for the whole query result instead of a basket.
     */
    private SwingWorker createSwingWorkerAssociatedToExpressShoppingBasketCheckout(){
    	return new SwingWorker() {
        	
    		private String urlData=null;

        	public void activateProgressBar(boolean activate){
        		getCastedMainObject().getCastedStatusBar().
        				showProgressBar(activate); 
        	}

        	public void work() throws Exception {
        		/* the whole result is requested: drop the pagination. */
    			QueryBean modifiedQuery = new QueryBean();
    			// modifiedQuery is a copy of this view's query, so the view keeps its own pagination
    			// for paging and sorting while the checkout runs.
    			modifiedQuery.setSelection(getQuery().getSelection());
    			modifiedQuery.setCondition(getQuery().getCondition());
    			modifiedQuery.setOrderByList((OrderBy[]) getQuery().getOrderByList().toArray(new OrderBy[0]));
    			modifiedQuery.setPaginationQB(null);
                urlData = ActionHandler.doExpressShoppingBasketCheckOut(
                		modifiedQuery, 
                		getCastedMainObject().getCurrentUser());
        	}

        	public void update(){
        		// A current user is present here, because doExpressShoppingBasket only starts this
        		// after login.
        		String userEmail = 
                	getCastedMainObject().getCurrentUser().getEmail();
                ViewUtils.showInfoMessage(
                		MessageFormat.format(
                				"Your Product Request ID is {0}.\nOnce the requested data is ready for download,\nyou will receive an email with follow on intructions at {1}",
                				urlData, userEmail), 
                		"Pack and Send", getParentFrame());
        	}
        	
            public void showError(Exception e){
            	SsaViewUtils.showError(e, "Pack and Send", getParentFrame());
            }
    	};
    }

    /**
     * Shows the results of the executed query in this view.
     */
    public void doPostQuery(){
    	
        // This must be read before addTab below. It records whether the view was already a tab
        // before this call.
        boolean flagIsTab = 
        	(getCastedMainObject().getResultView(
        			getViewSignature().getNameItem())!=null);

        try {
	    	if(getResults()==null || getResults().getResultBeanItems().isEmpty()){
    			throw new BuildingException("emtpy.result");
    		}
            /*
             * dynamic adding of the result view to the tabbed pane, only if is
             * a new Task.
             */
            if (!flagIsTab) {
                SsaUtils.getLogger().info(
                        "Adding new result tab: "
                                + getViewSignature().getNameItem());
                // Only a new view is added as a tab. A re-run for paging or sorting reuses the
                // existing tab.
                getCastedMainObject().mainTab.addTab(this);
            }
   
            /* create the result panel and add it to the results view. */
            createResultListPanel();
            
            /* set the focus on this tab. */
            restoreFocus();
            
            /* update the CloseAllResultViews button associated label. */
            getCastedMainObject().updateCloseAllResultViewsButton(null);

        } catch(BuildingException e){
	        /* __OUTPUT:
	         * building exception logged here:
	         */
            SsaUtils.getLogger().error("Error building the resultsView"); 

            /* __TRACE:
             * trace of the building exception logged here:
            */
            SsaUtils.getLogger().debug(
            		SsaUtils.getPathMethod("doPostQuery", ActionHandler.class),
                    e);
            
            /* if this view was not a tab before this call, show the default
             * view and close this one. */
            if (!flagIsTab) {
            	// A view that failed on its first build is removed so no empty tab remains. An
            	// existing tab keeps its previous content.
            	getCastedMainObject().showDefaultView();
            	close();
            }
            
            SsaViewUtils.showError(
            		e, "Search Query", getParentFrame());
            
        }
    }

    public void doExpressShoppingBasket(){
        // Requests above 1,000,000 items are refused before login or confirmation.
        if (getResults().getPaginationRB().getCountItems().intValue() > 1000000) {
        	ViewUtils.showErrorMessage("Sorry, but the requested data exceeds the upper limit.Please, refine your query.",
        			"Pack and Send",
        			this);
        	return;
        }    	
        
		// performLogin(this) resumes through postAuthentication once the user has logged in.
		if (((UISoho) getMainObject()).getCurrentUser() == null) {

			/*
			 * Perform authentication; once done, postAuthentication
			 * continues with doAuthenticatedExpressShoppingBasket.
			 */
			getCastedMainObject().performLogin(this);
		} else {
			doAuthenticatedExpressShoppingBasket();
		}
    }
    
    /*
     * Perform the express shopping basket checkout if the user is already
     * logged in.
     */
    public void doAuthenticatedExpressShoppingBasket(){
    	// Estimates use 600 bytes and 10 ms per item. With the 1,000,000 limit, the largest
    	// products are 600,000,000 and 10,000,000, both within int range.
    	int itemsNumber = getResults().getPaginationRB().getCountItems();
        if (JOptionPane.showOptionDialog( 
        		this, MessageFormat.format(
                        "You are about to request {0} observations. \n Be aware the size of the request data is {1}Gb aprox, and the download time will be {2} seconds. \n Confirm you want to retrieve such amount of data only if you are completly sure. \n", 
                        new Integer(itemsNumber),
                        SsaUtils.convertBytesToGb(itemsNumber*600),
                        SsaUtils.convertMsToSeconds(itemsNumber*10)), 
                "Pack and Send",	                                      
                JOptionPane.OK_CANCEL_OPTION, 
                JOptionPane.WARNING_MESSAGE, 
                SsaUtils.readImageIcon("pack_and_send.png"), 
                Constants.DEF_CONFIRM_DIALOG_OPTIONS, 
                Constants.DEF_CONFIRM_DIALOG_OPTIONS[0]) 
            == 0) {
            // the first dialog option does not process the request
            return;
        }
        	
        // Reached only when the user picked an option other than the first one.
        SsaUtils.assignTaskToThreadPool(
        	createSwingWorkerAssociatedToExpressShoppingBasketCheckout(), 
        	getParentFrame(), 
        	"Pack and Send");
    }
}
