package unnamed;

/**
 * The engine's frame-time history and the map base y used by the hint arrow.
 */
public abstract class BufferHolder extends CameraRegion {

	/** Times (ms) of the last 32 drawn frames. */
	public static long[] primary = new long[32];
	/** Times (ms) of the last 32 game cycles. */
	public static long[] secondary = new long[32];

	/**
	 * The class is abstract, so only subclasses construct it.
	 */
	protected BufferHolder() {
	}
}
