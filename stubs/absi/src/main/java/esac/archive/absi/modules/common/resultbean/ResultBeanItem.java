// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.common.resultbean;

import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;

/**
 * Base class of every transfer object a result bean carries.
 */
public abstract class ResultBeanItem implements IResultBeanItem {

    private static final long serialVersionUID = -5981370366117496014L;

    public ResultBeanItem() {
    }
}
