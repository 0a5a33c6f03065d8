// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.umlmodel;

import java.io.Serializable;

/**
 * An entity (table) of the archive data model. Subclasses carry the entity's attributes as
 * public fields; the server knows an entity by its name.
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

    public String toString() {
        return name;
    }
}
