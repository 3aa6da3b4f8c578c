// Stand-in for the host API's GrandExchangeSearched event: posted before the game runs an item search.
package net.runelite.api.events;

public class GrandExchangeSearched extends Event
{
}
