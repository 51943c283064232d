// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util;

/**
 * Carries a checked exception out of a method that declares none.
 */
public class WrappedException extends RuntimeException {

	public WrappedException(Exception cause) {
		super(cause);
	}

	/**
	 * Never returns: throws e as it is if unchecked, else wrapped. The return type lets callers
	 * write it as their return value.
	 */
	public static Object wrapExceptionIfNeeded(Exception e) {
		if (e instanceof RuntimeException)
			throw (RuntimeException) e;
		throw new WrappedException(e);
	}
}
