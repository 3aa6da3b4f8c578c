package unnamed;

import java.util.ArrayDeque;

/**
 * Steps of a computed route waiting to be sent, as packed tile coordinates.
 */
public class PathQueue {

	/**
	 * Final, so clear empties this same deque in place.
	 */
	final ArrayDeque<Integer> steps = new ArrayDeque<Integer>();

	PathQueue() {
	}

	/** Drops every queued step. */
	void clear(int guard) {
		this.steps.clear();
	}
}
