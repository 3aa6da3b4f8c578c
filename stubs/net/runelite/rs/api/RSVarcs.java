// Stand-in for the host API's RSVarcs: the game's Varcs as the host sees it.
package net.runelite.rs.api;

import java.util.Map;

public interface RSVarcs
{
	Map getVarcMap();
}
