package unnamed;

import java.util.Iterator;

/**
 * Gives every song waiting in SelectionManager.pendingQueue a synthesizer from
 * SelectionManager.synths that no other song is using. Done in one step; fails when the
 * synthesizers are all taken.
 */
public class SpacerCommand extends Task {

	SpacerCommand(Task next) {
		super(next);
		this.name = "SpacerCommand";
	}

	@Override
	public boolean advance(int guard) {
		for (Iterator iterator = SelectionManager.pendingQueue.iterator(); iterator.hasNext(); ) {
			TrackLoader song = (TrackLoader) iterator.next();
			// Songs that already have a synthesizer keep it.
			if (song == null || song.mixer != null) {
				continue;
			}
			song.mixer = freeSynthesizer();
			if (song.mixer == null) {
				// The scan stops at the first song that finds none, and later songs get nothing
				// this call. Both paths return true; the failure goes only through reportError.
				this.reportError("no free synthesizer", guard);
				return true;
			}
		}
		return true;
	}

	/** A synthesizer that neither an active nor a waiting song holds, or null. */
	static MidiPcmSynthesizer freeSynthesizer() {
		// With no synthesizer list, no synthesizer is free.
		if (SelectionManager.synths == null) {
			return null;
		}
		for (Iterator iterator = SelectionManager.synths.iterator(); iterator.hasNext(); ) {
			MidiPcmSynthesizer synth = (MidiPcmSynthesizer) iterator.next();
			// The song just given a synthesizer is in pendingQueue, so the same one is never
			// handed out twice.
			if (!usedBy(SelectionManager.activeEntries, synth) && !usedBy(SelectionManager.pendingQueue, synth)) {
				return synth;
			}
		}
		return null;
	}

	static boolean usedBy(java.util.List songs, MidiPcmSynthesizer synth) {
		for (Iterator iterator = songs.iterator(); iterator.hasNext(); ) {
			TrackLoader song = (TrackLoader) iterator.next();
			if (song != null && song.mixer == synth) {
				return true;
			}
		}
		return false;
	}
}
