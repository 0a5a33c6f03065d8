// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * Type-safe enumeration of the comparisons of a condition term. LIKE is an SQL-like pattern
 * match where '*' and '%' stand for any text; it is the default of a form field.
 */
public class ComparisonType implements Serializable {

    private static final long serialVersionUID = -6061424563210357528L;

    public static final ComparisonType EQ = new ComparisonType("=");
    public static final ComparisonType NE = new ComparisonType("<>");
    public static final ComparisonType LT = new ComparisonType("<");
    public static final ComparisonType LE = new ComparisonType("<=");
    public static final ComparisonType GT = new ComparisonType(">");
    public static final ComparisonType GE = new ComparisonType(">=");
    public static final ComparisonType LIKE = new ComparisonType("LIKE");

    private static final ComparisonType[] VALUES = {EQ, NE, LT, LE, GT, GE, LIKE};

    /** The operator symbol: the identity of the type. */
    private final String symbol;

    private ComparisonType(String symbol) {
        this.symbol = symbol;
    }

    /**
     * A deserialized copy becomes its constant again, so == works after a remote call.
     */
    private Object readResolve() {
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i].symbol.equals(symbol)) {
                return VALUES[i];
            }
        }
        return this;
    }

    public boolean equals(Object other) {
        return other instanceof ComparisonType && symbol.equals(((ComparisonType) other).symbol);
    }

    public int hashCode() {
        return symbol.hashCode();
    }

    public String toString() {
        return symbol;
    }
}
