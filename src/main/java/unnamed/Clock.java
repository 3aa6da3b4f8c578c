package unnamed;

/**
 * Base of the frame clocks: restart from now, and wait until the next frame is due, returning how
 * many frames of cycleMillis have passed (at least one).
 */
public abstract class Clock {

	/**
	 * Restarts the clock from now.
	 */
	public abstract void reset(int guard);

	/**
	 * Waits until the next frame is due, at least minSleepMillis; returns the frames passed.
	 */
	public abstract int throttle(int cycleMillis, int minSleepMillis, byte guard);

	/**
	 * Milliseconds since the epoch, never going back even if the system clock does.
	 */
	public static long now(int guard) {
		// Goes through the synced time, so frame timing does not step back with the system clock.
		// The guard is passed on.
		return GameUtils.getSyncedTimeMillis(guard);
	}

	/**
	 * Returns the same value as now(int); both forward to GameUtils.
	 */
	public static long getSyncedTimeMillis(int guard) {
		return GameUtils.getSyncedTimeMillis(guard);
	}
}
