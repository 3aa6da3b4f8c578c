package unnamed;

/**
 * The regions of the current rebuild (x << 8 | y, each 64x64 tiles), in the order of the map and
 * loc files; sprites loaded at start-up; and the filling in of component text.
 */
public class RegionIndex {

	static int[] regionIds;
	static Bitmap[] sprites;

	RegionIndex() {
	}

	/**
	 * text with each %1 .. %5 replaced by the component's value of that old-style value script
	 * (client.getComponentValue, index 0 .. 4); a missing or failed script shows as "*".
	 */
	static String formatWidgetText(String text, Actor3 component, byte guard) {
		// Without a '%' no value script runs at all.
		if (text.indexOf('%') == -1) {
			return text;
		}
		// Only %1 to %5 are filled in. "%10" matches %1, so with a value of 7 it shows as "70".
		for (int index = 1; index <= 5; ++index) {
			String token = "%" + index;
			int at = text.indexOf(token);
			if (at == -1) {
				continue;
			}
			int value = client.getComponentValue(component, index - 1, guard);
			// Both -1 and -2 count as no value. Other negative values are shown as numbers.
			String shown = value == -1 || value == -2 ? "*" : Integer.toString(value);
			// The search resumes after the inserted text, so a filled-in value is never scanned
			// again.
			for (; at != -1; at = text.indexOf(token, at + shown.length())) {
				text = text.substring(0, at) + shown + text.substring(at + token.length());
			}
		}
		return text;
	}
}
