package unnamed;

import java.util.Iterator;

/**
 * Loads the songs waiting in SelectionManager.pendingQueue: the song itself from its archive,
 * then the instrument patches it uses and their samples. It steps until every waiting song is
 * loaded, then starts the background decoding of their compressed samples.
 */
public class HeaderCommand extends Task {

	final Archive patches;
	final Archive samples;
	final Archive effects;

	HeaderCommand(Task next, Archive patches, Archive samples, Archive effects) {
		super(next);
		this.patches = patches;
		this.samples = samples;
		this.effects = effects;
		this.name = "HeaderCommand";
	}

	@Override
	public boolean advance(int guard) {
		boolean done = true;
		for (Iterator iterator = SelectionManager.pendingQueue.iterator(); iterator.hasNext(); ) {
			TrackLoader song = (TrackLoader) iterator.next();
			// Loaded songs are skipped, so each step resumes where the last one stopped.
			if (song == null || song.loaded) {
				continue;
			}
			if (song.mixer == null) {
				// Returning true ends the task at once, leaving the later songs unloaded.
				this.reportError("song without synthesizer", guard);
				return true;
			}
			try {
				if (song.track == null) {
					song.track = MusicTrack.loadTrack(song.archive, song.nameHash * 1197960543, song.subHash * -547529051);
					if (song.track == null) {
						// The archive is not ready yet; this song is tried again next step, and
						// the other songs go on meanwhile.
						done = false;
						continue;
					}
				}
				if (song.owner == null) {
					// Created once per song and kept across the steps its patches take to load.
					song.owner = new SoundCache(this.effects, this.samples);
				}
				if (song.mixer.loadTrackPatches(song.track, this.patches, song.owner, 1123969906)) {
					song.loaded = true;
				} else {
					done = false;
				}
			} catch (Exception e) {
				this.reportError(e.getMessage(), guard);
				return true;
			}
		}
		// Decoding starts only when every song is loaded, and then for all songs in the queue.
		if (done) {
			for (Iterator iterator = SelectionManager.pendingQueue.iterator(); iterator.hasNext(); ) {
				TrackLoader song = (TrackLoader) iterator.next();
				if (song != null && song.mixer != null) {
					song.mixer.startRenderTask((byte) 0);
				}
			}
		}
		return done;
	}
}
