package unnamed;

/**
 * Script ops on a component's item (the 1700s on the active component through
 * FrameModeTable.runScriptOp, the 2700s here on a component whose packed id is popped), and the
 * helpers the component op groups share: finding the component an op acts on and reading a
 * listener from the stacks.
 */
public class ScriptOps {

	ScriptOps() {
	}

	/**
	 * The component an op of a component group acts on: from opcode 2000 up the one whose packed
	 * id is on the int stack (popped), otherwise the active component (flag) or the default one.
	 */
	static Actor3 targetComponent(int opcode, boolean flag) {
		if (opcode >= 2000) {
			// Pops the packed id, so these ops take one more int from the stack than those below
			// 2000.
			return ArchiveFileLoader.sharedCache.getWidgetByPacked(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], 0);
		}
		return flag ? ScriptStack.activeComponent : ModeType.defaultComponent;
	}

	/**
	 * Ops 2700-2702 on the component whose packed id is popped: push its item id, its item
	 * quantity, or its child index. Returns 1, or 2 for an opcode outside the group. The guard is
	 * unused.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		Actor3 component = targetComponent(opcode, flag);
		// 2700 maps to op 0, 2701 to 1, 2702 to 2; any other opcode still pops the component id
		// before returning 2.
		return itemOp(opcode - 2700, component);
	}

	/** Op n (0-2) of the item getters on component: 1 when handled, 2 otherwise. */
	static int itemOp(int op, Actor3 component) {
		int value;
		if (op == 0) {
			value = component.itemId * 826933799;
		} else if (op == 1) {
			// An empty slot (item -1) reports quantity 0 whatever itemQuantity holds.
			value = component.itemId * 826933799 == -1 ? 0 : component.itemQuantity * -1060107107;
		} else if (op == 2) {
			value = component.childIndex * -1764737119;
		} else {
			return 2;
		}
		ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = value;
		return 1;
	}

	/**
	 * Pops a listener set by a script: the argument types (a string, one character per argument,
	 * 's' for a string and anything else for an int), the arguments in that order (the last on top
	 * of the stacks), then the script id. A script id of -1 clears the listener (null).
	 */
	static Object[] popListener() {
		String types = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
		Object[] listener = new Object[types.length() + 1];
		// Popped from the last type character back, so listener[i] gets argument i, with ints and
		// strings each taken from their own stack; e.g. for "is" the string fills listener[2],
		// then an int fills listener[1].
		for (int i = types.length(); i >= 1; --i) {
			if (types.charAt(i - 1) == 's') {
				listener[i] = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
			} else {
				listener[i] = Integer.valueOf(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
			}
		}
		int script = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
		// The arguments are already popped, so clearing a listener still consumes them.
		if (script == -1) {
			return null;
		}
		listener[0] = Integer.valueOf(script);
		return listener;
	}

	/**
	 * Ops 7300-7499: this client defines none in this range, so each is unknown (2). The guard is
	 * unused.
	 */
	static int runSecondaryScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		return 2;
	}

	/**
	 * Script ops 3300-3304, on the client's state: 3300 pushes the client cycle; 3301 and 3302 pop
	 * a container id and a slot and push the item id (-1 for none) or the quantity in it; 3303
	 * pops a container id and an item id and pushes how many of the item it holds; 3304 pops a
	 * container id and pushes its number of slots (0 if there is none). Returns 1 when handled, 2
	 * otherwise; the guard is unused.
	 */
	static int runStateOp(int opcode, ScriptContext context, boolean flag, int guard) {
		int value;
		if (opcode == 3300) {
			value = client.cycle * -1387447217;
		} else if (opcode == 3301 || opcode == 3302 || opcode == 3303) {
			// Two slots at once (2 x 264064121): the container is the deeper value, the slot or
			// item id sits above it.
			ScriptStack.intStackPointer -= 528128242;
			int container = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
			int second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
			if (opcode == 3301) {
				value = ActionBase.lookupValue(container, second, -1391428116);
			} else if (opcode == 3303) {
				value = ValueTotals.sumValues(container, second, 2077460460);
			} else {
				IntValueTable table = (IntValueTable) IntValueTable.table.findNode((long) container);
				// A missing container or a slot outside it gives 0.
				value = table != null && second >= 0 && second < table.offsets.length ? table.offsets[second] : 0;
			}
		} else if (opcode == 3304) {
			IntValueTable table = (IntValueTable) IntValueTable.table.findNode((long) ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121]);
			value = table == null ? 0 : table.values.length;
		} else {
			return 2;
		}
		ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = value;
		return 1;
	}
}
