/*
 * Static helpers for the game client: recomputing an actor's width and height from its size modes
 * and queuing a ScriptEvent when they change, sending a player-option packet for the first nearby
 * player whose name matches, posting a message through ScriptOpcodes2, and a millisecond clock
 * that does not run backwards. The static methods and call() catch RuntimeException and rethrow it
 * through SpotAnimation.wrapException with a short tag string. A guard argument that differs from
 * the value each method checks makes it throw IllegalStateException or return early at the marked
 * steps.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

import net.runelite.rs.api.RSSecureRandomCallable;

public class GameUtils implements Callable, RSSecureRandomCallable {

	public static final int LOWER_A_CODE = 97;
	// 3 * 365 * 24 * 60 * 60
	public static final long THREE_YEARS_SECONDS = 94608000L;
	public static final int FOUR = 4;
	
	/**
	 * Width is resolved first from widthMode (0 = rawWidth, 1 = mapX minus rawWidth, 2 = rawWidth
	 * scaled by mapX in 1/16384 steps), then height the same way from heightMode and mapY. Mode 4
	 * is handled last, so it can use the other size just computed.
	 */
	static void applyMovementStep(Actor3 actor, int mapX, int mapY, boolean hasDestination, int guard) {
		try {
			// The prior width and height are kept so the closing event is queued only when the
			// recomputed size differs.
			int oldX = actor.width * 671919047;
			int oldY = -119051865 * actor.height;
			if(-62312661 * actor.widthMode == 0) {
				actor.width = 1337028205 * actor.rawWidth;
			} else if(actor.widthMode * -62312661 == 1) {
				actor.width = 7972343 * (mapX - actor.rawWidth * -1395939909);
			} else if(-62312661 * actor.widthMode == 2) {
				if(guard != -2090331591)
					throw new IllegalStateException();
				// Example: rawWidth 8192 and mapX 512 give 8192 * 512 >> 14 = 256.
				actor.width = 7972343 * (-1395939909 * actor.rawWidth * mapX >> 14);
			}
			if(0 == actor.heightMode * -1667328247) {
				actor.height = 1208424125 * actor.rawHeight;
			} else if(1 == actor.heightMode * -1667328247) {
				if(guard != -2090331591)
					return;
				actor.height = (mapY - actor.rawHeight * -2122425781) * 1546300951;
			} else if(2 == -1667328247 * actor.heightMode) {
				if(guard != -2090331591)
					throw new IllegalStateException();
				actor.height = (mapY * (actor.rawHeight * -2122425781) >> 14) * 1546300951;
			}
			if(4 == actor.widthMode * -62312661) {
				if(guard != -2090331591)
					return;
				// Width is taken from height times speedX / speedY; a speedY of zero throws
				// ArithmeticException, which the catch wraps.
				actor.width = 7972343 * (actor.speedX * 261788723 * (-119051865 * actor.height) / (actor.speedY * -839282761));
			}
			if(4 == -1667328247 * actor.heightMode) {
				if(guard != -2090331591)
					return;
				// This uses the width set above, including one just set by the mode 4 width step.
				actor.height = actor.speedY * -839282761 * (actor.width * 671919047) / (actor.speedX * 261788723) * 1546300951;
			}
			if(679311073 * actor.contentType == 1337) {
				if(guard != -2090331591)
					throw new IllegalStateException();
				client.selectedActor = actor;
			}
			if(977562029 * actor.type == 12) {
				// Actors of type 12 pass their new width and height to their text field's pointer
				// position.
				actor.getTextField(-1790022750).setPointerPosition(actor.width * 671919047, actor.height * -119051865, (byte) 4);
			}
			if(hasDestination) {
				if(guard != -2090331591)
					throw new IllegalStateException();
				if(null != actor.destination) {
					if(guard != -2090331591)
						throw new IllegalStateException();
					// only queue an event when the position actually changed
					if(oldX == 671919047 * actor.width) {
						if(oldY == -119051865 * actor.height)
							return;
						if(guard != -2090331591)
							throw new IllegalStateException();
					}
					// The event holds the actor as source and its destination as arguments, and is
					// appended at the tail of client.eventQueue.
					ScriptEvent event = new ScriptEvent();
					event.source = actor;
					event.arguments = actor.destination;
					client.eventQueue.linkLast(event);
				}
			}
		} catch(RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dk.lt(" + ')');
		}
	}

	GameUtils() {
	}

	public Object createRandom() {
		SecureRandom securealgoritmalalgo = new SecureRandom();
		// Drawing and discarding one int makes any self-seeding the generator does happen here,
		// before the object is handed out.
		securealgoritmalalgo.nextInt();
		return securealgoritmalalgo;
	}

	public Object createRandomAlt() {
		SecureRandom securealgoritmalalgo = new SecureRandom();
		securealgoritmalalgo.nextInt();
		return securealgoritmalalgo;
	}

	@Override
	public Object call() {
		try {
			SecureRandom securealgoritmalalgo = new SecureRandom();
			securealgoritmalalgo.nextInt();
			return securealgoritmalalgo;
		} catch(RuntimeException runtimeexception) {
			throw SpotAnimation.wrapException(runtimeexception, "dk.call(" + ')');
		}
	}

	public Object createRandomAltB() {
		SecureRandom securealgoritmalalgo = new SecureRandom();
		securealgoritmalalgo.nextInt();
		return securealgoritmalalgo;
	}

	/**
	 * Scans the local player indices, skipping null slots, the local player and players without a
	 * username, and acts on the first whose Username equals one built from playerName. The option
	 * index picks the packet; indices other than 1, 4, 6 and 7 send nothing but still count as a
	 * match.
	 */
	static void sendPlayerOption(int optionIndex, String playerName, int guard) {
		try {
			int count = PlayerSync.localPlayerCount * -880622585;
			int[] indices = PlayerSync.localPlayerIndices;
			int matchFound = 0;
			// Names are compared with Username.equals against this value, not as raw strings.
			Username nameFilter = new Username(playerName, MapRegions.clientContext);
			for(int slot = 0; slot < count; slot++) {
				if(guard == 800456437)
					throw new IllegalStateException();
				PlayerEntity player = client.players[indices[slot]];
				if(null != player) {
					if(guard == 800456437)
						throw new IllegalStateException();
					if(player != Client2.localPlayer) {
						if(guard == 800456437)
							throw new IllegalStateException();
						if(null != player.username) {
							if(guard == 800456437)
								throw new IllegalStateException();
							if(player.username.equals(nameFilter)) {
								if(guard == 800456437)
									throw new IllegalStateException();
								if(optionIndex == 1) {
									if(guard == 800456437)
										return;
									PacketNode packet = PackedFlagStack.createPacket(
											PacketType.PLAYER_OPTION_1, client.packetWriter.cipher, (short) 3439);
									// Each option writes a zero field first and then the player's
									// index, with a width and encoding that differ per packet
									// type.
									packet.buffer.writeByte(0, (byte) 80);
									packet.buffer.writeInt(indices[slot], -270459140);
									client.packetWriter.addNode(packet, 1984368663);
								} else if(4 == optionIndex) {
									if(guard == 800456437)
										throw new IllegalStateException();
									PacketNode packet = PackedFlagStack.createPacket(
											PacketType.PLAYER_OPTION_4, client.packetWriter.cipher, (short) 24095);
									packet.buffer.writeByteAlt(0, (byte) -128);
									packet.buffer.writeShort(indices[slot], (short) 25517);
									client.packetWriter.addNode(packet, 2147293468);
								} else if(optionIndex == 6) {
									PacketNode packet = PackedFlagStack.createPacket(
											PacketType.PLAYER_OPTION_6, client.packetWriter.cipher, (short) -15523);
									packet.buffer.writeShort(0, (short) 25495);
									packet.buffer.writeInt(indices[slot], -265287928);
									client.packetWriter.addNode(packet, 2038744592);
								} else if(optionIndex == 7) {
									if(guard == 800456437)
										throw new IllegalStateException();
									PacketNode packet = PackedFlagStack.createPacket(
											PacketType.PLAYER_OPTION_7, client.packetWriter.cipher, (short) -3404);
									packet.buffer.writeShort(0, (short) 12155);
									packet.buffer.writeShortAlt(indices[slot], -2014932929);
									client.packetWriter.addNode(packet, 1916943532);
								}
								// Setting the flag and breaking makes only the first matching
								// player receive a packet and suppresses the not-found message.
								matchFound = 1;
								break;
							}
						}
					}
				}
			}
			if(matchFound == 0) {
				if(guard == 800456437)
					throw new IllegalStateException();
				// With no match, command 4 runs with the not-found prefix joined to the requested
				// name.
				ScriptOpcodes2.invokeCommand(4, "", Strings.notFoundPrefix + playerName, -154638066);
			}
		} catch(RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dk.lr(" + ')');
		}
	}

	static final void sendGameMessage(String message, byte guard) {
		try {
			ScriptOpcodes2.invokeCommand(30, "", message, 1240354759);
		} catch(RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dk.ao(" + ')');
		}
	}

	// accumulates backwards clock jumps so the returned time never decreases
	public static final synchronized long getSyncedTimeMillis(int stuff) {
		// The method is synchronized, so concurrent callers read and update lastSystemTime and
		// driftOffset together.
		try {
			long currentTime = System.currentTimeMillis();
			// Example: last reading 10000 and now 9000 add 1000 to the drift and return 10000; a
			// later reading of 9500 is not below 9000 and returns 10500.
			if(currentTime < CameraOffsetY.lastSystemTime * 4265980981988299735L)
				CameraOffsetY.driftOffset += (4265980981988299735L * CameraOffsetY.lastSystemTime - currentTime)
						* -3239108410762399791L;
			// The last reading is updated on every call, so a further backward jump is measured
			// from this lower value.
			CameraOffsetY.lastSystemTime = -911911182328950809L * currentTime;
			return currentTime + -862621412235294415L * CameraOffsetY.driftOffset;
		} catch (RuntimeException runtime) {
			throw SpotAnimation.wrapException(runtime, "dk.aq(" + ')');
		}
	}

	public Object createRandomAltC() {
		SecureRandom securealgoritmalalgo = new SecureRandom();
		securealgoritmalalgo.nextInt();
		return securealgoritmalalgo;
	}
}
