package unnamed;

/**
 * Bit masks for packed coordinates. planeMask keeps the two plane bits; it is stored encoded and
 * read as planeMask * -2000391363.
 */
public class CoordinateMasks {
	/**
	 * Keep the stored form: the raw field is not the mask, only its product is.
	 */
	static int planeMask = 3 * 1566931989;
}
