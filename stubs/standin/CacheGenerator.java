// Stand-in for the game server's cache: builds every archive the client's load stages ask for and writes it to disk.
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the contributors (see Contributors), packs the result into containers, indexes and the
 * master index (see CacheFormat), keeps what the update service sends by key (archive << 16 |
 * group; indexes under archive 255, the master index at 255/255) and writes the same bytes to
 * the cache folder as ARCHIVE/GROUP.dat.
 */
public final class CacheGenerator {

	/** Archives the client opens: 0..22 (the master index must list each of them). */
	public static final int ARCHIVE_COUNT = 23;
	/** Version of every archive index. */
	static final int INDEX_VERSION = 1;

	private final Map<Integer, byte[]> responses = new HashMap<>();
	/** The containers packed with bzip2, as ARCHIVE/GROUP (indexes under 255), for the log. */
	final List<String> bzip2 = new ArrayList<>();

	/**
	 * Builds the cache from the contributors and writes it below folder.
	 */
	public void generate(List<CacheContributor> contributors, File folder) throws IOException {
		CacheBuilder cache = new CacheBuilder(ARCHIVE_COUNT);
		for (CacheContributor contributor : contributors) {
			contributor.contribute(cache);
		}
		List<CacheBuilder.Archive> archives = cache.archives();
		byte[] master = new byte[archives.size() * 8];
		int at = 0;
		for (CacheBuilder.Archive archive : archives) {
			List<CacheBuilder.Group> groups = archive.groups();
			int[] crcs = new int[groups.size()];
			for (int i = 0; i < crcs.length; ++i) {
				CacheBuilder.Group group = groups.get(i);
				byte[] container = CacheFormat.container(CacheFormat.groupPayload(group));
				crcs[i] = CacheFormat.crc(container);
				put(folder, archive.id, group.id, container);
			}
			byte[] index = CacheFormat.container(CacheFormat.indexPayload(archive, INDEX_VERSION, crcs));
			put(folder, 255, archive.id, index);
			CacheFormat.putInt(master, at, CacheFormat.crc(index));
			CacheFormat.putInt(master, at + 4, INDEX_VERSION);
			at += 8;
		}
		put(folder, 255, 255, CacheFormat.plainContainer(master));
	}

	private void put(File folder, int archive, int group, byte[] container) throws IOException {
		responses.put(archive << 16 | group, container);
		if (container[0] == 1) {
			bzip2.add(archive + "/" + group);
		}
		File dir = new File(folder, Integer.toString(archive));
		Files.createDirectories(dir.toPath());
		Files.write(new File(dir, group + ".dat").toPath(), container);
	}

	/** The container sent for archive/group, or null when the cache has none. */
	public byte[] response(int archive, int group) {
		return responses.get(archive << 16 | group);
	}

	/** Number of containers (groups, indexes and the master index). */
	public int size() {
		return responses.size();
	}
}
