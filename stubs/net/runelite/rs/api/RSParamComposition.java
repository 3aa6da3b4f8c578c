// Stand-in for the host API's RSParamComposition: the game's ParamComposition as the host sees it.
package net.runelite.rs.api;

public interface RSParamComposition
{
	boolean isString();

	int getDefaultInt();

	String getDefaultStr();
}
