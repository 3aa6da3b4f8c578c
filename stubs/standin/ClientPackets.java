// Stand-in for the game server's reading of the client's packets: their sizes, as the client's packet table gives them, and a handler per opcode.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The packets a logged-in client sends (the client's table is unnamed.PacketType: each has an
 * opcode and a size, the size -1 for a byte size before the payload, -2 for a short one).
 * {@link #read} follows the client's packets until the connection closes and hands each payload
 * to the handler registered for its opcode ({@link #handle}); packets without a handler are
 * skipped. An opcode the table does not know ends the reading, since its size is unknown and the
 * stream can no longer be followed (it is logged).
 */
public final class ClientPackets {

	public static final int MOVE_MINIMAP = 20;
	public static final int MOVE_GAMECLICK = 42;
	public static final int OPLOC = 43;
	public static final int OPNPC = 44;
	public static final int OPPLAYER = 45;

	/** The size of an opcode the client does not have. */
	static final int UNKNOWN = -3;

	/** Opcode and size of every client packet (unnamed.PacketType). */
	static final int[][] TABLE = {
		{0, 8}, {1, 8}, {2, 8}, {3, 8}, {4, 8}, {5, 8}, {6, 8}, {7, 8}, {8, 8}, {9, 8},
		{10, -1}, {11, 0}, {12, 0}, {13, 4}, {14, 6}, {15, -1}, {16, -1}, {17, -1}, {18, -1}, {19, -1},
		{MOVE_MINIMAP, -1}, {21, -1}, {22, -1}, {23, 4}, {24, 2}, {25, 5}, {26, 3}, {27, 6}, {28, 4}, {29, -1},
		{30, -1}, {31, -1}, {32, -2}, {33, 13}, {34, -1}, {35, -1}, {36, 0}, {37, -1}, {38, 1}, {39, 5},
		{40, -1}, {41, 6}, {MOVE_GAMECLICK, -1}, {OPLOC, 7}, {OPNPC, 3}, {OPPLAYER, 3},
	};

	static final int[] SIZES = new int[256];

	static {
		Arrays.fill(SIZES, UNKNOWN);
		for (int[] entry : TABLE) {
			SIZES[entry[0]] = entry[1];
		}
	}

	/** The size of a client packet (-1 a byte size, -2 a short size first), UNKNOWN for none. */
	public static int size(int opcode) {
		return SIZES[opcode & 255];
	}

	/** What the session does with one packet's payload. */
	public interface Handler {
		void handle(byte[] payload) throws IOException;
	}

	/** Where the opcodes come from (the session's deciphered reads). */
	public interface OpcodeSource {
		int next() throws IOException;
	}

	final Map<Integer, Handler> handlers = new HashMap<>();

	/** Registers the handler of an opcode (a later one replaces it). */
	public void handle(int opcode, Handler handler) {
		handlers.put(opcode, handler);
	}

	/**
	 * Reads packets until the stream ends (IOException) or an opcode of unknown size arrives:
	 * each opcode (from opcodes), its size if the table gives none, its payload; then its handler.
	 */
	public void read(OpcodeSource opcodes, DataInputStream in, ServerLog log, String name) throws IOException {
		while (true) {
			int opcode = opcodes.next();
			int size = SIZES[opcode];
			if (size == UNKNOWN) {
				log.info("game: " + name + " sent client packet " + opcode + ", which has no known size; its packets are no longer read");
				return;
			}
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			byte[] payload = new byte[size];
			in.readFully(payload);
			Handler handler = handlers.get(opcode);
			if (handler != null) {
				handler.handle(payload);
			}
		}
	}
}
