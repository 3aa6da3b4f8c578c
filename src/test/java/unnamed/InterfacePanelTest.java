package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.ClientDriver.waitFor;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import standin.GameContent;
import standin.InterfaceContent;

/**
 * The interface panel from the login: the session opens the panel (IF_OPENSUB) in the
 * game frame; the button's load script has set its text; a left click runs its op 1 (the op
 * script changes the text, the server logs the button packet); a right click opens the menu with
 * the button's ops and Cancel, and a line runs its op; the text input takes the focus, is edited
 * by a mouse drag (selects) and keys (Backspace, Shift+Left selects) and Enter runs its script; a key pressed with no input
 * focused runs the status' key listener with its code and character; a script past the op limit
 * and one with an unknown opcode are stopped and logged while the client goes on; the Close op
 * (script op 3103) closes the panel. All through the client's own mouse and key listeners.
 */
class InterfacePanelTest {

	/** Where a panel component's centre is on the canvas (the panel sits at X, Y in the frame). */
	static int centreX(Actor3 component) {
		// The panel sits at X, Y; the component's relative position and half its width (rounded
		// down) are added to it.
		return InterfaceContent.X + component.relativeX * 717289299 + component.width * 671919047 / 2;
	}

	static int centreY(Actor3 component) {
		return InterfaceContent.Y + component.relativeY * 205750255 + component.height * -119051865 / 2;
	}

	static Actor3 panel(int file) {
		return ClientDriver.widget(InterfaceContent.component(file));
	}

	/** Opens the button's menu and clicks the line of the op. */
	static void chooseOp(ClientDriver driver, Actor3 button, String op) throws InterruptedException {
		driver.rightClick(centreX(button), centreY(button));
		waitFor(() -> client.menuOpen, "the menu opened");
		int[] line = ClientDriver.menuLine(op);
		driver.click(line[0], line[1]);
		waitFor(() -> !client.menuOpen, "the menu closed");
	}

