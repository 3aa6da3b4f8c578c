// Stand-in for the host API's RSMessage: the game's Message as the host sees it.
package net.runelite.rs.api;

import net.runelite.api.MessageNode;

public interface RSMessage extends MessageNode, RSDualNode
{
}
