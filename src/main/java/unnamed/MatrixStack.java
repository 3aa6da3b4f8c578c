package unnamed;

/**
 * Renderer stand-in: the 3D rasterizer's shared state and a plain triangle filler. Triangles come
 * in screen coordinates relative to the 3D view's corner (Rasterizer2.centerX/centerY), are cut
 * to the view size in renderer, and are written into the Rasterizer2 target. Where the target has
 * a depth buffer and renderer.enabled is set, a pixel is drawn only when it is nearer than what
 * is there (the buffer holds 1/z, 0 meaning empty). Colours are 0xRRGGBB; the 16-bit HSL colours
 * of models go through palette.
 */
public class MatrixStack {
	/**
	 * The 3D view: its size, centre, projection zoom, triangle alpha and the texture provider.
	 */
	public static RasterizerClipState renderer = new RasterizerClipState();
	/**
	 * 16-bit HSL (6 bits hue, 3 saturation, 7 lightness) to RGB, for the current brightness.
	 */
	public static int[] palette = new int[65536];

	static {
		// Fills palette when the class loads, so models drawn before any brightness change still
		// get colours.
		setBrightness(0.8D);
	}

	MatrixStack() {
	}

	/**
	 * Gives the 3D raster the textures it draws with (the texture provider built at start-up).
	 */
	public static void init(RasterTarget textures) {
		renderer.renderTarget = textures;
	}

