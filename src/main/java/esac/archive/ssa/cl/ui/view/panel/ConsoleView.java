/*
 * Gives the abstract console view its log level and the "ssa" logger category.
 */
package esac.archive.ssa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractConsoleView;

import org.apache.log4j.Level;

public class ConsoleView extends AbstractConsoleView {

	private static final long serialVersionUID = -2027932736048981369L;

	public ConsoleView(Level logLevel) {
		super(logLevel);
	}

	@Override
	public String getLoggerCategory() {
		return "ssa";
	}


}
