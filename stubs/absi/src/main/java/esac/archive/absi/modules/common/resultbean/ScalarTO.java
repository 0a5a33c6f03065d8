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
}
