/*
 * Hands out packet nodes taken from FadeOutTask's pool, each reset to no client packet and a zero
 * size hint, and given a new Buffer2 built with 5000.
 */
package unnamed;

public class BufferFactory {
	public static final String DATE_ERROR_MESSAGE = "Please ensure date follows the format";
	static final int DEFAULT_COUNT = 3;
	static BitmapFont bufferCache;
	static final int MIN_COUNT = 2;

	public static PacketNode newBuffer(int check) {
		try {
			PacketNode node = FadeOutTask.acquireNode((byte)0);
			node.clientPacket = null;
			node.bufferSizeHint = 0;
			node.buffer = new Buffer2(5000);
			return node;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gl.al(" + ')');
		}
	}

	/**
	 * Any construction throws Error.
	 */
	BufferFactory() throws Throwable {
		throw new Error();
	}
}
