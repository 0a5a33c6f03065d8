// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.modules.cl.widgets.calendar.components.DateField;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A begin date and an end date field side by side. Its observers are told whenever either date
 * changes, and read the dates and the range's error message back.
 */
public class DateRangeItem extends JPanel implements Observable {

    private static final long serialVersionUID = 2093387442312655218L;

    private final List observers = new ArrayList();

    private final DateField beginDateField;

    private final DateField endDateField;

    /** True while setDates changes both fields, so that only one notification goes out. */
    private boolean settingDates;

    /**
     * Builds the fields without notifying: the observer is told of the first change.
     * @param observer told of every change of the dates
     * @param showTime option of the framework's item that the program leaves off; not used here
     * @param mandatory option of the framework's item that the program leaves off; not used here
     */
    public DateRangeItem(Observer observer, boolean showTime, boolean mandatory)
            throws UIArchiveException {
        super(new FormLayout("right:pref, 4dlu, pref, 12dlu, right:pref, 4dlu, pref", "pref"));
        ChangeListener listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!settingDates) doNotify();
            }
        };
        beginDateField = ViewUtils.createDateField(listener);
        endDateField = ViewUtils.createDateField(listener);
        CellConstraints cc = new CellConstraints();
        add(new JLabel("Begin Date:"), cc.xy(1, 1));
        add(beginDateField, cc.xy(3, 1));
        add(new JLabel("End Date:"), cc.xy(5, 1));
        add(endDateField, cc.xy(7, 1));
        attach(observer);
    }

    public void setDates(Date begin, Date end) {
        settingDates = true;
        try {
            beginDateField.setValue(begin);
            endDateField.setValue(end);
        } finally {
            settingDates = false;
        }
        doNotify();
    }

    public Date getBeginDate() {
        return (Date) beginDateField.getValue();
    }

    public Date getEndDate() {
        return (Date) endDateField.getValue();
    }

    /**
     * @return why the range is invalid, or null when it is valid
     */
    public String getErrorMsg() {
        if (getEndDate().before(getBeginDate())) {
            return "End Date: must not be before the Begin Date";
        }
        return null;
    }

    public void attach(Observer observer) {
        observers.add(observer);
    }

    public void doNotify() {
        for (Iterator it = observers.iterator(); it.hasNext();) {
            ((Observer) it.next()).update(this);
        }
    }
}
