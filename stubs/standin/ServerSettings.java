// Stand-in for the game server's configuration: where it listens and where it keeps its generated cache.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The stand-in server's settings, read from the same settings file as the launch step
 * (client.properties): the host it binds to, the update port, and the folder of the cache it
 * generates. Every value points at this machine.
 */
public final class ServerSettings {

	/** Address the server listens on (loopback). */
	public final String host;
	/** Port of the update service (the one the client's download worker connects to). */
	public final int updatePort;
	/** Port of the game service (login and game packets). */
	public final int gamePort;
	/** Port of the web service (world list, web content, session control). */
	public final int httpPort;
	/** Version the client must send in the update handshake. */
	public final int updateVersion;
	/** Folder the generated cache is written to. */
	public final File cacheFolder;
	/**
	 * Where the login service writes its public key for the client (setting login.key; without
	 * it, login.key in the cache folder).
	 */
	public File loginKeyFile;
	/**
	 * The accounts the login service accepts: name (lower case) to password. Setting
	 * server.accounts: "name:password" pairs separated by commas.
	 */
	public java.util.Map<String, String> accounts = parseAccounts("player:secret");
	/** Leading zero bits the login's work must reach; 0 asks for no work (server.workBits). */
	public int workBits = 8;

	public ServerSettings(String host, int updatePort, int gamePort, int httpPort, int updateVersion, File cacheFolder) {
		this.host = host;
		this.updatePort = updatePort;
		this.gamePort = gamePort;
		this.httpPort = httpPort;
		this.updateVersion = updateVersion;
		this.cacheFolder = cacheFolder;
		this.loginKeyFile = new File(cacheFolder, "login.key");
	}

	/**
	 * Reads the settings file; missing entries take defaults on this machine.
	 */
	public static ServerSettings load(File file) throws IOException {
		Properties properties = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
		ServerSettings settings = new ServerSettings(
				properties.getProperty("host", "127.0.0.1").trim(),
				Integer.parseInt(properties.getProperty("updatePort", "43595").trim()),
				Integer.parseInt(properties.getProperty("gamePort", "43594").trim()),
				Integer.parseInt(properties.getProperty("httpPort", "8080").trim()),
				Integer.parseInt(properties.getProperty("server.updateVersion", "1002").trim()),
				new File(properties.getProperty("server.cacheDir", "cache/server").trim()));
		String loginKey = properties.getProperty("login.key");
		if (loginKey != null) {
			settings.loginKeyFile = new File(loginKey.trim());
		}
		settings.accounts = parseAccounts(properties.getProperty("server.accounts", "player:secret"));
		settings.workBits = Integer.parseInt(properties.getProperty("server.workBits", "8").trim());
		return settings;
	}

	/** "name:password" pairs separated by commas, as a map from the lower-case name. */
	public static java.util.Map<String, String> parseAccounts(String list) {
		java.util.Map<String, String> accounts = new java.util.LinkedHashMap<>();
		for (String entry : list.split(",")) {
			int colon = entry.indexOf(':');
			if (colon > 0) {
				accounts.put(entry.substring(0, colon).trim().toLowerCase(), entry.substring(colon + 1).trim());
			}
		}
		return accounts;
	}
}
