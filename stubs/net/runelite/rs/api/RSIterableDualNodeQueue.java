// Stand-in for the host API's RSIterableDualNodeQueue: the game's IterableDualNodeQueue as the host sees it.
package net.runelite.rs.api;

public interface RSIterableDualNodeQueue
{
	void add(RSDualNode node);
}
