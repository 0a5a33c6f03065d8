/*
 * Adds LASCO details to the common observation record: observation name and mode, field of view,
 * spatial resolution, exposures, and the filter, polarizer and compression settings. It matches
 * the EIT record except that it has filter, polarizer and compression in place of a wavelength
 * list. Identity still comes from the inherited id.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A LASCO observation with its instrument-specific details.
 */
public class LascoObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String observationName;
	/**
	 * Independent of the inherited observingMode; setting one leaves the other unchanged.
	 */
	private String observationMode;
	private String positionOfFov;
	private String angleOfFov;
	private String sizeOfFov;
	private String spatialResolution;
	/**
	 * Null means no count was supplied; there is no primitive default of 0.
	 */
	private Integer exposureCount;
	private String exposureTimes;
	/**
	 * Filter and polarizer are free text, so no set of allowed values is enforced here.
	 */
	private String filter;
	private String polarizer;
	/**
	 * Also text; nothing here interprets or validates the compression value.
	 */
	private String compression;
	private String origin;

	public String getObservationName() {
		return observationName;
	}

	public void setObservationName(String observationName) {
		this.observationName = observationName;
	}

	public String getObservationMode() {
		return observationMode;
	}

	public void setObservationMode(String observationMode) {
		this.observationMode = observationMode;
	}

	public String getPositionOfFov() {
		return positionOfFov;
	}

	public void setPositionOfFov(String positionOfFov) {
		this.positionOfFov = positionOfFov;
	}

	public String getAngleOfFov() {
		return angleOfFov;
	}

	public void setAngleOfFov(String angleOfFov) {
		this.angleOfFov = angleOfFov;
	}

	public String getSizeOfFov() {
		return sizeOfFov;
	}

	public void setSizeOfFov(String sizeOfFov) {
		this.sizeOfFov = sizeOfFov;
	}

	public String getSpatialResolution() {
		return spatialResolution;
	}

	public void setSpatialResolution(String spatialResolution) {
		this.spatialResolution = spatialResolution;
	}

	public Integer getExposureCount() {
		return exposureCount;
	}

	public void setExposureCount(Integer exposureCount) {
		this.exposureCount = exposureCount;
	}

	public String getExposureTimes() {
		return exposureTimes;
	}

	public void setExposureTimes(String exposureTimes) {
		this.exposureTimes = exposureTimes;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getPolarizer() {
		return polarizer;
	}

	public void setPolarizer(String polarizer) {
		this.polarizer = polarizer;
	}

	public String getCompression() {
		return compression;
	}

	public void setCompression(String compression) {
		this.compression = compression;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
