// Stand-in for the host API's RSClient: the running game client with the members the host reads and calls.
package net.runelite.rs.api;

import java.awt.Dimension;
import net.runelite.api.Client;
import net.runelite.api.ClientLogger;
import net.runelite.api.hooks.Callbacks;
import net.unethicalite.api.events.MenuAutomated;

public interface RSClient extends Client
{
	Callbacks getCallbacks();

	ClientLogger getLogger();

	/**
	 * True on the thread that runs the game loop.
	 */
	boolean isClientThread();

	boolean isGpu();

	boolean isLowCpu();

	int getRSGameState();

	boolean isUnlockedFps();

	/**
	 * Nanoseconds per frame when the frame rate is unlocked; 0 for no limit.
	 */
	long getUnlockedFpsTarget();

	boolean isStretchedEnabled();

	Dimension getStretchedDimensions();

	boolean shouldRenderLoginScreenFire();

	/**
	 * Asks the user for login details (the host's own prompt).
	 */
	void promptCredentials(boolean clearPassword);

	String getDiscordId();

	String getDiscordUsername();

	RSPacketWriter getPacketWriter();

	RSLoginType getLoginType();

	RSUsername createName(String name, RSLoginType type);

	RSIterableNodeHashTable getWidgetFlags();

	RSWidgetDefinition getWidgetDefinition();

	RSWorldMap getWorldMap();

	RSPlayer getLocalPlayer();

	RSMouseHandler getMouseHandler();

	int getMouseX();

	int getMouseY();

	int getMouseLastPressedX();

	int getMouseLastPressedY();

	int getMouseWheelRotation();

	boolean isMouseCameraMode();

	boolean isMenuOpen();

	int getMinimapState();

	void setMinimapZoom(double zoom);

	void setDestinationX(int sceneX);

	void setDestinationY(int sceneY);

	void runScriptEvent(RSScriptEvent event);

	/**
	 * Performs a menu action as if the user had picked it.
	 */
	void interact(MenuAutomated menu);
}
