/*
 * Singleton that maps instrument name strings to the observation Entity of the SSA model. The map
 * is built on the first lookup, not when the class loads, and holds twelve fixed keys. Any other
 * name, including null, yields null.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.common.umlmodel.Entity;
import esac.archive.ssa.common.umlmodel.SSAModel;

import java.util.HashMap;

public class ObservationMap {

	private HashMap observationMap;
	
	private static ObservationMap INSTANCE;
	
	static {
		// Created in the static initializer; the private constructor leaves getInstance as the
		// only way to reach the object.
		INSTANCE = new ObservationMap();
	};
	
	private ObservationMap() {}

	public static ObservationMap getInstance() {
		return INSTANCE;
	}
	
	public Entity getObservationEntity(String instrument) {
		
		// The first call fills the map and later calls reuse it.
		if (getObservationMap() == null) {
			setObservationMap(createObservationMap());
		}
		
		// Keys are case-sensitive: "EIT" finds an entity, while "eit" returns null.
		Object obj = getObservationMap().get(instrument);
		if (obj != null) {
			return ((Entity)obj);
		}
		
		return null;
	}

	private HashMap createObservationMap() {
		HashMap map = new HashMap();
		// Reads each entity field from SSAModel's singleton once, when the map is built; the map
		// then keeps those references.
		map.put("CDS", SSAModel.getInstance().CDSOBSERVATION);
		map.put("CELIAS", SSAModel.getInstance().CELIASOBSERVATION);
		map.put("COSTEP", SSAModel.getInstance().COSTEPOBSERVATION);
		map.put("EIT", SSAModel.getInstance().EITOBSERVATION);
		map.put("ERNE", SSAModel.getInstance().ERNEOBSERVATION);
		map.put("GOLF", SSAModel.getInstance().GOLFOBSERVATION);
		map.put("LASCO", SSAModel.getInstance().LASCOOBSERVATION);
		map.put("MDI", SSAModel.getInstance().MDIOBSERVATION);
		map.put("SUMER", SSAModel.getInstance().SUMEROBSERVATION);
		map.put("SWAN", SSAModel.getInstance().SWANOBSERVATION);
		map.put("UVCS", SSAModel.getInstance().UVCSOBSERVATION);
		map.put("VIRGO", SSAModel.getInstance().VIRGOOBSERVATION);
		return map;
	}

	private HashMap getObservationMap() {
		return observationMap;
	}

	private void setObservationMap(HashMap theObservationMap) {
		observationMap = theObservationMap;
	}

}
