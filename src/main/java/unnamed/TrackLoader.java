/*
 * Describes which music track to load (archive, group, file, variant) and holds the playback
 * flags. Both constructors reset the fields and then store the location through setup. The string
 * form first resolves group and file ids from their names.
 */
package unnamed;

public class TrackLoader {

	public boolean loaded;
	public int nameHash;
	public int subHash;
	public int variant;
	public MusicTrack track;
	public MidiPcmSynthesizer mixer;
	boolean dirty;
	public boolean active;
	public boolean looping;
	public boolean muted;
	public Archive archive;
	public SoundCache owner;
	public static final int ARCHIVE_TYPE = 11;
	public float volumeLevel;

	public static int bitCount(int value, int check) {
		try {
			// Counts set bits by summing in parallel: first across bit pairs, then nibbles, then
			// bytes, then folding the byte sums together. For example, 11 (binary 1011) gives pair
			// counts 1 and 2, a nibble sum of 3, and returns 3.
			int pairs = (value >>> 1 & 1431655765) + (value & 1431655765);
			int nibbles = (pairs & 858993459) + (pairs >>> 2 & 858993459);
			int bytes = (nibbles + (nibbles >>> 4)) & 252645135;
			int sum = bytes + (bytes >>> 8);
			sum += sum >>> 16;
			return sum & 255;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "my.ai(" + ')');
		}
	}

	public TrackLoader(Archive archive, int group, int file, int variant, boolean muted) {
		this.nameHash = 1469829473;
		this.subHash = -1136875821;
		this.variant = 0;
		this.volumeLevel = 0.0F;
		this.muted = false;
		this.looping = false;
		this.dirty = false;
		// group, file and variant are passed plain; setup stores them in encoded form.
		this.setup(archive, group, file, variant, muted, 461655895);
	}

	void setup(Archive archive, int group, int file, int variant, boolean muted, int check) {
		try {
			this.archive = archive;
			this.nameHash = group * -1469829473;
			this.subHash = 1136875821 * file;
			this.variant = 455837703 * variant;
			this.muted = muted;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "my.aq(" + ')');
		}
	}

	void reset(Archive archive, int group, int file, int variant, boolean muted) {
		this.archive = archive;
		this.nameHash = group * -1469829473;
		this.subHash = 1136875821 * file;
		this.variant = 455837703 * variant;
		this.muted = muted;
	}

	void configure(Archive archive, int group, int file, int variant, boolean muted) {
		this.archive = archive;
		this.nameHash = group * 314911216;
		this.subHash = -1257905011 * file;
		this.variant = -1086168550 * variant;
		this.muted = muted;
	}

	void assign(Archive archive, int group, int file, int variant, boolean muted) {
		this.archive = archive;
		this.nameHash = group * -1469829473;
		this.subHash = 1136875821 * file;
		this.variant = 455837703 * variant;
		this.muted = muted;
	}

	public TrackLoader(Archive archive, String groupName, String fileName, int variant, boolean muted) {
		this.nameHash = 1469829473;
		this.subHash = -1136875821;
		this.variant = 0;
		this.volumeLevel = 0.0F;
		this.muted = false;
		this.looping = false;
		this.dirty = false;
		// Resolves the group id from its name. The file id is then looked up within that group
		// using the decoded group id.
		this.nameHash = archive.getGroupId(groupName, (byte) 55) * -1469829473;
		this.subHash = archive.getFileId(1197960543 * this.nameHash, fileName, (byte) 37) * 1136875821;
		// Decodes the ids just stored and passes them to setup, which encodes them again along
		// with archive, variant and muted.
		this.setup(archive, 1197960543 * this.nameHash, this.subHash * -547529051, variant, muted, 1009228261);
	}
}
