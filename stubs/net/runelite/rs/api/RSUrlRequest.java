// Stand-in for the host API's RSUrlRequest: the game's UrlRequest as the host sees it.
package net.runelite.rs.api;

public interface RSUrlRequest
{
}
