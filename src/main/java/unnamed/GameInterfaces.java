package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The logged-in interfaces' work each cycle, which the main loop (client.updateGame) runs in game
 * state 30: the scripts that events queued (client.eventQueue: text input focus and enter,
 * layout changes, the key listeners of the shown components for the keys of the cycle), the
 * mouse over the open interfaces (which components are under it, for the
 * right-click menu, see GameMenu) and the text input the mouse clicks; and the opening and
 * closing of sub-interfaces (server packets IF_OPENSUB and IF_CLOSESUB, script op 3103).
 * <p>
 * The components under the mouse are found the way Skeleton.renderWidgetList draws them: a
 * component's position is its parent's plus its relative position, a layer's children move by
 * its scroll offset and are clipped to it, and a layer with a sub-interface open in it
 * (client.interfaceParents) holds that interface's root components. Later components lie on top.
 */
final class GameInterfaces {

	/** The key listener that edits the focused text input (it gets the canvas' key events first, through KEYS). */
	static final TextInputController textInput = new TextInputController();

	/**
	 * The interfaces' key listener (K7): each key event goes to the focused text input first; a
	 * press or a typed character that it does not take (no input has the focus, or its
	 * KeyBindings let the input go on: dispatchKey/dispatchChar answer false) is kept for the
	 * components' key listeners (queueKeyEvents), in game only. Kept as the game's key queue
	 * keeps them (InputQueue.pushChar): a press as its key code with char 0, a character as key
	 * code -1 with the character.
	 */
	static final KeyListener KEYS = new KeyListener() {
		@Override
		public boolean matchesValue(int keyCode, int guard) {
			// The text input sees the press first; only a press it leaves is kept, and keepKey
			// always answers false, so the result is the text input's alone.
			return textInput.matchesValue(keyCode, guard) || keepKey(keyCode, 0);
		}

		@Override
		public boolean matchesOtherValue(int keyCode, int guard) {
			// Releases and focus changes go to the text input only; the components' key listeners
			// get presses and characters, never releases.
			return textInput.matchesOtherValue(keyCode, guard);
		}

		@Override
		public boolean matchesCharacter(char c, byte guard) {
			return textInput.matchesCharacter(c, guard) || keepKey(-1, c);
		}

		@Override
		public boolean matchesFlag(boolean focused, int guard) {
			return textInput.matchesFlag(focused, guard);
		}
	};

	static {
		// Registered when this class is initialised, so the text input receives no key events
		// before GameInterfaces is first used.
		KeyInput.listeners.add(KEYS);
	}

	/** The keys of this cycle that no text input took (see KEYS): key codes and characters. */
	static final int[] keyCodes = new int[128];
	/**
	 * Parallel to keyCodes: entry i of both arrays is one key. A 129th key in one cycle is not
	 * kept (keepKey).
	 */
	static final int[] keyChars = new int[128];
	static int keyCount;

	/**
	 * The text input focus as script ops 1140 and 1141 reach it (client.inputSink), over
	 * textInput (C8). A text input that op 1140 gives the focus becomes the default one: a click
	 * on no text input gives the focus back to it rather than to none (the chat input).
	 */
	static final TextFieldFocus FOCUS = new TextFieldFocus() {
		@Override
		public void flushInput(byte guard) {
			ClientHolder.instance.keyboard.drop();
		}

		@Override
		public void onWidgetAction(Actor3 component, byte guard) {
			// Only a component with a text field takes the focus; for any other, the focus and the
			// default input stay as they were.
			if (component.getTextField(0) != null) {
				defaultInput = component;
				textInput.setTarget(component, (byte) -1);
			}
		}

		@Override
		public Actor3 getFocused(byte guard) {
			return textInput.getTarget();
		}
	};

	/** The text input that takes the focus back (see FOCUS), or null. */
	static Actor3 defaultInput;

	static {
		// Set at class initialisation, so script ops 1140 and 1141 reach FOCUS only once this
		// class has been loaded.
		client.inputSink = FOCUS;
	}

	/** Scripts run from the event queue in one cycle at most (a script may queue more). */
	static final int EVENTS_PER_CYCLE = 100;

	/** The components under the mouse in the last pass, bottom first, and where each was drawn. */
	static final List<Actor3> hovered = new ArrayList<>();
	static final List<int[]> hoveredAt = new ArrayList<>();
	/** The text input of the last left press and where it was drawn, while the button stays down. */
	static Actor3 pressedInput;
	static int[] pressedInputAt;

