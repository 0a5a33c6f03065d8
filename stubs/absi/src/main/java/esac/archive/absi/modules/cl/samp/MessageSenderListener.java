// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;
import org.astrogrid.samp.Message;
import org.astrogrid.samp.client.HubConnection;

/**
 * Sends a SAMP message when an item of a MessageSenderMenu is chosen: to the chosen client, or to
 * every subscribed client for the broadcast item. The message is built by the subclass and sent
 * on a thread of its own, never on the Swing thread, since building it may wait for the user.
 */
public abstract class MessageSenderListener implements ActionListener {

    private static final Logger LOGGER = Logger.getLogger("ssa");

    private final String mtype;

    private final Interop interop;

    public MessageSenderListener(String mtype, Interop interop) {
        this.mtype = mtype;
        this.interop = interop;
    }

    /**
     * @return the type of the message sent
     */
    protected String getMType() {
        return mtype;
    }

    /**
     * Builds the message to send; may block.
     *
     * @return the message, or null to send nothing
     */
    protected abstract Message buildMessage();

    public void actionPerformed(ActionEvent e) {
        final String target = e.getActionCommand();
        new Thread("SAMP " + mtype) {
            public void run() {
                send(target);
            }
        }.start();
    }

    private void send(String target) {
        Message message = buildMessage();
        if (message == null) {
            LOGGER.info("No " + mtype + " message to send");
            return;
        }
        try {
            HubConnection connection = interop.getConnector().getConnection();
            if (connection == null) {
                LOGGER.error("Not registered with a SAMP hub: " + mtype + " not sent");
            } else if (MessageSenderMenu.BROADCAST.equals(target)) {
                connection.notifyAll(message);
            } else {
                connection.notify(target, message);
            }
        } catch (Exception e) {
            LOGGER.error("Sending the SAMP message " + mtype + " failed", e);
        }
    }
}
