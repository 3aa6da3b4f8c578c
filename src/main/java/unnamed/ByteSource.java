package unnamed;

/**
 * One member of a friends-chat channel (CalendarState): the name, the world the member is on and
 * the member's rank in the channel (-1 for a guest).
 */
public class ByteSource {
	Username name;
	// Stored encoded; read as value * -98830189.
	int value;
	byte type;

	/**
	 * A sprite set the game loads with the others at login (SocketConnection) and frees at logout
	 * (NameEntry.clearCachedRefs).
	 */
	static Cache[] spriteArray;

	/**
	 * Fields stay at Java defaults (null, 0, 0) until they are assigned.
	 */
	ByteSource() {
	}
}
