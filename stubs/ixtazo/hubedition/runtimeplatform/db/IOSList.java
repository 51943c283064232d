// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

/**
 * A list being walked: startIteration, then getCurrent and advance until isEof, then endIteration.
 */
public interface IOSList {
	void startIteration();

	boolean isEof();

	Object getCurrent();

	void advance();

	void endIteration();
}
