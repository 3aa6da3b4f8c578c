/*
 * Holds the client's visible texts as public static String fields that are not final, so any code
 * can read a text when it shows or parses it, or assign a new one at run time; nothing here
 * computes. The login-box messages come in triples named Line1, Line2 and Line3, grouped by
 * handshake reply code, by check made before connecting, and by appeal status. The other groups
 * are login-screen link texts, friend notices, chat effect prefixes, stack-number suffixes and
 * menu or tooltip fragments. No member depends on another, so there is no call order to keep.
 */
package unnamed;

/**
 * Texts shown by the client: the three-line login-box messages (one set per login reply code and
 * per appeal status), chat effect prefixes, number suffixes and a few labels. Each message set is
 * passed as three lines to UrlConnector.setClientInfo.
 */
public final class Strings {

	// Replies that the login handshake can give, shown in the login box.
	public static String responseMinus3Line1 = "";
	/**
	 * An empty Line1, as in this set, leaves the first of the three lines blank so the message
	 * sits on the middle and last lines; many sets below do the same.
	 */
	public static String responseMinus3Line2 = "The connection attempt timed out.";
	public static String responseMinus3Line3 = "Please try again or pick another world.";
	public static String responseMinus2Line1 = "";
	public static String responseMinus2Line2 = "The game server could not be reached.";
	public static String responseMinus2Line3 = "Please check your connection.";
	public static String responseMinus1Line1 = "";
	public static String responseMinus1Line2 = "The server did not answer.";
	public static String responseMinus1Line3 = "Please try again shortly.";
	/**
	 * The numbered sets skip codes (there is no 15, 18, 21, 28 to 30 and others), and the Default
	 * set at the end is the only one tied to no code.
	 */
	public static String response5Line1 = "This account is still logged in.";
	public static String response5Line2 = "Wait a minute after logging out";
	public static String response5Line3 = "and then try again.";
	public static String response6Line1 = "A newer client version is out.";
	public static String response6Line2 = "Please restart the client";
	public static String response6Line3 = "to load the update.";
	public static String response7Line1 = "This world has no free places.";
	public static String response7Line2 = "Please pick another world";
	public static String response7Line3 = "from the world list.";
	public static String response8Line1 = "";
	public static String response8Line2 = "The login service is not running.";
	public static String response8Line3 = "Please try again later.";
	public static String response9Line1 = "Too many sessions are open";
	public static String response9Line2 = "from your address.";
	public static String response9Line3 = "Close one and try again.";
	public static String response10Line1 = "";
	public static String response10Line2 = "The session was not accepted.";
	public static String response10Line3 = "Please restart the client.";
	public static String response11Line1 = "Your password may be known to someone else.";
	public static String response11Line2 = "Please change it on the website";
	public static String response11Line3 = "before you log in again.";
	public static String response12Line1 = "This world is for members only.";
	public static String response12Line2 = "Please pick a world that is open";
	public static String response12Line3 = "to every account.";
	public static String response13Line1 = "";
	public static String response13Line2 = "The login could not be completed.";
	public static String response13Line3 = "Please try another world.";
	public static String response14Line1 = "";
	public static String response14Line2 = "The server is being updated.";
	public static String response14Line3 = "Please wait a few minutes.";
	public static String response16Line1 = "Too many failed attempts.";
	public static String response16Line2 = "Please wait a few minutes";
	public static String response16Line3 = "before you try again.";
	public static String response17Line1 = "Your character is standing";
	public static String response17Line2 = "in an area for members only.";
	public static String response17Line3 = "Log in to a members world to move.";
	public static String response19Line1 = "";
	public static String response19Line2 = "This world is for testers only.";
	public static String response19Line3 = "Please pick another world.";
	public static String response20Line1 = "";
	public static String response20Line2 = "The login server asked for is not valid.";
	public static String response20Line3 = "Please pick another world.";
	public static String response22Line1 = "";
	public static String response22Line2 = "The login request was damaged.";
	public static String response22Line3 = "Please try again.";
	public static String response23Line1 = "";
	public static String response23Line2 = "The login server did not reply.";
	public static String response23Line3 = "Please try again.";
	public static String response24Line1 = "";
	public static String response24Line2 = "Your character could not be loaded.";
	public static String response24Line3 = "Please try again later.";
	public static String response25Line1 = "";
	public static String response25Line2 = "The login server gave an odd reply.";
	public static String response25Line3 = "Please try again.";
	public static String response26Line1 = "";
	public static String response26Line2 = "Logins from this address are blocked.";
	/**
	 * With both Line1 and Line3 empty, code 26 shows a single line of text; code 38 below does the
	 * same.
	 */
	public static String response26Line3 = "";
	public static String response27Line1 = "";
	public static String response27Line2 = "The service is not available now.";
	public static String response27Line3 = "Please try again later.";
	public static String response31Line1 = "This account has no display name yet.";
	public static String response31Line2 = "Please choose one on the website";
	public static String response31Line3 = "and log in again.";
	public static String response37Line1 = "This account cannot be used";
	public static String response37Line2 = "at the moment.";
	public static String response37Line3 = "Please try again later.";
	public static String response38Line1 = "";
	public static String response38Line2 = "This world needs a vote first.";
	public static String response38Line3 = "";
	public static String response56Line1 = "Enter the code from your";
	public static String response56Line2 = "authenticator app to go on.";
	/**
	 * Here only the last line is empty, so the message fills the first two lines; codes 62, 63, 65
	 * and 73 follow the same pattern.
	 */
	public static String response56Line3 = "";
	public static String response57Line1 = "That authenticator code was wrong.";
	public static String response57Line2 = "Please enter the newest code";
	public static String response57Line3 = "from your app.";
	public static String response62Line1 = "This login method is not";
	public static String response62Line2 = "allowed for this account.";
	public static String response62Line3 = "";
	public static String response63Line1 = "Please log in with the launcher";
	public static String response63Line2 = "linked to this account.";
	public static String response63Line3 = "";
	public static String response65Line1 = "This account must be logged in";
	public static String response65Line2 = "through its linked sign-in.";
	public static String response65Line3 = "";
	public static String response73Line1 = "Your date of birth is needed";
	public static String response73Line2 = "before you can play.";
	public static String response73Line3 = "";
	public static String response74Line1 = "";
	public static String response74Line2 = "This world is closed for now.";
	public static String response74Line3 = "Please pick another world.";
	/**
	 * This is the one login-reply set without a code in its name.
	 */
	public static String responseDefaultLine1 = "An unexpected reply came";
	public static String responseDefaultLine2 = "from the server.";
	public static String responseDefaultLine3 = "Please try another world.";

