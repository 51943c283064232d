/*
 * Wraps a single STJSONAttributeStructure as a record, forwarding database reads, copying,
 * equality, hashing and reset or save calls to that structure. The constructor taking a structure
 * stores a clone, while toStructure hands back the live field, so edits through that reference
 * change this record. toXml and evaluateFields expose the structure under the field name
 * "JSONAttribute" for debug inspection. attributeGet and fillFromOther reach the structure through
 * the IdJSONAttribute key, and fillFromOther then copies the other structure's Name and Value into
 * this one.
 */
package ixtazo.nosardojson.records;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.BitSet;

import org.w3c.dom.Element;

import ixtazo.hubedition.runtimeplatform.VarValue;
import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.hubedition.runtimeplatform.db.ITypedRecord;
import ixtazo.hubedition.util.OSResultSet;
import ixtazo.nosardojson.structures.STJSONAttributeStructure;
import ixtazo.objectkeys.GlobalObjectKey;

public class RCJSONAttributeRecord implements Serializable, Cloneable, ITypedRecord<RCJSONAttributeRecord> {

	public static void ensureInitialized() {
	}

	public ixtazo.nosardojson.structures.STJSONAttributeStructure toStructure() { return this.ssSTJSONAttribute; }
	public RCJSONAttributeRecord(ixtazo.nosardojson.structures.STJSONAttributeStructure ProtoparamSTJSONAttribute) throws Exception {
		this.ssSTJSONAttribute = (STJSONAttributeStructure)ProtoparamSTJSONAttribute.clone();
	}

	public RCJSONAttributeRecord() {
		OptimizedAttributes = null;
		ssSTJSONAttribute = new STJSONAttributeStructure();
		}

	public BitSet[] getDefaultOptimizedValues() {
		BitSet[] rec = new BitSet[1];
		rec[0] = null;
		return rec;
	}

	/**
	 * Only the first entry is used and is written into the structure's own OptimizedAttributes; a
	 * null array leaves it unchanged.
	 */
	public void setAllOptimizedAttributes(BitSet [] bSet) {
		if (bSet != null) {
			ssSTJSONAttribute.OptimizedAttributes = bSet[0];
		}
	}

	/**
	 * Always returns a one-slot array holding null, whatever setAllOptimizedAttributes stored.
	 */
	public BitSet[] getAllOptimizedAttributes() {
		BitSet[] rec = new BitSet[1];
		rec[0] = null;
		return rec;
	}

	/**
	 * Returns the column index just past the structure's columns, so reading from index 0 returns
	 * 2.
	 */
	public int read(OSResultSet resultSet, int index)  throws java.lang.ClassCastException {
		return ssSTJSONAttribute.read(resultSet, index);
	}

	public void readDB(OSResultSet resultSet) {
		read(resultSet, 0);
	}

	/**
	 * Takes a duplicate instead of the other record's structure, so the two records do not share
	 * it afterwards.
	 */
	public void readIM(RCJSONAttributeRecord other) throws Exception {
		ssSTJSONAttribute = other.ssSTJSONAttribute.duplicate();
	}

	public boolean equals(Object oIn) {
		if (oIn != null && oIn instanceof RCJSONAttributeRecord) {
			RCJSONAttributeRecord ro = (RCJSONAttributeRecord) oIn;
			if (!ssSTJSONAttribute.equals(ro.ssSTJSONAttribute))
				return false;
			return true;
		} else
			return false;
	}

	public int hashCode() {
		try {
			// If the structure is null, the NullPointerException is caught and the identity hash
			// is returned instead.
			return ssSTJSONAttribute.hashCode();
		} catch (NullPointerException e) {
		return super.hashCode();
		}
	}

	public void recursiveReset() throws Exception {
		ssSTJSONAttribute.recursiveReset();
	}

	public void internalRecursiveSave() throws Exception {
		ssSTJSONAttribute.internalRecursiveSave();
	}

	/**
	 * The copy gets its own duplicated structure, and its OptimizedAttributes is reset to null
	 * instead of being copied.
	 */
	public RCJSONAttributeRecord duplicate() throws Exception {
		RCJSONAttributeRecord newRec = new RCJSONAttributeRecord();
		newRec.ssSTJSONAttribute = ssSTJSONAttribute.duplicate();
		newRec.OptimizedAttributes = null;
		return newRec;
	}

	public IRecord duplicate$IRecord() throws Exception {
		return duplicate();
	}

	private static final GlobalObjectKey IdJSONAttribute = GlobalObjectKey.parse("2UmDmepsh0WSfJ_D1JexCA*n4qgeAt5CVDe7JGxCb4CcA");

/**
 * elementsToExpand is the remaining depth: 1 writes this record and hands 0 to the structure,
 * which then writes only a deferred-evaluation element.
 */
public void toXml(Object owner, Element parentElem, String fieldName, int elementsToExpand) {
	Element recordElem = VarValue.appendChild(parentElem, "Record");
	if (fieldName != null)
		VarValue.appendAttribute(recordElem, "debug.field", fieldName);
	if (elementsToExpand > 0) {
		ssSTJSONAttribute.toXml(this, recordElem, "JSONAttribute", elementsToExpand -1 );
	} else {
		VarValue.appendDeferredEvaluationElement(recordElem);
	}
}

public void evaluateFields(VarValue target, Object owner, String ownerField, String fieldsPath) throws java.lang.reflect.InvocationTargetException, IllegalAccessException, IllegalArgumentException {
	String curField = VarValue.getHead(fieldsPath);
	String tail = VarValue.getTail(fieldsPath);
	// found is cleared first, so a head other than "jsonattribute" leaves the target reporting
	// nothing found.
	target.setFound(false);
	if (curField.equals("jsonattribute")) {
		if (!VarValue.fieldIsOptimized(owner, ownerField + ".JSONAttribute"))
			target.setValue(ssSTJSONAttribute);
		else
			target.setOptimized(true);
		target.setFieldName("jsonattribute");
	}
	// With a tail such as "name" after "jsonattribute", evaluation continues inside the target
	// with this record as the owner.
	if (target.isFound() && tail != null)
		target.evaluateFields(this, curField, tail);
}

    public java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		RCJSONAttributeRecord rec = (RCJSONAttributeRecord)super.clone();
		// Object.clone copies only the reference, so the structure is cloned as well to keep the
		// copy independent.
		rec.ssSTJSONAttribute = (STJSONAttributeStructure)ssSTJSONAttribute.clone();
		return rec;
	}

	public boolean changedAttributeGet(GlobalObjectKey key) throws Exception {
		throw new Exception("Method not Supported");
	} 

	public boolean optimizedAttributeGet(GlobalObjectKey key) throws Exception {
		throw new Exception("Method not Supported");
	}

	public Object attributeGet(GlobalObjectKey key) throws Exception {
		if(key.equals(IdJSONAttribute)) {
			return ssSTJSONAttribute;
		} 
		throw new Exception("Invalid key");
	}

	public void fillFromOther(IRecord object) throws Exception { 
		if (object == null) 
			return;
		// The other record must answer IdJSONAttribute with an IRecord, which is the case for
		// another RCJSONAttributeRecord, since that key returns its structure.
		ssSTJSONAttribute.fillFromOther((IRecord)object.attributeGet(IdJSONAttribute));
	}

	public STJSONAttributeStructure ssSTJSONAttribute;


	public BitSet OptimizedAttributes;
}
