// Stand-in for the host API's RSGrandExchangeOfferUnitPriceComparator: the game's GrandExchangeOfferUnitPriceComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferUnitPriceComparator
{
}
