// Stand-in for the host API's RSNPCComposition: the game's NPCComposition as the host sees it.
package net.runelite.rs.api;

public interface RSNPCComposition
{
}
