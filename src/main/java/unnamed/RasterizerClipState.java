package unnamed;

import net.runelite.rs.api.RSRasterizerFields;

/**
 * Holds the viewport clip size, its centre and the derived offsets. clipNegativeMidX and clipMidX2
 * (and the Y pair) are only consistent with clipMidX/Y after one of the recompute methods runs.
 */
public class RasterizerClipState implements RSRasterizerFields {

	public boolean enabled;
	public static final float baseScale = 75F;
	public static final float maxDepth = 10000F;
	public static final float minDepth = 9925F;
	public int zoom;
	public RasterTarget renderTarget;
	int[] scanlineBuffer;

	int clipNegativeMidX;
	int clipMidX;
	int clipMidX2;
	int clipNegativeMidY;
	int clipMidY;
	int clipMidY2;
	int clipWidth;
	int clipHeight;
	int alpha;
	boolean clipped = false;

	RasterizerClipState() {
		enabled = true;
		alpha = 0;
		zoom = RasterizerClipState.defaultSize;
		// Fixed 1024-entry scanline buffer, allocated once per state.
		scanlineBuffer = new int[1024];
	}

	static final int tableSize = 128;
	static final int defaultSize = 512;
	static final float perspectiveBase = 75.56675F;
	static final float perspectiveStep = 1.0075567F;

	/**
	 * The centre is the difference of the arguments, and the other offsets follow from it. For
	 * example clipWidth 512, x1 300, x2 100 gives clipMidX 200, clipNegativeMidX -200 and
	 * clipMidX2 312.
	 */
	void setClipFromRect(int x1, int x2, int y1, int y2) {
		this.clipMidX = x1 - x2;
		this.clipMidY = y1 - y2;
		this.clipNegativeMidX = -this.clipMidX;
		this.clipMidX2 = this.clipWidth - this.clipMidX;
		this.clipNegativeMidY = -this.clipMidY;
		this.clipMidY2 = this.clipHeight - this.clipMidY;
	}

	/**
	 * Integer halving keeps both sides summing to the full size. For an odd width of 765, clipMidX
	 * is 382 and clipMidX2 is 383.
	 */
	void centerClip() {
		this.clipMidX = this.clipWidth / 2;
		this.clipMidY = this.clipHeight / 2;
		this.clipNegativeMidX = -this.clipMidX;
		this.clipMidX2 = this.clipWidth - this.clipMidX;
		this.clipNegativeMidY = -this.clipMidY;
		this.clipMidY2 = this.clipHeight - this.clipMidY;
	}

	void updateClipState(int x, int y, int z) {
		this.clipped = ((x < 0 || x > this.clipWidth)
				|| (y < 0 || y > this.clipWidth) || (z < 0 || z > this.clipWidth));
	}

	void resetClipCenter() {
		this.clipMidX = this.clipWidth / 2;
		this.clipMidY = this.clipHeight / 2;
		this.clipNegativeMidX = -this.clipMidX;
		this.clipMidX2 = this.clipWidth - this.clipMidX;
		this.clipNegativeMidY = -this.clipMidY;
		this.clipMidY2 = this.clipHeight - this.clipMidY;
	}

	void recenterClip() {
		this.clipMidX = this.clipWidth / 2;
		this.clipMidY = this.clipHeight / 2;
		this.clipNegativeMidX = -this.clipMidX;
		this.clipMidX2 = this.clipWidth - this.clipMidX;
		this.clipNegativeMidY = -this.clipMidY;
		this.clipMidY2 = this.clipHeight - this.clipMidY;
	}

	void setClipFromRectOffset(int x1, int x2, int y1, int y2) {
		this.clipMidX = x1 - x2;
		this.clipMidY = y1 - y2;
		this.clipNegativeMidX = -this.clipMidX;
		this.clipMidX2 = this.clipWidth - this.clipMidX;
		this.clipNegativeMidY = -this.clipMidY;
		this.clipMidY2 = this.clipHeight - this.clipMidY;
	}

	void checkClipPointMixed(int x, int y, int z) {
		this.clipped = ((x < 0 || x > this.clipWidth)
				|| y < 0 || (y > this.clipWidth) || (z < 0 || z > this.clipWidth));
	}

	void checkClipPointAll(int x, int y, int z) {
		this.clipped = (x < 0 || x > this.clipWidth
				|| y < 0 || y > this.clipWidth
				|| z < 0 || z > this.clipWidth);
	}

	void checkClipPointOuter(int x, int y, int z) {
		this.clipped = (x < 0 || x > this.clipWidth
				|| y < 0 || y > this.clipWidth
				|| z < 0 || z > this.clipWidth);
	}

	@Override
	public boolean isClipped() {
		return clipped;
	}

	@Override
	public void setClipped(boolean clipped) {
		this.clipped = clipped;
	}

	@Override
	public int getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public int getZoom() {
		return zoom;
	}

	@Override
	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	@Override
	public int getClipMidX() {
		return clipMidX;
	}

	@Override
	public int getClipMidY() {
		return clipMidY;
	}

	@Override
	public int getClipNegativeMidX() {
		return clipNegativeMidX;
	}

	/**
	 * Setting one derived offset leaves clipMidX and the other offsets unchanged, so they can
	 * disagree until a recompute method runs.
	 */
	@Override
	public void setClipNegativeMidX(int clipNegativeMidX) {
		this.clipNegativeMidX = clipNegativeMidX;
	}

	@Override
	public int getClipMidX2() {
		return clipMidX2;
	}

	@Override
	public void setClipMidX2(int clipMidX2) {
		this.clipMidX2 = clipMidX2;
	}

	@Override
	public int getClipNegativeMidY() {
		return clipNegativeMidY;
	}

	@Override
	public int getClipMidY2() {
		return clipMidY2;
	}

	@Override
	public void setClipMidY2(int clipMidY2) {
		this.clipMidY2 = clipMidY2;
	}
}
