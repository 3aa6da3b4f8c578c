package unnamed;

/**
 * Switches of optional client features, set from the launch settings.
 */
public final class FeatureFlags {

	/** Whether the feature that script op 7108 asks about is on (setting "feature.scripted"). */
	static boolean enabled = Boolean.getBoolean("feature.scripted");

	FeatureFlags() {
	}

	/**
	 * The flag is read from system properties once, at class load.
	 */
	static boolean isEnabled(int guard) {
		return enabled;
	}
}
