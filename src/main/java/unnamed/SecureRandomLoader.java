/*
 * Starts building a SecureRandom on a single background thread as soon as an instance is
 * constructed, and hands it out once done, or a freshly seeded SecureRandom if the task fails. Two
 * unrelated static routines share the class. One closes an interface node and refreshes the widget
 * and root interface. The other parses an NPC update packet in phases over one buffer: bit-packed
 * movement of known NPCs, bit-packed additions, byte-aligned update blocks for flagged NPCs, then
 * removals and consistency checks. Those phases share the client's npcIndices, updatedNpcIndices
 * and removedNpcIndices arrays and their counters, which the parse resets first.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSNPCComposition;
import net.runelite.rs.api.RSSecureRandomFuture;

/**
 * Field initializers run in declaration order, so the executor exists before the task is submitted
 * and loading starts during construction.
 */
public class SecureRandomLoader implements RSSecureRandomFuture
{
	ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * The future's result is cast to SecureRandom by the getters. A result of another type raises
	 * ClassCastException there, which the getters catch like any other failure and answer with a
	 * fallback generator.
	 */
	Future secureRandomFuture = executor.submit(new GameUtils());
	static final int RESERVED_VALUE = 55;

	/**
	 * Call at most once: executor is nulled afterwards, so a second call meets a null reference.
	 * shutdown still lets the submitted task finish, and the future stays usable for the getters.
	 */
	void shutdownExecutor()
	{
		executor.shutdown();
		executor = null;
	}

