/*
 * Describes one slit as a result row: its id, owning instrument, width and length. Observation
 * records of CDS and SUMER refer to it.
 */
package esac.archive.ssa.common.model.transferobjects;

import esac.archive.absi.modules.common.resultbean.ResultBeanItem;

/**
 * One slit of a spectrometer (CDS, SUMER, UVCS); width and length in arcsec.
 */
public class ScienceSlitTO extends ResultBeanItem {

	private static final long serialVersionUID = 1L;

	/**
	 * A string id; this class defines no equals of its own, so slits are not compared by this
	 * value here.
	 */
	private String slitId;
	private String instrumentName;
	/**
	 * Boxed Float, so an unmeasured width or length is null rather than 0.0.
	 */
	private Float width;
	private Float length;

	public String getSlitId() {
		return slitId;
	}

	public void setSlitId(String slitId) {
		this.slitId = slitId;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public Float getWidth() {
		return width;
	}

	public void setWidth(Float width) {
		this.width = width;
	}

	public Float getLength() {
		return length;
	}

	public void setLength(Float length) {
		this.length = length;
	}
}
