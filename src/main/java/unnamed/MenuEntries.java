package unnamed;

/**
 * Queues the sound of an animation frame. The sound is described by a ScreenRegion built from the
 * sequence definition: x is the sound id, y the loop count, width the audible range in tiles (0 =
 * heard everywhere at the effect volume) and height the volume.
 */
public class MenuEntries {

	MenuEntries() {
	}

	/**
	 * Adds the sound to client's queued sound effects, unless 50 are queued already. Sounds of the
	 * local player, and sounds with no range, play without a position; the others are placed at
	 * the fine position (x, y), packed as tile x << 16 | tile y << 8 | range.
	 */
	static void addRegion(ScreenRegion sound, int x, int y, boolean local, short guard) {
		int index = client.queuedSoundEffectCount * -1927631551;
		// The queue holds 50 entries; sounds beyond that are dropped.
		if (index >= 50) {
			return;
		}
		// The range keeps 5 bits, 0..31 tiles.
		int range = sound.width * 683378459 & 31;
		client.queuedSoundEffectIds[index] = sound.x * 1780874977;
		client.queuedSoundEffectLoops[index] = sound.y * 1140378407;
		client.queuedSoundEffectDelays[index] = 0;
		// playQueuedSounds loads the effect later.
		client.queuedSoundEffects[index] = null;
		// Fine coordinates >> 7 give tiles, 128 units each: x 3264 gives tile 25.
		client.queuedSoundEffectLocations[index] = local || range == 0 ? 0 : (x >> 7) << 16 | (y >> 7) << 8 | range;
		client.queuedSoundEffectRanges[index] = range;
		client.queuedSoundEffectCount += 1710285505;
		client.queuedSoundEffectCountChanged(-1);
	}

	/**
	 * Plays the queued sound effects whose delay (client cycles) has run out; call once per
	 * cycle. An effect is read from the sound effect archive first (its leading silence becomes
	 * extra delay); one whose group is not there yet waits, one the archive does not list is
	 * dropped. A sound without position plays at the effect volume; a placed one at the area
	 * volume, falling to nothing at its range (tiles) from the local player. loops above 1 repeat
	 * the effect's loop section. Played and dropped sounds leave the queue.
	 */
	static void playQueuedSounds(short guard) {
		if (Client.audioPlayer == null || RadixFormat.sharedCache == null) {
			return;
		}
		// index moves on only when the entry stays; a removal shifts the next entry into index.
		for (int index = 0; index < client.queuedSoundEffectCount * -1927631551; ) {
			int id = client.queuedSoundEffectIds[index];
			SoundEffect effect = client.queuedSoundEffects[index];
			if (effect == null) {
				// Ids the archive does not list are dropped at once.
				if (!RadixFormat.sharedCache.isValidGroup(id, 0)) {
					removeQueuedSound(index);
					continue;
				}
				effect = SoundEffect.loadSound(RadixFormat.sharedCache, id, 0);
				if (effect == null) {
					// Not loaded yet: kept for the next cycle, and its delay is not counted down
					// meanwhile.
					++index;
					continue;
				}
				client.queuedSoundEffects[index] = effect;
				// The leading silence is added only once, when the effect is first loaded.
				client.queuedSoundEffectDelays[index] += effect.stripSilence();
			}
			if (client.queuedSoundEffectDelays[index] > 0) {
				--client.queuedSoundEffectDelays[index];
				++index;
				continue;
			}
			int volume = soundVolume(client.queuedSoundEffectLocations[index]);
			// Sounds with no volume are still removed from the queue.
			if (volume > 0) {
				RawSound sound = effect.toRawSound().decode(MinimapRefresher.audioBuffer);
				PitchBend stream = MusicPatchNode.createStream(sound, playbackRate(sound), volume << 8, 8192);
				if (client.queuedSoundEffectLoops[index] > 1) {
					// A loop count of n asks for n - 1 repeats.
					stream.setLoopCount(client.queuedSoundEffectLoops[index] - 1);
				}
				Client.audioPlayer.addSource(stream);
			}
			removeQueuedSound(index);
		}
	}

	/**
	 * The volume (0..127) of a queued sound at location (tile x << 16 | tile y << 8 | range, 0 =
	 * no position).
	 */
	static int soundVolume(int location) {
		if (location == 0) {
			return Client.preferences.getSoundEffectVolumeValue((byte) 0);
		}
		int range = location & 255;
		if (Client2.localPlayer == null || range == 0) {
			return 0;
		}
		// Player fine position >> 7 is its tile; the distance is the larger of the two axis
		// distances.
		int dx = Math.abs((location >> 16 & 255) - (Client2.localPlayer.x * -1682415597 >> 7));
		int dy = Math.abs((location >> 8 & 255) - (Client2.localPlayer.y * 261390341 >> 7));
		int distance = Math.max(dx, dy);
		if (distance >= range) {
			return 0;
		}
		// Linear fade: range 10 at distance 4 gives 6/10 of the area volume.
		return Client.preferences.getAreaSoundEffectVolumeRaw((short) 0) * (range - distance) / range;
	}

	/** The stream rate (256 = output rate) that plays the sound at its own sample rate. */
	static int playbackRate(RawSound sound) {
		return (int) ((long) sound.position * 256 / (PcmPlayer.sampleRate * 345499435));
	}

	/** Takes entry index out of the queued sound effects; the later entries move up. */
	static void removeQueuedSound(int index) {
		int count = client.queuedSoundEffectCount * -1927631551;
		for (int i = index; i < count - 1; ++i) {
			client.queuedSoundEffectIds[i] = client.queuedSoundEffectIds[i + 1];
			client.queuedSoundEffectLoops[i] = client.queuedSoundEffectLoops[i + 1];
			client.queuedSoundEffectDelays[i] = client.queuedSoundEffectDelays[i + 1];
			client.queuedSoundEffects[i] = client.queuedSoundEffects[i + 1];
			client.queuedSoundEffectLocations[i] = client.queuedSoundEffectLocations[i + 1];
			client.queuedSoundEffectRanges[i] = client.queuedSoundEffectRanges[i + 1];
		}
		// Clears the freed last slot so it holds no effect.
		client.queuedSoundEffects[count - 1] = null;
		client.queuedSoundEffectCount -= 1710285505;
		client.queuedSoundEffectCountChanged(-1);
	}
}
