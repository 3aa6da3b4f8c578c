// Stand-in for the host API's RSNanoClock: the game's NanoClock as the host sees it.
package net.runelite.rs.api;

public interface RSNanoClock
{
	void resetClock();

	int advanceFrames(int cycleMillis, int minSleepMillis);

	void resetTimer(int guard);

	int tick(int cycleMillis, int minSleepMillis, byte guard);

	int advanceFramesAlt(int cycleMillis, int minSleepMillis);

	int advanceFramesSecondary(int cycleMillis, int minSleepMillis);

	int advanceFramesTertiary(int cycleMillis, int minSleepMillis);

	void resetClockAlt();
}
