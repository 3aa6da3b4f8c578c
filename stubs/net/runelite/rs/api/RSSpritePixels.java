// Stand-in for the host API's RSSpritePixels: the game's SpritePixels as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.SpritePixels;

public interface RSSpritePixels extends SpritePixels
{
}
