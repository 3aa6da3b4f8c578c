/*
 * Defines a fixed set of login screen entries, each keeping a label and a scaled code, with
 * several getters and toString all returning the label. It also holds encodeLoginPacket, which
 * turns a chat message into a CHAT_MESSAGE packet. That method strips up to two recognised leading
 * prefixes from the text and turns them into effect bytes. It then writes those bytes, the
 * remaining text and an optional trailing byte, and ends with a length value.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginScreenType implements RSLoginType {

	public String getTitle() {
		return this.label;
	}

	final String label;

	static final LoginScreenType TYPE_SUSPENDED = new LoginScreenType(3, 7, "", "");
	static final LoginScreenType FIRST_TIME = new LoginScreenType(0, 2, "", "");
	public static final LoginScreenType DEFAULT = new LoginScreenType(4, 0, "", "");
	static final LoginScreenType REGISTER = new LoginScreenType(8, 6, "", "");
	static final LoginScreenType TYPE_RECOVERY = new LoginScreenType(6, 3, "", "");
	static final LoginScreenType PASSWORD_RESET = new LoginScreenType(7, 4, "", "");
	public String getLabel() {
		return this.label;
	}

	/**
	 * Holds the code argument multiplied by -1732462381; nothing in this class reads it back.
	 */
	final int loginCode;

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "te.toString(" + ')');
		}
	}

	static final LoginScreenType RETURNING = new LoginScreenType(2, 1, "", "");

	static final LoginScreenType SECURITY = new LoginScreenType(5, 5, "", "");

	/**
	 * Declared after every constant its array names, so static initialisation has already built
	 * them. Moving this line above any of them would put null in the array. Both constructors
	 * ignore the flag and the array.
	 */
	public static final LoginScreenType UNKNOWN = new LoginScreenType(1, -1, "", "", true, new LoginScreenType[]{DEFAULT, RETURNING, FIRST_TIME, PASSWORD_RESET, TYPE_RECOVERY});

	/**
	 * index and name are not stored.
	 */
	LoginScreenType(int code, int index, String name, String label) {
		this.loginCode = code * -1732462381;
		this.label = label;
	}

	public String getDisplayName() {
		return this.label;
	}

	/**
	 * Many branches throw IllegalStateException when check equals -1391428115, so callers must
	 * pass another value. A RuntimeException is rethrown through SpotAnimation.wrapException with
	 * a tag string.
	 */
	public static PacketNode encodeLoginPacket(int chatMode, String message, ChatType2 chatType, int extraValue, int check) {
		try {
			PacketNode packet = PackedFlagStack.createPacket(PacketType.CHAT_MESSAGE, client.packetWriter.cipher, (short) -5036);
			packet.buffer.writeByte(0, (byte) 8);
			// Taken after the leading 0 byte, so the span measured at the end covers everything
			// from chatMode onward.
			int startOffset = -1391428115 * packet.buffer.position;
			packet.buffer.writeByte(chatMode, (byte) 2);
			int primaryEffect = 0;
			// Prefixes are matched on this lowered copy but cut from the original message, so the
			// sent text keeps its case. The first prefix that matches wins, so the order of the
			// tests matters if one prefix begins with another.
			String lowerMessage = message.toLowerCase();
			byte[] patternBytes = null;
			if (lowerMessage.startsWith(Strings.primaryEffectPrefix0)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 0;
				message = message.substring(Strings.primaryEffectPrefix0.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix1)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 1;
				message = message.substring(Strings.primaryEffectPrefix1.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix2)) {
				primaryEffect = 2;
				message = message.substring(Strings.primaryEffectPrefix2.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix3)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 3;
				message = message.substring(Strings.primaryEffectPrefix3.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix4)) {
				primaryEffect = 4;
				message = message.substring(Strings.primaryEffectPrefix4.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix5)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 5;
				message = message.substring(Strings.primaryEffectPrefix5.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix6)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 6;
				message = message.substring(Strings.primaryEffectPrefix6.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix7)) {
				primaryEffect = 7;
				message = message.substring(Strings.primaryEffectPrefix7.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix8)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 8;
				message = message.substring(Strings.primaryEffectPrefix8.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix9)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 9;
				message = message.substring(Strings.primaryEffectPrefix9.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix10)) {
				primaryEffect = 10;
				message = message.substring(Strings.primaryEffectPrefix10.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix11)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 11;
				message = message.substring(Strings.primaryEffectPrefix11.length());
			} else if (lowerMessage.startsWith(Strings.primaryEffectPrefix12)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				primaryEffect = 12;
				message = message.substring(Strings.primaryEffectPrefix12.length());
			} else if (lowerMessage.startsWith(Strings.primaryPatternPrefix)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				// Digits map to 0-9 (ch - 48) and letters map to 10-35 (ch - 87; 'a', which is 97,
				// gives 10). Example: the prefix followed by "1a:" gives bytes {1, 10}. That sets
				// primaryEffect to 12 + 2 = 14 and cuts the prefix length + 2 + 1 characters, so
				// the colon goes too.
				int digitBase = 48;
				int letterBase = 87;
				int prefixLength = Strings.primaryPatternPrefix.length();
				int count = 0;
				byte[] parsed = new byte[8];

				// reads up to 8 base-36 digits after the prefix, terminated by ':'
				while (true) {
					// Running off the end of the text before a ':' rejects the pattern.
					if(prefixLength + count >= lowerMessage.length()) {
						if (check == -1391428115) {
							throw new IllegalStateException();
						}

						patternBytes = null;
						break;
					}

					char ch = lowerMessage.charAt(count + prefixLength);
					if (':' == ch) {
						if (check == -1391428115) {
							throw new IllegalStateException();
						}

						// A colon right after the prefix yields no digits, so the pattern is
						// rejected.
						if (count == 0) {
							if (check == -1391428115) {
								throw new IllegalStateException();
							}

							patternBytes = null;
						} else {
							byte[] trimmed = new byte[count];
							System.arraycopy(parsed, 0, trimmed, 0, count);
							patternBytes = trimmed;
						}
						break;
					}

					// Tested after the colon test, so exactly 8 digits followed by ':' are
					// accepted, while a ninth character that is not ':' rejects the pattern.
					if (parsed.length == count) {
						if (check == -1391428115) {
							throw new IllegalStateException();
						}

						patternBytes = null;
						break;
					}

					char value;
					if (ch >= '0') {
						if (check == -1391428115) {
							throw new IllegalStateException();
						}

						if (ch <= '9') {
							if (check == -1391428115) {
								throw new IllegalStateException();
							}

							value = (char) (ch - 48);
							parsed[count++] = (byte) value;
							continue;
						}
					}

					// Anything below '0', or between '9' and 'a', arrives here and rejects the
					// pattern.
					if (ch < 'a') {
						patternBytes = null;
						break;
					}

					if (check == -1391428115) {
						throw new IllegalStateException();
					}

					if (ch > 'z') {
						patternBytes = null;
						break;
					}

					if (check == -1391428115) {
						throw new IllegalStateException();
					}

					value = (char) (ch - 87);
					parsed[count++] = (byte) value;
				}

				// On rejection, primaryEffect stays 0 and the message still begins with the prefix
				// text.
				if (null != patternBytes) {
					primaryEffect = 12 + patternBytes.length;
					message = message.substring(Strings.primaryPatternPrefix.length() + patternBytes.length + 1);
				}
			}

			// Tested on the text left after any primary prefix, so both prefixes can be used,
			// primary first then secondary.
			String lowerRemaining = message.toLowerCase();
			int secondaryEffect = 0;
			if (lowerRemaining.startsWith(Strings.secondaryEffectPrefix1)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				secondaryEffect = 1;
				message = message.substring(Strings.secondaryEffectPrefix1.length());
			} else if (lowerRemaining.startsWith(Strings.secondaryEffectPrefix2)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				secondaryEffect = 2;
				message = message.substring(Strings.secondaryEffectPrefix2.length());
			} else if (lowerRemaining.startsWith(Strings.secondaryEffectPrefix3)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				secondaryEffect = 3;
				message = message.substring(Strings.secondaryEffectPrefix3.length());
			} else if (lowerRemaining.startsWith(Strings.secondaryEffectPrefix4)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				secondaryEffect = 4;
				message = message.substring(Strings.secondaryEffectPrefix4.length());
			} else if (lowerRemaining.startsWith(Strings.secondaryEffectPrefix5)) {
				secondaryEffect = 5;
				message = message.substring(Strings.secondaryEffectPrefix5.length());
			}

			// Wire order: chatMode, primaryEffect, secondaryEffect, the pattern bytes if any, the
			// text, then extraValue when it applies.
			packet.buffer.writeByte(primaryEffect, (byte) 69);
			packet.buffer.writeByte(secondaryEffect, (byte) 8);
			if (null != patternBytes) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				int index = 0;

				while (true) {
					if (index >= patternBytes.length) {
						break;
					}

					if (check == -1391428115) {
						throw new IllegalStateException();
					}

					packet.buffer.writeByte(patternBytes[index], (byte) 110);
					++index;
				}
			}

			TaskScheduler.writeCp1252String(packet.buffer, message, (short) -13331);
			// extraValue is appended only for the chat mode equal to StateEnum.THREE's id; for any
			// other mode it is dropped.
			if (chatMode == StateEnum.THREE.getId(859502663)) {
				if (check == -1391428115) {
					throw new IllegalStateException();
				}

				packet.buffer.writeByte(extraValue, (byte) 25);
			}

			// Passes the difference between the current and the starting buffer positions, both
			// read through the same factor, to writeLengthByte.
			packet.buffer.writeLengthByte(-1391428115 * packet.buffer.position - startOffset, 1754226121);
			return packet;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "te.aq(" + ')');
		}
	}

	/**
	 * Keeps only label and the scaled code, like the four-argument constructor; flag and types are
	 * not stored.
	 */
	LoginScreenType(int code, int index, String name, String label, boolean flag, LoginScreenType[] types) {
		this.loginCode = -1732462381 * code;
		this.label = label;
	}

}
