// Stand-in for the host's static access point: the running client, set by the launch step.
package net.unethicalite.client;

import net.runelite.api.Client;

public final class Static
{
	private static volatile Client client;

	private Static()
	{
	}

	public static Client getClient()
	{
		if (client == null)
		{
			throw new IllegalStateException("no client is running");
		}
		return client;
	}

	public static void setClient(Client running)
	{
		client = running;
	}
}
