package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A request or response body: its bytes and the MIME type they are sent with. JsonContent is the
 * one kind the tree builds.
 */
public interface ContentSource {

	/** The body as bytes (UTF-8 for text). */
	byte[] toBytes(int check) throws UnsupportedEncodingException;

	/** The same bytes as {@link #toBytes(int)}. */
	byte[] toByteArray() throws UnsupportedEncodingException;

	/** The type of the body. */
	MimeType getContentType(byte check);

	/** The type used when none was asked for. */
	MimeType getDefaultType();

	/** The type to ask the other side for. */
	MimeType getPreferredType();

	/** The type to fall back on when the preferred one is refused. */
	MimeType getFallbackType();
}
