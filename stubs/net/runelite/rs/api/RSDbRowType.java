// Stand-in for the host API's RSDbRowType: the game's DbRowType as the host sees it.
package net.runelite.rs.api;

public interface RSDbRowType
{
	int getTableId();

	Object[] getColumnType(int column);
}