	// Login box checks done before any connection.
	public static String emptyUsernameLine1 = "";
	/**
	 * These lines hold the same text as the usernameRequired set below, but they are separate
	 * fields, so changing one leaves the other as it is.
	 */
	public static String emptyUsernameLine2 = "A username is needed to log in.";
	public static String emptyUsernameLine3 = "";
	public static String emptyPasswordLine1 = "";
	public static String emptyPasswordLine2 = "Please enter your password.";
	public static String emptyPasswordLine3 = "";
	public static String usernameRequiredLine1 = "";
	public static String usernameRequiredLine2 = "A username is needed to log in.";
	public static String usernameRequiredLine3 = "";
	/**
	 * Unlike the sets above, this one reports progress rather than a failure.
	 */
	public static String connectingLine1 = "";
	public static String connectingLine2 = "Connecting to server...";
	public static String connectingLine3 = "";
	public static String browserOpenedLine1 = "";
	public static String browserOpenedLine2 = "A page has been opened";
	public static String browserOpenedLine3 = "in your web browser.";
	/**
	 * These fields drop the "Line" in their names but still form a first, middle and last line
	 * triple like the others.
	 */
	public static String loginPrompt1 = "";
	public static String loginPrompt2 = "Type your username and password.";
	public static String loginPrompt3 = "";

	// Results of an account appeal lookup, by status.
	public static String appealCode2Line1 = "This account may be appealed.";
	/**
	 * The appeal sets run from status 2 to 7; statuses 0 and 1 have no fields here.
	 */
	public static String appealCode2Line2 = "Fill in the form on the next page";
	public static String appealCode2Line3 = "to send your appeal.";
	public static String appealCode3Line1 = "";
	public static String appealCode3Line2 = "No account with that name was found.";
	public static String appealCode3Line3 = "";
	public static String appealCode4Line1 = "An appeal for this account";
	public static String appealCode4Line2 = "is already being looked at.";
	public static String appealCode4Line3 = "";
	public static String appealCode5Line1 = "";
	public static String appealCode5Line2 = "The appeal service could not be reached.";
	public static String appealCode5Line3 = "Please try again later.";
	public static String appealCode6Line1 = "This account cannot be appealed";
	public static String appealCode6Line2 = "from the client.";
	public static String appealCode6Line3 = "Please use the website.";
	/**
	 * Status 7 is one centred line, since Line1 and Line3 are empty.
	 */
	public static String appealCode7Line1 = "";
	public static String appealCode7Line2 = "This account is not blocked.";
	public static String appealCode7Line3 = "";

