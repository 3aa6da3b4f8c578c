// Stand-in for the host API's RSSequenceDefinition: the game's SequenceDefinition as the host sees it.
package net.runelite.rs.api;

public interface RSSequenceDefinition
{
	int[] getFrameIDs();

	boolean isCachedModelIdSet();

	void setId(int id);
}
