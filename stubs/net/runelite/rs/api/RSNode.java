// Stand-in for the host API's RSNode: the game's Node as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node
{
	@Override
	RSNode getNext();

	void setNext(RSNode next);

	@Override
	RSNode getPrevious();

	void setPrevious(RSNode previous);

	/**
	 * Takes this node out of the list it is in.
	 */
	void unlink();
}
