package unnamed;

/**
 * A varbit definition (config group 14): bits lowBit..highBit of the varp varpIndex. Decoded from
 * opcode 1 (varp short, low bit byte, high bit byte), ended by 0. The class also holds a few
 * statics named through it: the scripted camera's focus x, the world map's area data archive, the
 * saved-varps flag and the factory of the config fetchers' helper.
 */
public class ConfigDefinition extends LinkedDualNode {

	/** Config archive (group 14) and the decoded definitions by id. */
	static Archive archive;
	/**
	 * Holds at most 64 decoded definitions.
	 */
	static LruCache cache = new LruCache(64);
	/** Tile x the scripted camera looks at; read x-6828353 (scaled to scene units by the camera). */
	static int focusX;
	/** True while varps changed since they were last written out. */
	static boolean dirty;
	/** Archive of the world map's area data. */
	static Archive sharedData;

	/** Varp holding the bits; read x-781395907. */
	int varpIndex;
	/** First and last bit; read x-738763001 and x-969479853. */
	int lowBit;
	int highBit;

	ConfigDefinition() {
	}

	/** Reads opcodes until 0. */
	void decode(Buffer3 buffer, byte guard) {
		while (true) {
			// Opcode 0 ends the definition; opcode 1 carries all three fields at once.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				// Stored scaled; read the fields back with the multipliers named in their
				// comments.
				this.varpIndex = buffer.readUnsignedShort(0) * 2126282517;
				this.lowBit = buffer.readUnsignedByte(0) * -932847945;
				this.highBit = buffer.readUnsignedByte(0) * 516244187;
			}
		}
	}

	/** A new helper for a config fetcher. */
	static MathUtil createMath(short guard) {
		return new MathUtil();
	}

	/**
	 * Script ops 1600-1634: the component getters of ScriptOpHandler (2600-2634) on the active
	 * (flag) or default component, which is looked up by its packed id. Returns 1 when handled,
	 * 2 otherwise; the guard is unused.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		// The flag picks the active component; otherwise the default one is used.
		Actor3 component = flag ? ScriptStack.activeComponent : ModeType.defaultComponent;
		// Pushes the component's packed id, then runs op + 1000. For example, 1605 runs 2605,
		// which pops that id.
		ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.id * -917460645;
		return ScriptOpHandler.executeIntOp(opcode + 1000, context, flag, (byte) 0);
	}
}
