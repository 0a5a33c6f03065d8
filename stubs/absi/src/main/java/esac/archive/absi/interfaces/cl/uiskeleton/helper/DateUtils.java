// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import esac.archive.ssa.cl.ui.helper.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic for the user interface.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * @return the date n days later (earlier for a negative n), same time of day
     */
    public static Date getNDaysLater(Date date, int n) {
        return Utils.getNDaysLater(date, n);
    }

    /**
     * @return the same day at 00:00:00.000
     */
    public static Date setBeginningOfDay(Date date) {
        return setTimeOfDay(date, 0, 0, 0, 0);
    }

    /**
     * @return the same day at 23:59:59.999
     */
    public static Date setEndOfDay(Date date) {
        return setTimeOfDay(date, 23, 59, 59, 999);
    }

    private static Date setTimeOfDay(Date date, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTime();
    }
}
