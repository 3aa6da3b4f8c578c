package unnamed;

import net.runelite.rs.api.RSClient;

/**
 * The player's friends and ignore lists, with their load state, and the requests that change them
 * (sent to the server, which answers with list updates).
 */
public class FriendSystem {
	static final String FRIEND_LIST_FULL = "Your friends list is full. You cannot add more names.";
	static final String IGNORE_LIST_FULL = "Your ignore list is full. You cannot add more names.";
	static final String ALREADY_FRIEND = " is already on your friends list.";
	static final String ALREADY_IGNORED = " is already on your ignore list.";
	static final String REMOVE_FROM_IGNORE_FIRST = "Take this name off your ignore list before adding it as a friend: ";
	static final String REMOVE_FROM_FRIENDS_FIRST = "Take this name off your friends list before ignoring it: ";
	/** Seconds a friend's queued world change waits before it is announced (announceLogins). */
	static final int ANNOUNCE_DELAY = 5;

	final LoginScreenType loginType;
	// The load state of the friends list, stored encoded; read as count * -216489171.
	// 0: not asked for yet, 1: being loaded, 2: loaded.
	int count;
	public final FriendList entries;
	public final IgnoreList secondary;

	FriendSystem(LoginScreenType loginType) {
		this.loginType = loginType;
		this.entries = new FriendList(loginType);
		this.secondary = new IgnoreList(loginType);
		this.count = 0;
	}

	/**
	 * True once the friends list has arrived.
	 */
	boolean isEnabled(int guard) {
		return this.count * -216489171 == 2;
	}

	/**
	 * Marks the friends list as being loaded (after login, before its packet arrives).
	 */
	void setLoading() {
		this.count = 1 * 548316325;
	}

	/**
	 * Reads a friends list packet of this length into the friends list; from then on the lists
	 * count as loaded.
	 */
	void readFriends(Buffer3 buffer, int length) {
		// The state is set to loaded before the entries are read.
		this.count = 2 * 548316325;
		// The end position is where the read stops: the current position plus the packet length.
		this.entries.readFriendUpdatesChecked(buffer, buffer.position * -1391428115 + length, -1626902329);
	}

	/**
	 * Reads an ignore list packet of this length into the ignore list.
	 */
	void readIgnores(Buffer3 buffer, int length) {
		this.secondary.decodeIgnoreList(buffer, buffer.position * -1391428115 + length, (byte) 0);
	}

	/**
	 * Empties both lists and the queued world changes and goes back to the not-loaded state (at
	 * logout).
	 */
	void clear() {
		// Back to 0, so isEnabled is false until the next friends list packet arrives.
		this.count = 0;
		this.entries.clear(0);
		this.entries.pendingLogins.clearAll();
		this.secondary.clear(0);
	}

	/**
	 * Each cycle in game: the friends' world changes queued in the friends list (MapRegions, stamped
	 * in seconds) that are ANNOUNCE_DELAY seconds old become game messages ("NAME has logged in."
	 * for a world, "... logged out." for world 0) and leave the queue. An opposite change within
	 * that time has already cancelled the queued one (FriendList), so it shows nothing.
	 */
	void announceLogins(int nowSeconds) {
		for (MapRegions update = (MapRegions) this.entries.pendingLogins.pollFirstCursor(); update != null; update = (MapRegions) this.entries.pendingLogins.stepForward()) {
			// For example, a change stamped at 100 is announced at 105 or later. Younger changes
			// stay queued for a later cycle.
			if (update.timestamp * -1925686629 + ANNOUNCE_DELAY <= nowSeconds) {
				GameUtils.sendGameMessage(update.getName() + (update.world == 0 ? Strings.friendLoggedOut : Strings.friendLoggedIn), (byte) 15);
				update.removeNode();
			}
		}
	}

	/**
	 * Whether the name is on the friends list; with onlineOnly, only while that friend is on a
	 * world.
	 */
	boolean addEntry(Username name, boolean onlineOnly, byte guard) {
		return name != null && this.entries.isFriendChecked(name, onlineOnly, guard);
	}

	/**
	 * Whether the name is on the ignore list (by current or previous name).
	 */
	boolean contains(Username name, int guard) {
		return name != null && this.secondary.containsName(name, (short) 0);
	}

