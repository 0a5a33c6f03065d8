// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.modules.cl.widgets;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only text that wraps its lines and scrolls when it is long.
 */
public class ScrollableLabel extends JScrollPane {

    private static final long serialVersionUID = -1947061931000451597L;

    /** Rows shown before the text scrolls. */
    private static final int MAX_ROWS = 3;

    /**
     * @param maxWidth the widest the label gets, in pixels; 0 for no limit
     */
    public ScrollableLabel(String text, int maxWidth) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        area.setFont(UIManager.getFont("Label.font"));
        setViewportView(area);
        setBorder(BorderFactory.createEmptyBorder());
        setOpaque(false);
        getViewport().setOpaque(false);
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_NEVER);
        if (maxWidth > 0) {
            area.setColumns(maxWidth / area.getFontMetrics(area.getFont()).charWidth('m'));
            Dimension size = area.getPreferredSize();
            int rowHeight = area.getFontMetrics(area.getFont()).getHeight();
            setPreferredSize(new Dimension(maxWidth,
                Math.min(size.height, MAX_ROWS * rowHeight) + 2));
        }
    }
}
