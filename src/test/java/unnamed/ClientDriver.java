package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import net.runelite.api.events.ClientHook;
import net.runelite.api.hooks.HostCallbacks;
import standin.ServerLog;
import standin.ServerSettings;
import standin.StandInServer;

/**
 * For the tests against the stand-in server: a server on free ports with its cache and key file in
 * temporary folders, and a client started against it as the launch step does, driven through its
 * own mouse and key listeners. It records the game states the client reports to the host.
 */
final class ClientDriver implements AutoCloseable {

	final StandInServer server;
	final client game;
	/**
	 * Host callbacks add states on the client's thread while the test thread reads them.
	 */
	final List<Integer> states = new CopyOnWriteArrayList<>();
	/** The client's cache folder. */
	final Path clientCache = Files.createTempDirectory("client-cache");
	/** The canvas as frame() takes it. */
	volatile int[] frame;
	/**
	 * Both fields are set by the callback thread and the test thread, so each must see the other's
	 * writes.
	 */
	volatile boolean frameWanted;

	/** Starts the server and the client and waits for the title screen (game state 10). */
	ClientDriver() throws Exception {
		File serverCache = Files.createTempDirectory("server-cache").toFile();
		server = startServer(serverCache);
		Properties settings = settings(server.getUpdatePort(), clientCache.toString());
		// The server was started on port 0, so the real ports are read back from it.
		settings.setProperty("httpPort", Integer.toString(server.http().getPort()));
		settings.setProperty("gamePort", Integer.toString(server.login().getPort()));
		// The client reads the key file the server wrote into its own cache folder.
		settings.setProperty("login.key", new File(serverCache, "login.key").getPath());
		game = Launcher.createClient(settings);
		((HostCallbacks) game.getCallbacks()).subscribe(event -> {
			if (event instanceof ClientHook && "gameStateChanged".equals(((ClientHook) event).getName())) {
				// The second argument is the new state.
				states.add((Integer) ((ClientHook) event).getArguments()[1]);
			}
			if (frameWanted && event instanceof ClientHook && "postRenderWidgetLayer".equals(((ClientHook) event).getName())) {
				Object[] arguments = ((ClientHook) event).getArguments();
				// Only the root layer (-1) of the game frame group is taken. The group is the
				// packed id's top 16 bits.
				if ((Integer) arguments[1] == -1 && ((Actor3[]) arguments[0])[0].id * -917460645 >> 16 == standin.GameContent.GAME_FRAME) {
					// The renderer keeps drawing into its pixels, so a copy is kept.
					frame = GameEngine.renderer.pixels.clone();
					// Clearing the flag captures just one frame per request.
					frameWanted = false;
				}
			}
		});
		game.start();
		// Both conditions must hold: state 10 and the title screen shown.
		waitFor(() -> client.gameState * 277927783 == 10 && NameLists.titleShown, "title screen");
	}

	/** A stand-in server started on free ports, its cache and login key in the folder (the account player/secret). */
	static StandInServer startServer(File cache) throws IOException {
		// Ports 0 let the system pick free ones. The client's version is passed so the two sides
		// agree.
		StandInServer server = new StandInServer(new ServerSettings("127.0.0.1", 0, 0, 0, SocketConnection.VERSION, cache), new ServerLog(false));
		server.start();
		return server;
	}

	/** The launch step's settings for a client of the update server on this machine's port, its cache in the folder. */
	static Properties settings(int updatePort, String cache) throws IOException {
		Properties settings = Launcher.loadSettings();
		settings.setProperty("host", "127.0.0.1");
		settings.setProperty("updatePort", Integer.toString(updatePort));
		settings.setProperty("cache.dir", cache);
		return settings;
	}

	/** From the title screen's first page: opens the form and logs in as player with the right password. */
	void logIn() throws InterruptedException {
		click(NameLists.loginBoxCenter * 447660439 + 80, 291);
		// Login index 2 is the form with the name and password fields.
		waitFor(() -> NameLists.loginIndex * -944531309 == 2, "the form");
		type("player");
		key(KeyEvent.VK_TAB, KeyEvent.CHAR_UNDEFINED);
		type("secret");
		key(KeyEvent.VK_ENTER, '\n');
	}

