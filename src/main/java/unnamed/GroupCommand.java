package unnamed;

import java.util.ArrayList;

/**
 * Runs several music tasks side by side: each cycle every unfinished task takes a step, and a
 * finished one is followed by its own next task. Done when every chain has ended.
 */
public class GroupCommand extends Task {

	final ArrayList tasks;

	GroupCommand(Task next, ArrayList tasks) {
		super(next);
		// Copied, so finishing or replacing tasks never changes the caller's list.
		this.tasks = new ArrayList(tasks);
		this.name = "GroupCommand";
	}

	@Override
	public boolean advance(int guard) {
		for (int i = 0; i < this.tasks.size(); ++i) {
			Task task = (Task) this.tasks.get(i);
			if (task == null) {
				// i-- makes the element shifted into slot i still take its step this cycle.
				this.tasks.remove(i--);
			} else if (task.advance(guard)) {
				if (task.error != null) {
					this.reportError(task.error, guard);
				}
				// A task that ended with an error drops its next task; that chain ends there.
				if (task.error == null && task.next != null) {
					this.tasks.set(i, task.next);
				} else {
					this.tasks.remove(i--);
				}
			}
		}
		return this.tasks.isEmpty();
	}
}
