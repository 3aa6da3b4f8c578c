// Stand-in for the host API's KitType: the equipment slots of a player's appearance, by index.
package net.runelite.api.kit;

public enum KitType
{
	HEAD(0),
	CAPE(1),
	AMULET(2),
	WEAPON(3),
	TORSO(4),
	SHIELD(5),
	ARMS(7),
	LEGS(8),
	HAIR(9),
	HANDS(10),
	BOOTS(11),
	JAW(12);

	private final int index;

	KitType(int index)
	{
		this.index = index;
	}

	/**
	 * Index of this slot in the appearance's equipment array.
	 */
	public int getIndex()
	{
		return index;
	}
}
