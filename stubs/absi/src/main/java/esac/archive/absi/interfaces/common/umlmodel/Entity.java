// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.umlmodel;

import java.io.Serializable;

/**
 * An entity (table) of the archive data model. Subclasses carry the entity's attributes as
 * public fields. Entities are identified by name, so a deserialized copy equals its original.
 */
public class Entity implements Serializable {

    private static final long serialVersionUID = 2671360911418870713L;

    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        if (!(other instanceof Entity)) {
            return false;
        }
        String otherName = ((Entity) other).getName();
        return name == null ? otherName == null : name.equals(otherName);
    }

    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return name;
    }
}
