// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.querybean;

import esac.archive.absi.interfaces.common.umlmodel.Entity;

/**
 * Selects the rows of an entity; the server answers with the entity's transfer objects.
 */
public class EntityItem extends SelectionItem {

    private static final long serialVersionUID = 8802413307342251384L;

    private final Entity entity;

    public EntityItem(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public String toString() {
        return String.valueOf(entity);
    }
}
