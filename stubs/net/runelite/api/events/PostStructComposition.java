// Stand-in for the host API's PostStructComposition event: a struct definition was loaded.
package net.runelite.api.events;

import net.runelite.api.StructComposition;

public class PostStructComposition extends Event
{
	private StructComposition structComposition;

	public StructComposition getStructComposition()
	{
		return structComposition;
	}

	public void setStructComposition(StructComposition structComposition)
	{
		this.structComposition = structComposition;
	}
}
