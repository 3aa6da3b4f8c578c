// Stand-in for the host API's RSPlayerComposition: the game's PlayerComposition as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.kit.KitType;

public interface RSPlayerComposition
{
	int getKitId(KitType slot);

	long getHash();

	RSPlayerCompositionColorTextureOverride[] getColorTextureOverrides();

	/**
	 * Recomputes the appearance hash.
	 */
	void setHash();
}
