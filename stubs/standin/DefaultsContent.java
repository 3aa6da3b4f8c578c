// Stand-in for the game server's defaults archive: the graphics defaults record naming the sprite groups to load.
package standin;

import java.io.ByteArrayOutputStream;

/**
 * Archive 17 (defaults), group 3 (GraphicsDefaults): an opcode stream; opcode 2 carries eleven
 * ints, the sprite groups of SpriteContent.DEFAULT_GROUPS in order; opcode 0 ends it.
 */
public final class DefaultsContent implements CacheContributor {

	/** Defaults archive id. */
	public static final int ARCHIVE = 17;
	/** Group of the graphics defaults. */
	public static final int GRAPHICS_GROUP = 3;

	@Override
	public void contribute(CacheBuilder cache) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(2);
		for (Object[] group : SpriteContent.DEFAULT_GROUPS) {
			int id = cache.archive(SpriteContent.ARCHIVE).find((String) group[0]).id;
			out.write(id >> 24);
			out.write(id >> 16);
			out.write(id >> 8);
			out.write(id);
		}
		out.write(0);
		cache.archive(ARCHIVE).group(GRAPHICS_GROUP).file(0, out.toByteArray());
	}
}
