// Stand-in for the host API's RSEvictingDualNodeHashTable: the game's EvictingDualNodeHashTable as the host sees it.
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable
{
}
