/*
 * Adds GOLF details (data dimensions, temporal resolution, exposure count and origin) to the
 * common observation record. There is no field-of-view or spatial data.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A GOLF observation with its instrument-specific details.
 */
public class GolfObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String dataDimensions;
	private String temporalResolution;
	/**
	 * Boxed Integer, so null marks an unknown count instead of defaulting to 0.
	 */
	private Integer exposureCount;
	private String origin;

	public String getDataDimensions() {
		return dataDimensions;
	}

	public void setDataDimensions(String dataDimensions) {
		this.dataDimensions = dataDimensions;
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

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
}
