package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses version 2 layout files. Such a file holds a "messages" array; each element is one
 * message in the single-image form (its "image", "label", "behaviour" and "meta" parts) plus an
 * "id" and a "priority". {@link #load(String, byte)} then picks the message for a key: the one
 * whose id equals the key, or the one with the highest priority when several share it.
 */
public class ConfigParser {

	/** The one parser; ConfigLoader hands every version 2 file to it. */
	static final ConfigParser INSTANCE = new ConfigParser();

	/** The layouts parsed from the last file, in file order. */
	final ArrayList layouts = new ArrayList();

	ConfigParser() {
	}

	/**
	 * Replaces the parsed layouts with those of the file. A missing "messages" array leaves none,
	 * and a message that fails to parse is skipped. Image fetches are queued on the task.
	 */
	void apply(JSONObject json, int version, ConnectionTask task, int guard) {
		// The lock is held for the whole rebuild, so load never sees a half-filled list.
		synchronized (this.layouts) {
			// Cleared first, so a file without messages leaves no layouts rather than the old
			// ones.
			this.layouts.clear();
			JSONArray messages = json.optJSONArray("messages");
			if (messages == null) {
				return;
			}
			for (int index = 0; index < messages.length(); index++) {
				JSONObject message = messages.optJSONObject(index);
				if (message == null) {
					continue;
				}
				TextImageLayout layout = new TextImageLayout();
				// A message without an id is dropped, since load matches on the id.
				if (layout.parseMessageV1(message, version, task, 1954058588) && layout.getId() != null) {
					this.layouts.add(layout);
				}
			}
		}
	}

	/** The layout for the key, or null when no parsed message has that id. */
	TextImageLayout load(String key, byte guard) {
		synchronized (this.layouts) {
			TextImageLayout best = null;
			for (Iterator iterator = this.layouts.iterator(); iterator.hasNext();) {
				TextImageLayout layout = (TextImageLayout) iterator.next();
				// Strictly greater: on equal priority the earlier message in file order wins.
				if (layout.getId().equals(key) && (best == null || layout.getPriority() > best.getPriority())) {
					best = layout;
				}
			}
			return best;
		}
	}
}
