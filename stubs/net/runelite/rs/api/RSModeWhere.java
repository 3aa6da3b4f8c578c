// Stand-in for the host API's RSModeWhere: the game's ModeWhere as the host sees it.
package net.runelite.rs.api;

public interface RSModeWhere
{
}
