package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stops the given songs: each one's synthesizer is stopped, its patches dropped and its volume
 * set to 0, the listeners hear that it was released, and it leaves the active songs. Done in one
 * step.
 */
public class ListCommand extends Task {

	final ArrayList songs;

	ListCommand(Task next, ArrayList songs) {
		super(next);
		this.songs = songs;
		this.name = "ListCommand";
	}

	@Override
	public boolean advance(int guard) {
		// Null songs are skipped. A song without a mixer is still announced and removed.
		for (Iterator iterator = this.songs.iterator(); iterator.hasNext(); ) {
			TrackLoader song = (TrackLoader) iterator.next();
			if (song == null) {
				continue;
			}
			if (song.mixer != null) {
				// The synthesizer is stopped before its patches are unlinked and its volume is
				// zeroed.
				song.mixer.resetAndStop((byte) 4);
				song.mixer.unlinkPatches((byte) 0);
				song.mixer.setVolumeSynced(0, 0);
				song.mixer.flags = 0;
			}
			// group and file are read before the song leaves activeEntries, and the listeners are
			// told while it is still listed.
			int group = song.nameHash * 1197960543;
			int file = song.subHash * -547529051;
			for (Iterator listeners = SelectionManager.listeners.iterator(); listeners.hasNext(); ) {
				((SelectionListener) listeners.next()).onEntryReleased(group, file, (byte) 4);
			}
			SelectionManager.activeEntries.remove(song);
		}
		return true;
	}
}
