/*
 * Static builders for the Swing widgets the views use: input fields, combos and radio buttons
 * bound to JGoodies value models, lists shown through a parallel label array, and labels and
 * buttons. Most label, scroll and button methods hand off to ViewUtils. The icon buttons pass
 * ViewUtils no icon name and then set an icon loaded through Class.getResource relative to this
 * class. Buttons given a target and a method name get listeners built by ProxyListener over that
 * pair, so clicks, and in one case Enter presses, are routed to the target.
 */
package esac.archive.ssa.cl.ui.view.helper;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.formatter.RelativeDateFormatter;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractComboDataHandler.ComboDataItemModel;
import esac.archive.ssa.cl.ui.helper.ProxyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Factory class for creating common UI components.
 */
public final class ComponentFactory extends BasicComponentFactory {

  private ComponentFactory() {
    // Only static members
  }

  /**
   * Commits every valid edit straight into valueHolder. Use the three-argument form with false to
   * commit only when the field commits its edit itself, such as on Enter or focus loss.
   */
  public static JFormattedTextField createDateField(ValueModel valueHolder,
      boolean enableShortcuts) {
    return createDateField(valueHolder, enableShortcuts, true);
  }

  public static JFormattedTextField createDateField(ValueModel valueHolder,
      boolean enableShortcuts, boolean commitsOnValidEdit) {

    DateFormat shortDateFormat = null;
    // Text is shown and parsed as day/month/four-digit year, followed by a 24-hour time with
    // seconds.
    DateFormat dateFormat = new SimpleDateFormat(
        "dd/MM/yyyy HH:mm:ss");

    shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    shortDateFormat.setLenient(false);

    // The same formatter is used for display and editing.
    DefaultFormatter defaultFormatter = new RelativeDateFormatter(
        dateFormat, false, true);
    // With true, DefaultFormatter pushes the value after each keystroke that parses. With false,
    // the value changes only on commit.
    defaultFormatter.setCommitsOnValidEdit(commitsOnValidEdit);

    DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(
        defaultFormatter, defaultFormatter);

    JFormattedTextField textField = new JFormattedTextField(formatterFactory);

    // Binds the field's value to valueHolder, so the model receives parsed dates and changes in
    // the model reformat the text.
    Bindings.bind(textField, valueHolder);
    return textField;
  }

  public static JTextField createTextField(final ValueModel valueModel) {
    // The inherited two-argument builder makes the bound field. enableEnter then turns Enter into
    // a move to the next focusable component.
    JTextField textfield = ComponentFactory.createTextField(valueModel, false);
    ViewUtils.enableEnter(textfield);
    return textfield;
  }

  public static JPasswordField createPasswordField(final ValueModel valueModel) {
    // Same Enter handling as createTextField, applied to the inherited password-field builder.
    JPasswordField textfield = ComponentFactory.createPasswordField(valueModel, false);
    ViewUtils.enableEnter(textfield);
    return textfield;
  }

  public static JComboBox createComboBox(final SelectionInList selectionInList) {
    JComboBox comboBox = createComboBox(selectionInList, null);
    // Selecting index 0 on a non-empty model makes the combo show its first entry at creation,
    // whatever was selected before. An empty model is left alone.
    if ((comboBox.getModel() != null)
        && (comboBox.getModel().getSize() > 0)) {
      comboBox.setSelectedIndex(0);
    }
    // One point smaller than the inherited font, e.g. 12 pt becomes 11 pt.
    comboBox.setFont(comboBox.getFont().deriveFont(
        comboBox.getFont().getSize() - 1f));
    return comboBox;
  }

