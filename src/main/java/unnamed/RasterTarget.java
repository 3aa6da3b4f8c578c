package unnamed;

/**
 * The textures the 3D rasterizer draws with: their pixels, size and transparency, and the
 * detail setting they were made for.
 */
public interface RasterTarget {

	/**
	 * Every method is keyed by a texture id. The extra int or byte some of them take is named
	 * guard and is not an id.
	 */
	boolean hasAlpha(int id);

	boolean isTranslucent(int id);

	int getTextureFlags(int id);

	int[] getTexturePixels(int id);

	int getTextureSizeAt(int id, int guard);

	boolean isTransparent(int id, int guard);

	boolean isHighDetail(int id, byte guard);

	int getTextureHeight(int id);

	boolean isHighQuality(int id);

	int[] fetchPixels(int id);

	boolean isHighDetailAt(int id);

	int getTextureDepth(int id);

	int[] loadTexturePixels(int id, byte guard);

	boolean isDetailOff(int id);

	boolean isDetailMedium(int id);

	boolean isLowDetail(int id);

	int[] requestPixels(int id);
}
