// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

import ixtazo.hubedition.util.TypeInformation;

/**
 * A list of a basic type: Text, Integer, Boolean, Decimal or DateTime.
 */
public class BasicTypeList<T> extends OSList<T> {

	public BasicTypeList(TypeInformation<T> elementType) {
		super(elementType);
	}

	/** The stand-in keeps no default per basic type. */
	protected T getElementDefaultValue() {
		return null;
	}
}
