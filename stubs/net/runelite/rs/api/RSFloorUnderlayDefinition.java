// Stand-in for the host API's RSFloorUnderlayDefinition: the game's FloorUnderlayDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSFloorUnderlayDefinition
{
}
