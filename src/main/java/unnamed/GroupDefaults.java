/*
 * Holds fixed group ids used to look up archive data, and stores a given Archive in a shared
 * static field.
 */
package unnamed;

import net.runelite.rs.api.RSDefaultsGroup;

public class GroupDefaults implements RSDefaultsGroup {
	final int groupId;
	static final GroupDefaults THIRD_GROUP;
	static final GroupDefaults FIRST_GROUP;

	GroupDefaults(int id) {
		// Stored as the id times a constant, not the plain id.
		groupId = id * -1191187865;
	}

	public static void setSource(Archive archive, int guard) {
		try {
			OfferWorldComparator2.worldComparatorCache = archive;
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rs.aq(" + ')');
		}
	}

	static {
		THIRD_GROUP = new GroupDefaults(3);
		FIRST_GROUP = new GroupDefaults(1);
	}
}
