/*
 * Gives one stored count to the RSLoginPacket getters and holds static helpers for a script
 * interpreter and for scene lookups. executeOpcode reads operands from the shared ScriptState int
 * and string stacks and writes results back to them. It acts on InterfaceNode.pendingCache (its
 * entries and secondary lists) and on ActiveInterface.current, and returns 1 when it handled the
 * opcode and 2 otherwise. isBeforeCutoff tests a Date against a cutoff built with Calendar,
 * resolveTile looks up scene data for a PendingSpawn and stores the results in it, and
 * invokeCommand forwards to MessageCache. The four static methods, getMode and getLength rethrow
 * any RuntimeException through WrappedRuntimeException.wrap with a tag string.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

import net.runelite.rs.api.RSLoginPacket;

/**
 * Four getters (getLength, getOffset, getCapacity, getTotal) return the stored count read through
 * one factor; getMode, getFlags, getIndex and getType return the constant 0.
 */
public class ScriptOpcodes2 extends BaseEntry implements RSLoginPacket
{

	/**
	 * The same engine reference is handed to the BaseEntry constructor and also kept here.
	 */
	final TextImageLayout engine;
	/**
	 * Holds the constructor argument multiplied by a fixed factor, while the getters multiply by a
	 * second factor on read; any new write to this field must use the constructor's factor to stay
	 * consistent with what the getters return.
	 */
	int count;

	ScriptOpcodes2(TextImageLayout engine, String name, int count) {
		super(engine, name);
		this.engine = engine;
		// int multiplication wraps on overflow, so the stored number bears no visible relation to
		// the argument; compare or log counts only through the getters.
		this.count = count * -2080395769;
	}

	/**
	 * Returns 0 whatever dev is; the try block cannot fail, so the catch never runs.
	 */
	@Override
	public int getMode(int dev)
	{
		try
		{
			return 0;
		}
		catch (RuntimeException exception)
		{
			// The caught exception goes to WrappedRuntimeException.wrap with a tag, and whatever
			// wrap returns is thrown.
			throw WrappedRuntimeException.wrap(exception, "if.aq(" + ')');
		}
	}

	/**
	 * Every value-returning getter computes this same expression, so a change to how count is
	 * stored means changing getLength, getOffset, getCapacity, getTotal and the constructor
	 * together.
	 */
	@Override
	public int getLength(short dev)
	{
		try
		{
			return count * -1096130633;
		}
		catch (RuntimeException exception)
		{
			throw WrappedRuntimeException.wrap(exception, "if.aw(" + ')');
		}
	}

	@Override
	public int getOffset()
	{
		return count * -1096130633;
	}

	@Override
	public int getFlags()
	{
		return 0;
	}

	@Override
	public int getIndex()
	{
		return 0;
	}

	@Override
	public int getCapacity()
	{
		return count * -1096130633;
	}

	@Override
	public int getTotal()
	{
		return count * -1096130633;
	}

	// Whether the date falls on or before today's date thirteen years ago.
	static boolean isBeforeCutoff(Date date, byte scriptEngine)
	{
		try
		{
			// Starts from the current moment, in the default time zone and locale that
			// Calendar.getInstance uses.
			Calendar calendar = Calendar.getInstance();
			// Field 1 is Calendar.YEAR; subtracting 14 and adding 1 moves back 13 years, so in
			// year Y the cutoff falls in year Y - 13.
			calendar.set(1, calendar.get(1) - 14 + 1);
			// Field 5 is Calendar.DAY_OF_MONTH; stepping one day forward and then zeroing the time
			// gives the first instant of the next day, so any time on today's date 13 years back
			// still counts as before. Calendar is lenient by default, so stepping past the month's
			// last day rolls into the next month.
			calendar.set(5, calendar.get(5) + 1);
			// Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; all four must be
			// zeroed, or the current time of day would shift the cutoff.
			calendar.set(11, 0);
			calendar.set(12, 0);
			calendar.set(13, 0);
			calendar.set(14, 0);
			// before is strict, so a date exactly at the next-day midnight gives false; a null
			// date raises NullPointerException, which the catch below wraps.
			return date.before(calendar.getTime());
		}
		catch (RuntimeException exception)
		{
			throw WrappedRuntimeException.wrap(exception, "if.ax(" + ')');
		}
	}

