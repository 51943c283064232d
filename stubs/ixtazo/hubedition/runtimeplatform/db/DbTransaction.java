// Stand-in for the platform runtime that loads this extension: a type only.
package ixtazo.hubedition.runtimeplatform.db;

public class DbTransaction {
}
