// Stand-in for the host API's RSSpotAnimationDefinition: the game's SpotAnimationDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSSpotAnimationDefinition
{
	void setRecolorFrom(short[] from);

	void setRecolorTo(short[] to);

	RSModel getModel(int frame);
}
