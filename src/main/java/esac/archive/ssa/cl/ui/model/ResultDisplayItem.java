/*
 * Pairs an Entity with a map from display labels to Attribute objects. A result view can then turn
 * the entity into a query selection item, and turn a chosen label plus a direction into an OrderBy
 * through QueryBeanFactory. The map starts null and is created on the first addOrderBy, so the
 * label and OrderBy lookups return null until then.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.interfaces.common.umlmodel.Entity;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.OrderBy;
import esac.archive.absi.modules.common.querybean.SelectionItem;
import esac.archive.ssa.cl.ui.helper.QueryBeanFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultDisplayItem {

	private Entity entity = null;
	private Map orderBy = null;
	
	public ResultDisplayItem(Entity entity) {
		setEntity(entity);
	}

	public SelectionItem getItem() {
		return (getEntity() == null) ? null : new EntityItem(getEntity());
	}
	
	public Map getOrderBy() {
	    return orderBy;
	}
	
	public void setOrderBy(Map orderBy) {
	    this.orderBy = orderBy;
	}
	
	public void addOrderBy(String displayLabel, Attribute attr) {
	    if (orderBy == null)
		orderBy = new HashMap();
	    orderBy.put(displayLabel, attr);
	}
	
	public List getOrderByLabels() {
	    if (orderBy == null)
		return null;
	    // Copies the keys into a new array, so sorting never reorders the map; the list is
	    // fixed-size, and sorting needs keys that compare with each other, as the String labels
	    // from addOrderBy do.
	    List orderByLabels =
		Arrays.asList(orderBy.keySet().toArray());
	    Collections.sort(orderByLabels);
	    return orderByLabels;
	}
	
	public OrderBy getOrderByItem(String displayLabel, String sortDirection) {
	    if (getOrderBy() == null)
		return null;
	    Attribute sortAttr = (Attribute)getOrderBy().get(displayLabel);
	    Boolean isAscending = new Boolean("Ascending".equals(sortDirection));
	    return QueryBeanFactory.createOrderByItem(sortAttr, isAscending);
	}
	
	/**
	 * @return the entity
	 */
	public Entity getEntity() {
	    return entity;
	}
	/**
	 * @param item the entity to set
	 */
	public void setEntity(Entity item) {
	    this.entity = item;
	}

}
