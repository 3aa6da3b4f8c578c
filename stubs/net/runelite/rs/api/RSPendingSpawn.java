// Stand-in for the host API's RSPendingSpawn: the game's PendingSpawn as the host sees it.
package net.runelite.rs.api;

public interface RSPendingSpawn
{
}
