/*
 * Moves the client camera on each call: first its position, then its orientation. Each part either
 * chases a target tile or reads a source object and then steps it. The orientation pass reads the
 * position fields that the position pass has just written, so the two blocks must keep this order.
 */
package unnamed;

public class CameraUpdater extends LinkedDualNode {
	static final int LIMIT = 100;

	/**
	 * Always throws, so the class is used only through its static members.
	 */
	CameraUpdater() throws Throwable {
		throw new Error();
	}

	static final void updateCamera(int guard) {
		try {
			// camera position
			if (!client.fixedCameraPosition) {
				// Every branch throws IllegalStateException when guard is at most -541334057,
				// before any state changes.
				if (guard <= -541334057) {
					throw new IllegalStateException();
				}

				int x = 286122368 * WorldMapArea2.scratch + 64;
				int y = RecordComparator.sortPasses * 1000358528 + 64;
				BackgroundLoader.adjustTowards(x, DistanceCalc.getTileHeight(x, y, -1215891921 * ReaderWrapper.lastIndex, (byte) -10) - SectionType.counter * 1405247873, y, 603660870);
			} else if (client.cameraPositionSource != null) {
				if (guard <= -541334057) {
					throw new IllegalStateException();
				}

				CameraRegion.sharedCount = client.cameraPositionSource.getX(1316582552) * -228663049;
				CameraOffsetY.position = client.cameraPositionSource.getY(1514290339) * -659116057;
				// With absoluteCameraHeight set, the source's Z is stored as is. Otherwise Z is
				// subtracted from the ground height at the new position, so it counts as height
				// above the terrain.
				if (client.absoluteCameraHeight) {
					CameraOffset.position = client.cameraPositionSource.getZ((byte) -79) * -2028004131;
				} else {
					CameraOffset.position = (DistanceCalc.getTileHeight(CameraRegion.sharedCount * -1257119545, -766053417 * CameraOffsetY.position, -1215891921 * ReaderWrapper.lastIndex, (byte) -93) - client.cameraPositionSource.getZ((byte) 42)) * -2028004131;
				}

				client.cameraPositionSource.step((short) -13291);
			}

			// camera orientation
			if (!client.fixedCameraFocus) {
				if (guard <= -541334057) {
					throw new IllegalStateException();
				}

				int targetX = -874029184 * ConfigDefinition.focusX + 64;
				int targetY = ClientDirs.focusY * -89060736 + 64;
				int targetHeight = DistanceCalc.getTileHeight(targetX, targetY, -1215891921 * ReaderWrapper.lastIndex, (byte) 109) - ChatMessageBuffer.sequence * 330495129;
				int deltaX = targetX - CameraRegion.sharedCount * -1257119545;
				int deltaHeight = targetHeight - CameraOffset.position * -442066059;
				int deltaY = targetY - -766053417 * CameraOffsetY.position;
				// The sqrt result is truncated to a whole number before it reaches atan2.
				double horizontalDistance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
				double pitchRadians = Math.atan2((double) deltaHeight, horizontalDistance);
				double yawRadians = Math.atan2((double) deltaX, (double) deltaY);
				// Angles map onto 2048 units per turn, since 325.949 is 2048/(2π) and & 2047 wraps
				// negatives. A pitch of π/4 gives 256, and a yaw of π/2 gives -512 & 2047 = 1536.
				ScriptEvent.adjustCamera((int) (pitchRadians * 325.9490051269531) & 2047, (int) (yawRadians * -325.9490051269531) & 2047, 1076274719);
			} else {
				if (client.cameraPitchSource != null) {
					if (guard <= -541334057) {
						throw new IllegalStateException();
					}

					CameraOffsetZ.cameraPitch = client.cameraPitchSource.getX(2068931324) * -1433489733;
					// The change callback fires twice, once for the raw pitch and again after it
					// is clamped to 128..383.
					client.onCameraPitchChanged(-1);
					CameraOffsetZ.cameraPitch = Math.min(Math.max(1321952883 * CameraOffsetZ.cameraPitch, 128), 383) * -1433489733;
					client.onCameraPitchChanged(-1);
					client.cameraPitchSource.step((short) 1638);
				}

				if (client.cameraYawSource != null) {
					if (guard <= -541334057) {
						throw new IllegalStateException();
					}

					// Unlike pitch, yaw is only wrapped into 0..2047, not clamped, and fires no
					// callback.
					ScriptContext.cameraYaw = (client.cameraYawSource.getX(2068931324) & 2047) * -1031522821;
					client.cameraYawSource.step((short) 10828);
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hl.ik(" + ')');
		}
	}

	static void sendDialogResponse(int id, int option, int guard) {
		// The hook runs outside the try block, so its exceptions are not wrapped.
		DialogHooks.onDialogProcessed(id, option);

		try {
			// The packet body is the option as a short, then the id as an int, queued on the
			// shared writer.
			PacketNode packet = PackedFlagStack.createPacket(PacketType.DIALOG_RESPONSE, client.packetWriter.cipher, (short) -10807);
			packet.buffer.writeShort(option, (byte) 87);
			packet.buffer.writeInt(id, -176688251);
			client.packetWriter.addNode(packet, 1700247574);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hl.le(" + ')');
		}

	}

	public static LruCache cache = new LruCache(64);

	public static final int DEFAULT_FLAG = 0;

	static final int DEFAULT_MODE = 0;
}
