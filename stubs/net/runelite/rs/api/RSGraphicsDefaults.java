// Stand-in for the host API's RSGraphicsDefaults: the game's GraphicsDefaults as the host sees it.
package net.runelite.rs.api;

public interface RSGraphicsDefaults
{
}
