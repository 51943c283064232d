// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform;

/**
 * Marks a structure, as against a record that wraps one.
 */
public interface ISimpleRecord {
}
