/*
 * Holds one observation row with its instrument, timing, file and calibration data, plus links to
 * its study and campaign. The numeric id alone decides equality and hashing, and the instrument
 * subclasses inherit that rule unchanged. So instances of different subclasses that share an id
 * are equal, and a collection keyed on this type keeps just one of them.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

import java.util.Date;

/**
 * One observation (a data file) of the archive, as listed in the observation results.
 */
public class ObservationTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * The only identity key; a null id makes an instance equal only to itself.
	 */
	private Integer id;
	private String instrumentName;
	private String observatoryName;
	private String observingMode;
	private String observationType;
	private String scienceObject;
	private String scienceObjective;
	private String processingLevel;
	private Date beginDate;
	private Date endDate;
	private String fileName;
	private String fileFormat;
	/**
	 * Boxed Long, so an unknown size is null rather than 0.
	 */
	private Long fileSize;
	private String wavelengthRange;
	/**
	 * Boxed, so it has three states: true, false, and null for not recorded.
	 */
	private Boolean calibrated;
	/**
	 * Study and campaign are both held directly, and the setters do not check that the campaign
	 * matches the study's own campaign.
	 */
	private StudyTO study;
	private CampaignTO campaign;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public String getObservatoryName() {
		return observatoryName;
	}

	public void setObservatoryName(String observatoryName) {
		this.observatoryName = observatoryName;
	}

	public String getObservingMode() {
		return observingMode;
	}

	public void setObservingMode(String observingMode) {
		this.observingMode = observingMode;
	}

	public String getObservationType() {
		return observationType;
	}

	public void setObservationType(String observationType) {
		this.observationType = observationType;
	}

	public String getScienceObject() {
		return scienceObject;
	}

	public void setScienceObject(String scienceObject) {
		this.scienceObject = scienceObject;
	}

	public String getScienceObjective() {
		return scienceObjective;
	}

	public void setScienceObjective(String scienceObjective) {
		this.scienceObjective = scienceObjective;
	}

	public String getProcessingLevel() {
		return processingLevel;
	}

	public void setProcessingLevel(String processingLevel) {
		this.processingLevel = processingLevel;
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

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileFormat() {
		return fileFormat;
	}

	public void setFileFormat(String fileFormat) {
		this.fileFormat = fileFormat;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getWavelengthRange() {
		return wavelengthRange;
	}

	public void setWavelengthRange(String wavelengthRange) {
		this.wavelengthRange = wavelengthRange;
	}

	public Boolean getCalibrated() {
		return calibrated;
	}

	public void setCalibrated(Boolean calibrated) {
		this.calibrated = calibrated;
	}

	public StudyTO getStudy() {
		return study;
	}

	public void setStudy(StudyTO study) {
		this.study = study;
	}

	public CampaignTO getCampaign() {
		return campaign;
	}

	public void setCampaign(CampaignTO campaign) {
		this.campaign = campaign;
	}

	/**
	 * Two transfer objects of one observation are equal, so the basket holds it once.
	 */
	public boolean equals(Object other) {
		// Uses instanceof, not exact class, so a LascoObservationTO with id 12 equals an
		// EitObservationTO with id 12; none of the subclasses shown override this.
		return other == this || (other instanceof ObservationTO && id != null
				&& id.equals(((ObservationTO) other).id));
	}

	public int hashCode() {
		// Null maps to 0, consistent with equals: every id-less instance hashes to 0 yet is equal
		// only to itself.
		return id == null ? 0 : id.hashCode();
	}
}
