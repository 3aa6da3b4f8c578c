package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A colour sprite: subWidth x subHeight ARGB pixels placed at (offsetX, offsetY) inside a frame of
 * width x height. A pixel value of 0 is transparent in the transparent draws. Every draw goes to
 * the current Rasterizer2 target and keeps inside its clip rectangle.
 */
public final class Bitmap extends LinkedDualNode implements RSSpritePixels {

	public int[] pixels;

	public int subWidth;

	public int subHeight;

	public int offsetX;

	public int offsetY;

	public int width;

	public int height;

	public Bitmap(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// A full-frame sprite: the trimmed size equals the frame and the offsets are 0.
		this.width = this.subWidth = width;
		this.height = this.subHeight = height;
		this.offsetX = this.offsetY = 0;
	}

	public Bitmap(int width, int height) {
		// A new array is all 0, so the sprite starts fully transparent.
		this(new int[width * height], width, height);
	}

	Bitmap() {
	}

	@Override
	public int getWidth() {
		return this.width;
	}

	@Override
	public int getHeight() {
		return this.height;
	}

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	/**
	 * Makes this sprite the drawing target of Rasterizer2, so later draws write into its pixels.
	 */
	public void setAsRasterTarget() {
		Rasterizer2.setRasterBuffer(this.pixels, this.subWidth, this.subHeight, (float[]) null);
	}

	/**
	 * Widens the pixels to the whole frame: the trimmed pixels are copied to their offset inside a
	 * width x height array, which becomes the pixels, and the offsets drop to 0.
	 */
	public void finish() {
		// Already full size; nothing is copied and the pixels array is kept.
		if (this.subWidth == this.width && this.subHeight == this.height) {
			return;
		}
		int[] full = new int[this.width * this.height];
		for (int y = 0; y < this.subHeight; ++y) {
			for (int x = 0; x < this.subWidth; ++x) {
				// With offset (2, 3) in a 10-wide frame, trimmed pixel (0, 0) lands at index 32.
				full[(y + this.offsetY) * this.width + x + this.offsetX] = this.pixels[y * this.subWidth + x];
			}
		}
		this.pixels = full;
		this.subWidth = this.width;
		this.subHeight = this.height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Returns a copy mirrored left to right, with the offset mirrored inside the frame.
	 */
	public Bitmap toBitmap() {
		int[] mirrored = new int[this.subWidth * this.subHeight];
		int index = 0;
		for (int y = 0; y < this.subHeight; ++y) {
			// Reading each row right to left mirrors it.
			for (int x = this.subWidth - 1; x >= 0; --x) {
				mirrored[index++] = this.pixels[x + y * this.subWidth];
			}
		}
		Bitmap copy = new Bitmap(mirrored, this.subWidth, this.subHeight);
		copy.width = this.width;
		copy.height = this.height;
		// The right margin becomes the left one: a 4-wide sprite at offsetX 1 in a 10-wide frame
		// gets offsetX 5.
		copy.offsetX = this.width - this.subWidth - this.offsetX;
		copy.offsetY = this.offsetY;
		return copy;
	}

	/**
	 * Draws every pixel, transparent ones included, with the top-left corner of the frame at
	 * (x, y).
	 */
	public void setPosition(int x, int y) {
		x += this.offsetX;
		y += this.offsetY;
		// Null means nothing is visible; otherwise source x, source y, target x, target y, width
		// and height after clipping.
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
		for (int row = 0; row < h; ++row) {
			// Whole rows are copied, zeros included, so transparent pixels overwrite the target
			// here.
			System.arraycopy(this.pixels, srcX + (srcY + row) * this.subWidth, Rasterizer2.pixels, x + (y + row) * Rasterizer2.width, w);
		}
	}

	/**
	 * Draws the sprite with the top-left corner of its frame at (x, y); pixels of value 0 are
	 * skipped.
	 */
	public void drawAt(int x, int y) {
		this.drawBlended(x, y, 256);
	}

	/**
	 * Same as drawAt.
	 */
	public void draw(int x, int y) {
		this.drawBlended(x, y, 256);
	}

	/**
	 * Draws like drawAt, mixing each pixel with the target at alpha/256.
	 */
	public void drawTransparent(int x, int y, int alpha) {
		this.drawBlended(x, y, alpha);
	}

	void drawBlended(int x, int y, int alpha) {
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
			int src = srcX + (srcY + row) * this.subWidth;
			int dst = x + (y + row) * Rasterizer2.width;
			for (int col = 0; col < w; ++col) {
				int colour = this.pixels[src++];
				if (colour != 0) {
					// At alpha 256 or above the colour is written directly, skipping the blend.
					target[dst] = alpha >= 256 ? colour : Rasterizer2.blend(target[dst], colour, alpha);
				}
				// The target index advances for skipped pixels too, keeping columns aligned.
				++dst;
			}
		}
	}

