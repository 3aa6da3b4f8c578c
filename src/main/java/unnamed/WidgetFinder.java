/*
 * Linear lookups returning the first element of an IntValued array whose getId result equals the
 * requested id, or null when none match.
 */
package unnamed;

import java.awt.Font;
import java.util.HashMap;

public class WidgetFinder {
	static final int FIXED_VALUE = 1;
	static String text;
	static BitmapFont font;
	static ArchiveLoader archive;

	static {
		new HashMap<>();
	}

	/**
	 * The three finders differ only in the int passed to getId; an empty array gives null and a
	 * null element throws NullPointerException when reached. Ids {4,9,9} with id 9 return the
	 * element at index 1.
	 */
	public static IntValued findById(IntValued[] items, int id) {
		IntValued[] candidates = items;

		IntValued item;
		for (int index = 0; index < candidates.length; ++index) {
			item = candidates[index];
			if (id == item.getId(1767269449)) {
				return item;
			}
		}

		return null;
	}

	public static IntValued findByIdOther(IntValued[] items, int id) {
		IntValued[] candidates = items;

		IntValued item;
		for (int index = 0; index < candidates.length; ++index) {
			item = candidates[index];
			if (id == item.getId(2120916108)) {
				return item;
			}
		}

		return null;
	}

	public static IntValued findByIdLast(IntValued[] items, int id) {
		IntValued[] candidates = items;

		IntValued item;
		for (int index = 0; index < candidates.length; ++index) {
			item = candidates[index];
			if (id == item.getId(974405939)) {
				return item;
			}
		}

		return null;
	}

	WidgetFinder() throws Throwable {
		throw new Error();
	}
}