	private GameInterfaces() {
	}

	/**
	 * Queues the key listeners' events of the cycle's keys (queueKeyEvents), runs the queued
	 * script events, then the mouse's work on the interfaces and the menu (GameMenu.update) and
	 * a text input's drag (dragTextInput), then the events that work queued.
	 */
	static void update() {
		// Key events are queued before the first run, so the scripts for this cycle's keys run in
		// the same cycle. The mouse pass comes after, so interfaces those scripts open or close
		// already count for what is hovered.
		queueKeyEvents();
		runQueuedEvents();
		findHovered(InputState.mouseX * 1745816793, InputState.mouseY * -1780921337);
		GameMenu.update();
		dragTextInput();
		// Runs what the click queued, such as a text input's focus script, without waiting a
		// cycle.
		runQueuedEvents();
	}

	/**
	 * Out of the game (not yet in, or logged out): a text input that had the focus loses it and
	 * the events of the session left are dropped; the menu is closed.
	 */
	static void outOfGame() {
		// The queue is cleared only when an input had the focus; otherwise the queued events stay.
		if (textInput.getTarget() != null) {
			textInput.detachTarget((byte) 0);
			client.eventQueue.clearAll();
		}
		defaultInput = null;
		client.menuOpen = false;
		keyCount = 0;
	}

	/** Keeps a key for the key listeners while in game (KEYS); false: the key goes on. */
	static boolean keepKey(int keyCode, int keyChar) {
		// Keys are kept only in game state 30 and while there is room; a key past the 128th in a
		// cycle is dropped without notice.
		if (client.gameState * 277927783 == 30 && keyCount < keyCodes.length) {
			keyCodes[keyCount] = keyCode;
			keyChars[keyCount] = keyChar;
			++keyCount;
		}
		return false;
	}

	/**
	 * Queues, for each key kept this cycle (in order), an event for the key listener of every
	 * shown component that has one (not text inputs: theirs is their focus listener, FocusEntry),
	 * with the key code and character (ScriptStack's ARG_KEY_CODE and ARG_KEY_CHAR).
	 */
	static void queueKeyEvents() {
		if (keyCount == 0) {
			return;
		}
		List<Actor3> listening = new ArrayList<>();
		// With no root interface (-1), the list stays empty, and queueKeyEvents(listening) still
		// forgets the kept keys.
		int root = client.rootInterface * -1089260507;
		if (root != -1 && ArchiveFileLoader.sharedCache.loadGroup(root, -436634828)) {
			findKeyListeners(ArchiveFileLoader.sharedCache.widgets[root], -1, listening);
		}
		queueKeyEvents(listening);
	}

	/** Queues the events of the kept keys for the components (each key for all, key by key), then forgets the keys. */
	static void queueKeyEvents(List<Actor3> listening) {
		// Key by key: every listener gets the first key before any gets the second. 3 keys and 2
		// listeners queue 6 events.
		for (int key = 0; key < keyCount; ++key) {
			for (Actor3 component : listening) {
				ScriptEvent event = new ScriptEvent();
				event.source = component;
				event.typedKeyCode = keyCodes[key] * -1262894003;
				event.typedKeyChar = keyChars[key] * 1116014809;
				event.arguments = component.onKeyListener;
				client.eventQueue.linkLast(event);
			}
		}
		// Cleared even when no component listens, so keys never carry over into the next cycle.
		keyCount = 0;
	}

	/**
	 * The shown components of the list whose parent is parentId that have a key listener and are
	 * no text input, with those among their children and in the sub-interfaces open in their
	 * layers (the components findHovered walks, wherever the mouse is).
	 */
	static void findKeyListeners(Actor3[] widgets, int parentId, List<Actor3> listening) {
		// The clip is 0..0, which is empty and ignored here, so every shown listener is collected
		// wherever it is drawn.
		walkShown(widgets, parentId, 0, 0, 0, 0, 0, 0, (widget, drawX, drawY, left, top, right, bottom) -> {
			if (widget.onKeyListener != null && widget.type * 977562029 != Actor3.TYPE_TEXT_INPUT) {
				listening.add(widget);
			}
		});
	}

