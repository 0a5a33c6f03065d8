/*
 * Shows a non-resizable window with read-only source and destination fields, a progress bar and
 * one button, and starts a download as soon as it is constructed. The constructor builds the
 * widgets first, then initDownload reads the URL protocol, prepares an FTP session when the
 * protocol is ftp, and hands a worker to a thread pool. The worker's work method performs the
 * transfer through the same wrapper fields. Its update method fills the progress bar and relabels
 * the button. The button and the window's close box both go through one handler, which interrupts
 * any worker, ends an open FTP session and disposes the window.
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.ssa.cl.ui.helper.SSAFtpWrapper;
import esac.archive.ssa.cl.ui.helper.SSAHttpWrapper;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Data has an URL and expects a local location. This class displays a dialog
 * that downloads the data from the URL and copies it to the local destination
 * file. In summary, this dialog creates a Swing worker and changes the form
 * until downloading has finished.
 *
 */
public class RetrievalDialog extends JFrame {

    private static final long serialVersionUID = 7183095907580972169L;
    private SwingWorker workerTask;
    private JButton cancelButton;
    private PanelBuilder buttonsPanel;
    private JTextField srcField;
    private JTextField destField;
    private JProgressBar progress;
    /**
     * Set only by doClose, and the one shown call passes 0, so after closing getReturnStatus
     * returns 0.
     */
    private int returnStatus = 0;

    /**
     * Both wrappers are created in the constructor whatever the protocol. The worker uses these
     * same instances, so the FTP session that initDownload logs into is the one that downloadFile
     * later runs on.
     */
    private SSAFtpWrapper ftp;
    private SSAHttpWrapper http;

    private String srcFile = null;
    private String destFile = null;

    /**
     * Null when the two-argument constructor is used. It is passed as the owner of every error
     * dialog this class shows.
     */
    private JFrame parentframe;

    public RetrievalDialog(final JFrame parent, final boolean modal,
                           final String fileToRetrieve, final String fileToSave) {

        // The two paths must be stored before initComponents, which copies them into the text
        // fields. initComponents must run before initDownload, because the download path and the
        // worker set the progress bar and the button. The window is packed but not made visible
        // here.
        parentframe = parent;
        srcFile = fileToRetrieve;
        destFile = fileToSave;
        ftp = new SSAFtpWrapper();
        http = new SSAHttpWrapper();
        initComponents();
        initDownload();
    }

    /**
     * Builds the dialog with no parent frame and starts the download.
     * @param fileToRetrieve the http or ftp URL of the data
     * @param fileToSave the path of the local file to write
     */
    public RetrievalDialog(final String fileToRetrieve, final String fileToSave) {
        this(null, false, fileToRetrieve, fileToSave);
    }

