/*
 * Holds a fixed set of GameStage constants together with unrelated static helpers that read and
 * write shared client state. One helper runs a group of script opcodes against the shared
 * ScriptState int stack, reading and writing viewport, zoom and canvas fields on client. Other
 * helpers build a ModelLoader from two archives and start a shared thread pool the first time it
 * is needed, find a tier index, queue a name-action packet, turn four control values into curve
 * coefficients, handle login response codes, and set a network flag. Most methods rethrow any
 * RuntimeException wrapped with a fixed tag string.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GameStage {
	/**
	 * GameStage has no fields, so each constant differs from the others only by object identity;
	 * Java runs this initialiser and the static block below in textual order, so all are set once
	 * class initialisation completes.
	 */
	static final GameStage OPEN_AUDIO_ARCHIVES = new GameStage();
	static final GameStage WAIT_AUDIO_ARCHIVES;
	static final GameStage INIT_AUDIO;
	static final GameStage LOAD_TITLE_SPRITES;
	static final GameStage LOAD_TITLE_ASSETS;
	static final GameStage TITLE_SCREEN;
	static final GameStage OPEN_GAME_ARCHIVES;
	static final GameStage WAIT_GAME_ARCHIVES;
	static final GameStage INIT_SCENE;
	static final GameStage LOAD_CONFIGS;
	static final GameStage LOAD_SPRITES;
	static final GameStage INIT_TEXTURES;
	static final GameStage WAIT_TEXTURES;
	static final GameStage REGISTER_TASK;
	static final GameStage LOAD_HUFFMAN;
	static final GameStage LOAD_INTERFACES;
	static final GameStage LOAD_WORLD_MAP;

	static final GameStage FINISHED;

	static {
		WAIT_AUDIO_ARCHIVES = new GameStage();
		INIT_AUDIO = new GameStage();
		LOAD_TITLE_SPRITES = new GameStage();
		LOAD_TITLE_ASSETS = new GameStage();
		TITLE_SCREEN = new GameStage();
		OPEN_GAME_ARCHIVES = new GameStage();
		WAIT_GAME_ARCHIVES = new GameStage();
		INIT_SCENE = new GameStage();
		LOAD_CONFIGS = new GameStage();
		LOAD_SPRITES = new GameStage();
		INIT_TEXTURES = new GameStage();
		WAIT_TEXTURES = new GameStage();
		REGISTER_TASK = new GameStage();
		LOAD_HUFFMAN = new GameStage();
		LOAD_INTERFACES = new GameStage();
		LOAD_WORLD_MAP = new GameStage();

		FINISHED = new GameStage();
	}

	/**
	 * Returns a value derived from PackedFlagStack.originY; the byte argument is not read.
	 */
	static final int getPlayerIndex(byte unused) {
		try {
			return PackedFlagStack.originY * -733509695;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.ax(").append(')').toString());
		}
	}

	/**
	 * Returns 1 when scriptOpcode is one of the viewport, zoom or canvas opcodes handled here and
	 * 2 otherwise, so a caller can try another handler. Branches that take input move the shared
	 * stack pointer back first, then read from the scaled pointer onward; branches that produce
	 * results advance the pointer before each write. A guard value other than the one checked
	 * makes most branches throw IllegalStateException instead of applying a fallback.
	 */
	static int executeClientScript(int scriptOpcode, ScriptContext context, boolean unusedFlag, int guard) {
		try {
			if (scriptOpcode == 6200) {
				ScriptState.intStackPointer -= 528128242;
				// Both scales go through Skeleton2.computeScale before the cast to short.
				client.viewportScaleLow = (short)Skeleton2.computeScale(ScriptState.intStack[ScriptState.intStackPointer * 1754226121], 1024699735);
				// A result of zero or less, including a negative value left by the short cast,
				// falls back to 256.
				if (client.viewportScaleLow <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportScaleLow = 256;
				}

				client.viewportScaleHigh = (short)Skeleton2.computeScale(ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1], -1054435301);
				if (client.viewportScaleHigh <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportScaleHigh = 256;
				}

				return 1;
			} else if (6201 == scriptOpcode) {
				// Zoom values are stored as read, with no scaling; zero or less falls back to 256
				// for the first value and 320 for the second.
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				ScriptState.intStackPointer -= 528128242;
				client.zoomHeight = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
				if (client.zoomHeight <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.zoomHeight = 256;
				}

				client.zoomWidth = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1];
				if (client.zoomWidth <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.zoomWidth = 320;
				}

				return 1;
			} else if (scriptOpcode == 6202) {
				// Reads four consecutive slots: minimum width, maximum width, minimum height and
				// maximum height.
				ScriptState.intStackPointer -= 1056256484;
				// The short cast wraps large inputs: 40000 becomes -25536, which is not positive,
				// so the minimum falls back to 1.
				client.viewportMinWidth = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121];
				if (client.viewportMinWidth <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMinWidth = 1;
				}

				client.viewportMaxWidth = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 1];
				if (client.viewportMaxWidth <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMaxWidth = 32767;
				} else if (client.viewportMaxWidth < client.viewportMinWidth) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMaxWidth = client.viewportMinWidth;
				}

				client.viewportMinHeight = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 2];
				if (client.viewportMinHeight <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMinHeight = 1;
				}

				client.viewportMaxHeight = (short)ScriptState.intStack[ScriptState.intStackPointer * 1754226121 + 3];
				if (client.viewportMaxHeight <= 0) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMaxHeight = 32767;
				} else if (client.viewportMaxHeight < client.viewportMinHeight) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					client.viewportMaxHeight = client.viewportMinHeight;
				}

				return 1;
			} else if (6203 == scriptOpcode) {
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				// With a viewport widget, the viewport is refitted to the widget size first, so
				// the width and height written next reflect that fit; with no widget, -1 is
				// written for both.
				if(client.viewportWidget != null) {
					if (guard != -884462320) {
						throw new IllegalStateException();
					}
					EffectGroup.fitViewport(0, 0, client.viewportWidget.width * 671919047, -119051865 * client.viewportWidget.height, false, -1979220424);
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -1305150611 * client.viewportWidth;
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = client.viewportHeight * 1835053825;
				} else {
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -1;
					ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -1;
				}

				return 1;
			} else if (6204 == scriptOpcode) {
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = client.zoomHeight;
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = client.zoomWidth;
				return 1;
			} else if (6205 == scriptOpcode) {
				// Results are the stored scales passed through ResourceThread.toLogLevel, not the
				// raw values set by opcode 6200.
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ResourceThread.toLogLevel(client.viewportScaleLow, (byte) -35);
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = ResourceThread.toLogLevel(client.viewportScaleHigh, (byte) -49);
				return 1;
			} else if (6220 == scriptOpcode) {
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				// Opcodes 6220 and 6221 always produce the constant 0.
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				return 1;
			} else if (scriptOpcode == 6221) {
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				return 1;
			} else if (scriptOpcode == 6222) {
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = 1040296459 * client.canvasWidth;
				return 1;
			} else if (6223 == scriptOpcode) {
				if (guard != -884462320) {
					throw new IllegalStateException();
				}
				ScriptState.intStack[(ScriptState.intStackPointer += 264064121) * 1754226121 - 1] = -742669757 * WorldMapArea2.instanceCount;
				return 1;
			} else {
				// No state is touched for unknown opcodes, so the stack pointer is unchanged.
				return 2;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.bf(").append(')').toString());
		}
	}

	/**
	 * Returns null when the header file or the data file is missing, or when ModelLoader
	 * construction throws; otherwise returns a new loader. The header must hold at least three
	 * bytes, or the index read fails and is rethrown wrapped.
	 */
	public static ModelLoader createArchiveLoader(Archive archive, Archive dataArchive, int fileId, boolean singleGroup, int guard) {
		try {
			boolean found = true;
			// The high 16 bits of fileId give the first lookup key and the low 16 bits the second;
			// fileId 0x00030005 looks up (3, 5).
			byte[] header = archive.getFile(fileId >> 16 & '\uffff', fileId & '\uffff', (byte) 125);
			if(null == header) {
				if (guard != -1532755804) {
					throw new IllegalStateException();
				}
				return null;
			}

			// Header bytes 1 and 2 form a big-endian id: bytes 0x01 and 0x2C give 300.
			int dataId = (header[1] & 255) << 8 | header[2] & 255;
			byte[] data;
			// singleGroup chooses where the data lives: file dataId inside group 0, or file 0
			// inside group dataId.
			if(singleGroup) {
				if (guard != -1532755804) {
					throw new IllegalStateException();
				}
				data = dataArchive.getFile(0, dataId, (byte) 41);
			} else {
				data = dataArchive.getFile(dataId, 0, (byte) 4);
			}

			if(null == data) {
				if (guard != -1532755804) {
					throw new IllegalStateException();
				}
				found = false;
			}

			if(found) {
				// The shared executor is created only on the first call that finds both files; it
				// keeps no core threads, sizes its maximum thread count and bounded queue from the
				// processor count, and is reused by later calls.
				if(null == UnitPriceComparator.executor) {
					if (guard != -1532755804) {
						throw new IllegalStateException();
					}
					SystemInfo.processorCount = 1681125757 * Runtime.getRuntime().availableProcessors();
					UnitPriceComparator.executor = new ThreadPoolExecutor(0, SystemInfo.processorCount * 1238683605, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(SystemInfo.processorCount * -685691084 + 100), new OsrsThreadFactory());
				}

				try {
					return new ModelLoader(archive, dataArchive, fileId, singleGroup);
				} catch (Exception e) {
					;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.aq(").append(')').toString());
		}
	}

	// Each tier spans 30 units followed by a gap of 20 after tiers 1 and 3 and 5 after the others.
	static int findTierIndex(int base, int limit, int guard) {
		try {
			int depth = 0;

			// Each pass tests whether limit falls within the 30 units past base before moving base
			// on by the tier width and gap. With base 0 and limit 75: depth 0 fails (75 > 30),
			// base becomes 35; depth 1 fails (75 > 65), base becomes 95; depth 2 succeeds (75 <=
			// 125) and returns 2.
			while (depth < 8) {
				if (guard >= 977562029) {
					throw new IllegalStateException();
				}
				if (limit <= 30 + base) {
					return depth;
				}

				base += 30;
				base += 1 == depth?20:(depth == 3?20:5);
				++depth;
			}

			// After eight tiers with no match the result is 0, the same as a match at the first
			// tier.
			return 0;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.ag(").append(')').toString());
		}
	}

	/**
	 * Queues a name-action packet for one entry of a list; nothing is sent for a missing list, an
	 * out-of-range entry index, or an entry whose type is not -1.
	 */
	static final void sendFriendNameAction(int listIndex, int entryIndex, int guard) {
		try {
			CalendarState calendarState;
			// A non-negative listIndex selects from client.calendarStates and must be within that
			// array; a negative one selects the single TimeZones.calendarState.
			if(listIndex >= 0) {
				if (guard >= 628036225) {
					throw new IllegalStateException();
				}
				calendarState = client.calendarStates[listIndex];
			} else {
				calendarState = TimeZones.calendarState;
			}

			if (calendarState != null && guard >= 628036225) {
				throw new IllegalStateException();
			}

			if(calendarState != null && entryIndex >= 0 && entryIndex < calendarState.size((byte) -77)) {
				ByteSource entry = (ByteSource)calendarState.entries.get(entryIndex);
				if(entry.type != -1) {
				} else {
					String name = entry.name.getDisplayName((byte) 2);
					PacketNode packet = PackedFlagStack.createPacket(PacketType.NAME_ACTION, client.packetWriter.cipher, (short) -26674);
					// The length byte counts the name plus 3 bytes for the one-byte list index and
					// two-byte entry index written after it.
					packet.buffer.writeByte(3 + BaseRecord.stringLength(name, (byte) 0), (byte)9);
					packet.buffer.writeByte(listIndex, (byte)18);
					packet.buffer.writeShort(entryIndex, (byte) -49);
					packet.buffer.writeString(name, -885677781);
					client.packetWriter.addNode(packet, 1938035190);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.nh(").append(')').toString());
		}
	}

	/**
	 * Converts four control values into coefficients of a cubic: sampleScale for t cubed,
	 * rangeStart for t squared, upperBound for t and lowerBound for the constant. The cubic equals
	 * start at t = 0 and end at t = 1.
	 */
	static void computeSplineCoefficients(float start, float control1, float control2, float end, Curve curve, byte unused) {
		try {
			float firstDelta = control1 - start;
			float secondDelta = control2 - control1;
			float thirdDelta = end - control2;
			float deltaChange = secondDelta - firstDelta;
			curve.sampleScale = thirdDelta - secondDelta - deltaChange;
			curve.rangeStart = deltaChange + (deltaChange + deltaChange);
			curve.upperBound = firstDelta + firstDelta + firstDelta;
			curve.lowerBound = start;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.as(").append(')').toString());
		}
	}

	// Shows the message for a login response code and moves the login screen on.
	static void handleDialogCode(int code, int guard) {
		try {
			// The counter is read before any branch runs and compared again at the end to tell
			// whether handling the code changed it.
			int soundCounter = SoundSystem.getSoundCounter(-1560357606);
			// Branches that reach the end of this labelled block fall through to the shared tail
			// below; branches that return leave the client state as they set it.
			message: {
				if(-3 == code) {
					UrlConnector.setClientInfo(Strings.responseMinus3Line1, Strings.responseMinus3Line2, Strings.responseMinus3Line3, (byte) -95);
				} else if(code == -2) {
					if (guard != 1517887348) {
						throw new IllegalStateException();
					}
					UrlConnector.setClientInfo(Strings.responseMinus2Line1, Strings.responseMinus2Line2, Strings.responseMinus2Line3, (byte) -35);
				} else if(-1 == code) {
					if (guard != 1517887348) {
						throw new IllegalStateException();
					}
					UrlConnector.setClientInfo(Strings.responseMinus1Line1, Strings.responseMinus1Line2, Strings.responseMinus1Line3, (byte) -2);
				} else if(3 == code) {
					ArchiveManager2.setLoginIndex(3, -1270155210);
					NameLists.helpLinkType = 632974335;
				} else if(4 == code) {
					StatEntry.enterState(0, 1620728648);
				} else if(5 == code) {
					if (guard != 1517887348) {
						throw new IllegalStateException();
					}
					NameLists.helpLinkType = 1265948670;
					UrlConnector.setClientInfo(Strings.response5Line1, Strings.response5Line2, Strings.response5Line3, (byte) -44);
				} else if(code == 68) {
					// The first code 68 sets loginRetried and logs out without showing anything; a
					// later 68 shows the same message as code 6.
					if(!client.loginRetried) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						client.loginRetried = true;
						ScriptOpcodes3.logout(-1764737119);
						return;
					}

					UrlConnector.setClientInfo(Strings.response6Line1, Strings.response6Line2, Strings.response6Line3, (byte) -54);
				} else {
					// Code 6 gets its own message only when generic errors are off; otherwise it
					// matches none of the codes below and shows the default message.
					if(!client.useGenericErrors) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						if(6 == code) {
							UrlConnector.setClientInfo(Strings.response6Line1, Strings.response6Line2, Strings.response6Line3, (byte) -18);
							break message;
						}
					}

					if(7 == code) {
						UrlConnector.setClientInfo(Strings.response7Line1, Strings.response7Line2, Strings.response7Line3, (byte) -13);
					} else if(code == 8) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response8Line1, Strings.response8Line2, Strings.response8Line3, (byte) -69);
					} else if(code == 9) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response9Line1, Strings.response9Line2, Strings.response9Line3, (byte) -78);
					} else if(code == 10) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response10Line1, Strings.response10Line2, Strings.response10Line3, (byte) -18);
					} else if(11 == code) {
						UrlConnector.setClientInfo(Strings.response11Line1, Strings.response11Line2, Strings.response11Line3, (byte) -102);
					} else if(12 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response12Line1, Strings.response12Line2, Strings.response12Line3, (byte) -110);
					} else if(code == 13) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response13Line1, Strings.response13Line2, Strings.response13Line3, (byte) -39);
					} else if(code == 14) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response14Line1, Strings.response14Line2, Strings.response14Line3, (byte) -42);
					} else if(code == 16) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response16Line1, Strings.response16Line2, Strings.response16Line3, (byte) -4);
						ArchiveManager2.setLoginIndex(33, -1623516266);
					} else if(17 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response17Line1, Strings.response17Line2, Strings.response17Line3, (byte) -4);
					} else if(code == 18) {
						StatEntry.enterState(1, -139884302);
					} else if(19 == code) {
						if (guard != 1517887348) {
							return;
						}
						UrlConnector.setClientInfo(Strings.response19Line1, Strings.response19Line2, Strings.response19Line3, (byte) -110);
					} else if(20 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response20Line1, Strings.response20Line2, Strings.response20Line3, (byte) -95);
					} else if(code == 22) {
						UrlConnector.setClientInfo(Strings.response22Line1, Strings.response22Line2, Strings.response22Line3, (byte) -40);
					} else if(code == 23) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response23Line1, Strings.response23Line2, Strings.response23Line3, (byte) -6);
					} else if(24 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response24Line1, Strings.response24Line2, Strings.response24Line3, (byte) -46);
					} else if(25 == code) {
						UrlConnector.setClientInfo(Strings.response25Line1, Strings.response25Line2, Strings.response25Line3, (byte) -97);
					} else if(26 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response26Line1, Strings.response26Line2, Strings.response26Line3, (byte) -84);
					} else if(27 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response27Line1, Strings.response27Line2, Strings.response27Line3, (byte) -3);
					} else if(31 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response31Line1, Strings.response31Line2, Strings.response31Line3, (byte) -47);
					} else if(code == 32) {
						if (guard != 1517887348) {
							return;
						}
						StatEntry.enterState(2, -312757200);
					} else if(37 == code) {
						if (guard != 1517887348) {
							return;
						}
						UrlConnector.setClientInfo(Strings.response37Line1, Strings.response37Line2, Strings.response37Line3, (byte) -1);
					} else if(code == 38) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response38Line1, Strings.response38Line2, Strings.response38Line3, (byte) -128);
					} else if(code == 74) {
						UrlConnector.setClientInfo(Strings.response74Line1, Strings.response74Line2, Strings.response74Line3, (byte) -55);
					} else if(code == 55) {
						if (guard != 1517887348) {
							return;
						}
						ArchiveManager2.setLoginIndex(8, -27452403);
					} else if(code == 56) {
						if (guard != 1517887348) {
							return;
						}
						UrlConnector.setClientInfo(Strings.response56Line1, Strings.response56Line2, Strings.response56Line3, (byte) -28);
						// Codes 56, 57, 62, 63, 65 and 67 return here, so the shared tail never
						// runs for them.
						ClientState.setState(11, -269647456);
						return;
					} else if(57 == code) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						UrlConnector.setClientInfo(Strings.response57Line1, Strings.response57Line2, Strings.response57Line3, (byte) -48);
						ClientState.setState(11, 334309421);
						return;
					} else if(61 == code) {
						if (guard != 1517887348) {
							return;
						}
						UrlConnector.setClientInfo("", "Please enter your date of birth (DD/MM/YYYY)", "", (byte) -47);
						ArchiveManager2.setLoginIndex(7, -1396617727);
					} else if(62 == code) {
						if (guard != 1517887348) {
							return;
						}
						ClientState.setState(10, 1962346273);
						ArchiveManager2.setLoginIndex(9, 218890400);
						UrlConnector.setClientInfo(Strings.response62Line1, Strings.response62Line2, Strings.response62Line3, (byte) -92);
						return;
					} else if(code == 63) {
						if (guard != 1517887348) {
							throw new IllegalStateException();
						}
						ClientState.setState(10, -473840683);
						ArchiveManager2.setLoginIndex(9, -1439350939);
						UrlConnector.setClientInfo(Strings.response63Line1, Strings.response63Line2, Strings.response63Line3, (byte) -124);
						return;
					} else if(code == 65) {
						ClientState.setState(10, 446970466);
						ArchiveManager2.setLoginIndex(9, -156350053);
						UrlConnector.setClientInfo(Strings.response65Line1, Strings.response65Line2, Strings.response65Line3, (byte) -3);
						return;
					} else if(guard != 1517887348) {
						return;
					} else if(67 == code) {
						ClientState.setState(10, 446970466);
						ArchiveManager2.setLoginIndex(9, -156350053);
						UrlConnector.setClientInfo(Strings.response65Line1, Strings.response65Line2, Strings.response65Line3, (byte) -3);
						return;
					} else if(71 == code) {
						ClientState.setState(10, -176016526);
						ArchiveManager2.setLoginIndex(7, -1915037296);
						UrlConnector.setClientInfo("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Examplesoft Support.", (byte) -13);
					} else if(code == 73) {
						ClientState.setState(10, 2103842270);
						ArchiveManager2.setLoginIndex(6, 1569127927);
						UrlConnector.setClientInfo(Strings.response73Line1, Strings.response73Line2, Strings.response73Line3, (byte) -96);
					} else if(code == 72) {
						ClientState.setState(10, -820993047);
						ArchiveManager2.setLoginIndex(32, 2100009284);
					} else {
						UrlConnector.setClientInfo(Strings.responseDefaultLine1, Strings.responseDefaultLine2, Strings.responseDefaultLine3, (byte) -82);
					}
				}
			}

			// Every code that reaches here ends in state 10, so codes 71, 72 and 73 set it twice.
			ClientState.setState(10, -1097603285);
			boolean soundChanged = soundCounter != SoundSystem.getSoundCounter(-1560357606);
			if (soundChanged && guard != 1517887348) {
				throw new IllegalStateException();
			}
			// The login index moves to 9 only when the sound counter is unchanged and the login
			// controller still reports a pending request.
			if (!soundChanged && client.loginController.isPending(1553186605)) {
				if (guard != 1517887348) {
					throw new IllegalStateException();
				}
				ArchiveManager2.setLoginIndex(9, -420490367);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.ho(").append(')').toString());
		}
	}

	static void setNetworkFlag(boolean enabled, byte unused) {
		try {
			client.networkFlag = enabled;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("di.mb(").append(')').toString());
		}
	}

	GameStage() {
	}
}
