// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.resultbean;

/**
 * One value of a single-column query (e.g. the distinct values of an attribute).
 */
public class ScalarTO extends ResultBeanItem {

    private static final long serialVersionUID = 1934461271738652519L;

    private final Object value;

    public ScalarTO(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public boolean equals(Object other) {
        if (!(other instanceof ScalarTO)) {
            return false;
        }
        Object otherValue = ((ScalarTO) other).value;
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
