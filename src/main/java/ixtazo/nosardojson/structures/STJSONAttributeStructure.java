/*
 * Holds a JSON attribute as two text fields, Name and Value, both starting as empty strings. read
 * pulls them from two consecutive result-set columns, and equals, hashCode, duplicate and
 * fillFromOther all work on those two fields. toXml and evaluateFields expose Name and Value for
 * debug inspection, replacing a field with an optimized marker when the owner reports it as
 * optimized. attributeGet and fillFromOther address the fields by the IdName and IdValue keys. The
 * structure carries no optimized-attribute slots of its own, so the related methods return empty
 * arrays or do nothing.
 */
package ixtazo.nosardojson.structures;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.BitSet;

import org.w3c.dom.Element;

import ixtazo.hubedition.runtimeplatform.DataReaderUtils;
import ixtazo.hubedition.runtimeplatform.ISimpleRecord;
import ixtazo.hubedition.runtimeplatform.VarValue;
import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.hubedition.runtimeplatform.db.ITypedRecord;
import ixtazo.hubedition.util.OSResultSet;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.nosardojson.records.RCJSONAttributeRecord;
import ixtazo.objectkeys.GlobalObjectKey;
import ixtazo.runtimecommon.TypeKind;

public final class STJSONAttributeStructure implements Serializable, Cloneable,  ITypedRecord<STJSONAttributeStructure>, ISimpleRecord {
	public static void ensureInitialized() {
	}

	public STJSONAttributeStructure() {
		ssName = "";
		ssValue = "";
	}

	/**
	 * The record constructor clones this structure, so the new record does not share it with the
	 * caller.
	 */
	public ixtazo.nosardojson.records.RCJSONAttributeRecord toRecord() {
		try {
			return new ixtazo.nosardojson.records.RCJSONAttributeRecord(this);
		} catch (Exception e) {
			return (ixtazo.nosardojson.records.RCJSONAttributeRecord) WrappedException.wrapExceptionIfNeeded(e);
		}
	}

	public BitSet[] getDefaultOptimizedValues() { return new BitSet[0]; }

	public void setAllOptimizedAttributes(BitSet[] bSet) {}

	public BitSet[] getAllOptimizedAttributes() {
		return new BitSet[0];
	}

	/**
	 * Reads Name from column index and Value from the next one, defaulting each to an empty
	 * string; starting at 3 reads columns 3 and 4 and returns 5.
	 */
	public int read(OSResultSet resultSet, int index)  throws java.lang.ClassCastException {
		ssName = DataReaderUtils.readText(resultSet, index++, "JSONAttribute.Name", "");
		ssValue = DataReaderUtils.readText(resultSet, index++, "JSONAttribute.Value", "");
		return index;
	}

	public void readDB(OSResultSet resultSet) {
		read(resultSet, 0);
	}

	public void readIM(STJSONAttributeStructure other) throws Exception {
		ssName = other.ssName;
		ssValue = other.ssValue;
	}

	public boolean equals(Object oIn) {
		if (oIn != null && oIn instanceof STJSONAttributeStructure) {
			STJSONAttributeStructure ro = (STJSONAttributeStructure) oIn;
			// A null ssName here throws NullPointerException, as the fields are public and can be
			// set to null.
			if (!ssName.equals(ro.ssName))
				return false;
			if (!ssValue.equals(ro.ssValue))
				return false;
			return true;
		} else
			return false;
	}

	public int hashCode() {
		try {
			// Equal structures give equal hashes; a swapped pair such as Name "a", Value "b" and
			// Name "b", Value "a" also collides. A null field falls back to the identity hash.
			return ssName.hashCode() ^ ssValue.hashCode();
		} catch (NullPointerException e) {
		return super.hashCode();
		}
	}

	public void recursiveReset() throws Exception {
	}

	public void internalRecursiveSave() throws Exception {
	}

