/*
 * Builds a Swing panel for one observation: a bordered "Observation details" list of label/value
 * rows above a column of postcard thumbnails, inside a three-column, five-row form. The
 * constructor stores the application object, observation and postcard list, then builds the
 * postcard panel and only then the outer layout that places it. The details list takes the rows
 * from getObservationDetails first and the thirteen common rows after them, numbered by one
 * running index. Pressing a thumbnail runs showWindowPostCard through a proxy listener, which
 * passes the card's URL, the full postcard list and the observation to the application object.
 */
package esac.archive.ssa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.ssa.cl.ui.controller.UIConfig;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.ProxyListener;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.view.component.PostCardItem;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.ObservationTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.UIManager;

@SuppressWarnings("unchecked")
public class AbstractInstrumentObservationView extends JPanel {

	private static final long serialVersionUID = -8847226958766434383L;

	protected static final SSAModel SSAMODEL = SSAModel.getInstance();
	/**
	 * Shared by every instance; xy sets this one object's fields and returns it, so each add must
	 * consume it before the next xy call.
	 */
	protected static final CellConstraints cc = new CellConstraints();

	private ObservationTO observation;
	private List postcards;
	private JPanel panelPostcards;
	

	/**
	 * The setters run first because createPostcardsPanel reads getPostcards; createPostcardsPanel
	 * runs before initViewComponent because that method adds panelPostcards to the layout.
	 */
	public AbstractInstrumentObservationView(UISoho mainObject, ObservationTO observation, List postcards) {
		this.setMainObject(mainObject);
		this.setObservation(observation);
		this.setPostcards(postcards);
		
		createPostcardsPanel();
		initViewComponent();
	}
	
	public void initViewComponent(){
	  // Columns are a 15px margin, a centred growing content column and another 15px margin. Rows
	  // are a gap, the details row (no grow), a fixed 40px spacer, the postcards row (which takes
	  // all extra height) and a closing gap, so the two panels go in rows 2 and 4 of column 2.
	  this.setLayout(new FormLayout(
      new ColumnSpec[] {
        new ColumnSpec(Sizes.pixel(15)), 
        new ColumnSpec(ColumnSpec.CENTER, Sizes.PREFERRED, 1),
        new ColumnSpec(Sizes.pixel(15)),},
      new RowSpec[] {
        FormFactory.UNRELATED_GAP_ROWSPEC,
        new RowSpec(RowSpec.TOP, Sizes.PREFERRED, 0),
        new RowSpec(Sizes.pixel(40)),
        new RowSpec(RowSpec.TOP, Sizes.PREFERRED, 1),
        FormFactory.UNRELATED_GAP_ROWSPEC,}));
	  JPanel detailPanel = createDetailsPanel();
	  add(detailPanel, new CellConstraints(2, 2, 1, 1));
	  add(panelPostcards, new CellConstraints(2, 4, 1, 1));
	}


	private JPanel createDetailsPanel() {
		JPanel detailsPanel = new JPanel();
		// One growing column and no fixed rows: each builder.append adds a new row for the next
		// item.
		FormLayout layout = new FormLayout("pref:grow", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout, detailsPanel);
		
		detailsPanel.setBorder(ViewUtils.createPanelBorderWithTopTitle("Observation details"));
		
		// Get instrument specific info
		List data = getObservationDetails();
		
		// Running row index passed on to addCommonObservationDetails, so numbering continues
		// across both groups; with three instrument rows the common rows get indices 3 to 15.
		int cont = 0;
		for (Iterator it = data.iterator(); it.hasNext();) {
			DetailsModel dataUnit = (DetailsModel)it.next();

			JPanel row = createDetailsItemPanel(dataUnit, cont++);
			builder.append(row);
		}
		
		addCommonObservationDetails(builder, cont);
		
		return builder.getPanel();
	}

	
	/**
	 * createDetailsPanel iterates whatever list this returns, casting each element to DetailsModel
	 * and placing those rows before the common ones.
	 */
	protected List getObservationDetails() {
		return null;
	}


