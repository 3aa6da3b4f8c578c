// Stand-in for the host API's RSGrandExchangeEvent: the game's GrandExchangeEvent as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeEvent
{
}
