package unnamed;

/**
 * Puts the hint arrow on the screen: projects a scene point through the current camera into the
 * 3D view and stores the result in Client.hoverX/hoverY (view pixels), or -1 when the point is
 * off the scene or behind the camera.
 */
public class ShowMarker {

	ShowMarker() {
	}

	/** Projects scene point (x, y) at height above the ground into Client.hoverX/hoverY. */
	static void showMarker(int x, int y, int height, int guard) {
		// Points outside 128..13056 in both axes give -1 in both hover fields, kept in their
		// encoded form.
		if (x < 128 || y < 128 || x > 13056 || y > 13056) {
			Client.hoverX = -1012306077;
			Client.hoverY = -1003017319;
			return;
		}
		// Height of the ground under the point minus the marker height, so larger heights point
		// up.
		int z = DistanceCalc.getTileHeight(x, y, ReaderWrapper.lastIndex * -1215891921, (byte) 0) - height;
		x -= CameraRegion.sharedCount * -1257119545;
		z -= CameraOffset.position * -442066059;
		y -= CameraOffsetY.position * -766053417;
		// The angles are masked to 0..2047 to index the trig tables.
		int pitch = CameraOffsetZ.cameraPitch * 1321952883 & 2047;
		int yaw = ScriptContext.cameraYaw * -60125901 & 2047;
		int sinPitch = TrigTables.SIN_TABLE[pitch];
		int cosPitch = TrigTables.COS_TABLE[pitch];
		int sinYaw = TrigTables.SIN_TABLE[yaw];
		int cosYaw = TrigTables.COS_TABLE[yaw];
		// Rotates by yaw, then by pitch. The >> 16 removes the fixed-point scale of the table
		// values.
		int turned = y * sinYaw + x * cosYaw >> 16;
		y = y * cosYaw - x * sinYaw >> 16;
		x = turned;
		turned = z * cosPitch - y * sinPitch >> 16;
		y = z * sinPitch + y * cosPitch >> 16;
		z = turned;
		// Points less than 50 deep are behind or too close to the camera. This check also keeps
		// the division below away from zero.
		if (y < 50) {
			Client.hoverX = -1012306077;
			Client.hoverY = -1003017319;
			return;
		}
		int zoom = MatrixStack.renderer.zoom;
		// Perspective: view centre plus offset * zoom / depth. With zoom 512, x 100 and depth
		// 1000, the point lands 51 pixels right of centre.
		Client.hoverX = (client.viewportWidth * -1305150611 / 2 + x * zoom / y) * 1012306077;
		Client.hoverY = (client.viewportHeight * 1835053825 / 2 + z * zoom / y) * 1003017319;
	}
}
