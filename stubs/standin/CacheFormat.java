// Stand-in for the game server's cache encoder: containers, archive indexes and the master index.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * The byte formats the client's decoders read (Archive, ArchiveCompression, ResourceThread):
 * <ul>
 * <li>container: type byte (0 plain, 1 bzip2, 2 gzip), stored length int, for bzip2 and gzip the
 * unpacked length int, then the payload (a bzip2 stream without its four-byte "BZh9" header);</li>
 * <li>group payload: one file as it is; several files as their bytes one after another, then
 * per file the size as an int delta from the previous file's size, then the chunk count byte
 * (always 1 here);</li>
 * <li>index payload (format 6): format byte, version int, flags byte (bit 0: names), group
 * count short, group id deltas (shorts), [name hashes], CRC ints, version ints, file counts
 * (shorts), per group its file id deltas (shorts), [per file its name hash];</li>
 * <li>master index: a plain container holding per archive the CRC and the version of its index
 * container.</li>
 * </ul>
 * CRCs are CRC-32 over the whole container as sent (a stored group's two version bytes are the
 * client's own and not part of it). Name hashes are the Java String hash of the lower-cased name.
 */
public final class CacheFormat {

	/** Payloads this long or longer are gzipped. */
	static final int GZIP_FROM = 64;
	/** Payloads this long or longer are packed with bzip2 instead. */
	static final int BZIP2_FROM = 4096;
	/** The index format written (6: with a version). */
	static final int INDEX_FORMAT = 6;

	private CacheFormat() {
	}

	/** A container for payload: bzip2 or gzip when long enough, plain otherwise. */
	public static byte[] container(byte[] payload) {
		return payload.length < GZIP_FROM ? plainContainer(payload) : packedContainer(payload, payload.length >= BZIP2_FROM);
	}

	/** A container with the payload packed with bzip2, else gzip. */
	public static byte[] packedContainer(byte[] payload, boolean bzip2) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			try (OutputStream stream = bzip2 ? new BZip2CompressorOutputStream(packed, 9) : new GZIPOutputStream(packed)) {
				stream.write(payload);
			}
			int header = bzip2 ? 4 : 0;
			out.writeByte(bzip2 ? 1 : 2);
			out.writeInt(packed.size() - header);
			out.writeInt(payload.length);
			out.write(packed.toByteArray(), header, packed.size() - header);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A plain (uncompressed) container. */
	public static byte[] plainContainer(byte[] payload) {
		byte[] out = new byte[payload.length + 5];
		out[0] = 0;
		putInt(out, 1, payload.length);
		System.arraycopy(payload, 0, out, 5, payload.length);
		return out;
	}

	/** The payload of a group: its files packed as the client unpacks them. */
	public static byte[] groupPayload(CacheBuilder.Group group) {
		if (group.files.size() == 1) {
			return group.files.firstEntry().getValue();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (byte[] file : group.files.values()) {
			bytes.writeBytes(file);
		}
		byte[] sizes = new byte[group.files.size() * 4];
		int previous = 0;
		int at = 0;
		for (byte[] file : group.files.values()) {
			putInt(sizes, at, file.length - previous);
			previous = file.length;
			at += 4;
		}
		bytes.writeBytes(sizes);
		bytes.write(1);
		return bytes.toByteArray();
	}

	/** The index payload of an archive, given each group's container CRC (by group order). */
	public static byte[] indexPayload(CacheBuilder.Archive archive, int version, int[] groupCrcs) {
		try {
			List<CacheBuilder.Group> groups = archive.groups();
			boolean named = archive.named();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(INDEX_FORMAT);
			out.writeInt(version);
			out.writeByte(named ? 1 : 0);
			out.writeShort(groups.size());
			int last = 0;
			for (CacheBuilder.Group group : groups) {
				out.writeShort(group.id - last);
				last = group.id;
			}
			if (named) {
				for (CacheBuilder.Group group : groups) {
					out.writeInt(nameHash(group.name));
				}
			}
			for (int crc : groupCrcs) {
				out.writeInt(crc);
			}
			for (CacheBuilder.Group group : groups) {
				out.writeInt(group.version);
			}
			for (CacheBuilder.Group group : groups) {
				out.writeShort(group.files.size());
			}
			for (CacheBuilder.Group group : groups) {
				int lastFile = 0;
				for (int fileId : group.files.keySet()) {
					out.writeShort(fileId - lastFile);
					lastFile = fileId;
				}
			}
			if (named) {
				for (CacheBuilder.Group group : groups) {
					for (int fileId : group.files.keySet()) {
						out.writeInt(nameHash(group.fileNames.getOrDefault(fileId, "")));
					}
				}
			}
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Hash of a group or file name as the client's index lookups compute it; 0 for no name. */
	public static int nameHash(String name) {
		return name == null ? 0 : name.toLowerCase().hashCode();
	}

	public static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, data.length);
		return (int) crc.getValue();
	}

	static void putInt(byte[] out, int at, int value) {
		out[at] = (byte) (value >> 24);
		out[at + 1] = (byte) (value >> 16);
		out[at + 2] = (byte) (value >> 8);
		out[at + 3] = (byte) value;
	}
}
