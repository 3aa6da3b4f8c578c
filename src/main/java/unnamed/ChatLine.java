package unnamed;

import net.runelite.rs.api.RSMessage;

/**
 * One chat line: its type (the channel it belongs to), the sender, the sender's prefix (title or
 * channel name, may be null) and the text. Each line gets a fresh id and the cycle it arrived on.
 * Whether the sender is a friend or ignored is looked up on first use and kept until the lists
 * change.
 */
public class ChatLine extends LinkedDualNode implements RSMessage {
	// Stored encoded; read as messageId * 1514907991.
	int messageId;
	int cycle;
	int type;
	String sender;
	Username senderName;
	String prefix;
	String text;
	/** The colour (RGB) the line keeps in the chat area, -1 for its channel's (GameChat.arrivalColour). */
	int colour;
	FriendsChatRankState fromFriend;
	FriendsChatRankState fromIgnored;

	ChatLine(int type, String sender, String prefix, String text) {
		this.fromFriend = FriendsChatRankState.UNSET;
		this.fromIgnored = FriendsChatRankState.UNSET;
		this.init(type, sender, prefix, text, (byte) 69);
	}

	/**
	 * Fills the line with a new message: a new id, the current cycle, and both flags unknown.
	 */
	void init(int type, String sender, String prefix, String text, byte guard) {
		// Every init takes a new id, so a line reused for another message never keeps its old id.
		this.messageId = GameCanvas.nextId((byte) 0) * -1147710873;
		this.cycle = client.cycle * -1387447217;
		this.type = type;
		this.sender = sender;
		this.senderName = sender == null ? null : new Username(sender);
		this.prefix = prefix;
		this.text = text;
		// The colour is fixed here, at arrival, and stays with the line until init runs again.
		this.colour = GameChat.arrivalColour(type, sender, text);
		this.resetState((byte) 0);
		this.refresh(0);
	}

	/**
	 * Forgets whether the sender is a friend.
	 */
	void resetState(byte guard) {
		this.fromFriend = FriendsChatRankState.UNSET;
	}

	/**
	 * Forgets whether the sender is ignored.
	 */
	void refresh(int guard) {
		this.fromIgnored = FriendsChatRankState.UNSET;
	}

	final boolean isFromFriend() {
		if (this.fromFriend == FriendsChatRankState.UNSET) {
			// Looked up once and kept until resetState; a line with no sender is never from a
			// friend.
			this.fromFriend = this.senderName != null && InterfaceNode.pendingCache.addEntry(this.senderName, false, (byte) 14)
					? FriendsChatRankState.YES : FriendsChatRankState.NO;
		}
		return this.fromFriend == FriendsChatRankState.YES;
	}

	final boolean isFromIgnored() {
		if (this.fromIgnored == FriendsChatRankState.UNSET) {
			// Same for the ignore list; refresh must run after the list changes, or the kept
			// answer is stale.
			this.fromIgnored = this.senderName != null && InterfaceNode.pendingCache.contains(this.senderName, 0)
					? FriendsChatRankState.YES : FriendsChatRankState.NO;
		}
		return this.fromIgnored == FriendsChatRankState.YES;
	}

	/**
	 * After the login screen is reset: the focus goes to the password field when a username is
	 * already filled in, otherwise to the username field.
	 */
	static void updateClanChatFlag(int guard) {
		// trim makes a username of only spaces count as empty. The field index is stored encoded:
		// -123118181 for the password field, 0 for the username field.
		NameLists.currentLoginField = NameLists.username != null && NameLists.username.trim().length() > 0 ? -123118181 : 0;
	}
}
