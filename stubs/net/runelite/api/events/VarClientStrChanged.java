// Stand-in for the host API's VarClientStrChanged event: a client string variable changed.
package net.runelite.api.events;

public class VarClientStrChanged extends Event
{
	private final int index;

	public VarClientStrChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
