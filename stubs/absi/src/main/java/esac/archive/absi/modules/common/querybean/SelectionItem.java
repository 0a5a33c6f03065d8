// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import java.io.Serializable;

/**
 * What a query selects: rows of an entity (EntityItem) or the values of one attribute
 * (AttributeItem).
 */
public abstract class SelectionItem implements Serializable {

    private static final long serialVersionUID = -1838547291623069171L;
}
