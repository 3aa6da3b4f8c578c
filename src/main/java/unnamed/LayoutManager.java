package unnamed;

/**
 * Script ops 1400-1405 (on the active or default component) and 2400-2405 (on a component whose
 * packed id is popped first): set one of the component's listeners from the stacks (see
 * ScriptOps.popListener). 1400 op, 1401 event 0, 1402 event 1 (a sub-interface opened or
 * closed), 1403 moved or resized, 1404 a text input stops being edited, 1405 Enter in a text
 * input, 1406 a chat line arrived (GameChat.update).
 */
public class LayoutManager {

	/** The clan channel the clan script ops (ScriptOpcodes3, 3850s) act on, chosen by op 3850 or 3851. */
	static CalendarState activeComponent;

	/** The slot of client.calendarStates op 3851 chose (op 3859 kicks from it); stored slot * -84145261. */
	static int activeSlot;

	/** Archive 17 of the cache. */
	static ArchiveLoader layoutArchive;

	LayoutManager() {
	}

	/** Returns 1 when the op was handled, 2 otherwise; the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, int guard) {
		// The 1400s and 2400s both map to 0..6; for example 2403 gives 2403 % 1000 - 400 = 3. Op 6
		// (1406 or 2406) falls to the final else.
		int op = opcode % 1000 - 400;
		if (op < 0 || op > 6) {
			return 2;
		}
		// The target is resolved before the listener is popped, which is the stack order the ops
		// use.
		Actor3 component = ScriptOps.targetComponent(opcode, flag);
		Object[] listener = ScriptOps.popListener();
		if (op == 0) {
			component.onOpListener = listener;
		} else if (op == 1) {
			component.onClickArgs = listener;
		} else if (op == 2) {
			component.onHoverArgs = listener;
		} else if (op == 3) {
			component.destination = listener;
		} else if (op == 4) {
			component.onKeyListener = listener;
			// The focus entry is kept in step, so a text input already being edited uses the new
			// listener.
			if (component.focusEntry != null) {
				component.focusEntry.arguments = listener;
			}
		} else if (op == 5) {
			component.onEnterListener = listener;
			if (component.focusEntry != null) {
				component.focusEntry.enterArgs = listener;
			}
		} else {
			component.onChatListener = listener;
		}
		// Setting any of these listeners marks the component modern.
		component.isModern = true;
		return 1;
	}
}
