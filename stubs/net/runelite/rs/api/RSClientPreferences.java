// Stand-in for the host API's RSClientPreferences: the game's ClientPreferences as the host sees it.
package net.runelite.rs.api;

public interface RSClientPreferences
{
	int getMusicVolume();

	void setMusicVolume(int volume);

	int getSoundEffectVolume();
}