	/**
	 * Rebuilds palette; brightness is a gamma, lower values giving a lighter picture.
	 */
	public static void setBrightness(double brightness) {
		int index = 0;
		for (int hue = 0; hue < 64; ++hue) {
			// Each hue is sampled at the middle of its step: 0.0078125 is half of 1/64, as 0.0625
			// below is half of 1/8.
			double h = hue / 64.0D + 0.0078125D;
			for (int saturation = 0; saturation < 8; ++saturation) {
				double s = saturation / 8.0D + 0.0625D;
				for (int lightness = 0; lightness < 128; ++lightness) {
					double l = lightness / 128.0D;
					int rgb = hslToRgb(h, s, l);
					// Gamma per channel: with brightness 0.8, a channel of 128 becomes 0.5^0.8 *
					// 256, about 147.
					int r = (int) (Math.pow((rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
					int g = (int) (Math.pow((rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
					int b = (int) (Math.pow((rgb & 255) / 256.0D, brightness) * 256.0D);
					int color = r << 16 | g << 8 | b;
					// Black is stored as 1, so no palette entry is ever 0.
					palette[index++] = color == 0 ? 1 : color;
				}
			}
		}
	}

	static int hslToRgb(double h, double s, double l) {
		double q = l < 0.5D ? l * (1.0D + s) : l + s - l * s;
		double p = 2.0D * l - q;
		int r = (int) (channel(p, q, h + 1.0D / 3.0D) * 256.0D);
		int g = (int) (channel(p, q, h) * 256.0D);
		int b = (int) (channel(p, q, h - 1.0D / 3.0D) * 256.0D);
		// A channel can reach 1.0 and so 256; clamping to 255 keeps it from spilling into the next
		// channel.
		return Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
	}

	/**
	 * One wrap of t is enough: hue plus or minus 1/3 stays within -1/3..4/3.
	 */
	static double channel(double p, double q, double t) {
		if (t < 0.0D) {
			t += 1.0D;
		}
		if (t > 1.0D) {
			t -= 1.0D;
		}
		if (6.0D * t < 1.0D) {
			return p + (q - p) * 6.0D * t;
		} else if (2.0D * t < 1.0D) {
			return q;
		} else if (3.0D * t < 2.0D) {
			return p + (q - p) * (2.0D / 3.0D - t) * 6.0D;
		}
		return p;
	}

	/**
	 * Makes pixels the target of both rasterizers, with the 3D view covering all of it.
	 */
	public static void setRaster(int[] pixels, int width, int height, float[] depth) {
		Rasterizer2.setRasterBuffer(pixels, width, height, depth);
		resetViewport();
	}

	/**
	 * The 3D view becomes the whole target, centred.
	 */
	public static void resetViewport() {
		Rasterizer2.centerX = 0;
		Rasterizer2.centerY = 0;
		renderer.clipWidth = Rasterizer2.width;
		renderer.clipHeight = Rasterizer2.height;
		renderer.centerClip();
	}

	/**
	 * The 3D view becomes the current Rasterizer2 clip, centred.
	 */
	public static void syncClip() {
		Rasterizer2.centerX = Rasterizer2.clipLeft;
		Rasterizer2.centerY = Rasterizer2.clipTop;
		renderer.clipWidth = Rasterizer2.clipRight - Rasterizer2.clipLeft;
		renderer.clipHeight = Rasterizer2.clipBottom - Rasterizer2.clipTop;
		renderer.centerClip();
	}

	/**
	 * Moves the projection centre to (x, y) of the target.
	 */
	public static void setCenter(int x, int y) {
		renderer.setClipFromRect(x, Rasterizer2.centerX, y, Rasterizer2.centerY);
	}

	/**
	 * Puts the projection centre back in the middle of the view.
	 */
	public static void resetCenter() {
		renderer.centerClip();
	}

	/**
	 * Notes whether any of the three x coordinates of the next triangle leaves the view.
	 */
	public static void setVertexRow(int x0, int x1, int x2) {
		renderer.updateClipState(x0, x1, x2);
	}

	/**
	 * Fills a triangle in one colour. z are view depths; 0 skips the depth test.
	 */
	public static void drawTexturedTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int color) {
		fillTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, color, color, color);
	}

	/**
	 * Fills a triangle with its three corner colours blended across it.
	 */
	public static void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int c0, int c1, int c2) {
		int[] target = Rasterizer2.pixels;
		if (target == null) {
			return;
		}
		// The bounding box is cut to the view, 0..clipWidth-1 by 0..clipHeight-1, in view
		// coordinates.
		int minY = Math.max(0, Math.min(y0, Math.min(y1, y2)));
		int maxY = Math.min(renderer.clipHeight - 1, Math.max(y0, Math.max(y1, y2)));
		int minX = Math.max(0, Math.min(x0, Math.min(x1, x2)));
		int maxX = Math.min(renderer.clipWidth - 1, Math.max(x0, Math.max(x1, x2)));
		// Twice the signed area; its sign is the winding, and 0 (a degenerate triangle) draws
		// nothing. The long products cannot overflow.
		long area = (long) (x1 - x0) * (y2 - y0) - (long) (x2 - x0) * (y1 - y0);
		if (area == 0L || minX > maxX || minY > maxY) {
			return;
		}
		float[] depth = renderer.enabled ? Rasterizer2.depth : null;
		// Depth is tested only when all three z are positive, since 1/z is interpolated below.
		boolean useDepth = depth != null && z0 > 0.0F && z1 > 0.0F && z2 > 0.0F;
		// renderer.alpha is transparency: 0 gives weight 256, which writes the colour without
		// blending.
		int alpha = 256 - renderer.alpha;
		for (int y = minY; y <= maxY; ++y) {
			// The view's corner lies at (centerX, centerY) of the whole target.
			int row = (y + Rasterizer2.centerY) * Rasterizer2.width + Rasterizer2.centerX;
			for (int x = minX; x <= maxX; ++x) {
				long w0 = (long) (x1 - x) * (y2 - y) - (long) (x2 - x) * (y1 - y);
				long w1 = (long) (x2 - x) * (y0 - y) - (long) (x0 - x) * (y2 - y);
				// The three weights sum to area, so the third is derived.
				long w2 = area - w0 - w1;
				// A pixel is inside when no weight has the opposite sign to area, so both windings
				// fill and pixels on an edge count as inside.
				if (area > 0L ? (w0 < 0L || w1 < 0L || w2 < 0L) : (w0 > 0L || w1 > 0L || w2 > 0L)) {
					continue;
				}
				float a = (float) w0 / area;
				float b = (float) w1 / area;
				float c = 1.0F - a - b;
				int offset = row + x;
				// Skips pixels whose offset falls outside the target array.
				if (offset < 0 || offset >= target.length) {
					continue;
				}
				if (useDepth) {
					// 1/z is linear across the screen, so the weights interpolate it exactly;
					// bigger is nearer, and a tie is not drawn.
					float inverse = a / z0 + b / z1 + c / z2;
					if (inverse <= depth[offset]) {
						continue;
					}
					depth[offset] = inverse;
				}
				// Faces of one colour skip the blend, so their colour is exact.
				int color = c0 == c1 && c1 == c2 ? c0 : mix(c0, c1, c2, a, b, c);
				target[offset] = alpha >= 256 ? color : Rasterizer2.blend(target[offset], color, alpha);
			}
		}
	}

	static int mix(int c0, int c1, int c2, float a, float b, float c) {
		int r = (int) ((c0 >> 16 & 255) * a + (c1 >> 16 & 255) * b + (c2 >> 16 & 255) * c);
		int g = (int) ((c0 >> 8 & 255) * a + (c1 >> 8 & 255) * b + (c2 >> 8 & 255) * c);
		int bl = (int) ((c0 & 255) * a + (c1 & 255) * b + (c2 & 255) * c);
		// Float rounding can push a weight slightly outside 0..1, so each channel is clamped.
		return Math.max(0, Math.min(255, r)) << 16 | Math.max(0, Math.min(255, g)) << 8 | Math.max(0, Math.min(255, bl));
	}
}
