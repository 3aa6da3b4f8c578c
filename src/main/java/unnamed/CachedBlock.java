package unnamed;

/**
 * A block of data kept between uses (the component sizes keep one shared block).
 */
public final class CachedBlock {

	/**
	 * The class declares no fields or methods of its own.
	 */
	CachedBlock() {
	}
}
