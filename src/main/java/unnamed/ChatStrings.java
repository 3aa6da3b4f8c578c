package unnamed;

/**
 * Texts of the loading screen (one per loading step; the percent ones are followed by a number
 * and "%"), of the authenticator-code prompt in the chat box, and of the notice page shown before
 * logging in to a world with special rules (a header and three lines per kind of world).
 */
public final class ChatStrings {

	// Loading steps.
	public static String msgStart = "Starting up";
	/**
	 * The percent texts end in "- " so that the number and "%" can be appended directly.
	 */
	public static String msgPercentA = "Loading interfaces - ";
	public static String msgPercentB = "Checking for updates - ";
	public static String msgPercentC = "Loading sound effects - ";
	public static String msgPercentD = "Loading fonts - ";
	public static String msgSound = "Loaded update list";
	public static String msgMixer = "Prepared sound engine";
	public static String msgSprites = "Loading sprites - ";
	public static String msgReady = "Loaded sprites";
	public static String msgDone = "Loaded interfaces";
	public static String msgSpriteDone = "Loaded sound effects";
	public static String msgFinishing = "Loaded config";
	public static String msgUnpack = "Loaded fonts";
	public static String msgTextureProgress = "Loading title screen - ";
	public static String msgCache = "Loaded title screen";
	public static String msgIndex = "Loaded world map";
	public static String msgHuffman = "Loading chat filter - ";
	public static String msgHuffmanDone = "Loaded chat filter";
	public static String msgTextures = "Loading textures - ";
	public static String msgVersion = "Loaded textures";
	public static String msgLoadingPercent = "Loading world map - ";
	public static String msgFinal = "Loaded everything";

	/** Shown over the game view while a new area loads. */
	public static String tooltipText = "Loading - please wait.";

	// Authenticator code typed into the chat box.
	public static String invalidCodeLine1 = "";
	public static String invalidCodeLine2 = "The code must be six digits.";
	public static String invalidCodeLine3 = "";
	public static String codeAcceptedLine1 = "";
	public static String codeAcceptedLine2 = "Checking the code...";
	public static String codeAcceptedLine3 = "";

	// Notice page before entering a world with special rules.
	public static String sharedHeader = "Warning!";
	/**
	 * Shown in threes under sharedHeader; this set's first line is offlineLabel, the other sets
	 * use Main, then Accent and Shadow.
	 */
	public static String offlineLabel = "This world has its own rules.";
	public static String offlineAccent = "Your character here is kept apart";
	public static String offlineShadow = "from the one on other worlds.";
	public static String comboMain = "On this world other players can";
	public static String comboAccent = "attack you almost everywhere, and";
	public static String comboShadow = "what you carry may be lost.";
	public static String secondMain = "On this world other players can";
	public static String secondAccent = "attack you in more places";
	public static String secondShadow = "than on normal worlds.";
	public static String thirdMain = "This world is for testing.";
	public static String thirdAccent = "Progress made here may be reset";
	public static String thirdShadow = "at any time.";

	ChatStrings() {
	}
}
