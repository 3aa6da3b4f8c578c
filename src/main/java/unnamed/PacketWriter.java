package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSPacketBufferNode;
import net.runelite.rs.api.RSPacketWriter;

/**
 * The game connection's writer: queues outgoing packets, writes them to the socket on flush, and
 * keeps the connection's cipher and the length of the server packet being read.
 */
public final class PacketWriter implements RSPacketWriter {

	/** Cipher of outgoing opcodes. */
	public CipherKey cipher;
	/** Cycles since the last write; read x-160467177, one step is -= 1445777241. */
	public int timeout;
	/** Length of the server packet being read; read x1154647963. */
	public int packetLength;
	/** The socket, null while not connected. */
	SocketStream stream;
	/** Packets waiting for the next flush, oldest first. */
	final NodeDeque2 queue = new NodeDeque2();
	/** Bytes waiting in the queue. */
	int queuedBytes;
	/** Where queued packets are gathered for one write. */
	final Buffer3 output = new Buffer3(5000);
	/** The payload of the server packet being read; its cipher decodes the server's opcodes. */
	public final Buffer2 packetBuffer = new Buffer2(65536);
	/** The server packet whose payload is awaited, null between packets. */
	ServerPacket serverPacket;
	/** Whether the next region rebuild is the session's first (it carries the player list). */
	boolean firstRebuild;

	public PacketWriter() {
	}

	/**
	 * Queues a finished packet: its bytes, up to its buffer's position, go out on the next
	 * flush.
	 */
	public void addNode(PacketNode packet, int guard) {
		// The length is taken from the buffer position now, so bytes appended after this call are
		// not sent.
		int length = packet.buffer.position * -1391428115;
		packet.setIndex(length);
		queuedBytes += length;
		queue.linkLast(packet);
	}

	@Override
	public void queuePacket(RSPacketBufferNode packet) {
		addNode((PacketNode) packet, 0);
	}

	/**
	 * The socket, or null while not connected.
	 */
	public SocketStream getStream(int guard) {
		return stream;
	}

	/**
	 * Uses this socket from now on; the queue starts empty.
	 */
	public void setStream(SocketStream socket) {
		// Cleared first so that nothing queued for an earlier socket, or while disconnected,
		// reaches this one.
		clearQueue();
		stream = socket;
		timeout = 0;
		serverPacket = null;
		packetLength = 0;
		firstRebuild = true;
	}

	/**
	 * Writes the queued packets to the socket in order, as many as fit in one write at a time.
	 */
	public void flush(byte guard) throws IOException {
		// With no socket nothing is written, and the queue is kept until setStream or close
		// empties it.
		if (stream == null || queuedBytes <= 0) {
			return;
		}
		while (true) {
			// Each round gathers as many whole packets as fit in the 5000-byte buffer and sends
			// them in one write.
			output.position = 0;
			while (true) {
				PacketNode packet = (PacketNode) queue.pollFirstCursor();
				if (packet == null) {
					break;
				}
				int length = packet.getIndex();
				if (length > output.data.length - output.position * -1391428115) {
					// A packet that does not fit stays queued and starts the next round.
					break;
				}
				System.arraycopy(packet.buffer.data, 0, output.data, output.position * -1391428115, length);
				output.position = (output.position * -1391428115 + length) * -1723242523;
				queuedBytes -= length;
				packet.unlink();
				packet.release();
			}
			int count = output.position * -1391428115;
			if (count == 0) {
				break;
			}
			// If this throws, the gathered packets are already off the queue and timeout is not
			// reset.
			stream.sendBytes(output.data, 0, count);
			if (queuedBytes <= 0) {
				break;
			}
		}
		timeout = 0;
	}

	/**
	 * Drops the socket and everything queued.
	 */
	public void close(byte guard) {
		if (stream != null) {
			stream.reset();
			stream = null;
		}
		clearQueue();
		// Cleared so that a new connection does not continue a half-read server packet.
		packetLength = 0;
		serverPacket = null;
	}

	private void clearQueue() {
		for (PacketNode packet = (PacketNode) queue.pollFirstCursor(); packet != null; packet = (PacketNode) queue.pollFirstCursor()) {
			packet.unlink();
			packet.release();
		}
		queuedBytes = 0;
	}
}
