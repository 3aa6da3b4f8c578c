// Stand-in for the host API's RSIterableNodeHashTableIterator: the game's IterableNodeHashTableIterator as the host sees it.
package net.runelite.rs.api;

public interface RSIterableNodeHashTableIterator
{
}
