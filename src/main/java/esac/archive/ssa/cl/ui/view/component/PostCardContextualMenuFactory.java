package esac.archive.ssa.cl.ui.view.component;

import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.net.URL;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;

/**
 * Docking-window popup factory. Every request builds a fresh PostCardContextualMenu from the same
 * main object, observation and postcard URL, so no menu state is shared between popups.
 */
public class PostCardContextualMenuFactory implements WindowPopupMenuFactory {
	protected Object mainObject;
	protected ObservationTO observation;
	protected URL postCard;

	public PostCardContextualMenuFactory(Object mainObject,
			ObservationTO observation, URL postCard) {
		super();
		this.mainObject = mainObject;
		this.observation = observation;
		this.postCard = postCard;
	}

	public JPopupMenu createPopupMenu(DockingWindow window) {
		return new PostCardContextualMenu(mainObject, observation, postCard);
	}

}
