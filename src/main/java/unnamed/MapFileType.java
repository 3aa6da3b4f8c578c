package unnamed;

/**
 * The groups of the world map archive. Each holds one file per map, named after the map:
 * {@link #mapFilesA} the area header (name, origin, bounds and sections), {@link #mapFilesB} the
 * area body (its region and chunk data and its icons) and {@link #mapFilesC} the optional overview
 * image drawn under the flashing icon markers.
 */
public class MapFileType {

	static final MapFileType mapFilesA = new MapFileType("area");
	static final MapFileType mapFilesB = new MapFileType("regions");
	static final MapFileType mapFilesC = new MapFileType("overview");

	/** The group's name in the archive. */
	final String groupId;

	MapFileType(String groupId) {
		this.groupId = groupId;
	}
}
