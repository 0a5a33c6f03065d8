/*
 * Adds MDI details to the common observation record: observation name and mode, field of view,
 * spatial resolution, exposures, coordinate system and units, and origin. It carries the EIT set
 * of fields minus the wavelength list, plus the coordinate pair. Equality and hash come from the
 * inherited id alone.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * An MDI observation with its instrument-specific details.
 */
public class MdiObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String observationName;
	private String observationMode;
	/**
	 * Field-of-view values stay as received text; comparisons on them are string comparisons.
	 */
	private String positionOfFov;
	private String angleOfFov;
	private String sizeOfFov;
	private String spatialResolution;
	/**
	 * Null when absent, because the boxed type has no default.
	 */
	private Integer exposureCount;
	private String exposureTimes;
	/**
	 * Paired with coordinateUnits; the two are set independently and nothing keeps them
	 * consistent.
	 */
	private String coordinateSystem;
	private String coordinateUnits;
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

	public String getCoordinateSystem() {
		return coordinateSystem;
	}

	public void setCoordinateSystem(String coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	public String getCoordinateUnits() {
		return coordinateUnits;
	}

	public void setCoordinateUnits(String coordinateUnits) {
		this.coordinateUnits = coordinateUnits;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
