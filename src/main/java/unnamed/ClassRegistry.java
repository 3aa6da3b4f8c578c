package unnamed;

/**
 * The fonts loaded in the title-sprite stage (their group names in the sprite and font archives,
 * and where each lands in the loaded list), the widget that shows the tooltip, and the setter of
 * the config archive for the definitions in config group 16.
 */
public class ClassRegistry {
	/** Positions in client.spriteList of the small, regular and bold font. */
	static int firstIndex = 0;
	static int secondIndex = 1;
	static int thirdIndex = 2;
	/** The interface component currently drawn as the tooltip, or null. */
	static Actor3 tooltipWidget;

	/** Names of the fonts to load, in list order. */
	static String[] lookupNames(int guard) {
		// The order must match firstIndex, secondIndex and thirdIndex: 0 small, 1 regular, 2 bold.
		return new String[] {"font_small", "font_regular", "font_bold"};
	}

	static void load(Archive archive, byte guard) {
		Client2.archive = archive;
	}

	/**
	 * Start of a 3D frame: the walk destination (client.destination, the flag on the map) is
	 * cleared once the local player stands on its tile.
	 */
	static void refresh(short guard) {
		PlayerEntity local = Client2.localPlayer;
		// >> 7 turns fine units into tiles of 128; example: x 6464 is tile 50.
		if (local != null && client.destination.sourceX * 898172715 == local.x * -1682415597 >> 7 && client.destination.sourceY * -1058943793 == local.y * 261390341 >> 7) {
			client.destination.sourceX = 0;
		}
	}
}
