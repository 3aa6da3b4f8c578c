package unnamed;

import java.util.Iterator;

/**
 * The chat's work in game that no packet or script starts by itself.
 * <p>
 * Each cycle of game state 30 (client.updateGame, after the interfaces' pass): when a chat line
 * arrived since the last pass (MessageCache stamps client.messageCycle with the cycle of every
 * line it stores), the chat listeners (script ops 1406/2406) of the components of the open
 * interfaces are queued, so the chat area's script shows the new lines in the next cycle; and
 * the overhead texts of the players and npcs count down (ActorBase.chatTimer, set when a text
 * arrives; it shows while above 0).
 * <p>
 * The colour of an overhead text follows its colour code (ActorBase.chatColor, the public chat
 * packet's colour prefix): 0-5 fixed colours (yellow, red, green, cyan, purple, white), 6-8
 * flashing between two colours, 9-11 glowing through three, 12 the colour wheel, 13-20 the
 * colours of its pattern (ActorBase.chatIcons, ByteMap.COLORS), one after the other. In the
 * chat area a public line said with a colour prefix keeps the first of its colours
 * (arrivalColour, ChatLine.colour; script op 5003).
 * <p>
 * The server's chat packets: GAME_MESSAGE (a string) is a game message
 * (GameUtils.sendGameMessage); PRIVATE_MESSAGE (the sender's name, a rank byte, then the coded
 * text as CircularArc.readString reads it) is a private line (channel 3) unless the sender is
 * on the ignore list.
 */
final class GameChat {

	/** The channel of private messages received. */
	static final int PRIVATE_CHANNEL = 3;
	static final int[] COLOURS = {0xffff00, 0xff0000, 0x00ff00, 0x00ffff, 0xff00ff, 0xffffff};
	/** The two colours of the flashing codes 6-8. */
	static final int[][] FLASH = {{0xff0000, 0xffff00}, {0x00ffff, 0x0000ff}, {0x00ff00, 0x80ff80}};
	/** The three colours the glowing codes 9-11 pass through. */
	static final int[][] GLOW = {{0xff0000, 0xffff00, 0x00ff00}, {0xff0000, 0xff00ff, 0x0000ff}, {0xffffff, 0x00ff00, 0x00ffff}};

	/** The first cycle whose chat lines the listeners have not been told of. */
	static int unseenCycle;

	private GameChat() {
	}

	/** One cycle of game state 30: the chat listeners (when lines arrived) and the overhead timers. */
	static void update() {
		int cycle = client.cycle * -1387447217;
		int lineCycle = client.messageCycle * -576961607;
		// For example, a pass at cycle 100 sets unseenCycle to 101. Only a line stamped 101 or
		// later starts the next pass.
		if (lineCycle >= unseenCycle) {
			unseenCycle = cycle + 1;
			queueListeners(client.rootInterface * -1089260507);
			for (Iterator iterator = client.interfaceParents.iterator(); iterator.hasNext(); ) {
				queueListeners(((InterfaceNode) iterator.next()).interfaceId * -1605215703);
			}
		}
		for (PlayerEntity player : client.players) {
			countDown(player);
		}
		for (int i = 0; i < client.npcCount * 342022333; ++i) {
			countDown(client.npcs[client.npcIndices[i]]);
		}
	}

	/** Queues the chat listeners of an interface's components (and of their script-made children). */
	static void queueListeners(int group) {
		// -1 means no interface. A group that cannot be loaded yet is skipped in this pass.
		if (group == -1 || !ArchiveFileLoader.sharedCache.loadGroup(group, -436634828)) {
			return;
		}
		queueListeners(ArchiveFileLoader.sharedCache.widgets[group]);
	}

	static void queueListeners(Actor3[] components) {
		for (Actor3 component : components) {
			if (component == null) {
				continue;
			}
			if (component.onChatListener != null) {
				ScriptEvent event = new ScriptEvent();
				event.setSourceChecked(component, 855340103);
				event.setArgumentsChecked(component.onChatListener, (byte) 84);
				EventBus.INSTANCE.dispatch(event);
			}
			if (component.children != null) {
				// Children are walked recursively, so listeners at any depth are queued.
				queueListeners(component.children);
			}
		}
	}

	static void countDown(ActorBase actor) {
		// The timer stops at 0 and never goes below it.
		if (actor != null && actor.chatTimer * 1526300639 > 0) {
			actor.chatTimer -= 861338655;
		}
	}

