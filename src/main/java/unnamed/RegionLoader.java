package unnamed;

/**
 * Loads the map regions around the player; reset drops what it has loaded.
 */
public interface RegionLoader {

	void reset(byte guard);
}
