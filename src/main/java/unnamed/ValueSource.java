package unnamed;

/**
 * A read-only table of values under int keys.
 */
public interface ValueSource {

	/** The value under key, or null when there is none. */
	Object lookup(int key, int guard);
}
