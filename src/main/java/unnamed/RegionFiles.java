package unnamed;

/**
 * Terrain files of the regions of the current rebuild, in the order of RegionIndex.regionIds;
 * an entry stays null until its file is loaded.
 */
public class RegionFiles {

	/**
	 * Entry i belongs to RegionIndex.regionIds[i], so both arrays must have the same length.
	 */
	static byte[][] mapFiles;

	RegionFiles() {
	}
}
