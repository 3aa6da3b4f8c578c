// Stand-in for the host API's StructComposition: a struct definition as the host sees it.
package net.runelite.api;

public interface StructComposition
{
	int getId();
}
