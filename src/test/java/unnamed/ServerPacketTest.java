package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import standin.GamePackets;

/**
 * The packet reader's own rules, on a loopback connection without the game loop: a packet that
 * arrives in pieces is handled once all of it is there, opcodes are taken off the server's
 * cipher, the short size prefix frames the payload, and the container and varp packets reach
 * their tables. The server's opcodes match the client's table.
 */
class ServerPacketTest {

	@Test
	void piecesCipherAndSizePrefixFrameEachPacket() throws Exception {
		// Port 0 takes any free port, and a backlog of 1 holds the client's connection until
		// accept() runs on this same thread.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket clientSide = new Socket(listener.getInetAddress(), listener.getLocalPort());
				Socket serverSide = listener.accept()) {
			client.packetWriter.setStream(new SocketConnection(clientSide, 40000, 5000));
			int[] seed = {11, 22, 33, 44};
			// The client and the server cipher start from the same seed, so each opcode the server
			// adds a value to is taken off again by the client. One nextInt too many or too few on
			// either side shifts every later opcode.
			client.packetWriter.packetBuffer.setCipher(new CipherKey(seed), 0);
			CipherKey serverCipher = new CipherKey(seed);
			OutputStream out = serverSide.getOutputStream();

			// a full container: item 5 x 1, item 7 x 70000 (an int amount), then slot 1 emptied
			ByteArrayOutputStream full = new ByteArrayOutputStream();
			// Container 93 with 2 slots, each an item id one above the item (6 gives item 5) and a
			// one-byte amount. The amount 255 makes a four-byte amount follow: 0x00011170 = 70000.
			full.writeBytes(new byte[] {0, 93, 0, 2, 0, 6, 1, 0, 8, (byte) 255, 0, 1, 0x11, 0x70});
			byte[] first = frame(ServerPacket.UPDATE_INV_FULL.id, serverCipher, full.toByteArray());
			// Only the opcode and the high byte of the two-byte size go out, so the reader must
			// wait for the rest instead of framing a packet.
			out.write(first, 0, 2);
			out.flush();
			// Gives the two bytes time to arrive, so the false below comes from the half prefix
			// and not from an empty socket.
			Thread.sleep(100);
			assertFalse(client.readPacket(), "half a size prefix is not a packet yet");
			out.write(first, 2, first.length - 2);
			out.flush();
			readOne();
			IntValueTable table = (IntValueTable) IntValueTable.table.findNode(93L);
			assertArrayEquals(new int[] {5, 7}, table.values);
			assertArrayEquals(new int[] {1, 70000}, table.offsets);

			// Container 93, slot 1, item 0. One below that is -1, the empty slot that the
			// assertion further down expects.
			out.write(frame(ServerPacket.UPDATE_INV_PARTIAL.id, serverCipher, new byte[] {0, 93, 1, 0, 0}));
			GamePackets.Packet varp = GamePackets.varp(7, -5);
			out.write(frame(varp.opcode, serverCipher, varp.payload));
			out.flush();
			readOne();
			readOne();
			assertEquals(-1, table.values[1]);
			assertEquals(-5, VarpManager.varpValues[7]);
		} finally {
			// Closes the stream and drops the cipher on the shared client, so a later test does
			// not read through this connection or key.
			client.packetWriter.close((byte) 0);
			client.packetWriter.packetBuffer.setCipher(null, 0);
		}
		assertEquals(ServerPacket.REBUILD_REGION.id, GamePackets.REBUILD_REGION);
		assertEquals(ServerPacket.PLAYER_INFO.id, GamePackets.PLAYER_INFO);
		assertEquals(ServerPacket.NPC_INFO_SMALL.id, GamePackets.NPC_INFO_SMALL);
		assertEquals(ServerPacket.OBJ_DEL.id, GamePackets.OBJ_DEL);
		assertEquals(ServerPacket.LOC_ADD_CHANGE.id, GamePackets.LOC_ADD_CHANGE);
		// 1 << 20 does not fit a short, so the varp helper picks the large form. Its payload must
		// match the fixed length the client expects.
		assertEquals(ServerPacket.VARP_LARGE.length, GamePackets.varp(1, 1 << 20).payload.length);
	}

	/** A packet whose size is a short prefix, its opcode put on the server's cipher. */
	static byte[] frame(int opcode, CipherKey cipher, byte[] payload) {
		ServerPacket type = ServerPacket.forId(opcode);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// write() keeps only the low 8 bits of the sum.
		out.write(opcode + cipher.nextInt());
		// -2 marks a two-byte size prefix, high byte first. Every other type is written here
		// without a prefix.
		if (type.length == -2) {
			out.write(payload.length >> 8);
			out.write(payload.length);
		}
		out.writeBytes(payload);
		return out.toByteArray();
	}

	/** Reads until one packet has been handled (its bytes may still be on the way). */
	static void readOne() throws InterruptedException {
		// Five seconds to let bytes still on the way arrive before the test gives up.
		long deadline = System.currentTimeMillis() + 5000;
		while (!client.readPacket()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("no packet read");
			}
			Thread.sleep(10);
		}
	}
}
