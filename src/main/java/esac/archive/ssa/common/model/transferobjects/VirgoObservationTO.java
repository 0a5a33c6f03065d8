/*
 * Holds the VIRGO-specific columns of one observation row on top of ObservationTO, as a plain bean
 * without checks. VIRGOOBSERVATION in SSAModel declares no attributes of its own, so none of these
 * properties is named there.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A VIRGO observation with its instrument-specific details.
 */
public class VirgoObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String positionOfFov;
	private String temporalResolution;
	/**
	 * An Integer, so an unset count stays null rather than 0.
	 */
	private Integer exposureCount;
	private String exposureTimes;
	private String origin;

	public String getPositionOfFov() {
		return positionOfFov;
	}

	public void setPositionOfFov(String positionOfFov) {
		this.positionOfFov = positionOfFov;
	}

	public String getTemporalResolution() {
		return temporalResolution;
	}

	public void setTemporalResolution(String temporalResolution) {
		this.temporalResolution = temporalResolution;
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

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
