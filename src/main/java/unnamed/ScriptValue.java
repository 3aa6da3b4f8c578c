package unnamed;

/**
 * An enum definition: a map from int keys to int or string values with a default, read by script
 * ops 3400-3411. Key and value types are type characters ('i' int, 's' string, and the other
 * int-valued kinds). Definitions are group 8 of the config archive.
 *
 * <p>Encoding: a list of fields, each an opcode byte, ended by 0: 1 keyType (byte), 2 valueType
 * (byte), 3 defaultString (string), 4 defaultInt (int), 5 string entries (a short count, then per
 * entry an int key and a string), 6 int entries (a short count, then per entry an int key and an
 * int value).
 */
public class ScriptValue extends LinkedDualNode {

	static final int CONFIG_GROUP = 8;

	/** The config archive the definitions come from (set at start-up). */
	static Archive archive;
	/** Decoded definitions by id. */
	static LruCache cache = new LruCache(64);
	/** The language table of config group 54, made at config load. */
	static TextureSet textureSet;

	char keyType;
	char valueType;
	String defaultString = "null";
	/** Read ×117030055. */
	int defaultInt;
	/** Read ×-1901100175. */
	int entryCount;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	ScriptValue() {
	}

	/** The definition with the given id; an id without data gives an empty definition. */
	static ScriptValue lookup(int id, int guard) {
		// Every looked-up id is cached, including ids with no data, so a missing id is not fetched
		// again while it stays cached.
		ScriptValue cached = (ScriptValue) cache.get((long) id);
		if (cached != null) {
			return cached;
		}
		ScriptValue definition = new ScriptValue();
		// With no archive set, the result is an empty definition: both types 0, defaultString
		// "null", no entries.
		byte[] data = archive == null ? null : archive.getFile(CONFIG_GROUP, id, -1721014985);
		if (data != null) {
			definition.decode(new Buffer3(data));
		}
		cache.put(definition, (long) id);
		return definition;
	}

	void decode(Buffer3 buffer) {
		while (true) {
			// An opcode other than 0-6 reads no payload, and the loop goes straight on to the next
			// byte.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.keyType = (char) buffer.readUnsignedByte(0);
			} else if (opcode == 2) {
				this.valueType = (char) buffer.readUnsignedByte(0);
			} else if (opcode == 3) {
				this.defaultString = buffer.readString(0);
			} else if (opcode == 4) {
				// Stored multiplied; the read constant in the field comment undoes this, so the
				// two constants change together.
				this.defaultInt = buffer.readInt(0) * 1746938647;
			} else if (opcode == 5 || opcode == 6) {
				// The count is an unsigned short, so 0-65535. A later field 5 or 6 replaces keys
				// but leaves the other kind's values array as it was.
				int count = buffer.readUnsignedShort(0);
				this.entryCount = count * 1090444689;
				this.keys = new int[count];
				if (opcode == 5) {
					this.stringValues = new String[count];
				} else {
					this.intValues = new int[count];
				}
				for (int entry = 0; entry < count; ++entry) {
					this.keys[entry] = buffer.readInt(0);
					if (opcode == 5) {
						this.stringValues[entry] = buffer.readString(0);
					} else {
						this.intValues[entry] = buffer.readInt(0);
					}
				}
			}
		}
	}

	/** The number of entries; the guard is unused. */
	int getSize(int guard) {
		return this.entryCount * -1901100175;
	}
}
