// Stand-in for the game server's title-screen content: the title image and sprites the title load stage counts, blank.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * The title screen's files (ArchiveNames): "title.jpg" in archive 10 (a black 765 by 503 JPEG)
 * and the named sprite groups in archive 8 (blank frames).
 */
public final class TitleContent implements CacheContributor {

	/** Binary archive id. */
	public static final int BINARY_ARCHIVE = 10;

	/** name, frame count, width, height. */
	static final Object[][] SPRITES = {
		{"logo", 1, 240, 100},
		{"titlebox", 1, 360, 200},
		{"titlebutton", 1, 147, 41},
		{"titlebutton_large", 1, 240, 41},
		{"titlebutton_wide42,1", 1, 200, 42},
		{"play_now_text", 1, 110, 20},
		{"runes", 12, 45, 45},
		{"title_mute", 4, 32, 32},
		{"options_radio_buttons,0", 1, 16, 16},
		{"options_radio_buttons,2", 1, 16, 16},
		{"options_radio_buttons,4", 1, 16, 16},
		{"options_radio_buttons,6", 1, 16, 16},
	};

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive sprites = cache.archive(SpriteContent.ARCHIVE);
		for (Object[] sprite : SPRITES) {
			sprites.group((String) sprite[0]).file("", SpriteEncoder.blank((Integer) sprite[1], (Integer) sprite[2], (Integer) sprite[3]));
		}
		cache.archive(BINARY_ARCHIVE).group("title.jpg").file("", titleImage());
	}

	static byte[] titleImage() {
		try {
			BufferedImage image = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
