package unnamed;

/**
 * The stages in which WorldMapLoader brings a map's files into memory before the renderer reads
 * them: first the area header, then the optional overview image, last the regions file. Each
 * stage names the archive group it loads (see MapFileType).
 */
public class Tile {

	/**
	 * Stages run INITIAL, MIDDLE, FINAL. MIDDLE loads mapFilesC and FINAL loads mapFilesB, so the
	 * letters are not in stage order.
	 */
	static final Tile INITIAL_STAGE = new Tile(MapFileType.mapFilesA.groupId);
	static final Tile MIDDLE_STAGE = new Tile(MapFileType.mapFilesC.groupId);
	static final Tile FINAL_STAGE = new Tile(MapFileType.mapFilesB.groupId);

	/** The archive group this stage loads. */
	final String groupName;

	Tile(String groupName) {
		this.groupName = groupName;
	}
}
