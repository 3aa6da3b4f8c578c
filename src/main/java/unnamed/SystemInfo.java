package unnamed;

/**
 * Facts about the machine the client runs on, and the login method token for a plain username
 * and password login.
 */
public class SystemInfo {
	/**
	 * Available processors; encoded, read *1238683605, written *1681125757.
	 */
	public static int processorCount = 1681125757;
	/**
	 * client.loginMethod holds this when the player logs in with a username and password.
	 */
	public static final Object standardLogin = new Object();

	SystemInfo() {
	}

	/**
	 * The largest heap the virtual machine will use, in megabytes.
	 */
	static int readValue(int guard) {
		// 1048576 is 1024 * 1024, so a 512 MB heap (536870912 bytes) gives 512.
		return (int) (Runtime.getRuntime().maxMemory() / 1048576L);
	}
}
