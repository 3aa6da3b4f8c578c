package unnamed;

/**
 * Swaps the first two active songs, so the song that the following cross-fade brings in becomes
 * the current one. Done in one step.
 */
public class SeparatorCommand extends Task {

	SeparatorCommand(Task next) {
		super(next);
		this.name = "SeparatorCommand";
	}

	@Override
	public boolean advance(int guard) {
		// With fewer than two songs nothing is swapped, but the task still reports itself done.
		if (SelectionManager.activeEntries.size() > 1) {
			Object first = SelectionManager.activeEntries.get(0);
			SelectionManager.activeEntries.set(0, SelectionManager.activeEntries.get(1));
			SelectionManager.activeEntries.set(1, first);
		}
		return true;
	}
}
