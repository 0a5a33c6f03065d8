/*
 * Holds one campaign as a result row: its number, name, time span and free-text descriptions.
 * Equality and hashing depend only on the number, so the dates and texts can change without
 * changing identity.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.util.Date;

/**
 * One campaign: a coordinated observing programme, identified by its number.
 */
public class CampaignTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * The sole identity key for equals and hashCode; while it is null, an instance is equal only
	 * to itself.
	 */
	private Integer number;
	private String name;
	/**
	 * Stored as the reference passed in, so a caller that later mutates the Date also changes this
	 * campaign.
	 */
	private Date beginDate;
	private Date endDate;
	private String objective;
	private String participants;
	private String coordinator;
	private String comment;

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getObjective() {
		return objective;
	}

	public void setObjective(String objective) {
		this.objective = objective;
	}

	public String getParticipants() {
		return participants;
	}

	public void setParticipants(String participants) {
		this.participants = participants;
	}

	public String getCoordinator() {
		return coordinator;
	}

	public void setCoordinator(String coordinator) {
		this.coordinator = coordinator;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Two transfer objects of one campaign are equal, so the basket holds it once.
	 */
	public boolean equals(Object other) {
		// The null check comes first, so two campaigns with null numbers are unequal, while
		// numbers 7 and 7 are equal even when their names differ.
		return other == this || (other instanceof CampaignTO && number != null
				&& number.equals(((CampaignTO) other).number));
	}

	public int hashCode() {
		// Null gives 0, which keeps equal objects on equal hashes; null-numbered campaigns all
		// share hash 0 but are never equal to one another.
		return number == null ? 0 : number.hashCode();
	}
}
