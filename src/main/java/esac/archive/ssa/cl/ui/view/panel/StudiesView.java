/*
 * Lists study search results as rows of a tabular view whose header lets the user reorder by some
 * columns and add every row to the basket. Each row offers shopping and download buttons, the
 * study's id, name, instrument and dates, and a hidden detail panel with campaign data. The detail
 * panel also has an Observations button that asks the results container for a STUDY_OBS sub-query.
 * Adding one study to the basket goes through addToShoppingList: it stores the current item, then
 * either starts a login and records "toBasket", or adds the item at once via addtoShopping.
 * createRetrievalElement reads the same stored id and sends it on under "study_id".
 */
package esac.archive.ssa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.components.Observer;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ResultBeanItem;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.ssa.cl.ui.controller.UISoho;
import esac.archive.ssa.cl.ui.helper.Constants;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.ssa.cl.ui.model.ResultViewSignature;
import esac.archive.ssa.cl.ui.model.ResultViewSignatureType;
import esac.archive.ssa.cl.ui.view.helper.ViewUtils;
import esac.archive.ssa.common.model.transferobjects.StudyTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * SSA UI Study View
 *
 *
 */
public class StudiesView extends AbstractTabularView{

	/**
	 * Serial Version generate
	 */
	private static final long serialVersionUID = 9082454446456974188L;
	/**
	 * Table column titles
	 */
	private static final String[] TABLE_TITLES = 
		{"Study Id","Study Name","Instrument","Date Range"};
	/**
	 * Columns rules - table
	 */
	protected static final ColumnSpec[] COLUMNS_TABLE = new ColumnSpec[] {
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(ColumnSpec.CENTER, Sizes.dluX(15), 0),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(50)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(65)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(90)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(70)),
        FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
        new ColumnSpec(Sizes.dluX(15)),
    };

	/**
	 * Default constructor
	 *
	 * @param mainObject Main program reference
	 * @param results Given data
	 */
	public StudiesView(UISoho mainObject,ResultBean results,Observer observer,List orderByList) {
		// The observer and orderByList are passed on to the superclass, which handles the ordering
		// behind the clickable titles.
		super(mainObject,results,observer,orderByList);
	}

	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.panel.AbstractTabularView#setTableTitle(javax.swing.JPanel)
	 */
	public void setTableTitle(JPanel titlePanel){

		// Set button to create all shopping basket
		titlePanel.add(createAllShoppingButton(getResults()),cc.xy(1, 1));

		// set the titles
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[0],createListenerToUpdateOrderBy()),cc.xywh(5,1,1,1));
		// Titles built with createListenerToUpdateOrderBy respond to clicks by changing the
		// ordering.
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[1],createListenerToUpdateOrderBy()),cc.xy(7, 1));
		// "Instrument" gets no order-by listener, which matches createTitleFieldsMap having no
		// entry for this title.
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[2]),cc.xywh(9,1,1,1));
		titlePanel.add(ViewUtils.createLabelTitle(getTableTitles()[3],createListenerToUpdateOrderBy()),cc.xy(11, 1));

		// set the show/Hide Icon
		titlePanel.add(getGlobalShowHideButton(), cc.xywh(13,1,1,1,CellConstraints.CENTER,CellConstraints.DEFAULT));

	}

	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.PopulateAbstractTabularView#setSchematicData(javax.swing.JPanel, esac.archive.absi.modules.common.resultbean.ResultBeanItem, int)
	 */
	public void setSchematicData(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException{

		// An item that is not a StudyTO, including null, stops the row build with
		// BuildingException "missing.studies" before the cast.
		if(!(item instanceof StudyTO)){
			throw new BuildingException("missing.studies");
		}
		StudyTO study = (StudyTO)item;

        // Shopping Button

		itemPanel.add(
				createShoppingButton(
						study.getId(),
						study),
						cc.xywh(
								1,1,1,3,
		        				CellConstraints.CENTER,
				        		CellConstraints.DEFAULT));

        // Create a mouse listener to display the details
		MouseListener listener = createListenerToShowSubItems(new Integer(index));

		/*
		 * Set Download button
		 */
		itemPanel.add(
				createDownloadButton(study.getId()),
				cc.xywh(3,1,1,3));

		/*
		 * Set study id
		 */
        itemPanel.add(
        		ViewUtils.createLabel(
        				Utils.formatString(study.getId()),
        				listener),
        				cc.xywh(5,1,1,3));

		/*
		 * Set study name
		 */
		itemPanel.add(ViewUtils.createShortLabel(
				study.getName(),
				listener),cc.xywh(7,1,1,3));
		/*
		 * Instrument Name
		 */
		itemPanel.add(
				ViewUtils.createLabel(
						study.getInstrumentName(),
						listener),cc.xywh(9,1,1,3));
		/*
		 * Dates
		 */
		itemPanel.add(
				ViewUtils.createLabel(
						Utils.formatDate(
								study.getBeginDate()),
								listener),cc.xy(11,1));
		// The end date sits under the begin date in row 3 of column 11, while the other cells span
		// rows 1 to 3.
		itemPanel.add(
				ViewUtils.createLabel(
						Utils.formatDate(
								study.getEndDate()),
								listener),cc.xy(11,3));
		/*
		 * Show/Hide Button
		 */
		itemPanel.add(
				createShowSubPanelButton(listener),
				cc.xywh(13,1,1,3));

	}

	/**
	 *
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#setSubPanel(javax.swing.JPanel, esac.archive.absi.modules.common.resultbean.ResultBeanItem, int)
	 */
	@Override
	public void setSubPanel(JPanel itemPanel, ResultBeanItem item, int index) throws BuildingException{

		// This is the same guard as in setSchematicData, so detail panels exist only for StudyTO
		// items.
		if(!(item instanceof StudyTO)){
			throw new BuildingException("missing.studies");
		}
		StudyTO study = (StudyTO)item;

		// Titles sit in column 1, which is right-aligned and 60 dlu wide. Values sit in column 3
		// and the button in column 4, both at preferred size with no gap between them. Content
		// rows are 2, 4 and 6, separated by line gaps.
		JPanel subItemPanel = new JPanel();
		subItemPanel.setLayout(
				new FormLayout(
						new ColumnSpec[] {
								new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(60), 1),
								FormFactory.LABEL_COMPONENT_GAP_COLSPEC,
								new ColumnSpec(ColumnSpec.LEFT, Sizes.PREFERRED, 1),
			                    new ColumnSpec(ColumnSpec.RIGHT, Sizes.PREFERRED, 1),
							},
							new RowSpec[] {
								FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC,
								FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC,
								FormFactory.LINE_GAP_ROWSPEC,
								FormFactory.DEFAULT_ROWSPEC,
								FormFactory.LINE_GAP_ROWSPEC,
							}

				)
		);

		subItemPanel.add(ViewUtils.createLabelSubTitle("Campaign Number:"),cc.xy(1,2));
		// Either a missing campaign or a null campaign number gives an empty label.
		subItemPanel.add(ViewUtils.createLabel(
				study.getCampaign() != null && study.getCampaign().getNumber() != null ?
						study.getCampaign().getNumber().toString() : ""),cc.xywh(3,2,1,1));

		subItemPanel.add(ViewUtils.createLabelSubTitle("Campaign Name:"),cc.xy(1,4));
		// Either a missing campaign or a null campaign name gives an empty label.
		subItemPanel.add(ViewUtils.createLabel(
				study.getCampaign() != null && study.getCampaign().getName() != null ?
						study.getCampaign().getName() : ""),cc.xywh(3,4,1,1));

		// The signature pairs the STUDY_OBS type with this study's id. It is the only argument
		// passed to doExecuteSubQuery on the results container when the Observations button is
		// pressed.
		ResultViewSignature viewSignature = new ResultViewSignature(
							ResultViewSignatureType.STUDY_OBS, study.getId());
		JButton obsButton = ViewUtils.createIconButtonWithLabel(
							"ssa-add-xxs.png",
							"Observations",
							"Get Observations", 
							getResultsViewContainer(),
							"doExecuteSubQuery",
							new Object[]{viewSignature});
		// The button sits at column 4, row 6, aligned right, with a 15-pixel right inset that
		// keeps it off the panel border.
		subItemPanel.add(obsButton,
				new CellConstraints(4, 6, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT,new Insets(5,5,5,15)));

		// The panel starts hidden and is given the row-index-based background. The button gets the
		// same background so it does not stand out against the panel.
		subItemPanel.setVisible(false);
		subItemPanel.setName("subPanel");
		subItemPanel.setBackground(getRevertColorBackgroundItemPanel(index));
		obsButton.setBackground(getRevertColorBackgroundItemPanel(index));
		subItemPanel.setBorder(Constants.DEFAULT_BORDER);

		//Add the panel to itemPanel
		itemPanel.add(subItemPanel, cc.xywh(5,5,7,1));

	}

	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractTabularView#createTitleFieldsMap()
	 */
	@Override
	protected void createTitleFieldsMap() {
		// Set titles
		setTableTitles(TABLE_TITLES);

		// The map has entries for indexes 0, 1 and 3; "Instrument" (index 2) is left out, in line
		// with its title having no order-by listener. "Date Range" maps to STUDY.BEGINDATE only.
		HashMap titleFieldsMap = new HashMap();
		// Study ID
		titleFieldsMap.put(getTableTitles()[0],SSAModel.getInstance().STUDY.ID);
		// Study name;
		titleFieldsMap.put(getTableTitles()[1],SSAModel.getInstance().STUDY.NAME);
		// dates --- StudyTO.beginDate
		titleFieldsMap.put(getTableTitles()[3],SSAModel.getInstance().STUDY.BEGINDATE);
		// then set the map
		setTitleFieldsMap(titleFieldsMap);
	}

	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractTabularView#createRetrievalElement()
	 */
	protected RetrievalElement createRetrievalElement() {

		// add the study Id into the retrieval bean
		Utils.getLogger().info(new StringBuffer("[Populating RetrievalBean] study ID:")
												.append(getCurrentResultBeanItemId())
												.toString());
		Hashtable hashtable = new Hashtable();
		String id = getCurrentResultBeanItemId() != null ?
						getCurrentResultBeanItemId().toString() : null;
		// The retrieval element carries one entry, "study_id", holding the current item's id as
		// text. Hashtable takes no null value, so with no current id the element stays empty.
		if (id != null) hashtable.put("study_id",id);

		return new RetrievalElement(hashtable);
	}


	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#getRowsLayout()
	 */
	public RowSpec[] getRowsLayout() {
		return ROWS_TABLE;
	}

	/*
	 * (non-Javadoc)
	 * @see esac.archive.ssa.cl.ui.view.AbstractMainView#getColumnsLayout()
	 */
	public ColumnSpec[] getColumnsLayout() {
		return COLUMNS_TABLE;
	}

	/**
	 * Relies on addToShoppingList having stored the current item first. The stored item is cast
	 * to StudyTO.
	 */
	protected void addtoShopping(){
		getMainObject().doShopping(
				(StudyTO)getCurrentResultBeanItem(),
				true);
	}
	
	protected void addAlltoShopping(){
		
		// Each item of the current result bean is cast to StudyTO and sent to doShopping with
		// true. There is no confirmation and no login check here, unlike addToShoppingList.
		ResultBean resultList = getCurrentResultBean();	
		StudyTO rbi;
		// Check for the resultbeans
		while(resultList.hasNextItem()){
			rbi = (StudyTO)resultList.nextItem();
			getMainObject().doShopping(
					rbi,
					true);
		}
			
	}

	/**
	 * The id and item are stored first because both paths below depend on them: addtoShopping
	 * reads the stored item, and the login path leaves them in place for after authentication.
	 */
	public void addToShoppingList(ActionEvent e,Integer obsIndex,StudyTO resultbeanitem){
		setCurrentResultBeanItemId(obsIndex);
		setCurrentResultBeanItem(resultbeanitem);
		// With no logged-in user, the add is not done here. Instead, login is started with this
		// view as argument and the status "toBasket" is recorded.
		if(getMainObject().getCurrentUser() == null){
			getMainObject().performLogin(this);
			setPostAuthenticationStatus("toBasket");
		}else{
			try {
				// With a user present, the calling thread waits 1000 ms before the add. Any
				// throwable from the sleep is rethrown as an OutOfMemoryError.
				Thread.sleep(1000);
			} catch (Throwable e1) {
				throw new OutOfMemoryError("An Error has occured");
			}
			addtoShopping();
		}
	}

}
