/*
 * Defines three horizontal alignment constants, each holding a code and an index in scaled form.
 * Its four index getters all return the same product, index * 1226860911. The class also offers a
 * character-membership test and a cache reset.
 */
package unnamed;

import net.runelite.rs.api.RSHorizontalAlignment;

public class HorizontalAlign implements IntValued, RSHorizontalAlignment {
	public final int code;
	final int index;

	static final HorizontalAlign RIGHT = new HorizontalAlign(2, 0);

	static final HorizontalAlign LEFT;

	static byte[][] rawTable;

	/**
	 * Both arguments are stored multiplied by fixed factors. Code is never read back here.
	 */
	HorizontalAlign(int code, int index) {
		this.code = code * -1601205547;
		this.index = index * -1338960497;
	}

	@Override
	public int getIndexFor(int guard) {
		try {
			return this.index * 1226860911;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hj.aq(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return this.index * 1226860911;
	}

	@Override
	public int getAlignmentIndex() {
		return this.index * 1226860911;
	}

	/**
	 * Returns true exactly when indexOf finds c in NameLists.validChars. The guard argument is
	 * ignored.
	 */
	static boolean containsChar(char c, int guard) {
		try {
			return NameLists.validChars.indexOf(c) != -1;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hj.am(" + ')');
		}
	}

	static { LEFT = new HorizontalAlign(0, 2); } static final HorizontalAlign CENTER = new HorizontalAlign(1, 1);

	@Override
	public int getValue() {
		return this.index * 1226860911;
	}

	public static void reset(int guard) {
		try {
			Client2.cache.clear();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hj.ar(" + ')');
		}
	}


	/**
	 * Each of these four methods builds a new array in the order LEFT, CENTER, RIGHT, so callers
	 * can change it freely.
	 */
	static HorizontalAlign[] values() {
		return new HorizontalAlign[]{LEFT, CENTER, RIGHT};
	}

	static HorizontalAlign[] allValues() {
		return new HorizontalAlign[]{LEFT, CENTER, RIGHT};
	}

	static HorizontalAlign[] valuesCopy() {
		return new HorizontalAlign[]{LEFT, CENTER, RIGHT};
	}

	static HorizontalAlign[] valuesArray() {
		return new HorizontalAlign[]{LEFT, CENTER, RIGHT};
	}


}
