// Stand-in for the host API's RSMilliClock: the game's MilliClock as the host sees it.
package net.runelite.rs.api;

public interface RSMilliClock
{
	void clear();

	void reset(int guard);

	int throttle(int cycleMillis, int minSleepMillis, byte guard);

	int pace(int cycleMillis, int minSleepMillis);

	void resetAll();

	int regulate(int cycleMillis, int minSleepMillis);

	int adjust(int cycleMillis, int minSleepMillis);

	int measure(int cycleMillis, int minSleepMillis);
}