	/**
	 * Same shutdown as shutdownExecutor, except that a RuntimeException is rewrapped through
	 * SpotAnimation.wrapException with a tag string.
	 */
	void shutdownAndReset(short reset_)
	{
		try
		{
			executor.shutdown();
			executor = null;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.aq(" + ')');
		}
	}

	/**
	 * Closes the given interface node and refreshes the state that depends on it.
	 *
	 * @param interfaceNode_ the interface node to close
	 * @param closeClient whether to also unload the interface's cached group
	 */
	static final void closeInterfaceSlot(InterfaceNode interfaceNode_, boolean closeClient, int check)
	{
		// Runs before the try block with the same arguments, so an exception from this hook
		// reaches the caller unwrapped.
		client.preCloseInterface(interfaceNode_, closeClient);

		try
		{
			// Both the group id and the packed widget key are read before the node is unlinked,
			// and they are the only node data used afterwards.
			int uid = -1605215703 * interfaceNode_.interfaceId;
			// The long hash is narrowed to int, which keeps only its low 32 bits as the widget
			// key.
			int widgetId = (int)interfaceNode_.hash;
			interfaceNode_.unlinkAndNotify();
			// Only the cached group unload depends on closeClient. The interface reset below runs
			// in both cases.
			if (closeClient)
				ArchiveFileLoader.sharedCache.unloadGroup(uid, -1168793413);

			ClientStateHelper.resetInterface(uid, -1120109003);

			// A null result means no widget is registered under that key, so nothing is marked.
			Actor3 widget = ArchiveFileLoader.sharedCache.getWidgetByPacked(widgetId, -1164699848);
			if (widget != null)
			{
				// This guard throws whenever check is at most 1748385795, so callers must pass a
				// larger value to reach the marking step.
				if (check <= 1748385795)
					throw new IllegalStateException();
				ItemComparator.markIfCurrent(widget, (byte)0);
			}

			// A root interface of -1 means none is open. Otherwise dispatchEntry runs for it with
			// argument 1, after the closed interface is already unlinked and reset.
			if (-1 != client.rootInterface * -1089260507)
			{
				if (check <= 1748385795)
					throw new IllegalStateException();
				GameCanvas.dispatchEntry(client.rootInterface * -1089260507, 1, 595411787);
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.nb(" + ')');
		}
	}

	/**
	 * Returns the loaded SecureRandom, or a freshly seeded one if loading failed.
	 */
	SecureRandom getSecureRandom(int dummy)
	{
		try
		{
			try
			{
				// get() blocks the caller until the background task completes.
				return (SecureRandom)this.secureRandomFuture.get();
			}
			catch (Exception e)
			{
				// Any exception from get() or the cast lands here, including interruption and task
				// failure. Drawing one int makes the new generator seed itself now rather than on
				// the caller's first use.
				SecureRandom fallback = new SecureRandom();
				fallback.nextInt();
				return fallback;
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.al(" + ')');
		}
	}

	/**
	 * @return whether the SecureRandom has finished loading
	 */
	boolean isReady(short dummy)
	{
		try
		{
			// isDone is also true after a failure or cancellation, so ready does not promise the
			// loaded instance: the getters still fall back in that case.
			return this.secureRandomFuture.isDone();
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.aw(" + ')');
		}
	}

	SecureRandomLoader() {}

	/**
	 * Same check as isReady and isSecureRandomReady, but without exception wrapping.
	 */
	boolean hasFinished()
	{
		return this.secureRandomFuture.isDone();
	}

	boolean isFinished()
	{
		return this.secureRandomFuture.isDone();
	}

	/**
	 * Same result as getSecureRandom, except that a RuntimeException raised while creating the
	 * fallback propagates unwrapped. getSecureRandomFallback below behaves identically.
	 */
	SecureRandom getSecureRandomOrCreate()
	{
		try
		{
			return (SecureRandom)this.secureRandomFuture.get();
		}
		catch (Exception e)
		{
			SecureRandom fallback = new SecureRandom();
			fallback.nextInt();
			return fallback;
		}
	}

	SecureRandom getSecureRandomFallback()
	{
		try
		{
			return (SecureRandom)this.secureRandomFuture.get();
		}
		catch (Exception e)
		{
			SecureRandom fallback = new SecureRandom();
			fallback.nextInt();
			return fallback;
		}
	}

	boolean isSecureRandomReady()
	{
		return this.secureRandomFuture.isDone();
	}

	public static int getCounter(int dummy)
	{
		try
		{
			// Reads the static PackedFlagStack.stackPointer through a fixed multiplier and changes
			// no state.
			return PackedFlagStack.stackPointer * -782662017;
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.aq(" + ')');
		}
	}

	/**
	 * Reads the NPC update packet: movement of known NPCs, newly added NPCs and their update masks.
	 *
	 * @param bitSizeHint whether position offsets are read as 8 bits instead of 5
	 * @param buf the packet buffer
	 */
	static final void readNpcUpdate(boolean bitSizeHint, Buffer2 buf, byte check)
	{
		// Called before the counters are reset and outside the try block, with the same arguments,
		// so its exceptions are not wrapped.
		client.updateNpcs(bitSizeHint, buf);
		try
		{
			client.removedNpcCount = 0;
			client.updatedNpcCount = 0;
			// Everything up to endBitAccess is read bit by bit. The byte-aligned update blocks
			// only start after that call.
			buf.beginBitAccess(43812682);
			// An 8-bit count, so 0 to 255 of the previously tracked NPCs are covered by this
			// packet, in npcIndices order.
			int knownCount = buf.readBits(8, 1162872048);
			// Tracked entries past knownCount are queued for removal. Example: previous count 10
			// and knownCount 7 queue the NPCs at positions 7, 8 and 9.
			if (knownCount < 342022333 * client.npcCount)
			{
				// Like every check guard in this method, it fires only when check is 1 or more.
				// With smaller values the parse runs straight through.
				if (check >= 1)
					throw new IllegalStateException();
				for (int index = knownCount; index < 342022333 * client.npcCount; ++index)
				{
					if (check >= 1)
						throw new IllegalStateException();
					// Each append bumps the counter field and uses the product minus one as the
					// slot just filled. The same pattern serves all three lists below.
					client.removedNpcIndices[(client.removedNpcCount += 1316897455) * -1554492337 - 1] = client.npcIndices[index];
				}
			}
			// A packet covering more NPCs than are tracked cannot be parsed. It raises a
			// RuntimeException with an empty message, which the outer handler wraps.
			if (knownCount > 342022333 * client.npcCount)
			{
				if (check >= 1)
					return;
				throw new RuntimeException("");
			}
			// npcIndices is rebuilt in place. This is safe because each known entry appends at
			// most once, so the write position never passes the read index.
			client.npcCount = 0;
			for (int index = 0; index < knownCount; ++index)
			{
				if (check >= 1)
					return;
				int npcIndex = client.npcIndices[index];
				WorldObject npc = client.npcs[npcIndex];
				// A 0 bit means no movement and no update block. The NPC is kept and stamped with
				// the current cycle.
				int needsUpdate = buf.readBits(1, -1637555247);
				if (0 == needsUpdate)
				{
					if (check >= 1)
						throw new IllegalStateException();
					client.npcIndices[(client.npcCount += 3531413) * 342022333 - 1] = npcIndex;
					// The stamp lets the removal phase at the end skip NPCs that were kept or
					// re-added during this packet.
					npc.lastUpdateCycle = client.cycle * -1450100797;
				}
				else
				{
					// Two-bit type: 0 keeps the NPC and flags it for an update block, 1 is one
					// step, 2 is a two-value step or a single ZERO step, 3 removes it.
					int updateType = buf.readBits(2, 1657204321);
					int value;
					if (0 == updateType)
					{
						// Type 0 flags the NPC for the update phase unconditionally, with no extra
						// bit read.
						client.npcIndices[(client.npcCount += 3531413) * 342022333 - 1] = npcIndex;
						npc.lastUpdateCycle = -1450100797 * client.cycle;
						client.updatedNpcIndices[(client.updatedNpcCount += 1862874149) * 110348205 - 1] = npcIndex;
					}
					else if (updateType == 1)
					{
						if (check >= 1)
							throw new IllegalStateException();
						client.npcIndices[(client.npcCount += 3531413) * 342022333 - 1] = npcIndex;
						npc.lastUpdateCycle = client.cycle * -1450100797;
						// A 3-bit step value passed with ActorType.ONE. The following bit decides
						// whether an update block follows for this NPC.
						value = buf.readBits(3, -1814009958);
						npc.step(value, ActorType.ONE, (byte)-37);
						value = buf.readBits(1, 391600913);
						if (1 == value)
						{
							if (check >= 1)
								return;
							client.updatedNpcIndices[(client.updatedNpcCount += 1862874149) * 110348205 - 1] = npcIndex;
						}
					}
					else if (2 == updateType)
					{
						if (check >= 1)
							return;
						client.npcIndices[(client.npcCount += 3531413) * 342022333 - 1] = npcIndex;
						npc.lastUpdateCycle = -1450100797 * client.cycle;
						// Subflag 1 reads two 3-bit values, both stepped with ActorType.TWO.
						// Subflag 0 reads one 3-bit value stepped with ActorType.ZERO.
						value = buf.readBits(1, 2135630537);
						if (value == 1)
						{
							if (check >= 1)
								throw new IllegalStateException();
							value = buf.readBits(3, 1526361777);
							npc.step(value, ActorType.TWO, (byte)-58);
							value = buf.readBits(3, -1026062592);
							npc.step(value, ActorType.TWO, (byte)79);
						}
						else
						{
							value = buf.readBits(3, -1298204798);
							npc.step(value, ActorType.ZERO, (byte)16);
						}
						value = buf.readBits(1, -435892488);
						if (1 == value)
						{
							if (check >= 1)
								throw new IllegalStateException();
							client.updatedNpcIndices[(client.updatedNpcCount += 1862874149) * 110348205 - 1] = npcIndex;
						}
					}
					else if (3 == updateType)
					{
						if (check >= 1)
							return;
						// Type 3 neither re-lists nor stamps the NPC, so the removal phase drops
						// it unless the addition loop below brings it back in this packet.
						client.removedNpcIndices[(client.removedNpcCount += 1316897455) * -1554492337 - 1] = npcIndex;
					}
				}
			}
			// newly added NPCs, terminated by an all-ones index
			while (true)
			{
				// indexLimit is 65536, so the 16-bit value 65535 marks the end of the additions.
				int indexLimit = 1 << 16;
				// Fewer than 28 bits left, which is a 16-bit index plus 12 more, also ends the
				// loop, so a packet may omit the terminator.
				if (buf.bitsRemaining(1154647963 * client.packetWriter.packetLength, (byte)-7) < 12 + 16)
				{
					if (check >= 1)
						return;
					break;
				}
				int npcIndex = buf.readBits(16, -1100127571);
				if (indexLimit - 1 == npcIndex)
				{
					if (check >= 1)
						return;
					break;
				}
				boolean isNew = false;
				// An empty slot gets a new WorldObject, and the cache is notified. isNew later
				// decides whether the sent direction is applied.
				if (null == client.npcs[npcIndex])
				{
					if (check >= 1)
						throw new IllegalStateException();
					client.npcs[npcIndex] = new WorldObject();
					client.cachedNPCsChanged(npcIndex);
					isNew = true;
				}
				WorldObject npc = client.npcs[npcIndex];
				client.npcIndices[(client.npcCount += 3531413) * 342022333 - 1] = npcIndex;
				npc.lastUpdateCycle = client.cycle * -1450100797;
				int needsUpdate = buf.readBits(1, 1963545437);
				if (needsUpdate == 1)
					client.updatedNpcIndices[(client.updatedNpcCount += 1862874149) * 110348205 - 1] = npcIndex;
				boolean hasExtraData;
				// When this bit is set, 32 further bits follow and are skipped.
				if (buf.readBits(1, 297051536) == 1)
				{
					if (check >= 1)
						throw new IllegalStateException();
					hasExtraData = true;
				}
				else
					hasExtraData = false;
				if (hasExtraData)
				{
					if (check >= 1)
						throw new IllegalStateException();
					buf.readBits(32, -1877255023);
				}
				int deltaX;
				if (bitSizeHint)
				{
					if (check >= 1)
						throw new IllegalStateException();
					// Signed 8-bit offset: values above 127 wrap negative, so 250 becomes -6,
					// giving -128..127. The 5-bit form maps values above 15 the same way, so 20
					// becomes -12, giving -16..15.
					deltaX = buf.readBits(8, -1107661811);
					if (deltaX > 127)
					{
						if (check >= 1)
							return;
						deltaX -= 256;
					}
				}
				else
				{
					deltaX = buf.readBits(5, 887308683);
					if (deltaX > 15)
					{
						if (check >= 1)
							throw new IllegalStateException();
						deltaX -= 32;
					}
				}
				// Fields arrive in the order deltaX, definition id, teleport bit, direction,
				// deltaY. Reordering these reads desynchronises every following bit.
				int definitionId = buf.readBits(14, -1241654309);
				ByteStream definition = VarcInt.getRecordDefinition(definitionId, 770454173);
				// The change hook sees the new definition before the field is assigned.
				npc.onDefinitionChanged((RSNPCComposition)definition);
				npc.definition = definition;
				boolean teleport = 1 == buf.readBits(1, 1950262167);
				// A 3-bit index, so npcDirections needs at least eight entries.
				int direction = client.npcDirections[buf.readBits(3, 690044118)];
				// Only newly created NPCs take the sent direction as orientation and facing. NPCs
				// that already existed keep theirs.
				if (isNew)
				{
					if (check >= 1)
						return;
					npc.orientation = 158537581 * direction;
					npc.facing = npc.orientation * -405567005;
				}
				int deltaY;
				if (bitSizeHint)
				{
					if (check >= 1)
						throw new IllegalStateException();
					deltaY = buf.readBits(8, 1864996660);
					if (deltaY > 127)
					{
						if (check >= 1)
							throw new IllegalStateException();
						deltaY -= 256;
					}
				}
				else
				{
					deltaY = buf.readBits(5, -391915953);
					if (deltaY > 15)
					{
						if (check >= 1)
							throw new IllegalStateException();
						deltaY -= 32;
					}
				}
				NameEntry.copyDefinitionValues(npc, (byte)104);
				// This runs after copyDefinitionValues, so a rotationSpeed of zero from the
				// definition forces orientation to 0.
				if (0 == -359528855 * npc.rotationSpeed)
				{
					if (check >= 1)
						throw new IllegalStateException();
					npc.orientation = 0;
				}
				// Offsets are relative to the local player's first path tile. The teleport flag is
				// passed through unchanged.
				npc.setPosition(deltaX + Client2.localPlayer.pathX[0], deltaY + Client2.localPlayer.pathY[0], teleport, (byte)-36);
			}
			// Ends bit mode so the update blocks below start on a byte boundary.
			buf.endBitAccess((byte)-2);
			// update masks of the flagged NPCs
			for (int index = 0; index < 110348205 * client.updatedNpcCount; ++index)
			{
				if (check >= 1)
					return;
				int npcIndex = client.updatedNpcIndices[index];
				WorldObject npc = client.npcs[npcIndex];
				// Bit 8 of the first byte pulls in a second byte at bits 8 to 15, and bit 256
				// pulls in a third byte at bits 16 to 23. Example: bytes 0x08 then 0x01 give
				// 0x108, which has bit 256 set, so a third byte is read.
				int mask = buf.readUnsignedByte(277207530);
				if (0 != (mask & 8))
				{
					mask += buf.readUnsignedByte(537446040) << 8;
				}
				if (0 != (mask & 256))
				{
					if (check >= 1)
						throw new IllegalStateException();
					mask += buf.readUnsignedByte(65171320) << 16;
				}
				// Mask bits are handled in a fixed order that must match the stream: 32, 16384,
				// 131072, 32768, 128, 16, 2, 1024, 4096, 64, 65536, 262144, 512, 8192, 4, 2048, 1.
				if (0 != (mask & 32))
				{
					if (check >= 1)
						throw new IllegalStateException();
					npc.chatText = buf.readString(-287731270);
					npc.overheadTextChanged(-1);
					npc.chatTimer = 234519580;
				}
				if (0 != (mask & 16384))
				{
					if (check >= 1)
						throw new IllegalStateException();
					// Four signed bytes, each with its own transform, then start and end cycles
					// relative to the current cycle and a direction.
					npc.exactMoveStartX = buf.readByteNeg(-785271911) * -108388301;
					npc.exactMoveStartY = buf.readByteAdd((byte)-110) * -413661879;
					npc.exactMoveEndX = buf.readByteSub(693912871) * -1484778871;
					npc.exactMoveEndY = buf.readByteSub(-1641849499) * -1619832611;
					npc.exactMoveStartCycle = (buf.readUnsignedShort(2086321896) + -1387447217 * client.cycle) * -966356233;
					npc.spotAnimationChanged(-1);
					npc.exactMoveEndCycle = (buf.readUnsignedShort(2097582849) + client.cycle * -1387447217) * -2060587203;
					npc.exactMoveDirection = buf.readUnsignedShortLE(-1738192267) * 567208799;
					npc.pathLength = 743897611;
					npc.sequencePathLength = 0;
					// The coordinates were sent relative to the NPC's first path tile. Adding
					// pathX[0] and pathY[0] makes them absolute.
					npc.exactMoveStartX += npc.pathX[0] * -108388301;
					npc.exactMoveStartY += npc.pathY[0] * -413661879;
					npc.exactMoveEndX += -1484778871 * npc.pathX[0];
					npc.exactMoveEndY += -1619832611 * npc.pathY[0];
				}
				if (0 != (mask & 131072))
				{
					// Each of 15 flag bits selects one sequence field, from 1 (turnLeftSequence)
					// through 16384 (readySequence). A set bit reads that value from the stream
					// with its own encoding, and a clear bit copies it from the definition.
					// Example: flags 5 take turnLeftSequence and walkSequence from the stream.
					int overrideFlags = buf.readUnsignedShortAddLE(-744358458);
					int idle;
					if (0 != (overrideFlags & 1))
					{
						if (check >= 1)
							throw new IllegalStateException();
						idle = buf.readUnsignedShortAdd(-162169443);
					}
					else
					{
						idle = 1730976877 * npc.definition.turnLeftSequence;
					}
					npc.turnLeftSequence = idle * 935650011;
					int turnLeft;
					if (0 != (overrideFlags & 2))
					{
						if (check >= 1)
							throw new IllegalStateException();
						turnLeft = buf.readUnsignedShortAdd(-162169443);
					}
					else
					{
						turnLeft = -369839719 * npc.definition.turnRightSequence;
					}
					npc.turnRightSequence = turnLeft * -1944716107;
					int turnRight;
					if (0 != (overrideFlags & 4))
					{
						if (check >= 1)
							throw new IllegalStateException();
						turnRight = buf.readUnsignedShortLE(-1738192267);
					}
					else
					{
						turnRight = -1810055459 * npc.definition.walkSequence;
					}
					npc.walkSequence = turnRight * -1715564873;
					int walk;
					if (0 != (overrideFlags & 8))
					{
						if (check >= 1)
							throw new IllegalStateException();
						walk = buf.readUnsignedShort(2046982114);
					}
					else
					{
						walk = npc.definition.walkBackSequence * -964079029;
					}
					npc.walkBackSequence = walk * 668677487;
					int walkBack;
					if (0 != (overrideFlags & 16))
					{
						if (check >= 1)
							throw new IllegalStateException();
						walkBack = buf.readUnsignedShortAddLE(331900942);
					}
					else
					{
						walkBack = npc.definition.walkLeftSequence * 1604087399;
					}
					npc.walkLeftSequence = walkBack * -252421833;
					int walkLeft = (overrideFlags & 32) != 0 ? buf.readUnsignedShortLE(-1738192267) : npc.definition.walkRightSequence * -213186797;
					npc.walkRightSequence = walkLeft * -1097442037;
					int walkRight;
					if (0 != (overrideFlags & 64))
					{
						if (check >= 1)
							throw new IllegalStateException();
						walkRight = buf.readUnsignedShortAdd(-162169443);
					}
					else
					{
						walkRight = npc.definition.runSequence * -739363907;
					}
					npc.runSequence = walkRight * -685925943;
					int run;
					if (0 != (overrideFlags & 128))
					{
						if (check >= 1)
							throw new IllegalStateException();
						run = buf.readUnsignedShortLE(-1738192267);
					}
					else
					{
						run = -1035998327 * npc.definition.runBackSequence;
					}
					npc.runBackSequence = run * -375642401;
					int runBack = 0 != (overrideFlags & 256) ? buf.readUnsignedShort(2035827288) : npc.definition.runLeftSequence * -1836325165;
					npc.runLeftSequence = runBack * -1875065031;
					int runLeft;
					if (0 != (overrideFlags & 512))
					{
						if (check >= 1)
							throw new IllegalStateException();
						runLeft = buf.readUnsignedShortAddLE(-309774943);
					}
					else
					{
						runLeft = 2060153769 * npc.definition.runRightSequence;
					}
					npc.runRightSequence = runLeft * 1581434881;
					int runRight;
					if (0 != (overrideFlags & 1024))
					{
						if (check >= 1)
							throw new IllegalStateException();
						runRight = buf.readUnsignedShort(2054039845);
					}
					else
					{
						runRight = 1208452197 * npc.definition.crawlSequence;
					}
					npc.crawlSequence = runRight * 213649479;
					int crawl;
					if (0 != (overrideFlags & 2048))
					{
						if (check >= 1)
							throw new IllegalStateException();
						crawl = buf.readUnsignedShortAddLE(-406399074);
					}
					else
					{
						crawl = npc.definition.crawlBackSequence * 1090622731;
					}
					npc.crawlBackSequence = crawl * 817826809;
					int crawlBack;
					if (0 != (overrideFlags & 4096))
					{
						if (check >= 1)
							return;
						crawlBack = buf.readUnsignedShortAdd(-162169443);
					}
					else
					{
						crawlBack = 1033123305 * npc.definition.crawlLeftSequence;
					}
					npc.crawlLeftSequence = crawlBack * 1281997173;
					int crawlLeft;
					if (0 != (overrideFlags & 8192))
					{
						if (check >= 1)
							return;
						crawlLeft = buf.readUnsignedShortAddLE(-189684086);
					}
					else
					{
						crawlLeft = -905258827 * npc.definition.crawlRightSequence;
					}
					npc.crawlRightSequence = crawlLeft * -1972272965;
					int crawlRight;
					if (0 != (overrideFlags & 16384))
					{
						if (check >= 1)
							throw new IllegalStateException();
						crawlRight = buf.readUnsignedShortAdd(-162169443);
					}
					else
					{
						crawlRight = -641444085 * npc.definition.readySequence;
					}
					npc.readySequence = crawlRight * -287338547;
				}
				if (0 != (mask & 32768))
				{
					if (check >= 1)
						throw new IllegalStateException();
					// Bit 1 clears the model override. Otherwise bits 2, 4 and 8 carry models,
					// recolors and retextures, and bit 16 carries a mirror byte.
					int overrideFlags = buf.readUnsignedByte(1359381525);
					if (1 == (overrideFlags & 1))
						npc.clearModelOverride(1024972526);
					else
					{
						int[] models = null;
						if ((overrideFlags & 2) == 2)
						{
							if (check >= 1)
								throw new IllegalStateException();
							int modelCount = buf.readUnsignedByteNeg(-1285033904);
							models = new int[modelCount];
							for (int modelIndex = 0; modelIndex < modelCount; ++modelIndex)
							{
								if (check >= 1)
									return;
								int modelId = buf.readUnsignedShort(2073304509);
								// 65535 is the unsigned encoding of -1, meaning no model in that
								// slot.
								if (65535 == modelId)
								{
									if (check >= 1)
										throw new IllegalStateException();
									modelId = -1;
								}
								models[modelIndex] = modelId;
							}
						}
						short[] recolors = null;
						if ((overrideFlags & 4) == 4)
						{
							if (check >= 1)
								throw new IllegalStateException();
							// No recolor count is sent; the length of the current definition's
							// recolors array is used, or zero when it is null. The client's
							// definition must therefore match the sender's, or later reads shift.
							int recolorCount = 0;
							if (npc.definition.recolors != null)
							{
								if (check >= 1)
									throw new IllegalStateException();
								recolorCount = npc.definition.recolors.length;
							}
							recolors = new short[recolorCount];
							for (int colorIndex = 0; colorIndex < recolorCount; ++colorIndex)
							{
								if (check >= 1)
									return;
								recolors[colorIndex] = (short)buf.readUnsignedShortLE(-1738192267);
							}
						}
						short[] retextures = null;
						if ((overrideFlags & 8) == 8)
						{
							if (check >= 1)
								throw new IllegalStateException();
							int retextureCount = 0;
							if (npc.definition.retextures != null)
							{
								if (check >= 1)
									throw new IllegalStateException();
								retextureCount = npc.definition.retextures.length;
							}
							retextures = new short[retextureCount];
							for (int textureIndex = 0; textureIndex < retextureCount; ++textureIndex)
							{
								if (check >= 1)
									throw new IllegalStateException();
								retextures[textureIndex] = (short)buf.readUnsignedShortAdd(-162169443);
							}
						}
						boolean mirrored = false;
						if (0 != (overrideFlags & 16))
						{
							if (check >= 1)
								return;
							if (buf.readUnsignedByteAdd(1014016556) == 1)
							{
								if (check >= 1)
									throw new IllegalStateException();
								mirrored = true;
							}
						}
						// The id comes from the static modelOverrideCounter, which is updated on
						// every override built here.
						long overrideId = (WorldObject.modelOverrideCounter -= 1213483575) * 1907913849 - 1;
						npc.setModelOverride(new Flags(overrideId, models, recolors, retextures, mirrored), (byte)-29);
					}
				}
				// The label lets both the same-sequence branch and the priority check skip the
				// reset at the end of the block.
				animation:
				{
					if (0 != (mask & 128))
					{
						if (check >= 1)
							throw new IllegalStateException();
						int sequenceId = buf.readUnsignedShort(2076678221);
						if (sequenceId == 65535)
						{
							if (check >= 1)
								throw new IllegalStateException();
							sequenceId = -1;
						}
						int delay = buf.readUnsignedByteSub((byte)31);
						// Resending the running sequence does not replace it. Its state value
						// picks the reaction: 1 restarts frames and delay, 2 resets only the loop
						// count, anything else changes nothing.
						if (sequenceId == 1049413981 * npc.sequence)
						{
							if (check >= 1)
								return;
							if (sequenceId != -1)
							{
								if (check >= 1)
									throw new IllegalStateException();
								int restartMode = AdaptiveMilliClock.getSequence(sequenceId, 1843887057).state * 1306198175;
								if (1 == restartMode)
								{
									if (check >= 1)
										throw new IllegalStateException();
									npc.sequenceFrame = 0;
									npc.sequenceFrameCycle = 0;
									npc.sequenceDelay = delay * 1294962125;
									npc.sequenceLoopCount = 0;
								}
								if (restartMode == 2)
								{
									if (check >= 1)
										throw new IllegalStateException();
									npc.sequenceLoopCount = 0;
								}
								break animation;
							}
						}

						if (sequenceId != -1)
						{
							if (check >= 1)
								return;
							// Equal priority replaces the running sequence. Example: new 5 against
							// current 7 is ignored, while 7 against 7 restarts.
							if (-1 != 1049413981 * npc.sequence)
							{
								if (check >= 1)
									throw new IllegalStateException();
								// a running sequence of higher priority is kept
								if (AdaptiveMilliClock.getSequence(sequenceId, 2054606701).priority * 1408260703 < AdaptiveMilliClock.getSequence(npc.sequence * 1049413981, 1877405429).priority * 1408260703)
									break animation;
							}
						}
						// Reached with -1 as well, which clears the animation.
						npc.sequence = 739889909 * sequenceId;
						npc.animationChanged(-1);
						npc.sequenceFrame = 0;
						npc.sequenceFrameCycle = 0;
						npc.sequenceDelay = delay * 1294962125;
						npc.sequenceLoopCount = 0;
						npc.sequencePathLength = npc.pathLength * -442549269;
					}
				}

				if (0 != (mask & 16))
				{
					if (check >= 1)
						throw new IllegalStateException();
					// Two unsigned shorts with different byte orders, then one byte where only the
					// value 1 means instant facing.
					int tileX = buf.readUnsignedShortLE(-1738192267);
					int tileY = buf.readUnsignedShortAddLE(1095329003);
					boolean instant;
					if (buf.readUnsignedByteNeg(-1363306077) == 1)
					{
						if (check >= 1)
							return;
						instant = true;
					}
					else
						instant = false;
					npc.facingInstantly = instant;
					npc.facingTileX = -1473795791 * tileX;
					npc.facingTileY = 1850921721 * tileY;
				}
				if (0 != (mask & 2))
				{
					if (check >= 1)
						throw new IllegalStateException();
					// The 16-bit low part and the 8-bit high part form a 24-bit target.
					// interactingChanged fires after each assignment.
					npc.targetIndex = buf.readUnsignedShortAdd(-162169443) * -784954663;
					npc.interactingChanged(-1);
					npc.targetIndex += (buf.readUnsignedByteSub((byte)16) << 16) * -784954663;
					npc.interactingChanged(-1);
					// All 24 bits set, 16777215, means no target and is replaced by a fixed stored
					// value.
					if (npc.targetIndex * 1046435177 == 16777215)
					{
						npc.targetIndex = 784954663;
						npc.interactingChanged(-1);
					}
				}
				if (0 != (mask & 1024))
				{
					if (check >= 1)
						return;
					npc.say(buf.readString(-2121785084), -1862297226);
				}
				if (0 != (mask & 4096))
					npc.statusValue = buf.readUnsignedShortAddLE(-915504653) * 284413043;
				if (0 != (mask & 64))
				{
					if (check >= 1)
						throw new IllegalStateException();
					int hitSplatCount = buf.readUnsignedByteAdd(1014016556);
					if (hitSplatCount > 0)
					{
						if (check >= 1)
							throw new IllegalStateException();
						for (int splatIndex = 0; splatIndex < hitSplatCount; ++splatIndex)
						{
							if (check >= 1)
								throw new IllegalStateException();
							int secondaryType = -1;
							int hitDamage = -1;
							int secondaryDamage = -1;
							// Type 32767 introduces the extended form with four more smarts. Type
							// 32766 means no splat and reads no damage. Any other type reads one
							// damage value. A delay smart follows in every case.
							int hitType = buf.readSmart(2059116175);
							if (hitType == 32767)
							{
								hitType = buf.readSmart(-956294715);
								hitDamage = buf.readSmart(-659919016);
								secondaryType = buf.readSmart(-794909764);
								secondaryDamage = buf.readSmart(1857336074);
							}
							else if (32766 != hitType)
							{
								if (check >= 1)
									throw new IllegalStateException();
								hitDamage = buf.readSmart(1163382152);
							}
							else
								hitType = -1;
							int hitDelay = buf.readSmart(-1859960270);
							npc.addHitSplat(hitType, hitDamage, secondaryType, secondaryDamage, client.cycle * -1387447217, hitDelay, 1723210572);
						}
					}
					int healthBarCount = buf.readUnsignedByteSub((byte)54);
					if (healthBarCount > 0)
					{
						if (check >= 1)
							return;
						for (int barIndex = 0; barIndex < healthBarCount; ++barIndex)
						{
							if (check >= 1)
								throw new IllegalStateException();
							int healthBarId = buf.readSmart(1305997532);
							int barDelay = buf.readSmart(393070249);
							// A delay of 32767 removes the bar. Otherwise duration and health
							// follow, and the target health byte is present only for a positive
							// delay. Example: delay 0 makes targetHealth equal health.
							if (barDelay != 32767)
							{
								if (check >= 1)
									throw new IllegalStateException();
								int barDuration = buf.readSmart(-2071193514);
								int health = buf.readUnsignedByte(-352603323);
								int targetHealth;
								if (barDelay > 0)
								{
									if (check >= 1)
										throw new IllegalStateException();
									targetHealth = buf.readUnsignedByteAdd(1014016556);
								}
								else
									targetHealth = health;
								npc.addHealthBar(healthBarId, -1387447217 * client.cycle, barDelay, barDuration, health, targetHealth, 1922704024);
							}
							else
								npc.removeHealthBar(healthBarId, -1919875371);
						}
					}
				}
				if (0 != (mask & 65536))
				{
					if (check >= 1)
						throw new IllegalStateException();
					int spotAnimationCount = buf.readUnsignedByteNeg(-1657290191);
					for (int spotIndex = 0; spotIndex < spotAnimationCount; ++spotIndex)
					{
						if (check >= 1)
							throw new IllegalStateException();
						int slot = buf.readUnsignedByte(1375623627);
						int spotAnimationId = buf.readUnsignedShortAdd(-162169443);
						// The high half goes to height through an arithmetic shift, so its sign is
						// kept, and the low half goes to delay. Example: 0x00640005 gives 100 and
						// 5.
						int heightAndDelay = buf.readIntMiddle(-301808517);
						npc.addSpotAnimation(slot, spotAnimationId, heightAndDelay >> 16, heightAndDelay & 65535, 475371045);
					}
				}
				if ((mask & 262144) != 0)
				{
					if (check >= 1)
						return;
					int slotFlags = buf.readUnsignedByteAdd(1014016556);
					int[] slotValues = new int[8];
					short[] slotColors = new short[8];
					// One flag bit per slot. Example: flags 0x05 read values for slots 0 and 2 and
					// set every other slot's value and color to -1.
					for (int slot = 0; slot < 8; ++slot)
					{
						if (check >= 1)
							throw new IllegalStateException();
						if (0 != (slotFlags & 1 << slot))
						{
							if (check >= 1)
								throw new IllegalStateException();
							slotValues[slot] = buf.readInt((byte)-47);
							slotColors[slot] = (short)buf.readShort(233350583);
						}
						else
						{
							slotValues[slot] = -1;
							slotColors[slot] = -1;
						}
					}
					npc.setSlotOverrides(slotValues, slotColors, -1715910336);
				}
				if (0 != (mask & 512))
				{
					// Same layout as the model override, but with different readers for each
					// field. Recolor and retexture counts again come from the current definition.
					int overrideFlags = buf.readUnsignedByteNeg(-13473216);
					if ((overrideFlags & 1) == 1)
					{
						if (check >= 1)
							throw new IllegalStateException();
						npc.clearChatheadOverride(-661178984);
					}
					else
					{
						int[] models = null;
						if (2 == (overrideFlags & 2))
						{
							int modelCount = buf.readUnsignedByteAdd(1014016556);
							models = new int[modelCount];
							for (int modelIndex = 0; modelIndex < modelCount; ++modelIndex)
							{
								if (check >= 1)
									throw new IllegalStateException();
								int modelId = buf.readUnsignedShortAddLE(-736804314);
								if (65535 == modelId)
								{
									if (check >= 1)
										return;
									modelId = -1;
								}
								models[modelIndex] = modelId;
							}
						}
						short[] recolors = null;
						if ((overrideFlags & 4) == 4)
						{
							if (check >= 1)
								throw new IllegalStateException();
							int recolorCount = 0;
							if (null != npc.definition.recolors)
							{
								if (check >= 1)
									throw new IllegalStateException();
								recolorCount = npc.definition.recolors.length;
							}
							recolors = new short[recolorCount];
							for (int colorIndex = 0; colorIndex < recolorCount; ++colorIndex)
							{
								if (check >= 1)
									throw new IllegalStateException();
								recolors[colorIndex] = (short)buf.readUnsignedShortAddLE(209748209);
							}
						}
						short[] retextures = null;
						if (8 == (overrideFlags & 8))
						{
							if (check >= 1)
								return;
							int retextureCount = 0;
							if (null != npc.definition.retextures)
								retextureCount = npc.definition.retextures.length;
							retextures = new short[retextureCount];
							for (int textureIndex = 0; textureIndex < retextureCount; ++textureIndex)
							{
								if (check >= 1)
									return;
								retextures[textureIndex] = (short)buf.readUnsignedShortLE(-1738192267);
							}
						}
						boolean mirrored = false;
						if (0 != (overrideFlags & 16))
						{
							if (check >= 1)
								throw new IllegalStateException();
							if (buf.readUnsignedByteAdd(1014016556) == 1)
							{
								if (check >= 1)
									throw new IllegalStateException();
								mirrored = true;
							}
						}
						long overrideId = (WorldObject.chatheadOverrideCounter -= 1536887035) * -1186841139 - 1;
						npc.setChatheadOverride(new Flags(overrideId, models, recolors, retextures, mirrored), 1917572256);
					}
				}
				if (0 != (mask & 8192))
				{
					if (check >= 1)
						return;
					npc.setHeadIcon(buf.readUnsignedByteSub((byte)17), (byte)10);
				}
				if ((mask & 4) != 0)
				{
					if (check >= 1)
						throw new IllegalStateException();
					// A transform swaps the definition, recopies its values, then fires
					// onTransform, in that order.
					ByteStream definition = VarcInt.getRecordDefinition(buf.readUnsignedShortAddLE(-41669757), 770454173);
					npc.onDefinitionChanged((RSNPCComposition)definition);
					npc.definition = definition;
					NameEntry.copyDefinitionValues(npc, (byte)6);
					npc.onTransform(-733260413);
				}
				if (0 != (mask & 2048))
				{
					if (check >= 1)
						throw new IllegalStateException();
					npc.recolorStartCycle = (client.cycle * -1387447217 + buf.readUnsignedShort(2071181296)) * -1278859959;
					npc.recolorEndCycle = (client.cycle * -1387447217 + buf.readUnsignedShortLE(-1738192267)) * 201567751;
					npc.recolorHue = buf.readByteSub(-2040237091);
					npc.recolorSaturation = buf.readByteNeg(-877804462);
					npc.recolorLightness = buf.readByteAdd((byte)88);
					// The unsigned byte is narrowed, so amounts from 128 to 255 are stored as
					// negative bytes.
					npc.recolorAmount = (byte)buf.readUnsignedByteSub((byte)48);
				}
				if ((mask & 1) != 0)
				{
					if (check >= 1)
						throw new IllegalStateException();
					// read and discarded
					buf.readUnsignedShortLE(-1738192267);
					buf.readIntLE(1334166445);
				}
			}
			for (int index = 0; index < -1554492337 * client.removedNpcCount; ++index)
			{
				if (check >= 1)
					throw new IllegalStateException();
				int npcIndex = client.removedNpcIndices[index];
				// NPCs stamped with the current cycle were kept or re-added in this packet and are
				// skipped. Any other queued NPC has its definition hook cleared, and its slot is
				// nulled and reported.
				if (client.cycle * -1387447217 != 1493658757 * client.npcs[npcIndex].lastUpdateCycle)
				{
					if (check >= 1)
						throw new IllegalStateException();
					WorldObject npc = client.npcs[npcIndex];
					client.npcs[npcIndex].onDefinitionChanged((RSNPCComposition)null);
					npc.definition = null;
					client.npcs[npcIndex] = null;
					client.cachedNPCsChanged(npcIndex);
				}
			}
			// The parse must consume exactly the packet's length. Otherwise both numbers are
			// reported in the exception.
			if (-1391428115 * buf.position != 1154647963 * client.packetWriter.packetLength)
			{
				if (check >= 1)
					throw new IllegalStateException();
				throw new RuntimeException(buf.position * -1391428115 + TextMarkup.listSeparator + 1154647963 * client.packetWriter.packetLength);
			}
			// Every listed index must still refer to a live NPC. This catches an NPC that was both
			// listed and removed in this packet.
			for (int index = 0; index < client.npcCount * 342022333; ++index)
			{
				if (null == client.npcs[client.npcIndices[index]])
				{
					if (check >= 1)
						throw new IllegalStateException();
					throw new RuntimeException(index + TextMarkup.listSeparator + client.npcCount * 342022333);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw SpotAnimation.wrapException(e, "dg.km(" + ')');
		}
	}

}
