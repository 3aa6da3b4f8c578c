// Stand-in for the host API's RSIntHashTable: the game's IntHashTable as the host sees it.
package net.runelite.rs.api;

public interface RSIntHashTable
{
}
