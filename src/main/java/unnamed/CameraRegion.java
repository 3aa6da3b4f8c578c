package unnamed;

/**
 * The loaded region's base and the camera position. Encoded ints give their read constant.
 */
public abstract class CameraRegion extends GameEngine {

	/** World tile x of the loaded scene's corner; read x-2067025143. */
	public static int baseX;
	/** World tile y of the loaded scene's corner; read x460864585. */
	public static int baseY;
	/** Camera x in scene units; read x-1257119545. */
	public static int sharedCount;
	/** The varp value source of scripts that read one directly. */
	public static StateCode instance;

	/**
	 * Abstract with a protected constructor, so only a subclass can be created; the values live in
	 * the static fields.
	 */
	protected CameraRegion() {
	}
}
