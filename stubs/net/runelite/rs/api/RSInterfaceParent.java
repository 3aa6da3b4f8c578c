// Stand-in for the host API's RSInterfaceParent: the game's InterfaceParent as the host sees it.
package net.runelite.rs.api;

public interface RSInterfaceParent
{
	int getId();

	int getModalMode();
}
