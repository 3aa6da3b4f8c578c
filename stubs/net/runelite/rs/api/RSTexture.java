// Stand-in for the host API's RSTexture: the game's Texture as the host sees it.
package net.runelite.rs.api;

public interface RSTexture
{
}
