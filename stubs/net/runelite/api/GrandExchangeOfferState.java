// Stand-in for the host API's GrandExchangeOfferState: the states of one trading-post offer slot.
package net.runelite.api;

public enum GrandExchangeOfferState
{
	EMPTY,
	BUYING,
	BOUGHT,
	SELLING,
	SOLD,
	CANCELLED_BUY,
	CANCELLED_SELL
}
