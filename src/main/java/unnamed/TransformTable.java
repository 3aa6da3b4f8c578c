package unnamed;

/**
 * The base kind of each database column type: 1 integer, 2 string, 3 long, indexed by the type id
 * stored in a table's column list (0 integer, 1 string, 2 long).
 */
public class TransformTable {
	/**
	 * Example: column type id 2 (long) reads types[2], which is base kind 3.
	 */
	static final int[] types = {1, 2, 3};

	TransformTable() {
	}
}
