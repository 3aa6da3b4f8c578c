package unnamed;

/**
 * The server's scripted camera (packets CAM_MOVETO, CAM_LOOKAT, CAM_RESET): while the camera is
 * locked (client.cameraLocked) the game cycle moves it with CameraUpdater.updateCamera instead of
 * following the player: its position eases towards a tile at a height above the ground
 * (BackgroundLoader.adjustTowards) and its angles towards those that look at another tile
 * (ScriptEvent.adjustCamera). Each step is a base amount plus speed/1000 of what is left.
 */
final class ScriptedCamera {

	private ScriptedCamera() {
	}

	/**
	 * CAM_MOVETO: the scene tile x and y (bytes), the height above the ground (short), the base
	 * step and the speed (bytes). Locks the camera.
	 */
	static void moveTo(Buffer2 buffer) {
		// Read in payload order: x, y, height, base step, speed, which is 1 + 1 + 2 + 1 + 1 = 6
		// bytes, CAM_MOVETO's length.
		WorldMapArea2.scratch = buffer.readUnsignedByte(0) * -54973205;
		RecordComparator.sortPasses = buffer.readUnsignedByte(0) * -883247027;
		SectionType.counter = buffer.readUnsignedShort(0) * -1677730175;
		CameraSpeed.base = buffer.readUnsignedByte(0) * -1741112221;
		GameBuild.nextId = buffer.readUnsignedByte(0) * 2144228535;
		client.fixedCameraPosition = false;
		client.cameraLocked = true;
	}

	/**
	 * CAM_LOOKAT: the scene tile x and y the camera turns to (bytes), the height above the ground
	 * there (short), the base step and the speed (bytes). Locks the camera.
	 */
	static void lookAt(Buffer2 buffer) {
		// Same six-byte layout as moveTo, but into the focus fields; the position fields stay as
		// they were.
		ConfigDefinition.focusX = buffer.readUnsignedByte(0) * -454909633;
		ClientDirs.focusY = buffer.readUnsignedByte(0) * 1842240829;
		ChatMessageBuffer.sequence = buffer.readUnsignedShort(0) * 1978539945;
		CameraConstants.cameraSpeedBase = buffer.readUnsignedByte(0) * 160708775;
		CameraOffset.cameraSpeedFactor = buffer.readUnsignedByte(0) * 714015991;
		client.fixedCameraFocus = false;
		client.cameraLocked = true;
	}

	/** CAM_RESET: the camera follows the player again. */
	static void reset() {
		// Only the lock is cleared; stored targets stay, so a later CAM_MOVETO alone reuses the
		// last focus target.
		client.cameraLocked = false;
	}
}