	/** Runs the scripts of the queued events (EventBus.dispatch, GameUtils.applyMovementStep). */
	static void runQueuedEvents() {
		// At most 100 scripts per call; the rest wait for the next call. update calls this twice,
		// so up to 200 run in a cycle.
		for (int count = 0; count < EVENTS_PER_CYCLE; ++count) {
			ScriptEvent event = (ScriptEvent) client.eventQueue.takeFirst();
			if (event == null) {
				return;
			}
			ScriptStack.runScript(event, 500000, 475000, 0);
		}
	}

	/**
	 * Opens interface id in the layer parent (packed id) with the given type (0 modal, 1
	 * overlay, 3 modal too); whatever was open there is closed first (its group kept when it is
	 * the same interface).
	 */
	static void openSub(int parent, int id, int type) {
		InterfaceNode open = (InterfaceNode) client.interfaceParents.get((long) parent);
		if (open != null) {
			// The group is unloaded only when a different interface replaces it; reopening the
			// same id keeps it loaded.
			close(open, open.interfaceId * -1605215703 != id);
		}
		SoundRequest.requestSound(parent, id, type, 0);
	}

	/** Closes the sub-interface open in the layer parent, if any. */
	static void closeSub(int parent) {
		InterfaceNode open = (InterfaceNode) client.interfaceParents.get((long) parent);
		if (open != null) {
			close(open, true);
		}
	}

	/**
	 * Closes every modal sub-interface (type 0 or 3): what script op 3103 asks for, done once
	 * the script has ended (ScriptStack.runScript).
	 */
	static void closeModal() {
		// Nodes are collected first and closed after the iteration, so nothing closes while the
		// table's iterator is running.
		List<InterfaceNode> modal = new ArrayList<>();
		for (Iterator iterator = client.interfaceParents.iterator(); iterator.hasNext(); ) {
			InterfaceNode node = (InterfaceNode) iterator.next();
			int mode = node.getModalMode();
			if (mode == 0 || mode == 3) {
				modal.add(node);
			}
		}
		for (InterfaceNode node : modal) {
			close(node, true);
		}
	}

	/**
	 * Closes an open sub-interface (SecureRandomLoader.closeInterfaceSlot); a text input of it
	 * that has the focus loses it first.
	 */
	static void close(InterfaceNode node, boolean unload) {
		Actor3 focused = textInput.getTarget();
		// id >> 16 is the interface part of a packed component id: (200 << 16) | 5 belongs to
		// interface 200.
		if (focused != null && focused.id * -917460645 >> 16 == node.interfaceId * -1605215703) {
			textInput.detachTarget((byte) 0);
		}
		if (defaultInput != null && defaultInput.id * -917460645 >> 16 == node.interfaceId * -1605215703) {
			defaultInput = null;
		}
		SecureRandomLoader.closeInterfaceSlot(node, unload, 1748385796);
	}

	/**
	 * Finds the components under the point (x, y) in the open interfaces, the root interface's
	 * and those open in its layers.
	 */
	static void findHovered(int x, int y) {
		// Cleared even when nothing can be walked, so without a root interface or renderer nothing
		// is hovered and the menu gets no component entries.
		hovered.clear();
		hoveredAt.clear();
		int root = client.rootInterface * -1089260507;
		if (root != -1 && GameEngine.renderer != null && ArchiveFileLoader.sharedCache.loadGroup(root, -436634828)) {
			walkShown(ArchiveFileLoader.sharedCache.widgets[root], -1, 0, 0, GameEngine.renderer.getWidth(), GameEngine.renderer.getHeight(), 0, 0, (widget, drawX, drawY, left, top, right, bottom) -> {
				// right and bottom are exclusive. An empty clip, where right <= left, matches no
				// point.
				if (x >= left && x < right && y >= top && y < bottom) {
					hovered.add(widget);
					hoveredAt.add(new int[] {drawX, drawY});
				}
			});
		}
	}

	/** What a walk over the shown components does with each: where it is drawn, and its part within the clip. */
	interface ShownVisitor {
		void visit(Actor3 widget, int drawX, int drawY, int left, int top, int right, int bottom);
	}

