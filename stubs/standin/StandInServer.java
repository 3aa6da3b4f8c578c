// Stand-in for the game server: generates its cache and serves it through the update service, with the login and game service and the web service.
package standin;

import java.io.File;
import java.io.IOException;

/**
 * The stand-in game server. Start: {@code java -cp "target/classes:$(cat target/classpath.txt)" standin.StandInServer
 * [settings file]} (default client.properties). It generates the cache (CacheGenerator with the
 * parts in Contributors) into the cache folder of its settings, then serves it on the update port
 * until the process ends. Each service is one class with start/stop; a new service is started in
 * {@link #start()}.
 */
public final class StandInServer {

	private final ServerSettings settings;
	private final ServerLog log;
	private final CacheGenerator cache = new CacheGenerator();
	private UpdateService update;
	/** The game port: the login, then the player's session (LoginService; the factory makes the session). */
	private LoginService login;
	/** The web service; register endpoints with {@code http.handle(path, handler)} in {@link #start()} (see HttpService). */
	private final HttpService http;

	public StandInServer(ServerSettings settings, ServerLog log) {
		this.settings = settings;
		this.log = log;
		this.http = new HttpService(settings, log);
	}

	/** Generates the cache and starts the services. */
	public void start() throws IOException {
		// the web service first: the cache's web components carry its address
		http.start();
		WebContent.register(http, log);
		cache.generate(Contributors.all(), settings.cacheFolder);
		log.info("cache generated in " + settings.cacheFolder + " (" + cache.size() + " containers; bzip2: " + String.join(" ", cache.bzip2) + ")");
		update = new UpdateService(settings, cache, log);
		update.start();
		WorldList.register(http, settings);
		login = new LoginService(settings, log, GameSession::new);
		login.start();
		login.register(http);
		GameSession.register(http, login, log);
		GameSession.registerCamera(http, login, log);
	}

	/** Stops the services. */
	public void stop() {
		if (update != null) {
			update.stop();
		}
		http.stop();
		if (login != null) {
			login.stop();
		}
	}

	/** The login service (its port, public key and live sessions). */
	public LoginService login() {
		return login;
	}

	/** The update service's port. */
	public int getUpdatePort() {
		return update.getPort();
	}

	/** The web service (HttpService): its port, url(path), and handle(path, handler) for endpoints. */
	public HttpService http() {
		return http;
	}

	public ServerLog getLog() {
		return log;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		File file = new File(args.length > 0 ? args[0] : "client.properties");
		StandInServer server = new StandInServer(ServerSettings.load(file), new ServerLog(true));
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}
}
