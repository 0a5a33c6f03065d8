// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * Menu block with the items that register the application with the running SAMP hub and
 * unregister it. Each item is enabled only when it applies.
 */
public class RegistrationMenu extends JMenu {

    private static final long serialVersionUID = -3286012437216356127L;

    /**
     * @param parent the parent of the message shown when no hub is running
     */
    public RegistrationMenu(Interop interop, final Component parent) {
        super("Registration");
        final GuiHubConnector connector = interop.getConnector();
        final JMenuItem register = new JMenuItem("Register with Hub");
        final JMenuItem unregister = new JMenuItem("Unregister from Hub");
        register.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connector.setActive(true);
                if (!connector.isConnected()) {
                    JOptionPane.showMessageDialog(parent, "No SAMP hub is running.",
                        "Register with Hub", JOptionPane.WARNING_MESSAGE);
                }
            }
        });
        unregister.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                connector.setActive(false);
            }
        });
        connector.addConnectionListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                register.setEnabled(!connector.isConnected());
                unregister.setEnabled(connector.isConnected());
            }
        });
        unregister.setEnabled(false);
        add(register);
        add(unregister);
    }
}
