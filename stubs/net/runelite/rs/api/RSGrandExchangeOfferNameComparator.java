// Stand-in for the host API's RSGrandExchangeOfferNameComparator: the game's GrandExchangeOfferNameComparator as the host sees it.
package net.runelite.rs.api;

public interface RSGrandExchangeOfferNameComparator
{
}
