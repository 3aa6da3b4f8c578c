// Stand-in for the host API's RSScriptFrame: the game's ScriptFrame as the host sees it.
package net.runelite.rs.api;

public interface RSScriptFrame
{
}
