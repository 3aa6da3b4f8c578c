/*
 * Small static helpers for client state, archive lookup and camera angles. markReady sets
 * client.ready when the camera mode decodes to 1. lookupEntry turns group and file names into ids
 * before asking HuffmanCodec for the entry. nearestAngle moves an angle by one full turn so it
 * lies on the near side of the current camera yaw.
 */
package unnamed;

import java.util.List;

public class LookupUtil
	extends LinkedDualNode
{

	public static LruCache cache = new LruCache(64);

	static byte[][][] tileFlags;

	public static BufferedDataFile[] entries;

	static List pendingList;

	static final int FLAG_ONE = 1;

	static void markReady(int salt) {
		try {
			if(1 == client.cameraMode * -1759317199) {
				if(salt >= -1734502084) {
					throw new IllegalStateException();
				}

				client.ready = true;
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gq.on(" + ')');
		}
	}

	/**
	 * Returns null when the archive has no such group and file. Otherwise it resolves the group id
	 * first, because getFileId needs it, and passes both ids to HuffmanCodec.findEntry.
	 */
	public static Cache lookupEntry(Archive archive, String group, String file, int salt) {
		try {
			if(!archive.containsFile(group, file, -1768998681)) {
				if(salt <= -1886929024) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				int groupId = archive.getGroupId(group, (byte)63);
				int fileId = archive.getFileId(groupId, file, (byte)74);
				Cache entry = HuffmanCodec.findEntry(archive, groupId, fileId, 1477494345);
				return entry;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gq.ar(" + ')');
		}
	}

	/**
	 * Throws on construction, so only the static members are used.
	 */
	LookupUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Angles use 2048 units per turn, so 1024 is half a turn. For example, with yaw 100 and angle
	 * 2000, the difference is 1900, and the angle is not below the yaw, so 2048 is subtracted to
	 * give -48. A difference of exactly 1024 is left unchanged. Only one turn is ever added or
	 * removed.
	 */
	static final int nearestAngle(int angle, int salt) {
		try {
			// shift by a full turn when the angle is more than half a turn away
			if(Math.abs(angle - ScriptContext.cameraYaw * -60125901) > 1024) {
				if(salt != 252343269) {
					throw new IllegalStateException();
				}

				int sign;
				if(angle < -60125901 * ScriptContext.cameraYaw) {
					if(salt != 252343269) {
						throw new IllegalStateException();
					}

					sign = 1;
				} else {
					sign = -1;
				}

				int step = sign;
				angle += step * 2048;
			}

			return angle;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gq.iy(" + ')');
		}
	}
}
