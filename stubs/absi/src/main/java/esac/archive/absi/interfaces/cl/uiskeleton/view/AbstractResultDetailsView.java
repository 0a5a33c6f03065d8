// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.AbstractUIArchive;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.cl.ui.view.helper.DetachPanelAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;

/**
 * Docked view showing the details of one result item: the metadata panel built by the subclass
 * and, below it, the item's postcards as thumbnails. A click on a thumbnail asks for the big
 * postcard, a popup trigger for the postcard's menu. The undock button detaches a copy of the
 * view into a floating window and closes this one.
 */
public abstract class AbstractResultDetailsView extends AbstractView {

    private static final long serialVersionUID = 5383902466105424812L;

    private final Dimension postcardSize;

    private ResultBeanItem itemToShow;

    private List postcards;

    /**
     * @param postcardSize the size the thumbnails are drawn at
     */
    public AbstractResultDetailsView(AbstractUIArchive mainObject, Dimension postcardSize) {
        super(mainObject, "Results Details", false);
        this.postcardSize = postcardSize;
        build();
    }

    /**
     * @return the view's component before any item is shown: an empty panel
     */
    public Component initViewComponent() {
        getWindowProperties().getTabProperties().getNormalButtonProperties().getUndockButtonProperties()
            .setTo(new DetachPanelAction((UISoho) getMainObject()) {

                private static final long serialVersionUID = -4171385637402962117L;

                public boolean isPerformable(DockingWindow window) {
                    return getItemToShow() != null;
                }

                public View getViewClone() throws ActionException, BuildingException {
                    return createClone();
                }

                public void postAction() {
                    close();
                    doPostDetaching();
                }
            });
        return new JPanel();
    }

    /**
     * @return the panel with the metadata of getItemToShow()
     */
    public abstract JPanel createMetadataDetailsPanel() throws BuildingException;

    /**
     * @return a copy of this view showing the same item, to be detached
     */
    public abstract View createClone() throws ActionException, BuildingException;

    /** Called once the view has been detached. */
    public abstract void doPostDetaching();

    /** @return the id of the item shown */
    public abstract String getItemId();

    /** Called when the thumbnail of the postcard is clicked. */
    public abstract void doShowWindowPostCard(URL postCard);

    /** Called on a popup trigger over the thumbnail of the postcard. */
    public abstract void doShowPopuMenuPostCard(MouseEvent e, URL postCard);

    /**
     * Shows the item with its postcards (null or empty for none) and notifies the observers.
     */
    public void updatePanel(ResultBeanItem item, List postcards) {
        this.itemToShow = item;
        this.postcards = postcards;
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createMetadataDetailsPanel(), BorderLayout.NORTH);
        if (postcards != null && !postcards.isEmpty()) {
            JPanel postcardsPanel = new JPanel(new GridLayout(0, 2, 5, 5));
            for (int i = 0; i < postcards.size(); i++) {
                final URL postCard = (URL) postcards.get(i);
                postcardsPanel.add(new PostCardItem(postCard, postcardSize, new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        popup(e);
                    }

                    public void mouseReleased(MouseEvent e) {
                        popup(e);
                    }

                    public void mouseClicked(MouseEvent e) {
                        if (!e.isPopupTrigger() && e.getButton() == MouseEvent.BUTTON1) {
                            doShowWindowPostCard(postCard);
                        }
                    }

                    private void popup(MouseEvent e) {
                        if (e.isPopupTrigger()) {
                            doShowPopuMenuPostCard(e, postCard);
                        }
                    }
                }));
            }
            JPanel top = new JPanel(new BorderLayout());
            top.add(postcardsPanel, BorderLayout.NORTH);
            panel.add(top, BorderLayout.CENTER);
        }
        setComponent(new JScrollPane(panel));
        doNotify();
    }

    public ResultBeanItem getItemToShow() {
        return itemToShow;
    }

    /** @return the URLs of the postcards of the item, null if it has none */
    public List getPostcards() {
        return postcards;
    }
}
