package unnamed;

/**
 * The packets the game server sends: each has an opcode (sent plus the next word of the
 * server's cipher) and a payload length. A length of -1 means the payload starts with its own
 * one-byte size, -2 with a two-byte size. The main class reads them (client.readPacket) and hands
 * each payload to the code that applies it.
 * <p>
 * Zone packets (OBJ_*, LOC_*, MAP_*) address a tile of the zone set by ZONE_BASE: their first
 * byte is the tile's position in the zone, x in the high four bits and y in the low four (0-7).
 * Payloads, all numbers big-endian unless the reading code uses another order:
 * <ul>
 * <li>REBUILD_REGION: on the first rebuild of a session the player list in bits
 * (CallableTask.loadPlayers), then the region: zone y (short), a byte, zone x (short, +128 on
 * the low byte), the region count (short) and four key ints per region
 * (BuddyRankComparator.loadRegions). REBUILD_REGION_INSTANCE: the instanced layout that
 * loadRegions reads.</li>
 * <li>PLAYER_INFO, NPC_INFO_SMALL, NPC_INFO_LARGE: the player and npc updates
 * (ChatMessageBuffer.decodePlayerSync, SecureRandomLoader.readNpcUpdate).</li>
 * <li>SET_TOP_INTERFACE: interface id (short).</li>
 * <li>ZONE_BASE: scene x and y of the zone's south-west tile (bytes).</li>
 * <li>OBJ_ADD: position, item (short), quantity (short). OBJ_DEL: the same; the pile of that
 * item and quantity is removed. OBJ_OPFILTER: position, item (short), ops mask (byte).</li>
 * <li>LOC_ADD_CHANGE: position, shape &lt;&lt; 2 | rotation (byte), loc (short). LOC_DEL:
 * position, shape &lt;&lt; 2 | rotation. LOC_ANIM: position, shape &lt;&lt; 2 | rotation,
 * sequence (short). LOC_MERGE: position, shape &lt;&lt; 2 | rotation, loc (short), start and end
 * cycle (shorts), player (short), the footprint's min x, min y, max x, max y offsets (bytes).</li>
 * <li>MAP_PROJANIM: position, target offset x and y (signed bytes), target (short: npc n + 1,
 * player -n - 1, 0 none), projectile (short), start and end height (bytes), start and end
 * cycle (shorts), slope and start distance (bytes). MAP_ANIM: position, spot animation
 * (short), height (byte), delay (short).</li>
 * <li>VARP_SMALL: varp (short), value (byte). VARP_LARGE: varp (short), value (int).</li>
 * <li>UPDATE_INV_FULL: container (short), count (short), then per slot the item + 1 (short,
 * 0 empty) and the amount (byte, 255 means an int follows). UPDATE_INV_PARTIAL: container
 * (short), then until the end slot (smart), item + 1 (short) and, when an item is there, the
 * amount as above.</li>
 * </ul>
 */
public final class ServerPacket {

