// Stand-in for the host API's RSRawSound: the game's RawSound as the host sees it.
package net.runelite.rs.api;

public interface RSRawSound
{
	RSRawSound applyResampler(RSDecimator decimator);
}
