/*
 * Turns per-frame data held in static fields of MapRegion, IconComparator and SocketStream into an
 * array of Bitmap sprites, after StateCode.loadArchive reports success. Each frame's palette
 * indices are expanded through the shared SocketStream.scratchInts table. Those static fields are
 * then set to null.
 */
package unnamed;

public class SpriteLoader {

	static final int BUFFER_SIZE = 512;
	public static Archive spriteSheet;
	static final String GAME_PLAY_PATH = "public/v1/games/GAME_ID/play";
	public static final int TYPE_SPRITE = 4;
	static final int TYPE_TILE = 3;

	SpriteLoader() throws Throwable {
		// Throws on construction, so no instance can be created and only the static members are
		// usable.
		throw new Error();
	}

	public static Bitmap[] loadSprites(Archive archive, int group, int file, int guard) {
		try {
			// A failed load returns null only when guard equals -86233743; any other guard throws
			// IllegalStateException, here and inside both loops.
			if(!StateCode.loadArchive(archive, group, file, (byte)39)) {
				if(guard != -86233743) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				// The array length and the loop bound use the same frameCount expression, so each
				// index selects the matching entry of every per-frame array.
				Bitmap[] sprites = new Bitmap[-1000195101 * MapRegion.frameCount];

				for(int index = 0; index < -1000195101 * MapRegion.frameCount; ++index) {
					if(guard != -86233743) {
						throw new IllegalStateException();
					}

					Bitmap sprite = sprites[index] = new Bitmap();
					sprite.width = MapRegion.baseWidth * -1320710959;
					sprite.height = MapRegion.baseHeight * -234468659;
					sprite.offsetX = MapRegion.frameOffsetsX[index];
					sprite.offsetY = MapRegion.frameOffsetsY[index];
					sprite.subWidth = IconComparator.sortKeys[index];
					sprite.subHeight = MapRegion.frameHeights[index];
					int pixelCount = sprite.subWidth * sprite.subHeight;
					byte[] paletteIndices = MapRegion.framePixels[index];
					sprite.pixels = new int[pixelCount];

					// Expand palette indices into RGB pixels
					for(int pixel = 0; pixel < pixelCount; ++pixel) {
						if(guard != -86233743) {
							throw new IllegalStateException();
						}

						// Masking with 255 keeps the index in 0-255 instead of going negative; for
						// example byte -1 reads palette entry 255.
						sprite.pixels[pixel] = SocketStream.scratchInts[paletteIndices[pixel] & 255];
					}
				}

				// The sprites hold copied ints and their own pixel arrays, so clearing these
				// shared arrays leaves the returned sprites intact.
				MapRegion.frameOffsetsX = null;
				MapRegion.frameOffsetsY = null;
				IconComparator.sortKeys = null;
				MapRegion.frameHeights = null;
				SocketStream.scratchInts = null;
				MapRegion.framePixels = (byte[][])null;
				return sprites;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fn.aw(" + ')');
		}
	}
}
