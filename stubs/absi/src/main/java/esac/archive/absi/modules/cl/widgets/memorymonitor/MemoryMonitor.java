// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets.memorymonitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Window showing the memory the Java virtual machine uses, refreshed every second while shown.
 */
public class MemoryMonitor extends JFrame {

    private static final long serialVersionUID = -2329574615304367213L;

    private static final long MB = 1024 * 1024;

    private final JProgressBar usedBar = new JProgressBar();

    private final JLabel text = new JLabel();

    public MemoryMonitor() {
        super("Memory Monitor");
        usedBar.setStringPainted(true);
        usedBar.setPreferredSize(new Dimension(300, 25));
        text.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(usedBar, BorderLayout.NORTH);
        getContentPane().add(text, BorderLayout.CENTER);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        refresh();
        pack();
        setLocationRelativeTo(null);
        new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isShowing()) {
                    refresh();
                }
            }
        }).start();
    }

    private void refresh() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory() / MB;
        long used = total - runtime.freeMemory() / MB;
        usedBar.setMaximum((int) total);
        usedBar.setValue((int) used);
        usedBar.setString(used + " MB used of " + total + " MB");
        text.setText("Maximum: " + runtime.maxMemory() / MB + " MB");
    }
}
