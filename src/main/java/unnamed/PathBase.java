package unnamed;

/**
 * A timed camera path segment: it runs from startCycle to endCycle of the client clock, and its
 * subclasses place the camera by the progress between the two.
 */
public abstract class PathBase {
	int startCycle;
	int endCycle;

	PathBase(int startCycle, int endCycle) {
		this.startCycle = startCycle;
		this.endCycle = endCycle;
	}

	/**
	 * How far the clock is between the start and end cycles, from 0.0 to 1.0.
	 */
	double getProgress(int guard) {
		int now = client.cycle * -1387447217;
		// An end that is not after the start counts as finished, which also keeps the division
		// below from dividing by zero.
		if (now >= this.endCycle || this.endCycle <= this.startCycle) {
			return 1.0D;
		}
		if (now <= this.startCycle) {
			return 0.0D;
		}
		// Example: start 100, end 200, clock 150 gives 0.5.
		return (double) (now - this.startCycle) / (double) (this.endCycle - this.startCycle);
	}

	/**
	 * Whether the segment has reached its end cycle.
	 */
	boolean isFinished() {
		return client.cycle * -1387447217 >= this.endCycle;
	}
}
