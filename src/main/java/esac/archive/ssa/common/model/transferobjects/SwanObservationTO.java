/*
 * Adds SWAN details to the common observation record: coordinate system and units, field-of-view
 * position and size, and exposures. Unlike EIT, LASCO, MDI and SUMER, it has no angleOfFov field.
 * Equality stays with the inherited id.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A SWAN observation with its instrument-specific details.
 */
public class SwanObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String coordinateSystem;
	private String coordinateUnits;
	/**
	 * Text values kept as received; SWAN has no angle field to go with them.
	 */
	private String positionOfFov;
	private String sizeOfFov;
	/**
	 * Null when no count is known, rather than a default 0.
	 */
	private Integer exposureCount;
	private String exposureTimes;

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

	public String getPositionOfFov() {
		return positionOfFov;
	}

	public void setPositionOfFov(String positionOfFov) {
		this.positionOfFov = positionOfFov;
	}

	public String getSizeOfFov() {
		return sizeOfFov;
	}

	public void setSizeOfFov(String sizeOfFov) {
		this.sizeOfFov = sizeOfFov;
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
}