	// Links on the login screen. The terms text holds three links at characters 0-29, 32-63
	// and 70-103; the licence text one at 0-33; the learn-more text one from character 25 to
	// 9 characters before its end.
	public static String accountHelpUrl = "https://support.game.example/hc/en-gb/account-help";
	/**
	 * The two URL fields are addresses only; the visible link wording comes from the text fields
	 * that follow.
	 */
	public static String learnMoreUrl = "https://support.game.example/hc/en-gb/sign-in";
	/**
	 * Worked spans: "For accounts with links, " is 25 characters, so the link starts at the "r" of
	 * "read". The whole text is 60 characters long, so ending 9 characters early stops the link at
	 * index 50. That covers "read the sign-in help page" and leaves out " (online)".
	 */
	public static String learnMoreText = "For accounts with links, read the sign-in help page (online)";
	/**
	 * The three linked phrases are separated by ", " and ", and ", which account for the gaps
	 * between the character ranges given above.
	 */
	public static String termsText = "Terms of use for this service., Privacy notice for your account., and End-user licence terms for players.";
	/**
	 * Characters 0 to 33 are "End-user licence terms for players", the same wording as the third
	 * link in termsText, and the period stays outside the link.
	 */
	public static String eulaText = "End-user licence terms for players apply to every account.";

	// Game messages for a friend's queued world change (after the friend's name; FriendSystem.announceLogins).
	public static String friendLoggedIn = " has logged in.";
	/**
	 * Both texts start with a space because they are joined directly after the friend's name.
	 */
	public static String friendLoggedOut = " has logged out.";

	// Chat effect prefixes: a message starting with one of these is sent with that effect.
	public static String primaryEffectPrefix0 = "amber:";
	/**
	 * The numbers in these field names run from 0 to 12, and the secondary set below runs from 1
	 * to 5; each prefix includes its closing ':'.
	 */
	public static String primaryEffectPrefix1 = "crimson:";
	public static String primaryEffectPrefix2 = "lime:";
	public static String primaryEffectPrefix3 = "aqua:";
	public static String primaryEffectPrefix4 = "violet:";
	public static String primaryEffectPrefix5 = "ivory:";
	public static String primaryEffectPrefix6 = "blink1:";
	public static String primaryEffectPrefix7 = "blink2:";
	public static String primaryEffectPrefix8 = "blink3:";
	public static String primaryEffectPrefix9 = "shine1:";
	public static String primaryEffectPrefix10 = "shine2:";
	public static String primaryEffectPrefix11 = "shine3:";
	public static String primaryEffectPrefix12 = "spectrum:";
	/** Followed by up to eight base-36 digits and a ':' (a colour pattern). */
	public static String primaryPatternPrefix = "pattern";
	/**
	 * The secondary set is separate from the primary prefixes above and has no field numbered 0.
	 */
	public static String secondaryEffectPrefix1 = "swing:";
	public static String secondaryEffectPrefix2 = "slide:";
	public static String secondaryEffectPrefix3 = "drift:";
	public static String secondaryEffectPrefix4 = "jolt:";
	public static String secondaryEffectPrefix5 = "pulse:";

	// Number suffixes for stack amounts.
	public static String thousandSuffix = "K";
	/**
	 * thousandSuffix and thousandsSuffix both hold "K", and the two million fields both hold "M";
	 * each pair is two fields, so either text can be changed alone.
	 */
	public static String millionSuffix = "M";
	public static String thousandsSuffix = "K";
	public static String millionsSuffix = "M";

	// Labels and fragments used in menus, chat and tooltips: the right-click menu's title, the space
	// between an entry's option and target, and the entry it always has.
	public static String chatTitle = "Options";
	/**
	 * nameSeparator and separator are each a single space, held as two fields.
	 */
	public static String nameSeparator = " ";
	public static String separator = " ";
	public static String defaultName = "Cancel";
	/**
	 * defaultValue and nullItemName both hold the literal four-letter text "null", not a null
	 * reference, so code that prints them shows that word.
	 */
	public static String defaultValue = "null";
	public static String nullItemName = "null";
	public static String pendingText = "Please wait...";
	public static String loadingText = "Loading";
	public static String tooltipText = "Loading - please wait.";
	public static String noticeText = "Your settings have been saved.";
	/**
	 * The trailing space lets a name be appended directly after the prefix.
	 */
	public static String notFoundPrefix = "Unable to find ";
	/**
	 * prefix and suffix are the opening and closing brackets that wrap a piece of text.
	 */
	public static String prefix = "[";
	public static String suffix = "]";
	/**
	 * This field is empty, so appending it adds nothing to a message.
	 */
	public static String messageSuffix = "";
	/** Added to an item's name when it is shown on a world where it cannot be used. */
	public static String offset = " (members)";

	/**
	 * Every field is static, so an instance holds nothing, and the constructor has no work to do;
	 * because it is package-private, only classes in this package can call it.
	 */
	Strings() {
	}
}
