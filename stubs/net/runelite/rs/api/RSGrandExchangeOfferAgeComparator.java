// Stand-in for the host API's RSGrandExchangeOfferAgeComparator: the game's GrandExchangeOfferAgeComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferAgeComparator
{
}
