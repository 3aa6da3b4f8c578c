// Stand-in for the host API's FriendsChatRank: the ranks of a chat-channel member, by value.
package net.runelite.api;

public enum FriendsChatRank
{
	UNRANKED(-1),
	FRIEND(0),
	RECRUIT(1),
	CORPORAL(2),
	SERGEANT(3),
	LIEUTENANT(4),
	CAPTAIN(5),
	GENERAL(6),
	OWNER(7),
	STAFF(127);

	private final int value;

	FriendsChatRank(int value)
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}

	/**
	 * The rank stored as this value; unknown values count as unranked.
	 */
	public static FriendsChatRank valueOf(int value)
	{
		for (FriendsChatRank rank : values())
		{
			if (rank.value == value)
			{
				return rank;
			}
		}
		return UNRANKED;
	}
}
