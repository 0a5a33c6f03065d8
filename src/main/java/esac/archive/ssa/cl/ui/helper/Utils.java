package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.helper.ExceptionHandler;
import esac.archive.absi.interfaces.common.model.exceptions.UnavailableThreadsException;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.SohoThreadPool;
import esac.archive.ssa.cl.ui.controller.UIConfig;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * General Utils
 */
public class Utils {

    private static ResourceBundle uiLayoutProps = null;
    private static ResourceBundle generalProps = null;
    private static Logger logger = null; 

    /**
     * Created on first call. An absent or unknown log.level value keeps the logger's current
     * level.
     */
    public static Logger getLogger(){
        if(logger == null){
            logger = Logger.getLogger("ssa");
            logger.setLevel(Level.toLevel(System.getProperty("log.level"), logger.getLevel()));
        }
        return logger;
    }

    /**
     * A key missing from the bundle makes getObject throw rather than return null.
     */
    public static String getStringProperty(String key) throws UIArchiveException {
        return getProperty(key) != null ? getProperty(key).toString() : null;
    }

    public static String getUIStringProperty(String key) throws UIArchiveException {
        return getUIProperty(key) != null ? getUIProperty(key).toString() : null;
    }

    public static int getUIIntProperty(String key) throws UIArchiveException {
        try{
            // A missing or non-numeric value is reported as an invalid property type for that key.
            return Integer.parseInt(getUIStringProperty(key));
        }
        catch(Exception e){
            throw new UIArchiveException(e, "prop.type.invalid", new Object[]{key});
        }
    }

    public static boolean getUIBooleanProperty(String key) throws UIArchiveException {
        try{
            // Any value other than "true", ignoring case, gives false.
            return Boolean.valueOf(getUIStringProperty(key));
        }
        catch(Exception e){
            throw new UIArchiveException(e, "prop.type.invalid", new Object[]{key});
        }
    }

    public static Object getUIProperty(String key) throws UIArchiveException {
        // The bundle is loaded on first access and then reused. If loading fails the field stays
        // null and the next call retries.
        if(uiLayoutProps == null){
            uiLayoutProps = loadConfigFile("esac.archive.ssa.cl.ui.resource.UILayout");
        }
        return uiLayoutProps.getObject(key);
    }

    public static Object getProperty(String key) throws UIArchiveException {
        if(generalProps == null){
            generalProps = loadConfigFile("esac.archive.ssa.cl.ui.resource.Config");
        }
        return generalProps.getObject(key);
    }

    private static ResourceBundle loadConfigFile(String propsFile) throws UIArchiveException {
        ResourceBundle bundle = null;
        try{
            // Looked up for the default locale.
            bundle = ResourceBundle.getBundle(propsFile, Locale.getDefault());
        }
        catch(Exception exc){
            throw new UIArchiveException(exc, "file.missing", new Object[]{propsFile});
        }
        return bundle;
    }

    public static void centerWindowOnScreen(Component window){
        Dimension dimWindow = window.getSize();
        Point centeredLocation = getComponentCenteredLocation(window);
        window.setBounds(centeredLocation.x, centeredLocation.y, dimWindow.width, dimWindow.height);
    }

    /**
     * The window is centred on the whole screen. A 800x600 window on a 1920x1080 screen goes to
     * (560, 240). A window larger than the screen gets negative coordinates.
     */
    public static Point getComponentCenteredLocation(Component window) {
        Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dimWindow = window.getSize();
        return new Point((dimScreen.width - dimWindow.width) / 2, (dimScreen.height - dimWindow.height) / 2);
    }

    public static String getErrorMesssage(Exception exceptionResult){
        if(exceptionResult == null){
            return null;
        }
        ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap");
        return errorHandler.getMessageUser(exceptionResult);
    }

    public static ImageIcon readImageIcon(String filename){
        try{
            String pathImg = new StringBuffer().append(getStringProperty("images.path"))
            .append(filename).toString();
            // Resolved against the classpath, using the prefix from images.path.
            URL url = Utils.class.getResource(pathImg);
            return new ImageIcon(url);
        }
        catch(UIArchiveException e){
            return null;
        }
    }
    
