package unnamed;

import java.util.LinkedHashMap;

/**
 * State of the title and login screen: the page shown (loginIndex), the typed name and password,
 * the three message lines, the box positions, the title sprites and the world-select flags.
 * Encoded fields carry their read constant in the comment.
 */
public final class NameLists {

	/** The login page shown: 0 welcome, 1 notice, 2 name and password, 3 failed login, ... (×-944531309). */
	static int loginIndex;

	/** The login field with the focus: 0 name, 1 password (×533840019). */
	static int currentLoginField;

	/**
	 * Typed name and password start empty rather than null.
	 */
	public static String username = "";

	public static String password = "";

	/** Name and password kept for the login packet. */
	static String loginUsername = "";
	static String loginPassword = "";

	/** Title line above the three message lines (may be empty). */
	static String headerText = "";

	/** The three message lines of the login box. */
	static String primaryInfo = "";
	static String secondaryInfo = "";
	static String tertiaryInfo = "";

	/** Left edge of the 765-wide title area inside the canvas (×-391415083). */
	static int xPadding;

	/** Left edge of the login box (×233350583). */
	static int loginBoxX;

	/** Centre of the login box (×447660439). */
	static int loginBoxCenter;

	/** Cursor in the date-of-birth digits (×2098794601). */
	static int dateOfBirthCursor;

	/**
	 * Eight digit slots; an entry stays null until it is set.
	 */
	static String[] dateOfBirthDigits = new String[8];

	/** Reason code of a blocked account, picks the help page (×1159528191). */
	static int blockReason;

	/** Which help link the notice page shows (×-55208961). */
	static int helpLinkType;

	/** Number of login attempts made in this session (×184651103). */
	static int count;

	/** Earliest time the loading screen may end, and when loading started (encoded longs). */
	static long minimumLoadTime;
	static long loadedTime;

	static boolean trustDevice;

	static boolean rememberUsernameHovered;

	static boolean hideUsernameHovered;

	static boolean worldSelectOpen;

	/** The world list page shown, 0 first (×-1532341797; ScreenRegion steps it by one). */
	static int worldSelectPage;

	/** The world list's page count; the last page is worldSelectScroll (×158374319). */
	static int worldSelectScroll;

	/** The world list entry under the mouse, -1 none; a click selects it (×-580995681). */
	static int hoveredWorld = -1224418911;

	static boolean titleShown;

	static boolean flagReady;

	static boolean flagCompleted;

	static boolean alternateFullscreen;

	static int screenOption;

	/** Names typed before, newest first. */
	static String[] savedNames = new String[8];

	static int savedNameCount;

	static String regionName = "";

	/** Characters allowed in a user name, in an authenticator code and in a date. */
	static String usernameCharset = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!\"$%^&*()-_=+[{]};:'@#~,<.>/?\\| ";
	static String authenticatorCharset = "1234567890";
	/**
	 * Letters and digits only, unlike usernameCharset, which also allows punctuation and space.
	 */
	static String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	static Bitmap titleSprite;

	static Cache titleLogo;

	static Cache titleButtonSprite;

	static Cache titleButtonLargeSprite;

	static Cache[] runesSprite;

	/** Archive set by load, the loading-screen archives and the names they are shown with. */
	static Archive configArchive;
	/**
	 * LinkedHashMap keeps registration order, so the loading screen lists archives in the order
	 * they were registered.
	 */
	static final LinkedHashMap<ArchiveLoader, String> registeredArchives = new LinkedHashMap<ArchiveLoader, String>();

	NameLists() {
	}

	static void load(Archive archive, int guard) {
		// Only stores the archive; nothing is read from it here.
		configArchive = archive;
	}

	/**
	 * Gives an archive the name under which the loading screen reports it.
	 */
	static void registerArchive(ArchiveLoader archive, String name, int guard) {
		// Registering the same archive again replaces its name but keeps its first position in the
		// order.
		registeredArchives.put(archive, name);
	}
}
