// Stand-in for the host API's RSKitDefinition: the game's KitDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSKitDefinition
{
}