    public static boolean isEmpty(String element){
    	return element == null || element.trim().length() == 0;
    }

    /**
     * Null, or an object whose text is blank.
     */
    public static boolean isEmpty(Object element){
    	return element == null || isEmpty(element.toString());
    }
    
    public static Object[] parseComparatorField(String contentField) {
		// The two-character operators come first, so "<=5" splits into "<=" and "5" and not into
		// "<" and "=5". The match is not anchored: "a>3" gives ">" and "3".
		String patternOperands = "(<=|>=|<>|<|>|=)(.*)";
		Pattern pattern = Pattern.compile(patternOperands);
		Matcher matcher = pattern.matcher(contentField);
		if(matcher.find() && matcher.groupCount() >= 2) {
			return new Object[]{matcher.group(1), matcher.group(2)};
		}
		// null when the field holds no operator.
		return null;
	}
    
    public static Boolean fitsPattern(String pattern, String text){
    	// A blank pattern or text gives false without compiling anything.
    	if(!isEmpty(pattern) && !isEmpty(text)){
    		Pattern thePattern = Pattern.compile(pattern);
    		Matcher matcher = thePattern.matcher(text);
    		// A partial match counts, not only a match of the whole text.
    		return new Boolean(matcher.find());
    	}
    	return Boolean.FALSE;
    }
    
    
    public static List fitsGroupedPattern(String pattern, String text){
    	List result = new ArrayList();
    	if(!isEmpty(pattern) && !isEmpty(text)){
    		Pattern thePattern = Pattern.compile(pattern);
    		Matcher matcher = thePattern.matcher(text);
    		// Only the first match is used. A group that took no part in it adds a null entry.
    		if(matcher.find()){
    			for(int i = 0; i < matcher.groupCount(); i++){
    				result.add(matcher.group(i + 1));
    			}
    		}
    		return result;
    	}
    	// The list is empty when there is no match or when the pattern or text is blank.
    	return result;
	}
    
    public static void showError(Exception exceptionResult, String title, Component parentComponent) {
        if (exceptionResult == null){
            return;
        }
        ExceptionHandler errorHandler = ExceptionHandler.getInstance("esac.archive.ssa.cl.ui.resource.ErrorMap");
        // The developer message goes to the log and the user message goes to the dialog.
        getLogger().error("[Utils.showError] error: " + errorHandler.getMessageDev(exceptionResult));
        JOptionPane.showMessageDialog(parentComponent, errorHandler.getMessage(exceptionResult), title, JOptionPane.ERROR_MESSAGE);
    }

