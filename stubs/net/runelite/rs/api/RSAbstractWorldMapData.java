// Stand-in for the host API's RSAbstractWorldMapData: the game's AbstractWorldMapData as the host sees it.
package net.runelite.rs.api;

public interface RSAbstractWorldMapData
{
}
