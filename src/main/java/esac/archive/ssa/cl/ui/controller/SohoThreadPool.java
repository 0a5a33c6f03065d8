package esac.archive.ssa.cl.ui.controller;

import esac.archive.absi.interfaces.common.model.actions.ArchiveThreadPool;
import esac.archive.ssa.cl.ui.helper.Utils;

/**
 * Specific thread pool for SOHO
 * This class is implemented as a singleton
 * @see ArchiveThreadPool
 */
public class SohoThreadPool extends ArchiveThreadPool{

    /**
     * Private instance, never used outside the class
     */
    private static final SohoThreadPool INSTANCE = new SohoThreadPool();

    /**
     * Private constructor
     */
    private SohoThreadPool() {
        // Pool size is read from configuration once, when the class is first loaded, and falls
        // back to 5 if it cannot be read.
        super(Utils.getNumberThreads());
    }

    /**
     * Returns the unique one instance of the class
     * @return the one instance
     */
    public static SohoThreadPool getInstance(){
        // The instance is created eagerly, so every caller shares one pool.
        return INSTANCE;
    }
}
