package unnamed;

/**
 * Sends the request that gives a friend a rank in the player's own friends chat.
 */
public class ActionLogger {
	ActionLogger() {
	}

	/**
	 * The packet holds a length byte, the rank byte and the friend's name.
	 */
	static void log(String name, int rank, int guard) {
		PacketNode packet = PackedFlagStack.createPacket(PacketType.FRIEND_SETRANK, client.packetWriter.cipher, (short) -24849);
		// The length byte is one more than BaseRecord.stringLength of the name; it must stay in
		// step with what writeString puts after it.
		packet.buffer.writeByte(BaseRecord.stringLength(name, (byte) 0) + 1, (byte) 13);
		packet.buffer.writeByte(rank, (byte) 13);
		packet.buffer.writeString(name, -2106311481);
		client.packetWriter.addNode(packet, 1928263773);
	}
}
