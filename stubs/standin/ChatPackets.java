// Stand-in for the game server's chat: the public chat packet the client sends, and the chat parts of what the server sends (chat updates, game and private messages).
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The chat packets, in the layouts of the client's code:
 * <ul>
 * <li>client CHAT_MESSAGE (10, byte size; unnamed.LoginScreenType.encodeLoginPacket): the chat
 * type (byte, 0 public), the colour code (byte: 0-12 a colour prefix, 13-20 a pattern of code - 12
 * colours), the effect code (byte, 0-5), the pattern's colours (a byte each, ByteMap.COLORS
 * indices), the text (a smart count and the code, ChatCodec), for type 3 a target byte;</li>
 * <li>in the player update, a public chat line: mask 64 (GameBuild.readUpdateMasks) colour and
 * effect (short, low byte first: colour in the high byte), player type (byte, 0 none), auto
 * (byte), the size of what follows (byte), the text (a short count and the code); with a
 * pattern, mask 512 instead: colour and effect (short), player type (byte, 128 - type), auto
 * (byte), the size (byte + 128), the coded text with its bytes in reverse order, then the
 * pattern's colours;</li>
 * <li>GAME_MESSAGE (26, byte size): the text (a string ending in 0);</li>
 * <li>PRIVATE_MESSAGE (27, short size): the sender (a string), the rank (byte), the text (a short
 * count and the code).</li>
 * </ul>
 */
public final class ChatPackets {

	public static final int CHAT_MESSAGE = 10;
	public static final int GAME_MESSAGE = 26;
	public static final int PRIVATE_MESSAGE = 27;
	/** The player update's chat masks. */
	public static final int MASK_CHAT = 64;
	public static final int MASK_PATTERN_CHAT = 512;

	/** What the session says after the login, and the private message a friend sends a little later. */
	public static final String WELCOME = "Welcome to the stand-in world.";
	public static final String FRIEND_MESSAGE = "Hello from a friend on another world!";
	/** The colour prefixes' names as the client reads them (unnamed.Strings), by colour code, for the log. */
	static final String[] COLOUR_NAMES = {"amber", "crimson", "lime", "aqua", "violet", "ivory", "blink1", "blink2", "blink3", "shine1", "shine2", "shine3", "spectrum"};

	static final ChatCodec CODEC = ChatCodec.standard();

	private ChatPackets() {
	}

	/** One public chat line as the client sent it. */
	public static final class PublicChat {
		public final int type;
		public final int colour;
		public final int effect;
		/** The pattern's colours (colour codes 13-20), else an empty array. */
		public final byte[] pattern;
		public final String text;

		public PublicChat(int type, int colour, int effect, byte[] pattern, String text) {
			this.type = type;
			this.colour = colour;
			this.effect = effect;
			this.pattern = pattern;
			this.text = text;
		}

		/** The colour as the log names it. */
		public String colourName() {
			if (colour < COLOUR_NAMES.length) {
				return COLOUR_NAMES[colour];
			}
			StringBuilder digits = new StringBuilder("pattern ");
			for (byte digit : pattern) {
				digits.append(Character.forDigit(digit, 36));
			}
			return digits.toString();
		}
	}

	/** Reads a CHAT_MESSAGE payload. */
	public static PublicChat read(byte[] payload) {
		int type = payload[0] & 255;
		int colour = payload[1] & 255;
		int effect = payload[2] & 255;
		int patternLength = colour >= 13 && colour <= 20 ? colour - 12 : 0;
		byte[] pattern = java.util.Arrays.copyOfRange(payload, 3, 3 + patternLength);
		String text = CODEC.readSmartCounted(payload, 3 + patternLength, new int[1]);
		return new PublicChat(type, colour, effect, pattern, text);
	}

	/** The mask of a chat line in the player update: 512 with a pattern, else 64. */
	public static int mask(PublicChat chat) {
		return chat.pattern.length > 0 ? MASK_PATTERN_CHAT : MASK_CHAT;
	}

	/** The chat block of the player update (mask 64 or 512, see the class comment). */
	public static byte[] updateBlock(PublicChat chat) {
		byte[] text = CODEC.withShortCount(chat.text);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (chat.pattern.length == 0) {
			out.write(chat.effect);
			out.write(chat.colour);
			out.write(0);
			out.write(0);
			out.write(text.length);
			out.writeBytes(text);
		} else {
			out.write(chat.colour);
			out.write(chat.effect);
			out.write(128);
			out.write(0);
			out.write(text.length + 128);
			for (int i = text.length - 1; i >= 0; --i) {
				out.write(text[i]);
			}
			out.writeBytes(chat.pattern);
		}
		return out.toByteArray();
	}

	public static GamePackets.Packet gameMessage(String text) {
		return new GamePackets.Packet(GAME_MESSAGE, -1, string(text));
	}

	public static GamePackets.Packet privateMessage(String sender, int rank, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(string(sender));
		out.write(rank);
		out.writeBytes(CODEC.withShortCount(text));
		return new GamePackets.Packet(PRIVATE_MESSAGE, -2, out.toByteArray());
	}

	static byte[] string(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		return out.toByteArray();
	}
}
