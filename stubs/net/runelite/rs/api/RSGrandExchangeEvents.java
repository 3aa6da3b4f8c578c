// Stand-in for the host API's RSGrandExchangeEvents: the game's GrandExchangeEvents as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeEvents
{
}
