/*
 * Panel that shows one postcard as a title above a bordered image, with a gap row underneath. The
 * constructor stores the target dimension and builds the empty layout. It then fills the layout
 * from the URL through updatePanel, which scales the image, sets the title derived from the URL
 * and optionally attaches a mouse listener to the image panel.
 */
package esac.archive.ssa.cl.ui.view.component;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.ssa.cl.ui.view.helper.ViewUtils;

import java.awt.Dimension;
import java.awt.event.MouseListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PostCardItem extends JPanel {

	private static final long serialVersionUID = 6047188436558629613L;
	private JLabel labelImage;
	private JPanel panelImage;
	private JLabel labelTitle;
	private static CellConstraints cc = new CellConstraints();
	private Dimension dimension;

	/**
	 * Extra pixels added to both the width and the height of the image panel beyond the stored
	 * dimension; for example, 200x150 gives a preferred size of 230x180.
	 */
	private static final int OFFSET = 30;

	public PostCardItem(URL postCard, Dimension dimension, MouseListener listener) {
		setDimension(dimension);
		// This must run before updatePanel, which writes into the labels and panel created here.
		initViewComponent();
		updatePanel(postCard, dimension, listener);
	}

	public void initViewComponent() {
		FormLayout layout;
		layout = new FormLayout(new ColumnSpec[] { new ColumnSpec(
				ColumnSpec.CENTER, Sizes.PREFERRED, 1), }, new RowSpec[] { // title
		new RowSpec(RowSpec.CENTER, Sizes.PREFERRED, 1), // image
		new RowSpec(RowSpec.TOP, Sizes.PREFERRED, 1),
		FormFactory.UNRELATED_GAP_ROWSPEC, });
		this.setLayout(layout);

		labelImage = ViewUtils.createLabel("");

		// Give borders to the panel
		panelImage = new JPanel(
				new FormLayout(new ColumnSpec[] { new ColumnSpec(
						ColumnSpec.CENTER, Sizes.PREFERRED, 1), }, new RowSpec[] { // center
				new RowSpec(RowSpec.CENTER, Sizes.PREFERRED, 1) }));
		panelImage.add(labelImage, cc.xy(1, 1));
		panelImage.setBorder(ViewUtils.createPanelBorderWithTopTitle(""));

		// new Double(...).intValue() truncates, so a width of 200.7 becomes 200 before the offset
		// is added.
		panelImage.setPreferredSize(new Dimension(
				new Double(getDimension().getWidth()).intValue() + OFFSET,
				new Double(getDimension().getHeight()).intValue() + OFFSET));

		// Title
		labelTitle = ViewUtils.createLabelTitleTableXS("", false);
		this.add(labelTitle, cc.xy(1, 1));

		// Image
		this.add(panelImage, cc.xy(1, 2));

		setVisible(true);
	}

	public void updatePanel(URL postCard, Dimension dimension, MouseListener listener) {
		// A null URL leaves the empty title and image built by initViewComponent, and no listener
		// is attached.
		if (postCard == null) {
			return;
		}
		// Image
		// Scale image
		ImageIcon scaledImage = new ImageIcon(
				ViewUtils.getScaledImageFromURL(postCard,
						dimension));
		// The image is scaled to the dimension argument, while the panel size comes from the
		// stored field, so the two can differ.
		labelImage.setIcon(scaledImage);

		// Title
		labelTitle.setText(ViewUtils.getPostcardTitle(postCard));
		//add listener
		if (listener != null){
			// Each call with a non-null listener adds it again, so repeated updatePanel calls
			// register the same listener more than once.
			panelImage.addMouseListener(listener);
		}
	}

	/**
	 * @return the dimension
	 */
	public Dimension getDimension() {
		return dimension;
	}

	/**
	 * @param dimension
	 *            the dimension to set
	 */
	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

}
