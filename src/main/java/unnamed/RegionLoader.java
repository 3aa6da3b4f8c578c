package unnamed;

/**
 * The first step of the tree's logout (ColorUtils.resetClientState): reset drops the game
 * connection (LoginHandshake.setUp makes it close client.packetWriter).
 */
public interface RegionLoader {

	/**
	 * The logout runs this before its other steps.
	 */
	void reset(byte guard);
}