  /**
   * Combo over the values of a combo data item, bound to selection and showing each value with
   * the text the item gives for it.
   */
  public static JComboBox createComboBox(final ComboDataItemModel comboData,
      ValueModel selection) {
    // Goes through the single-argument overload, so this combo also starts on its first value and
    // uses the smaller font.
    JComboBox comboBox = createComboBox(new SelectionInList(comboData.getValues(), selection));
    comboBox.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        // Null passes through unchanged, so an empty selection renders blank. comboData turns only
        // non-null values into text.
        return super.getListCellRendererComponent(list, value == null ? null
            : comboData.getText(value), index, isSelected, cellHasFocus);
      }
    });
    return comboBox;
  }

  /**
   * List of the values, each shown with the label at the same index.
   */
  public static JList createJList(Object[] values, final Object[] labels) {
    // The list holds and returns the values themselves. Only the painting uses the labels.
    JList list = new JList(values);
    list.setCellRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        // labels is indexed by row, so it must be at least as long as values. A shorter array
        // throws ArrayIndexOutOfBoundsException when a later row is painted.
        return super.getListCellRendererComponent(list, labels[index], index, isSelected,
            cellHasFocus);
      }
    });
    return list;
  }

  public static JScrollPane createScrollList(JList list, int visibleRows) {
    return ViewUtils.createScrollList(list, visibleRows);
  }

  public static JScrollPane getScrollablePanel(JPanel panel) {
    return ViewUtils.getScrollablePanel(panel);
  }

  public static JLabel createLabel(String text) {
    // The text also becomes the tooltip (see ViewUtils.createLabel).
    return ViewUtils.createLabel(text);
  }

  public static JLabel createLabel(String text, String tooltip) {
    return ViewUtils.createLabel(text, tooltip);
  }

  /**
   * A null tooltip or icon leaves it unset.
   */
  public static JLabel createLabel(String text, String tooltip, Icon icon) {
    JLabel label = ViewUtils.createLabel(text, tooltip);
    label.setIcon(icon);
    return label;
  }

  public static JLabel createBoldItalicLabel(String text) {
    // Bold italic at the inherited size.
    return ViewUtils.createLabelSubTitle(text);
  }

  public static JLabel createBoldLabelL(String text) {
    // Bold and one point larger.
    return ViewUtils.createLabelTitle(text);
  }

  public static JLabel createItalicLabel(String text) {
    return ViewUtils.createItalicLabel(text);
  }

  /**
   * Icon buttons take the class-path path of their icon; ViewUtils builds the button without icon
   * and the icon read from the path is set on it. With a method, a click calls
   * target.method(ActionEvent, args...).
   */
  private static JButton withIcon(JButton button, String iconPath) {
    button.setIcon(readIcon(iconPath));
    return button;
  }

  private static Icon readIcon(String path) {
    // A null path, or a resource that Class.getResource cannot find, yields a null icon, which
    // setIcon treats as no icon. A path without a leading slash is resolved against this class's
    // package.
    URL url = path == null ? null : ComponentFactory.class.getResource(path);
    return url == null ? null : new ImageIcon(url);
  }

  public static JButton createIconButton(String iconPath, String tooltip) {
    // ViewUtils gets a null name, which it stores as an empty name. The icon comes only from
    // withIcon.
    return withIcon(ViewUtils.createIconButton(null, null, tooltip), iconPath);
  }

  public static JButton createIconButton(String iconPath, String tooltip, Object target,
      String method, Object[] args) {
    return withIcon(ViewUtils.createIconButton(null, null, tooltip, target, method, args), iconPath);
  }

  public static JButton createIconButton(String iconPath, String pressedIconPath, String name,
      String tooltip, Object target, String method, Object[] args) {
    JButton button = withIcon(ViewUtils.createIconButton(null, name, tooltip, target, method, args),
        iconPath);
    // Set after withIcon. A null or unresolved pressedIconPath leaves the button without a pressed
    // icon.
    button.setPressedIcon(readIcon(pressedIconPath));
    return button;
  }

  /**
   * The label is the name and the visible text, drawn in black.
   */
  public static JButton createIconButtonWithLabel(String iconPath, String label, String tooltip,
      Object target, String method, Object[] args) {
    return withIcon(ViewUtils.createIconButtonWithLabel(null, label, tooltip, target, method, args),
        iconPath);
  }

  public static JButton createIconButtonWithBoldItalicLabel(String iconPath, String label,
      String tooltip, Object target, String method, Object[] args) {
    JButton button = createIconButtonWithLabel(iconPath, label, tooltip, target, method, args);
    // deriveFont(int) replaces the style with bold italic and keeps the size.
    button.setFont(button.getFont().deriveFont(Font.BOLD | Font.ITALIC));
    return button;
  }

  /**
   * Bordered button showing the icon and the name.
   */
  public static JButton createBorderIconButton(String iconPath, String name, String tooltip,
      Object target, String method) {
    // ViewUtils.createActionListener's all-null test only applies to non-empty arrays, so an empty
    // args array means the click listener is always built.
    return withIcon(ViewUtils.createBorderIconButton(null, name, tooltip, target, method,
        new Object[0]), iconPath);
  }

  /**
   * As createBorderIconButton; Enter pressed on the button also calls target.method(KeyEvent).
   */
  public static JButton createBorderIconButtonWithKeyAndActionListeners(String iconPath,
      String name, String tooltip, Object target, String method) {
    JButton button = createBorderIconButton(iconPath, name, tooltip, target, method);
    // Built over the same target and method with no extra arguments. The adapter below forwards
    // only Enter presses, so other keys never reach target.
    final KeyListener keyListener = (KeyListener) ProxyListener.makeProxy(target, method,
        KeyListener.class, new Object[0]);
    button.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          keyListener.keyPressed(e);
        }
      }
    });
    return button;
  }

  /**
   * Bordered button whose background shows the colour; a click calls target.method(ActionEvent).
   */
  public static JButton createColouredButton(String text, String tooltip, Color background,
      Object target, String method) {
    // Empty args, so the click listener is always built. A null background keeps the look-and-feel
    // default.
    return ViewUtils.createBorderButton(text, tooltip, background, target, method, new Object[0]);
  }

  public static JRadioButton createRadioButton(ValueModel model, String text) {
    // The text is both the label and the value the radio stands for, so the radio is selected when
    // model holds a value equal to text.
    return createRadioButton(model, text, text);
  }
}
