package unnamed;

/**
 * The type of SkillCategory.lookupTable, a holder slot the tree declares but never fills or
 * reads.
 */
public class LookupTable {
	/**
	 * Package-private, so only this package creates instances.
	 */
	LookupTable() {
	}
}
