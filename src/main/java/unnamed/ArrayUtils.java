package unnamed;

/**
 * Records the pointer: while {@link #active}, the thread samples InputState's mouse position
 * every 50 ms and keeps the last 500 samples, with their times, in a ring. The client starts it
 * on the task scheduler when loading reaches REGISTER_TASK and stops it by clearing active on
 * logout (BufferPool.cache).
 */
public class ArrayUtils implements Runnable {

	/** Cleared to end the recording thread. */
	volatile boolean active = true;
	/** Guards the sample arrays and index. */
	final Object lock = new Object();
	/** Number of samples taken; the newest is at (index - 1) % 500. */
	int index;
	final int[] xs = new int[500];
	final int[] ys = new int[500];
	final long[] millis = new long[500];

	ArrayUtils() {
	}

	@Override
	public void run() {
		while (this.active) {
			synchronized (this.lock) {
				int slot = this.index % 500;
				this.xs[slot] = InputState.mouseX * 1745816793;
				this.ys[slot] = InputState.mouseY * -1780921337;
				this.millis[slot] = System.currentTimeMillis();
				++this.index;
			}
			try {
				Thread.sleep(50L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