    /**
     * The grid has a label column, a 5px gap and a field column. Rows 1 and 3 hold source and
     * destination, row 5 holds the progress bar spanning all three columns, and row 7 holds the
     * right-aligned button bar. The even rows are 5px gaps.
     */
    private void initComponents() {
        cancelButton = new JButton("Cancel Operation");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonsPanel = new PanelBuilder(new FormLayout("fill:default:grow",
                "m"));
        buttonsPanel.add(ButtonBarFactory.buildCenteredBar(cancelButton));

        srcField = new JTextField(250);
        srcField.setText(srcFile);
        srcField.setEditable(false);

        destField = new JTextField(250);
        destField.setText(destFile);
        destField.setEditable(false);

        // Closing from the title bar uses the same path as the button, so it also interrupts the
        // worker and logs out of FTP before disposing.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(final WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // The range is 0 to 100. The bar stays determinate until initDownload switches it to
        // indeterminate, and the worker's update later sets it to 100.
        progress = new JProgressBar(0, 100);
        progress.setStringPainted(true);
        progress.setIndeterminate(false);

        JPanel containerPanel = new JPanel(new FormLayout("pref", "pref"));
        containerPanel
                .setBorder(ViewUtils.createDefaultPanelBorder("Direct Download"));

        final FormLayout layout = new FormLayout(
                "left:120:grow, 5px, left:420:grow",
                "top:20:grow, 5px, top:20:grow, 5px, top:20:grow, 5px, center:30:grow, 5px");
        final PanelBuilder builder = new PanelBuilder(layout);
        builder.setDefaultDialogBorder();
        final CellConstraints cc = new CellConstraints();
        builder.addLabel("Source", cc.xy(1, 1));
        builder.add(srcField, cc.xy(3, 1));
        builder.addLabel("Destination", cc.xy(1, 3));
        builder.add(destField, cc.xy(3, 3));
        builder.add(progress, cc.xyw(1, 5, 3));
        builder.add(buttonsPanel.getPanel(),
                cc.xy(3, 7, CellConstraints.RIGHT, CellConstraints.CENTER));
        containerPanel.add(builder.getPanel(), new CellConstraints(1, 1, 1, 1,
                CellConstraints.CENTER, CellConstraints.DEFAULT, new Insets(
                5, 5, 5, 5)));
        this.getContentPane().add(containerPanel);

        this.setTitle("SSA Direct Download");
        this.setResizable(false);

        this.pack();
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * According to the protocol of the given url, a connection is estabilished
     * with the FTP wrapper (ftp) or the download is handed to the HTTP wrapper
     * (http). A Swing Worker is created and associated to the download of the
     * file.
     */
    private void initDownload() {
        try {

            // A malformed source throws here. The outer catch shows the error, and the dialog stays
            // open with no worker.
            URL url = new URL(srcFile);
            String protocol = url.getProtocol();
            if (protocol.equals("ftp")) {
                try {
                    // Logs in anonymously with an empty password, passing the URL's authority part
                    // as the server argument. A false result skips all session setup and creates
                    // no worker.
                    if (ftp.connectAndLogin(new URL(srcFile).getAuthority(),
                            "anonymous", "")) {
                        try {
                            // The bar stays indeterminate for the whole transfer and is reset only
                            // by the worker's update.
                            progress.setIndeterminate(true);
                            Utils
                                    .getLogger()
                                    .debug(
                                            new StringBuffer()
                                                    .append(
                                                            "[RetrievalDialog.initDownload] FTP SERVER --- Welcome message:\n")
                                                    .append(ftp.getReplyString())
                                                    .toString());

                            Utils
                                    .getLogger()
                                    .debug(
                                            new StringBuffer()
                                                    .append(
                                                            "[RetrievalDialog.initDownload] FTP SERVER --- Current Directory:")
                                                    .append(
                                                            ftp
                                                                    .printWorkingDirectory())
                                                    .toString());

                            // Passive mode and binary type are set here, before the worker exists,
                            // because the worker only calls downloadFile on the already prepared
                            // session.
                            ftp.setPassiveMode(true);

                            Utils
                                    .getLogger()
                                    .info(
                                            new StringBuffer()
                                                    .append(
                                                            "[RetrievalDialog.initDownload] FTP SERVER --- Downloading file: ")
                                                    .append(srcFile)
                                                    .append(" into :").append(
                                                    destFile).toString());

                            ftp.setBinary();

                            // The worker is built only after every setup step succeeds. If any
                            // step above throws, workerTask stays null, the bar shows an error
                            // text, and the button then just closes the window.
                            workerTask = createSwingWorkerAssociatedToDownloadFile(
                                    srcFile, destFile);
                            Utils.assignTaskToThreadPool(workerTask, this,
                                    "Download File");
                        } catch (Exception ftpe) {
                            ftpe.printStackTrace();
                            progress.setString(new StringBuffer().append(
                                    "Error retrieving file ").append(srcFile)
                                    .toString());

                        }
                    } else {
                        // A failed login shows no error dialog and only logs the failure.
                        Utils
                                .getLogger()
                                .error(
                                        "[RetrievalDialog.initDownload] FTP SERVER --- Unable to connect!");
                    }
                    // Logged whether or not a worker was started.
                    Utils
                            .getLogger()
                            .info(
                                    "[RetrievalDialog.initDownload] ... Finished FTP retrieval...");
                } catch (Exception e) {
                    // Errors thrown while connecting or logging in land here and are reported in
                    // an error dialog owned by the parent frame.
                    Utils
                            .getLogger()
                            .error(
                                    new StringBuffer()
                                            .append(
                                                    "[RetrievalDialog.initDownload] FTP SERVER --- Error message ")
                                            .append(e.getMessage()).toString());
                    Utils.showError(new UIArchiveException(e, "direct.download.error"), "Data Retrieval", parentframe);
                }
            } else {
                // Any protocol other than "http" or "ftp" throws. The outer catch shows the
                // exception.
                if (!protocol.equals("http"))
                    throw new IllegalArgumentException(
                            "URL must use 'http:' or 'ftp:'protocol");
                try {
                    // The HTTP path opens no connection here. The wrapper receives the full URL
                    // string only inside the worker.
                    progress.setIndeterminate(true);
                    Utils
                            .getLogger()
                            .debug(
                                    "[RetrievalDialog.initDownload] HTTP SERVER ");

                    Utils
                            .getLogger()
                            .info(
                                    new StringBuffer()
                                            .append(
                                                    "[SSAHttpWrapper] HTTP SERVER --- Downloading file: ")
                                            .append(srcFile)
                                            .append(" into :").append(destFile)
                                            .toString());

                    workerTask = createSwingWorkerAssociatedToDownloadFile(
                            srcFile, destFile);
                    Utils.assignTaskToThreadPool(workerTask, this,
                            "Download File");
                } catch (Exception httpe) {
                    httpe.printStackTrace();
                    progress.setString(new StringBuffer().append(
                            "Error retrieving file ").append(srcFile)
                            .toString());
                }
                Utils
                        .getLogger()
                        .info(
                                "[RetrievalDialog.initDownload] ... Finished HTTP retrieval...");
                // Only the HTTP branch makes the window unfocusable.
                this.setFocusable(false);
            }
        } catch (Exception e) {
            // Reached for a malformed URL or an unsupported protocol, before any worker is
            // created.
            e.printStackTrace();
            Utils.showError(new UIArchiveException(e, "direct.download.error"), "Data Retrieval", parentframe);
        }

    }

    /**
     * After a successful download this handler also backs the "Close" label. A running download
     * is cancelled, and an open FTP connection is logged out and disconnected first. Errors there
     * are printed and the dialog still closes.
     */
    private void cancelButtonActionPerformed(
            final ActionEvent evt) {
        // Null when setup failed before a worker was created, so only the session cleanup and the
        // close run.
        if (workerTask != null) {
            workerTask.interrupt();
        }
        try {
            // Logout comes before disconnect. An exception in either is printed, and the window
            // still closes because doClose is outside the try.
            if (ftp.isConnected()) {
                ftp.logout();
                ftp.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        doClose(0);
    }

    /**
     * Passes a null event, which the handler never reads.
     */
    private void closeDialog(final WindowEvent evt) {
        cancelButtonActionPerformed(null);
    }

    /**
     * Records the status, then hides and disposes the window, releasing its native resources. The
     * window is not meant to be shown again afterwards.
     */
    private void doClose(final int retStatus) {
        returnStatus = retStatus;
        this.setVisible(false);
        this.dispose();
    }

    /**
     * init and finish delegate to the skeleton's default hooks with this window. For ftp, work
     * downloads the URL's path part from the logged-in server into the field destFile. For http,
     * it hands the full URL string and the destination to the HTTP wrapper. Any other protocol
     * does nothing, but initDownload never creates a worker in that case.
     */
    private SwingWorker createSwingWorkerAssociatedToDownloadFile(
            final String srcfile, final String destfile) {
        return new SwingWorker() {

            public void init() {
                super.defaultInit(null, null, RetrievalDialog.this);
            }

            public void finish() {
                super.defaultFinish(null, null, RetrievalDialog.this);
            }

            public void work() throws Exception {

                URL url = new URL(srcFile);
                String protocol = url.getProtocol();
                if (protocol.equals("ftp")) {
                    ftp.downloadFile(new URL(srcFile).getFile(), destFile);
                } else if (protocol.equals("http")) {
                    http.downloadFile(srcfile, destfile);
                }
            }

            // Runs once the transfer is done. It fills the bar to its maximum, shows a finished
            // message and renames the button. The listener is unchanged, so the button still runs
            // the cancel path.
            public void update() {
                progress.setIndeterminate(false);
                progress.setValue(progress.getMaximum());
                progress.setString("Download finished");

                cancelButton.setText("Close");
            }

            // Worker errors go to the same error dialog helper, owned by the parent frame.
            public void showError(final Exception e) {
                Utils.showError(e, "Data Retrieval", parentframe);
            }
        };
    }
}
