package unnamed;

/**
 * Holds the friends chat channel the player is in, or null while the player is in none.
 */
public class ActiveInterface {
	/**
	 * Every reader has to allow for null here, since that is the state outside any channel.
	 */
	static FriendsChat current;
}
