// Stand-in for the host API's RSObjectComposition: the game's ObjectComposition as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.ObjectComposition;

public interface RSObjectComposition extends ObjectComposition
{
}
