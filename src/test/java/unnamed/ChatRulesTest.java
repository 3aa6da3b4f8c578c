package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.ChatCodec;
import standin.ChatPackets;

/**
 * The rules the chat rests on, headless and without a server: the chat text codec against the
 * server's side (the client's HuffmanCodec with the table the cache carries), the public chat
 * packet's prefixes as LoginScreenType.encodeLoginPacket writes them and the server reads them,
 * the chat ops on the message store (newest first, older by id, a line's fields, the colour a
 * public line keeps, unknown ids) and a blank line sending nothing.
 */
class ChatRulesTest {

	@BeforeAll
	static void codec() {
		// Every test here writes or reads chat text through this shared codec, so it is set once
		// before any of them.
		StringUtils.defaultSettings = new HuffmanCodec(ChatCodec.codeLengths());
	}

	@Test
	void codecAgreesWithTheServerBothWays() {
		String text = "Hello there, world! 42 \u00e9\u20ac";
		Buffer2 out = new Buffer2(100);
		TaskScheduler.writeCp1252String(out, text, (short) -13331);
		// The server's reader stores in used[0] how many bytes it consumed.
		int[] used = new int[1];
		assertEquals(text, ChatCodec.standard().readSmartCounted(out.data, 0, used));
		// The server must consume every byte the client wrote, or its next read would start inside
		// the text.
		assertEquals(out.position * -1391428115, used[0], "the server read all the client wrote");
		// The other direction: the server's encoding with its short count, read by the client's
		// reader.
		Buffer3 in = new Buffer3(ChatCodec.standard().withShortCount(text));
		assertEquals(text, CircularArc.readString(in, (byte) 0));
		// a code cut short is no text: the reader's fallback, not an exception
		assertEquals("Cabbage", CircularArc.readString(new Buffer3(new byte[] {0, 40, 1}), (byte) 0));
	}

	/** The line as the client's public chat packet carries it, read back by the server. */
	static ChatPackets.PublicChat sent(String line) {
		// The line goes through the client's own packet encoder, so the prefixes are parsed as in
		// play.
		PacketNode packet = LoginScreenType.encodeLoginPacket(0, line, ChatType2.first, 0, 0);
		int end = packet.buffer.position * -1391428115;
		assertEquals(PacketType.CHAT_MESSAGE.id * 688647347, packet.buffer.data[0] & 255, "the opcode");
		// The size excludes the opcode and the size byte itself: a packet ending at 12 carries
		// size 10.
		assertEquals(end - 2, packet.buffer.data[1] & 255, "the size byte counts what follows it");
		// The server reads the body that follows the opcode and size bytes.
		return ChatPackets.read(Arrays.copyOfRange(packet.buffer.data, 2, end));
	}

	@Test
	void prefixesGiveColourEffectAndPattern() {
		ChatPackets.PublicChat chat = sent("crimson:Hello");
		assertEquals(1, chat.colour);
		assertEquals(0, chat.effect);
		assertEquals("Hello", chat.text);
		chat = sent("LIME:slide:Hi There");
		assertEquals(2, chat.colour, "prefixes match in any case");
		assertEquals(2, chat.effect);
		assertEquals("Hi There", chat.text, "the text keeps its case");
		chat = sent("slide:lime:x");
		assertEquals(0, chat.colour, "a colour prefix after the effect is text");
		assertEquals(2, chat.effect);
		assertEquals("lime:x", chat.text);
		chat = sent("pattern1f0:hey");
		// Each character of "1f0" is one hex digit, giving the pattern {1, 15, 0}. Three digits
		// give colour 12 + 3 = 15.
		assertEquals(15, chat.colour, "12 + the pattern's length");
		assertArrayEquals(new byte[] {1, 15, 0}, chat.pattern);
		assertEquals("hey", chat.text);
		// The cases are no digits, nine digits, a non-hex character and no closing colon.
		for (String bad : new String[] {"pattern:hey", "pattern123456789:hey", "pattern1!:hey", "pattern12"}) {
			chat = sent(bad);
			assertEquals(0, chat.colour, bad);
			assertEquals(bad, chat.text, "a pattern that does not parse stays in the text");
		}
	}

	static int op(int opcode) {
		// Every op run here must answer 1. The opcode is returned so a call reads as the op it
		// runs.
		assertEquals(1, OpcodeExecutor.runScriptOp(opcode, null, false, (byte) 0));
		return opcode;
	}

	@Test
	void chatOpsWalkTheStoreNewestFirst() {
		// Emptying the store keeps lines from other tests from coming first.
		MessageCache.clearMessages();
		op(5000);
		assertEquals(-1, ScriptStack.popInt(), "no line yet");
		MessageCache.putMessagePrivate(30, "", "first", null);
		MessageCache.putMessagePrivate(GameChat.PRIVATE_CHANNEL, "Alba", "second", null);
		// a public line the player said with the lime prefix keeps its colour
		PlayerEntity player = new PlayerEntity();
		player.username = new Username("player");
		player.chatText = "third";
		// Colour 2 is the one the lime prefix gives.
		player.chatColor = 2 * 1648750035;
		// Slot 5 is cleared again at the end of the test.
		client.players[5] = player;
		MessageCache.putMessagePrivate(2, "player", "third", null);

		op(5000);
		int third = ScriptStack.popInt();
		// Op 5001 takes an id from the stack and pushes the id of the line before it. Each id is
		// pushed back to serve as its argument.
		ScriptStack.pushInt(third);
		op(5001);
		int second = ScriptStack.popInt();
		ScriptStack.pushInt(second);
		op(5001);
		int first = ScriptStack.popInt();
		ScriptStack.pushInt(first);
		op(5001);
		assertEquals(-1, ScriptStack.popInt(), "nothing before the oldest");

		ScriptStack.pushInt(second);
		op(5002);
		assertEquals("second", ScriptStack.popString());
		// Op 5002's fields come off in reverse: text, prefix, name, an int this test skips, then
		// the channel.
		assertEquals("", ScriptStack.popString(), "no prefix");
		assertEquals("Alba", ScriptStack.popString());
		ScriptStack.popInt();
		assertEquals(GameChat.PRIVATE_CHANNEL, ScriptStack.popInt());
		// No line has this id. The op still pushes every field: empty strings and -1.
		ScriptStack.pushInt(12345);
		op(5002);
		assertEquals("", ScriptStack.popString());
		ScriptStack.popString();
		ScriptStack.popString();
		assertEquals(-1, ScriptStack.popInt());
		assertEquals(-1, ScriptStack.popInt(), "an unknown id");

		ScriptStack.pushInt(third);
		// This is the colour op 5003 falls back on when the line has none of its own.
		ScriptStack.pushInt(0x90c0ff);
		op(5003);
		// Lime is 0x00ff00, written without leading zeros.
		assertEquals("<col=ff00>", ScriptStack.popString(), "the lime line's own colour");
		ScriptStack.pushInt(first);
		ScriptStack.pushInt(0x90c0ff);
		op(5003);
		assertEquals("<col=90c0ff>", ScriptStack.popString(), "no colour of its own: the one given");
		client.players[5] = null;
	}

	@Test
	void blankLineSendsNothing() {
		int before = client.packetWriter.queuedBytes;
		ScriptStack.pushInt(0);
		// A line of only spaces counts as blank.
		ScriptStack.pushString("   ");
		op(5004);
		assertEquals(before, client.packetWriter.queuedBytes);
		ScriptStack.pushInt(0);
		ScriptStack.pushString("hi");
		op(5004);
		assertEquals(true, client.packetWriter.queuedBytes > before, "a line is queued");
	}
}
