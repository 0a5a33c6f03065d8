// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Type-safe enumeration of the kinds of literal a form field holds.
 */
public class LiteralType implements Serializable {

    private static final long serialVersionUID = 5316592087471130950L;

    public static final LiteralType STRING = new LiteralType("string");
    public static final LiteralType NUMBER = new LiteralType("number");
    public static final LiteralType DATE = new LiteralType("date");

    private final String name;

    private LiteralType(String name) {
        this.name = name;
    }

    public boolean equals(Object other) {
        return other instanceof LiteralType && name.equals(((LiteralType) other).name);
    }

    public int hashCode() {
        return name.hashCode();
    }

    public String toString() {
        return name;
    }
}
