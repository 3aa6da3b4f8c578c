// Stand-in for the host API's RSPlayerCompositionColorTextureOverride: the game's PlayerCompositionColorTextureOverride as the host sees it.
package net.runelite.rs.api;

public interface RSPlayerCompositionColorTextureOverride
{
}
