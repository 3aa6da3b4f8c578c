/*
 * Holds a fixed set of category instances, each built once in the static initializer with an
 * identifier from 0 to 13, plus two static helpers. getDefaultModes hands out the five Priority
 * constants in a set order. getLocalizedName returns the stored username, masked through
 * TextUtils2 when the preferences hide it. A RuntimeException in either helper is rethrown through
 * SpotAnimation.wrapException with a tag.
 */
package unnamed;

public class CategoryType {
	static final CategoryType DEFAULT;
	static int instanceCounter;
	/** Results of the last item-name search, -1 when there were too many; read x1951750999. */
	static int totalCount;
	static final CategoryType NONE;
	static final CategoryType FIRST;
	static final CategoryType SECOND;
	static final CategoryType THIRD;
	public static final CategoryType FOURTH;
	public static final CategoryType SIXTH;
	public static final CategoryType SEVENTH;
	public static final CategoryType EIGHTH;
	public static final CategoryType NINTH;
	public static final CategoryType TENTH;
	public static final CategoryType ELEVENTH;
	static final CategoryType TWELFTH;
	static final CategoryType THIRTEENTH;
	static final int SLOT_LIMIT = 0x100;
	static final int SLOT_COUNT = 0x11;
	public final int index;

	static {
		DEFAULT = new CategoryType(0);
		FIRST = new CategoryType(1);
		SECOND = new CategoryType(2);
		THIRD = new CategoryType(3);
		FOURTH = new CategoryType(4, ClientHolder.ICON_FIRST);
		NONE = new CategoryType(5);
		SIXTH = new CategoryType(6, ClientHolder.ICON_SECOND);
		SEVENTH = new CategoryType(7, ClientHolder.ICON_THIRD);
		EIGHTH = new CategoryType(8, ClientHolder.ICON_FOURTH);
		NINTH = new CategoryType(9, ClientHolder.ICON_FIFTH);
		TENTH = new CategoryType(10, ClientHolder.ICON_SIXTH);
		ELEVENTH = new CategoryType(11, ClientHolder.ICON_SEVENTH);
		TWELFTH = new CategoryType(12);
		THIRTEENTH = new CategoryType(13);
	}

	CategoryType(int identifier) {
		this(identifier, null);
	}

	CategoryType(int identifier, ClientHolder clientHolderInstance) {
		// index keeps the identifier times 885917205 in wrapping int arithmetic, so 1 gives
		// 885917205 and 3 overflows to -1637215681.
		index = identifier * 885917205;
	}

	static Priority[] getDefaultModes(byte dummy) {
		try {
			// A new array is built on each call, so a caller can reorder it without affecting
			// others; the order is NONE, LOW, HIGH, MEDIUM, CRITICAL.
			return new Priority[] { Priority.NONE, Priority.LOW, Priority.HIGH, Priority.MEDIUM, Priority.CRITICAL };
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hz.ar(" + ')');
		}
	}

	static String getLocalizedName(int guard) {
		try {
			String out;
			if (Client.preferences.isUsernameHidden((byte) 1)) {
				// Only the masked path checks guard: a value of 1647515452 or less throws here,
				// while the plain path ignores it.
				if (guard <= 1647515452) {
					throw new IllegalStateException();
				}
				out = TextUtils2.maskText(NameLists.username, -462155747);
			} else {
				out = NameLists.username;
			}
			return out;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hz.ar(" + ')');
		}
	}
}
