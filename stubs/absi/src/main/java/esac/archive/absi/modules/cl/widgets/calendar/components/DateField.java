// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets.calendar.components;

import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Date entry field; its change listeners hear every change of the date.
 */
public class DateField extends JSpinner {

    private static final long serialVersionUID = 6281542437516312874L;

    /**
     * @param dateFormat the SimpleDateFormat pattern the date is shown and typed in
     */
    public DateField(String dateFormat) {
        super(new SpinnerDateModel());
        setEditor(new JSpinner.DateEditor(this, dateFormat));
        setValue(new Date());
    }
}
