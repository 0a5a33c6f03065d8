/*
 * Extends the common observation record with CDS details: observation name and mode, coordinates,
 * field of view, resolutions, exposures, wavelength list and the slit used. Identity, hashing and
 * the common fields come from ObservationTO, so two CDS rows with the same id are equal even if
 * these details differ. All values except the exposure count and slit are held as unparsed text.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A CDS observation with its instrument-specific details.
 */
public class CdsObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String observationName;
	/**
	 * Separate from the inherited observingMode; both exist side by side and neither is derived
	 * from the other.
	 */
	private String observationMode;
	private String coordinateSystem;
	private String coordinateUnits;
	private String dataDimensions;
	/**
	 * Position, angle and size of the field of view are kept as text exactly as received, with no
	 * check that they parse as numbers.
	 */
	private String positionOfFov;
	private String angleOfFov;
	private String sizeOfFov;
	private String temporalResolution;
	/**
	 * Temporal, spatial and spectral resolution are three independent strings; none is computed
	 * from the others.
	 */
	private String spatialResolution;
	private String spectralResolution;
	/**
	 * An Integer, so null can mean no count was given, unlike a primitive that would default to 0.
	 */
	private Integer exposureCount;
	/**
	 * A single string, independent of exposureCount; nothing checks that it lists that many times.
	 */
	private String exposureTimes;
	private String compression;
	private String origin;
	private String waveList;
	/**
	 * The setter keeps the passed reference, so one ScienceSlitTO may be shared by several
	 * observations; it is named slit here but scienceSlit in SumerObservationTO.
	 */
	private ScienceSlitTO slit;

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

	public String getDataDimensions() {
		return dataDimensions;
	}

	public void setDataDimensions(String dataDimensions) {
		this.dataDimensions = dataDimensions;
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

	public String getTemporalResolution() {
		return temporalResolution;
	}

	public void setTemporalResolution(String temporalResolution) {
		this.temporalResolution = temporalResolution;
	}

	public String getSpatialResolution() {
		return spatialResolution;
	}

	public void setSpatialResolution(String spatialResolution) {
		this.spatialResolution = spatialResolution;
	}

	public String getSpectralResolution() {
		return spectralResolution;
	}

	public void setSpectralResolution(String spectralResolution) {
		this.spectralResolution = spectralResolution;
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

	public String getWaveList() {
		return waveList;
	}

	public void setWaveList(String waveList) {
		this.waveList = waveList;
	}

	public ScienceSlitTO getSlit() {
		return slit;
	}

	public void setSlit(ScienceSlitTO slit) {
		this.slit = slit;
	}
}
