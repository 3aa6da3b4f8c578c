package unnamed;

import net.runelite.rs.api.RSSpriteMask;

/**
 * The shape of a component drawn through a mask (the round minimap): on row r it covers the
 * columns xStarts[r] to xStarts[r] + xWidths[r]. width (read ×2078688393) and height (read
 * ×-527389665) are kept encoded. The static helpLink is the clickable help link of login page 5.
 */
public class SpriteData extends LinkedDualNode implements RSSpriteMask {

	static Rectangle2 helpLink;

	final int width;

	final int height;

	final int[] xWidths;

	final int[] xStarts;

	SpriteData(int width, int height, int[] xWidths, int[] xStarts) {
		// Stored encoded; the getters multiply back.
		this.width = width * -644320839;
		this.height = height * 1335087071;
		this.xWidths = xWidths;
		this.xStarts = xStarts;
	}

	@Override
	public int getWidth() {
		return this.width * 2078688393;
	}

	@Override
	public int getHeight() {
		return this.height * -527389665;
	}

	@Override
	public boolean contains(int x, int y) {
		// Rows outside xStarts are outside the mask. Both column bounds are inclusive, so a row
		// covers xWidths[y] + 1 columns.
		if (y >= 0 && y < this.xStarts.length) {
			int start = this.xStarts[y];
			return x >= start && x <= start + this.xWidths[y];
		}
		return false;
	}
}
