package unnamed;

import net.runelite.rs.api.RSHealthBarDefinition;

/**
 * A health bar definition (config group 33): its width, sprites and how long it stays after its
 * last update. Also the world-list URL and the name cleaning used for usernames.
 * <pre>
 *   1  stay cycles after the last update (short)   2  sort order (byte)
 *   3  front sprite id (short)                     4  back sprite id (short)
 *   5  width (short)                               6  width padding (byte)
 * </pre>
 */
public class ParamDefinition extends LinkedDualNode implements RSHealthBarDefinition {

	/** Config archive (group 33) and the sprite archive. */
	public static Archive archive;
	public static Archive fallbackArchive;
	/** Decoded definitions by id. */
	public static LruCache cache = new LruCache(64);
	/** The bars' sprites by sprite id. */
	static LruCache sprites = new LruCache(64);

	/** Drops the decoded definitions and sprites (SkillCategory.clearCaches); the guard is unused. */
	static void reset(byte guard) {
		// Both caches are dropped, so definitions and sprites are read again from the archives.
		cache.clear();
		sprites.clear();
	}

	/** Address of the world list; set from the client settings before the list is fetched. */
	static String listUrl;

	/** Definition id; read x1015482233. */
	int id;
	/** Cycles the bar stays after its last update ends; read x-1037048411. */
	int spacing = -1223071666;
	int sortOrder;
	/**
	 * -1 means no sprite: getSprite returns null without a cache lookup.
	 */
	int frontSpriteId = -1;
	int backSpriteId = -1;
	/**
	 * The width when opcode 5 is absent.
	 */
	int width = 30;
	int widthPadding;

	ParamDefinition() {
	}

	/** Reads opcodes until 0. */
	void decode(Buffer3 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.spacing = buffer.readUnsignedShort(0) * -262899155;
			} else if (opcode == 2) {
				this.sortOrder = buffer.readUnsignedByte(0);
			} else if (opcode == 3) {
				this.frontSpriteId = buffer.readUnsignedShort(0);
			} else if (opcode == 4) {
				this.backSpriteId = buffer.readUnsignedShort(0);
			} else if (opcode == 5) {
				this.width = buffer.readUnsignedShort(0);
			} else if (opcode == 6) {
				this.widthPadding = buffer.readUnsignedByte(0);
			}
		}
	}

	/**
	 * The front (front true) or back sprite from the sprite archive, or null where the definition
	 * names none or it is not loaded yet (asked for again at the next call).
	 */
	Bitmap getSprite(boolean front) {
		int id = front ? this.frontSpriteId : this.backSpriteId;
		if (id < 0) {
			return null;
		}
		Bitmap sprite = (Bitmap) sprites.get(id);
		// Sprites come from fallbackArchive; a miss that still fails to load is not cached.
		if (sprite == null && (sprite = CacheFileStore.getSprite(fallbackArchive, id, 0, 0)) != null) {
			sprites.put(sprite, id);
		}
		return sprite;
	}

	/**
	 * The form of a name used to compare names: lower case, runs of spaces, underscores and
	 * hyphens folded to one underscore, other characters than letters and digits dropped, no
	 * leading or trailing underscore. Null for a null name or one that leaves 1..12 characters.
	 */
	static String encode(String name, LoginScreenType type, int guard) {
		if (name == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(name.length());
		boolean pendingGap = false;
		for (int i = 0; i < name.length(); ++i) {
			char c = name.charAt(i);
			if (c == ' ' || c == '_' || c == '-' || c == '\u00a0') {
				// A gap counts only after a kept character, so leading separators vanish and
				// trailing ones never add an underscore.
				pendingGap = builder.length() > 0;
				continue;
			}
			// Dropped characters do not end a pending gap: "a _!b" gives "a_b", and "a!b" gives
			// "ab".
			if (!Character.isLetterOrDigit(c)) {
				continue;
			}
			if (pendingGap) {
				builder.append('_');
				pendingGap = false;
			}
			builder.append(Character.toLowerCase(c));
		}
		// The length is counted after folding, underscores included. A name of only separators
		// gives null, as do 13 kept characters; " -Foo__Bar- " gives "foo_bar".
		if (builder.length() < 1 || builder.length() > 12) {
			return null;
		}
		return builder.toString();
	}
}
