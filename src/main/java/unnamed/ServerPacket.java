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

	public static final ServerPacket REBUILD_REGION = new ServerPacket(0, -2);
	public static final ServerPacket REBUILD_REGION_INSTANCE = new ServerPacket(1, -2);
	public static final ServerPacket PLAYER_INFO = new ServerPacket(2, -2);
	public static final ServerPacket NPC_INFO_SMALL = new ServerPacket(3, -2);
	public static final ServerPacket NPC_INFO_LARGE = new ServerPacket(4, -2);
	public static final ServerPacket SET_TOP_INTERFACE = new ServerPacket(5, 2);
	public static final ServerPacket ZONE_BASE = new ServerPacket(6, 2);
	public static final ServerPacket OBJ_ADD = new ServerPacket(7, 5);
	public static final ServerPacket OBJ_DEL = new ServerPacket(8, 5);
	public static final ServerPacket OBJ_OPFILTER = new ServerPacket(9, 4);
	public static final ServerPacket LOC_ADD_CHANGE = new ServerPacket(10, 4);
	public static final ServerPacket LOC_DEL = new ServerPacket(11, 2);
	public static final ServerPacket LOC_ANIM = new ServerPacket(12, 4);
	public static final ServerPacket LOC_MERGE = new ServerPacket(13, 14);
	public static final ServerPacket MAP_PROJANIM = new ServerPacket(14, 15);
	public static final ServerPacket MAP_ANIM = new ServerPacket(15, 6);
	public static final ServerPacket VARP_SMALL = new ServerPacket(16, 3);
	public static final ServerPacket VARP_LARGE = new ServerPacket(17, 6);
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
		for (ServerPacket packet : new ServerPacket[] {REBUILD_REGION, REBUILD_REGION_INSTANCE, PLAYER_INFO, NPC_INFO_SMALL, NPC_INFO_LARGE, SET_TOP_INTERFACE, ZONE_BASE, OBJ_ADD, OBJ_DEL, OBJ_OPFILTER, LOC_ADD_CHANGE, LOC_DEL, LOC_ANIM, LOC_MERGE, MAP_PROJANIM, MAP_ANIM, VARP_SMALL, VARP_LARGE, UPDATE_INV_FULL, UPDATE_INV_PARTIAL, SOUND_EFFECT, SONG, LOGOUT, SITE_SETTINGS, IF_OPENSUB, IF_CLOSESUB}) {
			BY_ID[packet.id] = packet;
		}
	}

	/** The opcode. */
	public final int id;
	/** The payload length, -1 or -2 for a size prefix of one or two bytes. */
	public final int length;

	ServerPacket(int id, int length) {
		this.id = id;
		this.length = length;
	}

	/**
	 * The packet with this opcode, or null when the client does not know it.
	 */
	public static ServerPacket forId(int id) {
		return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
	}
}
