package unnamed;

/**
 * The chat prefixes that ByteMap's chat packet builders look for, the same texts that
 * LoginScreenType.encodeLoginPacket takes from Strings: thirteen colour prefixes (codes 0 to 12),
 * the colour-pattern prefix (followed by up to eight base-36 digits and ':') and five effect
 * prefixes (codes 1 to 5).
 */
public class ChatPrefixes {
	/**
	 * These are copied from Strings when the class is loaded, so later changes to those fields are
	 * not seen here. Each text must equal its counterpart in Strings.
	 */
	static final String COLOR_PREFIX_0 = Strings.primaryEffectPrefix0;
	static final String COLOR_PREFIX_1 = Strings.primaryEffectPrefix1;
	static final String COLOR_PREFIX_2 = Strings.primaryEffectPrefix2;
	static final String COLOR_PREFIX_3 = Strings.primaryEffectPrefix3;
	static final String COLOR_PREFIX_4 = Strings.primaryEffectPrefix4;
	static final String COLOR_PREFIX_5 = Strings.primaryEffectPrefix5;
	static final String COLOR_PREFIX_6 = Strings.primaryEffectPrefix6;
	static final String COLOR_PREFIX_7 = Strings.primaryEffectPrefix7;
	static final String COLOR_PREFIX_8 = Strings.primaryEffectPrefix8;
	static final String COLOR_PREFIX_9 = Strings.primaryEffectPrefix9;
	static final String COLOR_PREFIX_10 = Strings.primaryEffectPrefix10;
	static final String COLOR_PREFIX_11 = Strings.primaryEffectPrefix11;
	static final String COLOR_PREFIX_12 = Strings.primaryEffectPrefix12;
	static final String PATTERN_PREFIX = Strings.primaryPatternPrefix;
	/**
	 * EFFECT_PREFIX_n stands for code n; no effect prefix has code 0.
	 */
	static final String EFFECT_PREFIX_1 = Strings.secondaryEffectPrefix1;
	static final String EFFECT_PREFIX_2 = Strings.secondaryEffectPrefix2;
	static final String EFFECT_PREFIX_3 = Strings.secondaryEffectPrefix3;
	static final String EFFECT_PREFIX_4 = Strings.secondaryEffectPrefix4;
	static final String EFFECT_PREFIX_5 = Strings.secondaryEffectPrefix5;

	ChatPrefixes() {
	}
}
