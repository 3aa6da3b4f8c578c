package unnamed;

/**
 * Reads a standard MIDI file (format 0 or 1) track by track for the synthesizer. Each track keeps
 * its read position and the tick of its next event (trackPositions, -1 once the track has ended).
 * Times are in units of 1/(division * 1000000) s, so a tick lasts exactly the current tempo (in
 * microseconds per quarter note) of these units; tempo changes are tracked as they are read.
 */
public class MidiSequencer {

	static final int DEFAULT_TEMPO = 500000;

	byte[] data;
	/** Ticks per quarter note, from the file header. */
	int division;
	int[] trackStarts;
	int[] trackReadPositions;
	/** Tick of each track's next event; -1 after its end-of-track event. */
	int[] trackPositions;
	int[] runningStatus;
	int currentTrack;
	int position;
	int tempo;
	int tempoTick;
	long tempoTime;

	MidiSequencer() {
	}

	/** Parses the header and finds the tracks; the previous data is dropped. */
	void load(byte[] bytes) {
		this.data = bytes;
		// Standard MIDI header: the track count is at byte 10 and the division at 12.
		this.position = 10;
		int trackCount = this.readShort();
		this.division = this.readShort();
		// Skips the header chunk by its stated length, so longer headers are accepted.
		this.position = 8 + readInt(bytes, 4);
		this.trackStarts = new int[trackCount];
		int found = 0;
		// Stops after trackCount tracks, or when fewer than 8 bytes are left for a chunk header.
		while (found < trackCount && this.position + 8 <= bytes.length) {
			int chunkId = readInt(bytes, this.position);
			int length = readInt(bytes, this.position + 4);
			this.position += 8;
			// Chunks other than "MTrk" are skipped.
			if (chunkId == 0x4d54726b) {
				this.trackStarts[found++] = this.position;
			}
			this.position += length;
		}
		// With fewer tracks than the header says, the arrays shrink to the tracks found, and
		// trackCount() reports that number.
		if (found < trackCount) {
			int[] starts = new int[found];
			System.arraycopy(this.trackStarts, 0, starts, 0, found);
			this.trackStarts = starts;
		}
		int count = this.trackStarts.length;
		this.trackPositions = new int[count];
		this.trackReadPositions = new int[count];
		this.runningStatus = new int[count];
		// Tracks are left at their start; their first delta is not read here.
		this.resetTracks(0L);
	}

	/** Puts every track back at its start, with the time of tick 0 at startTime. */
	void resetTracks(long startTime) {
		this.tempo = DEFAULT_TEMPO;
		this.tempoTick = 0;
		this.tempoTime = startTime;
		for (int track = 0; track < this.trackStarts.length; ++track) {
			this.trackPositions[track] = 0;
			this.trackReadPositions[track] = this.trackStarts[track];
			this.runningStatus[track] = 0;
		}
	}

	/**
	 * Starts the sequence again after its last event: the tick count restarts at 0, with tick 0
	 * at the given time, and the first delta of every track is read again.
	 */
	void rewind(long time) {
		this.resetTracks(time);
		for (int track = 0; track < this.trackStarts.length; ++track) {
			this.gotoTrack(track);
			this.readTrackLength(track);
			this.markTrackPosition(track);
		}
	}

	int trackCount() {
		return this.trackStarts.length;
	}

	boolean hasData() {
		return this.data != null;
	}

	void clear() {
		this.data = null;
		this.trackStarts = null;
		this.trackPositions = null;
		this.trackReadPositions = null;
		this.runningStatus = null;
	}

	/** Continues reading the given track where it stopped. */
	void gotoTrack(int track) {
		this.currentTrack = track;
		this.position = this.trackReadPositions[track];
	}

	/** Remembers where reading of the given track stopped. */
	void markTrackPosition(int track) {
		this.trackReadPositions[track] = this.position;
	}

	/** Reads the delta time before the track's next event and moves its tick on by it. */
	void readTrackLength(int track) {
		this.trackPositions[track] += this.readVarLength();
	}

	/** The unfinished track whose next event comes first. */
	int earliestTrack() {
		int best = 0;
		// When every track has ended, this still returns 0.
		int bestTick = Integer.MAX_VALUE;
		for (int track = 0; track < this.trackPositions.length; ++track) {
			int tick = this.trackPositions[track];
			if (tick >= 0 && tick < bestTick) {
				best = track;
				bestTick = tick;
			}
		}
		return best;
	}

	/** Marks the current track as ended. */
	void endTrack() {
		this.trackPositions[this.currentTrack] = -1;
	}

	boolean allTracksDone() {
		for (int track = 0; track < this.trackPositions.length; ++track) {
			if (this.trackPositions[track] >= 0) {
				return false;
			}
		}
		return true;
	}

	/** Time of a tick, counted from the last tempo change; ticks must not lie before it. */
	long ticksToTime(int tick) {
		// Tempo 500000 and 96 ticks after the last change give 48000000 units, half a second at
		// division 96.
		return this.tempoTime + (long) (tick - this.tempoTick) * this.tempo;
	}

	/**
	 * Reads the event at the current position of the given track. A channel message comes back
	 * packed as status | data1 << 8 | data2 << 16; the end of the track gives 1, and system and meta
	 * events give 0 (a tempo change is applied here).
	 */
	int readMessage(int track) {
		int status = this.data[this.position] & 255;
		if (status < 128) {
			// Running status: the data byte belongs to a message of the previous status.
			status = this.runningStatus[track];
		} else {
			++this.position;
		}
		if (status == 0xff) {
			int type = this.data[this.position++] & 255;
			int length = this.readVarLength();
			int start = this.position;
			this.position += length;
			if (type == 0x2f) {
				return 1;
			}
			// Tempo events shorter than 3 bytes are ignored.
			if (type == 0x51 && length >= 3) {
				int tick = this.trackPositions[track];
				// The change's own tick is timed with the old tempo first, so earlier ticks keep
				// their times.
				this.tempoTime = this.ticksToTime(tick);
				this.tempoTick = tick;
				this.tempo = (this.data[start] & 255) << 16 | (this.data[start + 1] & 255) << 8 | this.data[start + 2] & 255;
			}
			return 0;
		}
		// SysEx is skipped by its length; like meta events it leaves the running status unchanged.
		if (status == 0xf0 || status == 0xf7) {
			this.position += this.readVarLength();
			return 0;
		}
		this.runningStatus[track] = status;
		int type = status & 0xf0;
		int message = status;
		// Program change and channel pressure carry one data byte, all others two.
		if (type == 0xc0 || type == 0xd0) {
			message |= (this.data[this.position++] & 127) << 8;
		} else {
			message |= (this.data[this.position++] & 127) << 8;
			message |= (this.data[this.position++] & 127) << 16;
		}
		return message;
	}

	int readVarLength() {
		int value = 0;
		int b;
		do {
			// 7 bits per byte, high bit set on all but the last: 0x81 0x00 gives 128.
			b = this.data[this.position++];
			value = value << 7 | b & 127;
		} while (b < 0);
		return value;
	}

	int readShort() {
		int value = (this.data[this.position] & 255) << 8 | this.data[this.position + 1] & 255;
		this.position += 2;
		return value;
	}

	static int readInt(byte[] bytes, int offset) {
		return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | bytes[offset + 3] & 255;
	}
}
