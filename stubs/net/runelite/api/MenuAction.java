// Stand-in for the host API's MenuAction: the menu opcodes the host refers to by name.
package net.runelite.api;

public enum MenuAction
{
	GAME_OBJECT_FIRST_OPTION(3),
	GAME_OBJECT_SECOND_OPTION(4),
	GAME_OBJECT_THIRD_OPTION(5),
	GAME_OBJECT_FOURTH_OPTION(6),
	GAME_OBJECT_FIFTH_OPTION(1001),
	CANCEL(1006);

	private final int id;

	MenuAction(int id)
	{
		this.id = id;
	}

	/**
	 * The opcode the game uses for this action.
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * The action with this opcode, or null.
	 */
	public static MenuAction of(int id)
	{
		for (MenuAction a : values())
		{
			if (a.id == id)
			{
				return a;
			}
		}
		// Unknown opcodes give null in this stub, unlike RuneLite, whose MenuAction gives UNKNOWN.
		return null;
	}
}
