/*
 * Checks whether a clicked interface component option may run and, if so, queues one
 * button-operation packet for it. sendMenuOption is the only method: it looks up the component,
 * raises a script event for its op listener, lets a content-type handler veto the action, then
 * tests the component's click mask. Only when all of these pass does the option number choose
 * which of ten packet types is built and added to the shared packet writer. The class cannot be
 * instantiated, so it is used only through its static members.
 */
package unnamed;

public class MenuActionSender extends LinkedDualNode
{
	/**
	 * Shared cache constructed with 64, created once when the class loads.
	 */
	public static LruCache cache = new LruCache(64);

	static final int MENU_SLOTS = 4;

	static final int MAGIC_KEY = 19136995;

	/**
	 * Throwing here means no instance can ever be made; everything in the class is static.
	 */
	MenuActionSender() throws Throwable
	{
		throw new Error();
	}

	/**
	 * The option number clazz must be 1 to 10 to send anything; other values pass every check and
	 * then send nothing. The flag b must be 0 for any work to happen: a nonzero b returns early or
	 * throws, depending on the branch.
	 */
	static void sendMenuOption(int clazz, int child, int id, int param, String option, byte b)
	{
		try {
			// If no component exists for child and id, the method returns quietly and nothing is
			// sent.
			Actor3 component = ArchiveFileLoader.sharedCache.getChildComponent(child, id, 820531032);
			if(component == null) {
				if(b != 0) {
					throw new IllegalStateException();
				}

				return;
			}

			boolean allowed = true;
			// The listener script event is raised before any veto, so it fires even when the later
			// checks block the packet. It never changes allowed.
			if(null != component.onOpListener) {
				if(b != 0) {
					return;
				}

				ScriptEvent event = new ScriptEvent();
				event.source = component;
				// The stored op is clazz times a fixed constant, not clazz itself.
				event.op = clazz * 987399381;
				event.opbase = option;
				event.arguments = component.onOpListener;
				EnumRegistry.preloadAll(event, 315129267);
			}

			// The content type is multiplied by a constant before the sign test. Only a positive
			// result hands the decision to the sound command handler, whose boolean becomes
			// allowed.
			if(679311073 * component.contentType > 0) {
				if(b != 0) {
					return;
				}

				allowed = SoundSystem.processSoundCommand(component, -2081066520);
			}

			if(!allowed) {
				if(b != 0) {
					throw new IllegalStateException();
				}

				return;
			}

			// Only send when the component's click mask has the bit for this option
			label157:
			{
				// Shift binds looser than the additive terms and tighter than the mask, so this is
				// (mask >> clazz) & 1. For example, clazz 3 with mask 0b1000 tests bit 3, which is
				// set, so the option is allowed. Because a set bit with nonzero b throws, b is
				// always 0 once this block leaves allowed true.
				if (0 != (PoolStats.getWidgetClickMask(component, (short) 21477) >> clazz - 1 + 1 & 1)) {
                    if(b == 0) {
                        allowed = true;
                        break label157;
                    }

                    throw new IllegalStateException();
                }

                // A clear bit only blocks the send; it raises no error.
                allowed = false;
            }

            if (allowed == false) {
                return;
            } else {
                // Every branch writes the same layout: child as an int, then id and param as
                // shorts. The branches differ only in packet type. At most one branch matches a
                // given clazz.
                if (1 == clazz) {
                    if (b != 0) {
                        return;
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP1, client.packetWriter.cipher, (short) -3688);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -69);
                    packet.buffer.writeShort(param, (byte) -19);
                    client.packetWriter.addNode(packet, 1911431056);
                }

                if (2 == clazz) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP2, client.packetWriter.cipher, (short) 12237);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -64);
                    packet.buffer.writeShort(param, (byte) -63);
                    client.packetWriter.addNode(packet, 1733707202);
                }

                if (clazz == 3) {
                    if (b != 0) {
                        return;
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP3, client.packetWriter.cipher, (short) 12369);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -85);
                    packet.buffer.writeShort(param, (byte) -59);
                    client.packetWriter.addNode(packet, 1872467024);
                }

                if (clazz == 4) {
                    if (b != 0) {
                        return;
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP4, client.packetWriter.cipher, (short) -3959);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -118);
                    packet.buffer.writeShort(param, (byte) -58);
                    client.packetWriter.addNode(packet, 1572589180);
                }

                if (5 == clazz) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP5, client.packetWriter.cipher, (short) -10866);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -16);
                    packet.buffer.writeShort(param, (byte) -70);
                    client.packetWriter.addNode(packet, 1898858025);
                }

                if (clazz == 6) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP6, client.packetWriter.cipher, (short) -20526);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -77);
                    packet.buffer.writeShort(param, (byte) -108);
                    client.packetWriter.addNode(packet, 1786977762);
                }

                if (7 == clazz) {
                    // Options 7 and 8 skip the b test. They still see b as 0, because the mask
                    // block has already ruled out any other value.
                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP7, client.packetWriter.cipher, (short) 18481);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) 9);
                    packet.buffer.writeShort(param, (byte) -40);
                    client.packetWriter.addNode(packet, 1861534992);
                }

                if (8 == clazz) {
                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP8, client.packetWriter.cipher, (short) -18510);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -6);
                    packet.buffer.writeShort(param, (byte) -126);
                    client.packetWriter.addNode(packet, 1915861785);
                }

                if (9 == clazz) {
                    if (b != 0) {
                        return;
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP9, client.packetWriter.cipher, (short) 698);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -83);
                    packet.buffer.writeShort(param, (byte) -72);
                    client.packetWriter.addNode(packet, 2107756203);
                }

                if (clazz == 10) {
                    if (b != 0) {
                        throw new IllegalStateException();
                    }

                    PacketNode packet = PackedFlagStack.createPacket(PacketType.BUTTON_OP10, client.packetWriter.cipher, (short) 4044);
                    packet.buffer.writeInt(child, 2142830713);
                    packet.buffer.writeShort(id, (byte) -5);
                    packet.buffer.writeShort(param, (byte) -23);
                    client.packetWriter.addNode(packet, 2030834426);
                }
            }
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown wrapped with a fixed tag string identifying this
            // method.
            throw SpotAnimation.wrapException(e, "hq.lm(" + ')');
        }
    }
}
