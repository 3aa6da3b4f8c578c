/*
 * Decodes a skeleton from bytes, all as variable-length ints: a count, a type per bone, a length
 * per bone, then each bone's list. An optional trailing block is handed to DistanceCalc. FrameSet
 * builds one per skeleton id, and the getters return the parsed arrays directly. Also holds
 * separate static helpers: a callback-gated menu call, an exponential scale, listener registration
 * and an Actor3 builder.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSSkeleton;

public class Skeleton2 extends LinkedNode implements RSSkeleton {
	public static final int BONE_TYPE_5 = 5;
	int id;
	public static final int BONE_TYPE_2 = 2;
	public static final int BONE_TYPE_7 = 7;
	public static final int BONE_TYPE_1 = 1;
	int boneCount;
	int[] boneTypes;
	int[][] boneLists;
	DistanceCalc boneExtra;
	static final int DEFAULT_BONE_TYPE = 1;

	/**
	 * getLabels, getExtra, getExtraAt and getExtraB all return boneExtra, which may be null.
	 */
	public DistanceCalc getLabels() {
		return boneExtra;
	}

	/**
	 * Calls CollisionMap2.copy$addNpcToMenu only when the client callbacks' draw returns true for
	 * this object.
	 */
	static final void drawWithCallbacks(WorldObject worldObject, int i, int x, int y, int dummy) {
		if (((RSClient) ClientHolder.client).getCallbacks().draw(worldObject, false))
			CollisionMap2.copy$addNpcToMenu(worldObject, i, x, y, 187746341);
	}

	public int getCapacity(int i) {
		try {
			return boneCount * 1093331411;
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ku.aq(" + ')');
		}
	}

	public int getSize() {
		return boneCount * 1233648778;
	}

	public DistanceCalc getExtra() {
		return boneExtra;
	}

	public DistanceCalc getExtraAt(int i) {
		try {
			return boneExtra;
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ku.aw(" + ')');
		}
	}

	public DistanceCalc getExtraB() {
		return boneExtra;
	}

	/**
	 * Each step of 256 doubles the result: 0 gives 2^7 = 128, 256 gives 256 and -256 gives 64. The
	 * cast truncates.
	 */
	static int computeScale(int value, int unused) {
		try {
			return (int) Math.pow(2.0, value / 256.0F + 7.0F);
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ku.br(" + ')');
		}
	}

	/**
	 * A listener already in the list is ignored, so adding one twice leaves a single entry.
	 */
	public static void addPending(SelectionListener listener, byte mode) {
		try {
			if (!SelectionManager.listeners.contains(listener)) {
				SelectionManager.listeners.add(listener);
			}
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ku.aq(" + ')');
		}
	}

	/**
	 * Copies source's id into parentId, the parentId argument into childIndex, and stores the four
	 * modes. The raw fields are fractions of source's width (weights 0 and 2) and height (weights
	 * 1 and 3), truncated toward zero. For example, a width of 200 with weights[0] 0.25 gives a
	 * raw x of 50. weights needs at least four entries.
	 */
	static Actor3 createBoneTransform(int boneType, Actor3 source, int parentId, int offsetX, int offsetY, int offsetZ, int scaleX, float[] weights, int unused) {
		try {
			Actor3 target = new Actor3();
			target.type = 677044773 * boneType;
			target.parentId = source.id * -1532732767;
			target.childIndex = 756900961 * parentId;
			target.active = true;
			target.xPositionMode = 26091119 * offsetX;
			target.yPositionMode = offsetY * -930560023;
			target.widthMode = offsetZ * -772794493;
			target.heightMode = -1480710343 * scaleX;
			target.rawX = (int) (weights[0] * (source.width * 671919047)) * -1590930555;
			target.rawY = (int) (-119051865 * source.height * weights[1]) * -718908707;
			target.rawWidth = 1702254451 * (int) (source.width * 671919047 * weights[2]);
			target.rawHeight = (int) (weights[3] * (source.height * -119051865)) * -585359517;
			return target;
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ku.bt(" + ')');
		}
	}

	/**
	 * For example, varints 2, 0, 1, 1, 2, 5, 3, 4 give two bones of types 0 and 1 with lists [5]
	 * and [3, 4].
	 */
	public Skeleton2(int i, byte[] b) {
		id = -64092523 * i;

		Buffer3 buffer = new Buffer3(b);
		boneCount = buffer.readVarInt(1461361071) * -423209381;
		boneTypes = new int[1093331411 * boneCount];
		boneLists = new int[1093331411 * boneCount][];

		for (int bone = 0; bone < 1093331411 * boneCount; bone++) {
			boneTypes[bone] = (buffer.readVarInt(1718602548));
		}

		// All lengths are read before any list contents, so the three passes must stay in this
		// order to match the byte layout.
		for (int bone = 0; bone < 1093331411 * boneCount; bone++) {
			boneLists[bone] = new int[buffer.readVarInt(-515809556)];
		}

		for (int bone = 0; bone < 1093331411 * boneCount; bone++) {
			for (int entry = 0; entry < boneLists[bone].length; entry++) {
				boneLists[bone][entry] = (buffer.readVarInt(1692181049));
			}
		}

		// The extra block is read only if bytes remain, and a count of 0 leaves boneExtra null.
		if (buffer.position * -1391428115 < buffer.data.length) {
			int extraCount = buffer.readUnsignedByte(-281886363);
			if (extraCount > 0) {
				boneExtra = new DistanceCalc(buffer, extraCount);
			}
		}
	}

	@Override
	public int getCount() {
		return boneCount * 1093331411;
	}

	@Override
	public int[] getTypes() {
		return boneTypes;
	}

	@Override
	public int[][] getList() {
		return boneLists;
	}
}
