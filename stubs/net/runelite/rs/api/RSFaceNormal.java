// Stand-in for the host API's RSFaceNormal: the game's FaceNormal as the host sees it.
package net.runelite.rs.api;

public interface RSFaceNormal
{
}