	public STJSONAttributeStructure duplicate() throws Exception {
		STJSONAttributeStructure newRec = new STJSONAttributeStructure();
		// Strings are immutable, so copying the references gives an independent duplicate.
		newRec.ssName = ssName;
		newRec.ssValue = ssValue;
		newRec.OptimizedAttributes = null;
		return newRec;
	}

	public IRecord duplicate$IRecord() throws Exception {
		return duplicate();
	}

	public void toXml(Object owner, Element parentElem, String fieldName, int elementsToExpand) {
		Element structElem = VarValue.appendChild(parentElem, "Structure");
		if (fieldName != null) {
			VarValue.appendAttribute(structElem, "debug.field", fieldName);
			// The lower-cased name forms the path prefix that is checked for optimized fields,
			// such as "jsonattribute.Name".
			fieldName = fieldName.toLowerCase();
		}

		if (elementsToExpand > 0) {
			if (!VarValue.fieldIsOptimized(owner, fieldName + ".Name"))
				VarValue.appendAttribute(structElem, "Name", ssName, elementsToExpand, TypeKind.Text);
			else
				VarValue.appendOptimizedAttribute(structElem, "Name");

			if (!VarValue.fieldIsOptimized(owner, fieldName + ".Value"))
				VarValue.appendAttribute(structElem, "Value", ssValue, elementsToExpand, TypeKind.Text);
			else
				VarValue.appendOptimizedAttribute(structElem, "Value");

		} else {
			VarValue.appendDeferredEvaluationElement(structElem);
		}
	}

	public void evaluateFields(VarValue target, Object owner, String ownerField, String fieldsPath) throws java.lang.reflect.InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		String curField = VarValue.getHead(fieldsPath);
		String tail = VarValue.getTail(fieldsPath);
		// found is cleared first, so a head other than "name" or "value" leaves the target
		// reporting nothing found.
		target.setFound(false);
		if (curField.equals("name")) {
			if (!VarValue.fieldIsOptimized(owner, ownerField + ".Name"))
				target.setValue(ssName);
			else
				target.setOptimized(true);
		}
		else if (curField.equals("value")) {
			if (!VarValue.fieldIsOptimized(owner, ownerField + ".Value"))
				target.setValue(ssValue);
			else
				target.setOptimized(true);
		}
		if (target.isFound() && tail != null)
			target.evaluateFields(this, curField, tail);
	}

    public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		// A shallow copy: both strings and the OptimizedAttributes BitSet reference are shared
		// with the original.
		return super.clone();
	}

	public boolean changedAttributeGet(GlobalObjectKey key) throws Exception {
		throw new Exception("Method not Supported");
	} 

	public boolean optimizedAttributeGet(GlobalObjectKey key) throws Exception {
		throw new Exception("Method not Supported");
	}

	/**
	 * Any key other than IdName or IdValue throws, including a null key, which fails in the equals
	 * call.
	 */
	public Object attributeGet(GlobalObjectKey key) throws Exception {
		if(key.equals(IdName)) {
			return ssName;
		} 
		else if(key.equals(IdValue)) {
			return ssValue;
		} 
		throw new Exception("Invalid key");
	}

	public void fillFromOther(IRecord object) throws Exception { 
		if (object == null) 
			return;
		// The other record must return String values for both keys, or the cast throws
		// ClassCastException.
		ssName = (String)object.attributeGet(IdName);
		ssValue = (String)object.attributeGet(IdValue);
	}

	private static final GlobalObjectKey IdName = GlobalObjectKey.parse("Db4Q48oWxUOndqjK7epnJw*VUObSew5rkiJpgBNZ97l8g");
	private static final GlobalObjectKey IdValue = GlobalObjectKey.parse("Db4Q48oWxUOndqjK7epnJw*ocBKjFnaUEyWsnrkkd+Eag");
	public String ssName;
	public String ssValue;


	public BitSet OptimizedAttributes = null;
}
