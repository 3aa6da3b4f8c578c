// Stand-in for the host API's VarClientIntChanged event: a client int variable changed.
package net.runelite.api.events;

public class VarClientIntChanged extends Event
{
	private final int index;

	public VarClientIntChanged(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
