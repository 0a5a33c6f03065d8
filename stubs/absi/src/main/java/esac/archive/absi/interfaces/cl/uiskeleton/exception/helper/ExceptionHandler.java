// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.exception.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Turns exceptions into messages. The text of an exception is the entry of its key (associated
 * property) in the error map bundle, formatted with the exception's parameters if it has any.
 */
public class ExceptionHandler {

    private static final Logger LOGGER = Logger.getLogger("ssa");

    private final String bundleBaseName;

    private ExceptionHandler(String bundleBaseName) {
        this.bundleBaseName = bundleBaseName;
    }

    /**
     * @return the handler of the error map bundle with the given base name
     */
    public static ExceptionHandler getInstance(String bundleBaseName) {
        return new ExceptionHandler(bundleBaseName);
    }

    /**
     * @return the text of the exception's key in the error map, or null when the exception has
     *         no key or the map has no entry for it
     */
    public String getMessage(Exception e) {
        String key = getKey(e);
        if (key == null) {
            return null;
        }
        String text;
        try {
            text = ResourceBundle.getBundle(bundleBaseName).getString(key);
        } catch (MissingResourceException mre) {
            LOGGER.warn("No error message for key " + key + " in " + bundleBaseName);
            return null;
        }
        Object[] params = (e instanceof UIArchiveException) ? ((UIArchiveException) e).getParams() : null;
        return params == null ? text : MessageFormat.format(text, params);
    }

    /**
     * @return the text for the user: the error map text, or else the exception's own message
     */
    public String getMessageUser(Exception e) {
        if (e == null) {
            return null;
        }
        String text = getMessage(e);
        return text != null ? text : e.getMessage();
    }

    /**
     * @return the text for the developer: key, user text and cause
     */
    public String getMessageDev(Exception e) {
        if (e == null) {
            return null;
        }
        return "[" + getKey(e) + "] " + getMessageUser(e) + (e.getCause() == null ? "" : " caused by " + e.getCause());
    }

    private static String getKey(Exception e) {
        if (e instanceof UIArchiveException) {
            return ((UIArchiveException) e).getAssociatedProperty();
        }
        if (e instanceof UIArchiveRuntimeException) {
            return ((UIArchiveRuntimeException) e).getAssociatedProperty();
        }
        return null;
    }
}
