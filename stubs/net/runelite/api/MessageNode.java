// Stand-in for the host API's MessageNode: one chat line.
package net.runelite.api;

public interface MessageNode extends Node
{
}
