// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets.help;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.Popup;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/**
 * Makes the buttons and menu items that open a JavaHelp help set.
 */
public class HelpFactory {

    private final HelpSet helpSet;

    private final HelpBroker helpBroker;

    /**
     * @param helpSetUrl the URL of the help set (.hs) file
     * @throws UIArchiveException "help.set.missing" if the help set cannot be read
     */
    public HelpFactory(URL helpSetUrl) throws UIArchiveException {
        try {
            helpSet = new HelpSet(null, helpSetUrl);
        } catch (Exception e) {
            throw new UIArchiveException(e, "help.set.missing");
        }
        helpBroker = helpSet.createHelpBroker();
    }

    /**
     * @return a button opening the help window at its home page
     */
    public JButton createHelpButton() {
        JButton button = new JButton("Help");
        button.setToolTipText("Help Contents");
        button.addActionListener(new HelpAction());
        return button;
    }

    /**
     * @return a "Contents" menu item opening the help window at its home page
     */
    public JMenuItem createHelpMenuItem() {
        JMenuItem item = new JMenuItem("Contents");
        item.addActionListener(new HelpAction());
        return item;
    }

    /**
     * @param helpTarget the map id of the help topic
     * @param owner not used (the callers pass none): the popup belongs to the icon
     * @return a small "?" button opening the topic in a popup window
     */
    public Component createHelpIconForPopupWindow(final String helpTarget, Component owner) {
        final JButton button = new JButton("?");
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setContentAreaFilled(false);
        button.setToolTipText("Help");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Popup popup = (Popup) Popup.getPresentation(helpSet, null);
                popup.setInvoker(button);
                popup.setCurrentID(helpTarget);
                popup.setDisplayed(true);
            }
        });
        return button;
    }

    /** Shows the help window at the home page. */
    private class HelpAction implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            helpBroker.setCurrentID(helpSet.getHomeID().getIDString());
            helpBroker.setDisplayed(true);
        }
    }
}
