/*
 * Keeps chat lines in a fixed 100-slot array with the newest at index 0, sliding older lines down
 * and reusing the oldest ChatLine object once the array is full. The push methods share one
 * algorithm and differ only in parameter names and an optional marker check. removeMessageNode,
 * getLines and the length accessors expose the array to the chat API. Two unrelated static helpers
 * decode a player update block and submit an authenticator code.
 */
package unnamed;

import net.runelite.api.MessageNode;
import net.runelite.rs.api.RSChatChannel;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSMessage;

public class ChatMessageBuffer implements RSChatChannel {

	static ChatLine[] dataEntries;
	/** Hover-marker sprites loaded at start-up; the first is drawn at the hovered point. */
	static Bitmap[] tempChannels;
	/** Height above the ground of the scripted camera's focus; read x330495129. */
	static int sequence;

	ChatLine[] messages;

	int count;

	static final int MAX_MESSAGES = 100;

	static int sharedCounter;

	ChatMessageBuffer() {
		messages = new ChatLine[MAX_MESSAGES];
		count = 0;
	}

	/**
	 * Callers must pass a dummy below -52648590; any other value throws once the shift loop runs,
	 * a line is allocated or the count is raised.
	 */
	ChatLine addMessageAtFront(int id, String name, String text, String channel, int dummy) {
		try {
			ChatLine msg = messages[99];
			int i;
			for (i = count * 1578030201; i > 0; --i) {
				if (dummy >= -52648590) {
					throw new IllegalStateException();
				}
				if (100 == i) {
					if (dummy >= -52648590) {
						throw new IllegalStateException();
					}
				} else {
					messages[i] = messages[i - 1];
				}
			}

			if (null == msg) {
				if (dummy >= -52648590) {
					throw new IllegalStateException();
				}
				msg = new ChatLine(id, name, channel, text);
			} else {
				msg.unlinkAndNotify();
				msg.unlinkFromRing();
				msg.init(id, name, channel, text, (byte) 69);
			}

			this.messages[0] = msg;
			if (count * 1578030201 < 100) {
				if (dummy >= -52648590) {
					throw new IllegalStateException();
				}
				count += 512185801;
			}

			return msg;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dv.aq(").append(')').toString());
		}
	}

	ChatLine pushMessageCapped(int type, String sender, String message,
			String channel) {
		// Slot 99 is read before shifting: it is null until the array fills, and afterwards it
		// holds the oldest line, which is unlinked and reinitialised instead of allocating a new
		// one.
		ChatLine item = this.messages[99];
		int index = count * 1578030201;

		while (index > 0) {
			// With count 100 the index 100 is skipped, so slot 98 overwrites slot 99; with count 3
			// slots 2, 1 and 0 move to 3, 2 and 1, and count becomes 4.
			if (100 != index) {
				this.messages[index] = this.messages[index - 1];
			}
			index += -1;
		}
		if (item == null) {
			item = new ChatLine(type, sender, channel, message);
		} else {
			item.unlinkAndNotify();
			item.unlinkFromRing();
			item.init(type, sender, channel, message, (byte) 69);
		}
		this.messages[0] = item;
		// count stops at 100; it is read by multiplying with 1578030201 and raised by adding
		// 512185801, the pair every size method uses.
		if (count * 1578030201 < 100) {
			count += 512185801;
		}
		return item;
	}

	int getBufferedCount() {
		return count * 1578030201;
	}

	ChatLine addMessage(int msgType, String name, String text, String channel) {
		ChatLine message = messages[99];

		for (int i = count * 1578030201; i > 0; --i) {
			if (MAX_MESSAGES != i) {
				messages[i] = messages[i - 1];
			}
		}

		if (null == message) {
				message = new ChatLine(msgType, name, channel, text);
		} else {
						message.unlinkAndNotify();
						message.unlinkFromRing();
						message.init(msgType, name, channel, text, (byte) 69);
		}

		messages[0] = message;
		if (count * 1578030201 < MAX_MESSAGES) {
			count += 512185801;
		}

		return message;
	}

	/**
	 * Negative indices and indices at or past the count return null rather than reaching empty or
	 * stale slots.
	 */
	ChatLine getMessageAt(int index) {
		if (index < 0) {
			return null;
		} else if (index >= count * 1578030201) {
			return null;
		} else {
			return messages[index];
		}
	}

	ChatLine getMessage(int i, byte dummy) {
		try {
			if (i >= 0) {
				// A non-negative index with a dummy of 3 or more throws; negative indices return
				// null without the check.
				if (dummy >= 3) {
					throw new IllegalStateException();
				} else {
					if (i < 1578030201 * count) {
						return messages[i];
					}
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dv.aw(").append(')').toString());
		}
	}

	int countMessages(byte dummy) {
		try {
			return count * 1578030201;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dv.al(").append(')').toString());
		}
	}

	int size() {
		return count * 1578030201;
	}

	ChatLine pushMessage(int id, String name, String text, String channel) {
		ChatLine metadata = messages[MAX_MESSAGES - 1];
		for (int index = count * 1578030201; index > 0; index -= 1) {
			if (MAX_MESSAGES != index) {
				messages[index] = messages[index - 1];
			}
		}
		if (metadata == null) {
			metadata = new ChatLine(id, name, channel, text);
		} else {
						metadata.unlinkAndNotify();
						metadata.unlinkFromRing();
											metadata.init(id, name, channel, text, (byte) 69);
		}
		messages[0] = metadata;
		if (count * 1578030201 < MAX_MESSAGES) {
			count += 512185801;
		}
		return metadata;
	}

	static final void decodePlayerSync(Buffer2 buffer, int length, int dummy) {
		try {
			// The start position is kept so the bytes consumed can be compared with length at the
			// end.
			int start = -1391428115 * buffer.position;
			PlayerSync.pendingUpdateCount = 0;
			PlayerSync2.readPlayerUpdate(buffer, -1515928282);
			for (int i = 0; i < -2005939831 * PlayerSync.pendingUpdateCount; ++i) {
				if (dummy == -1810594672) {
					throw new IllegalStateException();
				}
				int playerIndex = PlayerSync.pendingUpdateIndices[i];
				PlayerEntity player = client.players[playerIndex];
				int mask = buffer.readUnsignedByte(850277702);
				// further mask bytes follow when the extension bits are set
				if (0 != (mask & 0x10)) {
					if (dummy == -1810594672) {
						return;
					}
					mask += buffer.readUnsignedByte(1313244284) << 8;
				}

				// Example: a first byte of 0x10 and a second of 0x08 give mask 0x810, whose 2048
				// bit is set, so a third byte is added shifted by 16.
				if (0 != (mask & 2048)) {
					if (dummy == -1810594672) {
						throw new IllegalStateException();
					}
					mask += buffer.readUnsignedByte(-404501057) << 16;
				}
				GameBuild.readUpdateMasks(buffer, playerIndex, player, mask, (byte) 97);
			}

			// the block must consume exactly the announced length
			if (-1391428115 * buffer.position - start != length) {
				// The message holds the consumed count and the expected length, and the catch
				// wraps it.
				throw new RuntimeException(-1391428115 * buffer.position - start + " " + length);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dv.aw(").append(')').toString());
		}

	}

	ChatLine insertMessage(int id, String name, String text, String channel) {
		ChatLine entry = messages[99];
		for (int index = count * 1578030201; index > 0; index -= 1) {
			if (100 != index) {
				messages[index] = messages[index - 1];
			}
		}
		if (entry == null) {
			entry = new ChatLine(id, name, channel, text);
		} else {
			entry.unlinkAndNotify();
			entry.unlinkFromRing();
			entry.init(id, name, channel, text, (byte) 69);
		}
		messages[0] = entry;
		if (count * 1578030201 < 100) {
			count += 512185801;
		}
		return entry;
	}

	static void submitPin(int i) {
		try {
			// Trimming first means surrounding spaces do not count toward the six characters
			// required.
			InputState2.authenticatorCode = InputState2.authenticatorCode.trim();
			if (6 != InputState2.authenticatorCode.length()) {
					UrlConnector.setClientInfo(ChatStrings.invalidCodeLine1, ChatStrings.invalidCodeLine2, ChatStrings.invalidCodeLine3, (byte) -120);
			} else {
							// A six-character code with a non-digit makes parseInt throw, which is
							// wrapped and rethrown; a valid one is stored scaled by -626306755
							// before the input is cleared and state 20 is set.
							LoginMessages.pendingCount = -626306755 * Integer.parseInt(InputState2.authenticatorCode);
							InputState2.authenticatorCode = "";
							ScriptEvent.setFullscreenState(true, (byte) -80);
							UrlConnector.setClientInfo(ChatStrings.codeAcceptedLine1, ChatStrings.codeAcceptedLine2, ChatStrings.codeAcceptedLine3, (byte) -81);
							ClientState.setState(20, -1287907071);
				}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("dv.ak(").append(')').toString());
		}
	}

	public void removeMessageNode(MessageNode node) {
		RSMessage[] lines = getLines();
		int length = getLength();
		// Lines are matched by identity; a node not found leaves the buffer untouched.
		int index = -1;
		for (int i = 0; i < length; i++) {
			if (lines[i] == node) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			return;
		}
		// shift the following lines up over the removed one
		for (int i = index; i < length - 1; i++) {
			lines[i] = lines[i + 1];
		}
		// Example: with length 3 and index 0, slots 1 and 2 move to 0 and 1, slot 2 is cleared and
		// length becomes 2; the node is then unlinked from both of its lists.
		lines[length - 1] = null;
		setLength(length - 1);
		RSDualNode dualNode = (RSDualNode) node;
		dualNode.unlink();
		dualNode.unlinkDual();
	}

	@Override
	public RSMessage[] getLines() {
		return messages;
	}

	public int getLength() {
		return getBufferedCount();
	}

	public void setLength(int length) {
		// Uses the same constant that push increments add, so getLength reads it through
		// getBufferedCount.
		count = 512185801 * length;
	}

}
