// Stand-in for the host API's RSMusicPatchPcmStream: the game's MusicPatchPcmStream as the host sees it.
package net.runelite.rs.api;

public interface RSMusicPatchPcmStream
{
}
