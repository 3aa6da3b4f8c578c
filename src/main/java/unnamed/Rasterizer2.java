package unnamed;

/**
 * The 2D rasterizer: one shared ARGB target (pixels, width, height, an optional depth buffer) with
 * a clip rectangle, and the flat drawing primitives every screen part uses. Colours are 0xRRGGBB;
 * alpha arguments run from 0 (invisible) to 256 (opaque). The clip is left/top inclusive and
 * right/bottom exclusive.
 */
public class Rasterizer2 extends LinkedDualNode {
	public static int[] pixels;
	public static int width;
	public static int height;
	public static float[] depth;
	/**
	 * The clip is empty until setRasterBuffer, so drawing before that touches no pixels.
	 */
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;
	/**
	 * The centre of the 3D view inside the target; MatrixStack moves it.
	 */
	public static int centerX;
	public static int centerY;

	protected Rasterizer2() {
	}

	/**
	 * Makes pixels the drawing target and opens the clip to the whole target.
	 */
	public static void setRasterBuffer(int[] target, int targetWidth, int targetHeight, float[] depthBuffer) {
		pixels = target;
		width = targetWidth;
		height = targetHeight;
		depth = depthBuffer;
		// setClip also clamps the clip to the new target size.
		setClip(0, 0, targetWidth, targetHeight);
	}

	/**
	 * Clears the whole target to black and its depth buffer to far.
	 */
	public static void init() {
		if (pixels == null) {
			return;
		}
		// The fill covers at most width*height entries, and never more than the array holds.
		java.util.Arrays.fill(pixels, 0, Math.min(pixels.length, width * height), 0);
		if (depth != null) {
			java.util.Arrays.fill(depth, 0, Math.min(depth.length, width * height), 0.0F);
		}
	}

	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/**
	 * Sets the clip to the given edges, cut to the target.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		clipLeft = Math.max(left, 0);
		clipTop = Math.max(top, 0);
		clipRight = Math.min(right, width);
		clipBottom = Math.min(bottom, height);
	}

	/**
	 * Narrows the current clip to its overlap with the given edges.
	 */
	public static void restrictClip(int left, int top, int right, int bottom) {
		// This only narrows the clip. Disjoint edges leave right at or before left, and the fill
		// loops then draw nothing.
		clipLeft = Math.max(clipLeft, left);
		clipTop = Math.max(clipTop, top);
		clipRight = Math.min(clipRight, right);
		clipBottom = Math.min(clipBottom, bottom);
	}

	/**
	 * Copies left, top, right and bottom into the first four entries of saved.
	 */
	public static void saveClip(int[] saved) {
		// saved needs at least four entries. restoreClip puts them back in the same order, without
		// clamping.
		saved[0] = clipLeft;
		saved[1] = clipTop;
		saved[2] = clipRight;
		saved[3] = clipBottom;
	}

	public static void restoreClip(int[] saved) {
		clipLeft = saved[0];
		clipTop = saved[1];
		clipRight = saved[2];
		clipBottom = saved[3];
	}

	/**
	 * Clips a w x h block drawn at (x, y) to the clip rectangle: {the first source column and row,
	 * the target x and y, the width and height left}, or null when nothing is left.
	 */
	static int[] clipBlit(int x, int y, int w, int h) {
		// Example: clipLeft 10, x 4, w 20 and clipRight 40 give srcX 6, left 10 and width 14.
		int srcX = Math.max(clipLeft - x, 0);
		int srcY = Math.max(clipTop - y, 0);
		int left = x + srcX;
		int top = y + srcY;
		// Inside this method, width and height are the local results and hide the target size.
		int width = Math.min(x + w, clipRight) - left;
		int height = Math.min(y + h, clipBottom) - top;
		return width <= 0 || height <= 0 ? null : new int[] {srcX, srcY, left, top, width, height};
	}

