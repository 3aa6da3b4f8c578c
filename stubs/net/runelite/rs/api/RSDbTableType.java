// Stand-in for the host API's RSDbTableType: the game's DbTableType as the host sees it.
package net.runelite.rs.api;

public interface RSDbTableType
{
	int[][] getTypes();

	Object[][] getDefaultValues();
}
