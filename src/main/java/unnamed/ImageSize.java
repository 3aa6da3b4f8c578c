/*
 * Defines seven square image sizes from 8 to 128 pixels, each storing an id and its two dimensions
 * multiplied by fixed constants. At class load VALUES is filled by
 * DirectByteArrayCopier.getTypeOrder and then sorted in place with IconComparator. The three area
 * methods compute the same product from the scaled height and width.
 */
package unnamed;

import java.util.Arrays;

public class ImageSize {
	static final ImageSize SIZE_8;
	static final ImageSize SIZE_16;
	static final ImageSize SIZE_32;
	static final ImageSize SIZE_48;
	static final ImageSize SIZE_64;
	static final ImageSize SIZE_96;
	static final ImageSize SIZE_128;
	static final ImageSize[] VALUES;
	final int id;
	final int width;
	final int height;

	static {
		SIZE_8 = new ImageSize(0, 8, 8);
		SIZE_16 = new ImageSize(6, 16, 16);
		SIZE_32 = new ImageSize(3, 32, 32);
		SIZE_48 = new ImageSize(1, 48, 48);
		SIZE_64 = new ImageSize(2, 64, 64);
		SIZE_96 = new ImageSize(4, 96, 96);
		SIZE_128 = new ImageSize(5, 128, 128);
		VALUES = DirectByteArrayCopier.getTypeOrder(772879827);
		Arrays.sort(VALUES, new IconComparator());
	}

	int computeArea(int dummy) {
		try {
			return height * 1237540519 * (width * -2113963923);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "ic.aw(" + ')');
		}
	}

	ImageSize(int id, int iconWidth, int iconHeight) {
		this.id = id * -1676998311;
		width = 1520914789 * iconWidth;
		height = iconHeight * 694184215;
	}

	static ImageSize[] getAllSizes() {
		// Listed in id order 0 to 6 rather than by pixel size, which is why SIZE_16 (id 6) comes
		// last; both listing methods build an identical fresh array on each call.
		return new ImageSize[] { SIZE_8, SIZE_48, SIZE_64, SIZE_32, SIZE_96, SIZE_128, SIZE_16 };
	}

	static ImageSize[] getSizesSorted() {
		return new ImageSize[] { SIZE_8, SIZE_48, SIZE_64, SIZE_32, SIZE_96, SIZE_128, SIZE_16 };
	}

	int getArea() {
		return height * 1237540519 * (width * -2113963923);
	}

	int getPixelCount() {
		return height * 1237540519 * (width * -2113963923);
	}
}
