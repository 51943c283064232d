/*
 * Adapts a public reflected field to FieldHolder. set ignores null, so a JSON null keeps the
 * current value. name returns the lowercased field name with its "ss" prefix kept.
 */
package ixtazo.nosardojson.actions;

import java.lang.reflect.Field;

class FieldField extends FieldHolder {
	Field f;
	
	FieldField(Field _f) {
		f = _f;
	}

	@Override
	public void set(Object obj, Object value) throws Exception {
		if (value != null)
			f.set(obj, value);
	}

	@Override
	public Object get(Object obj) throws Exception {
		return f.get(obj);
	}

	@Override
	public Class<?> type() throws Exception {
		return f.getType();
	}

	@Override
	public String name() throws Exception {
		return f.getName().toLowerCase();
	}
}
