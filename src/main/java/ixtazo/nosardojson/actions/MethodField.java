/*
 * Adapts a setter/getter pair to FieldHolder. Null values are not passed to the setter, the type
 * is the getter's return type, and the name is the setter name after "set", lowercased.
 */
package ixtazo.nosardojson.actions;

import java.lang.reflect.Method;

class MethodField extends FieldHolder {
	Method setter, getter;
	
	MethodField(Method _setter, Method _getter) {
		setter = _setter;
		getter = _getter;
	}

	@Override
	public void set(Object obj, Object value) throws Exception {
		if (value != null)
			setter.invoke(obj, value);
	}

	@Override
	public Object get(Object obj) throws Exception {
		return getter.invoke(obj);
	}

	@Override
	public Class<?> type() throws Exception {
		return getter.getReturnType();
	}

	@Override
	public String name() throws Exception {
		return setter.getName().substring(3).toLowerCase();
	}
}
