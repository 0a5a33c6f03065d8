// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The WHERE clause of a query, as a tree. A node is either a term "attribute comparison value"
 * or an AND of child conditions.
 */
public class Condition implements Serializable {

    private static final long serialVersionUID = -2204958119561794233L;

    private static final String AND = "AND";

    private final Attribute attribute;

    private final ComparisonType comparison;

    /** The literal of a term (String, Integer, Date...). */
    private final Object value;

    /** AND for a compound node, null for a term. */
    private final String operator;

    private final List children;

    /**
     * Creates a term.
     */
    public Condition(Attribute attribute, ComparisonType comparison, Object value) {
        this.attribute = attribute;
        this.comparison = comparison;
        this.value = value;
        this.operator = null;
        this.children = Collections.EMPTY_LIST;
    }

    private Condition(String operator, Condition[] children) {
        this.attribute = null;
        this.comparison = null;
        this.value = null;
        this.operator = operator;
        this.children = new ArrayList(Arrays.asList(children));
    }

    /**
     * @return the conjunction of the given conditions
     */
    public static Condition and(Condition... children) {
        return new Condition(AND, children);
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public ComparisonType getComparison() {
        return comparison;
    }

    public Object getValue() {
        return value;
    }

    /**
     * @return AND for a compound condition, null for a term
     */
    public String getOperator() {
        return operator;
    }

    /**
     * @return the child conditions of a compound condition, empty for a term
     */
    public List getChildren() {
        return children;
    }

    public String toString() {
        if (operator == null) {
            return attribute + " " + comparison + " '" + value + "'";
        }
        StringBuffer text = new StringBuffer("(");
        for (int i = 0; i < children.size(); i++) {
            if (i > 0) {
                text.append(' ').append(operator).append(' ');
            }
            text.append(children.get(i));
        }
        return text.append(')').toString();
    }
}
