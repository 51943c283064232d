// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

import java.lang.reflect.InvocationTargetException;

import ixtazo.hubedition.runtimeplatform.VarValue;
import ixtazo.objectkeys.GlobalObjectKey;

/**
 * The type of every record and structure.
 */
public interface IRecord {
	Object attributeGet(GlobalObjectKey key) throws Exception;

	void evaluateFields(VarValue target, Object owner, String ownerField, String fieldsPath) throws InvocationTargetException, IllegalAccessException, IllegalArgumentException;
}
