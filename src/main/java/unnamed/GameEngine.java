package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;

/**
 * The engine: owns the canvas and the input listeners, and runs the loop that calls the game's
 * cycle at 50 per second and draws once per loop. Subclasses supply setUp, doCycle and draw.
 */
public abstract class GameEngine extends Panel implements Runnable, FocusListener {

	/** Milliseconds per game cycle. */
	static final int CYCLE_MILLIS = 20;

	/** The archive of fonts (archive 13). */
	public static ArchiveLoader fontArchive;
	/** The archive cleared together with the definition caches. */
	public static Archive engineArchive;
	/** A spare 512 by 512 sprite for off-screen drawing. */
	public static Bitmap backBuffer;
	/** Directory of the preference files. */
	public static File preferencesDirectory = new File(System.getProperty("user.home"), ".gameclient");
	/** The raster the frame is drawn into. */
	public static AbstractRaster renderer;

	/** The canvas the frames are shown on. */
	protected GameCanvas canvas;
	/** The frame clock. */
	protected Clock clock;
	/** Mouse buttons and position. */
	protected MouseInput mouse;
	/** Keyboard, feeding the game's key queue. */
	protected KeyInput keyboard;
	/** Mouse wheel. */
	protected MouseWheelHandler wheel;
	/** Width and height of the game area. */
	protected int contentWidth = 765;
	protected int contentHeight = 503;
	/** Whether the canvas must be cleared before the next draw. */
	protected volatile boolean clearCanvas = true;
	/** Set to end the loop. */
	protected volatile boolean stopped;
	/** Where the game's time-history slots stand. */
	private int historySlot;
	private boolean started;

	protected GameEngine() {
	}

	/** The largest game area the window mode allows (765 x 503 for the fixed mode). */
	protected int maxCanvasWidth = 7680;
	protected int maxCanvasHeight = 2160;

	/**
	 * Sets the largest game area the window mode allows; a change redraws the whole canvas. The
	 * game area itself stays within it.
	 */
	public final void setMaxCanvasSize(int width, int height, byte guard) {
		if (this.maxCanvasWidth != width || this.maxCanvasHeight != height) {
			this.maxCanvasWidth = width;
			this.maxCanvasHeight = height;
			// The game area only shrinks here. Raising the maximum never enlarges it.
			this.contentWidth = Math.min(this.contentWidth, width);
			this.contentHeight = Math.min(this.contentHeight, height);
			this.clearCanvas = true;
		}
	}

	/**
	 * Puts the local player into the scene for this frame, first of the actors (the frame's
	 * other players are put in after it, so the local player wins a shared tile). The guard is
	 * unused.
	 */
	public static void tick(byte guard) {
		if (Client2.localPlayer != null) {
			EntityUpdater2.updateEntity(Client2.localPlayer, false, 2043831976);
		}
	}

	/**
	 * Starts the loop on its own thread (once).
	 */
	public synchronized void start() {
		if (!started) {
			started = true;
			Thread thread = new Thread(this, "game");
			// The loop thread runs one step above normal priority.
			thread.setPriority(Thread.NORM_PRIORITY + 1);
			thread.start();
		}
	}

	/**
	 * Ends the loop after the current frame.
	 */
	public void stop() {
		stopped = true;
	}

	@Override
	public final void run() {
		try {
			createCanvas();
			setUp();
			clock = createClock();
			// The clock is shared as soon as it exists and before the first loop step.
			SharedState.instance = clock;
			while (!stopped) {
				loopOnce();
			}
		} catch (RuntimeException e) {
			// a fault in the game code ends the loop; the host logs it
			e.printStackTrace();
			if (e instanceof WrappedRuntimeException) {
				WrappedRuntimeException wrapped = (WrappedRuntimeException) e;
				System.err.println("in: " + wrapped.context);
				if (wrapped.parent != null) {
					wrapped.parent.printStackTrace();
				}
			}
			// The loop ends for good here. Nothing restarts it.
			stopped = true;
		} finally {
			// the sound output (its mixing thread and line) ends with the loop
			if (ScreenMode.output != null) {
				ScreenMode.output.close((short) 5326);
			}
		}
	}

	/**
	 * The nanosecond clock, or the millisecond one when nanoTime does not advance.
	 */
	static Clock createClock() {
		long first = System.nanoTime();
		long deadline = System.currentTimeMillis() + 5;
		// This waits at most 5 ms for nanoTime to move. A nanoTime that stays still selects the
		// millisecond clock.
		while (System.nanoTime() == first && System.currentTimeMillis() < deadline) {
			Thread.yield();
		}
		if (System.nanoTime() != first) {
			return new FrameNanoClock();
		}
		return new AdaptiveMilliClock();
	}

