/*
 * Presents a record member through four operations: name, type, get and set. getFields maps a
 * class's public "ss" fields and its setSs setter/getSs getter pairs by their lowercased names
 * without the prefix. A setter entry replaces a field entry that has the same key. Results are
 * cached per class in a static map, so later calls return the same map instance.
 */
package ixtazo.nosardojson.actions;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

abstract class FieldHolder {
	public abstract void set(Object obj, Object value) throws Exception;
	public abstract Object get(Object obj) throws Exception;
	public abstract Class<?> type() throws Exception;
	public abstract String name() throws Exception;
	
	private static Map<Class<?>, Map<String, FieldHolder>> recCache = new HashMap<Class<?>, Map<String, FieldHolder>>();
	
	public static Map<String, FieldHolder> getFields(Class<?> recClass) throws Exception {
		if (recCache.containsKey(recClass)) {
			return recCache.get(recClass);
		} else {
			Map<String, FieldHolder> fields = new HashMap<String, FieldHolder>();
			
			for (Field f : recClass.getFields()) {
				if (f.getName().startsWith("ss")) {
					fields.put(f.getName().substring(2).toLowerCase(), new FieldField(f));
				}
			}
			
			for (Method m : recClass.getMethods()) {
				if (m.getName().startsWith("setSs") && m.getParameterTypes().length == 1) {
					fields.put(m.getName().substring(5).toLowerCase(), new MethodField(m, recClass.getMethod("get" + m.getName().substring(3))));
				}
			}
			
			recCache.put(recClass, fields);
			
			return fields;
		}
	}
}
