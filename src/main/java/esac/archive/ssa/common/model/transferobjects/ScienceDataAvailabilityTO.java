/*
 * Records the begin and end dates of one instrument's science data as a plain result row, with no
 * ordering check between the two dates.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.util.Date;

/**
 * The time span for which an instrument has science data.
 */
public class ScienceDataAvailabilityTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	private String instrumentName;
	/**
	 * The stored Date references are the caller's own objects, since the setters do not copy them.
	 */
	private Date beginDate;
	private Date endDate;

	public String getInstrumentName() {
		return instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
