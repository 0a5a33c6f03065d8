package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Help tab that shows a scrollable text area.
 */
public class HelpView extends AbstractView {

	private static final long serialVersionUID = 6269669022783357401L;

	public HelpView() {
		this(null);
	}

	public HelpView(Icon icon) {
		super("Help", icon);
	}

	public Component initViewComponent() {
		
		StringBuffer sb = new StringBuffer();
		
		// Writes 100 numbered lines, 0 to 99.
		for (int j=0; j <100; j++) {
			sb.append("Help View. This is line " +j+ "\n");
		}
		
		return new JScrollPane(new JTextArea(sb.toString()));
	}

}
