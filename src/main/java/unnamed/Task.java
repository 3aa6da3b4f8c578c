package unnamed;

/**
 * A step of the music queue (SelectionManager.commandQueue). The queue's owner calls advance once
 * per cycle until it returns true; then the task is done and the task given to its constructor,
 * if any, takes its place. A task that fails keeps the message of the failure in error.
 */
public abstract class Task {

	/** The guard value that advance checks. */
	static final int STEP_GUARD = -2024199564;

	/** Runs after this task is done; null ends the chain. */
	final Task next;
	String name;
	String error;

	Task(Task next) {
		this.next = next;
	}

	/** Takes one step of the task and returns true once it is done. */
	public abstract boolean advance(int guard);

	/** One step, as advance. */
	public boolean isComplete() {
		// All six step methods pass the same guard as processQueue, so each one is one step.
		return this.advance(STEP_GUARD);
	}

	/** One step, as advance. */
	public boolean isCompleteNow() {
		return this.advance(STEP_GUARD);
	}

	/** One step, as advance. */
	public boolean advanceOut() {
		return this.advance(STEP_GUARD);
	}

	/** One step, as advance. */
	public boolean advanceIn() {
		return this.advance(STEP_GUARD);
	}

	/** One step, as advance. */
	public boolean stepFadeOut() {
		return this.advance(STEP_GUARD);
	}

	/** One step, as advance. */
	public boolean stepFadeIn() {
		return this.advance(STEP_GUARD);
	}

	/** Records why the task stopped. */
	void reportError(String message, int guard) {
		// A null message records the task's name instead.
		this.error = message == null ? this.name : message;
	}

	/** Records why the task stopped, as reportError. */
	void handleError(String message, int guard) {
		this.reportError(message, guard);
	}

	/** This installation's device identity (script op 1151 puts it into web links). */
	static DeviceIdentity getCurrent(int guard) {
		return DeviceIdentity.current();
	}

	/**
	 * Steps the first task of the music queue. A finished task leaves the queue and its follow-up
	 * task, unless it failed, takes the first place. Call once per client cycle.
	 */
	static void processQueue() {
		java.util.ArrayList queue = SelectionManager.commandQueue;
		if (queue.isEmpty()) {
			return;
		}
		Task task = (Task) queue.get(0);
		// A null entry is removed without being stepped. The next entry waits for the following
		// call.
		if (task == null) {
			queue.remove(0);
		} else if (task.advance(STEP_GUARD)) {
			// the task is taken out by identity: a new song request (buildLayout) may have
			// replaced the whole queue meanwhile, and then the follow-up is dropped with it
			if (queue.remove(task) && task.error == null && task.next != null) {
				queue.add(0, task.next);
			}
		}
	}
}
