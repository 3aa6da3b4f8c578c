package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * One texture: its average colour, whether it has see-through pixels, the palette sprites it is
 * built from and how it scrolls. The pixels (size x size ARGB) are built on demand by tryLoad
 * and dropped by release; TextureProvider keeps the loaded ones in its queue.
 * <p>
 * Stored form: u16 average colour (16-bit HSL), u8 transparent flag, u8 n, n times u16 sprite
 * group, u8 scroll direction (0 none, 1 down, 2 left, 3 up, 4 right), u8 scroll speed in pixels
 * per tick.
 */
public class TextureSprite extends LinkedNode implements RSTexture {
	/**
	 * Average colour, 16-bit HSL.
	 */
	int dimension;
	boolean transparent;
	int[] fileIds;
	/**
	 * Scroll direction, 0 for a still texture.
	 */
	int hasFrames;
	int speed;
	int[] pixels;
	/**
	 * Set when the texture was used since the last refresh.
	 */
	boolean dirty;

	TextureSprite(Buffer3 buffer) {
		this.dimension = buffer.readUnsignedShort(0);
		this.transparent = buffer.readUnsignedByte(0) == 1;
		int count = buffer.readUnsignedByte(0);
		this.fileIds = new int[count];
		for (int i = 0; i < count; ++i) {
			this.fileIds[i] = buffer.readUnsignedShort(0);
		}
		this.hasFrames = buffer.readUnsignedByte(0);
		this.speed = buffer.readUnsignedByte(0);
	}

	/**
	 * Builds the pixels from the sprites, each stretched over the whole texture and drawn in
	 * order, their colours raised to the power brightness. False while a sprite is not loaded.
	 */
	boolean tryLoad(double brightness, int size, Archive sprites) {
		// Every sprite must be loaded before any pixel is built, so a half-built texture is never
		// stored.
		for (int id : this.fileIds) {
			if (!sprites.tryLoadFile(id, 0, 0)) {
				return false;
			}
		}
		int[] built = new int[size * size];
		for (int id : this.fileIds) {
			Cache sprite = MapRegion.loadSpriteData(sprites, id);
			if (sprite == null || sprite.subWidth <= 0 || sprite.subHeight <= 0) {
				continue;
			}
			// Each channel is scaled by the power of brightness over 256. For example, 128 at
			// brightness 0.8 gives (0.5^0.8) * 256 ≈ 147.
			int[] palette = new int[sprite.palette.length];
			for (int i = 0; i < palette.length; ++i) {
				int rgb = sprite.palette[i];
				int r = (int) (Math.pow((rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
				int g = (int) (Math.pow((rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
				int b = (int) (Math.pow((rgb & 255) / 256.0D, brightness) * 256.0D);
				palette[i] = r << 16 | g << 8 | b;
			}
			for (int y = 0; y < size; ++y) {
				for (int x = 0; x < size; ++x) {
					// This is a nearest-pixel stretch. A 32-wide sprite on a size of 128 gives x
					// 100 → 100 * 32 / 128 = 25.
					int index = sprite.pixels[x * sprite.subWidth / size + y * sprite.subHeight / size * sprite.subWidth] & 255;
					// Palette index 0 is see-through, so later sprites cover earlier ones only
					// where they have colour. Pixels that no sprite covers stay 0, which means
					// zero alpha.
					if (index != 0) {
						built[x + y * size] = palette[index] | 0xff000000;
					}
				}
			}
		}
		this.pixels = built;
		return true;
	}

	/**
	 * Scrolls the pixels by speed times ticks in the scroll direction.
	 */
	void refresh(int ticks) {
		if (this.pixels == null || this.hasFrames == 0) {
			return;
		}
		// This relies on the pixels being square (size * size).
		int size = (int) Math.sqrt((double) this.pixels.length);
		// The shift wraps around the size. For example, speed 2, 3 ticks and size 128 give a step
		// of 6.
		int step = this.speed * ticks % size;
		if (step == 0) {
			return;
		}
		int[] moved = new int[this.pixels.length];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int fromX = x;
				int fromY = y;
				if (this.hasFrames == 1) {
					// Row y takes row y - step, so the picture moves down. The + size keeps the
					// index from going negative.
					fromY = (y - step + size) % size;
				} else if (this.hasFrames == 2) {
					fromX = (x + step) % size;
				} else if (this.hasFrames == 3) {
					fromY = (y + step) % size;
				} else if (this.hasFrames == 4) {
					fromX = (x - step + size) % size;
				}
				moved[x + y * size] = this.pixels[fromX + fromY * size];
			}
		}
		this.pixels = moved;
	}

	void release() {
		this.pixels = null;
	}
}
