// Stand-in for the host API's RSRasterProvider: the game's RasterProvider as the host sees it.
package net.runelite.rs.api;

public interface RSRasterProvider
{
}
