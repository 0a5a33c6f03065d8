// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;

/**
 * Listens to the tab windows of the application and tells the observers attached under a
 * window title whether that window is shown: the state is true while it is shown.
 */
public class TabWindowChangeListener extends DockingWindowAdapter implements TabObservable {

    /** Window title to the list of its observers. */
    private final Map observers = new HashMap();

    private boolean state;

    public void attach(String viewName, TabObserver observer) {
        List list = (List) observers.get(viewName);
        if (list == null) {
            list = new ArrayList();
            observers.put(viewName, list);
        }
        list.add(observer);
    }

    /**
     * @return true if the window of the observer being notified is shown
     */
    public boolean getState() {
        return state;
    }

    public void windowShown(DockingWindow window) {
        notifyObservers(window, true);
    }

    public void windowHidden(DockingWindow window) {
        notifyObservers(window, false);
    }

    public void windowClosed(DockingWindow window) {
        notifyObservers(window, false);
    }

    private void notifyObservers(DockingWindow window, boolean shown) {
        List list = (List) observers.get(window.getTitle());
        for (int i = 0; list != null && i < list.size(); i++) {
            state = shown;
            ((TabObserver) list.get(i)).update(this);
        }
    }
}
