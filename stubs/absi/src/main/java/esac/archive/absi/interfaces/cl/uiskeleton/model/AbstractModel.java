// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.model;

import com.jgoodies.binding.beans.Model;

/**
 * Bean model behind a validated view: a JGoodies model firing a property change on each setter.
 */
public abstract class AbstractModel extends Model {

    private static final long serialVersionUID = 4722165237706813062L;
}
