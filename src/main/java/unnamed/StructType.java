package unnamed;

import net.runelite.rs.api.RSStructComposition;

/**
 * A struct definition (config group 34): a bag of int and string parameters keyed by id. Stored
 * form: opcodes ended by 0; 249 holds the parameters (ScriptOpcodes.readEntryList).
 */
public class StructType extends LinkedDualNode implements RSStructComposition {
	static final LruCache cache = new LruCache(64);

	int id = -1;
	NodeHashTable params;

	StructType() {
	}

	/** Drops the decoded structs (SkillCategory.clearCaches); the guard is unused. */
	static void clearCache(short guard) {
		cache.clear();
	}

	/**
	 * The struct with this id, decoded from the config archive on first use and cached. A missing
	 * file gives an empty struct.
	 */
	static StructType lookup(int id) {
		StructType struct = (StructType) cache.get((long) id);
		if (struct != null) {
			return struct;
		}
		// A struct is cached even when the archive has no file for it, so a missing id is not
		// fetched again. Its id stays -1 here.
		struct = new StructType();
		byte[] data = ConfigState.archive == null ? null : ConfigState.archive.getFile(34, id, -1721014985);
		if (data != null) {
			struct.decode(new Buffer3(data));
		}
		cache.put(struct, (long) id);
		return struct;
	}

	void decode(Buffer3 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			// Opcodes other than 249 read no bytes.
			if (opcode == 249) {
				this.params = ScriptOpcodes.readEntryList(buffer, this.params);
			}
		}
	}

	/**
	 * The int parameter with this key, or the default when the struct does not have it.
	 */
	int getIntParam(int key, int defaultValue, int guard) {
		if (this.params == null) {
			return defaultValue;
		}
		LinkedNode node = this.params.findNode((long) key);
		// An int parameter can be held either as an IntegerNode2 or as a ValueNode holding an
		// Integer. A string stored under the key gives the default.
		if (node instanceof IntegerNode2) {
			return ((IntegerNode2) node).value;
		}
		return node instanceof ValueNode && ((ValueNode) node).value instanceof Integer ? (Integer) ((ValueNode) node).value : defaultValue;
	}

	/**
	 * The string parameter with this key, or the default when the struct does not have it.
	 */
	String getStringParam(int key, String defaultValue, byte guard) {
		if (this.params == null) {
			return defaultValue;
		}
		LinkedNode node = this.params.findNode((long) key);
		return node instanceof ValueNode && ((ValueNode) node).value instanceof String ? (String) ((ValueNode) node).value : defaultValue;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}
}
