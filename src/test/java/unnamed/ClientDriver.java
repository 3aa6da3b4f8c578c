package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
 * For the login tests: a stand-in server on free ports with its cache, key file and accounts in
 * temporary folders, and a client started against it as the launch step does, driven through its
 * own mouse and key listeners. It records the game states the client reports to the host.
 */
final class ClientDriver implements AutoCloseable {

	final StandInServer server;
	final client game;
	final List<Integer> states = new CopyOnWriteArrayList<>();

	ClientDriver() throws Exception {
		Path serverCache = Files.createTempDirectory("server-cache");
		Path clientCache = Files.createTempDirectory("client-cache");
		ServerSettings serverSettings = new ServerSettings("127.0.0.1", 0, 0, 0, SocketConnection.VERSION, serverCache.toFile());
		serverSettings.loginKeyFile = serverCache.resolve("login.key").toFile();
		serverSettings.accounts = ServerSettings.parseAccounts("player:secret");
		server = new StandInServer(serverSettings, new ServerLog(false));
		server.start();
		Properties settings = Launcher.loadSettings();
		settings.setProperty("host", "127.0.0.1");
		settings.setProperty("updatePort", Integer.toString(server.getUpdatePort()));
		settings.setProperty("httpPort", Integer.toString(server.http().getPort()));
		settings.setProperty("gamePort", Integer.toString(server.login().getPort()));
		settings.setProperty("login.key", serverSettings.loginKeyFile.getPath());
		settings.setProperty("cache.dir", clientCache.toString());
		game = Launcher.createClient(settings);
		((HostCallbacks) game.getCallbacks()).subscribe(event -> {
			if (event instanceof ClientHook && "gameStateChanged".equals(((ClientHook) event).getName())) {
				states.add((Integer) ((ClientHook) event).getArguments()[1]);
			}
		});
		game.start();
		waitFor(() -> client.gameState * 277927783 == 10 && NameLists.titleShown, "title screen");
	}

	boolean serverLogged(String text) {
		return server.getLog().lines().stream().anyMatch(line -> line.contains(text));
	}

	void click(int x, int y) throws InterruptedException {
		game.mouse.mousePressed(new MouseEvent(game.canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		game.mouse.mouseReleased(new MouseEvent(game.canvas, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
		Thread.sleep(100);
	}

	void key(int code, char c) throws InterruptedException {
		game.keyboard.keyPressed(new KeyEvent(game.canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, c));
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
		while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
		}
		assertTrue(met, what);
	}

	@Override
	public void close() {
		game.stop();
		server.stop();
	}
}
