// Stand-in for the game server's title-screen content: the title image and the sprites of the title, login box and world list, drawn here.
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * The title screen's files (ArchiveNames): "title.jpg" in archive 10 (the left half of the
 * background, 383 by 503; the client mirrors it for the right half) and the named sprite groups
 * in archive 8: logo, login box, buttons, the twelve runes that shape the title fire, the music
 * button (frames: on, off, on hovered, off hovered) and the check boxes (radio frames 0 off, 2 off
 * hovered, 4 on, 6 on hovered). The world list (LoginScreenView) adds its own groups: its world
 * buttons (frames: free, members, free hovered, members hovered), the two sort arrows, the two
 * page arrows and the location flags. Everything is drawn here with plain shapes; a machine
 * without fonts gets the shapes without their words.
 */
public final class TitleContent implements CacheContributor {

	/** Binary archive id. */
	public static final int BINARY_ARCHIVE = 10;

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive sprites = cache.archive(SpriteContent.ARCHIVE);
		sprites.group("logo").file("", SpriteEncoder.fromImages(logo()));
		sprites.group("titlebox").file("", SpriteEncoder.fromImages(box(360, 200)));
		sprites.group("titlebutton").file("", SpriteEncoder.fromImages(button(147, 41, false)));
		sprites.group("titlebutton_large").file("", SpriteEncoder.fromImages(button(218, 68, false)));
		sprites.group("titlebutton_wide42,1").file("", SpriteEncoder.fromImages(button(200, 42, false)));
		sprites.group("play_now_text").file("", SpriteEncoder.fromImages(word("Play Now", 110, 20, 16, new Color(0xffd24a))));
		sprites.group("runes").file("", SpriteEncoder.fromImages(runes()));
		sprites.group("title_mute").file("", SpriteEncoder.fromImages(speaker(false, false), speaker(true, false), speaker(false, true), speaker(true, true)));
		for (int frame = 0; frame < 8; frame += 2) {
			sprites.group("options_radio_buttons," + frame).file("", SpriteEncoder.fromImages(checkBox(frame >= 4, frame % 4 == 2)));
		}
		sprites.group("worldlist_button").file("", SpriteEncoder.fromImages(button(100, 20, false), button(100, 20, true),
				hovered(button(100, 20, false)), hovered(button(100, 20, true))));
		sprites.group("worldlist_arrow_up").file("", SpriteEncoder.fromImages(arrow(11, 11, 0)));
		sprites.group("worldlist_arrow_down").file("", SpriteEncoder.fromImages(arrow(11, 11, 2)));
		sprites.group("worldlist_left").file("", SpriteEncoder.fromImages(arrow(24, 48, 3)));
		sprites.group("worldlist_right").file("", SpriteEncoder.fromImages(arrow(24, 48, 1)));
		sprites.group("worldlist_flags").file("", SpriteEncoder.fromImages(flag(0x2455a4, 0xffffff), flag(0xc8102e, 0xf2f2f2), flag(0x007a3d, 0xfcd116), flag(0x1d1d1b, 0xe0b000)));
		cache.archive(BINARY_ARCHIVE).group("title.jpg").file("", titleImage());
	}

	static BufferedImage image(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	static Graphics2D graphics(BufferedImage image) {
		Graphics2D graphics = image.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		return graphics;
	}

	/** Draws text centred in the image; nothing where the machine draws no text. */
	static void centredText(Graphics2D graphics, String text, int width, int baseline, Font font, Color colour) {
		try {
			graphics.setFont(font);
			int textWidth = graphics.getFontMetrics().stringWidth(text);
			graphics.setColor(Color.BLACK);
			graphics.drawString(text, (width - textWidth) / 2 + 2, baseline + 2);
			graphics.setColor(colour);
			graphics.drawString(text, (width - textWidth) / 2, baseline);
		} catch (RuntimeException | Error e) {
			// no fonts on this machine: the shape stays without its word
		}
	}

	/** The left half of the background: a night sky over rows of dark stone. */
	static byte[] titleImage() {
		BufferedImage image = new BufferedImage(383, 503, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = graphics(image);
		graphics.setPaint(new GradientPaint(0, 0, new Color(0x0b1530), 0, 300, new Color(0x2a2f3a)));
		graphics.fillRect(0, 0, 383, 300);
		Random random = new Random(20);
		for (int star = 0; star < 60; ++star) {
			int shade = 120 + random.nextInt(120);
			graphics.setColor(new Color(shade, shade, shade + random.nextInt(256 - shade)));
			graphics.fillRect(random.nextInt(383), random.nextInt(260), 1, 1);
		}
		for (int row = 0; row * 24 + 300 < 503; ++row) {
			int y = 300 + row * 24;
			int shift = row % 2 == 0 ? 0 : 24;
			for (int x = -shift; x < 383; x += 48) {
				int shade = 40 + random.nextInt(24);
				graphics.setColor(new Color(shade, shade - 6, shade - 12));
				graphics.fillRect(x, y, 46, 22);
			}
		}
		graphics.dispose();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static BufferedImage logo() {
		BufferedImage image = image(240, 100);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(0x3a2410));
		graphics.fillRoundRect(10, 20, 220, 62, 24, 24);
		graphics.setColor(new Color(0xc89a38));
		graphics.setStroke(new BasicStroke(3));
		graphics.drawRoundRect(10, 20, 220, 62, 24, 24);
		centredText(graphics, "UNNAMED", 240, 64, new Font(Font.SERIF, Font.BOLD, 30), new Color(0xf0c040));
		graphics.dispose();
		return image;
	}

	/** The login box: near-black with a brown frame. */
	static BufferedImage box(int width, int height) {
		BufferedImage image = image(width, height);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(0x141210));
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(new Color(0x6b5336));
		graphics.drawRect(0, 0, width - 1, height - 1);
		graphics.setColor(new Color(0x3d2f1f));
		graphics.drawRect(2, 2, width - 5, height - 5);
		graphics.dispose();
		return image;
	}

	/** A bevelled stone button; gold-edged for members. */
	static BufferedImage button(int width, int height, boolean gold) {
		BufferedImage image = image(width, height);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(gold ? 0x665533 : 0x4c4c4c));
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(new Color(gold ? 0xcc9933 : 0x999999));
		graphics.drawLine(0, 0, width - 1, 0);
		graphics.drawLine(0, 0, 0, height - 1);
		graphics.setColor(new Color(0x1a1612));
		graphics.drawLine(0, height - 1, width - 1, height - 1);
		graphics.drawLine(width - 1, 0, width - 1, height - 1);
		graphics.dispose();
		return image;
	}

	/** The same picture, lighter (the hovered frame). */
	static BufferedImage hovered(BufferedImage image) {
		BufferedImage light = image(image.getWidth(), image.getHeight());
		for (int y = 0; y < image.getHeight(); ++y) {
			for (int x = 0; x < image.getWidth(); ++x) {
				int argb = image.getRGB(x, y);
				int r = Math.min(255, (argb >> 16 & 255) + 40);
				int g = Math.min(255, (argb >> 8 & 255) + 40);
				int b = Math.min(255, (argb & 255) + 40);
				light.setRGB(x, y, argb & 0xff000000 | r << 16 | g << 8 | b);
			}
		}
		return light;
	}

	static BufferedImage word(String text, int width, int height, int size, Color colour) {
		BufferedImage image = image(width, height);
		Graphics2D graphics = graphics(image);
		centredText(graphics, text, width, height - 4, new Font(Font.SANS_SERIF, Font.BOLD, size), colour);
		graphics.dispose();
		return image;
	}

	/** Twelve rune stones: a ring with a different mark in each. */
	static BufferedImage[] runes() {
		BufferedImage[] runes = new BufferedImage[12];
		Random random = new Random(12);
		for (int rune = 0; rune < 12; ++rune) {
			BufferedImage image = image(45, 45);
			Graphics2D graphics = graphics(image);
			graphics.setColor(new Color(0x9a8a70));
			graphics.setStroke(new BasicStroke(3));
			graphics.drawOval(3, 3, 38, 38);
			Polygon mark = new Polygon();
			for (int point = 0; point < 4; ++point) {
				mark.addPoint(12 + random.nextInt(21), 12 + random.nextInt(21));
			}
			graphics.drawPolyline(mark.xpoints, mark.ypoints, mark.npoints);
			graphics.dispose();
			runes[rune] = image;
		}
		return runes;
	}

	/** The music button: a speaker, crossed out when the music is off. */
	static BufferedImage speaker(boolean off, boolean hover) {
		BufferedImage image = image(32, 32);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(hover ? 0x3c342c : 0x2a241f));
		graphics.fillRect(0, 0, 32, 32);
		graphics.setColor(new Color(0xd8c8a0));
		graphics.fillRect(7, 12, 6, 8);
		graphics.fillPolygon(new int[] {13, 20, 20, 13}, new int[] {12, 6, 26, 20}, 4);
		if (off) {
			graphics.setColor(new Color(0xd02020));
			graphics.setStroke(new BasicStroke(3));
			graphics.drawLine(5, 5, 27, 27);
		} else {
			graphics.drawArc(18, 10, 8, 12, -60, 120);
		}
		graphics.dispose();
		return image;
	}

	static BufferedImage checkBox(boolean on, boolean hover) {
		BufferedImage image = image(16, 16);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(hover ? 0x4a4038 : 0x2e2823));
		graphics.fillRect(0, 0, 16, 16);
		graphics.setColor(new Color(0x8c7e6c));
		graphics.drawRect(0, 0, 15, 15);
		if (on) {
			graphics.setColor(new Color(0x30d040));
			graphics.setStroke(new BasicStroke(2));
			graphics.drawPolyline(new int[] {3, 6, 12}, new int[] {8, 12, 3}, 3);
		}
		graphics.dispose();
		return image;
	}

	/** A triangle pointing up (0), right (1), down (2) or left (3). */
	static BufferedImage arrow(int width, int height, int direction) {
		BufferedImage image = image(width, height);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(0xe0c070));
		int w = width - 1;
		int h = height - 1;
		if (direction == 0) {
			graphics.fillPolygon(new int[] {0, w / 2, w}, new int[] {h, 0, h}, 3);
		} else if (direction == 1) {
			graphics.fillPolygon(new int[] {0, w, 0}, new int[] {0, h / 2, h}, 3);
		} else if (direction == 2) {
			graphics.fillPolygon(new int[] {0, w / 2, w}, new int[] {0, h, 0}, 3);
		} else {
			graphics.fillPolygon(new int[] {w, 0, w}, new int[] {0, h / 2, h}, 3);
		}
		graphics.dispose();
		return image;
	}

	/** A small two-colour flag (one per location code). */
	static BufferedImage flag(int field, int stripe) {
		BufferedImage image = image(20, 13);
		Graphics2D graphics = graphics(image);
		graphics.setColor(new Color(field));
		graphics.fillRect(0, 0, 20, 13);
		graphics.setColor(new Color(stripe));
		graphics.fillRect(0, 5, 20, 3);
		graphics.fillRect(6, 0, 3, 13);
		graphics.dispose();
		return image;
	}
}
