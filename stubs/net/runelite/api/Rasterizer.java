// Stand-in for the host API's Rasterizer: the game's software rasterizer as the host sees it.
package net.runelite.api;

public interface Rasterizer
{
}
