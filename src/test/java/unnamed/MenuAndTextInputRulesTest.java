package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules the interface job rests on, headless and without a server: the right-click menu's
 * entries (GameMenu with the tree's addChatMessage/resetChatBuffer) and its geometry (the lines
 * drawChatPanel draws), the text input's editing through the tree's TextInputController
 * and TextField (keys in the client's own key codes), and which keys reach the components' key
 * listeners.
 */
class MenuAndTextInputRulesTest {

	static Actor3 component(int type, int packed, int contentType) {
		Actor3 component = new Actor3();
		component.type = type * 677044773;
		component.id = packed * 403660499;
		component.contentType = contentType * -682472159;
		return component;
	}

	@Test
	void menuEntriesOrderWalkRuleAndLines() {
		Actor3 view = component(Actor3.TYPE_LAYER, 1 << 16 | 1, 1337);
		Actor3 layer = component(Actor3.TYPE_LAYER, 1 << 16 | 8, 0);
		Actor3 button = component(Actor3.TYPE_TEXT, 2 << 16 | 3, 0);
		button.actions = new String[] {"Press", null, "Third"};
		button.name = "Button";

		// only the view and an empty layer over it: walk here on top of Cancel
		GameInterfaces.hovered.clear();
		GameInterfaces.hovered.add(view);
		GameInterfaces.hovered.add(layer);
		GameMenu.build();
		assertEquals(2, GameMenu.count());
		assertEquals(Strings.defaultName, client.chatNames[0]);
		assertEquals(GameMenu.CANCEL_OPCODE, client.chatTypes[0]);
		assertEquals(GameMenu.WALK_OPCODE, client.entryOpcodes[1], "the walk entry, read through the acting arrays");

		// a component drawn over the view: no walk; its ops with op 1 on top, unused ops left out
		GameInterfaces.hovered.add(button);
		GameMenu.build();
		assertEquals(3, GameMenu.count());
		assertEquals("Third", client.entryActions[1]);
		assertEquals(3, client.entryIdentifiers[1]);
		assertEquals("Press", client.entryActions[2]);
		assertEquals(1, client.entryIdentifiers[2], "op 1 is the top entry (a left click's)");
		assertEquals(ResolvedBatch.COMPONENT_OP, client.entryOpcodes[2]);
		assertEquals(2 << 16 | 3, client.entryArguments2[2]);
		assertEquals(-1, client.entryArguments1[2], "no child index");
		assertTrue(GameMenu.lineText(2).startsWith("Press ") && GameMenu.lineText(2).contains("Button"));
		GameInterfaces.hovered.clear();

		// placed inside the canvas; each line is hit where drawChatPanel draws it, top line = last entry
		GameMenu.place(760, 500, 100, GameMenu.LINE_HEIGHT * 3 + GameMenu.TITLE_HEIGHT, 765, 503);
		int left = LocalRegion.instanceCount * 1542107475;
		int top = Buffer.panelY * 1949191081;
		assertEquals(665, left);
		assertEquals(503 - 67, top);
		assertEquals(2, GameMenu.lineAt(left + 5, top + 31 - 5));
		assertEquals(0, GameMenu.lineAt(left + 5, top + 31 + 2 * 15 - 5));
		assertEquals(-1, GameMenu.lineAt(left + 5, top + 10), "the title is no line");
		assertEquals(-1, GameMenu.lineAt(left - 1, top + 31 - 5), "left of the menu");
		assertTrue(GameMenu.near(left - GameMenu.MARGIN, top));
		assertFalse(GameMenu.near(left - GameMenu.MARGIN - 1, top));
		GameMenu.close();
		assertFalse(client.menuOpen);
	}

	/** A font whose characters are all 6 wide (metrics: 256 widths, then the ascent). */
	static BitmapFont font() {
		byte[] metrics = new byte[257];
		java.util.Arrays.fill(metrics, (byte) 6);
		metrics[256] = 10;
		return new BitmapFont(metrics);
	}

	static void press(TextInputController input, int key) {
		input.matchesValue(key, 2108130536);
	}

	static void release(TextInputController input, int key) {
		input.matchesOtherValue(key, 2132067941);
	}

	static void type(TextInputController input, String text) {
		for (char c : text.toCharArray()) {
			input.matchesCharacter(c, (byte) -71);
		}
	}

	static String text(TextField field) {
		return field.getTextBufferC().toText(1754226121);
	}

	@Test
	void textInputEditingSelectionEnterAndFocus() {
		Actor3 component = component(Actor3.TYPE_TEXT_INPUT, 2 << 16 | 6, 0);
		component.initInputState((byte) 0);
		Object[] focusScript = {725};
		Object[] enterScript = {726};
		component.focusEntry.arguments = focusScript;
		component.focusEntry.enterArgs = enterScript;
		TextField field = component.textField;
		TextInputController input = new TextInputController();
		client.eventQueue.clearAll();

		// taking the focus queues the focus script and starts the editing
		input.setTarget(component, (byte) -1);
		assertSame(focusScript, ((ScriptEvent) client.eventQueue.takeFirst()).arguments);
		assertTrue(field.isEditing(0));
		input.setTarget(component, (byte) -1);
		assertNull(client.eventQueue.takeFirst(), "focusing the focused input again queues nothing");
		// without content (no font yet) nothing is typed
		type(input, "zz");
		assertEquals("", text(field));
		field.replaceContent(font(), (byte) 7);

		type(input, "abc");
		press(input, 85);
		assertEquals("ab", text(field), "Backspace");
		press(input, 81);
		press(input, 96);
		release(input, 81);
		assertEquals("b", field.getSelectedSegment((byte) 0).getText(-418333105), "Shift+Left selects");
		press(input, 82);
		press(input, 48);
		release(input, 82);
		assertEquals("ab", field.getSelectedSegment((byte) 0).getText(-418333105), "Ctrl+A selects all");

		// a blocked key is not acted on
		component.keyBindings.blockKey(85);
		press(input, 97);
		press(input, 85);
		assertEquals("ab", text(field));

		// Enter without a layout width is a new line; with one it runs the enter script and ends the editing
		press(input, 84);
		assertEquals("ab\n", text(field));
		assertNull(client.eventQueue.takeFirst());
		field.setLayoutWidthC(1, 1715771131);
		press(input, 84);
		assertSame(enterScript, ((ScriptEvent) client.eventQueue.takeFirst()).arguments);
		assertSame(focusScript, ((ScriptEvent) client.eventQueue.takeFirst()).arguments, "losing the focus runs the focus script");
		assertNull(input.getTarget());
		assertFalse(field.isEditing(0));
		type(input, "x");
		assertEquals("ab\n", text(field), "no target, no typing");
	}

	@Test
	void homeAndEndGoToTheLineEndsCtrlToTheTextEnds() {
		Actor3 component = component(Actor3.TYPE_TEXT_INPUT, 2 << 16 | 7, 0);
		component.initInputState((byte) 0);
		TextField field = component.textField;
		TextInputController input = new TextInputController();
		input.setTarget(component, (byte) -1);
		field.replaceContent(font(), (byte) 7);
		type(input, "ab");
		press(input, 84);
		type(input, "cd");
		press(input, 102);
		type(input, "x");
		press(input, 103);
		type(input, "y");
		press(input, 82);
		press(input, 102);
		release(input, 82);
		type(input, "w");
		press(input, 82);
		press(input, 103);
		release(input, 82);
		type(input, "z");
		assertEquals("wab\nxcdyz", text(field));
	}

	static Actor3 child(int type, int packed, Actor3 parent, Object[] keyListener) {
		Actor3 component = component(type, packed, 0);
		component.parentId = (parent == null ? -1 : parent.id * -917460645) * 1949094067;
		component.isModern = true;
		component.onKeyListener = keyListener;
		return component;
	}

	/**
	 * The components' key listeners (K7): the keys that no text input takes are kept in game
	 * only, and each goes, in order, to every shown component with a key listener that is no text
	 * input, with its code and character as the script's event arguments.
	 */
	@Test
	void keyListenersGetTheKeysNoTextInputTakes() {
		Object[] listener = {727, ScriptStack.ARG_KEY_CODE, ScriptStack.ARG_KEY_CHAR};
		Actor3 layer = child(Actor3.TYPE_LAYER, 1 << 16, null, null);
		Actor3 text = child(Actor3.TYPE_TEXT, 1 << 16 | 1, layer, listener);
		Actor3 hiddenLayer = child(Actor3.TYPE_LAYER, 1 << 16 | 2, null, null);
		hiddenLayer.hidden = true;
		Actor3 underHidden = child(Actor3.TYPE_TEXT, 1 << 16 | 3, hiddenLayer, listener);
		Actor3 input = child(Actor3.TYPE_TEXT_INPUT, 1 << 16 | 4, layer, listener);
		input.initInputState((byte) 0);
		Actor3 silent = child(Actor3.TYPE_TEXT, 1 << 16 | 5, layer, null);
		Actor3[] widgets = {layer, text, hiddenLayer, underHidden, input, silent};
		List<Actor3> listening = new ArrayList<>();
		GameInterfaces.findKeyListeners(widgets, -1, listening);
		assertEquals(List.of(text), listening, "shown, with a listener, no text input");

		client.gameState = 10 * -1535159209;
		assertFalse(GameInterfaces.KEYS.matchesValue(34, 2108130536));
		assertEquals(0, GameInterfaces.keyCount, "out of the game no key is kept");
		client.gameState = 30 * -1535159209;
		// no text input has the focus: the press and the character go on
		assertFalse(GameInterfaces.KEYS.matchesValue(34, 2108130536));
		assertFalse(GameInterfaces.KEYS.matchesCharacter('e', (byte) -71));
		// a focused input takes the keys its bindings take, not a blocked one
		GameInterfaces.textInput.setTarget(input, (byte) -1);
		assertTrue(GameInterfaces.KEYS.matchesValue(35, 2108130536), "the input takes the press");
		input.keyBindings.blockKey(1);
		assertFalse(GameInterfaces.KEYS.matchesValue(1, 2108130536), "a blocked key goes on");
		GameInterfaces.textInput.detachTarget((byte) 0);
		client.eventQueue.clearAll();

		GameInterfaces.queueKeyEvents(listening);
		int[][] expected = {{34, 0}, {-1, 'e'}, {1, 0}};
		for (int[] key : expected) {
			ScriptEvent event = (ScriptEvent) client.eventQueue.takeFirst();
			assertSame(text, event.source);
			assertSame(listener, event.arguments);
			assertEquals(key[0], ScriptStack.eventValue(event, ScriptStack.ARG_KEY_CODE));
			assertEquals(key[1], ScriptStack.eventValue(event, ScriptStack.ARG_KEY_CHAR));
		}
		assertNull(client.eventQueue.takeFirst(), "one event per key");
		GameInterfaces.queueKeyEvents(listening);
		assertNull(client.eventQueue.takeFirst(), "the keys go once");

		GameInterfaces.KEYS.matchesValue(34, 2108130536);
		GameInterfaces.outOfGame();
		assertEquals(0, GameInterfaces.keyCount, "leaving the game forgets the kept keys");
	}
}
