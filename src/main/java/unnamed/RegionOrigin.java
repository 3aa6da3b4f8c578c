package unnamed;

/**
 * Prepares the per-tile terrain arrays a region rebuild decodes into: underlay and overlay ids,
 * overlay shapes and rotations, for the four planes of the 104x104 scene.
 */
public class RegionOrigin {

	RegionOrigin() {
	}

	/** Allocates the terrain arrays empty; the map files are decoded into them next. */
	static void prepareRegion(byte guard) {
		// These are fresh zeroed 4 x 104 x 104 arrays, not cleared ones, so no tile keeps the
		// previous region's terrain.
		OfferAgeSorter.shortGrid = new short[4][104][104];
		FriendsChatRankState.levelData = new short[4][104][104];
		LookupUtil.tileFlags = new byte[4][104][104];
		BitUtil.byteGrid = new byte[4][104][104];
	}
}
