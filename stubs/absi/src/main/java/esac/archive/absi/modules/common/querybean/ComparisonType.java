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
    public static final ComparisonType LIKE = new ComparisonType("LIKE");

    /** The operator symbol: the identity of the type. */
    private final String symbol;

    private ComparisonType(String symbol) {
        this.symbol = symbol;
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
