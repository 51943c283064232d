// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.util.delegates;

public class Func {

	/** A converter from T to R. */
	public interface Func1<T, R> {
		R execute(T arg) throws Exception;
	}
}
