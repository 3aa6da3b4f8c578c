package unnamed;

/**
 * The client's language, as far as text handling depends on it: how letters are folded and how
 * names are compared and sorted. first is the default. ALTERNATE keeps the n with tilde as a
 * letter of its own, sorted right after n. REVERSE_ORDER settles a tie between two names that
 * differ only in accents by comparing from the end of the name.
 */
public final class ChatType2 {

	/** The default language. */
	public static final ChatType2 first = new ChatType2();
	/** The n with tilde is a letter of its own. */
	public static final ChatType2 ALTERNATE = new ChatType2();
	/** Accent ties are decided from the end of the name. */
	public static final ChatType2 REVERSE_ORDER = new ChatType2();

	/**
	 * The class has no fields, so the three constants differ only in identity.
	 */
	ChatType2() {
	}
}
