package unnamed;

/**
 * One entry of the world list: its number, property flags, host address, activity text,
 * location and population, and its position in the downloaded list. The list itself is
 * WorldMapId.entries; count, the sort settings and the iteration cursor are kept here.
 */
public class MessageKey {

	/** Number of worlds in the list (read ×-176509577). */
	static int count;

	/** Cursor of the world iteration (pollQueue), read ×-2063683187. */
	static int pooledCount;

	/**
	 * The sort keys of the list, most important first (see HuUtil.sortEntries): 0 world number,
	 * 1 population, 2 list position, 3 members flag.
	 */
	static int[] sortKeys = new int[] {0, 1, 2, 3};

	/** The order of each sort key: 1 ascending, 0 descending (as HuUtil.sortEntries compares). */
	static int[] sortOrders = new int[] {1, 1, 1, 1};

	/**
	 * Bit masks for hasFlag.
	 */
	static final int FLAG_MEMBERS = 1;
	static final int FLAG_PVP = 4;
	static final int FLAG_BETA = 33554432;
	static final int FLAG_HIGH_LEVEL = 1 << 28;
	static final int FLAG_SKILL_TOTAL = 128;
	static final int FLAG_DEADMAN = 1 << 29;

	/** World number, read ×386127255. */
	int id;

	/** Property flags, read ×-1193821769. */
	int flags;

	/** Player count, -1 when the world is offline; read ×273964793. */
	int population;

	/** Location code, read ×-567876533. */
	int location;

	/** Position in the downloaded list, read ×-1858071637. */
	int index;

	/** Address of the world's server. */
	String host;

	/** Activity text; "-" when the world has none. */
	String activity;

	/**
	 * Tells the host that this entry's player count was (re)read.
	 */
	void playerCountChanged(int guard) {
		// Posts only while a client is set.
		if (ClientHolder.client != null) {
			ClientHolder.client.getCallbacks().post(this);
		}
	}

	boolean hasFlag(int flag) {
		// Any bit of flag being set counts.
		return (this.flags * -1193821769 & flag) != 0;
	}

	/** True on members worlds. */
	boolean readValue(byte guard) {
		return this.hasFlag(FLAG_MEMBERS);
	}

	/** True on members worlds; the sort key 3 of HuUtil.sortEntries. */
	boolean isFlagged(byte guard) {
		return this.hasFlag(FLAG_MEMBERS);
	}

	/** True on player-versus-player worlds. */
	boolean isPinned(int guard) {
		return this.hasFlag(FLAG_PVP);
	}

	/** True on worlds with a skill-total requirement. */
	boolean isHidden(byte guard) {
		return this.hasFlag(FLAG_SKILL_TOTAL);
	}

	/** True on high-risk worlds. */
	boolean isLocked(int guard) {
		return this.hasFlag(FLAG_HIGH_LEVEL);
	}

	/** True on special-rule worlds. */
	boolean isActive(byte guard) {
		return this.hasFlag(FLAG_DEADMAN);
	}

	/** True on test worlds. */
	boolean isBeta(byte guard) {
		return this.hasFlag(FLAG_BETA);
	}
}
