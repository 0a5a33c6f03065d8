/*
 * Shows one postcard image at a time from a list of postcard URLs, with previous and next buttons
 * that step through the list. setCurrentPostcard is the central step: it stores the URL, redraws
 * the PostCardItem and enables or disables the buttons from the current index. The list is
 * replaced by updatePanel or, as an Observer, by update from a ResultDetailsView, which also
 * selects the first entry. savePostcard runs a SwingWorker that asks for a target file and
 * downloads the URL over ftp or http. Undocking builds a detached copy holding the same list and
 * current URL.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SSAFtpWrapper;
import esac.archive.ssa.cl.ui.helper.SSAHttpWrapper;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.cl.ui.view.helper.DetachPanelAction;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import net.infonode.docking.View;

public class PostCardView extends AbstractView implements Observer {

	/**
	 * UID 
	 */
	private static final long serialVersionUID = -822432755205039028L;
	/**
	 * Used only in the title of a detached copy; it stays null until updatePanel sets it.
	 */
	private Integer observationId;
	private List postcards;
	private URL currentPostcard;
	private PostCardItem postCardpanel;
	
	// Buttons
	private JButton buttonPrev;
	private JButton buttonNext;
	
    private SwingWorker workerTask;
    
    private SSAFtpWrapper ftp;
    private SSAHttpWrapper http;
						
	/**
	 * Shared by every instance; each cc.xy call sets its cell just before the add that uses it.
	 */
	static private CellConstraints cc = new CellConstraints();

	
	public PostCardView(UISoho mainObject) {
		super(mainObject, "Postcard");
	}
	
	/** The view takes its size from UIConfig while it builds, so this only delegates. */
	public PostCardView(UISoho mainObject, Dimension size) {
		this(mainObject);
	}

	public PostCardView(UISoho mainObject, List postcards, URL currentPostcard) {
		super(mainObject, "Postcard");
		setPostcards(postcards);
		setCurrentPostcard(currentPostcard);
	}

	public Component initViewComponent(){

	      Component panel = createMainPanel();
	      configureComponents();
		  return panel;
	            
	}

	
	// CREATE THE VIEW
	/*
	 * Delegate actions to component.
	 */
	private void configureComponents(){
		// The undock button gets a DetachPanelAction whose getViewClone supplies a new view and
		// whose postAction closes this one.
		getWindowProperties().getTabProperties().getNormalButtonProperties().getUndockButtonProperties().setTo(
            new DetachPanelAction((UISoho)getMainObject()){

				private static final long serialVersionUID = 1949096415888891262L;

				public void postAction() {
					PostCardView.this.close();
				}
						
				public View getViewClone() throws ActionException, BuildingException{
					return createClone();
				}
			
			}
		);		
    
//    	Disable all buttons from 'normal button' panel.
		getWindowProperties().setDockEnabled(false);
		getWindowProperties().setUndockEnabled(false);
		getWindowProperties().setCloseEnabled(false);
		getWindowProperties().setMinimizeEnabled(false);
		getWindowProperties().setMaximizeEnabled(false);
				
	}
	
	/**
	 * The copy receives the same list object and current URL; if no observation id was set, the
	 * title ends in "null".
	 */
	private View createClone() throws ActionException, BuildingException {
		PostCardView postCardViewClon =
        new PostCardView((UISoho)getMainObject(), getPostcards(), getCurrentPostcard());
		postCardViewClon.getViewProperties().setTitle("Detached Postcard for Observation " + getObservationId());
		postCardViewClon.getViewProperties().setAlwaysShowTitle(false); 
				
		return postCardViewClon;
	}
	

	/**
	 * create the main panel
	 * @return
	 */
	public Component createMainPanel(){
		
		JPanel thePanel = new JPanel();
	    // Three columns, with 15px margins around a growing middle one; row 1 holds the buttons
	    // and row 2 the image.
	    thePanel.setLayout(
	    	new FormLayout(
	    		"15px, pref:grow, 15px",         // columns
	    		"pref:grow, pref:grow"));            // rows
	    
	    thePanel.add(createButtonsPanel(), cc.xy(2, 1, CellConstraints.CENTER, CellConstraints.TOP));
	    
	    postCardpanel = new PostCardItem(getCurrentPostcard(), 
	    		UIConfig.INSTANCE.getBigPostcardDimension(), null);
	    
	    thePanel.add(postCardpanel,
	    	new CellConstraints(2, 2, 1, 1,
	    		CellConstraints.CENTER, CellConstraints.CENTER, new Insets(10, 10, 10, 5)));	    
	    
		return thePanel;
		
	}
	
	/**
	 * The list is stored before the current URL so that the button states are computed against the
	 * new list. Integer.valueOf throws NumberFormatException for a null or non-numeric id.
	 */
	public void updatePanel(URL postcard, List postCards, String observationId) {
		setPostcards(postCards);
		setObservationId(Integer.valueOf(observationId));
		setCurrentPostcard(postcard);
	}

	public void updatePostCard() {
		postCardpanel.updatePanel(getCurrentPostcard(), 
				UIConfig.INSTANCE.getBigPostcardDimension(), null);
	}
	
	private JPanel createButtonsPanel() {
		JPanel buttonsPanel = new JPanel(
				new FormLayout("pref, pref", "pref"));
 
		// The target object and method name given here match showPrevPostCard and showNextPostCard
		// below.
		buttonPrev = ViewUtils.createIconButton("ssa-previous-xs.png", null, 
				"See previous postcard", this, "showPrevPostCard", new Object[0]);
		
		buttonNext = ViewUtils.createIconButton("ssa-next-xs.png", null, 
				"See next postcard", this, "showNextPostCard", new Object[0]);
		
		buttonsPanel.add(buttonPrev, cc.xy(1, 1));
		buttonsPanel.add(buttonNext, cc.xy(2, 1));
		 
		return buttonsPanel;
		
	}
	
	private void updateButtonsPanel() {
		int index = getPostCardIndex();
		// With 3 postcards and index 2, next is disabled and prev enabled. With index -1 (current
		// URL not in the list), prev is disabled and next stays enabled unless the list is empty,
		// where -1 equals length-1.
		buttonNext.setEnabled(index != getPostcardsAsArray().length-1);
		buttonPrev.setEnabled(index > 0);
	}
	
	public Object[] getPostcardsAsArray() {
		// A null list counts as empty. toArray builds a new array on each call, so callers in
		// loops rebuild it every time.
		return postcards==null?new Object[0]:postcards.toArray();
	}
	
	public List getPostcards() {
		return postcards;
	}
	
	private int getPostCardIndex() {
		for (int i=0; i<getPostcardsAsArray().length; i++) {
			// Matches by URL.equals. On a non-empty list getCurrentPostcard has already defaulted
			// to the first entry, so the value compared is not null unless that entry is null.
			if (getCurrentPostcard().equals(getPostcardsAsArray()[i])) {
				return i;
			}
		}
			
		// -1 means the current URL is not in the list; the navigation methods then do nothing,
		// apart from next on a non-empty list.
		return -1;
	}
	
	public void setPostcards(List postcards) {
		this.postcards = postcards;
	}

	public URL getCurrentPostcard() {
		// Lazily selects the first entry when none is chosen, which also redraws the image and
		// buttons through setCurrentPostcard.
		if (currentPostcard==null && getPostcardsAsArray().length > 0) 
				setCurrentPostcard((URL)getPostcardsAsArray()[0]);
		return currentPostcard;
	}

	/**
	 * Needs postCardpanel and both buttons to exist, since the two update calls dereference them.
	 */
	public void setCurrentPostcard(URL currentPostcard) {
		this.currentPostcard = currentPostcard;
		updatePostCard();
		updateButtonsPanel();
		validate();
	}

	public Integer getObservationId() {
		return observationId;
	}

	public void setObservationId(Integer observationId) {
		this.observationId = observationId;
	}
	
	public void showNextPostCard(ActionEvent e) {
		int index = getPostCardIndex();
		// With 3 postcards, index 1 moves to index 2; index 2 or -1 leaves the current postcard
		// unchanged.
		if (index > -1 && 
				getPostcardsAsArray().length > index + 1)
			setCurrentPostcard((URL)getPostcardsAsArray()[index + 1]);
	}
	
	public void showPrevPostCard(ActionEvent e) {
		int index = getPostCardIndex();
		// Index 0 or -1 leaves the current postcard unchanged.
		if (index > 0)
			setCurrentPostcard((URL)getPostcardsAsArray()[index - 1]);
	}
	
	public void update(Observable subject) {
		// Other subjects are ignored. An empty list keeps the old current URL and does not refresh
		// the buttons.
		if (subject instanceof ResultDetailsView == false)
			return;
		
		setPostcards(((ResultDetailsView)subject).getPostcards());
		if (getPostcardsAsArray().length > 0)
			setCurrentPostcard((URL)getPostcardsAsArray()[0]);

		
	}
	
	// Action methods.
    public void savePostcard(URL postcard) {
        // Only the latest worker is kept in the field; Utils hands it to the thread pool with the
        // parent frame for its dialogs.
        workerTask = createSwingWorkerAssociatedToDownloadPostcard(postcard);
        Utils.assignTaskToThreadPool(workerTask, getParentFrame(), "Postacard Retrieval");
    }

    public void printPostcard(ActionEvent e) {
    }
    
    private SwingWorker createSwingWorkerAssociatedToDownloadPostcard(final URL url)  {

		return new SwingWorker() {

			public void init() {
				super.defaultInit(null, null, PostCardView.this);
			}

			public void finish() {
				super.defaultFinish(null,
                        null, PostCardView.this);
				
			}

			public void work() throws Exception {				
			  // work stores the outcome and update reads it, so the confirmation appears only
			  // after a download that returned true.
			  actionResult = downloadAfterFileChooser(url.toString());
			}

			public void update() {
				if (actionResult)
					Utils.showInfoMessage("Postcard Saved", 
							"Confirmation Message - OK", 
							PostCardView.this.getParentFrame());
			}

			public void showError(Exception e) {
				Utils.showError(e, 
						"Postcard Retrieval", 
						PostCardView.this.getParentFrame());
			}
			
			private boolean actionResult = false;

		};
	}
    
    /**
     * Failures inside the protocol branches show their own error dialog and return false, so they
     * never reach the worker's showError. A null URL, a cancelled chooser or an unsupported
     * protocol also return false.
     */
    private boolean downloadAfterFileChooser(String urlData) {
		 boolean result = true;
		 
        if(urlData == null)
            return false;
        
        try{
			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile(new File((new File(new URL(urlData).getFile())).getCanonicalPath()));
			int returnVal = fc.showSaveDialog(getParentFrame());
			// APPROVE_OPTION is 0, so Cancel (CANCEL_OPTION, 1) ends here with false.
			if (returnVal > JFileChooser.APPROVE_OPTION)
				return false;

			String destfile = fc.getSelectedFile().getPath();
			String srcfile = urlData;
			String protocol;

			URL url = new URL(urlData);
			protocol = url.getProtocol();

			if (protocol.equals("ftp")) {
				ftp = new SSAFtpWrapper();

				try {
					// Logs in anonymously with an empty password to the URL's authority, which is
					// host plus any port.
					if (ftp.connectAndLogin(new URL(srcfile).getAuthority(), 
							"anonymous", ""))	{
						try{
							Utils.getLogger().debug("[RetrievalDialog.initDownload]" +
									" FTP SERVER --- Welcome message:\n"+ftp.getReplyString());
							Utils.getLogger().debug("[RetrievalDialog.initDownload]" +
									" FTP SERVER --- Current Directory:"+
									ftp.printWorkingDirectory());
							// Passive mode and binary transfer are set before downloading so the
							// image bytes arrive unchanged.
							ftp.setPassiveMode(true);

							Utils.getLogger().debug("[RetrievalDialog.initDownload]" +
									" FTP SERVER --- Downloading file: "+ srcfile+
									" into :"+destfile);
							ftp.setBinary();
							ftp.downloadFile(
									(new URL(srcfile)).getFile(), 
									destfile);
							result = true;

						} catch (Exception ftpe) {
							// An FTP transfer failure is shown and reported as false.
							ftpe.printStackTrace();
							result = false;
							Utils.showError(new UIArchiveException(ftpe, "direct.download.error"), "Postcard Retrieval", getParentFrame());
						}

					}else{
						Utils.getLogger().error("Error retrieving file "+srcfile);
						result = false;
					}

				} catch (Exception e) {
					Utils.getLogger().error("[RetrievalDialog.initDownload]"+
					" FTP SERVER --- Unable to connect!");
					result = false;
					Utils.showError(new UIArchiveException(e, "direct.download.error"), "Postcard Retrieval", getParentFrame());
				} finally {
					// Runs after success, transfer failure or connection failure alike.
					ftp.logoutAndDisconnect();
				}
			}else if (!protocol.equals("http")) {
				// Only ftp and http downloads are supported.
				result = false;
			}else {
				try {
					http = new SSAHttpWrapper();
					Utils.getLogger().debug("[RetrievalDialog.initDownload]"+
							" HTTP --- Downloading file: "+srcfile+" into :"+destfile);
					// Success keeps result at its initial true.
					http.downloadFile(srcfile, destfile);            

				} catch (Exception e) {
					Utils.getLogger().error("[RetrievalDialog.initDownload] HTTP "+
							" --- Unable to connect!");
					result = false;
					Utils.showError(e, "Postcard Retrieval", getParentFrame());
				}
			}

        }catch (IOException ioe) {
        	// IOExceptions outside the protocol branches, such as a malformed URL or a failed
        	// canonical path, reach this dialog.
        	result = false;
            Utils.showError(
                new UIArchiveException(ioe, "direct.download.error"), 
                "Data Retrieval", 
                getParentFrame());
        }
        
		return result;
	}

	/**
	 * Closes this view.
	 */
	public void closePostCardView(ActionEvent e) {
		close();
	}
	
	public void printPostCard(ActionEvent e) {
		
	}

}
