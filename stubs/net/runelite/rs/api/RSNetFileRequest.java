// Stand-in for the host API's RSNetFileRequest: the game's NetFileRequest as the host sees it.
package net.runelite.rs.api;

public interface RSNetFileRequest
{
}
