// Stand-in for the game server's animations: one skeleton, its frames and the sequences that play them.
package standin;

import java.io.ByteArrayOutputStream;

/**
 * The animations, in the formats the client's decoders read (GameContent's models carry the
 * labels the bones move: a figure's legs LEFT_LEG and RIGHT_LEG, its body UPPER and head HEAD;
 * the crowns of the tree and of the stump's shoot and the sparkle UPPER):
 * <ul>
 * <li>archive 1 (skeletons): group SKELETON, file 0 (unnamed.Skeleton2: the bone count, each
 * bone's type, each bone's label count, then the labels; numbers below 128 are one byte);</li>
 * <li>archive 0 (frames): group FRAMES, one file per frame (unnamed.AnimationTransforms: the
 * skeleton id (u16), the bone count (u8), a flag byte per bone (1 x, 2 y, 4 z), then each flagged
 * value as a signed smart);</li>
 * <li>config group 12 (unnamed.FrameSequence): the sequences; opcode 1 the frames (u16 count,
 * then per frame its length in client cycles (u16) and FRAMES &lt;&lt; 16 | file (int)), 2 the
 * frames a loop steps back (u16).</li>
 * </ul>
 */
public final class AnimationContent implements CacheContributor {

	public static final int SKELETON = 0;
	public static final int FRAMES = 0;
	/** Sequences: the figures' stand and walk, the guard's throw, the tree's sway, the sparkle. */
	public static final int SEQ_STAND = 1;
	public static final int SEQ_WALK = 2;
	public static final int SEQ_THROW = 3;
	public static final int SEQ_SWAY = 4;
	public static final int SEQ_SPARKLE = 5;
	/** Vertex labels. */
	public static final int LEFT_LEG = 1;
	public static final int RIGHT_LEG = 2;
	public static final int UPPER = 3;
	public static final int HEAD = 4;

	/**
	 * The bones, each its type and labels: 0 sets the pivot (the labelled vertices' centre moved
	 * by the frame's x, y, z), 1 moves, 2 turns about the pivot (x, y, z in 256ths of a turn), 3
	 * scales about it (128 is 1).
	 */
	static final int[][] BONES = {{0, LEFT_LEG}, {2, LEFT_LEG}, {0, RIGHT_LEG}, {2, RIGHT_LEG}, {0, UPPER, HEAD}, {2, UPPER, HEAD}, {1, UPPER, HEAD}, {3, UPPER, HEAD}};
	static final int LEFT_PIVOT = 0;
	static final int LEFT_TURN = 1;
	static final int RIGHT_PIVOT = 2;
	static final int RIGHT_TURN = 3;
	static final int UPPER_PIVOT = 4;
	static final int UPPER_TURN = 5;
	static final int UPPER_MOVE = 6;
	static final int UPPER_SCALE = 7;
	/** From the labelled parts' centres to the hips and the waist (y grows downwards). */
	static final int HIP = -45;
	static final int WAIST = 69;

	/**
	 * The frames (file = index; 0-1 stand, 2-4 walk, 5-6 throw, 7-8 sway, 9-12 sparkle): per bone
	 * moved {bone, x, y, z}. A bone after an unmoved pivot gets the pivot at the labels' centre
	 * (the client inserts it).
	 */
	static final int[][][] FRAME_BONES = {
			{{UPPER_PIVOT, 0, WAIST, 0}, {UPPER_TURN, 0, 0, 3}},
			{{UPPER_PIVOT, 0, WAIST, 0}, {UPPER_TURN, 0, 0, -3}},
			{{LEFT_PIVOT, 0, HIP, 0}, {LEFT_TURN, 14, 0, 0}, {RIGHT_PIVOT, 0, HIP, 0}, {RIGHT_TURN, -14, 0, 0}},
			{{UPPER_MOVE, 0, -4, 0}},
			{{LEFT_PIVOT, 0, HIP, 0}, {LEFT_TURN, -14, 0, 0}, {RIGHT_PIVOT, 0, HIP, 0}, {RIGHT_TURN, 14, 0, 0}},
			{{UPPER_PIVOT, 0, WAIST, 0}, {UPPER_TURN, -12, 0, 0}},
			{{UPPER_PIVOT, 0, WAIST, 0}, {UPPER_TURN, 20, 0, 0}},
			{{UPPER_TURN, 0, 0, 6}},
			{{UPPER_TURN, 0, 0, -6}},
			{{UPPER_SCALE, 64, 64, 64}},
			{{UPPER_MOVE, 0, -30, 0}},
			{{UPPER_MOVE, 0, -60, 0}, {UPPER_SCALE, 192, 192, 192}},
			{{UPPER_MOVE, 0, -90, 0}, {UPPER_SCALE, 96, 96, 96}}};

	@Override
	public void contribute(CacheBuilder cache) {
		cache.archive(1).group(SKELETON).file(0, skeleton());
		CacheBuilder.Group frames = cache.archive(0).group(FRAMES);
		for (int file = 0; file < FRAME_BONES.length; ++file) {
			frames.file(file, frame(FRAME_BONES[file]));
		}
		CacheBuilder.Group sequences = cache.archive(ConfigContent.ARCHIVE).group(12);
		sequences.file(SEQ_STAND, sequence(30, 0, 0, 1));
		sequences.file(SEQ_WALK, sequence(8, 0, 2, 3, 4, 3));
		sequences.file(SEQ_THROW, sequence(12, 0, 5, 6, 5));
		sequences.file(SEQ_SWAY, sequence(40, 2, 7, 8));
		sequences.file(SEQ_SPARKLE, sequence(20, 0, 9, 10, 11, 12));
	}

	static byte[] skeleton() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(BONES.length);
		for (int[] bone : BONES) {
			out.write(bone[0]);
		}
		for (int[] bone : BONES) {
			out.write(bone.length - 1);
		}
		for (int[] bone : BONES) {
			for (int i = 1; i < bone.length; ++i) {
				out.write(bone[i]);
			}
		}
		return out.toByteArray();
	}

	/** One frame: the axes left out are 0 (128 for a scale). */
	static byte[] frame(int[][] moves) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream values = new ByteArrayOutputStream();
		out.write(SKELETON >> 8);
		out.write(SKELETON);
		out.write(BONES.length);
		for (int bone = 0; bone < BONES.length; ++bone) {
			int flags = 0;
			for (int[] move : moves) {
				if (move[0] != bone) {
					continue;
				}
				int unset = BONES[bone][0] == 3 ? 128 : 0;
				for (int axis = 0; axis < 3; ++axis) {
					if (move[1 + axis] != unset) {
						flags |= 1 << axis;
						signedSmart(values, move[1 + axis]);
					}
				}
			}
			out.write(flags);
		}
		out.writeBytes(values.toByteArray());
		return out.toByteArray();
	}

	static void signedSmart(ByteArrayOutputStream out, int value) {
		if (value >= -64 && value < 64) {
			out.write(value + 64);
		} else {
			out.write(value + 49152 >> 8);
			out.write(value + 49152);
		}
	}

	/** A sequence of the frames (files of FRAMES), each length client cycles long, stepping back loop frames after the last (0: none). */
	static byte[] sequence(int length, int loop, int... files) {
		GameContent.Config config = new GameContent.Config().op(1).u16(files.length);
		for (int file : files) {
			config.u16(length).i32(FRAMES << 16 | file);
		}
		if (loop > 0) {
			config.op(2).u16(loop);
		}
		return config.end();
	}
}
