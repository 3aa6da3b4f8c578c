package unnamed;

import java.awt.Font;
import java.util.HashMap;

public class WidgetFinder {
	static final int FIXED_VALUE = 1;
	static String text;
	static Font font;
	static Archive2 archive;

	static {
		new HashMap<>();
	}

	/**
	 * Linear scan that returns the first item whose id matches, or null when none does. A null
	 * array or a null element throws NullPointerException. The sibling methods differ only in the
	 * argument passed to getId.
	 */
	public static AttackOptionBase findById(AttackOptionBase[] items, int id) {
		AttackOptionBase[] candidates = items;

		AttackOptionBase item;
		for (int index = 0; index < candidates.length; ++index) {
			item = candidates[index];
			if (id == item.getId(1767269449)) {
				return item;
			}
		}

		return null;
	}

	public static AttackOptionBase findByIdOther(AttackOptionBase[] items, int id) {
		AttackOptionBase[] candidates = items;

		AttackOptionBase item;
		for (int index = 0; index < candidates.length; ++index) {
			item = candidates[index];
			if (id == item.getId(2120916108)) {
				return item;
			}
		}

		return null;
	}

	public static AttackOptionBase findByIdLast(AttackOptionBase[] items, int id) {
		AttackOptionBase[] candidates = items;

		AttackOptionBase item;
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
