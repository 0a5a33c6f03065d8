/*
 * Tree node that holds a Swing button under the "button" attribute and reacts to tab changes. It
 * enables or disables its own button, then passes the same notification down to each child node,
 * so a whole tree of buttons follows one state.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.TabWindowChangeListener;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.absi.interfaces.common.model.AbstractTreeNode;

import java.util.List;

import javax.swing.JButton;

public class ButtonTreeNode extends AbstractTreeNode implements TabObserver {

	private static final long serialVersionUID = -5364338587170468325L;

	public ButtonTreeNode(JButton button) {
		super();
		super.setAttribute("button", button);
	}
	
	public ButtonTreeNode(ButtonTreeNode parent, JButton button) {
		super(parent);
		super.setAttribute("button", button);
	}
	
	/**
	 * Enabled is the inverse of the listener's state, so a state of true disables the button. The
	 * subject is cast to TabWindowChangeListener and each child to ButtonTreeNode, so any other
	 * type fails with ClassCastException.
	 */
	public void update(TabObservable subject) {
		boolean state = ((TabWindowChangeListener)subject).getState();
		
		Object obj = super.getAttribute("button");
		if (obj != null && obj instanceof JButton) {
			((JButton)obj).setEnabled(!state);
		}

		List children = super.getChildren();
		for (int i=0; i < children.size(); i++) {
			((ButtonTreeNode)children.get(i)).update(subject);
		}
		
	}
	
	public Object getValue() {
		return super.getAttribute("button");
	}
	
}
