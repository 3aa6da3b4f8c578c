/*
 * Defines a fixed set of 23 decoration constants, each with a distinct id from 0 to 22. It also
 * provides range checks on ids and a helper that sets the region name. The constructor stores the
 * id multiplied by -26832811, and every read multiplies by -633213699. The two constants cancel,
 * so each getter returns the id given at construction.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecorationType;

public class WorldMapDecorationType implements IntValued, RSWorldMapDecorationType {
	static final WorldMapDecorationType ICON_P;
    public static final WorldMapDecorationType ICON_R;
	static final WorldMapDecorationType ICON_A;
	public static final WorldMapDecorationType ICON_S;
	static final WorldMapDecorationType ICON_L;
	public static final WorldMapDecorationType ICON_E;
	static final WorldMapDecorationType ICON_M;
	static final WorldMapDecorationType ICON_Q;
	static final WorldMapDecorationType ICON_O;
	public static final WorldMapDecorationType ICON_NONE;
	public static final WorldMapDecorationType ICON_U;
	public static final WorldMapDecorationType ICON_C;
    public static final WorldMapDecorationType ICON_D;
	public static final WorldMapDecorationType ICON_V;
	public static final WorldMapDecorationType ICON_T;
	static final WorldMapDecorationType ICON_N;
	public static final WorldMapDecorationType ICON_G;
	public static final WorldMapDecorationType ICON_I;
	static final WorldMapDecorationType ICON_J;
	public static final WorldMapDecorationType ICON_H;
	static final WorldMapDecorationType ICON_F;
	static final WorldMapDecorationType ICON_K;
	static final WorldMapDecorationType ICON_B;
	public final int id;

	@Override
	public int getSpriteId() {
		return this.id * -633213699;
	}

	@Override
	public int getSpriteIdFor(int token) {
		try {
			return this.id * -633213699;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nr.aq(" + ')');
		}
	}

	/**
	 * Stores the name in NameLists.regionName after normalising it: null, empty text and text
	 * starting with '#' become "". The token 80 passes the helper's above-31 check.
	 */
	static void setRegionName(final String name, final int token) {
		try {
			NameLists.regionName = PolynomialEvaluator.emptyIfNullOrComment(name, (byte)80);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "nr.bi(" + ')');
		}
	}

	/**
	 * Accepts ids from ICON_S's id to ICON_D's id inclusive. These read back as 10 and 11, so only
	 * 10 and 11 pass.
	 */
	public static boolean isDecorationTypeScaled(final int value) {
		return value >= ICON_S.id * -633213699 && value <= -633213699 * ICON_D.id;
	}

	static {
		// Ids must stay distinct, and ICON_S and ICON_D must keep 10 and 11, because the range
		// checks read those two constants.
		ICON_S = new WorldMapDecorationType(10, 2);
		ICON_F = new WorldMapDecorationType(1, 0);
		ICON_U = new WorldMapDecorationType(2, 0);
		ICON_C = new WorldMapDecorationType(3, 0);
		ICON_E = new WorldMapDecorationType(9, 2);
		ICON_V = new WorldMapDecorationType(4, 1);
		ICON_G = new WorldMapDecorationType(5, 1);
		ICON_R = new WorldMapDecorationType(6, 1);
		ICON_T = new WorldMapDecorationType(7, 1);
		ICON_I = new WorldMapDecorationType(8, 1);
		ICON_J = new WorldMapDecorationType(12, 2);
		ICON_K = new WorldMapDecorationType(13, 2);
		ICON_L = new WorldMapDecorationType(14, 2);
		ICON_M = new WorldMapDecorationType(15, 2);
		ICON_N = new WorldMapDecorationType(16, 2);
		ICON_O = new WorldMapDecorationType(17, 2);
		ICON_A = new WorldMapDecorationType(18, 2);
		ICON_P = new WorldMapDecorationType(19, 2);
		ICON_B = new WorldMapDecorationType(20, 2);
		ICON_Q = new WorldMapDecorationType(21, 2);
		ICON_D = new WorldMapDecorationType(11, 2);
		ICON_H = new WorldMapDecorationType(22, 3);
		ICON_NONE = new WorldMapDecorationType(0, 0);
	}

	/**
	 * Applies the same range test as isDecorationTypeScaled; isDecorationTypeAlt and
	 * isDecorationTypeLegacy repeat it.
	 */
	public static boolean isDecorationType(final int value) {
		return value >= ICON_S.id * -633213699 && value <= -633213699 * ICON_D.id;
	}

	/**
	 * getSpriteId, getSpriteIdFor, getCategory and getOrdinal all return the same id.
	 */
	@Override
	public int getCategory() {
	    return -633213699 * this.id;
    }

    @Override
    public int getOrdinal() {
	    return -633213699 * this.id;
    }

	public static boolean isDecorationTypeAlt(final int value) {
		return value >= ICON_S.id * -633213699 && value <= -633213699 * ICON_D.id;
	}

	public static boolean isDecorationTypeLegacy(final int value) {
		return value >= ICON_S.id * -633213699 && value <= -633213699 * ICON_D.id;
	}

	WorldMapDecorationType(final int id, final int category) {
		this.id = id * -26832811;
	}
}
