// Stand-in for the game server's sprite tool: writes sprite files in the layout the client's sprite decoder reads.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sprite file layout (MapRegion.decodeFrames): per frame an order byte (0: rows) and its
 * palette-index pixels; the palette (3 bytes per colour after the implicit transparent colour
 * 0); the full width and height (shorts) and the palette size less one (byte); the frames' x
 * offsets, y offsets, widths and heights (shorts, one table each); the frame count (short).
 */
public final class SpriteEncoder {

	private SpriteEncoder() {
	}

	/**
	 * A sprite file of frames, each frame the same full size, with the given frame sizes and blank
	 * (transparent) pixels.
	 */
	public static byte[] blank(int fullWidth, int fullHeight, int[] widths, int[] heights) {
		int frames = widths.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int frame = 0; frame < frames; ++frame) {
			out.write(0);
			out.writeBytes(new byte[widths[frame] * heights[frame]]);
		}
		short16(out, fullWidth);
		short16(out, fullHeight);
		out.write(0);
		for (int frame = 0; frame < frames; ++frame) {
			short16(out, 0);
		}
		for (int frame = 0; frame < frames; ++frame) {
			short16(out, 0);
		}
		for (int width : widths) {
			short16(out, width);
		}
		for (int height : heights) {
			short16(out, height);
		}
		short16(out, frames);
		return out.toByteArray();
	}

	/** A sprite file of count blank frames of width by height. */
	public static byte[] blank(int count, int width, int height) {
		int[] widths = new int[count];
		int[] heights = new int[count];
		java.util.Arrays.fill(widths, width);
		java.util.Arrays.fill(heights, height);
		return blank(width, height, widths, heights);
	}

	/**
	 * A sprite file of frames with the given palette (colours 1 and up; 0 is transparent),
	 * frame offsets, sizes and palette-index pixels, inside a full size of fullWidth by
	 * fullHeight.
	 */
	public static byte[] encode(int fullWidth, int fullHeight, int[] palette, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, byte[][] pixels) {
		if (palette.length > 255) {
			throw new IllegalArgumentException("palette of " + palette.length + " colours");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int frame = 0; frame < pixels.length; ++frame) {
			out.write(0);
			out.writeBytes(pixels[frame]);
		}
		for (int colour : palette) {
			out.write(colour >> 16);
			out.write(colour >> 8);
			out.write(colour);
		}
		short16(out, fullWidth);
		short16(out, fullHeight);
		out.write(palette.length);
		for (int value : offsetsX) {
			short16(out, value);
		}
		for (int value : offsetsY) {
			short16(out, value);
		}
		for (int value : widths) {
			short16(out, value);
		}
		for (int value : heights) {
			short16(out, value);
		}
		short16(out, pixels.length);
		return out.toByteArray();
	}

	/**
	 * A sprite file of the given frames, all of the first frame's size; pixels with alpha below
	 * 128 are transparent, the others take the nearest of a 6 by 6 by 6 colour cube (at most 216
	 * colours, so any picture fits the palette).
	 */
	public static byte[] fromImages(BufferedImage... frames) {
		int width = frames[0].getWidth();
		int height = frames[0].getHeight();
		Map<Integer, Integer> indexes = new LinkedHashMap<>();
		byte[][] pixels = new byte[frames.length][];
		int[] widths = new int[frames.length];
		int[] heights = new int[frames.length];
		for (int frame = 0; frame < frames.length; ++frame) {
			BufferedImage image = frames[frame];
			widths[frame] = image.getWidth();
			heights[frame] = image.getHeight();
			pixels[frame] = new byte[widths[frame] * heights[frame]];
			for (int y = 0; y < heights[frame]; ++y) {
				for (int x = 0; x < widths[frame]; ++x) {
					int argb = image.getRGB(x, y);
					if ((argb >>> 24) < 128) {
						continue;
					}
					int colour = cube(argb >> 16 & 255) << 16 | cube(argb >> 8 & 255) << 8 | cube(argb & 255);
					Integer index = indexes.get(colour);
					if (index == null) {
						index = indexes.size() + 1;
						indexes.put(colour, index);
					}
					pixels[frame][x + y * widths[frame]] = (byte) (int) index;
				}
			}
		}
		int[] palette = new int[indexes.size()];
		for (Map.Entry<Integer, Integer> entry : indexes.entrySet()) {
			palette[entry.getValue() - 1] = entry.getKey();
		}
		return encode(width, height, palette, new int[frames.length], new int[frames.length], widths, heights, pixels);
	}

	/** A colour part moved to the nearest of six steps (0, 51, ... 255). */
	static int cube(int part) {
		return (part + 25) / 51 * 51;
	}

	private static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}
