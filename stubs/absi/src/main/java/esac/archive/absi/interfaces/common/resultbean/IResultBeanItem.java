// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.common.resultbean;

import java.io.Serializable;

/**
 * Marker of the items a result bean carries.
 */
public interface IResultBeanItem extends Serializable {
}