	/**
	 * Asks the server to add a friend. A full list, a name already listed or an ignored name gives
	 * a game message instead.
	 */
	void setName(String name, int guard) {
		if (name == null) {
			return;
		}
		Username username = new Username(name, this.loginType);
		// A name that gives no encoded name is dropped silently, with no message and no request.
		if (!username.hasEncodedName(-1556783088)) {
			return;
		}
		// The checks run in this order, so a full list reports full even for a name that is
		// already a friend.
		if (this.entries.isFull((byte) -1)) {
			GameUtils.sendGameMessage(FRIEND_LIST_FULL, (byte) 15);
		} else if (this.entries.containsName(username, (short) 0)) {
			GameUtils.sendGameMessage(name + ALREADY_FRIEND, (byte) 15);
		} else if (this.secondary.containsName(username, (short) 0)) {
			GameUtils.sendGameMessage(REMOVE_FROM_IGNORE_FIRST + name, (byte) 15);
		} else {
			sendName(PacketType.FRIEND_ADD, name);
		}
	}

	/**
	 * Asks the server to remove a friend and takes the name off the list at once.
	 */
	void removeName(String name, int guard) {
		if (name == null) {
			return;
		}
		Username username = new Username(name, this.loginType);
		// The server is asked only when the name was on the list and has just been taken off it.
		if (this.entries.removeByName(username, 0)) {
			sendName(PacketType.FRIEND_DELETE, name);
		}
	}

	/**
	 * Asks the server to ignore a name. A full list, a name already ignored or a friend's name
	 * gives a game message instead.
	 */
	void ignoreName(String name, byte guard) {
		if (name == null) {
			return;
		}
		Username username = new Username(name, this.loginType);
		if (!username.hasEncodedName(-1556783088)) {
			return;
		}
		if (this.secondary.isFull((byte) -1)) {
			GameUtils.sendGameMessage(IGNORE_LIST_FULL, (byte) 15);
		} else if (this.secondary.containsName(username, (short) 0)) {
			GameUtils.sendGameMessage(name + ALREADY_IGNORED, (byte) 15);
		} else if (this.entries.containsName(username, (short) 0)) {
			GameUtils.sendGameMessage(REMOVE_FROM_FRIENDS_FIRST + name, (byte) 15);
		} else {
			sendName(PacketType.IGNORE_ADD, name);
		}
	}

	/**
	 * Takes a name off the ignore list; with tellServer the server is asked to do the same.
	 */
	void put(String name, boolean tellServer, int guard) {
		if (name == null) {
			return;
		}
		Username username = new Username(name, this.loginType);
		// The server is told only when the name was actually removed from the ignore list.
		if (this.secondary.removeByName(username, 0) && tellServer) {
			sendName(PacketType.IGNORE_DELETE, name);
		}
	}

	/**
	 * Starts a session's social state at login: the lists are emptied and wait for their packets,
	 * and the player is in no friends chat and has no clan settings or channels.
	 */
	static void startSession() {
		// clear resets the state to 0, and setLoading then sets 1. Reversing the two would leave
		// the state at 0.
		InterfaceNode.pendingCache.clear();
		InterfaceNode.pendingCache.setLoading();
		ActiveInterface.current = null;
		ComponentCache.pending = null;
		TimeZones.calendarState = null;
		java.util.Arrays.fill(client.componentTable, null);
		java.util.Arrays.fill(client.calendarStates, null);
	}

