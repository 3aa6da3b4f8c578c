// Stand-in for the host API's RSIterableNodeDeque: the game's IterableNodeDeque as the host sees it.
package net.runelite.rs.api;

public interface RSIterableNodeDeque
{
}
