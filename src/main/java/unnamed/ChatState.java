package unnamed;

/**
 * The right-hand page arrow of the world list (SectionType.pool is the left one).
 */
public final class ChatState {

	/**
	 * A single static shared by every page of the world list.
	 */
	static Cache current;

	ChatState() {
	}
}
