// Stand-in for the game server's web service: HTTP/1.1 on loopback for the client's URL requests (world list, layouts, images, REST calls).
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP/1.1 server on the settings' host and {@code httpPort} (port 0 picks a free one).
 * <p>Other parts of the stand-in register a handler for a path:
 * <pre>
 *   http.handle("/worlds", request -&gt; HttpService.Response.ok("application/octet-stream", bytes));
 * </pre>
 * A handler is chosen by exact path first, then by the longest registered prefix ending in
 * {@code /} (so {@code "/img/"} answers {@code /img/title.png}); with none the answer is 404.
 * Handlers may be registered before or after {@link #start()}. A {@link Request} carries the
 * method, path, query, headers (names lower-case) and body; a {@link Response} the status,
 * headers and body. Every request is logged ("http GET /path -> 200 (n bytes)").
 * {@link #url(String)} gives the full address of a path, for content that links to other paths.
 */
public final class HttpService {

	/** A request as the handler sees it. */
	public static final class Request {
		public final String method;
		public final String path;
		/** Query string without the '?', or "" when there is none. */
		public final String query;
		/** Header name (lower-case) to its values. */
		public final Map<String, List<String>> headers;
		public final byte[] body;

		Request(String method, String path, String query, Map<String, List<String>> headers, byte[] body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.headers = headers;
			this.body = body;
		}

		/** First value of a header (any case), or null. */
		public String header(String name) {
			List<String> values = headers.get(name.toLowerCase());
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		public String bodyText() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	/** A response: status, headers (Content-Type among them) and body. */
	public static final class Response {
		public final int status;
		public final Map<String, String> headers = new LinkedHashMap<>();
		public final byte[] body;

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.body = body;
			headers.put("Content-Type", contentType);
		}

		public static Response ok(String contentType, byte[] body) {
			return new Response(200, contentType, body);
		}

		public static Response text(int status, String text) {
			return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		/** Adds a header; returns this response. */
		public Response header(String name, String value) {
			headers.put(name, value);
			return this;
		}
	}

	/** Answers the requests of one path (or path prefix). */
	@FunctionalInterface
	public interface Handler {
		Response handle(Request request) throws IOException;
	}

	private final ServerSettings settings;
	private final ServerLog log;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private HttpServer server;
	private ExecutorService workers;

	public HttpService(ServerSettings settings, ServerLog log) {
		this.settings = settings;
		this.log = log;
	}

	/** Registers (or replaces) the handler of a path; a path ending in '/' also answers what lies below it. */
	public void handle(String path, Handler handler) {
		handlers.put(path, handler);
	}

	/** Opens the port and starts answering. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(settings.host), settings.httpPort), 50);
		server.createContext("/", this::exchange);
		workers = Executors.newFixedThreadPool(4, runnable -> {
			Thread thread = new Thread(runnable, "http-worker");
			thread.setDaemon(true);
			return thread;
		});
		server.setExecutor(workers);
		server.start();
		log.info("http service listening on " + settings.host + ":" + getPort());
	}

	/** The port listened on (the settings' port, or the one chosen for port 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The full address of a path on this service, e.g. http://127.0.0.1:8080/layout.json. */
	public String url(String path) {
		return "http://" + settings.host + ":" + getPort() + path;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			workers.shutdownNow();
		}
	}

	private Handler find(String path) {
		Handler handler = handlers.get(path);
		if (handler != null) {
			return handler;
		}
		String best = null;
		for (String key : handlers.keySet()) {
			if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
				best = key;
			}
		}
		return best == null ? null : handlers.get(best);
	}

	private void exchange(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, List<String>> headers = new LinkedHashMap<>();
		for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
			headers.put(entry.getKey().toLowerCase(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
		}
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		Request request = new Request(method, path, query == null ? "" : query, headers, body);
		Response response;
		Handler handler = find(path);
		try {
			response = handler == null ? Response.text(404, "no handler for " + path) : handler.handle(request);
		} catch (IOException | RuntimeException e) {
			response = Response.text(500, "handler failed: " + e);
		}
		Headers out = exchange.getResponseHeaders();
		for (Map.Entry<String, String> entry : response.headers.entrySet()) {
			out.set(entry.getKey(), entry.getValue());
		}
		boolean head = "HEAD".equals(method);
		exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
		if (!head) {
			try (OutputStream stream = exchange.getResponseBody()) {
				stream.write(response.body);
			}
		}
		exchange.close();
		log.info("http " + method + " " + path + (query == null ? "" : "?" + query) + " -> " + response.status
				+ " (" + response.body.length + " bytes)");
	}
}
