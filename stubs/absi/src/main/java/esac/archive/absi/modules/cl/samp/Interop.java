// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import org.astrogrid.samp.Metadata;
import org.astrogrid.samp.client.DefaultClientProfile;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * The application's connection to a SAMP hub. It declares the application's metadata and
 * follows the hub's clients; it registers only when asked (see RegistrationMenu).
 */
public class Interop {

    private final GuiHubConnector connector;

    /**
     * @param name the application name the hub shows
     * @param description a line telling what the application is
     * @param iconUrl the URL of the application's icon, may be null
     * @param documentationUrl the URL of the application's documentation, may be null
     */
    public Interop(String name, String description, String iconUrl, String documentationUrl) {
        connector = new GuiHubConnector(DefaultClientProfile.getProfile());
        Metadata metadata = new Metadata();
        metadata.setName(name);
        metadata.setDescriptionText(description);
        if (iconUrl != null) {
            metadata.setIconUrl(iconUrl);
        }
        if (documentationUrl != null) {
            metadata.setDocumentationUrl(documentationUrl);
        }
        connector.declareMetadata(metadata);
        connector.declareSubscriptions(connector.computeSubscriptions());
    }

    /**
     * @return the connector to the hub
     */
    public GuiHubConnector getConnector() {
        return connector;
    }
}
