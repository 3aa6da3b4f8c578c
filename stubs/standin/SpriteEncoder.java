// Stand-in for the game server's sprite tool: writes sprite files in the layout the client's sprite decoder reads.
package standin;

import java.io.ByteArrayOutputStream;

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

	private static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}
