package unnamed;

/**
 * Starts the loaded songs waiting in SelectionManager.pendingQueue: each begins at volume 0 (its
 * fade-in raises it) and loops, and the songs move to the front of the active songs in queue
 * order, so the first of them becomes the current song. Done in one step.
 */
public class ItemCommand extends Task {

	ItemCommand(Task next) {
		super(next);
		this.name = "ItemCommand";
	}

	@Override
	public boolean advance(int guard) {
		int index = 0;
		for (int i = 0; i < SelectionManager.pendingQueue.size(); ++i) {
			TrackLoader song = (TrackLoader) SelectionManager.pendingQueue.get(i);
			// Songs that are unloaded or have no mixer are skipped, but the clear below still
			// drops them from the queue.
			if (song == null || song.mixer == null || !song.loaded) {
				continue;
			}
			// Starting at volume 0 lets the fade-in bring the song up.
			song.volumeLevel = 0.0F;
			song.mixer.setVolumeSynced(0, 0);
			song.mixer.startTrack(song.track, true);
			song.active = true;
			song.dirty = false;
			// Removing first keeps a song from being listed twice. Inserting at a rising index
			// keeps queue order at the front of the list.
			SelectionManager.activeEntries.remove(song);
			SelectionManager.activeEntries.add(index++, song);
		}
		SelectionManager.pendingQueue.clear();
		return true;
	}
}
