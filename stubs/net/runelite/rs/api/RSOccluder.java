// Stand-in for the host API's RSOccluder: the game's Occluder as the host sees it.
package net.runelite.rs.api;

public interface RSOccluder
{
}
