package unnamed;

/**
 * The block of region cells a world map view covers, as WorldMapRenderer.computeTileBounds works
 * it out: first column ({@code minY}), column count ({@code minX}), first row ({@code maxX}) and
 * row count ({@code maxY}). All four are stored encoded by the renderer; read them as
 * {@code minY * 965704867}, {@code minX * 461321989}, {@code maxX * -2135639707} and
 * {@code maxY * 1928726943}.
 */
final class TileBounds {

	/** The renderer whose region grid these cells index. */
	final WorldMapRenderer renderer;
	int minX;
	int minY;
	int maxX;
	int maxY;

	/**
	 * The four cells stay 0 until the renderer fills them in.
	 */
	TileBounds(WorldMapRenderer renderer) {
		this.renderer = renderer;
	}
}
