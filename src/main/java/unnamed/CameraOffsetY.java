package unnamed;

/**
 * Camera y (read ×-766053417) and the destination y of a scripted camera move (read ×263905059);
 * the state of the clock that never runs backwards (GameUtils.getSyncedTimeMillis); the address
 * of the web services; and the default value of a script value type.
 */
public final class CameraOffsetY {

	static int position;

	static int anchorY;

	/** Last raw clock value (read ×4265980981988299735L). */
	static long lastSystemTime;

	/** Sum of the backward clock jumps seen (read ×-862621412235294415L). */
	static long driftOffset;

	/**
	 * Base address of the web services, from the setting "web.base" (default: this machine).
	 */
	static String webBase = System.getProperty("web.base", "http://127.0.0.1:8080/");

	CameraOffsetY() {
	}

	/**
	 * Address of the named web service ("secure", "services", ...), ending in '/'. secure asks for
	 * the encrypted address; a local base address is used as it is.
	 */
	static String serviceUrl(String service, boolean secure, byte guard) {
		String base = webBase.endsWith("/") ? webBase : webBase + "/";
		if (secure && base.startsWith("http://") && !base.contains("127.0.0.1") && !base.contains("localhost")) {
			base = "https://" + base.substring("http://".length());
		}
		return base + service + "/";
	}

	/**
	 * The value a script gets for a missing entry of this type: 0, 0L or the empty string.
	 */
	static Object resolve(ValueType type, byte guard) {
		if (type == ValueType.LONG) {
			return Long.valueOf(0L);
		}
		if (type == ValueType.STRING) {
			return "";
		}
		return Integer.valueOf(0);
	}
}
