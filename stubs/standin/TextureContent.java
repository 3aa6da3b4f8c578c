// Stand-in for the game server's texture archive: the texture list the texture load stage reads, one blank texture.
package standin;

/**
 * Archive 9 (textures): group 0 holds the texture definitions as files by id (TextureSprite: a
 * colour short, a transparency byte, the sprite count byte and as many sprite group ids (shorts)
 * of archive 8, an animation byte and a speed byte). One texture, id 0, made of one blank 64 by
 * 64 sprite group.
 */
public final class TextureContent implements CacheContributor {

	/** Texture archive id. */
	public static final int ARCHIVE = 9;

	@Override
	public void contribute(CacheBuilder cache) {
		int sprite = cache.archive(SpriteContent.ARCHIVE).group("texture_blank").file(0, SpriteEncoder.blank(1, 64, 64)).id;
		cache.archive(ARCHIVE).group(0).file(0, new byte[] {0, 0, 0, 1, (byte) (sprite >> 8), (byte) sprite, 0, 0});
	}
}
