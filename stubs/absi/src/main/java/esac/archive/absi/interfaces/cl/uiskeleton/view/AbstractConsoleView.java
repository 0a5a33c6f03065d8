// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.ssa.cl.ui.helper.Constants;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The "Log Console" view: shows the events of the log category named by the subclass, from the
 * level given to the constructor up.
 */
public abstract class AbstractConsoleView extends AbstractView {

    private static final long serialVersionUID = -3963251950402011342L;

    public AbstractConsoleView(Level level) {
        super(null, Constants.CONSOLE_VIEW);
        final JTextArea text = (JTextArea) ((JScrollPane) getComponent()).getViewport().getView();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                final StringBuffer line = new StringBuffer(getLayout().format(event));
                String[] trace = event.getThrowableStrRep();
                for (int i = 0; trace != null && i < trace.length; i++) {
                    line.append(trace[i]).append('\n');
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        text.append(line.toString());
                    }
                });
            }

            public boolean requiresLayout() {
                return true;
            }

            public void close() {
            }
        };
        appender.setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %m%n"));
        appender.setThreshold(level);
        Logger.getLogger(getLoggerCategory()).addAppender(appender);
    }

    public Component initViewComponent() {
        JTextArea text = new JTextArea(8, 80);
        text.setEditable(false);
        return new JScrollPane(text);
    }

    /**
     * @return the log4j category the console shows
     */
    public abstract String getLoggerCategory();
}
