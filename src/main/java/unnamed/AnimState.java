package unnamed;

/**
 * Friend sort mode 2: users with a previous name come before users without one, and two users
 * with previous names are ordered by those names (ascending, or descending when reversed). Any
 * other pair goes to the next comparator in the chain.
 */
public class AnimState extends AbstractUserComparator {
	/**
	 * The fifth options radio-button sprite of the title screen.
	 */
	static Cache optionsRadio4;

	final boolean reversed;

	public AnimState(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Users with a previous name sort ahead of users without one.
	 */
	int compareByPreviousName(Node2 first, Node2 second) {
		if (first.prevName != null && second.prevName != null) {
			return this.reversed ? second.prevName.compareNames(first.prevName, 928383405) : first.prevName.compareNames(second.prevName, 928383405);
		}
		if (first.prevName != null) {
			return -1;
		}
		if (second.prevName != null) {
			return 1;
		}
		// Neither user has a previous name, so the pair goes to the next comparator.
		return this.compareNodesChecked(first, second, (byte) 1);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareByPreviousName((Node2) first, (Node2) second);
	}
}
