package unnamed;

/**
 * A compiled client script (see {@code ColorUtil.decodeScript} for its encoding and
 * {@link ScriptStack} for what its opcodes do): parallel arrays of opcodes and their int and string
 * operands, the switch tables, and how many locals and arguments it takes. The four counts are
 * kept encoded as the decoder stores them.
 */
public class ScriptContext extends LinkedDualNode {

	/** Decoded scripts by id. */
	static LruCache cache = new LruCache(128);

	/** Drops the decoded scripts (SkillCategory.clearCaches); the guard is unused. */
	static void clearCache(byte guard) {
		// Dropped scripts are decoded again on their next use.
		cache.clear();
	}

	/**
	 * The camera yaw the scene is drawn with (0-2047), encoded: read {@code * -60125901}, written
	 * {@code * -1031522821}.
	 */
	static int cameraYaw;

	String name;
	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;
	/** Per table: jump offsets (IntegerNode2) by case value. */
	NodeHashTable[] switchTables;
	/**
	 * Read x975929733 and x-1886750317 for the locals, x-107184905 and x-1363295215 for the
	 * arguments, as ScriptStack.execute does.
	 */
	int localIntCount;
	int localStringCount;
	int intArgumentCount;
	int stringArgumentCount;

	ScriptContext() {
	}

	/** A fresh array for count switch tables; the guard is unused. */
	NodeHashTable[] newSwitchTableArray(int count, int guard) {
		return new NodeHashTable[count];
	}
}
