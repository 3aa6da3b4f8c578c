// Stand-in for the host API's RSWorldMapSection: the game's WorldMapSection as the host sees it.
package net.runelite.rs.api;

public interface RSWorldMapSection
{
}
