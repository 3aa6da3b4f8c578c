// Stand-in for the host's launch step: reads the settings, creates the client, puts it in a window and starts it.
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.runelite.api.events.ClientHook;
import net.runelite.api.hooks.HostCallbacks;
import net.unethicalite.client.Static;

/**
 * Reads the settings file (the path in the system property "client.settings", else
 * client.properties in the working directory), hands its entries to the client as launch
 * parameters, and shows the client in a frame.
 */
public final class Launcher {

	/** Settings used when the file leaves them out: everything on this machine. */
	static final String[][] DEFAULTS = {
		{"host", "127.0.0.1"},
		{"gamePort", "43594"},
		{"updatePort", "43595"},
		{"httpPort", "8080"},
		{"world", "1"},
	};

	private Launcher() {
	}

	/**
	 * The settings: the defaults, overridden by the file when it exists.
	 */
	static Properties loadSettings() throws IOException {
		Properties settings = new Properties();
		for (String[] entry : DEFAULTS) {
			settings.setProperty(entry[0], entry[1]);
		}
		File file = new File(System.getProperty("client.settings", "client.properties"));
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				settings.load(in);
			}
		}
		return settings;
	}

	/**
	 * Creates the client with these settings as its parameters (not yet started).
	 */
	public static client createClient(Properties settings) {
		client game = new client();
		for (String name : settings.stringPropertyNames()) {
			game.setParameter(name, settings.getProperty(name).trim());
		}
		Static.setClient(game);
		// the host logs the game-state changes the client reports
		((HostCallbacks) game.getCallbacks()).subscribe(event -> {
			if (event instanceof ClientHook && "gameStateChanged".equals(((ClientHook) event).getName())) {
				Object[] states = ((ClientHook) event).getArguments();
				System.out.println("[host] game state " + states[0] + " -> " + states[1]);
			}
		});
		return game;
	}

	public static void main(String[] args) throws IOException {
		Properties settings = loadSettings();
		client game = createClient(settings);
		Frame frame = new Frame("Game client");
		frame.setLayout(new BorderLayout());
		frame.add(game, BorderLayout.CENTER);
		frame.setResizable(false);
		frame.addNotify();
		Insets insets = frame.getInsets();
		frame.setSize(new Dimension(765 + insets.left + insets.right, 503 + insets.top + insets.bottom));
		frame.setLocationRelativeTo(null);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				game.stop();
				frame.dispose();
			}
		});
		frame.setVisible(true);
		game.start();
	}
}
