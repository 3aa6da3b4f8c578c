/*
 * Packs names into base-37 longs and unpacks them, with letters as digits 1 to 26 and decimal
 * digits as 27 to 36. It also has two helpers that update shared client state, one from the local
 * player's position and one from a given ObjectKind. A static block fills powersOf37 with 37^0
 * through 37^11 when the class loads. The constructor always throws, so only the static members
 * are used.
 */
package unnamed;

public final class FontCodec {
	final static int BASE_SHIFT = 4;
	static long[] powersOf37 = new long[12];
	public static final int MAX_LENGTH = 85;
	/**
	 * Indexed by base-37 digit: 0 is '_', 1 to 26 are the letters and 27 to 36 the decimal digits,
	 * matching what encodeName adds per character.
	 */
	public static final char[] charTable = {
		'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q',
		'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	public static short[][] shortTables;

	/**
	 * Each character shifts the hash one base-37 place and adds its digit, with upper and lower
	 * case mapping alike. Any character that is not an ASCII letter or digit adds 0. For example
	 * "ab" gives 1 * 37 + 2 = 39.
	 */
	public static long encodeName(CharSequence name) {
		long hash = 0L;
		int length = name.length();
		for (int i = 0; i < length; i++) {
			hash *= 37L;
			char c = name.charAt(i);
			if (c >= 'A' && c <= 'Z')
				hash += (long) (1 + c - 65);
			else if (c >= 'a' && c <= 'z')
				hash += (long) (1 + c - 97);
			else if (c >= '0' && c <= '9')
				hash += (long) (27 + c - 48);
			// 177917621779460413 is 37^11, so the loop stops before the next shift could reach
			// 37^12, keeping results below the upper bound decodeName accepts.
			if (hash >= 177917621779460413L)
				break;
		}
		// Strips trailing zero digits, so "ab_" ends as 39 like "ab"; an empty or all-symbol name
		// stays 0.
		for (; hash % 37L == 0L && hash != 0L; hash /= 37L) {
			// empty
		}
		return hash;
	}

	/**
	 * Runs the same steps as encodeName and returns the same value for any input.
	 */
	public static long encodeNameChecked(CharSequence name) {
		long hash = 0L;
		int length = name.length();
		for (int i = 0; i < length; i++) {
			hash *= 37L;
			char c = name.charAt(i);
			if (c >= 'A' && c <= 'Z')
				hash += (long) (1 + c - 65);
			else if (c >= 'a' && c <= 'z')
				hash += (long) (1 + c - 97);
			else if (c >= '0' && c <= '9')
				hash += (long) (27 + c - 48);
			if (hash >= 177917621779460413L)
				break;
		}
		for (; hash % 37L == 0L && hash != 0L; hash /= 37L) {
			// empty
		}
		return hash;
	}

	/**
	 * Runs the same steps as encodeName and returns the same value for any input.
	 */
	public static long encodeNameLoose(CharSequence name) {
		long hash = 0L;
		int length = name.length();
		for (int i = 0; i < length; i++) {
			hash *= 37L;
			char c = name.charAt(i);
			if (c >= 'A' && c <= 'Z')
				hash += (long) (1 + c - 65);
			else if (c >= 'a' && c <= 'z')
				hash += (long) (1 + c - 97);
			else if (c >= '0' && c <= '9')
				hash += (long) (27 + c - 48);
			if (hash >= 177917621779460413L)
				break;
		}
		for (; hash % 37L == 0L && hash != 0L; hash /= 37L) {
			// empty
		}
		return hash;
	}

	public static String decodeName(long name) {
		// Returns null for values outside 1 to 37^12 - 1 and for multiples of 37, since a trailing
		// zero digit would decode to a trailing underscore.
		if (name <= 0L || name >= 6582952005840035281L)
			return null;
		if (0L == name % 37L)
			return null;
		// Counts base-37 digits only to size the StringBuilder.
		int i = 0;
		long l = name;
		while (l != 0L) {
			l /= 37L;
			++i;
		}
		StringBuilder sb = new StringBuilder(i);
		// Digits come out least significant first, so the builder holds the name backwards until
		// the reverse below.
		while (0L != name) {
			long previous = name;
			name /= 37L;
			int c = charTable[(int) (previous - name * 37L)];
			// Digit 0 becomes a space and upper-cases the character appended just before it, which
			// after the reverse is the character following the space. For example 1371 yields 'b',
			// then the space that turns it into 'B', then 'a', and ends as "A B".
			if (c == '_') {
				int lastIdx = sb.length() - 1;
				sb.setCharAt(lastIdx,
						Character.toUpperCase(sb.charAt(lastIdx)));
				c = ' ';
			}
			sb.append((char) c);
		}
		sb.reverse();
		// The first character is always upper-cased, so 39 decodes to "Ab".
		sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		return sb.toString();
	}

	/**
	 * Clears client.chatMuted, then sets it when the local player's world position lies in either
	 * of two rectangles. Finally it clears it again inside a third rectangle when the scaled
	 * chatMuted value equals 1. worldX and worldY are the base coordinates plus the local
	 * coordinates shifted right by 7. Any i other than -1415554526 returns or throws once a range
	 * test passes.
	 */
	static final void updateScreenMode(int i) {
		try {
			client.chatMuted = 0;
			// world coordinates of the local player
			int worldX = CameraRegion.baseX * -2067025143 + (Client2.localPlayer.x * -1682415597 >> 7);
			int worldY = 460864585 * CameraRegion.baseY + (261390341 * Client2.localPlayer.y >> 7);
			if (worldX >= 3053) {
				if (i != -1415554526)
					return;
				if (worldX <= 3156) {
					if (i != -1415554526)
						throw new IllegalStateException();
					if (worldY >= 3056) {
						if (i != -1415554526)
							throw new IllegalStateException();
						if (worldY <= 3136)
							client.chatMuted = 362023843;
					}
				}
			}
			if (worldX >= 3072) {
				if (i != -1415554526)
					throw new IllegalStateException();
				if (worldX <= 3118) {
					if (i != -1415554526)
						return;
					if (worldY >= 9492) {
						if (i != -1415554526)
							throw new IllegalStateException();
						if (worldY <= 9535) {
							if (i != -1415554526)
								throw new IllegalStateException();
							client.chatMuted = 362023843;
						}
					}
				}
			}
			if (client.chatMuted * -1928953845 == 1) {
				if (i != -1415554526)
					throw new IllegalStateException();
				if (worldX >= 3139) {
					if (i != -1415554526)
						throw new IllegalStateException();
					if (worldX <= 3199) {
						if (i != -1415554526)
							return;
						if (worldY >= 3008) {
							if (i != -1415554526)
								throw new IllegalStateException();
							if (worldY <= 3062)
								client.chatMuted = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through WrappedRuntimeException.wrap with a short
			// label.
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("pc.jw(").append(')').toString());
		}
	}

	/**
	 * Stores objectKind in client.clientState; the assignment is skipped when the same reference
	 * is already there, which leaves the result unchanged.
	 */
	static void setClientState(ObjectKind objectKind, int i) {
		try {
			if (objectKind != client.clientState) {
				client.clientState = objectKind;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("pc.oh(").append(')').toString());
		}
	}

	static {
		// Fills indices 0 to 11 with 37^i.
		for (int i = 0; i < powersOf37.length; i++) {
			powersOf37[i] = (long) Math.pow(37.0, i);
		}
	}

	/**
	 * Always throws, so FontCodec is never instantiated.
	 */
	FontCodec() throws Throwable {
		throw new Error();
	}
}
