// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.astrogrid.samp.Client;
import org.astrogrid.samp.Subscriptions;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The menu items that send one kind of SAMP message: a submenu with one item per hub client
 * subscribed to the message type, and an item that broadcasts it to all of them. A chosen item
 * calls the action listener with the client's id, or BROADCAST, as action command.
 */
public class MessageSenderMenu {

    /** The action command of the broadcast item. */
    static final String BROADCAST = "samp.broadcast";

    private final Interop interop;

    private final String sendToLabel;

    private final String broadcastLabel;

    private final String mtype;

    private ActionListener actionListener;

    private final List menuItems = new ArrayList();

    /**
     * @param sendToLabel the label of the submenu of clients
     * @param broadcastLabel the label of the broadcast item
     * @param mtype the message type sent
     */
    public MessageSenderMenu(Interop interop, String sendToLabel, String broadcastLabel,
            String mtype) {
        this.interop = interop;
        this.sendToLabel = sendToLabel;
        this.broadcastLabel = broadcastLabel;
        this.mtype = mtype;
    }

    /**
     * @param actionListener told which item is chosen
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the items from the hub clients now subscribed to the message type. Without such
     * clients both items are disabled.
     */
    public void reconfigureMenu() {
        GuiHubConnector connector = interop.getConnector();
        JMenu sendTo = new JMenu(sendToLabel);
        for (Iterator it = connector.getClientMap().values().iterator(); it.hasNext();) {
            Client client = (Client) it.next();
            Subscriptions subscriptions = client.getSubscriptions();
            if (subscriptions != null && subscriptions.isSubscribed(mtype)) {
                Map metadata = client.getMetadata();
                Object name = metadata == null ? null : metadata.get("samp.name");
                sendTo.add(createItem(name == null ? client.getId() : name.toString(),
                    client.getId()));
            }
        }
        JMenuItem broadcast = createItem(broadcastLabel, BROADCAST);
        sendTo.setEnabled(sendTo.getItemCount() > 0);
        broadcast.setEnabled(sendTo.getItemCount() > 0);
        menuItems.clear();
        menuItems.add(sendTo);
        menuItems.add(broadcast);
    }

    private JMenuItem createItem(String label, String command) {
        JMenuItem item = new JMenuItem(label);
        item.setActionCommand(command);
        if (actionListener != null) {
            item.addActionListener(actionListener);
        }
        return item;
    }

    /**
     * @return the submenu of clients and the broadcast item, as of the last reconfigureMenu
     */
    public Collection getMenuItems() {
        return menuItems;
    }
}
