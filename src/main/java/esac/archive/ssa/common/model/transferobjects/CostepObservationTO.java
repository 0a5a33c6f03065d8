/*
 * Adds only data dimensions and units to the common observation record; identity stays with the
 * inherited id.
 */
package esac.archive.ssa.common.model.transferobjects;

/**
 * A COSTEP observation with its instrument-specific details.
 */
public class CostepObservationTO extends ObservationTO {

	private static final long serialVersionUID = 1L;

	private String dataDimensions;
	private String units;

	public String getDataDimensions() {
		return dataDimensions;
	}

	public void setDataDimensions(String dataDimensions) {
		this.dataDimensions = dataDimensions;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}
}
