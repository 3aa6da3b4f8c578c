// Stand-in for the game server's binary archive: the chat text code table the load stages read.
package standin;

/**
 * Archive 10 (binary files by name): "huffman", the code lengths of the chat text codec, one
 * byte per character (ChatCodec.codeLengths: a complete code, common characters shortest).
 */
public final class BinaryContent implements CacheContributor {

	@Override
	public void contribute(CacheBuilder cache) {
		byte[] lengths = ChatCodec.codeLengths();
		cache.archive(TitleContent.BINARY_ARCHIVE).group("huffman").file("", lengths);
	}
}