    public static void showInfoMessage(String message, String title, Component parentComponent) {
        if (isEmpty(message)){
            return;
        }
        JOptionPane.showMessageDialog(parentComponent, message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static String formatDate(Date date){
        if (date == null){
            // A missing date is shown as "N/A".
            return "N/A";
        }
        return Constants.FULL_DATE_FORMAT.format(date);
    }

    public static String formatString(Object text){
        return text == null ? "" : text.toString();
    }

    public static Date getNDaysLater(Date inputDate, int daysNumber){
        Calendar ouputDate = Calendar.getInstance();
        // A null date counts from the current time.
        if (inputDate != null){
            ouputDate.setTime(inputDate);
        }
        // Days roll over month and year ends, and negative values go back. For example, January 30
        // plus 3 days is February 2 in a non-leap year.
        ouputDate.add(Calendar.DAY_OF_MONTH, daysNumber);
        return ouputDate.getTime();
    }
    
    public static int getWidth (int height){
        // Height divided by 1.168, cut down to an int. A height of 584 gives 500. Negative heights
        // come out positive.
        return (int) Math.abs(new Double(height).doubleValue() / Constants.RATIO );
    }
    
    public static int getWidth (String height_property)throws UIArchiveException{
        int heigth = getUIIntProperty(height_property);
        return getWidth(heigth);
    }
    
    public static int getIntPanelsWidth(){
        // 97% of the screen width, cut down to an int. A width of 1920 gives 1862.
        return (int) Math.abs(UIConfig.INSTANCE.getScreenSize().getWidth() * 0.97);
    }
    
    public static int getRatioValue (int originalValue, double ratio){
        // The result is cut down to an int and made positive. For example, 200 with a ratio of 0.5
        // gives 100.
        return (int) Math.abs(originalValue * ratio );
    }
    
    public static String getArchiveName() {
        try{
            return getStringProperty("archive.name");
        }
        catch(UIArchiveException e){
            return "";
        }
    }
    
    /**
     * Returns the cache key for getting the summary about an observation from 
     * the cache
     * @param observationId The id of the observation to identify the object in the cache
     * @return The cache key for getting the observation information stored in the cache
     */
    public static String getKeyCacheForRetrievingObservationDetails(Integer observationId) {
        try {
            // A null id gives the key "observationDetails_null".
            return new StringBuffer().append("observationDetails_").append(observationId).toString();
            
        } catch (Exception e) {
            getLogger().error("Error getting the cache key for getting observation details " + e.getMessage());
        }
        return null;
    }
    
    /**
     * Returns the cache key for getting the postcards associated to an observation
     * @param retrievalBean The filter for the retrieval of postcards associated to an observation
     * @return The cache key for getting the postcards stored in the cache
     */
    public static String getKeyCacheForRetrievingPostcards(RetrievalBean retrievalBean) {
        try {
            // Only the first element of the set is used. An empty set, or a value that is not a
            // String, ends in the catch and gives null.
            Object[] retrievalElements = retrievalBean.getRetrievalElementSet().toArray();
            RetrievalElement element = (RetrievalElement) retrievalElements[0]; 
            Hashtable hashtable = element.getHashtable();
            if(!hashtable.containsKey("observation_oid")){
                return null;
            }
            return new StringBuffer().append("postCardsObservation_")
                .append((String)hashtable.get("observation_oid")).toString();
        } catch (Exception e) {
            getLogger().error("Error getting the cache key for retrieving postcards " + e);
        }
        return null;
    }
    
    /**
     * Assigns a task to the thread pool. If the thread pool fails (the number 
     * of requests met the maximum number of task to be executed) then an error 
     * message is opened
     * @param workerTask The task to be assigned to the thread pool
     * @param parentFrame Frame where an error message to be opened if required
     * @param errorTitle Title of the error dialog (if needed)
     */
    public static void assignTaskToThreadPool(SwingWorker workerTask, Frame parentFrame, String errorTitle) {
        try {
            SohoThreadPool.getInstance().assign(workerTask);
        }
        catch(UnavailableThreadsException e) {
            // When the pool is full the task is not run. The user only sees the error dialog.
            showError(new UIArchiveException(e, "no.available.threads"), errorTitle, parentFrame);
        }
    }
    
    /**
     * Returns the number of available threads for the thread pool. 
     * Default number of threads is 5
     * @return The number of available threads
     */
    public static int getNumberThreads() {
        int threads = 0;
        try {
            // A missing or non-numeric value falls back to 5. Zero or negative values are returned
            // as they are.
            threads = Integer.parseInt(getStringProperty("threads.pool"));
        }
        catch(Exception e) {
            getLogger().error("[Utils.getNumberThreads] Error getting the threads number" + e);
            threads = 5;
        }
        return threads;
    }
    
    /**
     * Shows a message dialog with YES/NO buttons to be selected.  
     * @param message The message to be shown
     * @param title The title for the dialog
     * @param parentComponent The component where this dialog will be opened
     * @return 0 for YES option, 1 for NO option, -1 if the dialog is closed
     */
    public static int showConfirmDialog(String message, String title, Component parentComponent) {
        return JOptionPane.showConfirmDialog(parentComponent, message, title, 
                JOptionPane.YES_NO_OPTION);
    }
    
    /**
     * Gets whether the combo data loading is enabled or not
     * @return True if the data loading is enabled, false otherwise
     */
    public static boolean loadComboData(){
        try{
            // Only the exact lowercase "false" turns loading off. Any other value leaves it on.
            if(getStringProperty("enable.combo.data.loading").equals("false")){
                return false;
            }
        }
        catch(UIArchiveException e){
            Utils.getLogger().warn("[Utils.loadComboData] Exception reading the property enable.combo.data.loading");
            return false;
        }
        return true;
    }

}
