// Stand-in for the host API's RSTextureProvider: the game's TextureProvider as the host sees it.
package net.runelite.rs.api;

public interface RSTextureProvider
{
}
