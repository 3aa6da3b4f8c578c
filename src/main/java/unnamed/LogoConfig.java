/*
 * Chooses the title logo entry from an archive by testing modeFlags against three flag bits in a
 * fixed precedence, and stores the result in NameLists.titleLogo. The constructor always throws,
 * so only the static method is usable.
 */
package unnamed;

public class LogoConfig {
	static final int VARIANT_A;
	public static final int NONE;
	static final int VARIANT_B;
	public static final int DEFAULT_MODE;
	static final int VARIANT_C;

	static {
		VARIANT_A = 0x6;
		NONE = 0x0;
		VARIANT_B = 0x29;
		DEFAULT_MODE = 0x5;
		VARIANT_C = 0x2C;
	}

	static void applyLogoMode(Archive source, int modeFlags, byte guard) {
		try {
			// With several bits set, the first match wins. When guard is 0 or more, a match
			// throws, or for the seasonal bit returns and leaves titleLogo unchanged; only the
			// plain logo fallback ignores guard.
			if ((modeFlags & SpriteDecoder.BIT_29.getIdFor(1051728510)) != 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				NameLists.titleLogo = LookupUtil.lookupEntry(source, "logo_deadman_mode", "", 1445882941);
			} else if ((modeFlags & SpriteDecoder.BIT_30.getIdFor(494469446)) != 0) {
				if (guard >= 0) {
					return;
				}
				NameLists.titleLogo = LookupUtil.lookupEntry(source, "logo_seasonal_mode", "", 1919610590);
			} else if ((modeFlags & SpriteDecoder.BIT_8.getIdFor(654982760)) != 0) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				NameLists.titleLogo = LookupUtil.lookupEntry(source, "logo_speedrunning", "", 698475861);
			} else {
				NameLists.titleLogo = LookupUtil.lookupEntry(source, "logo", "", -1762385132);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ib.az(" + ')');
		}
	}

	LogoConfig() throws Throwable {
		throw new Error();
	}
}
