package unnamed;

/**
 * Mouse state as the game loop sees it: the current pointer position and the last click, copied
 * from the mouse handler once per cycle. All fields are encoded; the comment gives the read
 * constant.
 */
public final class InputState {

	/** Pointer x (×1745816793) and y (×-1780921337). */
	static int mouseX;
	static int mouseY;

	/** Button of the click made this cycle, 0 for none, 1 left, 2 right, 4 middle (×2083520287). */
	static int clickButton;

	/** Where that click was made: x (×242924413), y (×-1283827139). */
	static int clickX;
	static int clickY;

	/** The archive set that the texture loader uses (archive 22). */
	static ArchiveLoader session;

	/** Position reached by ArchiveLoader's scan (read ×-2058488119). */
	static int globalIndex;

	/** Lock object of the error reporter; null once it has been used. */
	static Object holder;

	/**
	 * How many title-screen assets the load stage waits for: every name of the two fixed lists
	 * plus each optional logo that the sprite archive has (PathFinder.countMatchingNames counts
	 * the ones already loaded). The guard argument is ignored.
	 */
	static int countNames(Archive archive, int guard) {
		// Both fixed lists count in full; only the optional names are checked against the archive.
		int count = ArchiveNames.firstArchiveNames.length + ArchiveNames.secondArchiveNames.length;
		for (String name : ArchiveNames.optionalArchiveNames) {
			// A group id of -1 means the archive has no group with this name.
			if (archive.getGroupId(name, 0) != -1) {
				++count;
			}
		}
		return count;
	}

	InputState() {
	}
}
