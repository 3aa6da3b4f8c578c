package unnamed;

/**
 * A named client for rest requests; the name labels the worker threads of its pool
 * (ThreadPoolFactory).
 */
public class RestClient {
	/**
	 * Set once, so the pool's thread names cannot change afterwards.
	 */
	final String name;

	RestClient(String name) {
		this.name = name;
	}
}
