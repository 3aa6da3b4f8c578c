// Stand-in for the host API's Deque: a double-ended queue of the game's nodes.
package net.runelite.api;

public interface Deque<T>
{
}
