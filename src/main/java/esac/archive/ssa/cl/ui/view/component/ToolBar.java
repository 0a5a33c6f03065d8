/*
 * Supplies the application-specific pieces an abstract toolbar asks for: the help button, the
 * image folder, an XML descriptor read from the classpath, and which built buttons listen to tab
 * changes. The button actions at the end forward to the UISoho main object, and showView passes
 * the event's action command as the view name.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.ssa.cl.ui.model.ButtonTreeNode;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.AbstractToolBar;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObservable;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.TabObserver;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.SsaUtils;

import java.awt.event.ActionEvent;
import java.io.InputStream;

import javax.swing.JButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class ToolBar extends AbstractToolBar {
	private static final long serialVersionUID = -4578866750907539248L;

	public ToolBar(UISoho mainObject) throws Exception {
		super(mainObject);
	}


	@Override
	public JButton createToolbarHelpButton() {
		JButton helpButton;
		try {
			helpButton = SsaUtils.getHelpFactory().createHelpButton();
			helpButton.setName("helpToolbarButton");
			return helpButton;
		} catch ( UIArchiveException e) {
			SsaUtils.getLogger().error("Error getting helpFactory in tool bar creation");
		}
		// Reached only when the help factory throws; the error is logged and the caller gets null
		// instead of a button.
		return null;

	}
	
	@Override
	public String getPathImages() {
		return "/esac/archive/ssa/cl/ui/resource/image/";
	}
	
	@Override
	public Document loadToolBarDescriptor() throws Exception {
		final String file = "/esac/archive/ssa/cl/ui/resource/toolBarDescriptor.xml";
        // The leading slash makes the path absolute on the classpath, resolved from the root
        // rather than from this class's package.
        InputStream is = this.getClass().getResourceAsStream(file);
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
	}
	
	@Override
	public void setButtonsAsObservers(TabObservable subject) {
		ButtonTreeNode buttons = getButtons();
		if(!buttons.hasChildren()) return;
		
		// Positions are fixed: child 0 listens to the Search tab and child 3 to the Shopping
		// Basket tab, so the descriptor's button order must keep them there.
		subject.attach("Search", (TabObserver)buttons.getChildren().get(0));
		subject.attach("Shopping Basket", (TabObserver)buttons.getChildren().get(3));
	}
	
	@Override
	public void setResultButtonAsObserver(TabObservable subject, final String viewName) {
		ButtonTreeNode buttons = getButtons();
		// At least two children are needed because child 1 is the one attached to the given result
		// view; with fewer, nothing is attached.
		if(!buttons.hasChildren() || buttons.getChildren().size()<2) return;
		
		subject.attach(viewName, (TabObserver)buttons.getChildren().get(1));
	}
	
	/* ---------------------------------------------------------------------------
	 * Buttons Actions input
	 * ---------------------------------------------------------------------------
	 */
	public void showView(ActionEvent e) {
		((UISoho) getMainObject()).showView(e.getActionCommand());
	}

	public void showDataAvailability(ActionEvent e) {
		((UISoho) getMainObject()).showDataAvailability();
	} 

	public void closeAllResults(ActionEvent e) {
		((UISoho) getMainObject()).closeAllResults();
	} 


}
