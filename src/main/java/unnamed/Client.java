package unnamed;

/**
 * Client state kept apart from the main class: the preferences, the frame's shake and hover
 * state, the active-interface and movement lists, and the volumes. Encoded ints give their read
 * constant in the comment.
 */
public final class Client {

	/** The user's preferences (also the music and sound settings). */
	public static ClientPreferences preferences = new ClientPreferences();
	public static TextureProvider textureProvider;
	public static VarpManager varps;
	public static MidiPcmSynthesizer musicPlayer;
	public static SoundMixer audioPlayer;
	public static ClientPreferences volumeControl;
	public static ClientPreferences screenSettings;
	public static LoginTracker loginTracker;
	/** The interfaces that animate in the scene. */
	public static NodeDeque2 interfaces = new NodeDeque2();
	/** The camera movements in progress. */
	public static NodeDeque2 movements = new NodeDeque2();
	/** Frames drawn by the 3D view; one step is += 336604145. */
	public static int frameCounter;
	/** Read x-1262421433. */
	public static int cycleCounter;
	/** Read x-1562005381. */
	public static int fogDepth;
	public static boolean hasOverlay;
	public static boolean focusLocked;
	public static boolean showTooltip;
	/** The hint arrow's tile: x read x1036795159, y x-824878655, plane. */
	public static int localX;
	public static int localY;
	public static int plane;
	/** Offsets of the hint arrow in the tile: x read x-242281551. */
	public static int offsetX;
	public static int offsetY;
	/** Read x1145494839; 2 while the hint arrow points at a tile. */
	public static int mapState;
	/** Hover marker: x read x-1052478027, y x954664791. */
	public static int hoverX = -1 * 1012306077;
	public static int hoverY;
	/** Camera shake, per axis (0-4). */
	public static boolean[] shakeActive = new boolean[5];
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakeFrequency = new int[5];
	public static int[] shakePeriod = new int[5];
	public static int[] shakeRange = new int[5];

	private Client() {
	}

	/**
	 * Fills a rectangle of the current raster with one colour (0 clears it to black).
	 */
	public static void clearColorBuffer(int x, int y, int width, int height, int color) {
		Rasterizer2.fillRectangle(x, y, width, height, color);
	}
}
