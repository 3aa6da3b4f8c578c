package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import net.runelite.rs.api.RSMouseHandler;

/**
 * Mouse listener of the canvas. AWT events land in volatile fields; once per game cycle poll()
 * hands them to the game (InputState, kept encoded) so a cycle sees one consistent state.
 * Buttons: 1 left, 2 right, 4 middle.
 */
public final class MouseInput implements MouseListener, MouseMotionListener, FocusListener, RSMouseHandler {

	/** Where the pointer is, -1 when outside the canvas. */
	volatile int x = -1;
	volatile int y = -1;
	/** Buttons held now. */
	volatile int heldButton;
	/** The press not yet handed to the game. */
	volatile int pressedButton;
	volatile int pressedX;
	volatile int pressedY;
	/** The last press handed to the game. */
	volatile int lastButton;
	volatile int lastPressedX;
	volatile int lastPressedY;
	/** Time of the last event. */
	volatile long lastMoveMillis;

	/**
	 * Hands the state gathered since the last cycle to the game.
	 */
	void poll() {
		int mouseX = x;
		int mouseY = y;
		InputState.mouseX = mouseX * -1550273687;
		InputState.mouseY = mouseY * 1447322039;
		int button = pressedButton;
		InputState.clickButton = button * 275430623;
		InputState.clickX = pressedX * -723528235;
		InputState.clickY = pressedY * -1954575083;
		// Only a real press replaces the last press, so it survives cycles without clicks.
		if (button != 0) {
			lastButton = button;
			lastPressedX = pressedX;
			lastPressedY = pressedY;
		}
		// Cleared once handed over, so the same press is not handed to the game in a later cycle.
		pressedButton = 0;
		// the button held now (4: the middle button drags the camera, CameraController)
		ArchiveConfig.inputMode = heldButton * -70633489;
	}

	static int buttonOf(MouseEvent event) {
		// A click with meta held counts as right (2), whatever the physical button.
		if (event.getButton() == MouseEvent.BUTTON3 || event.isMetaDown()) {
			return 2;
		}
		if (event.getButton() == MouseEvent.BUTTON2) {
			return 4;
		}
		return 1;
	}

	@Override
	public synchronized void mousePressed(MouseEvent event) {
		x = event.getX();
		y = event.getY();
		pressedX = x;
		pressedY = y;
		int button = buttonOf(event);
		pressedButton = button;
		heldButton = button;
		lastMoveMillis = System.currentTimeMillis();
		event.consume();
	}

	@Override
	public synchronized void mouseReleased(MouseEvent event) {
		heldButton = 0;
		lastMoveMillis = System.currentTimeMillis();
		event.consume();
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		// Press and release already record the state, so a click adds nothing.
		event.consume();
	}

	@Override
	public synchronized void mouseEntered(MouseEvent event) {
		// Entering and dragging only update the position and time, as a move does.
		mouseMoved(event);
	}

	@Override
	public synchronized void mouseExited(MouseEvent event) {
		// -1 marks the pointer as outside; the last position at the edge is not kept.
		x = -1;
		y = -1;
		lastMoveMillis = System.currentTimeMillis();
	}

	@Override
	public synchronized void mouseDragged(MouseEvent event) {
		mouseMoved(event);
	}

	@Override
	public synchronized void mouseMoved(MouseEvent event) {
		x = event.getX();
		y = event.getY();
		lastMoveMillis = System.currentTimeMillis();
	}

	@Override
	public void focusGained(FocusEvent event) {
		heldButton = 0;
	}

	@Override
	public synchronized void focusLost(FocusEvent event) {
		// A release while unfocused may never arrive, so held and pending buttons are dropped
		// here.
		heldButton = 0;
		pressedButton = 0;
	}

	@Override
	public int getLastButton() {
		return lastButton;
	}

	@Override
	public void setLastButtonVolatile(int button) {
		lastButton = button;
	}
}