	/**
	 * Visits the shown components of the list whose parent is parentId, drawn from the offset
	 * within the clip; their children and sub-interfaces likewise (as Skeleton.renderWidgetList
	 * draws them).
	 */
	static void walkShown(Actor3[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, ShownVisitor visitor) {
		for (Actor3 widget : widgets) {
			// A component skipped here is skipped together with its children and its
			// sub-interface.
			if (widget == null || widget.parentId * -573415813 != parentId || widget.isModern && PcmPlayer.isFlagSet(widget, 0)) {
				continue;
			}
			int drawX = widget.relativeX * 717289299 + offsetX;
			int drawY = widget.relativeY * 205750255 + offsetY;
			// The part inside the parent's clip may be empty or inverted. A child 50 wide at x
			// 120, in a clip ending at 100, gives left 120 and right 100.
			int left = Math.max(clipLeft, drawX);
			int top = Math.max(clipTop, drawY);
			int right = Math.min(clipRight, drawX + widget.width * 671919047);
			int bottom = Math.min(clipBottom, drawY + widget.height * -119051865);
			visitor.visit(widget, drawX, drawY, left, top, right, bottom);
			int type = widget.type * 977562029;
			if (type == Actor3.TYPE_LAYER || type == Actor3.TYPE_LAYER_CHILD) {
				int childX = drawX - widget.scrollX * -2065058739;
				int childY = drawY - widget.scrollY * 982634871;
				// Only a TYPE_LAYER also owns components of the same list by parentId; a
				// TYPE_LAYER_CHILD has only its children array.
				if (type == Actor3.TYPE_LAYER) {
					walkShown(widgets, widget.id * -917460645, left, top, right, bottom, childX, childY, visitor);
				}
				if (widget.children != null) {
					walkShown(widget.children, widget.id * -917460645, left, top, right, bottom, childX, childY, visitor);
				}
				InterfaceNode node = (InterfaceNode) client.interfaceParents.get((long) (widget.id * -917460645));
				if (type == Actor3.TYPE_LAYER && node != null && ArchiveFileLoader.sharedCache.loadGroup(node.interfaceId * -1605215703, -436634828)) {
					// A sub-interface's roots start at the layer's own position, not scrolled, but
					// they are clipped to the layer.
					walkShown(ArchiveFileLoader.sharedCache.widgets[node.interfaceId * -1605215703], -1, left, top, right, bottom, drawX, drawY, visitor);
				}
			}
		}
	}

	/** The topmost component under the mouse (last pass), or null. */
	static Actor3 topHovered() {
		return hovered.isEmpty() ? null : hovered.get(hovered.size() - 1);
	}

	/**
	 * A left click on a text input: it takes the focus (its focus script is queued) and the
	 * caret goes where the click was, the selection growing from the old caret when Shift is
	 * held. Returns false when the topmost component under the click is no text input: then a
	 * focused text input loses the focus, to the default text input if there is one (FOCUS).
	 */
	static boolean clickTextInput(int x, int y) {
		Actor3 top = topHovered();
		if (top == null || top.type * 977562029 != Actor3.TYPE_TEXT_INPUT || top.getTextField(0) == null) {
			// The default input keeps the focus through such a click; any other input loses it.
			if (textInput.getTarget() != null && textInput.getTarget() != defaultInput) {
				textInput.detachTarget((byte) 0);
			}
			// C8: the default text input (the chat's) takes the focus back
			if (defaultInput != null && textInput.getTarget() == null) {
				textInput.setTarget(defaultInput, (byte) -1);
			}
			return false;
		}
		// The draw position puts the press in the field's own coordinates: a click at x 130 on an
		// input drawn at 100 gives x 30.
		int[] at = hoveredAt.get(hovered.size() - 1);
		textInput.setTarget(top, (byte) -1);
		top.getTextField(0).handleMousePress(x - at[0], y - at[1], false, textInput.altDown, -297487825);
		ItemComparator.markIfCurrent(top, (byte) 0);
		pressedInput = top;
		pressedInputAt = at;
		return true;
	}

	/**
	 * Each cycle after a left press in a text input: while the button stays down and the input
	 * keeps the focus, the mouse position goes to its drag handling (the selection grows from the
	 * press in the unit the press chose); releasing the button ends it.
	 */
	static void dragTextInput() {
		if (pressedInput == null) {
			return;
		}
		// Once bit 0 of inputMode is clear or the focus has moved, the drag ends, even if both
		// come back later.
		if ((ArchiveConfig.inputMode * 61069071 & 1) == 0 || textInput.getTarget() != pressedInput) {
			pressedInput = null;
			return;
		}
		pressedInput.getTextField(0).handleDrag(InputState.mouseX * 1745816793 - pressedInputAt[0], InputState.mouseY * -1780921337 - pressedInputAt[1], 0);
	}
}
