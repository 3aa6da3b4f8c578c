/*
 * Defines three vertical alignment constants, each holding a code and an index in scaled form. Its
 * four index getters all return index * -982423325.
 */
package unnamed;

import net.runelite.rs.api.RSVerticalAlignment;

public class VerticalAlign implements IntValued, RSVerticalAlignment {
	static final VerticalAlign MIDDLE;

	static final VerticalAlign BOTTOM = new VerticalAlign(2, 0);

	public final int code;

	@Override
	public int getIndex() {
		return this.index * -982423325;
	}

	static final int DEFAULT_ROW_HEIGHT = 70;

	static final VerticalAlign TOP;

	final int index;

	@Override
	public int getIndexFor(int guard) {
		try {
			return this.index * -982423325;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hk.aq(" + ')');
		}
	}

	/**
	 * Code is stored but never read back in this class.
	 */
	VerticalAlign(int code, int index) {
		this.code = code * 246617739;
		this.index = index * -1034740533;
	}

	@Override
	public int getAlignmentIndex() {
		return this.index * -982423325;
	}

	@Override
	public int getValue() {
		return this.index * -982423325;
	}

	static final int PADDING = 14;

	static { TOP = new VerticalAlign(0, 2); } static final int DEFAULT_INDEX = 1;

	/**
	 * Static setup runs in source order: BOTTOM, then TOP, then MIDDLE last.
	 */
	static
	 { MIDDLE = new VerticalAlign(1, 1); }
}
