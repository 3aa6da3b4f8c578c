package unnamed;

/**
 * Hears about the songs of the music queue: each call names a song by its group and file ids in
 * the music archive.
 */
public interface SelectionListener {

	/** The song stopped playing and left the active songs. */
	void onEntryReleased(int group, int file, byte guard);

	/** The song was dropped when the active songs were cleared; handled as a release. */
	default void onEntryCleared(int group, int file, byte guard) {
		// Implementers that must tell the three cases apart override these defaults; otherwise all
		// three reach onEntryReleased.
		this.onEntryReleased(group, file, guard);
	}

	/** The song was stopped from the song list; handled as a release. */
	default void onSelect(int group, int file, byte guard) {
		this.onEntryReleased(group, file, guard);
	}
}
