// Stand-in for the host API's Node: a linked node of the game's lists and tables.
package net.runelite.api;

public interface Node
{
	Node getNext();

	Node getPrevious();

	long getHash();
}
