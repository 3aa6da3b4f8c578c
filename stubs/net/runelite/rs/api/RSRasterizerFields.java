// Stand-in for the host API's RSRasterizerFields: the game's RasterizerFields as the host sees it.
package net.runelite.rs.api;

public interface RSRasterizerFields
{
	boolean isClipped();

	void setClipped(boolean clipped);

	int getAlpha();

	void setAlpha(int alpha);

	int getZoom();

	void setZoom(int zoom);

	int getClipMidX();

	int getClipMidY();

	int getClipNegativeMidX();

	void setClipNegativeMidX(int clipNegativeMidX);

	int getClipMidX2();

	void setClipMidX2(int clipMidX2);

	int getClipNegativeMidY();

	int getClipMidY2();

	void setClipMidY2(int clipMidY2);
}
