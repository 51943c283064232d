// Stand-in for the platform runtime that loads this extension: the debugger's view of a value.
package ixtazo.hubedition.runtimeplatform;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Element;

import ixtazo.hubedition.runtimeplatform.db.IRecord;
import ixtazo.runtimecommon.TypeKind;

public class VarValue {

	public static Element appendChild(Element parent, String name) {
		Element child = parent.getOwnerDocument().createElement(name);
		parent.appendChild(child);
		return child;
	}

	public static void appendAttribute(Element element, String name, String value) {
		element.setAttribute(name, value);
	}

	public static void appendAttribute(Element element, String name, Object value, int elementsToExpand, TypeKind kind) {
		element.setAttribute(name, String.valueOf(value));
	}

	public static void appendOptimizedAttribute(Element element, String name) {
		appendChild(element, "Optimized").setAttribute("name", name);
	}

	public static void appendDeferredEvaluationElement(Element element) {
		appendChild(element, "DeferredEvaluation");
	}

	/** "a.b.c" gives "a". */
	public static String getHead(String path) {
		int dot = path.indexOf('.');
		return dot < 0 ? path : path.substring(0, dot);
	}

	/** "a.b.c" gives "b.c"; a path with no dot has no tail. */
	public static String getTail(String path) {
		int dot = path.indexOf('.');
		return dot < 0 ? null : path.substring(dot + 1);
	}

	/** The stand-in optimizes no field. */
	public static boolean fieldIsOptimized(Object owner, String field) {
		return false;
	}

	private boolean found;
	private Object value;

	public void setFound(boolean found) {
		this.found = found;
	}

	public boolean isFound() {
		return found;
	}

	public void setValue(Object value) {
		this.value = value;
		found = true;
	}

	public Object getValue() {
		return value;
	}

	/** The stand-in shows no optimized value; it only marks the target found. */
	public void setOptimized(boolean optimized) {
		found = true;
	}

	/** The stand-in keeps no field name. */
	public void setFieldName(String fieldName) {
	}

	/**
	 * Follows the tail into the found value; a value with no fields of its own ends the search.
	 */
	public void evaluateFields(Object owner, String field, String tail) throws InvocationTargetException, IllegalAccessException, IllegalArgumentException {
		if (value instanceof IRecord) {
			((IRecord) value).evaluateFields(this, owner, field, tail);
		} else {
			found = false;
		}
	}
}
