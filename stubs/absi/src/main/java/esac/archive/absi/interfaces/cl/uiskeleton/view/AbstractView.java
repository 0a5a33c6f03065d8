// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;

import net.infonode.docking.View;

/**
 * Docking view of the application. The constructor stores the main object, then builds the
 * component with initViewComponent() and installs it as the view's component.
 */
public abstract class AbstractView extends View implements Observable {

    private static final long serialVersionUID = 3016226471367624128L;

    private final AbstractUIArchive mainObject;

    private final List observers = new ArrayList();

    public AbstractView(AbstractUIArchive mainObject, String title) {
        this(mainObject, title, true);
    }

    public AbstractView(String title, Icon icon) {
        super(title, icon, null);
        this.mainObject = null;
        build();
    }

    /**
     * Stores the main object; builds the component only when build is true, so that a subclass
     * can set up what initViewComponent() needs first and then call build().
     */
    protected AbstractView(AbstractUIArchive mainObject, String title, boolean build) {
        super(title, null, null);
        this.mainObject = mainObject;
        if (build) {
            build();
        }
    }

    protected void build() {
        setComponent(initViewComponent());
    }

    /**
     * @return the component of the view; called once, during construction
     */
    public abstract Component initViewComponent();

    public AbstractUIArchive getMainObject() {
        return mainObject;
    }

    /**
     * @return the frame of the application, parent of the view's dialogs (null without main object)
     */
    public JFrame getParentFrame() {
        return mainObject == null ? null : mainObject.getAssociatedFrame();
    }

    /**
     * Resets the form of the view. Does nothing unless overridden.
     */
    public void reset() {
    }

    public void attach(Observer observer) {
        observers.add(observer);
    }

    public void doNotify() {
        for (int i = 0; i < observers.size(); i++) {
            ((Observer) observers.get(i)).update(this);
        }
    }
}
