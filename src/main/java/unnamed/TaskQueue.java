package unnamed;

/**
 * A queue of background tasks that the game polls once per cycle.
 */
public interface TaskQueue {

	/**
	 * Runs the tasks that are ready.
	 */
	void process(byte guard);

	/**
	 * The oldest task, or null.
	 */
	Object poll(int guard);

	/**
	 * Drops every task.
	 */
	void clear(int guard);
}
