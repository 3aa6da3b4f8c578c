package unnamed;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs REST calls off the game thread: each {@link #submit} wraps the query in a RestCallTask and
 * hands it to a small pool whose threads ThreadPoolFactory names after the client.
 */
public class SharedResource {

	final RestClient client;
	final ExecutorService executor;

	SharedResource(RestClient client, int threads) {
		this.client = client;
		// At most threads calls run at once; further calls wait in the pool's queue.
		this.executor = Executors.newFixedThreadPool(threads, new ThreadPoolFactory(client));
	}

	/** Starts the call; the future yields its HttpResponse. */
	Future submit(RestQuery query) {
		// An exception thrown by the call is kept in the future and comes out of get() as an
		// ExecutionException.
		return this.executor.submit(new RestCallTask(this.client, query));
	}

	/** Builds and starts a call in one step. */
	Future call(HttpMethod method, URL url, RequestHeaders headers, ContentSource body) {
		return this.submit(new RestQuery(url, method, headers, body));
	}

	/** Stops the pool; calls in progress run to their end. */
	void shutdown() {
		// After this, submit rejects new calls with RejectedExecutionException.
		this.executor.shutdown();
	}
}
