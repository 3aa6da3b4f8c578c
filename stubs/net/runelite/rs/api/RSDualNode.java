// Stand-in for the host API's RSDualNode: the game's DualNode as the host sees it.
package net.runelite.rs.api;

public interface RSDualNode extends RSNode
{
	RSDualNode previousDual();

	/**
	 * Takes this node out of its second list.
	 */
	void unlinkDual();
}
