// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveRuntimeException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.cl.widgets.splash.SplashWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.RootWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

/**
 * Main window of an archive client: a frame holding the menu bar, the tool bar, the docking root
 * window with the views, and the status bar. The subclass supplies each part through the create
 * hooks and the layout through setDefaultView, all called from this constructor.
 */
public abstract class AbstractUIArchive implements Observer {

    private final JFrame frame = new JFrame();

    protected RootWindow rootWindow;

    /** The docked views. */
    protected ViewMap viewMap;

    /** The views shown in floating windows. */
    protected List floatingViews;

    protected JMenuBar menuBar;

    protected Component statusBar;

    protected JToolBar toolBar;

    protected TabWindowChangeListener tabWindowListener;

    /**
     * Builds and shows the main window. A failure of any hook is thrown unchecked.
     */
    public AbstractUIArchive() {
        try {
            configureUI();
            menuBar = createMenuBar();
            toolBar = createToolBar();
            statusBar = createStatusBar();
            viewMap = new ViewMap();
            createViewMap();
            rootWindow = DockingUtil.createRootWindow(viewMap, true);
            rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
            rootWindow.addListener(createDockingWindowAdapter());
            tabWindowListener = new TabWindowChangeListener();
            for (int i = 0; i < viewMap.getViewCount(); i++) {
                observe(viewMap.getViewAtIndex(i));
            }
            for (int i = 0; i < floatingViews.size(); i++) {
                observe((View) floatingViews.get(i));
            }
            setDefaultView(Boolean.FALSE);
        } catch (RuntimeException e) {
            throw e;
        } catch (UIArchiveException e) {
            throw new UIArchiveRuntimeException(e, e.getAssociatedProperty());
        } catch (Exception e) {
            throw new UIArchiveRuntimeException(e, null);
        }
        frame.setJMenuBar(menuBar);
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);
        frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
        frame.getContentPane().add(statusBar, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closeFrame();
            }
        });
        frame.setVisible(true);
        SplashWindow.disposeSplash();
    }

    /** Lets the main object hear the notifications of the view. */
    private void observe(View view) {
        if (view instanceof AbstractView) {
            ((AbstractView) view).attach(this);
        }
    }

    /** Sets the look and feel and the frame's title and icon. */
    public abstract void configureUI() throws Exception;

    public abstract JMenuBar createMenuBar() throws Exception;

    public abstract JToolBar createToolBar() throws Exception;

    public abstract Component createStatusBar();

    /** Creates the views, adding the docked ones to viewMap and the others to floatingViews. */
    public abstract void createViewMap() throws Exception;

    /** @return the listener of the windows of the root window */
    public abstract DockingWindowAdapter createDockingWindowAdapter() throws Exception;

    /** Lays out the views; repaint tells a reset from the first layout. */
    public abstract void setDefaultView(Boolean repaint);

    public JFrame getAssociatedFrame() {
        return frame;
    }

    public Component getStatusBar() {
        return statusBar;
    }

    /**
     * Shows the view: a closed view is put back where it was and gets the focus.
     */
    public void showView(View view) {
        if (view.getRootWindow() == null) {
            view.restore();
            if (view.getRootWindow() == null) {
                DockingUtil.addWindow(view, rootWindow);
            }
        }
        view.restoreFocus();
    }

    /**
     * Shows the docked or floating view with the given title, if there is one.
     */
    public void showView(String title) {
        for (int i = 0; i < viewMap.getViewCount(); i++) {
            if (viewMap.getViewAtIndex(i).getTitle().equals(title)) {
                showView(viewMap.getViewAtIndex(i));
                return;
            }
        }
        for (int i = 0; i < floatingViews.size(); i++) {
            View view = (View) floatingViews.get(i);
            if (view.getTitle().equals(title)) {
                createArchiveFloatingWindow(null, view);
                return;
            }
        }
    }

    /**
     * Makes the tab window report its shown and hidden tabs to tabWindowListener.
     */
    public void setTabListeners(TabWindow tabWindow) {
        tabWindow.addListener(tabWindowListener);
    }

    /**
     * Updates the look of the frame and of every view, shown or not, after a change of colours or
     * look and feel.
     */
    public void rePaintViews() {
        SwingUtilities.updateComponentTreeUI(frame);
        for (int i = 0; i < viewMap.getViewCount(); i++) {
            SwingUtilities.updateComponentTreeUI(viewMap.getViewAtIndex(i));
        }
        for (int i = 0; i < floatingViews.size(); i++) {
            SwingUtilities.updateComponentTreeUI((View) floatingViews.get(i));
        }
    }

    /**
     * Shows the view in a floating window over the frame, or brings its window to the front if it
     * is already showing.
     *
     * @param window not used (the callers pass none): the view's own window is reused, if any
     */
    public void createArchiveFloatingWindow(FloatingWindow window, View view) {
        FloatingWindow floating = DockingUtil.getFloatingWindowFor(view);
        if (floating == null || floating.getRootWindow() == null) {
            floating = rootWindow.createFloatingWindow(new Point(), view.getPreferredSize(), view);
            Window dialog = (Window) floating.getTopLevelAncestor();
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
        }
        floating.getTopLevelAncestor().setVisible(true);
        view.restoreFocus();
    }

    /**
     * Closes the main window and ends the application.
     */
    public void closeFrame() {
        frame.dispose();
        System.exit(0);
    }
}
