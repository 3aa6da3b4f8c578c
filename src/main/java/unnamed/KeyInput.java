package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keyboard listener of the canvas. AWT key events become key events of the game (ObjectCache:
 * 1 pressed, 2 released, 3 typed character, 4 focus) in the game's own key codes; once per
 * cycle they are handed to every registered key listener, the game's key queue first.
 */
public final class KeyInput implements java.awt.event.KeyListener, FocusListener {

	/** The game's key listeners. */
	static final List<KeyListener> listeners = new CopyOnWriteArrayList<>();

	/** Game key code for each AWT key code below 256, -1 for keys the game ignores. */
	static final int[] CODES = new int[256];

	static {
		// Codes left at -1 are dropped by codeOf's callers.
		java.util.Arrays.fill(CODES, -1);
		// F1-F12
		for (int i = 0; i < 12; ++i) {
			CODES[KeyEvent.VK_F1 + i] = 1 + i;
		}
		CODES[KeyEvent.VK_ESCAPE] = 13;
		// the digit row, 1 to 9 then 0, with minus and equals
		for (int i = 1; i <= 9; ++i) {
			// The digits 1 to 9 map to 16..24, and 0 follows at 25.
			CODES[KeyEvent.VK_0 + i] = 15 + i;
		}
		CODES[KeyEvent.VK_0] = 25;
		CODES[KeyEvent.VK_MINUS] = 26;
		CODES[KeyEvent.VK_EQUALS] = 27;
		CODES[KeyEvent.VK_BACK_QUOTE] = 28;
		// the three letter rows, left to right, start at 32, 48 and 64
		mapRow("QWERTYUIOP", 32);
		CODES[KeyEvent.VK_OPEN_BRACKET] = 42;
		CODES[KeyEvent.VK_CLOSE_BRACKET] = 43;
		mapRow("ASDFGHJKL", 48);
		CODES[KeyEvent.VK_SEMICOLON] = 57;
		CODES[KeyEvent.VK_QUOTE] = 58;
		mapRow("ZXCVBNM", 64);
		CODES[KeyEvent.VK_COMMA] = 71;
		CODES[KeyEvent.VK_PERIOD] = 72;
		CODES[KeyEvent.VK_SLASH] = 73;
		CODES[KeyEvent.VK_BACK_SLASH] = 74;
		CODES[KeyEvent.VK_TAB] = 80;
		CODES[KeyEvent.VK_SHIFT] = 81;
		CODES[KeyEvent.VK_CONTROL] = 82;
		CODES[KeyEvent.VK_SPACE] = 83;
		CODES[KeyEvent.VK_ENTER] = 84;
		CODES[KeyEvent.VK_BACK_SPACE] = 85;
		CODES[KeyEvent.VK_ALT] = 86;
		CODES[KeyEvent.VK_META] = 87;
		CODES[KeyEvent.VK_LEFT] = 96;
		CODES[KeyEvent.VK_RIGHT] = 97;
		CODES[KeyEvent.VK_UP] = 98;
		CODES[KeyEvent.VK_DOWN] = 99;
		CODES[KeyEvent.VK_INSERT] = 100;
		CODES[KeyEvent.VK_DELETE] = 101;
		CODES[KeyEvent.VK_HOME] = 102;
		CODES[KeyEvent.VK_END] = 103;
		CODES[KeyEvent.VK_PAGE_UP] = 104;
		CODES[KeyEvent.VK_PAGE_DOWN] = 105;
	}

	static void mapRow(String letters, int first) {
		for (int i = 0; i < letters.length(); ++i) {
			// A letter's char is used as the index because AWT's VK codes for A-Z equal the
			// uppercase characters. 'Q' gets 32 and 'P' gets 41.
			CODES[letters.charAt(i)] = first + i;
		}
	}

	private final ArrayDeque<ObjectCache> events = new ArrayDeque<>();

	KeyInput(KeyListener first) {
		// listeners is static and shared by every KeyInput. Each new KeyInput appends its
		// listener, so listeners added earlier are served first.
		listeners.add(first);
	}

	/**
	 * The game key code of an AWT event, -1 when the game has none.
	 */
	static int codeOf(KeyEvent event) {
		int code = event.getKeyCode();
		// AWT key codes can be 256 or more; those codes get -1.
		return code >= 0 && code < CODES.length ? CODES[code] : -1;
	}

	private synchronized void add(int mode, int index) {
		// At most 128 events wait between dispatches; any more are lost until the queue is
		// drained.
		if (events.size() < 128) {
			events.addLast(new ObjectCache(mode, index));
		}
	}

	/** Drops the events gathered since the last cycle (GameInterfaces.FOCUS.flushInput). */
	synchronized void drop() {
		events.clear();
	}

	/**
	 * Hands the events gathered since the last cycle to the listeners, in order.
	 */
	void dispatch() {
		while (true) {
			ObjectCache event;
			// The lock is held only to take one event, so the AWT thread can keep adding while
			// listeners run. Events added during dispatch are handed out in this same call.
			synchronized (this) {
				event = events.pollFirst();
			}
			if (event == null) {
				return;
			}
			// Every listener gets every event whatever it returns. The copy-on-write list lets
			// listeners be added during this loop.
			for (KeyListener listener : listeners) {
				event.applyAction(listener, 0);
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent event) {
		int code = codeOf(event);
		if (code >= 0) {
			add(1, code);
		}
		// The event is consumed even when the game has no code for it.
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {
		int code = codeOf(event);
		if (code >= 0) {
			add(2, code);
		}
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event) {
		char c = event.getKeyChar();
		// Control characters and DEL are not queued; the character itself is queued as the index.
		if (c != KeyEvent.CHAR_UNDEFINED && c >= ' ' && c != 127) {
			add(3, c);
		}
		event.consume();
	}

	@Override
	public void focusGained(FocusEvent event) {
		// Index 1 means focus was gained and 0 that it was lost.
		add(4, 1);
	}

	@Override
	public void focusLost(FocusEvent event) {
		add(4, 0);
	}
}
