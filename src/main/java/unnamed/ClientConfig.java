package unnamed;

/**
 * The loading-screen text and progress, and the title flags.
 */
public final class ClientConfig {

	/** The loading text. */
	public static String label = "";
	/** The loading progress in percent; read x184651103. */
	public static int labelIndex;
	public static boolean initialized;

	private ClientConfig() {
	}
}
