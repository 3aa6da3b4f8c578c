// Stand-in for the host API's Locatable: something placed in the scene.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();

	LocalPoint getLocalLocation();
}
