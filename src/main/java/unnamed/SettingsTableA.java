package unnamed;

/**
 * Friend sort mode 4: when both users are on a world, the lower world comes first (the higher,
 * when reversed); any other pair goes to the next comparator in the chain.
 */
public class SettingsTableA extends AbstractUserComparator {
	final boolean reversed;

	public SettingsTableA(boolean reversed) {
		this.reversed = reversed;
	}

	int compareOnlineWorlds(BuddyInfo first, BuddyInfo second) {
		// World numbers decoded from their stored form. World 0 means the user is not on a world.
		int firstWorld = first.world * 548444203;
		int secondWorld = second.world * 548444203;
		// An offline user or an equal world is a tie for this sort. Such pairs go to the next
		// comparator.
		if (firstWorld != 0 && secondWorld != 0 && firstWorld != secondWorld) {
			// reversed swaps the operands so that the higher world comes first.
			return this.reversed ? secondWorld - firstWorld : firstWorld - secondWorld;
		}
		return this.compareNodesChecked(first, second, (byte) 1);
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareOnlineWorlds((BuddyInfo) first, (BuddyInfo) second);
	}
}
