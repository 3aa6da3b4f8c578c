// Stand-in for the host API's event base: an event that a subscriber may consume.
package net.runelite.api.events;

/**
 * Base of the events the game posts to the host; a subscriber that handles one may consume it so
 * that the game skips its own handling.
 */
public abstract class Event
{
	private boolean consumed;

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