	/**
	 * A two-byte size prefix, since the region data grows with the region count.
	 */
	public static final ServerPacket REBUILD_REGION = new ServerPacket(0, -2);
	public static final ServerPacket REBUILD_REGION_INSTANCE = new ServerPacket(1, -2);
	public static final ServerPacket PLAYER_INFO = new ServerPacket(2, -2);
	public static final ServerPacket NPC_INFO_SMALL = new ServerPacket(3, -2);
	public static final ServerPacket NPC_INFO_LARGE = new ServerPacket(4, -2);
	public static final ServerPacket SET_TOP_INTERFACE = new ServerPacket(5, 2);
	public static final ServerPacket ZONE_BASE = new ServerPacket(6, 2);
	/**
	 * Fixed lengths are the sums of the listed field sizes: OBJ_ADD is position 1 + item 2 +
	 * quantity 2 = 5.
	 */
	public static final ServerPacket OBJ_ADD = new ServerPacket(7, 5);
	public static final ServerPacket OBJ_DEL = new ServerPacket(8, 5);
	public static final ServerPacket OBJ_OPFILTER = new ServerPacket(9, 4);
	public static final ServerPacket LOC_ADD_CHANGE = new ServerPacket(10, 4);
	public static final ServerPacket LOC_DEL = new ServerPacket(11, 2);
	public static final ServerPacket LOC_ANIM = new ServerPacket(12, 4);
	/**
	 * 1 + 1 + 2 + 2 + 2 + 2 + 4 = 14: position, shape and rotation, loc, two cycles, player, four
	 * offsets.
	 */
	public static final ServerPacket LOC_MERGE = new ServerPacket(13, 14);
	/**
	 * 1 + 1 + 1 + 2 + 2 + 2 + 4 + 2 = 15: position, two offsets, target, projectile, two heights,
	 * two cycles, slope and distance.
	 */
	public static final ServerPacket MAP_PROJANIM = new ServerPacket(14, 15);
	public static final ServerPacket MAP_ANIM = new ServerPacket(15, 6);
	public static final ServerPacket VARP_SMALL = new ServerPacket(16, 3);
	public static final ServerPacket VARP_LARGE = new ServerPacket(17, 6);
	/**
	 * Size-prefixed because the slot count and the amount widths vary.
	 */
	public static final ServerPacket UPDATE_INV_FULL = new ServerPacket(18, -2);
	public static final ServerPacket UPDATE_INV_PARTIAL = new ServerPacket(19, -2);
	/** A sound effect: effect (short), loops (byte), delay in client cycles (short). */
	public static final ServerPacket SOUND_EFFECT = new ServerPacket(20, 5);
	/** The song to play: song (short; 65535 for none), cross-faded from the current one. */
	public static final ServerPacket SONG = new ServerPacket(21, 2);
	/** Logs the player out (no payload): the tree's logout, back to the login screen. */
	public static final ServerPacket LOGOUT = new ServerPacket(22, 0);
	/** The site settings (a string): kept, and written to the page's settings cookie (SettingsCookie). */
	public static final ServerPacket SITE_SETTINGS = new ServerPacket(23, -1);
	/**
	 * Opens a sub-interface in a layer of an open interface: the layer's packed id (int), the
	 * interface (short), the type (byte: 0 modal, 1 overlay; script op 3103 closes the modal ones).
	 */
	public static final ServerPacket IF_OPENSUB = new ServerPacket(24, 7);
	/** Closes the sub-interface open in a layer: the layer's packed id (int). */
	public static final ServerPacket IF_CLOSESUB = new ServerPacket(25, 4);

	/** Every packet by opcode; null for an opcode the client does not know. */
	static final ServerPacket[] BY_ID = new ServerPacket[256];

	static {
		// Static initialisers run in textual order, so BY_ID stays declared above the first block
		// that fills it. Every id must be 0-255 or the store throws, and a repeated id silently
		// replaces the earlier packet.
		for (ServerPacket packet : new ServerPacket[] {REBUILD_REGION, REBUILD_REGION_INSTANCE, PLAYER_INFO, NPC_INFO_SMALL, NPC_INFO_LARGE, SET_TOP_INTERFACE, ZONE_BASE, OBJ_ADD, OBJ_DEL, OBJ_OPFILTER, LOC_ADD_CHANGE, LOC_DEL, LOC_ANIM, LOC_MERGE, MAP_PROJANIM, MAP_ANIM, VARP_SMALL, VARP_LARGE, UPDATE_INV_FULL, UPDATE_INV_PARTIAL, SOUND_EFFECT, SONG, LOGOUT, SITE_SETTINGS, IF_OPENSUB, IF_CLOSESUB}) {
			BY_ID[packet.id] = packet;
		}
	}

	/**
	 * The friends list, or changes to it (a friend's world, a friend added): records until the end,
	 * each a rename flag (byte, 1 when the previous name is a rename), the name, the previous
	 * name, the world (short, 0 offline), the rank (byte), flags (byte: 2 member, 1 highlighted),
	 * when on a world the world's text and two bytes, then a note (FriendList.readFriendUpdates*).
	 */
	public static final ServerPacket FRIENDLIST = new ServerPacket(40, -2);
	/**
	 * The ignore list, or changes to it: records until the end, each a type (byte: 4 removes the
	 * name that follows; else bit 0 marks a rename) then the name, the previous name and a note
	 * (IgnoreList.decodeIgnoreList).
	 */
	public static final ServerPacket IGNORELIST = new ServerPacket(41, -2);
	/** A clan's settings: the clan slot (byte, 255 the clan listened to as a guest), then a full copy (ScriptWriter) or nothing when the player left it. */
	public static final ServerPacket CLANSETTINGS_FULL = new ServerPacket(42, -2);
	/** A change to a clan's settings: the clan slot, then the records that change it (EffectGroup). */
	public static final ServerPacket CLANSETTINGS_DELTA = new ServerPacket(43, -2);
	/** A clan's channel: the clan slot, then the whole channel (CalendarState) or nothing when the player left it. */
	public static final ServerPacket CLANCHANNEL_FULL = new ServerPacket(44, -2);
	/** A change to a clan's channel: the clan slot, then the steps that change it (EntityUpdater). */
	public static final ServerPacket CLANCHANNEL_DELTA = new ServerPacket(45, -2);
	/** The friends chat the player is in (FriendsChat.readChannel), or nothing when the player left it. */
	public static final ServerPacket FRIENDSCHAT_CHANNEL = new ServerPacket(46, -2);
	/** A member of the friends chat joins, changes or leaves (FriendsChat.readMemberUpdate). */
	public static final ServerPacket FRIENDSCHAT_UPDATE = new ServerPacket(47, -1);

