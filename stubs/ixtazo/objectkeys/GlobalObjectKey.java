// Stand-in for the platform runtime that loads this extension.
package ixtazo.objectkeys;

/**
 * A key "owner*local". Keys parsed from the same text are equal.
 */
public class GlobalObjectKey {
	private final String key;

	private GlobalObjectKey(String key) {
		this.key = key;
	}

	public static GlobalObjectKey parse(String key) {
		return new GlobalObjectKey(key);
	}

	public boolean equals(Object other) {
		return other instanceof GlobalObjectKey && key.equals(((GlobalObjectKey) other).key);
	}

	public int hashCode() {
		return key.hashCode();
	}
}
