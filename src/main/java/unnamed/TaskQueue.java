package unnamed;

/**
 * What the connection-lost handling (HuffmanCodec.handleClientState) works on: client.primaryQueue
 * times the loss (process starts the clock), client.secondaryQueue keeps the lost socket (poll
 * gives it, clear takes it from the packet writer); see LoginHandshake.Timer and
 * ConnectionKeeper.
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
