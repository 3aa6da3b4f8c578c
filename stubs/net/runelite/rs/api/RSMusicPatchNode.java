// Stand-in for the host API's RSMusicPatchNode: the game's MusicPatchNode as the host sees it.
package net.runelite.rs.api;

public interface RSMusicPatchNode
{
}
