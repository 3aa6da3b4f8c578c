package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads fonts by name: the glyph sprites come from the sprite archive and the glyph metrics from
 * the font archive, both under the font's name. Fonts already built are kept, so repeated calls
 * only try the missing ones.
 */
public class SpriteSetLoader {
	final Archive spriteArchive;
	final Archive fontArchive;
	final HashMap<String, BitmapFont> loaded = new HashMap<String, BitmapFont>();

	SpriteSetLoader(Archive spriteArchive, Archive fontArchive) {
		this.spriteArchive = spriteArchive;
		this.fontArchive = fontArchive;
	}

	/**
	 * Returns the fonts built so far, in the order of names; the list is shorter than names while
	 * some are still being fetched.
	 */
	List loadSprites(String[] names, int guard) {
		ArrayList<BitmapFont> fonts = new ArrayList<BitmapFont>();
		for (String name : names) {
			BitmapFont font = this.loaded.get(name);
			if (font == null) {
				// A negative group means the sprite archive has no group under this name. The font
				// is then skipped on every call.
				int group = this.spriteArchive.getGroupId(name, (byte) 0);
				// False while the sprite group is not ready. The font is tried again on the next
				// call.
				if (group >= 0 && StateCode.loadArchive(this.spriteArchive, group, 0, (byte) 55)) {
					font = MapRegion.createFrameSet(this.fontArchive.getFile(name, "", 0));
					// A failed build is not cached, so it is retried.
					if (font != null) {
						this.loaded.put(name, font);
					}
				}
			}
			// Missing fonts are left out rather than added as null, so the indices shift after the
			// first gap.
			if (font != null) {
				fonts.add(font);
			}
		}
		return fonts;
	}
}
