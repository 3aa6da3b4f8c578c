package unnamed;

import java.security.SecureRandom;

/**
 * A random id of this installation, made once and kept in the preferences, which web links
 * receive in place of %deviceid%.
 */
public class DeviceIdentity {

	static final String PREFERENCE = "device id";

	static DeviceIdentity current;

	/** The id's seed, read as deviceSeed * 180468389; never 0. */
	int deviceSeed;

	DeviceIdentity(int seed) {
		// Kept multiplied; the field comment gives the reading multiplier.
		this.deviceSeed = seed * -526410451;
	}

	/** The identity of this installation; the first call makes and saves one if none is stored. */
	static DeviceIdentity current() {
		if (current == null) {
			int seed = Client.preferences.getPreferenceValue(PREFERENCE);
			if (seed == 0) {
				// Setting the low bit keeps the seed from ever being 0, which would read as none
				// stored and be remade next time.
				seed = new SecureRandom().nextInt() | 1;
				Client.preferences.putPreference(PREFERENCE, seed);
				ClientPreferences.saveToFile();
			}
			current = new DeviceIdentity(seed);
		}
		return current;
	}

	/** The id as text, eight hex digits; empty when there is no seed. */
	String formatDeviceId(int seed, int guard) {
		return seed == 0 ? "" : String.format("%08x", seed);
	}
}
