// Stand-in for the game server's sprite archive content: the interface sprite groups the load stages fetch, as blank art.
package standin;

/**
 * Archive 8 (sprites): the groups that the graphics defaults (DefaultsContent) point at, each a
 * blank sprite file with a plausible frame count and size. Names are for later parts that add
 * real art; the client finds these groups by id through the defaults.
 */
public final class SpriteContent implements CacheContributor {

	/** Sprite archive id. */
	public static final int ARCHIVE = 8;

	/**
	 * The defaults' sprite groups in the order of the defaults record: name, frame count, width,
	 * height.
	 */
	static final Object[][] DEFAULT_GROUPS = {
		{"compass", 1, 33, 33},
		{"minimap_edge", 1, 146, 151},
		{"map_scenery", 100, 15, 15},
		{"overhead_icons_a", 8, 25, 25},
		{"overhead_icons_b", 16, 25, 25},
		{"hint_arrows", 8, 24, 24},
		{"map_markers", 4, 15, 15},
		{"click_cross", 8, 16, 16},
		{"minimap_dots", 8, 4, 4},
		{"scrollbar_parts", 2, 16, 16},
		{"rank_icons", 11, 13, 13},
	};

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive sprites = cache.archive(ARCHIVE);
		for (Object[] group : DEFAULT_GROUPS) {
			sprites.group((String) group[0]).file(0, SpriteEncoder.blank((Integer) group[1], (Integer) group[2], (Integer) group[3]));
		}
	}
}
