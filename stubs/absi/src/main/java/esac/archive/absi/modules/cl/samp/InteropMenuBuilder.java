// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.samp;

import java.awt.Component;
import java.util.List;

import javax.swing.JMenu;

/**
 * The interoperability menu: the items of the given menu blocks (RegistrationMenu,
 * InteropStatusMenu), in order, each block set off from the next by a separator.
 */
public class InteropMenuBuilder extends JMenu {

    private static final long serialVersionUID = -4694106219604916405L;

    /**
     * @param menuBlocks the blocks, each a JMenu whose items are moved into this menu
     */
    public InteropMenuBuilder(String title, Interop interop, List menuBlocks) {
        super(title);
        for (int i = 0; i < menuBlocks.size(); i++) {
            if (i > 0) {
                addSeparator();
            }
            Component[] items = ((JMenu) menuBlocks.get(i)).getMenuComponents();
            for (int j = 0; j < items.length; j++) {
                add(items[j]);
            }
        }
    }
}
