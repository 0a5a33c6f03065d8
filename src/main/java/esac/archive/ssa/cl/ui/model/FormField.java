/*
 * Describes one search-form field: the literal type of its value, an AttributeItem built from the
 * UML attribute, an implicit comparison operator and a flag about the instrument name. Every
 * shorter constructor delegates to the four-argument one and passes null for whatever it omits.
 * Null is therefore the normal value for the type, the operator and the flag.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.common.querybean.AttributeItem;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.LiteralType;

public class FormField {

	private LiteralType fieldType;
	private AttributeItem associatedItem;
	private ComparisonType implicitOperator;
	/**
	 * Kept as a nullable Boolean; readers go through isInstrumentNameRedundant, which maps null to
	 * false.
	 */
	private Boolean instrumentNameRedundant;
	
	/**
	 * A field of the search models: no literal type, no implicit operator, no flag.
	 */
	public FormField(Attribute theAttribute) {
		this(null, theAttribute, null, null);
	}

	public FormField(Attribute theAttribute, ComparisonType theImplicitOperator) {
		this(null, theAttribute, theImplicitOperator, null);
	}

	public FormField(Attribute theAttribute, ComparisonType theImplicitOperator, Boolean theInstrumentNameRedundant) {
		this(null, theAttribute, theImplicitOperator, theInstrumentNameRedundant);
	}

	public FormField(LiteralType theFieldType, Attribute theAttribute) {
		this(theFieldType, theAttribute, null, null);
	}

	public FormField(LiteralType theFieldType, Attribute theAttribute, Boolean theInstrumentNameRedundant) {
		this(theFieldType, theAttribute, null, theInstrumentNameRedundant);
	}

	public FormField(LiteralType theFieldType, Attribute theAttribute, ComparisonType theImplicitOperator) {
		this(theFieldType, theAttribute, theImplicitOperator, null);
	}
	
	/**
	 * A new AttributeItem wraps the attribute on each construction, so two fields built from the
	 * same attribute hold separate items.
	 */
	public FormField(LiteralType theFieldType, Attribute theAttribute, ComparisonType theImplicitOperator, Boolean theInstrumentNameRedundant) {
		this.setFieldType(theFieldType);
		this.setAssociatedItem(new AttributeItem(theAttribute));
		this.setImplicitOperator(theImplicitOperator);
		this.setInstrumentNameRedundant(theInstrumentNameRedundant);
	}

	public LiteralType getFieldType() {
		return fieldType;
	}

	public void setFieldType(LiteralType aFieldType) {
		fieldType = aFieldType;
	}

	public AttributeItem getAssociatedItem() {
		return associatedItem;
	}

	public void setAssociatedItem(AttributeItem anAssociatedItem) {
		associatedItem = anAssociatedItem;
	}

	public ComparisonType getImplicitOperator() {
		return implicitOperator;
	}

	public void setImplicitOperator(ComparisonType anImplicitOperator) {
		implicitOperator = anImplicitOperator;
	}

	public Boolean isInstrumentNameRedundant() {
		// Returns false when the flag was never set or was set to null, and true only for a true
		// value. A new Boolean object is returned on each call, so compare it with equals or
		// booleanValue, not ==.
		return new Boolean(instrumentNameRedundant != null && instrumentNameRedundant.booleanValue());
	}

	public void setInstrumentNameRedundant(Boolean anInstrumentNameRedundant) {
		instrumentNameRedundant = anInstrumentNameRedundant;
	}
	
}
