// Stand-in for the host API's RSScriptEvent: the game's ScriptEvent as the host sees it.
package net.runelite.rs.api;

public interface RSScriptEvent
{
	Object[] getArguments();

	void setArguments(Object[] arguments);
}