	/** The colour an actor's overhead text is drawn in now (see the class comment). */
	static int overheadColour(ActorBase actor) {
		int code = actor.chatColor * 92402267;
		int cycle = client.cycle * -1387447217;
		if (code >= 0 && code < COLOURS.length) {
			return COLOURS[code];
		}
		if (code >= 6 && code <= 8) {
			// Each colour shows for 10 cycles (0.2 s at 50 cycles per second), then the two
			// colours swap.
			return FLASH[code - 6][cycle / 10 % 2];
		}
		if (code >= 9 && code <= 11) {
			int[] glow = GLOW[code - 9];
			// One glow lasts 150 cycles, 50 for each leg. For example, step 25 lies halfway
			// between the first and second colour.
			int step = cycle % 150;
			return step < 50 ? mix(glow[0], glow[1], step, 50) : step < 100 ? mix(glow[1], glow[2], step - 50, 50) : mix(glow[2], glow[0], step - 100, 50);
		}
		if (code == 12) {
			// The wheel turns once every 100 cycles. The mask drops the alpha that HSBtoRGB sets.
			return java.awt.Color.HSBtoRGB(cycle % 100 / 100.0F, 1.0F, 1.0F) & 0xffffff;
		}
		if (code >= 13 && code <= 20 && actor.chatIcons != null && actor.chatIcons.length > 0) {
			// Each pattern colour shows for 20 cycles.
			return actor.chatIcons[cycle / 20 % actor.chatIcons.length];
		}
		// Codes outside 0-20, and pattern codes without colours, are drawn yellow.
		return COLOURS[0];
	}

	/**
	 * The colour a public chat line keeps in the chat area: when the line is the overhead text
	 * its sender was just given (GameBuild sets the text and its colour code before it stores the
	 * line), the first colour of that code (the first of a pattern's); -1 otherwise, and for
	 * colour code 0 (no prefix), so the line takes its channel's colour.
	 */
	static int arrivalColour(int type, String sender, String text) {
		// Only the four public chat types can take a kept colour.
		if (type != 1 && type != 2 && type != 90 && type != 91 || sender == null || text == null) {
			return -1;
		}
		for (PlayerEntity player : client.players) {
			// The text is compared trimmed. The sender only has to end with the display name, so a
			// prefixed sender still matches.
			if (player == null || player.username == null || player.chatText == null || !player.chatText.equals(text.trim()) || !sender.endsWith(player.username.getDisplayName((byte) 2))) {
				continue;
			}
			int code = player.chatColor * 92402267;
			if (code <= 0 || code > 20) {
				return -1;
			}
			if (code < COLOURS.length) {
				return COLOURS[code];
			}
			if (code <= 8) {
				return FLASH[code - 6][0];
			}
			if (code <= 11) {
				return GLOW[code - 9][0];
			}
			if (code == 12) {
				// Red is where the wheel starts, since hue 0 is red.
				return 0xff0000;
			}
			return player.chatIcons != null && player.chatIcons.length > 0 ? player.chatIcons[0] : -1;
		}
		return -1;
	}

	/** The colour step parts of the way from one colour to another. */
	static int mix(int from, int to, int step, int parts) {
		// For example, mix(0xff0000, 0xffff00, 25, 50) gives 0xff7f00: red stays 255 and green is
		// 255 * 25 / 50 = 127.
		int red = ((from >> 16 & 255) * (parts - step) + (to >> 16 & 255) * step) / parts;
		int green = ((from >> 8 & 255) * (parts - step) + (to >> 8 & 255) * step) / parts;
		int blue = ((from & 255) * (parts - step) + (to & 255) * step) / parts;
		return red << 16 | green << 8 | blue;
	}

	/** PRIVATE_MESSAGE: a private line from the sender, unless the sender is ignored. */
	static void readPrivateMessage(Buffer2 buffer) {
		String sender = buffer.readString(0);
		int rank = buffer.readUnsignedByte(0);
		// All fields are read before the ignore check, so an ignored message still uses up its
		// bytes.
		String text = Decoder.decode(StringUtils.toSentenceCase(CircularArc.readString(buffer, (byte) 0)));
		if (InterfaceNode.pendingCache.contains(new Username(sender, MapRegions.clientContext), 0)) {
			return;
		}
		// A rank above 0 puts that rank's image tag in front of the sender's name.
		ScriptOpcodes2.invokeCommand(PRIVATE_CHANNEL, rank > 0 ? ImageTag.imageTag(rank, (byte) 0) + sender : sender, text, 0);
	}
}
