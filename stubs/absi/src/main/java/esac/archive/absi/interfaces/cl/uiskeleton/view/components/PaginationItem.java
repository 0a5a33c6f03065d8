// Stand-in for the missing archive framework (esac.archive.absi).
package esac.archive.absi.interfaces.cl.uiskeleton.view.components;

import esac.archive.absi.modules.common.resultbean.PaginationRB;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A pager: first, previous, next and last page buttons, the page shown with the number of
 * items, and the page size. A change of page or page size is kept as the pagination the user
 * wants (getPagination) and told to the observers, which run the query again and show the new
 * page with updatePagination.
 */
public class PaginationItem extends JPanel implements Observable {

    private static final long serialVersionUID = -2954331000474735214L;

    private static final Integer[] PAGE_SIZES = {new Integer(5), new Integer(10), new Integer(20),
        new Integer(50), new Integer(100) };

    private List observers = new ArrayList();

    private JButton firstButton = createButton("<<", "firstPage", "First page");

    private JButton previousButton = createButton("<", "previousPage", "Previous page");

    private JButton nextButton = createButton(">", "nextPage", "Next page");

    private JButton lastButton = createButton(">>", "lastPage", "Last page");

    private JLabel pageLabel = new JLabel();

    private JComboBox pageSizeCombo = new JComboBox(PAGE_SIZES);

    private int page = 1;

    private int lastPage = 1;

    private Integer pageSize = PAGE_SIZES[1];

    private Integer countItems;

    private boolean frozen;

    /** The pagination asked for by the user and not shown yet, or null. */
    private PaginationRB wanted;

    /** True while updatePagination sets the combo, so no change is told. */
    private boolean updating;

    /**
     * @param owner told of every change of page or page size (may be null)
     */
    public PaginationItem(Observer owner) {
        super(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        setOpaque(false);
        if (owner != null) {
            attach(owner);
        }
        pageSizeCombo.setName("pageSize");
        pageSizeCombo.setToolTipText("Items per page");
        pageSizeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating && !pageSizeCombo.getSelectedItem().equals(pageSize)) {
                    changePage(1, (Integer) pageSizeCombo.getSelectedItem());
                }
            }
        });
        pageLabel.setName("pageLabel");
        add(firstButton);
        add(previousButton);
        add(pageLabel);
        add(nextButton);
        add(lastButton);
        add(new JLabel("  Page size:"));
        add(pageSizeCombo);
        updatePagination(null);
    }

    private JButton createButton(String text, String name, String tooltip) {
        JButton button = new JButton(text);
        button.setName(name);
        button.setToolTipText(tooltip);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                changePage(source == firstButton ? 1 : source == previousButton ? page - 1
                    : source == nextButton ? page + 1 : lastPage, pageSize);
            }
        });
        return button;
    }

    private void changePage(int newPage, Integer newPageSize) {
        wanted = new PaginationRB(new Integer(Math.max(1, Math.min(newPage, lastPage))),
            newPageSize, countItems);
        doNotify();
    }

    /**
     * @return a second pager with the same observers, showing no page until updatePagination
     */
    public PaginationItem createClone() {
        PaginationItem clone = new PaginationItem(null);
        clone.observers.addAll(observers);
        return clone;
    }

    /**
     * Shows the page of a result; null (no result) shows no page and disables the controls.
     */
    public void updatePagination(PaginationRB pagination) {
        wanted = null;
        countItems = (pagination == null) ? null : pagination.getCountItems();
        if (pagination != null) {
            page = pagination.getPage().intValue();
            pageSize = pagination.getPageSize();
        }
        int count = (countItems == null) ? 0 : countItems.intValue();
        lastPage = Math.max(1, (count + pageSize.intValue() - 1) / pageSize.intValue());
        pageLabel.setText(countItems == null ? "No results"
            : "Page " + page + " of " + lastPage + " (" + count + " items)");
        updating = true;
        if (((DefaultComboBoxModel) pageSizeCombo.getModel()).getIndexOf(pageSize) < 0) {
            pageSizeCombo.addItem(pageSize);
        }
        pageSizeCombo.setSelectedItem(pageSize);
        updating = false;
        enableControls();
    }

    /**
     * @return the page and page size the user wants, with the number of items shown
     */
    public PaginationRB getPagination() {
        return (wanted != null) ? wanted : new PaginationRB(new Integer(page), pageSize, countItems);
    }

    /**
     * Disables the controls, so no change is told while a query runs.
     */
    public void freeze() {
        frozen = true;
        enableControls();
    }

    public void unFreeze() {
        frozen = false;
        enableControls();
    }

    private void enableControls() {
        boolean active = !frozen && countItems != null;
        firstButton.setEnabled(active && page > 1);
        previousButton.setEnabled(active && page > 1);
        nextButton.setEnabled(active && page < lastPage);
        lastButton.setEnabled(active && page < lastPage);
        pageSizeCombo.setEnabled(active);
    }

    public void attach(Observer observer) {
        observers.add(observer);
    }

    public void doNotify() {
        for (Iterator it = new ArrayList(observers).iterator(); it.hasNext();) {
            ((Observer) it.next()).update(this);
        }
    }
}
