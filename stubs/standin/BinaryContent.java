// Stand-in for the game server's binary archive: the chat text code table the load stages read.
package standin;

/**
 * Archive 10 (binary files by name): "huffman", the code lengths of the chat text codec, one
 * byte per character. Every character gets 8 bits, which is a complete code.
 */
public final class BinaryContent implements CacheContributor {

	@Override
	public void contribute(CacheBuilder cache) {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		cache.archive(TitleContent.BINARY_ARCHIVE).group("huffman").file("", lengths);
	}
}
