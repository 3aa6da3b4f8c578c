package unnamed;

import java.applet.Applet;

import net.runelite.rs.api.RSClient;

/**
 * Handles on the running client, and the icon kinds (one instance each) that category types
 * refer to.
 */
public final class ClientHolder {

	/**
	 * Indexes run 0 to 6 in declaration order; a new kind would take the next free index.
	 */
	public static final ClientHolder ICON_FIRST = new ClientHolder(0);
	public static final ClientHolder ICON_SECOND = new ClientHolder(1);
	public static final ClientHolder ICON_THIRD = new ClientHolder(2);
	public static final ClientHolder ICON_FOURTH = new ClientHolder(3);
	public static final ClientHolder ICON_FIFTH = new ClientHolder(4);
	public static final ClientHolder ICON_SIXTH = new ClientHolder(5);
	public static final ClientHolder ICON_SEVENTH = new ClientHolder(6);

	/** The running client (the main object). */
	public static client instance;
	/** The same object, as the host sees it. */
	public static RSClient client;
	/** The same object, as the owner of clipboard requests. */
	public static Object clientInstance;
	/** The web page's applet when the game runs inside one; null in a desktop window. */
	public static Applet applet;
	/** Told of component moves and resizes (the running client, which tells the host). */
	public static WidgetObserver widgetObserver;

	/** The icon index of this kind. */
	final int index;

	ClientHolder(int index) {
		this.index = index;
	}

	/**
	 * True when x, y lies inside the loaded scene on a valid plane.
	 */
	public static boolean inBounds(int plane, int x, int y, int guard) {
		// The loaded scene is 104 by 104 tiles on planes 0 to 3. The guard is unused.
		return plane >= 0 && plane < 4 && x >= 0 && y >= 0 && x < 104 && y < 104;
	}

	/**
	 * Clears the start-up progress, as the loading restarts after the caches were reopened.
	 */
	public static void reset(int guard) {
		// The label and index go back to the starting text before loading is flagged, so the
		// restarted load shows from its first step.
		CurveUtil.setLabelAndIndex(0, unnamed.client.STARTING, (byte) 0);
		unnamed.client.loading = true;
	}

	/**
	 * Script ops 1200-1202 (on the active or default component) and 2200-2202 (on a component
	 * whose packed id is popped first): 1200 shows an item (item id and quantity popped, id -1
	 * for none), 1201 a model of an npc definition (id popped), 1202 the local player's model.
	 * Returns 1 when handled, 2 otherwise; the guard is unused.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		// Folds both ranges onto 0 to 2. For example, 2201 % 1000 - 200 = 1 and 1201 % 1000 - 200
		// = 1.
		int op = opcode % 1000 - 200;
		if (op < 0 || op > 2) {
			return 2;
		}
		// For 2200-2202 the packed component id is popped here, before the op's own values are
		// read.
		Actor3 component = ScriptOps.targetComponent(opcode, flag);
		if (op == 0) {
			// Pops two values: the item id sits at the new top and the quantity just above it.
			ScriptStack.intStackPointer -= 528128242;
			int item = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
			int quantity = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
			component.itemId = item * -2037035625;
			// An empty slot (id -1) keeps quantity 0, whatever quantity was popped.
			component.itemQuantity = (item == -1 ? 0 : quantity) * -433137227;
		} else if (op == 1) {
			// Model type 2 shows an npc definition's model, whose id comes off the stack.
			component.modelType = 2 * 1081823171;
			component.modelId = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] * -1657702249;
		} else {
			// Model type 5 shows the local player's model, which needs no id.
			component.modelType = 5 * 1081823171;
			component.modelId = 0;
		}
		ItemComparator.markIfCurrent(component, (byte) 0);
		return 1;
	}
}
