// Stand-in for the platform runtime that loads this extension.
package ixtazo.hubedition.runtimeplatform.db;

public interface ITypedRecord<T> extends IRecord {
}
