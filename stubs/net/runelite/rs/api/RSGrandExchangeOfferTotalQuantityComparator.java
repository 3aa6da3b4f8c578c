// Stand-in for the host API's RSGrandExchangeOfferTotalQuantityComparator: the game's GrandExchangeOfferTotalQuantityComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferTotalQuantityComparator
{
}
