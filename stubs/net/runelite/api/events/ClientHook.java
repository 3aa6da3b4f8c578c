// Stand-in for the host API's hook events: a named game event with its arguments, posted to the host's callbacks.
package net.runelite.api.events;

import java.util.Arrays;

/**
 * One event the game reports to the host (for example "cameraPitchChanged"), with the values the
 * game passed along.
 */
public class ClientHook extends Event
{
	private final String name;
	private final Object[] arguments;

	public ClientHook(String name, Object... arguments)
	{
		this.name = name;
		this.arguments = arguments.clone();
	}

	public String getName()
	{
		return name;
	}

	public Object[] getArguments()
	{
		return arguments.clone();
	}

	@Override
	public String toString()
	{
		return name + Arrays.toString(arguments);
	}
}
