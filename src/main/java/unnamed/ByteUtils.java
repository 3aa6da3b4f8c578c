package unnamed;

/**
 * Twelve fixed entries, listed in order by AdaptiveMilliClock.getAll; each knows its position.
 * The class also holds the sprite archive (index 8).
 */
public class ByteUtils {
	/**
	 * Indices run 0 to 11 in declaration order. The constructor does not check them, so keep each
	 * one matching its place in the list.
	 */
	static final ByteUtils FIRST = new ByteUtils(0);
	static final ByteUtils SECOND = new ByteUtils(1);
	static final ByteUtils THIRD = new ByteUtils(2);
	static final ByteUtils FOURTH = new ByteUtils(3);
	static final ByteUtils FIFTH = new ByteUtils(4);
	static final ByteUtils SIXTH = new ByteUtils(5);
	static final ByteUtils SEVENTH = new ByteUtils(6);
	static final ByteUtils EIGHTH = new ByteUtils(7);
	static final ByteUtils NINTH = new ByteUtils(8);
	static final ByteUtils TENTH = new ByteUtils(9);
	static final ByteUtils ELEVENTH = new ByteUtils(10);
	static final ByteUtils TWELFTH = new ByteUtils(11);

	/** The sprite archive; also the source of the title logo. */
	static ArchiveLoader mainArchive;

	/** Position in the list, 0 for FIRST. */
	final int index;

	/**
	 * The caller supplies the position, and nothing stops two entries from sharing one.
	 */
	ByteUtils(int index) {
		this.index = index;
	}
}