	// Handles script opcodes 3600 to 3657; returns 2 for any other opcode.
	static int executeOpcode(int opcode, ScriptContext context, boolean flag, byte scriptEngine)
	{
		try
		{
			// Int results are written by advancing intStackPointer and storing just below its new
			// position; int operands are read by moving it back and reading at the new position.
			// String reads and writes use stringStackPointer with one constant, with opposite
			// signs for reading and writing. Many branches throw IllegalStateException when
			// scriptEngine is not 33, some only on particular paths.
			if (3600 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					// 3600 reads pendingCache.count through its factor. The value 0 writes -2 and
					// 1 writes -1; any other value writes the entry count. The two special states
					// therefore stay apart from a list size, even from a size of 0.
					if (0 == -216489171 * InterfaceNode.pendingCache.count) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -2;
					} else if (1 == InterfaceNode.pendingCache.count * -216489171) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -1;
					} else {
						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = InterfaceNode.pendingCache.entries.countValue(-175221935);
					}

					return 1;
				}
			} else if (3601 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					// 3601 reads an index. It writes a FriendEntry's name text and then its value
					// text only when pendingCache is enabled and 0 <= index < entry count. With 5
					// entries, an index of 5 or -1 falls through to the two empty strings, so
					// either path writes exactly two strings.
					int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
					if (InterfaceNode.pendingCache.isEnabled(-152880935)) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						if (index >= 0) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							if (index < InterfaceNode.pendingCache.entries.countValue(-175221935)) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								FriendEntry entry = (FriendEntry) InterfaceNode.pendingCache.entries.get(index, (byte) 0);
								ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.getNameText(385300674);

								ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.getValueText(2095047571);
								return 1;
							}
						}
					}

					ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					return 1;
				}
			} else if (3602 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					// 3602 applies the same three guards as 3601 but writes one int: the entry's
					// world field read through its factor, or 0 when a guard fails.
					int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
					if (InterfaceNode.pendingCache.isEnabled(-323970250)) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						if (index >= 0) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							if (index < InterfaceNode.pendingCache.entries.countValue(-175221935)) {
								ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((BuddyInfo) InterfaceNode.pendingCache.entries.get(index, (byte) 0)).world * 548444203;
								return 1;
							}
						}
					}

					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					return 1;
				}
			} else if (3603 == opcode) {
				// 3603 mirrors 3602 and reads rsRank through its factor instead of world.
				int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
				if (InterfaceNode.pendingCache.isEnabled(-1526004691)) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					if (index >= 0) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						if (index < InterfaceNode.pendingCache.entries.countValue(-175221935)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((BuddyInfo) InterfaceNode.pendingCache.entries.get(index, (byte) 0)).rsRank * 599549949;
							return 1;
						}
					}
				}

				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				return 1;
			} else if (3604 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					// The text and the value come from separate stacks, so the order of these two
					// reads does not matter; both go to ActionLogger.log and nothing is written
					// back.
					String text = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					int value = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
					ActionLogger.log(text, value, -2021156366);
					return 1;
				}
			} else if (3605 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					// 3605 to 3608 each read one name string and pass it to a single pendingCache
					// call (setName, removeName, ignoreName, or put with true); none of them
					// writes a result.
					String name = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					InterfaceNode.pendingCache.setName(name, -1586069873);
					return 1;
				}
			} else if (3606 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					String name = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					InterfaceNode.pendingCache.removeName(name, -1642083231);
					return 1;
				}
			} else if (3607 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					String name = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					InterfaceNode.pendingCache.ignoreName(name, (byte) 37);
					return 1;
				}
			} else if (3608 == opcode) {
				if (scriptEngine != 33) {
					throw new IllegalStateException();
				} else {
					String target = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					InterfaceNode.pendingCache.put(target, true, -972642277);
					return 1;
				}
			} else {
				int[] stack;
				if (3609 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// 3609 passes the name through EntrySorter.stripPrefix, wraps it in a
						// Username with MapRegions.clientContext, and writes 1 if addEntry returns
						// true, else 0. The result slot is reserved before addEntry runs, so
						// intStackPointer has already moved if addEntry throws.
						String username = EntrySorter.stripPrefix(ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], 987254001);
						stack = ScriptState.intStack;
						int returnFlag = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;

						int foundFlag;
						if (InterfaceNode.pendingCache.addEntry(new Username(username, MapRegions.clientContext), false, (byte) 14)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							foundFlag = 1;
						} else {
							foundFlag = 0;
						}

						stack[returnFlag] = foundFlag;
						return 1;
					}
				} else if (3611 == opcode) {
					// No branch exists for 3610, so it falls through to return 2 like an unknown
					// opcode. From here, many branches read ActiveInterface.current and write ""
					// or 0 when it is null, so the script still gets one value.
					if (null != ActiveInterface.current) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ActiveInterface.current.name;
					} else {
						ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					}

					return 1;
				} else if (3612 == opcode) {
					if (ActiveInterface.current != null) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ActiveInterface.current.countValue(-175221935);
					} else {
						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					}

					return 1;
				} else if (3613 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						// The guards are a null check and index < countValue; the written string
						// is the entry's sort key passed through getDisplayName.
						if (null != ActiveInterface.current && index < ActiveInterface.current.countValue(-175221935)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ActiveInterface.current.get(index, (byte) 0).getSortKey(568655673).getDisplayName((byte) 2);
						} else {
							ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
						}

						return 1;
					}
				} else if (3614 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						if (null != ActiveInterface.current && index < ActiveInterface.current.countValue(-175221935)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							// Where 3602 reads the world field directly, this branch calls
							// getWorldId on the entry cast to BuddyInfo.
							ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((BuddyInfo) ActiveInterface.current.get(index, (byte) 0)).getWorldId(799949886);
						} else {
							ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
						}

						return 1;
					}
				} else if (3615 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
					if (null != ActiveInterface.current && index < ActiveInterface.current.countValue(-175221935)) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ((BuddyInfo) ActiveInterface.current.get(index, (byte) 0)).rsRank * 599549949;
					} else {
						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					}

					return 1;
				} else if (3616 == opcode) {
					// The result slot is reserved before current is examined. type is a byte and
					// widens with its sign when stored, so a negative byte stays negative on the
					// int stack.
					stack = ScriptState.intStack;
					int index = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;

					byte type;
					if (null != ActiveInterface.current) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						type = ActiveInterface.current.type;
					} else {
						type = 0;
					}

					stack[index] = type;
					return 1;
				} else if (3617 == opcode) {
					// 3617 reads one message and passes it to
					// PlayerFirstComparator.sendChatMessage; this branch has no scriptEngine
					// check.
					String message = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
					PlayerFirstComparator.sendChatMessage(message, (byte) -30);
					return 1;
				} else if (3618 == opcode) {
					stack = ScriptState.intStack;
					int index = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;

					int id;
					if (null != ActiveInterface.current) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						// id is read through its factor; 0 is written when there is no current
						// interface.
						id = ActiveInterface.current.id * 1728806629;
					} else {
						id = 0;
					}

					stack[index] = id;
					return 1;
				} else if (3619 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// 3619 reads one message for RouteStrategy.sendPrivateMessage and writes
						// nothing.
						String message = ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217];
						RouteStrategy.sendPrivateMessage(message, (short) 233);
						return 1;
					}
				} else if (3620 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// 3620 takes no operands and writes no result; it only calls
						// TextMarkup.sendRequest.
						TextMarkup.sendRequest(-2088552189);
						return 1;
					}
				} else if (3621 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// A disabled pendingCache writes -1, while an enabled one with an empty
						// secondary list writes 0, so a script can tell the two cases apart.
						if (!InterfaceNode.pendingCache.isEnabled(-1960291239)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -1;
						} else {
							ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = InterfaceNode.pendingCache.secondary.countValue(-175221935);
						}

						return 1;
					}
				} else if (3622 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// 3622 mirrors 3601 over the secondary list, with entries cast to
						// PriorityNode. It writes name text then value text, or two empty strings
						// when a guard fails.
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						if (InterfaceNode.pendingCache.isEnabled(-743587757)) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							if (index >= 0) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								if (index < InterfaceNode.pendingCache.secondary.countValue(-175221935)) {
									if (scriptEngine != 33) {
										throw new IllegalStateException();
									}

									PriorityNode entry = (PriorityNode) InterfaceNode.pendingCache.secondary.get(index, (byte) 0);
									ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.getNameText(385300674);
									ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.getValueText(1272968533);
									return 1;
								}
							}
						}

						ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
						ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
						return 1;
					}
				} else if (3623 == opcode) {
					// 3623 builds the Username the same way as 3609 but calls contains instead of
					// addEntry, writing 1 or 0.
					String username = EntrySorter.stripPrefix(ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= -471377319) * 1913802217], 316443995);
					stack = ScriptState.intStack;
					int returnFlag = (ScriptState.intStackPointer += 264064121) * 1754226121 - 1;

					int foundFlag;
					if (InterfaceNode.pendingCache.contains(new Username(username, MapRegions.clientContext), 1255471297)) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						foundFlag = 1;
					} else {
						foundFlag = 0;
					}

					stack[returnFlag] = foundFlag;
					return 1;
				} else if (3624 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						if (ActiveInterface.current != null) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							if (index < ActiveInterface.current.countValue(-175221935)) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								// Writes 1 only when the entry's sort key equals
								// Client2.localPlayer.username by equals. A null current, an index
								// at or past the count, or a mismatch all reach the 0 below.
								if (ActiveInterface.current.get(index, (byte) 0).getSortKey(1267371942).equals(Client2.localPlayer.username)) {
									if (scriptEngine != 33) {
										throw new IllegalStateException();
									}

									ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
									return 1;
								}
							}
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
						return 1;
					}
				} else if (3625 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						if (null != ActiveInterface.current) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							// Both current and its label must be non-null; otherwise an empty
							// string is written, so one string is written on every path.
							if (ActiveInterface.current.label != null) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ActiveInterface.current.label;
								return 1;
							}
						}

						ScriptState.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
						return 1;
					}
				} else if (3626 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						if (ActiveInterface.current != null) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							// && short-circuits, so the cast to CameraTarget and the isAvailable
							// call happen only for an index below the count.
							if (index < ActiveInterface.current.countValue(-175221935) && ((CameraTarget) ActiveInterface.current.get(index, (byte) 0)).isAvailable((byte) -63)) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
								return 1;
							}
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
						return 1;
					}
				} else if (opcode == 3627) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						int index = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121];
						if (null != ActiveInterface.current) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							if (index < ActiveInterface.current.countValue(-175221935)) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								// 3627 works like 3626 but tests isChatRankActive; the entry is
								// reached only after the null and count checks pass.
								if (((CameraTarget) ActiveInterface.current.get(index, (byte) 0)).isChatRankActive(-2044809638)) {
									if (scriptEngine != 33) {
										throw new IllegalStateException();
									}

									ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1;
									return 1;
								}
							}
						}

						ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
						return 1;
					}
				} else if (3628 == opcode) {
					// 3628 to 3639 configure pendingCache.entries. 3628 calls resetComparator,
					// each of 3629 to 3638 reads a flag and passes a new comparator built from it
					// to addToggle, and 3639 calls sortNodes. The same comparator types appear in
					// the same order for the secondary list (3640 to 3643, two types) and for
					// ActiveInterface.current (3644 to 3655).
					InterfaceNode.pendingCache.entries.resetComparator((byte) 0);
					return 1;
				} else if (opcode == 3629) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// The flag is true only when the read int is exactly 1, so 0, 2 or -1 all
						// give false; each call passes a fresh comparator object.
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new OrderComparator(enabled), -1902829786);
						return 1;
					}
				} else if (3630 == opcode) {
					boolean enabled;
					if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					InterfaceNode.pendingCache.entries.addToggle(new AnimState(enabled), -1902829786);
					return 1;
				} else if (3631 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new UserPriorityComparator(enabled), -1902829786);
						return 1;
					}
				} else if (3632 == opcode) {
					boolean enabled;
					if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						enabled = true;
					} else {
						enabled = false;
					}

					InterfaceNode.pendingCache.entries.addToggle(new SettingsTableA(enabled), -1902829786);
					return 1;
				} else if (opcode == 3633) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new ItemComparator(enabled), -1902829786);
						return 1;
					}
				} else if (3634 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new ReversibleUserComparator(enabled), -1902829786);
						return 1;
					}
				} else if (3635 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new RecordComparator(enabled), -1902829786);
						return 1;
					}
				} else if (opcode == 3636) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean proxyEnabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new PlayerFirstComparator(proxyEnabled), -1902829786);
						return 1;
					}
				} else if (opcode == 3637) {
					boolean proxyEnabled;
					if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						proxyEnabled = true;
					} else {
						proxyEnabled = false;
					}

					InterfaceNode.pendingCache.entries.addToggle(new ClanUserComparator(proxyEnabled), -1902829786);
					return 1;
				} else if (opcode == 3638) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.entries.addToggle(new UserLevelComparator(enabled), -1902829786);
						return 1;
					}
				} else if (3639 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// Sorting is its own opcode: it reads no operands and writes no result.
						InterfaceNode.pendingCache.entries.sortNodes((byte) -112);
						return 1;
					}
				} else if (3640 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						// 3640 to 3643 repeat the reset, OrderComparator, AnimState and sort steps
						// on pendingCache.secondary.
						InterfaceNode.pendingCache.secondary.resetComparator((byte) 0);
						return 1;
					}
				} else if (opcode == 3641) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						InterfaceNode.pendingCache.secondary.addToggle(new OrderComparator(enabled), -1902829786);
						return 1;
					}
				} else if (opcode == 3642) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					InterfaceNode.pendingCache.secondary.addToggle(new AnimState(enabled), -1902829786);
					return 1;
				} else if (3643 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						InterfaceNode.pendingCache.secondary.sortNodes((byte) -76);
						return 1;
					}
				} else if (opcode == 3644) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					// With a null current this opcode does nothing and still returns 1.
					if (ActiveInterface.current != null) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ActiveInterface.current.resetComparator((byte) 0);
					}

					return 1;
				} else if (3645 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					// The flag is read before the null check, so the operand is consumed even with
					// no current interface and the int stack stays in step with what the script
					// pushed; 3646 to 3654 keep the same order.
					boolean proxyEnabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					if (ActiveInterface.current != null) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ActiveInterface.current.addToggle(new OrderComparator(proxyEnabled), -1902829786);
					}

					return 1;
				} else if (3646 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					if (ActiveInterface.current != null) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ActiveInterface.current.addToggle(new AnimState(enabled), -1902829786);
					}

					return 1;
				} else if (3647 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					boolean proxyEnabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					if (null != ActiveInterface.current) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						ActiveInterface.current.addToggle(new UserPriorityComparator(proxyEnabled), -1902829786);
					}

					return 1;
				} else if (opcode == 3648) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						if (null != ActiveInterface.current) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ActiveInterface.current.addToggle(new SettingsTableA(enabled), -1902829786);
						}

						return 1;
					}
				} else if (opcode == 3649) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					if (null != ActiveInterface.current) {
						ActiveInterface.current.addToggle(new ItemComparator(enabled), -1902829786);
					}

					return 1;
				} else if (opcode == 3650) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					} else {
						boolean proxyEnabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						if (ActiveInterface.current != null) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ActiveInterface.current.addToggle(new ReversibleUserComparator(proxyEnabled), -1902829786);
						}

						return 1;
					}
				} else if (3651 == opcode) {
					if (scriptEngine != 33) {
						throw new IllegalStateException();
					}

					boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
					if (ActiveInterface.current != null) {
						ActiveInterface.current.addToggle(new RecordComparator(enabled), -1902829786);
					}

					return 1;
				} else {
					if (opcode == 3652) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						if (null != ActiveInterface.current) {
							ActiveInterface.current.addToggle(new PlayerFirstComparator(enabled), -1902829786);
						}

						return 1;
					} else if (opcode == 3653) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
						if (null != ActiveInterface.current) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ActiveInterface.current.addToggle(new ClanUserComparator(enabled), -1902829786);
						}

						return 1;
					} else if (3654 == opcode) {
						boolean enabled;
						if (ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							enabled = true;
						} else {
							enabled = false;
						}

						if (null != ActiveInterface.current) {
							if (scriptEngine != 33) {
								throw new IllegalStateException();
							}

							ActiveInterface.current.addToggle(new UserLevelComparator(enabled), -1902829786);
						}

						return 1;
					} else if (opcode == 3655) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						}

						if (null != ActiveInterface.current) {
							// sortNodes runs on current only when it is non-null; otherwise
							// nothing happens.
							ActiveInterface.current.sortNodes((byte) -91);
						}

						return 1;
					} else if (opcode == 3656) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						} else {
							boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
							// BuddyRankComparator falls outside the 3629 to 3638 run but is added
							// to pendingCache.entries the same way; 3657 adds it to current after
							// reading its flag first.
							InterfaceNode.pendingCache.entries.addToggle(new BuddyRankComparator(enabled), -1902829786);
							return 1;
						}
					} else if (opcode == 3657) {
						if (scriptEngine != 33) {
							throw new IllegalStateException();
						} else {
							boolean enabled = ScriptState.intStack[(ScriptState.intStackPointer -= 264064121) * 1754226121] == 1;
							if (ActiveInterface.current != null) {
								if (scriptEngine != 33) {
									throw new IllegalStateException();
								}

								ActiveInterface.current.addToggle(new BuddyRankComparator(enabled), -1902829786);
							}

							return 1;
						}
					} else {
						// Reached for 3610 and for every opcode outside 3600 to 3657; nothing is
						// read from or written to either stack.
						return 2;
					}
				}
			}
		}
		catch (RuntimeException exception)
		{
			throw WrappedRuntimeException.wrap(exception, "if.bi(" + ')');
		}
	}

	/**
	 * Passes dev, message and key to MessageCache.putMessagePrivate with null as the fourth
	 * argument; version is not passed on.
	 */
	static void invokeCommand(int dev, String message, String key, int version)
	{
		try
		{
			MessageCache.putMessagePrivate(dev, message, key, null);
		}
		catch (RuntimeException exception)
		{
			throw WrappedRuntimeException.wrap(exception, "if.aw(" + ')');
		}
	}

	/**
	 * Fills spawnType, spawnId and spawnDelay of the given PendingSpawn from whatever the scene
	 * holds at its position. The lookups and the unpacking throw IllegalStateException when index
	 * equals -1531446585.
	 */
	static final void resolveTile(PendingSpawn setup, int index)
	{
		try
		{
			// Defaults that are stored when no lookup matches: object id -1, shape 0, rotation 0.
			long location = 0L;
			int objectId = -1;
			int shape = 0;
			int rotation = 0;
			// spawnX, read through its factor, picks one of locationA to locationD for 0 to 3. The
			// four ifs test the same value, so at most one runs; any other value leaves location
			// at 0. Every lookup uses the same position from spawnRetry, spawnY and spawnPlane,
			// each read through its own factor.
			if (setup.spawnX * -1632112785 == 0)
			{
				location = ActorBase.scene.locationA(513675807 * setup.spawnRetry, setup.spawnY * -1681149729, -1122616449 * setup.spawnPlane);
			}

			if (1 == setup.spawnX * -1632112785)
			{
				if (index == -1531446585)
				{
					throw new IllegalStateException();
				}

				location = ActorBase.scene.locationB(setup.spawnRetry * 513675807, setup.spawnY * -1681149729, -1122616449 * setup.spawnPlane);
			}

			if (-1632112785 * setup.spawnX == 2)
			{
				if (index == -1531446585)
				{
					throw new IllegalStateException();
				}

				location = ActorBase.scene.locationC(setup.spawnRetry * 513675807, -1681149729 * setup.spawnY, -1122616449 * setup.spawnPlane);
			}

			if (3 == setup.spawnX * -1632112785)
			{
				if (index == -1531446585)
				{
					throw new IllegalStateException();
				}

				location = ActorBase.scene.locationD(513675807 * setup.spawnRetry, -1681149729 * setup.spawnY, -1122616449 * setup.spawnPlane);
			}

			// A location of 0 means nothing was found, so the defaults are kept.
			if (location != 0L)
			{
				if (index == -1531446585)
				{
					throw new IllegalStateException();
				}

				// The second lookup reuses the location just found to fetch a packed int that
				// carries the shape and rotation.
				int dev = ActorBase.scene.packedLocation(setup.spawnRetry * 513675807, -1681149729 * setup.spawnY, setup.spawnPlane * -1122616449, location);
				objectId = PackedFlagStack.unpackBits17Up(location);
				// Shape is the low five bits and rotation is bits 6 and 7. For dev = 202 (binary
				// 11001010), shape = 202 & 31 = 10 and rotation = (202 >> 6) & 3 = 3; bit 5 is
				// dropped.
				shape = dev & 31;
				rotation = dev >> 6 & 3;
			}

			// Each result is stored multiplied by its own field factor, matching how the other
			// PendingSpawn fields are read above.
			setup.spawnType = objectId * -278775075;
			setup.spawnId = shape * -995687613;
			setup.spawnDelay = 413892701 * rotation;
		}
		catch (RuntimeException exception)
		{
			throw WrappedRuntimeException.wrap(exception, "if.kj(" + ')');
		}
	}

	/**
	 * Returns 0 regardless of state, like getMode, getFlags and getIndex.
	 */
	@Override
	public int getType()
	{
		return 0;
	}
}
