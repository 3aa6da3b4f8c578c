package unnamed;

/**
 * Script ops 4300-5099. The chat ops, on the message store (MessageCache: every line of every
 * channel by id, newest first in its list) and the public chat packet:
 * <ul>
 * <li>5000: push the id of the newest chat line, -1 when there is none;</li>
 * <li>5001: pop a line id, push the id of the line that came before it, -1 for the oldest or an
 * unknown id;</li>
 * <li>5002: pop a line id, push its channel type and the cycle it arrived on, then its sender,
 * prefix and text (strings); an unknown id gives -1, -1, "", "", "";</li>
 * <li>5003: pop a line id and a colour (RGB), push the colour tag of the line's own colour (a
 * public line said with a colour prefix keeps the prefix's colour: ChatLine.colour), else of the
 * colour popped;</li>
 * <li>5004: pop a text and a chat type (0 public), send the text as a public chat line with its
 * colour and effect prefixes (LoginScreenType.encodeLoginPacket); a blank text sends nothing.</li>
 * </ul>
 * Any other op of the range is unknown: the handler answers 2 and the interpreter stops the
 * script with its error report.
 */
public class OpcodeExecutor {

	OpcodeExecutor() {
	}

	/** Returns 1 when the op was handled, 2 when it is not an op of this client; the guard is unused. */
	static int runScriptOp(int opcode, ScriptContext context, boolean flag, byte guard) {
		if (opcode == 5000) {
			LinkedDualNode newest = MessageCache.messageList.sentinel.next2;
			// The list is circular, so a sentinel that follows itself means no lines; the id is
			// kept encoded and multiplied back before the push.
			ScriptStack.pushInt(newest == MessageCache.messageList.sentinel ? -1 : ((ChatLine) newest).messageId * 1514907991);
			return 1;
		}
		if (opcode == 5001) {
			ScriptStack.pushInt(MessageCache.getMessageNodeType(ScriptStack.popInt()));
			return 1;
		}
		if (opcode == 5002) {
			ChatLine line = MessageCache.getMessageNode(ScriptStack.popInt());
			// Five values are always pushed, two ints then three strings, so scripts pop the same
			// shape for known and unknown ids.
			ScriptStack.pushInt(line == null ? -1 : line.type);
			ScriptStack.pushInt(line == null ? -1 : line.cycle);
			ScriptStack.pushString(line == null || line.sender == null ? "" : line.sender);
			ScriptStack.pushString(line == null || line.prefix == null ? "" : line.prefix);
			ScriptStack.pushString(line == null || line.text == null ? "" : line.text);
			return 1;
		}
		if (opcode == 5003) {
			// The colour is on top, so it pops before the line id beneath it.
			int colour = ScriptStack.popInt();
			ChatLine line = MessageCache.getMessageNode(ScriptStack.popInt());
			// A line colour of -1 means the line has no colour of its own.
			ScriptStack.pushString(TextMarkup.colorTag(line != null && line.colour != -1 ? line.colour : colour));
			return 1;
		}
		if (opcode == 5004) {
			String text = ScriptStack.popString();
			int type = ScriptStack.popInt();
			// Both values are popped even when nothing is sent; a text of only spaces counts as
			// blank.
			if (!text.trim().isEmpty()) {
				PacketNode packet = LoginScreenType.encodeLoginPacket(type, text, CameraPitchHolder.current, 0, 0);
				// Only queued here; the packet reaches the socket at the next PacketWriter.flush.
				client.packetWriter.addNode(packet, 1928263773);
			}
			return 1;
		}
		return 2;
	}
}
