// Stand-in for the platform runtime that loads this extension.
package ixtazo.runtimecommon;

/** The kinds of record attribute that this extension names. */
public enum TypeKind {
	Text
}