	static int blend(int dst, int color, int alpha) {
		int inverse = 256 - alpha;
		// Red and blue are blended together in one int, and green separately; the masks keep each
		// channel's high byte. Alpha 256 yields the colour, alpha 0 the old pixel.
		return ((color & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	public static void fillRectangle(int x, int y, int w, int h, int color) {
		fillRectAlpha(x, y, w, h, color, 256);
	}

	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		int x0 = Math.max(x, clipLeft);
		int y0 = Math.max(y, clipTop);
		int x1 = Math.min(x + w, clipRight);
		int y1 = Math.min(y + h, clipBottom);
		for (int row = y0; row < y1; ++row) {
			int offset = row * width;
			for (int column = x0; column < x1; ++column) {
				// At alpha 256 or above, the colour is written directly without blending.
				pixels[offset + column] = alpha >= 256 ? color : blend(pixels[offset + column], color, alpha);
			}
		}
	}

	/**
	 * A vertical gradient from top colour to bottom colour.
	 */
	public static void fillGradient(int x, int y, int w, int h, int top, int bottom) {
		fillGradientAlpha(x, y, w, h, top, bottom, 256, 256);
	}

	public static void fillGradientAlpha(int x, int y, int w, int h, int top, int bottom, int topAlpha, int bottomAlpha) {
		// A height of 0 would divide by zero below.
		if (h <= 0) {
			return;
		}
		for (int row = 0; row < h; ++row) {
			// Row h is never drawn, so the last row stops short of the bottom colour. Example: red
			// 255 to 0 over 4 rows gives 255, 191, 127, 63.
			int r = ((top >> 16 & 255) * (h - row) + (bottom >> 16 & 255) * row) / h;
			int g = ((top >> 8 & 255) * (h - row) + (bottom >> 8 & 255) * row) / h;
			int b = ((top & 255) * (h - row) + (bottom & 255) * row) / h;
			int alpha = (topAlpha * (h - row) + bottomAlpha * row) / h;
			fillRectAlpha(x, y + row, w, 1, r << 16 | g << 8 | b, alpha);
		}
	}

	public static void drawRectangle(int x, int y, int w, int h, int color) {
		drawRectAlpha(x, y, w, h, color, 256);
	}

	public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		// The side lines skip the corner pixels, so translucent corners are not blended twice.
		fillRectAlpha(x, y, w, 1, color, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
		fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
		fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		fillRectAlpha(x, y, length, 1, color, 256);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		fillRectAlpha(x, y, 1, length, color, 256);
	}

	/**
	 * A one pixel line between two points, both ends included.
	 */
	public static void drawLine(int x0, int y0, int x1, int y1, int color) {
		int dx = Math.abs(x1 - x0);
		int dy = Math.abs(y1 - y0);
		int steps = Math.max(dx, dy);
		for (int i = 0; i <= steps; ++i) {
			// Integer interpolation. Example: (0,0) to (4,2) gives y values 0, 0, 1, 1, 2.
			int x = steps == 0 ? x0 : x0 + (x1 - x0) * i / steps;
			int y = steps == 0 ? y0 : y0 + (y1 - y0) * i / steps;
			if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
				pixels[x + y * width] = color;
			}
		}
	}

	public static void fillCircleAlpha(int centerX, int centerY, int radius, int color, int alpha) {
		for (int dy = -radius; dy <= radius; ++dy) {
			int y = centerY + dy;
			if (y < clipTop || y >= clipBottom) {
				continue;
			}
			// Example: radius 5 at dy 3 gives half 4, a row 9 pixels wide.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			fillRectAlpha(centerX - half, y, half + half + 1, 1, color, alpha);
		}
	}

	/**
	 * Fills the rows of a shape outline: row r covers widths[r] pixels starting starts[r] pixels
	 * right of x.
	 */
	public static void fillMask(int x, int y, int color, int[] starts, int[] widths) {
		for (int row = 0; row < starts.length && row < widths.length; ++row) {
			fillRectAlpha(x + starts[row], y + row, widths[row], 1, color, 256);
		}
	}

	/**
	 * Fills a w x h box through a square mask of maskSize x maskSize bytes stretched over it:
	 * pixels under a non-zero mask byte get color, the others background. With skipBlack set, a
	 * colour of 0 is not drawn.
	 */
	public static void drawMasked(int x, int y, int w, int h, int background, int color, byte[] mask, int maskSize, boolean skipBlack) {
		if (w <= 0 || h <= 0 || maskSize <= 0) {
			return;
		}
		for (int row = 0; row < h; ++row) {
			int py = y + row;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			// Nearest-neighbour stretch. Example: maskSize 8 and h 16 map row 5 to mask row 2,
			// offset 16.
			int maskRow = row * maskSize / h * maskSize;
			for (int column = 0; column < w; ++column) {
				int px = x + column;
				if (px < clipLeft || px >= clipRight) {
					continue;
				}
				int value = mask[maskRow + column * maskSize / w] != 0 ? color : background;
				// With skipBlack set, a value of 0 is skipped whether it came from the colour or
				// the background.
				if (value != 0 || !skipBlack) {
					pixels[px + py * width] = value;
				}
			}
		}
	}

	/**
	 * Darkens the clip area by half where the 3D view left it, giving the overlay drawn over the
	 * scene a dimmed backdrop.
	 */
	public static void applyEffects() {
		for (int row = clipTop; row < clipBottom; ++row) {
			int offset = row * width;
			for (int column = clipLeft; column < clipRight; ++column) {
				// The mask clears bits shifted in from the next channel. Example: 0xFF8040 becomes
				// 0x7F4020.
				pixels[offset + column] = pixels[offset + column] >> 1 & 0x7f7f7f;
			}
		}
	}
}
