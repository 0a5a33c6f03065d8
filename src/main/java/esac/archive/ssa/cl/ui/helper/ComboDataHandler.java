/*
 * Builds the option lists for drop-down filters through one shared instance. getComboDataList
 * assembles the combo item models in a fixed order: a science object name entry first, then each
 * instrument's processing level and observing mode entries, limited to that instrument, plus extra
 * columns for some instruments. requestComboData runs the query it is given and turns the scalar
 * results into an option array that starts with "All". doPostLoadingTasks then registers slit
 * choices for CDS, SUMER and UVCS, with labels that show each slit's width and length.
 */
package esac.archive.ssa.cl.ui.helper;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.AbstractComboDataHandler;
import esac.archive.ssa.cl.ui.helper.Utils;
import esac.archive.absi.interfaces.common.resultbean.IResultBeanItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.resultbean.ScalarTO;
import esac.archive.ssa.common.model.transferobjects.ScienceSlitTO;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComboDataHandler extends AbstractComboDataHandler {


	/**
	 * Created eagerly. With the constructor private, getInstance is the only way to reach this
	 * handler.
	 */
	private static final ComboDataHandler INSTANCE = new ComboDataHandler();

	private ComboDataHandler() {

	}

	public static ComboDataHandler getInstance() {
		return INSTANCE;
	}

	public Object[] requestComboData(final QueryBean queryBean) {

		// "All" is always the first option, even when no query runs or the query fails.
		final List dataCombo = new ArrayList();
		dataCombo.add("All");
		ResultBean result = null;
		try {
			// At dev time no query is executed, so each combo offers only "All".
			if (SsaUtils.isDevTime()) { return dataCombo.toArray(); }
			result = ActionHandler.doExecuteQueryWhithNoLog(queryBean, null);
		} catch (Exception e) {
			SsaUtils.getLogger().error(
					new StringBuffer().append("Error loading combo data: ").append(e.getMessage()).toString());
			// Any failure in the query is logged, and the combo falls back to the single "All"
			// option.
			return dataCombo.toArray();
		}
		while(result.hasNextItem()) {
			final IResultBeanItem item = result.nextItem();
			// The first item that is not a ScalarTO ends the loop, so any items after it are
			// dropped rather than skipped.
			if (!(item instanceof ScalarTO)) {
				break;
			}
			// Empty values are skipped, so blank entries never reach the combo.
			if (Utils.isEmpty(((ScalarTO)item).getValue())) {
				continue;
			}
			dataCombo.add(((ScalarTO)item).getValue());
		}
		return dataCombo.toArray();
	}

	public List getComboDataList() {

		final SSAModel SSAMODEL = SSAModel.getInstance();
		final List comboDataList = new ArrayList();
		// This entry has no instrument constraint. It is added before the try block, so it
		// survives a failure in any instrument builder.
		comboDataList.add(new ComboDataItemModel(this,SSAMODEL.SCIENCEOBJECT.NAME));
		// The builders run in this order, and that order fixes the order of the entries. An
		// exception in one builder skips all the builders after it. Entries added before the
		// failure stay, and the partial list is still returned.
		try {
			this.createCdsComboDataList(comboDataList);
			this.createCeliasComboDataList(comboDataList);
			this.createCostepComboDataList(comboDataList);
			this.createEitComboDataList(comboDataList);
			this.createErneComboDataList(comboDataList);
			this.createGolfComboDataList(comboDataList);
			this.createLascoComboDataList(comboDataList);
			this.createMdiComboDataList(comboDataList);
			this.createSumerComboDataList(comboDataList);
			this.createSwanComboDataList(comboDataList);
			this.createUvcsComboDataList(comboDataList);
			this.createVirgoComboDataList(comboDataList);
		} catch (Exception e) {
			SsaUtils.getLogger().error(
					new StringBuffer().append("Error creating the combo data list: ").append(e.getMessage())
							.toString());
		}
		return comboDataList;
	}

	private void createCdsComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "CDS");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().CDSOBSERVATION.OBSERVATION_MODE));
		comboDataList.add(new ComboDataItemModel(this,SSAModel.getInstance().CDSOBSERVATION.COMPRESSION));
	}

	private void createCeliasComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "CELIAS");
	}

	private void createCostepComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "COSTEP");
	}

	private void createEitComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "EIT");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().EITOBSERVATION.OBSERVATION_MODE));
	}

	private void createErneComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "ERNE");
	}

	private void createGolfComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "GOLF");
	}

	private void createLascoComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "LASCO");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().LASCOOBSERVATION.OBSERVATION_MODE));
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().LASCOOBSERVATION.COMPRESSION));
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().LASCOOBSERVATION.FILTER));
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().LASCOOBSERVATION.POLARIZER));
	}

	private void createMdiComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "MDI");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().MDIOBSERVATION.OBSERVATION_MODE));
	}

	private void createSumerComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "SUMER");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().SUMEROBSERVATION.OBSERVATION_MODE));
	}

	private void createSwanComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "SWAN");
	}

	private void createUvcsComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "UVCS");
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().UVCSOBSERVATION.OBSERVATION_MODE));
	}

	private void createVirgoComboDataList(final List comboDataList) throws Exception {

		this.loadBasicComboData(comboDataList, "VIRGO");
	}

	/**
	 * @param comboDataList The list with the combo data
	 * @param instrument String storing the instrument
	 */
	private void loadBasicComboData(final List comboDataList, final String instrument) throws Exception {

		// Both entries take the constraint from createInstrumentConstraint, so their values are
		// limited to that instrument. For "CDS", the CDS builder adds these two entries and then
		// observation mode and compression, four in all.
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().OBSERVATION.PROCESSINGLEVEL,
				QueryBeanFactory.createInstrumentConstraint(instrument)));
		comboDataList.add(new ComboDataItemModel(this, SSAModel.getInstance().OBSERVINGMODE.NAME,
				QueryBeanFactory.createInstrumentConstraint(instrument)));
	}

	public void doPostLoadingTasks() {
		try {
			// The calls share one try block, so a failure for CDS also skips SUMER and UVCS.
			this.setSlitDimensions("CDS");
			this.setSlitDimensions("SUMER");
			this.setSlitDimensions("UVCS");
		} catch (Exception e) {
			// The stack trace is logged only at debug level, while the error line carries a fixed
			// message.
			SsaUtils.getLogger().debug(SsaUtils.getPathMethod("doPostLoadingTasks", ComboDataHandler.class), e);
			SsaUtils.getLogger().error("Error getting slit meta data for combos");
		}
	}

	private void setSlitDimensions(final String instrument) throws Exception {

		// Dev time skips the slit query, so no slit combo is registered.
		if (SsaUtils.isDevTime()) { return; }
		final QueryBean query = QueryBeanFactory.createQueryBeanToGetSlit(instrument);
		final ResultBean slitResult = ActionHandler.doExecuteQueryWhithNoLog(query, null);
		final List values = new ArrayList();
		values.add("All");
		final HashMap renderedValues = new HashMap();
		// Every result item is cast to ScienceSlitTO. A different type throws, and the exception
		// propagates up to doPostLoadingTasks.
		for (int i = 0; i < slitResult.getResultBeanItems().size(); i++) {
			final ScienceSlitTO slitTO = (ScienceSlitTO) slitResult.getResultBeanItems().get(i);
			values.add(slitTO.getSlitId());
			// In MessageFormat, each doubled quote produces a single quote. A slit "A" with width
			// 2 and length 240 is rendered as "A (2''x240'')". The map is keyed by slit id, so a
			// repeated id overwrites its label, but the id still appears twice in values.
			renderedValues.put(slitTO.getSlitId(), MessageFormat.format("{0} ({1}''''x{2}'''')", new Object[]{ slitTO.getSlitId(), slitTO.getWidth(), slitTO.getLength() }));
		}
		// Registers the slit column for this instrument with its raw id values and the map of
		// display labels.
		this.addComboData(
				new ComboDataItemModel(this, SSAModel.getInstance().SCIENCESLIT.SLITID,
						QueryBeanFactory.createInstrumentConstraint(instrument)),
				values.toArray(), renderedValues);
	}

}
