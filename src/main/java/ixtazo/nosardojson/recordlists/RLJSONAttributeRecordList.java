/*
 * Holds an ordered list of RCJSONAttributeRecord values on top of GenericRecordList and converts
 * between such lists and plain arrays. toArray walks the list with the startIteration, isEof,
 * advance and endIteration cursor calls and fills each array slot from the current row. toList
 * builds a new list by appending one converted record per array element. The constructors pass the
 * record type to the base class, and newList and getElementDefaultValue supply fresh empty
 * instances of the list and its element.
 */
package ixtazo.nosardojson.recordlists;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.BitSet;

import ixtazo.hubedition.runtimeplatform.db.DbTransaction;
import ixtazo.hubedition.runtimeplatform.db.GenericRecordList;
import ixtazo.hubedition.runtimeplatform.db.OSList;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.WrappedException;
import ixtazo.hubedition.util.delegates.Func;
import ixtazo.nosardojson.records.RCJSONAttributeRecord;

@SuppressWarnings("all")
public class RLJSONAttributeRecordList extends GenericRecordList<RCJSONAttributeRecord> {
	public static void ensureInitialized() {
	}

	protected RCJSONAttributeRecord getElementDefaultValue() {
		return new RCJSONAttributeRecord();
	}

	public <T> T[] toArray(TypeInformation<T> valueType, Func.Func1<RCJSONAttributeRecord,T> converter) {
		return RLJSONAttributeRecordList.toArray(valueType, this, converter);
	}
	
	public static <T> T[] toArray(TypeInformation<T> valueType, RLJSONAttributeRecordList list, Func.Func1<RCJSONAttributeRecord,T> valueGetter) {
		
		try {
			// The array is sized to the list length, and each row's number is used as its index,
			// so a three-row list fills slots 0, 1 and 2.
			T[] result = valueType.newArray(list.getLength());
			list.startIteration();
			while (!list.isEof()) {
				result[list.getCurrentRowNumber()] = valueGetter.execute(list.currentRec);
				list.advance();
			}
			list.endIteration();
			return result;
		} catch (Exception e) {
			// Any failure from the converter or the cursor calls goes to
			// WrappedException.wrapExceptionIfNeeded, and its result is cast back to the array
			// type.
			return (T[])WrappedException.wrapExceptionIfNeeded(e);
		}
		
	}

	public static <T> RLJSONAttributeRecordList toList(TypeInformation<T> valueType, T[] source, Func.Func1<T,RCJSONAttributeRecord> converter) {
		
		try {
			RLJSONAttributeRecordList result = new RLJSONAttributeRecordList();
			// A null source gives an empty list rather than an error.
			if (source != null) {
				for (T item : source)
					result.append(converter.execute(item));
			}
			return result;
		} catch (Exception e) {
			return (RLJSONAttributeRecordList)WrappedException.wrapExceptionIfNeeded(e);
		}
	}

	public RLJSONAttributeRecordList() {
		super(TypeInformation.get(RCJSONAttributeRecord.class));
	}

	/** @deprecated */
	public RLJSONAttributeRecordList(DbTransaction trs) {
		super(TypeInformation.get(RCJSONAttributeRecord.class), trs);
	}

	/** @deprecated */	
	public RLJSONAttributeRecordList(DbTransaction trs, ReadDBMethodDelegate<RCJSONAttributeRecord> alternateReadDBMethod) {
		super(TypeInformation.get(RCJSONAttributeRecord.class), trs);
		this.alternateReadDBMethod = alternateReadDBMethod;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}


	/**
	 * Returns one slot, left null, matching the single structure field that each record holds.
	 */
	public BitSet[] getDefaultOptimizedValues() {
		BitSet[] rec = new BitSet[1];
		rec[0] = null;
		return rec;
	}


	@SuppressWarnings("unused")
	protected OSList<RCJSONAttributeRecord> newList() {
		return new RLJSONAttributeRecordList();
	}

}
