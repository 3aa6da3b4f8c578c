package unnamed;

/**
 * What a session leaves in the world, emptied by the logout (clear) and with the definition
 * caches (reset); LoginHandshake.SessionState.
 */
public interface NodeCache {

	void clear(byte guard);

	void reset(int guard);
}
