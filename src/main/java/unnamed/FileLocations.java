package unnamed;

import java.util.BitSet;

/**
 * One instrument patch used by a MusicTrack: the keys the track plays on it, and the tick at which
 * the patch is first heard, which orders the decoding of its samples. It lives in the track's note
 * cache under the patch id.
 */
public class FileLocations extends LinkedNode {

	/** Offset of the server clock, in ms, used to age exchange offers. */
	static long timeOffset;

	/** Keys (0 to 127) the track plays on this patch. */
	BitSet notes = new BitSet(128);
	/** First tick at which the patch is used; read as priority * -857450415. */
	int priority;

	/**
	 * Stored multiplied; read back with the multiplier in the field comment.
	 */
	FileLocations(int firstTick) {
		this.priority = firstTick * 1550053553;
	}
}
