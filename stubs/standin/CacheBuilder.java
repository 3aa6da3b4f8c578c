// Stand-in for the game server's cache store: the archives, groups and files the generator assembles.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The cache being assembled: archives by id, each with groups of files. Contributors add to it;
 * the generator then packs it (see CacheFormat). Every archive up to the highest id exists, empty
 * when nobody adds to it.
 */
public final class CacheBuilder {

	private final TreeMap<Integer, Archive> archives = new TreeMap<>();

	public CacheBuilder(int archiveCount) {
		for (int id = 0; id < archiveCount; ++id) {
			archive(id);
		}
	}

	/** The archive with this id, created empty when new. */
	public Archive archive(int id) {
		return archives.computeIfAbsent(id, Archive::new);
	}

	public List<Archive> archives() {
		return new ArrayList<>(archives.values());
	}

	/** One archive: groups by id; a group may have a name (then the index lists name hashes). */
	public static final class Archive {
		public final int id;
		final TreeMap<Integer, Group> groups = new TreeMap<>();

		Archive(int id) {
			this.id = id;
		}

		/** The group with this id, created empty when new. */
		public Group group(int groupId) {
			return groups.computeIfAbsent(groupId, Group::new);
		}

		/** The group with this name, created with the next free id when new. */
		public Group group(String name) {
			Group found = find(name);
			if (found != null) {
				return found;
			}
			Group group = group(groups.isEmpty() ? 0 : groups.lastKey() + 1);
			group.name = name;
			return group;
		}

		/** The group with this name, or null. */
		public Group find(String name) {
			for (Group group : groups.values()) {
				if (name.equalsIgnoreCase(group.name)) {
					return group;
				}
			}
			return null;
		}

		/** Groups by id. */
		public List<Group> groups() {
			return new ArrayList<>(groups.values());
		}

		/** Whether any group has a name (the index then carries name hashes). */
		boolean named() {
			for (Group group : groups.values()) {
				if (group.name != null) {
					return true;
				}
			}
			return false;
		}
	}

	/** One group: files by id; a file may have a name. */
	public static final class Group {
		public final int id;
		public String name;
		/** Version stamped on the group; a changed group should get a higher one. */
		public int version = 1;
		final TreeMap<Integer, byte[]> files = new TreeMap<>();
		final TreeMap<Integer, String> fileNames = new TreeMap<>();

		Group(int id) {
			this.id = id;
		}

		/** Sets file fileId's bytes. */
		public Group file(int fileId, byte[] data) {
			files.put(fileId, data);
			return this;
		}

		/** Sets a named file's bytes (the next free id when the name is new). */
		public Group file(String fileName, byte[] data) {
			for (var entry : fileNames.entrySet()) {
				if (entry.getValue().equalsIgnoreCase(fileName)) {
					files.put(entry.getKey(), data);
					return this;
				}
			}
			int fileId = files.isEmpty() ? 0 : files.lastKey() + 1;
			fileNames.put(fileId, fileName);
			files.put(fileId, data);
			return this;
		}

		public int fileCount() {
			return files.size();
		}

		/** The id after the highest file id in use (0 for an empty group). */
		public int nextFileId() {
			return files.isEmpty() ? 0 : files.lastKey() + 1;
		}
	}
}
