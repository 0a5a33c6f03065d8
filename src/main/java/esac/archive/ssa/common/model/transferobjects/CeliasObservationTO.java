/*
 * Adds CELIAS details (data dimensions, coordinate system, units, temporal resolution and exposure
 * count) to the common observation record, whose id still decides equality.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A CELIAS observation with its instrument-specific details.
 */
public class CeliasObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String dataDimensions;
	private String coordinateSystem;
	/**
	 * Named units here, whereas CDS, MDI and SWAN use coordinateUnits; code that copies fields
	 * between these types must map the names by hand.
	 */
	private String units;
	private String temporalResolution;
	/**
	 * Null stands for an absent count, since the boxed type has no default of 0.
	 */
	private Integer exposureCount;

	public String getDataDimensions() {
		return dataDimensions;
	}

	public void setDataDimensions(String dataDimensions) {
		this.dataDimensions = dataDimensions;
	}

	public String getCoordinateSystem() {
		return coordinateSystem;
	}

	public void setCoordinateSystem(String coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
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
}
