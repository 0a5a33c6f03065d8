package esac.archive.ssa.cl.ui.view.helper;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.list.SelectionInList;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.validation.formatter.RelativeDateFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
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
   * Defaults commitsOnValidEdit to true, so the bound value follows every valid edit.
   */
  public static JFormattedTextField createDateField(ValueModel valueHolder,
      boolean enableShortcuts) {
    return createDateField(valueHolder, enableShortcuts, true);
  }

  /**
   * Display and edit share one formatter that prints and parses the pattern "dd/MM/yyyy HH:mm:ss".
   */
  public static JFormattedTextField createDateField(ValueModel valueHolder,
      boolean enableShortcuts, boolean commitsOnValidEdit) {

    DateFormat shortDateFormat = null;
    DateFormat dateFormat = new SimpleDateFormat(
        "dd/MM/yyyy HH:mm:ss");

    shortDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    shortDateFormat.setLenient(false);

    // The same formatter is used for display and editing.
    DefaultFormatter defaultFormatter = new RelativeDateFormatter(
        dateFormat, false, true);
    // When true, each keystroke that leaves a parseable date is committed to the value model at
    // once; otherwise the value is committed only when the edit is committed.
    defaultFormatter.setCommitsOnValidEdit(commitsOnValidEdit);

    DefaultFormatterFactory formatterFactory = new DefaultFormatterFactory(
        defaultFormatter, defaultFormatter);

    JFormattedTextField textField = new JFormattedTextField(formatterFactory);

    // Keeps the field and valueHolder in sync in both directions.
    Bindings.bind(textField, valueHolder);
    return textField;
  }

  public static JTextField createTextField(final ValueModel valueModel) {
    // Enter moves focus to the next component instead of staying in the field.
    JTextField textfield = ComponentFactory.createTextField(valueModel, false);
    ViewUtils.enableEnter(textfield);
    return textfield;
  }

  public static JPasswordField createPasswordField(final ValueModel valueModel) {
    JPasswordField textfield = ComponentFactory.createPasswordField(valueModel, false);
    ViewUtils.enableEnter(textfield);
    return textfield;
  }

  public static JComboBox createComboBox(final SelectionInList selectionInList) {
    JComboBox comboBox = createComboBox(selectionInList, null);
    // Preselects the first entry only when the list has items; an empty or missing model is left
    // untouched.
    if ((comboBox.getModel() != null)
        && (comboBox.getModel().getSize() > 0)) {
      comboBox.setSelectedIndex(0);
    }
    // One point smaller than the default font, e.g. 12 becomes 11.
    comboBox.setFont(comboBox.getFont().deriveFont(
        comboBox.getFont().getSize() - 1f));
    return comboBox;
  }

  public static JRadioButton createRadioButton(ValueModel model, String text) {
    // The same text is the choice the model takes when selected and the visible label.
    return createRadioButton(model, text, text);
  }
}
