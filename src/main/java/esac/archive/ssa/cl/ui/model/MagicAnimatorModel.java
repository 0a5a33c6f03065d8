package esac.archive.ssa.cl.ui.model;

import java.util.Date;
import java.util.List;

/**
 * One preset of the time animator: a date range and the filters (such as "EIT 171") to animate.
 */
public class MagicAnimatorModel {

	private final Date beginDate;
	private final Date endDate;
	private final List filters;

	public MagicAnimatorModel(Date beginDate, Date endDate, List filters) {
		this.beginDate = beginDate;
		this.endDate = endDate;
		this.filters = filters;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public List getFilters() {
		return filters;
	}
}
