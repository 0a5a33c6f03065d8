// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;

/**
 * Selects (or sorts by) one attribute. As a selection the server answers with the distinct
 * values of that column, as ScalarTOs. Two items are equal when their attributes are.
 */
public class AttributeItem extends SelectionItem {

    private static final long serialVersionUID = -4530150279873530694L;

    private final Attribute attribute;

    public AttributeItem(Attribute attribute) {
        this.attribute = attribute;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public boolean equals(Object other) {
        if (!(other instanceof AttributeItem)) {
            return false;
        }
        Attribute otherAttribute = ((AttributeItem) other).attribute;
        return attribute == null ? otherAttribute == null : attribute.equals(otherAttribute);
    }

    public int hashCode() {
        return attribute == null ? 0 : attribute.hashCode();
    }

    public String toString() {
        return String.valueOf(attribute);
    }
}
