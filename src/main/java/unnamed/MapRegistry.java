package unnamed;

/**
 * Finds the search index of a database table column, and holds the widget list of the widget
 * being dragged (set while the interfaces are drawn).
 */
public class MapRegistry {

	/**
	 * Keeps the 64 most recently used indexes; an evicted one is read again on its next use.
	 */
	static final LruCache columnIndexes = new LruCache(64);

	/** The widget list that holds the dragged widget, while it is drawn apart. */
	static Actor3[] dragWidgets;

	MapRegistry() {
	}

	/**
	 * The index of a packed column id (table id above bit 12, column number in bits 4 to 11), read
	 * from the table's group on first use.
	 */
	static ScriptMap lookup(int column, int guard) {
		ScriptMap map = (ScriptMap) columnIndexes.get(column);
		if (map == null) {
			map = new ScriptMap(StatEntry.pendingFrame, SkillCategory.upperBits(column, (byte) 0), Location.extractPlane(column, (byte) 14) + 1);
			// Stored under the packed id, so each id is read from the table's group only once
			// while cached.
			columnIndexes.put(map, column);
		}
		return map;
	}
}
