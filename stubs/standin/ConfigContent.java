// Stand-in for the game server's config archive: minimal definitions in the config groups the client reads.
package standin;

/**
 * Archive 2 (configs): each config group holds definitions as files by id. Here every listed
 * group holds one definition, id 0, that sets nothing: the opcode stream of a definition ends
 * with opcode 0, so the single byte 0 is a valid empty definition (world map elements read
 * their opcodes as shorts: two zero bytes). Later parts replace or add definitions with
 * {@code cache.archive(ARCHIVE).group(GROUP).file(id, bytes)}.
 */
public final class ConfigContent implements CacheContributor {

	/** Config archive id. */
	public static final int ARCHIVE = 2;

	/** Underlays 1, kits 3, overlays 4, inventories 5, locs 6, enums 8, npcs 9, items 10, params 11,
	 * sequences 12, spot animations 13, varbits 14, string varcs 15, varps 16, int varcs 19, hit
	 * splats 32, health bars 33, structs 34, world map elements 35. */
	static final int[] GROUPS = {1, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 16, 19, 32, 33, 34};
	/** World map element definitions (WorldMapElementDef: short opcodes). */
	static final int MAP_ELEMENTS = 35;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive configs = cache.archive(ARCHIVE);
		for (int group : GROUPS) {
			configs.group(group).file(0, new byte[] {0});
		}
		configs.group(MAP_ELEMENTS).file(0, new byte[] {0, 0});
	}
}
