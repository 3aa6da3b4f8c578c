package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The rules of the sound effect queue: what the effect packet's queueing refuses (effect volume
 * 0, no loops, a full queue), and the volume a queued sound plays at (the effect volume without a
 * position, else the area volume falling with the distance to nothing at its range), and a
 * sound's fade-out ending it.
 */
class SoundQueueTest {

	@Test
	void queueingRefusesMutedNoLoopAndFullQueue() {
		Client.preferences = new ClientPreferences();
		client.queuedSoundEffectCount = 0;
		Client.preferences.setSoundEffectVolume(0);
		// The arguments are id, loops and delay. Effect volume 0 refuses the sound before it is
		// queued.
		SlotType.queueEvent(7, 1, 0, (byte) 104);
		assertEquals(0, client.queuedSoundEffectCount * -1927631551, "effect volume 0");
		Client.preferences.setSoundEffectVolume(100);
		SlotType.queueEvent(7, 0, 0, (byte) 104);
		assertEquals(0, client.queuedSoundEffectCount * -1927631551, "no loops");
		for (int i = 0; i < 60; ++i) {
			SlotType.queueEvent(i, 1, 3, (byte) 104);
		}
		// Of the 60 offered, the 10 past the limit are dropped.
		assertEquals(50, client.queuedSoundEffectCount * -1927631551, "at most 50 queued");
		assertEquals(49, client.queuedSoundEffectIds[49]);
		MenuEntries.removeQueuedSound(0);
		assertEquals(49, client.queuedSoundEffectCount * -1927631551);
		assertEquals(1, client.queuedSoundEffectIds[0], "later entries move up");
		// The entry that was at 49 now sits at 48, keeping its delay of 3.
		assertEquals(3, client.queuedSoundEffectDelays[48]);
	}

	@Test
	void placedSoundsFallWithDistance() {
		Client.preferences = new ClientPreferences();
		Client.preferences.setSoundEffectVolume(90);
		Client.preferences.setAreaSoundEffectVolume(120);
		PlayerEntity player = new PlayerEntity();
		// The middle of tile (10, 20), with 128 units to a tile.
		player.x = (10 * 128 + 64) * 1239575067;
		player.y = (20 * 128 + 64) * -1341895475;
		Client2.localPlayer = player;
		assertEquals(90, MenuEntries.soundVolume(0), "no position: the effect volume");
		// The position is x << 16 | y << 8 | range, with range 4 tiles.
		assertEquals(120, MenuEntries.soundVolume(10 << 16 | 20 << 8 | 4), "on the player's tile");
		// Two tiles on x and one on y give half the range 4, so 120 / 2 = 60.
		assertEquals(60, MenuEntries.soundVolume(12 << 16 | 19 << 8 | 4), "half the range away");
		assertEquals(0, MenuEntries.soundVolume(10 << 16 | 24 << 8 | 4), "at the range");
		Client2.localPlayer = null;
		// Without a local player, a placed sound has no listener and plays at 0.
		assertEquals(0, MenuEntries.soundVolume(10 << 16 | 20 << 8 | 4), "no listener");
	}

	/** A quiet sound faded out over more frames than its gain stops when the fade has run. */
	@Test
	void quietSoundStopsAfterItsFadeOut() {
		PitchBend stream = new PitchBend(new RawSound(22050, new byte[1000], 0, 0), 256, 10, 8192);
		stream.fadeOut(100);
		// Mixing 200 frames, more than the 100 of the fade, lets the fade run out within this one
		// call.
		stream.mixInto(new int[400], 0, 200);
		assertTrue(stream.isStopped(), "stopped");
	}
}
