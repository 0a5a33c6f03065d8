// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets.splash;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Start-up window showing what the application is doing. It appears with the first message and
 * goes with disposeSplash.
 */
public class SplashWindow {

    private static JWindow window;

    private static JLabel message;

    private SplashWindow() {
    }

    /**
     * Shows the message in the splash window, opening the window if needed.
     */
    public static void setProgressMessage(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (window == null) {
                    message = new JLabel(text, JLabel.CENTER);
                    JProgressBar progress = new JProgressBar();
                    progress.setIndeterminate(true);
                    JPanel panel = new JPanel(new BorderLayout(10, 10));
                    panel.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createRaisedBevelBorder(),
                        BorderFactory.createEmptyBorder(30, 40, 30, 40)));
                    panel.add(message, BorderLayout.CENTER);
                    panel.add(progress, BorderLayout.SOUTH);
                    window = new JWindow();
                    window.getContentPane().add(panel);
                    window.setSize(400, 150);
                    window.setLocationRelativeTo(null);
                    window.setVisible(true);
                }
                message.setText(text);
            }
        });
    }

    /**
     * Closes the splash window, if open.
     */
    public static void disposeSplash() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (window != null) {
                    window.dispose();
                    window = null;
                }
            }
        });
    }
}