	/**
	 * Appends thirteen fixed rows read from the observation, starting at the index the caller
	 * reached; Id, File Size and Object pass through Utils.formatString and the two dates through
	 * Utils.formatDate, while the other values are shown as returned.
	 */
	private void addCommonObservationDetails(DefaultFormBuilder builder, int cont) {
		List data = new ArrayList();
		JPanel row = null;
		DetailsModel dataUnit = null;

		ObservationTO observation = getObservationParent();
		
		dataUnit = new DetailsModel("Id:", Utils.formatString(observation.getId()));
		data.add(dataUnit);	
		
		dataUnit = new DetailsModel("Instrument:", observation.getInstrumentName());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Observatory:", observation.getObservatoryName());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Obs Mode:", observation.getObservingMode());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Begin Date:", Utils.formatDate(observation.getBeginDate()));
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("End Date:", Utils.formatDate(observation.getEndDate()));
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Proc Level:", observation.getProcessingLevel());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Obs Type:", observation.getObservationType());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("File Name:", observation.getFileName());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("File Format:", observation.getFileFormat());
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("File Size:", Utils.formatString(observation.getFileSize()));
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Object:", Utils.formatString(observation.getScienceObject()));
		data.add(dataUnit);
		
		dataUnit = new DetailsModel("Objective:", observation.getScienceObjective());
		data.add(dataUnit);
		
		for (Iterator it = data.iterator(); it.hasNext();) {
			dataUnit = (DetailsModel)it.next();

			row = createDetailsItemPanel(dataUnit, cont++);
			builder.append(row);
		}
	}


	protected void createPostcardsPanel() {
		// Always replaced, so an empty JPanel is laid out when the list is null or empty.
		this.panelPostcards = new JPanel();
		
		if (getPostcards() != null && !getPostcards().isEmpty()) {
			
			DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("pref:grow", ""), panelPostcards);
			
			for (Iterator it = getPostcards().iterator(); it.hasNext();) {
				// Each element of the postcard list must be a URL, or this cast throws
				// ClassCastException.
				URL postCard = (URL)it.next();
				
				JPanel postcardPanel = new PostCardItem(postCard, UIConfig.INSTANCE.getSmallPostcardDimension(), createListenerToShowPostcardView(postCard));
				builder.append(postcardPanel);
			}
		}
	}

	
	/**
	 * The handler is named by a string, so it must stay in step with
	 * showWindowPostCard(MouseEvent, URL). The extra argument carries this card's URL.
	 */
	private MouseListener createListenerToShowPostcardView(URL postCard) {
		return (MouseListener) ProxyListener.makeProxy(
				this, 
				"showWindowPostCard", 
				MouseListener.class, 
				new Object[] { postCard });
	}


	/**
	 * Columns are a gap, a right-aligned 50-dialog-unit attribute column, a gap and a left-aligned
	 * value column that takes the spare width; the attribute goes in column 2 and the value in
	 * column 4.
	 */
	private JPanel createDetailsItemPanel(DetailsModel item, int index) {
		JPanel itemPanel = new JPanel();

		itemPanel.setLayout(new FormLayout(new ColumnSpec[] { FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(50), 0), FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.LEFT, Sizes.MINIMUM, 1) }, new RowSpec[] { FormFactory.DEFAULT_ROWSPEC }));
		
		itemPanel.add(ViewUtils.createLabelTitleTableS(item.getAttribute()), cc.xy(2, 1));
		itemPanel.add(ViewUtils.createLabel(item.getValue()), cc.xy(4, 1));		

		// Background colour depends only on the row index, so rows keep their colour by position
		// in the list.
		itemPanel.setBackground(ViewUtils.getColorBackgroundItemPanel(index));

		return itemPanel;
	}
	
	
	public ObservationTO getObservation() {
		return observation;
	}

	public void setObservation(ObservationTO observation) {
		this.observation = observation;
	}

	/**
	 * Returns the same field as getObservation; the details rows and the postcard handler read the
	 * observation through this method.
	 */
	public ObservationTO getObservationParent() {
		return this.observation;
	}

	public List getPostcards() {
		return postcards;
	}

	public void setPostcards(List postcards) {
		this.postcards = postcards;
	}

	
	/**
	 * Plain attribute/value pair holding one row's label and displayed text.
	 */
	protected class DetailsModel {
		String attribute;
		String value;

		public DetailsModel(String attribute, String value) {
			super();
			this.setAttribute(attribute);
			this.setValue(value);
		}

		public String getAttribute() {
			return attribute;
		}

		public void setAttribute(String attribute) {
			this.attribute = attribute;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	
	public UISoho getMainObject() {
		return mainObject;
	}

	
	public void setMainObject(UISoho mainObject) {
		this.mainObject = mainObject;
	}	
	
	/**
	 * UIManager returns null when the current look and feel defines no colour under this key.
	 */
	protected Color getColorBackground() {
		return UIManager.getColor("Table.backgroundodd");
	}

	
	private UISoho mainObject;
	/**
	 * Only a mouse press acts; the released, clicked and other events that reach this handler
	 * return at once, so one click opens the postcard view once.
	 */
	public void showWindowPostCard(MouseEvent e, URL postCard) {
		if (MouseEvent.MOUSE_PRESSED != e.getID()) {
			return;
		}

		getMainObject().showPostcardView(postCard, getPostcards(), getObservationParent());
	}
}
