// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * A type with its type arguments. Integer and Boolean values go by int.class and boolean.class,
 * the types that record fields have.
 */
public class TypeInformation<T> {
	private final Class<T> typeClass;
	private final List<TypeInformation<?>> typeArguments;

	private TypeInformation(Class<T> typeClass, List<TypeInformation<?>> typeArguments) {
		this.typeClass = typeClass;
		this.typeArguments = typeArguments;
	}

	public static <T> TypeInformation<T> get(Class<T> typeClass, TypeInformation<?>... typeArguments) {
		return new TypeInformation<T>(typeClass, Arrays.asList(typeArguments));
	}

	public Class<T> getTypeClass() {
		return typeClass;
	}

	public List<TypeInformation<?>> getTypeArguments() {
		return typeArguments;
	}

	@SuppressWarnings("unchecked")
	public T[] newArray(int length) {
		return (T[]) Array.newInstance(typeClass, length);
	}
}