	/**
	 * Waits for the next frame, runs the cycles that are due, then draws.
	 */
	final void loopOnce() {
		// throttle gives the number of 20 ms cycles now due. It may be 0 or several, but the frame
		// is drawn once either way.
		int cycles = clock.throttle(CYCLE_MILLIS, 1, (byte) 0);
		for (int i = 0; i < cycles; ++i) {
			// secondary stamps each cycle and primary stamps each frame, both in the same slot.
			BufferHolder.secondary[historySlot] = Clock.now(0);
			mouse.poll();
			keyboard.dispatch();
			doCycle();
			// The key queue is flushed after each cycle, so a key event counts for one cycle only.
			client.keys.flushQueue(0);
		}
		BufferHolder.primary[historySlot] = Clock.now(0);
		// Addition binds tighter than the mask, so the slot runs 0-31 and then wraps to 0.
		historySlot = historySlot + 1 & 31;
		draw();
		computeFps();
	}

	/**
	 * Frames per second over the last 32 frames.
	 */
	private void computeFps() {
		// After the increment, historySlot is the oldest slot, written 32 frames ago, and the slot
		// before it is the newest.
		long newest = BufferHolder.primary[historySlot + 31 & 31];
		long oldest = BufferHolder.primary[historySlot];
		// A zero stamp means the slots have not all been filled yet, so the fps keeps its last
		// value.
		if (oldest != 0L && newest > oldest) {
			// For example, a span of 640 between the two stamps gives 50.
			client.fps = (int) (32000L / (newest - oldest)) * 11580357;
		}
	}

	/**
	 * Makes the canvas, puts it in this panel and connects the listeners.
	 */
	final void createCanvas() {
		Container container = this;
		container.setLayout(null);
		canvas = new GameCanvas(this);
		container.add(canvas);
		canvas.setSize(contentWidth, contentHeight);
		canvas.setVisible(true);
		canvas.setBackground(Color.BLACK);
		// With traversal keys off, Tab reaches the key listener instead of moving the focus.
		canvas.setFocusTraversalKeysEnabled(false);
		mouse = new MouseInput();
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
		canvas.addFocusListener(mouse);
		keyboard = new KeyInput(client.keys);
		canvas.addKeyListener(keyboard);
		canvas.addFocusListener(keyboard);
		wheel = new MouseWheelHandler();
		wheel.registerWheel(canvas);
		canvas.addFocusListener(this);
		canvas.requestFocus();
		clearCanvas = true;
	}

	/**
	 * Shows the start-up progress before the game's own fonts and sprites are loaded: a bar
	 * filled to percent with the text over it.
	 */
	protected final void drawInitial(int percent, String text) {
		Graphics graphics = canvas.getGraphics();
		// Nothing is drawn until the canvas can give a Graphics.
		if (graphics == null) {
			return;
		}
		try {
			if (clearCanvas) {
				graphics.setColor(Color.BLACK);
				graphics.fillRect(0, 0, contentWidth, contentHeight);
				clearCanvas = false;
			}
			int barWidth = 304;
			int barHeight = 34;
			int x = contentWidth / 2 - barWidth / 2;
			// 18 is about half the bar's 34-pixel height, so the bar sits centred.
			int y = contentHeight / 2 - 18;
			Color frame = new Color(0x8c1111);
			graphics.setColor(frame);
			graphics.drawRect(x, y, barWidth - 1, barHeight - 1);
			// The percent is clamped to 0-100 and scaled to the 300-pixel inner width. For
			// example, 50 fills 150 pixels.
			int filled = Math.max(0, Math.min(100, percent)) * (barWidth - 4) / 100;
			graphics.fillRect(x + 2, y + 2, filled, barHeight - 4);
			graphics.setColor(Color.BLACK);
			graphics.fillRect(x + 2 + filled, y + 2, barWidth - 4 - filled, barHeight - 4);
			Font font = new Font("SansSerif", Font.BOLD, 13);
			graphics.setFont(font);
			FontMetrics metrics = graphics.getFontMetrics();
			graphics.setColor(Color.WHITE);
			String shown = text == null ? "" : text;
			graphics.drawString(shown, contentWidth / 2 - metrics.stringWidth(shown) / 2, y + 22);
		} finally {
			graphics.dispose();
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		// AWT repaints only flag the canvas. The loop itself does the drawing.
		clearCanvas = true;
	}

	@Override
	public final void update(Graphics graphics) {
		paint(graphics);
	}

	@Override
	public final void focusGained(FocusEvent event) {
		clearCanvas = true;
	}

	@Override
	public final void focusLost(FocusEvent event) {
		clearCanvas = true;
	}

	/**
	 * Runs once on the loop thread after the canvas exists.
	 */
	protected abstract void setUp();

	/**
	 * One game cycle (20 ms of game time).
	 */
	protected abstract void doCycle();

	/**
	 * Draws the current frame.
	 */
	protected abstract void draw();
}
