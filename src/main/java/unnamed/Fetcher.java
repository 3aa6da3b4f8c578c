package unnamed;

/**
 * Gives an int for an index.
 */
public interface Fetcher {

	int fetch(int index, int guard);
}
