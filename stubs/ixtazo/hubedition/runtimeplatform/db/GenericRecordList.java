// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

import ixtazo.hubedition.util.TypeInformation;

/**
 * A list of records. Each list gives its new record in getElementDefaultValue.
 */
public abstract class GenericRecordList<T> extends OSList<T> {

	/** A type only: the stand-in reads no database through it. */
	public interface ReadDBMethodDelegate<T> {
	}

	protected ReadDBMethodDelegate<T> alternateReadDBMethod;

	public GenericRecordList(TypeInformation<T> elementType) {
		super(elementType);
	}

	/** The stand-in keeps no transaction. */
	public GenericRecordList(TypeInformation<T> elementType, DbTransaction trs) {
		super(elementType);
	}
}
