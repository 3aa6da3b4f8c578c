// Stand-in for the host API's ObjectComposition: a scene object definition.
package net.runelite.api;

public interface ObjectComposition
{
	int getId();

	String getName();

	String[] getActions();
}
