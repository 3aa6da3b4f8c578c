// Stand-in for the host API's RSFloorOverlayDefinition: the game's FloorOverlayDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition
{
	int getPrimaryRgb();

	int getTexture();

	/**
	 * Called once the definition is fully decoded.
	 */
	void postDecode();

	void decode(RSBuffer buffer, int opcode);
}
