// Stand-in for the game server's combat content: the hit splat and health bar definitions and their sprites.
package standin;

import java.util.Arrays;

/**
 * Hit splat type 0 (config group 32) and health bar 0 (config group 33), the ones the session's
 * hit uses (GameWorld.writeMasks), with their sprites in archive 8 (plain-coloured, of the right
 * size). The splat: its middle sprite (opcode 5, SPLAT_RGB, SPLAT_WIDTH x SPLAT_HEIGHT), the
 * bold font (1), its text colour (2), the template "%1" (8), its duration (9) and its text's
 * offset down (10). The bar: how long it stays after its last update (1), its front and back
 * sprites (3, 4: BAR_WIDTH x BAR_HEIGHT, FRONT_RGB and BACK_RGB) and its width (5).
 */
public final class CombatContent implements CacheContributor {

	public static final int SPLAT_RGB = 0xc8641e;
	public static final int TEXT_RGB = 0xffffe0;
	public static final int SPLAT_WIDTH = 24;
	public static final int SPLAT_HEIGHT = 20;
	/** Client cycles (20 ms) the splat shows and the bar stays after its update. */
	public static final int SPLAT_CYCLES = 100;
	public static final int BAR_CYCLES = 150;
	public static final int FRONT_RGB = 0x1e90ff;
	public static final int BACK_RGB = 0x5a1e78;
	public static final int BAR_WIDTH = 30;
	public static final int BAR_HEIGHT = 5;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive configs = cache.archive(ConfigContent.ARCHIVE);
		configs.group(32).file(0, new GameContent.Config().op(1).u16(Component.font(cache, "font_bold", 0)).op(2).i32(TEXT_RGB)
				.op(5).u16(sprite(cache, "hitsplat", SPLAT_WIDTH, SPLAT_HEIGHT, SPLAT_RGB)).op(10).u8(1)
				.op(8).str("%1").op(9).u16(SPLAT_CYCLES).end());
		configs.group(33).file(0, new GameContent.Config().op(1).u16(BAR_CYCLES).op(3).u16(sprite(cache, "healthbar_front", BAR_WIDTH, BAR_HEIGHT, FRONT_RGB))
				.op(4).u16(sprite(cache, "healthbar_back", BAR_WIDTH, BAR_HEIGHT, BACK_RGB)).op(5).u16(BAR_WIDTH).end());
	}

	/** A sprite group of one frame of width x height in one colour; its id. */
	static int sprite(CacheBuilder cache, String name, int width, int height, int rgb) {
		byte[] pixels = new byte[width * height];
		Arrays.fill(pixels, (byte) 1);
		CacheBuilder.Group group = cache.archive(SpriteContent.ARCHIVE).group(name);
		group.file(0, SpriteEncoder.encode(width, height, new int[] {rgb}, new int[1], new int[1], new int[] {width}, new int[] {height}, new byte[][] {pixels}));
		return group.id;
	}
}
