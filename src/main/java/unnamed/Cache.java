package unnamed;

/**
 * A palette sprite: subWidth x subHeight palette indices placed at (offsetX, offsetY) inside a
 * frame of width x height. Index 0 is transparent; the other indices look up an RGB colour in
 * palette. Draws go to the current Rasterizer2 target and keep inside its clip rectangle.
 */
public final class Cache {

	public byte[] pixels;

	public int[] palette;

	public int subWidth;

	public int subHeight;

	public int offsetX;

	public int offsetY;

	public int width;

	public int height;

	/**
	 * Adds the given amounts to the red, green and blue parts of every palette colour, clamped to
	 * 1..255 for the colours that are not black.
	 */
	public void setOffsets(int red, int green, int blue) {
		// Black is skipped, so it stays black. The clamp to 1 keeps a tinted colour off 0, so a
		// later call still changes it. Example: a red part of 10 with red -20 becomes 1.
		for (int i = 0; i < this.palette.length; ++i) {
			int colour = this.palette[i];
			if (colour == 0) {
				continue;
			}
			int r = clamp((colour >> 16 & 255) + red);
			int g = clamp((colour >> 8 & 255) + green);
			int b = clamp((colour & 255) + blue);
			this.palette[i] = (r << 16) + (g << 8) + b;
		}
	}

	static int clamp(int part) {
		if (part < 1) {
			return 1;
		}
		return part > 255 ? 255 : part;
	}

	/**
	 * Draws the sprite with the top-left corner of its frame at (x, y); index 0 is skipped.
	 */
	public void setPosition(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		int[] clip = Rasterizer2.clipBlit(x, y, this.subWidth, this.subHeight);
		if (clip == null) {
			return;
		}
		int srcX = clip[0];
		int srcY = clip[1];
		x = clip[2];
		y = clip[3];
		int w = clip[4];
		int h = clip[5];
		int[] target = Rasterizer2.pixels;
		for (int row = 0; row < h; ++row) {
			// The sprite steps by subWidth per row and the target by Rasterizer2.width.
			int src = srcX + (srcY + row) * this.subWidth;
			int dst = x + (y + row) * Rasterizer2.width;
			for (int col = 0; col < w; ++col) {
				int index = this.pixels[src++] & 255;
				if (index != 0) {
					target[dst] = this.palette[index];
				}
				++dst;
			}
		}
	}

	/**
	 * Draws the whole frame stretched to drawWidth x drawHeight with its top-left corner at (x, y);
	 * index 0 is skipped.
	 */
	public void drawScaled(int x, int y, int drawWidth, int drawHeight) {
		if (drawWidth <= 0 || drawHeight <= 0 || this.width <= 0 || this.height <= 0) {
			return;
		}
		// Offsets scale with the frame. A 32-wide frame drawn 64 wide with offsetX 4 starts at x +
		// 8.
		int left = x + this.offsetX * drawWidth / this.width;
		int top = y + this.offsetY * drawHeight / this.height;
		int scaledWidth = this.subWidth * drawWidth / this.width;
		int scaledHeight = this.subHeight * drawHeight / this.height;
		for (int dy = 0; dy < scaledHeight; ++dy) {
			int ty = top + dy;
			if (ty < Rasterizer2.clipTop || ty >= Rasterizer2.clipBottom) {
				continue;
			}
			// This samples the nearest pixel, and dy < scaledHeight keeps sy below subHeight. A
			// scaled size of 0 runs no loop, so there is no division by zero.
			int sy = dy * this.subHeight / scaledHeight;
			for (int dx = 0; dx < scaledWidth; ++dx) {
				int tx = left + dx;
				if (tx < Rasterizer2.clipLeft || tx >= Rasterizer2.clipRight) {
					continue;
				}
				int index = this.pixels[dx * this.subWidth / scaledWidth + sy * this.subWidth] & 255;
				if (index != 0) {
					Rasterizer2.pixels[tx + ty * Rasterizer2.width] = this.palette[index];
				}
			}
		}
	}
}
