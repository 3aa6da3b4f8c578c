package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;

/**
 * Fetches URLs on one worker thread. {@link #fetch(URL, byte)} queues a {@link UrlRequest} and
 * returns it at once; the worker takes the requests in order and hands each to the subclass's
 * {@link #connect(UrlRequest, int)}, which opens the connection and passes it to
 * {@link #processConnection}. A request's {@code bytesRead} stays at the pending value until the
 * body is read (then it holds the body length) or the fetch fails (then it holds the failed value,
 * {@code UrlRequest.lastUpdate}).
 */
public abstract class ConnectionTask implements Runnable {

	/** The requests waiting for the worker, oldest first; also the lock the worker waits on. */
	final LinkedList queue = new LinkedList();
	/** Connect and read timeout, in tenths of a second. */
	final int timeout;
	Thread worker;
	volatile boolean stopped;

	ConnectionTask(int timeout) {
		this.timeout = timeout;
		this.worker = new Thread(this);
		this.worker.setName("url-requests");
		// As a daemon, a waiting worker does not keep the JVM alive.
		this.worker.setDaemon(true);
		// Priority 1 is the lowest, so fetches yield to the game's threads.
		this.worker.setPriority(1);
		this.worker.start();
	}

	/** Opens the request's connection and reads it; failures are recorded in the request. */
	abstract void connect(UrlRequest request, int guard) throws IOException;

	/** The same as {@link #connect(UrlRequest, int)} without the guard. */
	abstract void fetch(UrlRequest request) throws IOException;

	/**
	 * Queues a request for the URL and returns it; poll its isComplete and getResponse. After
	 * {@link #shutdown(int)} the request is returned already failed.
	 */
	public UrlRequest fetch(URL url, byte guard) {
		UrlRequest request = new UrlRequest(url);
		synchronized (this.queue) {
			// Checked under the queue lock, so no request is queued after shutdown has emptied the
			// queue.
			if (this.stopped) {
				request.bytesRead = UrlRequest.lastUpdate * 23130351;
			} else {
				this.queue.addLast(request);
				// Wakes the worker waiting in run.
				this.queue.notifyAll();
			}
		}
		return request;
	}

	/**
	 * Stops the worker: requests still queued are marked failed, and the call waits for the one in
	 * progress to end.
	 */
	public void shutdown(int guard) {
		synchronized (this.queue) {
			this.stopped = true;
			// Requests still queued fail at once instead of being fetched.
			while (!this.queue.isEmpty()) {
				((UrlRequest) this.queue.removeFirst()).bytesRead = UrlRequest.lastUpdate * 23130351;
			}
			this.queue.notifyAll();
		}
		try {
			// Joined outside the lock, so the worker can take the lock, see stopped and exit.
			this.worker.join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void run() {
		while (true) {
			UrlRequest request;
			synchronized (this.queue) {
				// The loop rechecks after every wake, both for spurious wakeups and for the wake
				// from shutdown.
				while (this.queue.isEmpty() && !this.stopped) {
					try {
						this.queue.wait();
					} catch (InterruptedException e) {
						// An interrupt ends the worker and leaves the queue as it is.
						return;
					}
				}
				if (this.stopped) {
					return;
				}
				request = (UrlRequest) this.queue.removeFirst();
			}
			try {
				this.connect(request, 0);
			} catch (IOException | RuntimeException e) {
				request.bytesRead = UrlRequest.lastUpdate * 23130351;
			}
		}
	}

	/** Sets the timeouts and headers every request uses. */
	void configureConnection(URLConnection connection, int guard) {
		// Converts tenths to milliseconds: a timeout of 50 gives 5000 ms.
		connection.setConnectTimeout(this.timeout * 100);
		connection.setReadTimeout(this.timeout * 100);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "client-url-worker");
	}

	/**
	 * Reads the whole body into the request and stores its length, which marks the request
	 * complete. An HTTP error status marks it failed instead.
	 */
	void processConnection(URLConnection connection, UrlRequest request, byte guard) throws IOException {
		if (connection instanceof HttpURLConnection) {
			int status = ((HttpURLConnection) connection).getResponseCode();
			// Only a 2xx status reads the body; for example, 404 or 304 fails the request.
			if (status < 200 || status >= 300) {
				request.bytesRead = UrlRequest.lastUpdate * 23130351;
				return;
			}
		}
		int length = connection.getContentLength();
		// An unknown length (-1) or 0 starts the buffer at 4096 bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 4096);
		try (InputStream in = connection.getInputStream()) {
			byte[] chunk = new byte[4096];
			int read;
			while ((read = in.read(chunk)) != -1) {
				out.write(chunk, 0, read);
			}
		}
		byte[] body = out.toByteArray();
		request.response = body;
		// Set after the response, because bytesRead leaving the pending value is what marks the
		// request complete.
		request.bytesRead = body.length * 1634218109;
	}
}
