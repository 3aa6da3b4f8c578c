// Stand-in for the host API's RSAABB: the game's AABB as the host sees it.
package net.runelite.rs.api;

public interface RSAABB
{
}
