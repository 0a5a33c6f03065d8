/*
 * Static helpers behind the view builders: labels with derived fonts and optional tooltips, and
 * buttons whose clicks reach a named method on a target through ProxyListener proxies. They also
 * cover scroll wrappers, titled borders, a lazily configured calendar date field,
 * aspect-preserving image scaling, alternating row colours and dialog shortcuts. Button creation
 * goes through createAbstractButton, which uses createButton for text, icons, border and fill and
 * then applies name, tooltip and listener. Label variants start from createLabel(label) and then
 * change font or colour. The only mutable shared state is calendarFactory, which is set on the
 * first createDateField call.
 */
package esac.archive.ssa.cl.ui.view.helper;

import com.jgoodies.binding.adapter.SpinnerAdapterFactory;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.validation.view.ValidationComponentUtils;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.modules.cl.widgets.ScrollableLabel;
import esac.archive.absi.modules.cl.widgets.calendar.components.DateField;
import esac.archive.absi.modules.cl.widgets.calendar.customizer.CustomizerFactory;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.SsaViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ViewUtils {

  /**
   * Shared JGoodies factory behind every plain label built here.
   */
  private static final DefaultComponentFactory compFactory = DefaultComponentFactory.getInstance();
  /**
   * Null until the first createDateField call loads it through initCalendarFactory; later calls
   * reuse it.
   */
  private static CustomizerFactory calendarFactory;

  /**
   * The action listener comes from createActionListener, which can return null (see there). The
   * key listener proxy is built unconditionally over the same method and arguments.
   */
  public static void addListeners(JButton component, Object listenerObject,
      String method, Object[] object) {
    // Adding action listener
    component.addActionListener(createActionListener(listenerObject, method, object));

    // Adding key listener
    component.addKeyListener((KeyListener) ProxyListener.makeProxy(listenerObject,
        method, KeyListener.class, object));

  }

  /**
   * drawBorderAndBG switches both border painting and content-area filling, so a button is either
   * fully flat or fully drawn. A null name or tooltip becomes an empty string, and a null listener
   * adds nothing.
   */
  private static JButton createAbstractButton(String iconName, String buttonName,
      String tooltiptext, String textButton, ActionListener listener, boolean drawBorderAndBG){
    JButton button = createButton(drawBorderAndBG, drawBorderAndBG, textButton,
        iconName);
    button.setName(buttonName != null ? buttonName : "");
    button.setToolTipText(tooltiptext != null ? tooltiptext : "");
    if (listener != null)
      button.addActionListener(listener);
    return button;
  }

  /**
   * Same as above, with a pressed icon passed on to the five-argument createButton.
   */
  private static JButton createAbstractButton(String iconName, String iconNamePressed, String buttonName,
      String tooltiptext, String textButton, ActionListener listener,
      boolean drawBorderAndBG){
    JButton button = createButton(drawBorderAndBG, drawBorderAndBG, textButton,
        iconName, iconNamePressed);
    button.setName(buttonName != null ? buttonName : "");
    button.setToolTipText(tooltiptext != null ? tooltiptext : "");
    if (listener != null)
      button.addActionListener(listener);
    return button;
  }

  public static JButton createIconButton(String icon, String name,
      String tooltip) {
    // Icon only: empty text and no listener.
    return createAbstractButton(icon, name, tooltip, null, null, false);
  }

  public static JButton createIconButton(String icon, String name,
      String tooltip, Object listenerObject, String method, Object[] object) {
    ActionListener listener = createActionListener(listenerObject, method, object);
    return createAbstractButton(icon, name, tooltip, null, listener, false);
  }

  public static JButton createIconButton(String icon, String iconPressed, String name,
      String tooltip, Object listenerObject, String method, Object[] object) {
    ActionListener listener = createActionListener(listenerObject, method, object);
    return createAbstractButton(icon, iconPressed, name, tooltip, null, listener, false);
  }

  public static JButton createIconButtonWithLabel(String icon, String name,
      String tooltip, Object listenerObject, String method, Object[] object) {
    ActionListener listener = createActionListener(listenerObject, method, object);
    // name is also the visible text, and the foreground is forced to black.
    JButton button = createAbstractButton(icon, name, tooltip, name, listener, false);
    button.setForeground(Color.BLACK);
    return (button);
  }

  public static JButton createBorderIconButton(String icon, String name,
      String tooltip, Object listenerObject, String method, Object[] object) {
    ActionListener listener = createActionListener(listenerObject, method, object);
    // Bordered and filled, with name as the visible text.
    return createAbstractButton(icon, name, tooltip, name, listener, true);
  }

  public static JButton createBorderButton(String name, String tooltip,
      Color color, Object listenerObject, String method, Object[] object) {
    ActionListener listener = createActionListener(listenerObject, method, object);
    // No icon. The background colour is applied only when one is given.
    JButton button = createAbstractButton(null, name, tooltip, name, listener, true);
    if (color != null)
      button.setBackground(color);
    return button;
  }

  public static ActionListener createActionListener(Object listenerObject,
      String method, Object[] object){
    // object must not be null, since its length is read. Worked cases: {} gives a proxy, {null,
    // "a"} gives a proxy, and {null, null} gives null, so that button gets no click listener.
    int nullCount = 0;
    for (int i = 0; i < object.length; i++) {
      if (object[i] == null)
        nullCount++;
    }
    // No listener when every parameter is null
    if (object.length != 0 && nullCount == object.length)
      return null;
    return (ActionListener) ProxyListener.makeProxy(listenerObject, method,
        ActionListener.class, object);
  }

  public static JScrollPane getScrollablePanel(JPanel panel){
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setViewportView(panel);
    // A zero minimum size lets layouts shrink the scroll pane below the panel's own size, so the
    // panel scrolls instead of forcing the container larger.
    scrollPane.setMinimumSize(new Dimension(0, 0));
    return scrollPane;
  }

  public static JLabel createLabel(String label){
    // The text doubles as the tooltip.
    return createLabel(label, label);
  }

  public static JLabel createLabelWithIcon(String iconPath) {
    return new JLabel(Utils.readImageIcon(iconPath));
  }

  public static JLabel createLabel(String label, String tooltip){
    // Null text becomes an empty label, and text is trimmed, e.g. "  Name " shows as "Name". The
    // tooltip is trimmed too and set only when Utils.isEmpty rejects it.
    String textLabel = label == null ? "" : label.trim();
    JLabel labelComponent = compFactory.createLabel(textLabel);
    if (!Utils.isEmpty(tooltip)) {
      labelComponent.setToolTipText(tooltip.trim());
    }
    return labelComponent;
  }


  public static ScrollableLabel createScrollableLabel(String label, int max_width){
    return new ScrollableLabel(label, max_width);
  }

  public static JLabel createLabelTitle(String label){
    JLabel labelComponent = createLabel(label);
    // Adds bold to whatever style the label has and makes it one point larger.
    labelComponent.setFont(labelComponent.getFont().deriveFont(
        labelComponent.getFont().getStyle() | java.awt.Font.BOLD,
        labelComponent.getFont().getSize() + 1));
    return labelComponent;

  }

  public static JLabel createLabelTitleTableXS(String label, boolean black) {
    JLabel labelComponent = createLabel(label);
    // Adds italic and makes it one point smaller. With black false, the table header foreground
    // colour from UIManager is used.
    labelComponent.setFont(labelComponent.getFont().deriveFont(
        labelComponent.getFont().getStyle() | java.awt.Font.ITALIC,
        labelComponent.getFont().getSize() - 1));
    if (!black)
      labelComponent.setForeground(UIManager.getColor("TableHeader.foreground"));
    return labelComponent;
  }

  public static JLabel createLabelTitle(String label, MouseListener listener){
    JLabel labelComponent = createLabelTitle(label);
    if(listener!=null){
      labelComponent.addMouseListener(listener);
    }
    return labelComponent;

  }

  public static JLabel createLabelTitleTable(String label){
    JLabel labelComponent = createLabelTitle(label);
    labelComponent.setForeground(UIManager.getColor("TableHeader.foreground"));
    return labelComponent;

  }

  public static JLabel createLabel(String label, MouseListener listener){
    JLabel labelComponent = createLabel(label);
    if(listener!=null){
      labelComponent.addMouseListener(listener);
    }
    return labelComponent;
  }

  public static JLabel createLabelTitleXL(String label){
    JLabel labelComponent = createLabel(label);
    // Bold and four points larger, e.g. 12 pt becomes 16 pt.
    labelComponent.setFont(labelComponent.getFont().deriveFont(
        labelComponent.getFont().getStyle() | java.awt.Font.BOLD,
        labelComponent.getFont().getSize() + 4));
    return labelComponent;

  }

  public static JLabel createLabelSubTitle(String label){
    JLabel labelComponent = createLabel(label);
    // deriveFont(int) replaces the style with bold italic and keeps the size, unlike
    // createLabelTitle, which adds bold to the existing style.
    labelComponent.setFont(labelComponent.getFont().deriveFont(
        java.awt.Font.ITALIC | java.awt.Font.BOLD));
    return labelComponent;

  }

  public static JLabel createItalicLabel(String label){
    JLabel labelComponent = createLabel(label);
    labelComponent.setFont(labelComponent.getFont().deriveFont(
        java.awt.Font.ITALIC));
    return labelComponent;
  }

  public static JLabel createShortLabel(String label){
    // Empty input gives an empty label. Text without a parenthesised part falls back to a plain
    // createLabel.
    if(Utils.isEmpty(label)) return createLabel("");

    // The greedy group runs from the first opening parenthesis to the last closing one on the same
    // line.
    String patternObsType = "\\((.*)\\)";

    Pattern pattern = Pattern.compile(patternObsType);
    Matcher matcher = pattern.matcher(label);
    if (!matcher.find())
      return createLabel(label);

    // Shows only the bracketed part and keeps the full text as the tooltip, e.g. "Spectrum (high
    // res)" shows "high res", and "a (b) c (d)" shows "b) c (d".
    return createLabel(matcher.group(1), label);
  }

  public static JLabel createShortLabel(String label, MouseListener listener){
    JLabel theJLabel=createShortLabel(label);
    theJLabel.addMouseListener(listener);
    return(theJLabel);
  }


  public static JButton createButton(boolean drawBorder, boolean drawBackground, String buttonName,
      String iconName){
    JButton buttonComponent = new JButton(buttonName == null ? "" : buttonName);
    // Default-capable, so a root pane may make it its default button. The icon is read through
    // Utils.readImageIcon only for a non-empty iconName.
    buttonComponent.setDefaultCapable(true);
    buttonComponent.setBorderPainted(drawBorder);
    buttonComponent.setContentAreaFilled(drawBackground);
    if (!Utils.isEmpty(iconName)){
      buttonComponent.setIcon(Utils.readImageIcon(iconName));
    }
    return buttonComponent;
  }

  public static JButton createButton(boolean drawBorder, boolean drawBackground, String buttonName,
      String iconName, String iconNamePressed){
    JButton buttonComponent = new JButton(buttonName == null ? "" : buttonName);
    buttonComponent.setDefaultCapable(true);
    buttonComponent.setBorderPainted(drawBorder);
    buttonComponent.setContentAreaFilled(drawBackground);
    if (!Utils.isEmpty(iconName)){
      // The pressed icon is read inside the same check, so without a main icon name no pressed
      // icon is set.
      buttonComponent.setPressedIcon(Utils.readImageIcon(iconNamePressed));
      buttonComponent.setIcon(Utils.readImageIcon(iconName));
    }
    return buttonComponent;
  }

  /**
   * Returns the first component whose name equals name. Components with a null name never match, a
   * null array gives null, and name itself must not be null.
   */
  public static Component getComponentByName(Component[] components, String name) {
    if (components == null)
      return null;

    for (int i = 0; i < components.length; i++) {
      if (name.equals(components[i].getName())) {
        return components[i];
      }
    }
    return null;
  }

  public static String getPostcardTitle(URL postcardPath) {
    if (postcardPath == null)
      return "";
    // Returns the text after the last slash of the URL, e.g. ".../cards/x.png" gives "x.png". With
    // no slash, lastIndexOf yields -1, so the whole string is returned.
    return postcardPath.toString().substring(
        postcardPath.toString().lastIndexOf("/") + 1);
  }

  public static Image getScaledImageFromURL(URL postcardPath,
      Dimension requiredDimension) {
    if (postcardPath == null)
      return null;
    // ImageIcon waits for the image to load, so its width and height are known for the ratio
    // calculation below.
    Image theImage = (new ImageIcon(
        postcardPath)).getImage();
    if (requiredDimension == null)
      return theImage;
    Dimension newDimension = calculateImgDimension(theImage, requiredDimension);
    return theImage.getScaledInstance(new Double(newDimension.getWidth())
        .intValue(), new Double(newDimension.getHeight()).intValue(),
        Image.SCALE_SMOOTH);
  }

  /**
   * Fits the image into the target dimension keeping its aspect ratio.
   */
  private static Dimension calculateImgDimension(Image img,
      Dimension targetD) {
    // Worked example with a 200x100 target (ratio 2). A 400x100 image (ratio 4) is wider, so width
    // stays 200 and height becomes 50. A 100x100 image (ratio 1) is narrower, so height stays 100
    // and width becomes 100. Either branch keeps the result within the target.
    double ratio = targetD.getWidth() / targetD.getHeight();
    double ratioImg = (double) img.getWidth(null)
        / (double) img.getHeight(null);
    int width = new Double(targetD.getWidth()).intValue();
    int height = new Double(targetD.getHeight()).intValue();
    if (ratio < ratioImg) {
      height = (int) (width / ratioImg);
    } else {
      width = (int) (height * ratioImg);
    }
    return new Dimension(width, height);
  }

  public static void setMandatoryComponent(JComponent component,
      String validationMessage) {
    // Marks the component mandatory for JGoodies validation and attaches validationMessage as its
    // message key.
    ValidationComponentUtils.setMandatory(
        component, true);
    ValidationComponentUtils.setMessageKey(
        component, validationMessage);
  }

  public static void enableEnter(Component component) {
    // Enter moves focus to the next component in the focus cycle; other keys are untouched.
    component.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
          int key = evt.getKeyCode();
          if (key == KeyEvent.VK_ENTER) {
              component.transferFocus();
          }
      }
    });
  }

  public static JSpinner createSpinner(ValueModel model, int max) {
    JSpinner spinner = new JSpinner();
    // Number model bound to model: 0 when the value is null, range 0 to max, step 1.
    spinner.setModel(SpinnerAdapterFactory.createNumberAdapter(model, 0, 0,
        max, 1));
    return spinner;
  }

  public static JLabel createLabelTitleTableS(String label) {
    JLabel labelComponent = createLabel(label);
    labelComponent.setForeground(UIManager.getColor("TableHeader.foreground"));
    return labelComponent;
  }

  public static Border createPanelBorderWithTopTitle(String title) {
     // Matte outline 3 px on top and 1 px elsewhere, in the look-and-feel title colour, with the
     // title at the leading edge of the top line.
     return new TitledBorder(new MatteBorder(3, 1, 1, 1, UIManager.getColor("TitledBorder.titleColor")), title ,
           TitledBorder.LEADING, TitledBorder.TOP);
  }

  public static Border createDefaultPanelBorder(String title) {
    // As above, but 4 px on top with a left-aligned title. The font is null, so the default title
    // font applies.
    return new TitledBorder(new MatteBorder(4, 1, 1, 1, UIManager.getColor("TitledBorder.titleColor")), title ,
          TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, null);
  }

  public static Border createErrorPanelBorder(String title) {
    // The 2 px top line and the title text both use the error title colour.
    return new TitledBorder(new MatteBorder(2, 1, 1, 1,
        UIManager.getColor("TitledBorder.errorTitleColor")), title,
        TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, null, UIManager
            .getColor("TitledBorder.errorTitleColor"));
  }

  private static void initCalendarFactory() throws BuildingException,
      UIArchiveException {
    StringBuffer defaultDirBuffer = new StringBuffer();
    // The resource is the resource.path property with Calendar.properties appended. It is resolved
    // relative to this class's package unless it starts with a slash.
    defaultDirBuffer.append(Utils.getStringProperty("resource.path")).append(
        "Calendar.properties");
    String calendarPath = defaultDirBuffer.toString();
    URL url = ViewUtils.class.getResource(
        calendarPath);
    try {
      calendarFactory = new CustomizerFactory(url.openStream());
    } catch (FileNotFoundException e) {
      throw new UIArchiveException("calendar.properties.not.found");
    } catch (IOException e) {
      throw new UIArchiveException("calendar.properties.not.found");
    } catch (SAXException e) {
      throw new UIArchiveException("calendar.properties.not.found");
    } catch (ParserConfigurationException e) {
      throw new UIArchiveException("calendar.properties.error.format");
    }
  }

  public static DateField createDateField(ChangeListener listener) throws BuildingException,
      UIArchiveException {
    // The calendar configuration is loaded on first use from the
    // "resource.path" location.
    if (calendarFactory == null)
      initCalendarFactory();
    // Each call creates a new field from the shared factory; listener is optional.
    DateField dateField = calendarFactory.createDateField();
    if (listener != null)
      dateField.addChangeListener(listener);
    return dateField;
  }

  public static JScrollPane createScrollList(JList list, int maxVisibleObservations){
    // Preselects the first row and sizes the viewport to the given number of rows; further rows
    // scroll.
    list.setSelectedIndex(0);
    list.setLayoutOrientation(JList.VERTICAL);
    list.setVisibleRowCount(maxVisibleObservations);

    return new JScrollPane(list);
  }

  /**
   * @param idx
   * @return Color for the even or odd table rows respectively.
   */
  public static Color getColorBackgroundItemPanel(int idx) {
    // Parity picks the key: 0 and 2 are even, 1 and 3 are odd. A negative odd index such as -1
    // gives remainder -1, so it also takes the odd colour.
    String colorTableBackground = idx % 2 == 0 ? "Table.backgroundeven"
        : "Table.backgroundodd";
    return UIManager.getColor(colorTableBackground);
  }

  public static void centerWindowOnScreen(Component window) {
    Utils.centerWindowOnScreen(window);
  }

  /**
   * The untitled 1 px border of the overview sub-panels.
   */
  public static Border createDefaultBorder() {
    return SsaViewUtils.createDefaultBorder();
  }

  public static Border createPanelBorder(String title) {
    return createPanelBorderWithTopTitle(title);
  }

  /**
   * @return the colour of the other parity than getColorBackgroundItemPanel(idx), so that a
   *         sub-panel stands out from its row
   */
  public static Color getRevertColorBackgroundItemPanel(int idx) {
    return getColorBackgroundItemPanel(idx + 1);
  }

  /**
   * @return JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION
   */
  public static int showConfirmDialog(String message, String title, Component parent) {
    return Utils.showConfirmDialog(message, title, parent);
  }

  public static void showInfoMessage(String message, String title, Component parent) {
    Utils.showInfoMessage(message, title, parent);
  }

  public static void showErrorMessage(String message, String title, Component parent) {
    // Shown directly with JOptionPane, unlike the info and confirm dialogs, which go through
    // Utils.
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static Image getDefaultFrameIcon() {
    // Loaded through Utils.readImageIcon and unwrapped to its Image.
    return Utils.readImageIcon("minimized_soho.gif").getImage();
  }

}
