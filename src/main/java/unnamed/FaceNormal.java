package unnamed;

import net.runelite.rs.api.RSFaceNormal;

/**
 * Holds one face normal's x, y and z components as plain ints.
 */
public class FaceNormal implements RSFaceNormal {

	static final byte DEFAULT_TYPE = 0;
	int normalX;
	int normalY;
	int normalZ;

	FaceNormal() {
	}
}
