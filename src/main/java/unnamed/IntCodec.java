package unnamed;

/**
 * The codec of int client variables: four bytes, high byte first. The static reset belongs to the
 * free camera: while the camera is moved by keys, scripted camera paths are dropped.
 */
public final class IntCodec implements ValueCodec {

	IntCodec() {
	}

	@Override
	public Object decode(Buffer3 buffer, int guard) {
		return buffer.readInt(0);
	}

	@Override
	public void encode(Object value, Buffer3 buffer, short guard) {
		// The value must be an Integer. Another type throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		buffer.writeInt((Integer) value, 0);
	}

	/**
	 * Stops any scripted camera pitch and yaw paths.
	 */
	static void reset(int guard) {
		// Both sources are cleared together so neither pitch nor yaw keeps following a script.
		client.cameraPitchSource = null;
		client.cameraYawSource = null;
	}
}
