package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * One REST call: a method, a URL, headers and an optional body. RestCallTask drives it with
 * {@link #poll(int)}: the first poll opens the connection and sends the request, the second reads
 * the response into an HttpResponse and ends the call.
 */
public class RestQuery {

	final URL url;
	final HttpMethod method;
	final RequestHeaders headers;
	final ContentSource body;
	HttpURLConnection connection;
	HttpResponse result;

	RestQuery(URL url, HttpMethod method, RequestHeaders headers, ContentSource body) {
		this.url = url;
		this.method = method;
		this.headers = headers;
		this.body = body;
	}

	/**
	 * Does the next step of the call; returns true while there is more to do. An I/O failure ends
	 * the call with an IOException.
	 */
	boolean poll(int guard) throws IOException {
		// Once a result exists, further polls do nothing and return false.
		if (this.result != null) {
			return false;
		}
		// The first poll only sends. The response is read on the next poll, so the caller may do
		// other work in between.
		if (this.connection == null) {
			this.send();
			return true;
		}
		try {
			this.result = new HttpResponse(this.connection);
		} finally {
			// The connection is disconnected even when reading the response throws, so a failed
			// read leaves no connection open.
			this.connection.disconnect();
		}
		return false;
	}

	/** Opens the connection and writes the request line, the headers and, when allowed, the body. */
	void send() throws IOException {
		HttpURLConnection http = (HttpURLConnection) this.url.openConnection();
		this.connection = http;
		http.setRequestMethod(this.method.name);
		// Connecting and reading each give up after 30 seconds with an IOException.
		http.setConnectTimeout(30000);
		http.setReadTimeout(30000);
		// Every call goes to the server. No cached response is used.
		http.setUseCaches(false);
		if (this.headers != null) {
			for (Iterator iterator = this.headers.getHeaders().entrySet().iterator(); iterator.hasNext();) {
				Map.Entry header = (Map.Entry) iterator.next();
				http.setRequestProperty((String) header.getKey(), (String) header.getValue());
			}
		}
		// A body given for a method that does not allow one is not sent, and no error is raised.
		if (this.body != null && this.method.hasBody) {
			byte[] data = this.body.toByteArray();
			// A Content-Type given in the headers wins over the body's own type.
			if (http.getRequestProperty("Content-Type") == null) {
				http.setRequestProperty("Content-Type", this.body.getContentType((byte) 0).getValue());
			}
			http.setDoOutput(true);
			// The length is known up front, so a Content-Length is sent and the connection does
			// not buffer the body again.
			http.setFixedLengthStreamingMode(data.length);
			// try-with-resources closes the stream even if the write fails.
			try (OutputStream out = http.getOutputStream()) {
				out.write(data);
			}
		} else {
			// With no body to write, connecting has to be asked for explicitly.
			http.connect();
		}
	}

	/** The response, once {@link #poll(int)} has returned false; null before. */
	HttpResponse getResult(byte guard) {
		return this.result;
	}
}
