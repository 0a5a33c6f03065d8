// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.umlmodel;

import java.io.Serializable;

/**
 * One attribute (column) of an entity of the archive data model. It keeps the name of its
 * entity, not the entity itself, and is identified by entity name and attribute name.
 */
public class Attribute implements Serializable {

    private static final long serialVersionUID = -3412874960615417092L;

    private final String entityName;

    private final String name;

    public Attribute(Entity entity, String name) {
        this.entityName = entity == null ? null : entity.getName();
        this.name = name;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Attribute)) {
            return false;
        }
        return toString().equals(other.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * @return "ENTITY.NAME"
     */
    public String toString() {
        return entityName + "." + name;
    }
}