	/** After the login: waits for game state 30 after the region's loading state (25) and a few cycles, so that no click lands in it. */
	void waitForRegion() throws InterruptedException {
		// The 25 must come after the last 20. That way a 30 from before the login does not count,
		// and with no 20 logged lastIndexOf gives -1.
		waitFor(() -> states.lastIndexOf(25) > states.lastIndexOf(20) && client.gameState * 277927783 == 30, "in game, the region built");
		int built = client.cycle * -1387447217;
		// Ten more cycles pass, so the region is drawn before any click lands.
		waitFor(() -> client.cycle * -1387447217 > built + 10, "the region drawn");
	}

	/** The canvas (765 wide) once the next frame's game frame root layer is drawn (the host's postRenderWidgetLayer). */
	int[] frame() throws InterruptedException {
		// The frame is reset before the request is set. In the other order, the callback could
		// fill it and the stale value would be seen as the answer.
		frame = null;
		frameWanted = true;
		waitFor(() -> frame != null, "a frame");
		return frame;
	}

	/** How many lines of the server's log hold the text. */
	long serverLogCount(String text) {
		return server.getLog().lines().stream().filter(line -> line.contains(text)).count();
	}

	boolean serverLogged(String text) {
		return serverLogCount(text) > 0;
	}

	/** The loaded interface component of the packed id (group << 16 | file), or null. */
	static Actor3 widget(int packed) {
		// Null until the cache has loaded.
		return ArchiveFileLoader.sharedCache == null ? null : ArchiveFileLoader.sharedCache.getWidgetByPacked(packed, 0);
	}

	void click(int x, int y) throws InterruptedException {
		game.mouse.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		game.mouse.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
		// The pause lets the client's cycle handle the click before the next event.
		Thread.sleep(100);
	}

	/** A right click (the menu opens on it). */
	void rightClick(int x, int y) throws InterruptedException {
		game.mouse.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
		game.mouse.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON3));
		Thread.sleep(100);
	}

	/** With the menu open: the canvas point (x, y) on the option's line, which must be listed. */
	static int[] menuLine(String option) {
		int line = -1;
		// If the option is listed more than once, the last match wins.
		for (int i = 0; i < GameMenu.count(); ++i) {
			if (option.equals(client.chatNames[i])) {
				line = i;
			}
		}
		assertTrue(line >= 0, option + " in the menu");
		// Lines are drawn from the bottom of the list: entry i sits at position count - 1 - i from
		// the top.
		return new int[] {LocalRegion.instanceCount * 1542107475 + 10, Buffer.panelY * 1949191081 + 31 + GameMenu.LINE_HEIGHT * (GameMenu.count() - 1 - line) - 5};
	}

	/** Moves the mouse there. */
	void move(int x, int y) {
		game.mouse.mouseMoved(new MouseEvent(game.canvas, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
	}

	void key(int code, char c) throws InterruptedException {
		game.keyboard.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
		// Keys with no character, such as Tab or Backspace, get only press and release.
		if (c != KeyEvent.CHAR_UNDEFINED) {
			game.keyboard.keyTyped(new KeyEvent(game.canvas, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
		}
		game.keyboard.keyReleased(new KeyEvent(game.canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, c));
		Thread.sleep(60);
	}

	void type(String text) throws InterruptedException {
		for (char c : text.toCharArray()) {
			key(KeyEvent.getExtendedKeyCodeForChar(c), c);
		}
	}

	static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60000;
		boolean met;
		// The condition is polled every 20 ms for up to 60 s. The last result decides the
		// assertion.
		while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(met, what);
	}

	@Override
	public void close() {
		// The client stops before the server, so it does not lose its connection while still
		// running.
		game.stop();
		server.stop();
	}
}
