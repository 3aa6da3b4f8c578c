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
		if (index >= 50) {
			return;
		}
		int range = sound.width * 683378459 & 31;
		client.queuedSoundEffectIds[index] = sound.x * 1780874977;
		client.queuedSoundEffectLoops[index] = sound.y * 1140378407;
		client.queuedSoundEffectDelays[index] = 0;
		client.queuedSoundEffects[index] = null;
		client.queuedSoundEffectLocations[index] = local || range == 0 ? 0 : (x >> 7) << 16 | (y >> 7) << 8 | range;
		client.queuedSoundEffectRanges[index] = range;
		client.queuedSoundEffectCount += 1710285505;
		client.queuedSoundEffectCountChanged(-1);
	}
}
