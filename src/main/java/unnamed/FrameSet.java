/*
 * Builds an animation frame set from one archive group. The static loaders first check that every
 * frame file in the group, and the skeleton file each one names, is present. They return null if
 * any is missing and only then run the constructor. The constructor decodes each frame against its
 * skeleton, sharing one parsed skeleton among all frames that name the same id, and stores the
 * frames by file id. The flag accessors and getFrames then read the built array; getVolumeLevel is
 * a separate static helper derived from the gamma preference.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class FrameSet extends LinkedDualNode implements RSFrames {

	static Cache[] sharedSprites;
	static final int FRAME_LIMIT = 25;
	AnimationTransforms[] frames;

	/**
	 * A missing file sets valid to false but the loop keeps going, so every file is requested
	 * before null is returned. An exception thrown while building also yields null rather than
	 * propagating.
	 */
	public static FrameSet loadFrames(Archive archive, Archive skeletonArchive, int group, boolean singleGroup) {
		boolean valid = true;

		int[] fileIDs = archive.getFileIds(group, -1788904447);
		for (int i = 0; i < fileIDs.length; i++) {
			byte[] p2b = archive.getFile(group, fileIDs[i], (byte) 21);
			if (null == p2b)
				valid = false;
			else {
				// The first two bytes are a big-endian skeleton id: bytes 0x01 and 0x2C give 300.
				int id = (p2b[0] & 0xFF) << 8 | p2b[1] & 0xFF;

				byte[] id_file;
				// With singleGroup every skeleton is file id of group 0; otherwise each skeleton
				// is file 0 of group id, and the constructor makes the same choice.
				if (singleGroup) {
					id_file = skeletonArchive.getFile(0, id, (byte) 19);
				} else {
					id_file = skeletonArchive.getFile(id, 0, (byte) 64);
				}
				if (null == id_file) {
					valid = false;
				}
			}
		}
		if (!valid)
			return null;

		try {
			return new FrameSet(archive, skeletonArchive, group, singleGroup);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * An index whose slot was never filled, or one outside the array, throws, and the exception is
	 * rethrown wrapped.
	 */
	public boolean isFrameLoop(int i, byte dummy) {
		try {
			return frames[i].showing;
		} catch (RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "ks.aw(" + ')');
		}
	}

	static final int getVolumeLevel(int dummy) {
		try {
			// Maps the gamma preference linearly with no clamping: 0.5 gives 100, 1.0 gives 0 and
			// 0.0 gives 200.
			return 100 - Math.round(200.0F * ((float)Client.preferences.getGamma(90187015) - 0.5F));
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ks.my(" + ')');
		}
	}

	/**
	 * Performs the same presence checks and returns the same result as loadFrames; loadFramesC and
	 * loadFramesD do too.
	 */
	public static FrameSet loadFramesB(Archive archive, Archive skeletonArchive, int group, boolean singleGroup) {
		boolean valid = true;

		int[] fileIDs = archive.getFileIds(group, -346356653);
		for (int i = 0; i < fileIDs.length; i++) {
			byte[] p2b = archive.getFile(group, fileIDs[i], (byte) 49);
			if (null == p2b)
				valid = false;
			else {
				int id = (p2b[0] & 0xFF) << 8 | p2b[1] & 0xFF;

				byte[] id_file;
				if (singleGroup) {
					id_file = skeletonArchive.getFile(0, id, (byte) 73);
				} else {
					id_file = skeletonArchive.getFile(id, 0, (byte) 36);
				}
				if (null == id_file) {
					valid = false;
				}
			}
		}
		if (!valid)
			return null;
		try {
			return new FrameSet(archive, skeletonArchive, group, singleGroup);
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * hasFrameFlag and its B, C and D copies return the same showing flag as isFrameLoop, but
	 * without wrapping exceptions.
	 */
	public boolean hasFrameFlag(int i) {
		return frames[i].showing;
	}

	public boolean hasFrameFlagB(int i) {
		return frames[i].showing;
	}

	public static FrameSet loadFramesC(Archive archive, Archive skeletonArchive, int i, boolean singleGroup) {
		boolean valid = true;

		int[] fileIDs = archive.getFileIds(i, -1672727407);
		for (int index = 0; index < fileIDs.length; index++) {
			byte[] b = archive.getFile(i, fileIDs[index], (byte) 26);
			if (null == b)
				valid = false;
			else {
				int id = (b[0] & 0xFF) << 8 | b[1] & 0xFF;

				byte[] id_file;
				if (singleGroup) {
					id_file = skeletonArchive.getFile(0, id, (byte) 53);
				} else {
					id_file = skeletonArchive.getFile(id, 0, (byte) 61);
				}
				if (null == id_file) {
					valid = false;
				}
			}
		}
		if (!valid)
			return null;
		try {
			return new FrameSet(archive, skeletonArchive, i, singleGroup);
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * Frame files are not null-checked here, so the constructor relies on a loader having checked
	 * them first. The deque is local, so skeletons are shared only within this set.
	 */
	FrameSet(Archive archive, Archive skeletonArchive, int i, boolean singleGroup) {
		NodeDeque2 nodes = new NodeDeque2();

		int count = archive.getFileCount(i, -212687923);
		// The array is sized by the group's file count but filled by file id. Slots for absent ids
		// stay null, and an id at or beyond the count throws.
		frames = new AnimationTransforms[count];

		int[] fileIDs = archive.getFileIds(i, -1941374451);
		for (int index = 0; index < fileIDs.length; index++) {
			byte[] b = archive.getFile(i, fileIDs[index], -1721014985);

			Skeleton2 skele = null;
			int id = (b[0] & 0xFF) << 8 | b[1] & 0xFF;

			// Linear search of the skeletons already parsed for this set; the first one with a
			// matching id is reused.
			for (Skeleton2 skeleton = (Skeleton2) nodes.pollFirstCursor(); skeleton != null; skeleton = (Skeleton2) nodes.stepForward()) {
				if (id == -761555779 * skeleton.id) {
					skele = skeleton;
					break;
				}
			}

			// A skeleton is parsed at most once per id and appended to the deque, so later frames
			// naming that id find it.
			if (null == skele) {
				byte[] p2b;
				if (singleGroup) {
					p2b = skeletonArchive.getFile(0, id, (byte) 72);
				} else {
					p2b = skeletonArchive.getFile(id, 0, (byte) 36);
				}
				skele = new Skeleton2(id, p2b);
				nodes.linkLast(skele);
			}
			frames[fileIDs[index]] = new AnimationTransforms(b, skele);
		}
	}

	public static FrameSet loadFramesD(Archive archive, Archive skeletonArchive, int i, boolean singleGroup) {
		boolean valid = true;

		int[] fileIDs = archive.getFileIds(i, -386937707);
		for (int index = 0; index < fileIDs.length; index++) {
			byte[] b = archive.getFile(i, fileIDs[index], (byte) 52);
			if (null == b)
				valid = false;
			else {
				int id = (b[0] & 0xFF) << 8 | b[1] & 0xFF;

				byte[] id_file;
				if (singleGroup) {
					id_file = skeletonArchive.getFile(0, id, (byte) 25);
				} else {
					id_file = skeletonArchive.getFile(id, 0, (byte) 42);
				}
				if (null == id_file) {
					valid = false;
				}
			}
		}
		if (!valid)
			return null;
		try {
			return new FrameSet(archive, skeletonArchive, i, singleGroup);
		} catch (Exception exception) {
			return null;
		}
	}

	public boolean hasFrameFlagC(int i) {
		return frames[i].showing;
	}

	public boolean hasFrameFlagD(int i) {
		return frames[i].showing;
	}


	/**
	 * Returns the internal array itself, so a caller's changes to it affect this set.
	 */
	@Override
	public RSAnimation[] getFrames() {
		return frames;
	}
}
