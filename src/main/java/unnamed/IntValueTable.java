package unnamed;

/**
 * An item container (an inventory, the bank, equipment): the item id and quantity in each slot,
 * kept in {@link #table} by container id. Empty slots hold item id -1.
 */
public class IntValueTable extends LinkedNode {

	/** The containers by id. */
	static LinkedNodeHashTable table = new LinkedNodeHashTable(32);

	/** The item id in each slot, -1 for an empty slot. */
	int[] values = new int[] {-1};
	/** The quantity in each slot. */
	int[] offsets = new int[] {0};

	IntValueTable() {
	}

	/** Empties every slot. */
	void reset() {
		// offsets must be at least as long as values, because both are indexed by the same slot.
		for (int slot = 0; slot < this.values.length; ++slot) {
			this.values[slot] = -1;
			this.offsets[slot] = 0;
		}
	}

	/** Drops every container (on logout); the guard is unused. */
	static void clear(int guard) {
		// The old table is replaced, not emptied, so containers still held elsewhere keep their
		// slots.
		table = new LinkedNodeHashTable(32);
	}
}
