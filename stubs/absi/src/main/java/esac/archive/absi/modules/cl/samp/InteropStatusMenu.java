// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * Menu block telling whether the application is registered with a SAMP hub, with an item that
 * opens a window listing the hub's clients.
 */
public class InteropStatusMenu extends JMenu {

    private static final long serialVersionUID = 2417745071954962032L;

    private static final String REGISTERED = "Status: registered with the hub";

    private static final String NOT_REGISTERED = "Status: not registered";

    private JFrame clientsWindow;

    /**
     * @param name the name shown in the title of the clients window
     * @param icon the icon of the clients window
     */
    public InteropStatusMenu(Interop interop, final String name, final Image icon) {
        super("Status");
        final GuiHubConnector connector = interop.getConnector();
        final JMenuItem status = new JMenuItem(NOT_REGISTERED);
        status.setEnabled(false);
        connector.addConnectionListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                status.setText(connector.isConnected() ? REGISTERED : NOT_REGISTERED);
            }
        });
        JMenuItem clients = new JMenuItem("Hub Clients...");
        clients.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (clientsWindow == null) {
                    clientsWindow = new JFrame("SAMP Hub Clients (" + name + ")");
                    clientsWindow.setIconImage(icon);
                    clientsWindow.getContentPane().add(connector.createMonitorPanel());
                    clientsWindow.pack();
                }
                clientsWindow.setVisible(true);
            }
        });
        add(status);
        add(clients);
    }
}
