/*
 * Checks that settings and client variables outlive a restart. A client is launched against a test
 * server with a temporary cache, and when it reaches state 10 a hook runs scripts that set
 * brightness, music, window mode and three client variables. After preferences2.dat has content,
 * the client is stopped and a second JVM runs this class's main on the same cache. That main
 * prints the loaded values as key=value lines, which the first JVM parses as Properties and
 * checks. The server is stopped in every case.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import net.runelite.api.events.ClientHook;
import net.runelite.api.hooks.HostCallbacks;
import standin.PrefsContent;
import standin.StandInServer;

/**
 * Settings changed through their script ops and client variables set by a script, on the client
 * started as the launch step starts it against the stand-in server, are written to their files
 * and are there after a restart (a second JVM, as a new start is); a transient variable is not.
 */
class PreferencesPersistTest {

	@Test
	void settingsAndPersistentVariablesSurviveARestart() throws Exception {
		// The server and the client each get their own cache folder, and only the client's folder
		// is handed to the second start.
		Path serverCache = Files.createTempDirectory("server-cache");
		Path clientCache = Files.createTempDirectory("client-cache");
		StandInServer server = ClientDriver.startServer(serverCache.toFile());
		try {
			client game = Launcher.createClient(settings(Integer.toString(server.getUpdatePort()), clientCache.toString()));
			CountDownLatch ran = new CountDownLatch(1);
			// the scripts run on the client's loop when it reaches the login screen
			((HostCallbacks) game.getCallbacks()).subscribe(event -> {
				// argument 1 of the gameStateChanged hook is the new state, so the scripts run
				// once the login screen, state 10, is reached.
				if (event instanceof ClientHook && "gameStateChanged".equals(((ClientHook) event).getName())
						&& Integer.valueOf(10).equals(((ClientHook) event).getArguments()[1])) {
					run(game, PrefsContent.SET_OPTION, 6, 50);
					run(game, PrefsContent.SET_OPTION, 7, 40);
					run(game, PrefsContent.SET_WINDOW_MODE, 2);
					// This stores persistent int 1234, transient int 99 and persistent string
					// "kept"; the restart checks each one.
					run(game, PrefsContent.SET_VARCS, 1234, 99, "kept");
					ran.countDown();
				}
			});
			game.start();
			try {
				// The label is put in the failure message to show how far the start got if state
				// 10 never comes.
				assertTrue(ran.await(60, TimeUnit.SECONDS), "login screen reached (label: " + ClientConfig.label + ")");
				// In this run the transient variable does hold 99, so its -1 after the restart is
				// caused by the restart and not by a failed set.
				assertEquals(99, ScriptFrame.scriptCache.getInt(PrefsContent.TRANSIENT_INT, (byte) 0));
				File varcFile = clientCache.resolve("preferences2.dat").toFile();
				long deadline = System.currentTimeMillis() + 10000;
				// preferences2.dat is polled until it has content or 10 seconds pass, so the
				// restart does not read an empty file.
				while (varcFile.length() == 0 && System.currentTimeMillis() < deadline) {
					Thread.sleep(50);
				}
			} finally {
				game.stop();
			}
			// This short pause after the stop comes before the second JVM opens the same cache.
			Thread.sleep(500);

			// The class path comes from Surefire's property when that is set, otherwise from
			// java.class.path. The class path and headless flag let the child find these classes
			// and start without a display.
			Process restart = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.awt.headless=true",
					"-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
					PreferencesPersistTest.class.getName(), Integer.toString(server.getUpdatePort()), clientCache.toString())
					.redirectErrorStream(true).start();
			// Reading all output before waitFor keeps the child from blocking on a full pipe.
			// Stderr is merged into it, so the whole text doubles as the failure message.
			String output = new String(restart.getInputStream().readAllBytes());
			assertTrue(restart.waitFor(90, TimeUnit.SECONDS));
			Properties loaded = new Properties();
			loaded.load(new StringReader(output));
			assertEquals("10", loaded.getProperty("state"), output);
			assertEquals("0.75", loaded.getProperty("gamma"), "brightness level 50 is gamma 0.75");
			assertEquals("0.75", loaded.getProperty("textures"), "the textures are made with the saved brightness");
			assertEquals("40", loaded.getProperty("music"));
			assertEquals("2", loaded.getProperty("window"), "the saved window mode applies at the start");
			assertEquals("1234", loaded.getProperty("persistent"));
			assertEquals("kept", loaded.getProperty("text"));
			assertEquals("-1", loaded.getProperty("transient"), "a transient variable is not saved");
		} finally {
			server.stop();
		}
	}

	/**
	 * Both starts build their settings here, so they share the update port and cache folder, and
	 * neither has a prefs.dir entry.
	 */
	static Properties settings(String updatePort, String cache) throws Exception {
		Properties settings = ClientDriver.settings(Integer.parseInt(updatePort), cache);
		settings.remove("prefs.dir");
		return settings;
	}

	/** Runs a script as the host does: the script id, then its arguments. */
	static void run(client game, Object... arguments) {
		ScriptEvent event = new ScriptEvent();
		event.setArgumentsChecked(arguments, (byte) 84);
		game.runScriptEvent(event);
	}

	/** The second start: runs the client to the login screen and prints what it loaded. */
	public static void main(String[] args) throws Exception {
		client game = Launcher.createClient(settings(args[0], args[1]));
		game.start();
		long deadline = System.currentTimeMillis() + 60000;
		// The loop gives up after 60 seconds; the printed state then shows how far the start got.
		while (System.currentTimeMillis() < deadline && client.gameState * 277927783 != 10) {
			Thread.sleep(50);
		}
		System.out.println("state=" + client.gameState * 277927783);
		System.out.println("gamma=" + Client.preferences.getGamma(0));
		System.out.println("textures=" + Client.textureProvider.brightness);
		// The 0–255 raw volume is turned back into a percent, so the 40 set earlier prints as 40.
		System.out.println("music=" + Math.round(Client.preferences.getMusicVolumeRaw(0) * 100 / 255.0F));
		System.out.println("window=" + AbstractUserComparator.selectSecondaryMode(0));
		System.out.println("persistent=" + ScriptFrame.scriptCache.getInt(PrefsContent.PERSISTENT_INT, (byte) 0));
		System.out.println("text=" + ScriptFrame.scriptCache.getStrVarc(PrefsContent.PERSISTENT_STRING, -848974840));
		System.out.println("transient=" + ScriptFrame.scriptCache.getInt(PrefsContent.TRANSIENT_INT, (byte) 0));
		// The explicit exit ends the child even if client threads are still running, so the
		// parent's waitFor can return.
		System.exit(0);
	}
}
