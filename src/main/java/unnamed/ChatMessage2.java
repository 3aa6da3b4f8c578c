package unnamed;

/**
 * Chat resets and the id held in a scene tag.
 */
public final class ChatMessage2 {

	private ChatMessage2() {
	}

	/**
	 * Empties the chat: the message store's lines (no lines are kept after a restart of the client)
	 * and the menu's entries (the client.chat* arrays are the menu's).
	 */
	public static void resetClient(byte guard) {
		ClientPreferences.clearCaches(0);
		client.chatCount = 0;
		// The arrays are cleared in place, not replaced, so any holder of the same arrays also
		// sees them empty.
		java.util.Arrays.fill(client.chatNames, null);
		java.util.Arrays.fill(client.chatMessages, null);
		java.util.Arrays.fill(client.chatVisible, false);
		client.chatBlocked = false;
	}

	/**
	 * Redraws the whole screen after the login page changed.
	 */
	public static void refreshChat(int guard) {
		client.fullRedraw = true;
	}

	/**
	 * The object id kept in a scene tag (the bits above the low 17).
	 */
	public static int extractMessageId(long tag) {
		// After the shift, the mask keeps bits 17 to 48 of the tag; when bit 48 is set the cast to
		// int gives a negative id.
		return (int) (tag >>> 17 & 4294967295L);
	}
}
