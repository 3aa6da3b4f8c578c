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
	/** Port of the game service (login and game packets; later issues). */
	public final int gamePort;
	/** Port of the web service (world list; later issues). */
	public final int httpPort;
	/** Version the client must send in the update handshake. */
	public final int updateVersion;
	/** Folder the generated cache is written to. */
	public final File cacheFolder;

	public ServerSettings(String host, int updatePort, int gamePort, int httpPort, int updateVersion, File cacheFolder) {
		this.host = host;
		this.updatePort = updatePort;
		this.gamePort = gamePort;
		this.httpPort = httpPort;
		this.updateVersion = updateVersion;
		this.cacheFolder = cacheFolder;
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
		return new ServerSettings(
				properties.getProperty("host", "127.0.0.1").trim(),
				Integer.parseInt(properties.getProperty("updatePort", "43595").trim()),
				Integer.parseInt(properties.getProperty("gamePort", "43594").trim()),
				Integer.parseInt(properties.getProperty("httpPort", "8080").trim()),
				Integer.parseInt(properties.getProperty("server.updateVersion", "1002").trim()),
				new File(properties.getProperty("server.cacheDir", "cache/server").trim()));
	}
}
