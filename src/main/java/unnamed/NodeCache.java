package unnamed;

/**
 * A cache that the scene unload empties.
 */
public interface NodeCache {

	void clear(byte guard);

	void reset(int guard);
}
