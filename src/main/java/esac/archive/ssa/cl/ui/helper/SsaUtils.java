package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.common.transferobjects.controls.ModelTOFactory;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.cl.widgets.help.HelpFactory;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.ssa.cl.ui.view.panel.ResultsView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.infonode.docking.DockingWindow;

/**
 * SSA Utils: the general Utils plus the helpers of the SSA views and actions
 */
public class SsaUtils extends Utils {

    private static HelpFactory helpFactory = null;

    /**
     * True when the Config property dev.time is "true": no access log and no combo queries.
     */
    public static boolean isDevTime() {
        try {
            return "true".equals(getStringProperty("dev.time"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Log header of a method, as "[Class.method]".
     */
    public static String getPathMethod(String method, Class clazz) {
        return MessageFormat.format(Constants.HEADER_LOG_FORMAT, clazz.getSimpleName(), method);
    }

    /**
     * Formats the value with the pattern; a null value gives "".
     */
    public static String formatString(Object value, String pattern) {
        return value == null ? "" : MessageFormat.format(pattern, value);
    }

    /**
     * Plain decimal text of the id, as the retrieval keys expect it; null gives null.
     */
    public static String formatInteger(Integer value) {
        return value == null ? null : value.toString();
    }

    public static String formatFloatNumber(Float value) {
        return value == null ? "" : Constants.FLOAT_NUMBER_FORMAT.format(value);
    }

    /**
     * Classpath path of an image of the application.
     */
    public static String getPathImage(String fileName) {
        return Constants.IMAGES_PATH + fileName;
    }

    /**
     * The user sent to the service for the usage statistics: the logged user name, or the
     * default user when nobody is logged in.
     */
    public static UserTO createUserTOForStatistics(UserTO user) {
        UserTO statisticsUser = ModelTOFactory.getInstance().createUserTO();
        statisticsUser.setUserName(user == null ? Constants.DEF_USER : user.getUserName());
        return statisticsUser;
    }

    public static String getRetrievalBeanToString(RetrievalBean retrievalBean) {
        return String.valueOf(retrievalBean);
    }

    /**
     * The help factory of the SSA help set, created on first call.
     */
    public static HelpFactory getHelpFactory() throws UIArchiveException {
        if (helpFactory == null) {
            helpFactory = new HelpFactory(SsaUtils.class.getResource(
                Constants.RESOURCE_PATH + "help/" + Constants.HELPSET_NAME + ".hs"));
        }
        return helpFactory;
    }

    public static String getMenuHelpContactURL() {
        try {
            return getStringProperty("contact.url");
        } catch (UIArchiveException e) {
            return null;
        }
    }

    /**
     * The result view titled name, or null if there is none.
     */
    public static ResultsView findResultView(DockingWindow window, String name) {
        List views = findResultViewList(window, null);
        for (Iterator it = views.iterator(); it.hasNext();) {
            ResultsView view = (ResultsView) it.next();
            if (view.getTitle().equals(name)) {
                return view;
            }
        }
        return null;
    }

    /**
     * The result views below window whose title starts with baseName (all of them for null).
     */
    public static List findResultViewList(DockingWindow window, String baseName) {
        List result = new ArrayList();
        if (window instanceof ResultsView) {
            if (baseName == null || ((ResultsView) window).getTitle().startsWith(baseName)) {
                result.add(window);
            }
        }
        for (int i = 0; window != null && i < window.getChildWindowCount(); i++) {
            result.addAll(findResultViewList(window.getChildWindow(i), baseName));
        }
        return result;
    }

    /**
     * Whether a result view of the family baseName (titles "baseName #n") is still open.
     */
    public static boolean isFamilyResultView(DockingWindow window, String baseName) {
        return !findResultViewList(window, baseName + " #").isEmpty();
    }

    public static String convertBytesToGb(int bytes) {
        return Constants.FLOAT_NUMBER_FORMAT.format(
            bytes / (double) (Constants.BYTES_PER_KB * Constants.BYTES_PER_KB * Constants.BYTES_PER_KB));
    }

    public static String convertMsToSeconds(int ms) {
        return Constants.FLOAT_NUMBER_FORMAT.format(ms / 1000.0);
    }
}