	/**
	 * Applies a social server packet (see ServerPacket: FRIENDLIST to FRIENDSCHAT_UPDATE); false
	 * for any other packet. A clan slot byte of 255 names the clan the player listens to as a
	 * guest, any other the clan in that slot. A delta that does not follow the copy it names (an
	 * other key, or an update counter that does not match) is not applied.
	 */
	static boolean handlePacket(ServerPacket packet, Buffer3 buffer, int length) {
		if (packet == ServerPacket.FRIENDLIST) {
			// readFriends marks the list loaded before the chat lines are refreshed against it.
			InterfaceNode.pendingCache.readFriends(buffer, length);
			// the cached friend flags of the chat lines and the friends chat members are stale
			MessageCache.updateMessages();
			if (ActiveInterface.current != null) {
				ActiveInterface.current.invalidate((byte) 0);
			}
		} else if (packet == ServerPacket.IGNORELIST) {
			InterfaceNode.pendingCache.readIgnores(buffer, length);
			MessageCache.refreshMessages();
			if (ActiveInterface.current != null) {
				ActiveInterface.current.invalidate((byte) 0);
			}
		} else if (packet == ServerPacket.CLANSETTINGS_FULL) {
			int slot = buffer.readUnsignedByte(0);
			// A packet holding nothing but the slot byte empties that slot (null).
			ScriptWriter settings = length > 1 ? new ScriptWriter(buffer) : null;
			if (slot == 255) {
				// Slot 255 is the clan the player is a guest in. Any other byte indexes
				// componentTable directly.
				ComponentCache.pending = settings;
			} else {
				client.componentTable[slot] = settings;
			}
		} else if (packet == ServerPacket.CLANSETTINGS_DELTA) {
			int slot = buffer.readUnsignedByte(0);
			ScriptWriter settings = slot == 255 ? ComponentCache.pending : client.componentTable[slot];
			EffectGroup delta = new EffectGroup(buffer);
			// A delta for an empty slot has nothing to apply to. It is reported, and the copy
			// stays as it was.
			if (settings == null) {
				notApplied("clan settings", slot);
			} else {
				try {
					delta.applyTo(settings, 0);
				} catch (RuntimeException e) {
					// A delta that fails to apply is reported instead of ending the packet loop.
					notApplied("clan settings", slot);
				}
			}
		} else if (packet == ServerPacket.CLANCHANNEL_FULL) {
			int slot = buffer.readUnsignedByte(0);
			// As with the settings, a length of 1 (only the slot byte) leaves the slot null.
			CalendarState channel = length > 1 ? new CalendarState(buffer) : null;
			if (slot == 255) {
				TimeZones.calendarState = channel;
			} else {
				client.calendarStates[slot] = channel;
			}
		} else if (packet == ServerPacket.CLANCHANNEL_DELTA) {
			int slot = buffer.readUnsignedByte(0);
			CalendarState channel = slot == 255 ? TimeZones.calendarState : client.calendarStates[slot];
			EntityUpdater delta = new EntityUpdater(buffer);
			if (channel == null) {
				notApplied("clan channel", slot);
			} else {
				try {
					delta.applyUpdate(channel, 0);
				} catch (RuntimeException e) {
					notApplied("clan channel", slot);
				}
			}
		} else if (packet == ServerPacket.FRIENDSCHAT_CHANNEL) {
			if (length == 0) {
				// An empty packet means the player left the friends chat.
				ActiveInterface.current = null;
			} else {
				if (ActiveInterface.current == null) {
					// The existing channel object is reused. readChannel clears its members before
					// it reads the new ones.
					ActiveInterface.current = new FriendsChat(InterfaceNode.pendingCache.loginType);
				}
				ActiveInterface.current.readChannel(buffer, ownName());
			}
		} else if (packet == ServerPacket.FRIENDSCHAT_UPDATE) {
			// A member update that arrives while the player is in no channel is ignored.
			if (ActiveInterface.current != null) {
				ActiveInterface.current.readMemberUpdate(buffer, ownName());
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * The local player's name, which the friends chat uses for the player's own rank.
	 */
	static Username ownName() {
		// This is null before the local player exists. putMember then never sets the player's own
		// rank.
		return Client2.localPlayer == null ? null : Client2.localPlayer.username;
	}

	/**
	 * Reports a clan delta that was dropped because it does not follow the copy the client holds.
	 */
	static void notApplied(String what, int slot) {
		((RSClient) ClientHolder.instance).getLogger().error("{} delta for slot {} not applied: it does not follow the copy held", what, slot);
	}

	/**
	 * Sends a name request: a length byte, then the name.
	 */
	static void sendName(PacketType type, String name) {
		PacketNode packet = PackedFlagStack.createPacket(type, client.packetWriter.cipher, (short) -24849);
		// The length byte comes first and must match the string that follows it.
		packet.buffer.writeByte(BaseRecord.stringLength(name, (byte) 0), (byte) 13);
		packet.buffer.writeString(name, -2106311481);
		client.packetWriter.addNode(packet, 1928263773);
	}
}
