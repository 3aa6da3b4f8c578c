package unnamed;

/**
 * An ambient sound of a loc: heard inside the area (x, y)..(maxX, maxY) of a plane (scene units)
 * up to distance beyond it. Either one looping sound, or a list of sounds played one at a time
 * with a random pause between minDelay and maxDelay. A loc with transforms takes its sound from
 * the current transform (refresh).
 */
public class SceneObjectNode extends LinkedNode {

	/** Every ambient sound of the scene. */
	static LinkedQueue queue = new LinkedQueue();

	/** Plane (read x1722320907) and area, scene units (read x351317541, x250555243, x-1660861491, x863217715). */
	int plane;
	int x;
	int y;
	int maxX;
	int maxY;
	/** Looping sound (read x2049420587), range (x-2039856379) and fade distance (x-546088405). */
	int soundEffectId;
	int distance;
	int retain;
	/** Sounds played one at a time, or null. */
	int[] soundEffectIds;
	/** Pause bounds (read x1620105503, x555083037) and the pause left (read x126439761). */
	int minDelay;
	int maxDelay;
	int delay;
	/** The loc, kept only when it has transforms. */
	LocDefinition definition;
	/** The streams playing the looping sound and the current one of the list, or null. */
	PitchBend primaryModel;
	PitchBend secondaryModel;

	SceneObjectNode() {
	}

	/**
	 * Takes the sounds of the loc's current transform; a changed looping sound stops the stream
	 * playing the old one.
	 */
	void refresh(byte guard) {
		int previous = this.soundEffectId * 2049420587;
		LocDefinition transformed = this.definition.transform(0);
		if (transformed != null) {
			this.soundEffectId = transformed.variant * -984538643;
			this.distance = -1903869824 * transformed.variantB;
			// The fade distance is clamped so it is never negative.
			this.retain = Math.max(-969427840 * transformed.variantC - 128, 0) * -1282894717;
			this.soundEffectIds = transformed.soundEffectIds;
		} else {
			this.soundEffectId = -514042243;
			this.distance = 0;
			this.retain = 0;
			this.soundEffectIds = null;
		}
		// Only the looping stream is flushed; a list sound already playing runs to its end.
		if (previous != this.soundEffectId * 2049420587 && this.primaryModel != null) {
			Client.audioPlayer.flushStream(this.primaryModel);
			this.primaryModel = null;
		}
	}

	/**
	 * Runs the ambient sounds around the local player once per client cycle (in the game only):
	 * a sound on another plane or farther from the player than its range is stopped; a nearer one
	 * plays at the area volume, full within the fade distance of its area and falling to nothing
	 * at its range. The looping sound keeps playing; the list sounds play one at a time, each after
	 * a random pause (cycles) between minDelay and maxDelay.
	 */
	static void updateAmbientSounds(byte guard) {
		if (Client.audioPlayer == null || RadixFormat.sharedCache == null) {
			return;
		}
		PlayerEntity player = Client2.localPlayer;
		for (SceneObjectNode node = (SceneObjectNode) queue.first(); node != null; node = (SceneObjectNode) queue.next()) {
			// Every stream is stopped while there is no local player or the game state is not 30.
			if (player == null || client.gameState * 277927783 != 30) {
				node.stopStreams();
				continue;
			}
			if (node.definition != null) {
				node.refresh((byte) 4);
			}
			int volume = node.volumeAt(player.x * -1682415597, player.y * 261390341);
			if (volume <= 0) {
				node.stopStreams();
				continue;
			}
			int soundId = node.soundEffectId * 2049420587;
			// A finished stream is dropped so the next cycle starts it again; play returning null
			// while the effect loads is retried the same way.
			if (node.primaryModel != null && node.primaryModel.isStopped()) {
				node.primaryModel = null;
			}
			if (soundId != -1) {
				if (node.primaryModel == null) {
					node.primaryModel = play(soundId, volume, -1);
				} else {
					// Volumes are 0..127 scaled by 256, the scale play starts a stream at.
					node.primaryModel.rampVolume(256, volume << 8);
				}
			}
			if (node.secondaryModel != null && node.secondaryModel.isStopped()) {
				node.secondaryModel = null;
			}
			if (node.soundEffectIds != null && node.soundEffectIds.length > 0) {
				if (node.secondaryModel != null) {
					node.secondaryModel.rampVolume(256, volume << 8);
				} else if (node.delay * 126439761 > 0) {
					node.delay -= -1818716239;
				} else {
					// Picks an index in 0..length-1.
					int id = node.soundEffectIds[(int) (Math.random() * node.soundEffectIds.length)];
					node.secondaryModel = play(id, volume, 0);
					int minimum = node.minDelay * 1620105503;
					int maximum = node.maxDelay * 555083037;
					// A maxDelay below minDelay gives exactly minDelay; otherwise the pause falls
					// in [min, max).
					node.delay = (minimum + (int) (Math.random() * Math.max(maximum - minimum, 0))) * -1818716239;
				}
			}
		}
	}

	/**
	 * The area volume (0..127) of this sound for a listener at fine position (x, y), 0 on another
	 * plane or out of range.
	 */
	int volumeAt(int x, int y) {
		if (this.plane * 1722320907 != ReaderWrapper.lastIndex * -1215891921) {
			return 0;
		}
		// Zero on an axis where the listener is inside the area; the larger axis gap is the
		// distance, so the fade is square, not round.
		int dx = Math.max(0, Math.max(this.x * 351317541 - x, x - this.maxX * -1660861491));
		int dy = Math.max(0, Math.max(this.y * 250555243 - y, y - this.maxY * 863217715));
		int distance = Math.max(dx, dy);
		int range = this.distance * -2039856379;
		int fade = this.retain * -546088405;
		int full = Client.preferences.getAreaSoundEffectVolumeRaw((short) 0);
		if (distance > range) {
			return 0;
		}
		// range <= fade also keeps the division below from using a zero or negative span.
		if (distance <= fade || range <= fade) {
			return full;
		}
		// Linear fade; e.g. full 127, fade 2, range 10, distance 6: 127 * 4 / 8 = 63.
		return full * (range - distance) / (range - fade);
	}

	/** Stops both streams of this sound. */
	void stopStreams() {
		if (this.primaryModel != null) {
			Client.audioPlayer.flushStream(this.primaryModel);
			this.primaryModel = null;
		}
		if (this.secondaryModel != null) {
			Client.audioPlayer.flushStream(this.secondaryModel);
			this.secondaryModel = null;
		}
	}

	/**
	 * Starts sound effect id at volume (0..127), its loop section repeated loops times (-1:
	 * until stopped); null while the effect is not loaded yet.
	 */
	static PitchBend play(int id, int volume, int loops) {
		SoundEffect effect = SoundEffect.loadSound(RadixFormat.sharedCache, id, 0);
		if (effect == null) {
			return null;
		}
		RawSound sound = effect.toRawSound().decode(MinimapRefresher.audioBuffer);
		// The volume is raised by 256 to the stream's scale.
		PitchBend stream = MusicPatchNode.createStream(sound, MenuEntries.playbackRate(sound), volume << 8, 8192);
		stream.setLoopCount(loops);
		Client.audioPlayer.addSource(stream);
		return stream;
	}
}