	static {
		// A packet left out of these lists gets no BY_ID entry, and forId returns null for it.
		for (ServerPacket packet : new ServerPacket[] {FRIENDLIST, IGNORELIST, CLANSETTINGS_FULL, CLANSETTINGS_DELTA, CLANCHANNEL_FULL, CLANCHANNEL_DELTA, FRIENDSCHAT_CHANNEL, FRIENDSCHAT_UPDATE}) {
			BY_ID[packet.id] = packet;
		}
	}

	/**
	 * An exchange slot's offer: the slot (byte, 0-7), then the offer as GrandExchangeOffer reads
	 * it (state byte: bits 0-2 the state, 0 empty; bit 3 a sale; item short; price, total
	 * quantity, quantity sold, amount spent as ints). It replaces what the slot held.
	 */
	public static final ServerPacket EXCHANGE_OFFER = new ServerPacket(50, 20);
	/**
	 * An item's trade history as OfferList reads it: the item (int), the sell flag (byte, 1 a
	 * sale), the trade count (int), then per trade (GrandExchangeOffer2) two strings (the trader's
	 * name and a note), the world (short), the time in ms (long), the price and quantity (ints).
	 */
	public static final ServerPacket TRADE_HISTORY = new ServerPacket(51, -2);

	static {
		// 20 = slot 1 + state 1 + item 2 + four ints 16.
		BY_ID[EXCHANGE_OFFER.id] = EXCHANGE_OFFER;
		BY_ID[TRADE_HISTORY.id] = TRADE_HISTORY;
	}

	/** A game message (a string) in the game channel (GameUtils.sendGameMessage). */
	public static final ServerPacket GAME_MESSAGE = new ServerPacket(26, -1);
	/**
	 * A private message received: the sender's name (string), the sender's rank (byte, 0 none,
	 * else its icon), the text coded as CircularArc.readString reads it (GameChat.readPrivateMessage).
	 */
	public static final ServerPacket PRIVATE_MESSAGE = new ServerPacket(27, -2);

	static {
		BY_ID[GAME_MESSAGE.id] = GAME_MESSAGE;
		BY_ID[PRIVATE_MESSAGE.id] = PRIVATE_MESSAGE;
	}

	/**
	 * The scripted camera (ScriptedCamera): CAM_LOOKAT and CAM_MOVETO carry a scene tile x and y
	 * (bytes), a height above the ground (short), a base step and a speed (bytes); CAM_RESET has
	 * nothing.
	 */
	public static final ServerPacket CAM_LOOKAT = new ServerPacket(30, 6);
	/**
	 * 1 + 1 + 2 + 1 + 1 = 6, the same for both camera moves.
	 */
	public static final ServerPacket CAM_MOVETO = new ServerPacket(31, 6);
	/**
	 * No payload.
	 */
	public static final ServerPacket CAM_RESET = new ServerPacket(32, 0);

	static {
		BY_ID[CAM_LOOKAT.id] = CAM_LOOKAT;
		BY_ID[CAM_MOVETO.id] = CAM_MOVETO;
		BY_ID[CAM_RESET.id] = CAM_RESET;
	}

	/** The opcode. */
	public final int id;
	/** The payload length, -1 or -2 for a size prefix of one or two bytes. */
	public final int length;

	/**
	 * The id is not checked here; its range matters only when it is registered in BY_ID.
	 */
	ServerPacket(int id, int length) {
		this.id = id;
		this.length = length;
	}

	/**
	 * The packet with this opcode, or null when the client does not know it.
	 */
	public static ServerPacket forId(int id) {
		// Negative ids and ids of 256 and up give null instead of throwing.
		return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
	}
}