	/**
	 * Draws the whole frame stretched to drawWidth x drawHeight with its top-left corner at (x, y);
	 * pixels of value 0 are skipped.
	 */
	public void drawScaledAt(int x, int y, int drawWidth, int drawHeight) {
		this.drawScaledTransparent(x, y, drawWidth, drawHeight, 256);
	}

	/**
	 * Draws this image stretched over the rectangle (x, y, width, height); the flashes and marks
	 * that callers draw next are placed in that same rectangle.
	 */
	public void setClip(int x, int y, int width, int height) {
		this.drawScaledAt(x, y, width, height);
	}

	/**
	 * Gives every transparent pixel that touches an opaque one (left, right, above or below) the
	 * colour given.
	 */
	public void outline(int colour) {
		// Results go to a new array, so a pixel outlined in this pass never counts as opaque for
		// its neighbours.
		int[] result = new int[this.subWidth * this.subHeight];
		int index = 0;
		for (int y = 0; y < this.subHeight; ++y) {
			for (int x = 0; x < this.subWidth; ++x) {
				int value = this.pixels[index];
				if (value == 0) {
					if (x > 0 && this.pixels[index - 1] != 0) {
						value = colour;
					} else if (y > 0 && this.pixels[index - this.subWidth] != 0) {
						value = colour;
					} else if (x < this.subWidth - 1 && this.pixels[index + 1] != 0) {
						value = colour;
					} else if (y < this.subHeight - 1 && this.pixels[index + this.subWidth] != 0) {
						value = colour;
					}
				}
				result[index++] = value;
			}
		}
		this.pixels = result;
	}

