/*
 * Holds one study as a result row: id, name, instrument, time span and the campaign it belongs to.
 * As with observations and campaigns, only the id decides equality and hashing.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.util.Date;

/**
 * One study: a set of observations of one instrument, possibly part of a campaign.
 */
public class StudyTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * The identity key; while null, the study is equal only to itself.
	 */
	private Integer id;
	private String name;
	private String instrumentName;
	private Date beginDate;
	private Date endDate;
	/**
	 * May be null for a study outside any campaign; stored by reference, so it is shared with
	 * whoever set it.
	 */
	private CampaignTO campaign;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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

	public CampaignTO getCampaign() {
		return campaign;
	}

	public void setCampaign(CampaignTO campaign) {
		this.campaign = campaign;
	}

	/**
	 * Two transfer objects of one study are equal, so the basket holds it once.
	 */
	public boolean equals(Object other) {
		// The null guard makes two unsaved studies with null ids unequal, while two with id 3 are
		// equal whatever their names.
		return other == this || (other instanceof StudyTO && id != null
				&& id.equals(((StudyTO) other).id));
	}

	public int hashCode() {
		// Returns 0 for a null id, so the equals contract still holds.
		return id == null ? 0 : id.hashCode();
	}
}
