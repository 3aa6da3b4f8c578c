package unnamed;

import net.runelite.rs.api.RSClientPacket;

/**
 * The outgoing packet types: each has an opcode and a payload length. A length of -1 means the
 * payload starts with its own one-byte size, -2 a two-byte size. Both fields are kept encoded:
 * id is read as id * 688647347, length as length * 1521198475.
 */
public class PacketType implements RSClientPacket {
	/**
	 * The ten button ops take ids 0-9 in order, so op n has id n - 1; each sends exactly 8 bytes.
	 */
	public static final PacketType BUTTON_OP1 = new PacketType(0, 8);
	public static final PacketType BUTTON_OP2 = new PacketType(1, 8);
	public static final PacketType BUTTON_OP3 = new PacketType(2, 8);
	public static final PacketType BUTTON_OP4 = new PacketType(3, 8);
	public static final PacketType BUTTON_OP5 = new PacketType(4, 8);
	public static final PacketType BUTTON_OP6 = new PacketType(5, 8);
	public static final PacketType BUTTON_OP7 = new PacketType(6, 8);
	public static final PacketType BUTTON_OP8 = new PacketType(7, 8);
	public static final PacketType BUTTON_OP9 = new PacketType(8, 8);
	public static final PacketType BUTTON_OP10 = new PacketType(9, 8);
	/** Public chat line. */
	public static final PacketType CHAT_MESSAGE = new PacketType(10, -1);
	/**
	 * Length 0: the opcode alone, with no payload.
	 */
	public static final PacketType CAMERA_MODE_RESET = new PacketType(11, 0);
	/** Sent when the map region finished loading, and when loading starts (with an int). */
	public static final PacketType CLIENT_MAP_DONE = new PacketType(12, 0);
	/**
	 * A fixed length with no size prefix: exactly 4 payload bytes must be written.
	 */
	public static final PacketType CLIENT_MAP_LOAD = new PacketType(13, 4);
	/** Dialog option: option short, component int. */
	public static final PacketType DIALOG_RESPONSE = new PacketType(14, 6);
	/**
	 * These carry a one-byte size, so each payload is at most 255 bytes.
	 */
	public static final PacketType FRIEND_ADD = new PacketType(15, -1);
	public static final PacketType FRIEND_DELETE = new PacketType(16, -1);
	public static final PacketType IGNORE_ADD = new PacketType(17, -1);
	public static final PacketType IGNORE_DELETE = new PacketType(18, -1);
	public static final PacketType LIST_ENTRY_UPDATE = new PacketType(19, -1);
	/**
	 * Minimap walk: the clicked tile's world x and y and the click's offsets from the minimap
	 * centre (four shorts), then the route the client searched to it (see MOVE_GAMECLICK).
	 */
	public static final PacketType MOVE_MINIMAP = new PacketType(20, -1);
	public static final PacketType NAME_ACTION = new PacketType(21, -1);
	public static final PacketType NAME_INPUT = new PacketType(22, -1);
	public static final PacketType NUMBER_INPUT = new PacketType(23, 4);
	public static final PacketType OPTION_VALUE = new PacketType(24, 2);
	/**
	 * The player options differ in fixed length, so each payload must match its own type.
	 */
	public static final PacketType PLAYER_OPTION_1 = new PacketType(25, 5);
	public static final PacketType PLAYER_OPTION_4 = new PacketType(26, 3);
	public static final PacketType PLAYER_OPTION_6 = new PacketType(27, 6);
	public static final PacketType PLAYER_OPTION_7 = new PacketType(28, 4);
	public static final PacketType SEND_STRING = new PacketType(29, -1);
	public static final PacketType STRING_INPUT = new PacketType(30, -1);
	public static final PacketType STRING_PACKET = new PacketType(31, -1);
	/** Two strings and an int, with a two-byte size. */
	public static final PacketType TEXT_PAIR = new PacketType(32, -2);
	/** The player's appearance, 13 bytes. */
	public static final PacketType UPDATE_APPEARANCE = new PacketType(33, 13);
	/**
	 * A type of its own (id 34), apart from CHAT_MESSAGE (id 10).
	 */
	public static final PacketType chatMessage = new PacketType(34, -1);
	public static final PacketType entryText = new PacketType(35, -1);
	public static final PacketType keepAlive = new PacketType(36, 0);
	public static final PacketType privateMessage = new PacketType(37, -1);
	/** One-byte request. */
	public static final PacketType request = new PacketType(38, 1);
	/** Window mode byte, then canvas width and height as shorts. */
	public static final PacketType WINDOW_STATUS = new PacketType(39, 5);
	/** A friend's rank in the player's own friends chat: rank byte, then the name. */
	public static final PacketType FRIEND_SETRANK = new PacketType(40, -1);
	/**
	 * Free camera of staff members: the world tile the camera looks at, x and y as shorts, then the
	 * plane and the follow flag as bytes (ClientConfig.updateRegion).
	 */
	public static final PacketType CAMERA_TILE = new PacketType(41, 6);
	/**
	 * Walk to a tile clicked in the 3D view: the route the client searched (Walking.walkTo), as a
	 * byte count of turn points, then each point's world x and y as shorts, from the first turn
	 * after the player's tile to the tile reached last.
	 */
	public static final PacketType MOVE_GAMECLICK = new PacketType(42, -1);
	/** A loc's op chosen in the menu: the loc (short), its world x and y (shorts), the op 1-5 (byte). */
	public static final PacketType OPLOC = new PacketType(43, 7);
	/** An npc's op chosen in the menu: the npc's index (short), the op 1-5 (byte). */
	public static final PacketType OPNPC = new PacketType(44, 3);
	/** Another player's op chosen in the menu: the player's index (short), the op 1-3 (byte). */
	public static final PacketType OPPLAYER = new PacketType(45, 3);

	/**
	 * Never compare or send the raw field: multiply it by the read multiplier of the class comment
	 * first.
	 */
	public final int id;
	public final int length;

	PacketType(int id, int length) {
		// Stored multiplied. This constant and the read multiplier must change together, or every
		// opcode and length reads wrong. Ids run 0-45 and must stay unique, since the opcode alone
		// tells the types apart.
		this.id = id * -1936416133;
		this.length = length * -525280733;
	}
}
