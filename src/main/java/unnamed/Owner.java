package unnamed;

/**
 * Who a client variable (or a chat line) belongs to: the player, a friend, the clan, a guest, the
 * public, or the system. The six instances are compared by identity.
 */
public final class Owner {

	static final Owner SELF = new Owner();
	static final Owner FRIEND = new Owner();
	static final Owner CLAN = new Owner();
	static final Owner GUEST = new Owner();
	static final Owner PUBLIC = new Owner();
	static final Owner SYSTEM = new Owner();

	/**
	 * Private, so these six are the only instances and == covers every case.
	 */
	private Owner() {
	}
}
