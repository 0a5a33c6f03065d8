/*
 * Base for per-instrument search models. It holds a filters map, an instrument name and a
 * presentation-model view, and builds a query Condition by passing itself to QueryBeanFactory.
 * reset and createInstrumentFiltersMap do nothing here and are meant to be overridden.
 */
package esac.archive.ssa.cl.ui.model.search;

import com.jgoodies.binding.beans.Model;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ValidationException;
import esac.archive.absi.interfaces.cl.uiskeleton.model.PresentationModelView;
import esac.archive.absi.modules.common.querybean.Condition;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;

import java.util.Map;

public class AbstractInstrumentSearchModel extends Model {

	private static final long serialVersionUID = 3910750732215633064L;
	
	protected Map instrumentFiltersMap;
	/**
	 * Stays null until setPmView is called.
	 */
	protected PresentationModelView pmView = null; 
	protected String instrumentName;

	/**
	 * Package-private, so only classes in this package can construct or extend it. The constructor
	 * calls the overridable createInstrumentFiltersMap, which runs before a subclass's own field
	 * initializers, so an override must not rely on them.
	 */
	AbstractInstrumentSearchModel() {
		createInstrumentFiltersMap();
	}
	
	public void reset() {}
	public void createInstrumentFiltersMap() {}
	
	/**
	 * Adds no checks of its own; any ValidationException comes from the factory.
	 */
	public Condition createInstrumentCondition() throws ValidationException {
		return QueryBeanFactory.createInstrumentCondition(this);
	}

	public Map getInstrumentFiltersMap() {
		return instrumentFiltersMap;
	}

	public void setInstrumentFiltersMap(Map theFiltersMap) {
		instrumentFiltersMap = theFiltersMap;
	}


	public PresentationModelView getPmView() {
		return pmView;
	}


	public void setPmView(PresentationModelView pmView) {
		this.pmView = pmView;
	}


	public String getInstrumentName() {
		return instrumentName;
	}


	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

}