	/**
	 * Adds a drop shadow: each transparent pixel whose upper-left neighbour is opaque gets the
	 * colour given.
	 */
	public void shadow(int colour) {
		// Runs bottom-right to top-left, so each read upper-left pixel is still unchanged; row 0
		// and column 0 have no upper-left neighbour and are skipped.
		for (int y = this.subHeight - 1; y > 0; --y) {
			int row = y * this.subWidth;
			for (int x = this.subWidth - 1; x > 0; --x) {
				if (this.pixels[x + row] == 0 && this.pixels[x + row - 1 - this.subWidth] != 0) {
					this.pixels[x + row] = colour;
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (0-2047 is a full turn) and scaled by zoom/256 into the box
	 * (x, y, boxWidth, boxHeight); the sprite point (anchorX, anchorY) lands on the box centre.
	 */
	public void drawRotated(int x, int y, int boxWidth, int boxHeight, int anchorX, int anchorY, int angle, int zoom) {
		int[] starts = new int[boxHeight];
		int[] widths = new int[boxHeight];
		for (int row = 0; row < boxHeight; ++row) {
			widths[row] = boxWidth;
		}
		this.drawRotated(x, y, boxWidth, boxHeight, anchorX, anchorY, angle, zoom, starts, widths);
	}

	/**
	 * As above, but row r of the box only covers the columns xStarts[r] to xStarts[r] +
	 * xWidths[r] (a round minimap, for example).
	 */
	public void drawRotated(int x, int y, int boxWidth, int boxHeight, int anchorX, int anchorY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		// 2048 units make a full turn, so 512 is a quarter turn.
		double radians = angle * Math.PI * 2.0 / 2048.0;
		// 16.16 fixed point. zoom is sprite pixels stepped per box pixel in 256ths: 512 steps two,
		// showing the sprite at half size.
		int sin = (int) (Math.sin(radians) * 65536.0);
		int cos = (int) (Math.cos(radians) * 65536.0);
		sin = sin * zoom >> 8;
		cos = cos * zoom >> 8;
		int centreX = boxWidth / 2;
		int centreY = boxHeight / 2;
		// Rows beyond xStarts are skipped.
		for (int row = 0; row < boxHeight && row < xStarts.length; ++row) {
			int ty = y + row;
			if (ty < Rasterizer2.clipTop || ty >= Rasterizer2.clipBottom) {
				continue;
			}
			int dy = row - centreY;
			for (int col = xStarts[row]; col < xStarts[row] + xWidths[row]; ++col) {
				int tx = x + col;
				if (tx < Rasterizer2.clipLeft || tx >= Rasterizer2.clipRight) {
					continue;
				}
				int dx = col - centreX;
				// Each box pixel is mapped back into the sprite, so the turned image has no gaps.
				int sx = anchorX + ((dx * cos + dy * sin) >> 16);
				int sy = anchorY + ((dy * cos - dx * sin) >> 16);
				// The anchor is in frame coordinates; taking off the offsets indexes the trimmed
				// pixels.
				sx -= this.offsetX;
				sy -= this.offsetY;
				if (sx >= 0 && sy >= 0 && sx < this.subWidth && sy < this.subHeight) {
					int colour = this.pixels[sx + sy * this.subWidth];
					if (colour != 0) {
						Rasterizer2.pixels[tx + ty * Rasterizer2.width] = colour;
					}
				}
			}
		}
	}

	/**
	 * As drawRotated with an angle in 2048ths of a turn, here given in radians.
	 */
	public void drawRotated(int x, int y, int boxWidth, int boxHeight, int anchorX, int anchorY, double angle, int zoom) {
		// The mask wraps negative angles: -π/2 gives -512, drawn as 1536.
		this.drawRotated(x, y, boxWidth, boxHeight, anchorX, anchorY, (int) Math.round(angle * 2048.0 / (Math.PI * 2.0)) & 2047, zoom);
	}

	/**
	 * Draws the whole frame stretched to drawWidth x drawHeight with its top-left corner at (x, y),
	 * mixing each pixel with the target at alpha/256; pixels of value 0 are skipped.
	 */
	public void drawScaledTransparent(int x, int y, int drawWidth, int drawHeight, int alpha) {
		if (drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		// Offsets and trimmed size scale by drawWidth/width: a 10-wide trim at offset 5 in a
		// 20-wide frame drawn 40 wide starts 10 in and is 20 wide.
		int left = x + this.offsetX * drawWidth / this.width;
		int top = y + this.offsetY * drawHeight / this.height;
		int scaledWidth = this.subWidth * drawWidth / this.width;
		int scaledHeight = this.subHeight * drawHeight / this.height;
		for (int dy = 0; dy < scaledHeight; ++dy) {
			int ty = top + dy;
			if (ty < Rasterizer2.clipTop || ty >= Rasterizer2.clipBottom) {
				continue;
			}
			// Nearest-neighbour sampling; a scaled size of 0 skips the loops, so there is no
			// division by zero.
			int sy = dy * this.subHeight / scaledHeight;
			for (int dx = 0; dx < scaledWidth; ++dx) {
				int tx = left + dx;
				if (tx < Rasterizer2.clipLeft || tx >= Rasterizer2.clipRight) {
					continue;
				}
				int colour = this.pixels[dx * this.subWidth / scaledWidth + sy * this.subWidth];
				if (colour != 0) {
					int target = tx + ty * Rasterizer2.width;
					Rasterizer2.pixels[target] = alpha >= 256 ? colour : Rasterizer2.blend(Rasterizer2.pixels[target], colour, alpha);
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (0-2047 is a full turn) and scaled by scale/4096, centred on
	 * (centreX, centreY).
	 */
	public void drawRotated(int centreX, int centreY, int angle, int scale) {
		// The side is the frame diagonal scaled plus 2, so every angle fits; a 30 x 40 frame at
		// scale 4096 gets 52.
		int size = (int) Math.ceil(Math.sqrt((double) (this.width * this.width + this.height * this.height)) * scale / 4096.0) + 2;
		// zoom is the inverse of scale: 4096 gives 256 (natural size), 8192 gives 128 (twice the
		// size). The max keeps a scale of 0 from dividing by zero.
		this.drawRotated(centreX - size / 2, centreY - size / 2, size, size, this.width / 2, this.height / 2, angle, 1048576 / Math.max(scale, 1));
	}
}
