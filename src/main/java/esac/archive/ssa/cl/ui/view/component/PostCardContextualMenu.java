/*
 * Popup menu for a postcard: one item saves the postcard through the main object's postcard view.
 * Below a separator come the send items of a message-sender menu for the "image.load.fits" message
 * type, and their clicks go to a SohoImageLoadFitsListener built for the held observation. The
 * main object is stored as Object but is cast to UISoho both when the menu is built and when a
 * click is handled.
 */
package esac.archive.ssa.cl.ui.view.component;

import esac.archive.ssa.cl.ui.view.panel.PostCardView;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.ssa.cl.ui.controller.SohoImageLoadFitsListener;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PostCardContextualMenu extends JPopupMenu implements ActionListener {

	private static final long serialVersionUID = -7152415827511429983L;

	//shortcuts to easily communicate with the MainObject
	private Object mainObject;

	//holds the associated observation
	private ObservationTO observation;


	/*
	 * holds the postcard location
	 */
	private URL postCard;


	public PostCardContextualMenu(Object mainObject, ObservationTO observation, URL postCard) {
		this.mainObject = mainObject;
		this.observation = observation;
		this.postCard = postCard;
		new JPopupMenu();
		// Runs last because building reads mainObject and observation, which must already be
		// assigned.
		buildPopupMenu();
	}

	public Object getMainObject() {
		return mainObject;
	}

	protected void buildPopupMenu() {
		JMenuItem savePostcardItem = new JMenuItem("Save Postcard..."); // NOI18N
		savePostcardItem.setActionCommand("Save Postcard..."); // NOI18N
		savePostcardItem.addActionListener(this);
		add(savePostcardItem);

		addSeparator();
		UISoho uiSoho = (UISoho)mainObject;
		MessageSenderMenu imageLoadFitsMenu = new MessageSenderMenu(uiSoho.getInterop(), "Send To", "Broadcast", "image.load.fits");
		SohoImageLoadFitsListener listener = new SohoImageLoadFitsListener("image.load.fits", uiSoho.getInterop(),  observation, this.getMainObject());
		imageLoadFitsMenu.setActionListener(listener);
		// Reconfigured only after the listener is set, so the items it produces are tied to that
		// listener; the loop then copies each of them into this popup.
		imageLoadFitsMenu.reconfigureMenu();
		for(Iterator it = imageLoadFitsMenu.getMenuItems().iterator(); it.hasNext(); ) {
			add((JMenuItem)it.next());
		}


	}
	public void actionPerformed(ActionEvent e) {

		UISoho uiSoho = (UISoho) mainObject;
		PostCardView postCardView = uiSoho.getPostCardView();

		if (e.getActionCommand().equals("Save Postcard...")) { // NOI18N
			postCardView.savePostcard(postCard);
		}
	}
}
