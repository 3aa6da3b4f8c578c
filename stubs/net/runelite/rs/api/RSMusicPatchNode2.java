// Stand-in for the host API's RSMusicPatchNode2: the game's MusicPatchNode2 as the host sees it.
package net.runelite.rs.api;

public interface RSMusicPatchNode2
{
}
