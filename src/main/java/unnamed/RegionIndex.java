package unnamed;

/**
 * The regions of the current rebuild (x << 8 | y, each 64x64 tiles), in the order of the map and
 * loc files; and sprites loaded at start-up.
 */
public class RegionIndex {

	static int[] regionIds;
	static Bitmap[] sprites;

	RegionIndex() {
	}
}
