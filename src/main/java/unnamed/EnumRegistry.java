/*
 * Looks up a RegistryValue by its scaled id and forwards a ScriptEvent to ScriptStack.runScript;
 * both methods rethrow runtime failures through SpotAnimation.wrapException.
 */
package unnamed;

public class EnumRegistry extends LinkedDualNode {
	static final int DEFAULT_MODE = 7;
	public static LruCache cache = new LruCache(64);

	/**
	 * Scans THIRD, SECOND, FIRST in that order and returns the first match, or null if none
	 * matches; a check of 1754226121 or more throws on the first pass.
	 */
	public static RegistryValue findByValue(int value, int check) {
		try {
			RegistryValue[] values = new RegistryValue[]{RegistryValue.THIRD, RegistryValue.SECOND, RegistryValue.FIRST};

			for (int index = 0; index < values.length; ++index) {
				if (check >= 1754226121) {
					throw new IllegalStateException();
				}

				RegistryValue candidate = values[index];
				if (candidate.id * 1837746733 == value) {
					if (check >= 1754226121) {
						throw new IllegalStateException();
					}

					return candidate;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gi.aq(" + ')');
		}
	}

	public static void preloadAll(ScriptEvent event, int check) {
		try {
			ScriptStack.runScript(event, 500000, 475000, -1262684689);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gi.aq(" + ')');
		}
	}

	EnumRegistry() throws Throwable {
		throw new Error();
	}
}