	@Test
	void panelOpsMenuTextInputAndScriptErrors() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		try (ClientDriver driver = new ClientDriver()) {
			driver.logIn();
			// The panel is keyed by the game frame in the high 16 bits and the container in the
			// low 16.
			waitFor(() -> client.gameState * 277927783 == 30 && client.interfaceParents.get((long) (GameContent.GAME_FRAME << 16 | InterfaceContent.CONTAINER)) != null, "the panel opened");
			Actor3 button = panel(InterfaceContent.BUTTON);
			// The cycle is 0 until the button is drawn; waiting for it makes the clicks land on a
			// laid-out component.
			waitFor(() -> InterfaceContent.BUTTON_LOADED.equals(button.text) && button.cycle != 0, "the button's load script ran and the panel was drawn");

			driver.click(centreX(button), centreY(button));
			waitFor(() -> (InterfaceContent.PRESSED + 1).equals(button.text), "op 1 ran the op script");
			waitFor(() -> driver.serverLogged("button op1 component " + InterfaceContent.PANEL + ":" + InterfaceContent.BUTTON), "the server logged the button packet");

			driver.rightClick(centreX(button), centreY(button));
			waitFor(() -> client.menuOpen, "the menu opened");
			assertEquals(InterfaceContent.BUTTON_OPS.length + 1, GameMenu.count());
			assertEquals("Press", client.chatNames[GameMenu.count() - 1], "op 1 on top");
			assertEquals(Strings.defaultName, client.chatNames[0], "Cancel at the bottom");
			// A click at 5, 5 is off the menu, so it closes the menu and runs no op.
			driver.click(5, 5);
			waitFor(() -> !client.menuOpen, "a click elsewhere closes the menu");
			assertEquals(InterfaceContent.PRESSED + 1, button.text, "closing the menu ran nothing");
			Actor3 scroll = panel(InterfaceContent.SCROLL);
			chooseOp(driver, button, "Scroll");
			waitFor(() -> scroll.scrollY * 982634871 == InterfaceContent.LINE_STEP, "the Scroll op scrolled the layer");

			Actor3 input = panel(InterfaceContent.INPUT);
			Actor3 status = panel(InterfaceContent.STATUS);
			// a press before the text and a drag past its end select it all; typing replaces it
			int left = centreX(input) - input.width * 671919047 / 2;
			driver.game.mouse.mousePressed(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, left + 1, centreY(input), 1, false, MouseEvent.BUTTON1));
			waitFor(() -> GameInterfaces.textInput.getTarget() == input, "the press focused the input");
			// The drag moves in 40-pixel steps with 60 ms pauses, so the client's loop sees each
			// position.
			for (int x = left + 10; x < left + input.width * 671919047; x += 40) {
				driver.game.mouse.mouseDragged(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, centreY(input), 0, false));
				Thread.sleep(60);
			}
			driver.game.mouse.mouseReleased(new MouseEvent(driver.game.canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, left + input.width * 671919047 - 2, centreY(input), 1, false, MouseEvent.BUTTON1));
			waitFor(() -> InterfaceContent.INPUT_START.equals(input.textField.getSelectedSegment((byte) 0).getText(-418333105)), "the drag selected the text");
			driver.type(InterfaceContent.INPUT_START);
			waitFor(() -> InterfaceContent.INPUT_START.equals(input.textField.getTextBufferC().toText(1754226121)), "typing replaced the selection");
			// A click just inside the right edge puts the cursor after the text.
			driver.click(centreX(input) + input.width * 671919047 / 2 - 2, centreY(input));
			waitFor(() -> GameInterfaces.textInput.getTarget() == input && InterfaceContent.EDITING.equals(status.text), "the input took the focus");
			driver.type(" xy");
			// Backspace removes the typed y.
			driver.key(KeyEvent.VK_BACK_SPACE, KeyEvent.CHAR_UNDEFINED);
			waitFor(() -> (InterfaceContent.INPUT_START + " x").equals(input.textField.getTextBufferC().toText(1754226121)), "typed, then backspace");
			// Shift is held through the keyboard listener directly around the Left press, so Left
			// extends the selection by one character.
			driver.game.keyboard.keyPressed(new KeyEvent(driver.game.canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			driver.key(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
			driver.game.keyboard.keyReleased(new KeyEvent(driver.game.canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
			waitFor(() -> "x".equals(input.textField.getSelectedSegment((byte) 0).getText(-418333105)), "Shift+Left selected the last character");
			assertEquals(InterfaceContent.EDITING, status.text, "the keys the input took reached no key listener");
			driver.key(KeyEvent.VK_ENTER, '\n');
			waitFor(() -> (InterfaceContent.ENTERED + InterfaceContent.INPUT_START + " x").equals(status.text), "Enter ran the enter script");
			assertEquals(null, GameInterfaces.textInput.getTarget(), "Enter ends the editing");
			// no input has the focus: the status' key listener shows the press (code 34) and the character
			driver.key(KeyEvent.VK_E, 'e');
			waitFor(() -> (InterfaceContent.KEY_SHOWN + 34 + InterfaceContent.KEY_CHAR_SHOWN + (int) 'e').equals(status.text), "the key listener ran with the key");

			// Errors are captured from here, and the finally block restores the stream even if a
			// wait fails.
			System.setErr(new PrintStream(errors, true));
			chooseOp(driver, button, "Loop");
			chooseOp(driver, button, "Bad op");
			// Each press adds one to the text's count, so PRESSED + 2 shows op 1 still runs after
			// the two failed scripts.
			driver.click(centreX(button), centreY(button));
			waitFor(() -> (InterfaceContent.PRESSED + 2).equals(button.text), "the client goes on after the failed scripts");
			System.setErr(err);
			// The loop must be stopped at the 500000-op limit and named in the error.
			assertTrue(errors.toString().contains("script panel_loop") && errors.toString().contains("ran past 500000 ops"), "the op limit stopped the loop: " + errors);
			assertTrue(errors.toString().contains("unknown opcode " + InterfaceContent.UNKNOWN_OPCODE), "the unknown opcode was reported: " + errors);
			assertEquals(30, client.gameState * 277927783);

			chooseOp(driver, button, "Close");
			// Op 3103 removes the panel's entry from interfaceParents.
			waitFor(() -> client.interfaceParents.get((long) (GameContent.GAME_FRAME << 16 | InterfaceContent.CONTAINER)) == null, "op 3103 closed the modal panel");
		} finally {
			System.setErr(err);
		}
	}
}
