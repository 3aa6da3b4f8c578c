package unnamed;

/**
 * Script ops 1700-1702: the item getters of ScriptOps on the active (flag) or default component.
 */
public class FrameModeTable {

	FrameModeTable() {
	}

	/** Returns 1 when the op was handled, 2 otherwise; the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		// The item getter gets opcode - 1700, so ops 1700-1702 become 0-2; flag picks the active
		// component over the default one.
		return ScriptOps.itemOp(opcode - 1700, ScriptOps.targetComponent(opcode, flag));
	}
}
