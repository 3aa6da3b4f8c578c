// Stand-in for the host API's IntegerNode: a node holding one int.
package net.runelite.api;

public interface IntegerNode extends Node
{
	int getValue();
}
