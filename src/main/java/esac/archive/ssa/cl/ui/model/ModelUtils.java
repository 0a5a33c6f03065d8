/*
 * Static helpers that register a FormField under a field name in a map supplied by the caller.
 * There is one overload for each combination of optional implicit operator and instrument-name
 * flag.
 */
package esac.archive.ssa.cl.ui.model;

import esac.archive.absi.interfaces.common.umlmodel.Attribute;
import esac.archive.absi.modules.common.querybean.ComparisonType;
import esac.archive.absi.modules.common.querybean.LiteralType;

import java.util.HashMap;

public class ModelUtils {

	public static void addAttr(String theFieldName, Attribute theAttribute, LiteralType theFieldType, ComparisonType implicitOperator, HashMap theMap) {
		// An existing entry under the same name is replaced, since HashMap.put overwrites.
		theMap.put(theFieldName, new FormField(theFieldType, theAttribute, implicitOperator));
	}
	
	public static void addAttr(String theFieldName, Attribute theAttribute, LiteralType theFieldType, HashMap theMap) {
		theMap.put(theFieldName, new FormField(theFieldType, theAttribute));
	}
	
	public static void addAttr(String theFieldName, Attribute theAttribute, LiteralType theFieldType, boolean redundantInstrumentName, HashMap theMap) {
		// The primitive flag is boxed, so fields built here always carry a non-null flag. The
		// overloads without a flag leave it null.
		theMap.put(theFieldName, new FormField(theFieldType, theAttribute, new Boolean(redundantInstrumentName)));
	}

	public static void addAttr(String theFieldName, Attribute theAttribute, LiteralType theFieldType, ComparisonType implicitOperator, boolean redundantInstrumentName, HashMap theMap) {
		theMap.put(theFieldName, new FormField(theFieldType, theAttribute, implicitOperator, new Boolean(redundantInstrumentName)));
	}
	
}
