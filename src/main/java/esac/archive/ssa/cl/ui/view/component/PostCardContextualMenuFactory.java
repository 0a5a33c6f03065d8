package esac.archive.ssa.cl.ui.view.component;

import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import javax.swing.JPopupMenu;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.WindowPopupMenuFactory;

/**
 * Docking-window popup factory. Every request builds a fresh PostCardContextualMenu from the same
 * main object and observation and the postcard the postcard view shows at that moment, so no menu
 * state is shared between popups.
 */
public class PostCardContextualMenuFactory implements WindowPopupMenuFactory {
	protected Object mainObject;
	protected ObservationTO observation;

	public PostCardContextualMenuFactory(Object mainObject,
			ObservationTO observation) {
		super();
		this.mainObject = mainObject;
		this.observation = observation;
	}

	public JPopupMenu createPopupMenu(DockingWindow window) {
		return new PostCardContextualMenu(mainObject, observation,
				((UISoho) mainObject).getPostCardView().getCurrentPostcard());
	}

}
