/*
 * Adapts a Reader as a Fetcher. The Config constructor wraps the config in an OverlayMap, and both
 * fetch and read pass the index to getValueChecked with the same fixed second argument.
 */
package unnamed;

public class ReaderWrapper implements Fetcher {
	public final Reader reader;
	static final byte DEFAULT_FLAG = 1;
	static final int BUFFER_SIZE = 7;
	static int cacheHits;
	static int lastIndex;

	ReaderWrapper(OverlayMap reader) {
		this.reader = reader;
	}

	public ReaderWrapper(Config config) {
		this(new OverlayMap(config));
	}

	/**
	 * The second argument is not read. Failures are rethrown through SpotAnimation.wrapException.
	 */
	public int fetch(int index, int ignored) {
		try {
			return this.reader.getValueChecked(index, 601833237);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "sc.aq(" + ')');
		}
	}

	public int read(int index) {
		return this.reader.getValueChecked(index, 601833237);
	}
}
