/*
 * Implements one group of script-interpreter opcodes and three binary decoders that share global
 * client state. executeOpcode reads its arguments from and writes its results to the shared
 * ScriptStack int and string stacks, and returns 1 when it handled the opcode or 2 when the opcode
 * is not in this group. readEntryList fills a NodeHashTable from a Buffer3. decodeMapTile reads
 * one tile's opcode stream into the SceneLoader and related grids. decodePlayerUpdate reads
 * bit-packed player records into client.players and PlayerSync.regionPositions. Any
 * RuntimeException in a wrapped method is rethrown through SpotAnimation.wrapException with a
 * short tag.
 */
package unnamed;

/**
 * Holds only static members; the constructor below throws, so no instance is ever created.
 */
public class ScriptOpcodes {


	static int[] scratchInts;


	public static final int NO_VALUE = -2;



	/**
	 * Dispatches on opcode; each branch whose caller guard is checked throws IllegalStateException
	 * when caller is at or below the threshold. Results are pushed in a fixed order that scripts
	 * must pop in reverse.
	 */
	static int executeOpcode(int opcode, ScriptContext context, boolean flag, int caller) {
		try {
			// Pushes 1 when CacheFileStore.loadConfigArchive reports true, otherwise 0.
			if(6500 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				int[] intStack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
				int value;
				if(CacheFileStore.loadConfigArchive(-1194518811)) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				intStack[slot] = value;
				return 1;
			} else if(opcode == 6501) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				MessageKey entry = StateCode.createDefaultState(213489814);
				if(entry != null) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					// Each stored field is scaled by a constant on read, so the same constant must
					// appear in every branch that pushes this record.
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 386127255 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1193821769 * entry.flags;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.host;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.location * -567876533;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.population * 273964793;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.activity;
				} else {
					// With no entry, the same six slots are still filled (-1, 0, "", 0, 0, "") so
					// scripts always find the same stack layout.
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
				}

				return 1;
			} else if(opcode == 6502) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				MessageKey entry = ItemComparator.pollQueue((byte) 44);
				if(entry != null) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 386127255 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1193821769 * entry.flags;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.host;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -567876533 * entry.location;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.population * 273964793;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.activity;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
				}

				return 1;
			} else if(opcode == 6506) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				int key = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];

				MessageKey entry = null;

				// Linear scan bounded by MessageKey.count; with a count of zero the loop never
				// runs and the default record is pushed.
				for(int index = 0; index < -176509577 * MessageKey.count; ++index) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					if(386127255 * WorldMapId.entries[index].id == key) {
						if(caller <= -1021204667) {
							throw new IllegalStateException();
						}

						entry = WorldMapId.entries[index];
						break;
					}
				}

				if(entry != null) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 386127255 * entry.id;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.flags * -1193821769;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.host;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -567876533 * entry.location;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.population * 273964793;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.activity;
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
				}

				return 1;
			} else if(6507 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackPointer -= 1056256484;
				int key = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				boolean toggle;
				// Only the exact value 1 counts as true; any other value, including 2 or -1, gives
				// false.
				if(ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121] == 1) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					toggle = true;
				} else {
					toggle = false;
				}

				boolean toggleArg = toggle;
				// The fourth argument follows the same rule: true only when that slot holds 1.
				CallableTask.updateRegion(key, toggleArg, ScriptStack.intStack[2 + ScriptStack.intStackPointer * 1754226121], 1 == ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 3], (byte) 125);
				return 1;
			} else if(opcode == 6511) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				int index = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
				if(index >= 0) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					if(index < MessageKey.count * -176509577) {
						if(caller <= -1021204667) {
							throw new IllegalStateException();
						}

						MessageKey entry = WorldMapId.entries[index];
						ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 386127255 * entry.id;
						ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1193821769 * entry.flags;
						ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.host;
						ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -567876533 * entry.location;
						ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = entry.population * 273964793;
						ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = entry.activity;
						return 1;
					}
				}

				// Reached from both failed bounds checks; the in-range case returns early above.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
				ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = "";
				return 1;
			} else if(6512 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				boolean enabled;
				if(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121] == 1) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				client.clientFlag = enabled;
				return 1;
			} else if(opcode == 6513) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackPointer -= 528128242;
				int key = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
				int paramId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
				ParamDefinition2 paramDef = ParamDefinition2.getDefinition(paramId);
				// The param definition decides the value's type: when checkType is true a string
				// is pushed with defaultStr as fallback, otherwise an int with the scaled
				// defaultInt as fallback.
				if(paramDef.checkType(-1215722605)) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = VarcInt.getRecordDefinition(key, 770454173).getStringParam(paramId, paramDef.defaultStr, 232488627);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = VarcInt.getRecordDefinition(key, 770454173).getIntParam(paramId, 443607463 * paramDef.defaultInt, -692597377);
				}

				return 1;
			} else if(6514 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackPointer -= 528128242;
				int key = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
				int paramId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
				ParamDefinition2 paramDef = ParamDefinition2.getDefinition(paramId);
				if(paramDef.checkType(-906068901)) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ModelBounds.getDefinition(key, -1750763226).getStringParam(paramId, paramDef.defaultStr, (byte) 2);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ModelBounds.getDefinition(key, -1215871484).getIntParam(paramId, 443607463 * paramDef.defaultInt, 699962041);
				}

				return 1;
			} else if(6515 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackPointer -= 528128242;
				int key = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				int paramId = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
				ParamDefinition2 paramDef = ParamDefinition2.getDefinition(paramId);
				if(paramDef.checkType(-1924481909)) {
					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ArchiveDiskWorker.loadEntry(key, (byte) -96).getStringParam(paramId, paramDef.defaultStr, -528685286);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ArchiveDiskWorker.loadEntry(key, (byte) -14).getIntParam(paramId, 443607463 * paramDef.defaultInt, 1575903710);
				}

				return 1;
			} else if(opcode == 6516) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStackPointer -= 528128242;
				int key = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				int paramId = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
				ParamDefinition2 paramDef = ParamDefinition2.getDefinition(paramId);
				if(paramDef.checkType(-612856872)) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStackPointers.stringStackPointer -= 471377319) * 1913802217 - 1] = ChildRecordB.getStructComposition(key, (byte) 25).getStringParam(paramId, paramDef.defaultStr, (byte) 29);
				} else {
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = ChildRecordB.getStructComposition(key, (byte) 33).getIntParam(paramId, 443607463 * paramDef.defaultInt, 1611023709);
				}

				return 1;
			} else if(opcode == 6518) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				int[] intStack = ScriptStack.intStack;
				int slot = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
				int value;
				if(client.sessionFlag) {
					if(caller <= -1021204667) {
						throw new IllegalStateException();
					}

					value = 1;
				} else {
					value = 0;
				}

				intStack[slot] = value;
				return 1;
			} else if(opcode == 6519) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = client.cycle * -939822325;
				return 1;
			} else if(6520 == opcode) {
				return 1;
			} else if(6521 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				return 1;
			} else if(opcode == 6522) {
				// Moves the string pointer by the negation of the step used to push strings and
				// the int pointer by the step used to pop ints, so it drops one string and one int
				// argument without reading them.
				ScriptStackPointers.stringStackPointer -= -471377319;
				ScriptStack.intStackPointer -= 264064121;
				return 1;
			} else if(opcode == 6523) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStackPointers.stringStackPointer -= -471377319;
				ScriptStack.intStackPointer -= 264064121;
				return 1;
			} else if(6524 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -1;
				return 1;
			} else if(opcode == 6525) {
				// Pushes the constant 1; the next opcode behaves the same.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1;
				return 1;
			} else if(opcode == 6526) {
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 1;
				return 1;
			} else if(6527 == opcode) {
				if(caller <= -1021204667) {
					throw new IllegalStateException();
				}

				// Pushes client.clientCounter, scaled by its read constant.
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = client.clientCounter * -1600774139;
				return 1;
			} else {
				// Returning 2 tells the caller the opcode belongs to a different handler.
				return 2;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hg.bg(" + ')');
		}
	}


	/**
	 * Reads a count and then count entries, each inserted into table; when table is null a new one
	 * is created, otherwise entries are added to the given table.
	 */
	static final NodeHashTable readEntryList(Buffer3 buf, NodeHashTable table) {
		int count = buf.readVarInt(1449612625);
		if(null == table) {
			// The bucket count is derived from count only when the table is new; an existing table
			// keeps its size however many entries follow.
			int bits = TickUtil.nextPowerOfTwo(count, (byte) -13);
			table = new NodeHashTable(bits);
		}

		for(int index = 0; index < count; ++index) {
			// Each entry is a varint type flag, an unsigned byte key (0..255) and an int value;
			// only a flag of exactly 1 yields a ValueNode, any other value an IntegerNode2.
			boolean valueFlag = buf.readVarInt(2116797125) == 1;
			int key = buf.readUnsignedByte((byte) -74);

			LinkedNode node;
			if(valueFlag) {
				node = new ValueNode(buf.readInt(-834182816));
			} else {
				node = new IntegerNode2(buf.readInt(-2003027653));
			}

			table.insertIntoBucket(node, key);
		}

		return table;
	}


	/**
	 * Turns a volume value into a gain and passes it to RestCallTask.applyScale.
	 */
	static final void applyMusicVolume(int volume, int caller) {
		try {
			// Volume is clamped to 0..100 first, and gain falls as volume rises: 0 gives 1.0, 50
			// gives 0.75, 100 gives 0.5, and 150 is clamped to 100, giving 0.5.
			float gain = 0.5F + (float) (100 - Math.max(Math.min(volume, 100), 0)) / 200.0F;
			RestCallTask.applyScale(gain);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hg.mv(" + ')');
		}
	}


	/**
	 * Decodes one tile's opcode stream; for in-bounds tiles it fills the tile grids and height
	 * map, for out-of-bounds tiles it only consumes the same bytes so the buffer stays aligned for
	 * the next tile.
	 */
	static final void decodeMapTile(Buffer3 buf, int plane, int x, int y, int worldX, int worldY, int rotation, byte mode) {
		try {
			if(ClientHolder.inBounds(plane, x, y, 268030870)) {
				if(mode >= 4) {
					throw new IllegalStateException();
				}

				// Clears the flag first, so a tile whose stream sets no flag opcode ends with flag
				// 0.
				SceneLoader.tileFlags[plane][x][y] = 0;

				while(true) {
					while(true) {
						// Opcodes 0 and 1 end the tile; every other opcode sets one grid value and
						// the loop reads on.
						int opcode = buf.readUnsignedByte(-201647193);
						if(0 == opcode) {
							if(mode >= 4) {
								throw new IllegalStateException();
							}

							if(plane == 0) {
								// Ground height from three noise samples at decreasing weight, clamped to 10..60
								int baseHeight = 932731 + worldX;
								int baseY = 556238 + worldY;
								int noiseHi = HttpResponse.bilinearSample(baseHeight + 45365, baseY + 91923, 4, 543294315);
								int noiseMid = HttpResponse.bilinearSample(baseHeight + 10294, baseY + 37821, 2, -1712743742);
								int noiseLo = HttpResponse.bilinearSample(baseHeight, baseY, 1, 242535437);
								// Shifts bind after subtraction, so this is (noiseMid - 128) >> 1
								// and (noiseLo - 128) >> 2. When all three samples are 128 the sum
								// is 0 and height is 35, stored as -280.
								int height = 35 + (int)(0.3 * (double)(noiseHi - 128 + (noiseMid - 128 >> 1) + (noiseLo - 128 >> 2)));
								if(height < 10) {
									if(mode >= 4) {
										throw new IllegalStateException();
									}

									height = 10;
								} else if(height > 60) {
									if(mode >= 4) {
										throw new IllegalStateException();
									}

									height = 60;
								}

								int[] columnH = SceneLoader.tileHeights[0][x];
								int row = y;
								// Heights are stored negated and scaled by 8, so the clamped range
								// 10..60 becomes -80..-480.
								int stored = -height * 8;
								columnH[row] = stored;
							} else {
								int[] columnHigher = SceneLoader.tileHeights[plane][x];
								int rowIx = y;
								// On upper planes a tile with no explicit height sits 240 units
								// above the tile below, since height is stored negated.
								int above = SceneLoader.tileHeights[plane - 1][x][y] - 240;
								columnHigher[rowIx] = above;
							}

							return;
						}

						if(opcode == 1) {
							if(mode >= 4) {
								throw new IllegalStateException();
							}

							// An explicit height; a read value of 1 is treated as 0. For count 5
							// on plane 0 the stored height is -40; on an upper plane it is the
							// lower tile's height minus 40.
							int count = buf.readVarInt(1954302464);
							if(1 == count) {
								if(mode >= 4) {
									throw new IllegalStateException();
								}

								count = 0;
							}

							if(0 == plane) {
								if(mode >= 4) {
									throw new IllegalStateException();
								}

								SceneLoader.tileHeights[0][x][y] = -count * 8;
							} else {
								SceneLoader.tileHeights[plane][x][y] = SceneLoader.tileHeights[plane - 1][x][y] - count * 8;
							}

							return;
						}

						// Opcodes 2..49 read a short for levelData and pack shape and rotation
						// into the opcode itself.
						if(opcode <= 49) {
							FriendsChatRankState.levelData[plane][x][y] = (short) buf.readUnsignedShort((byte) 0);
							// Shape is (opcode - 2) / 4, so opcodes 2..5 give 0 and 46..49 give
							// 11.
							LookupUtil.tileFlags[plane][x][y] = (byte)((opcode - 2) / 4);
							// Addition binds tighter than &, so rotation is (opcode - 2 +
							// rotation) & 3; opcode 10 with rotation 1 gives shape 2 and rotation
							// 1.
							BitUtil.byteGrid[plane][x][y] = (byte)(opcode - 2 + rotation & 3);
						} else if(opcode <= 81) {
							if(mode >= 4) {
								return;
							}

							// Opcodes 50..81 store 1..32 as the tile flag.
							SceneLoader.tileFlags[plane][x][y] = (byte)(opcode - 49);
						} else {
							// Opcodes above 81 store 1..174 in shortGrid, since an unsigned byte
							// is at most 255.
							OfferAgeSorter.shortGrid[plane][x][y] = (short)(opcode - 81);
						}
					}
				}
			} else {
				// Mirrors the in-bounds format: 0 ends, 1 consumes a varint and ends, 2..49
				// consume a short, and higher opcodes carry no extra bytes.
				while(true) {
					while(true) {
						int opcode = buf.readUnsignedByte(-1393539365);
						if(opcode == 0) {
							return;
						}

						if(1 == opcode) {
							if(mode >= 4) {
								throw new IllegalStateException();
							}

							buf.readVarInt(1463251015);
							return;
						}

						if(opcode <= 49) {
							if(mode >= 4) {
								throw new IllegalStateException();
							}

							buf.readUnsignedShort((byte) 0);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hg.aa(" + ')');
		}
	}


	/**
	 * Always throws, so the class cannot be instantiated.
	 */
	ScriptOpcodes() throws Throwable {
		throw new Error();
	}


	/**
	 * Decodes one player's record from a bit buffer, where the first two bits choose the record
	 * type. Only type 0 adds a player and returns true; types 1 to 3 update the packed region
	 * position in PlayerSync.regionPositions and return false.
	 */
	static boolean decodePlayerUpdate(Buffer2 buf, int slot, int caller) {
		try {
			// The packed position keeps the plane from bit 28 up, region x in bits 14..21 and
			// region y in bits 0..7.
			int maskFlag = buf.readBits(2, -1582851600);
			if(maskFlag == 0) {
				// When this bit is set, a nested record for the same slot is decoded first, before
				// this one's fields are read.
				if(buf.readBits(1, 252509693) != 0) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					decodePlayerUpdate(buf, slot, -1402960376);
				}

				// Each offset is 13 bits (0..8191), matching the shift by 13 applied to the region
				// coordinates below.
				int offsetX = buf.readBits(13, 813360530);
				int offsetY = buf.readBits(13, 967332140);
				boolean queueRemoval;
				// When set, the slot is appended to PlayerSync.pendingUpdateIndices and
				// pendingUpdateCount is moved to cover it.
				if(buf.readBits(1, -1189080013) == 1) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					queueRemoval = true;
				} else {
					queueRemoval = false;
				}

				if(queueRemoval) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					PlayerSync.pendingUpdateIndices[(PlayerSync.pendingUpdateCount -= 2087617351) * -2005939831 - 1] = slot;
				}

				// Adding over an existing player is rejected with a RuntimeException, which the
				// catch below wraps.
				if(null != client.players[slot]) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				PlayerEntity player = client.players[slot] = new PlayerEntity();
				client.cachedPlayersChanged(slot);
				player.index = slot * 291403441;
				if(PlayerSync.playerAppearanceBuffers[slot] != null) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					player.setAppearance(PlayerSync.playerAppearanceBuffers[slot], (byte) 80);
				}

				player.facing = PlayerSync.lastTargets[slot] * -1569842521;
				player.targetIndex = -784954663 * PlayerSync.orientations[slot];
				((ActorBase)player).interactingChanged(-1);
				// For packed (1 << 28) | (50 << 14) | 60, this gives plane 1, region x 50 and
				// region y 60.
				int packed = PlayerSync.regionPositions[slot];
				int packedPlane = packed >> 28;
				int regionX = packed >> 14 & 255;
				int regionY = packed & 255;
				player.moveTypes[0] = PlayerSync.accountTypes[slot];
				player.plane = (byte) packedPlane * -1687172425;
				// Absolute coordinates are region << 13 plus the 13-bit offset, made relative by
				// subtracting the scaled CameraRegion base.
				player.teleport(offsetX + (regionX << 13) - -2067025143 * CameraRegion.baseX, (regionY << 13) + offsetY - 460864585 * CameraRegion.baseY, -1758794328);
				player.hidden = false;
				return true;
			} else if(1 == maskFlag) {
				// Changes only the plane: the low 28 bits are kept and the 2-bit delta is added
				// modulo 4, so plane 3 plus delta 2 gives plane 1.
				int planeDelta = buf.readBits(2, -397827874);
				int packed = PlayerSync.regionPositions[slot];
				PlayerSync.regionPositions[slot] = (packed & 268435455) + (((packed >> 28) + planeDelta & 3) << 28);
				return false;
			} else if(2 == maskFlag) {
				// Five bits hold a 2-bit plane delta in the top bits and a 3-bit direction in the
				// low bits; for 10 (binary 01010) the delta is 1 and the direction is 2, so x
				// grows by 1 and y falls by 1.
				int bits = buf.readBits(5, -936657006);
				int planeDelta = bits >> 3;
				int direction = bits & 7;
				int packed = PlayerSync.regionPositions[slot];
				int newPlane = (packed >> 28) + planeDelta & 3;
				int regionX = packed >> 14 & 255;
				int regionY = packed & 255;
				// Directions 0..7 step to the eight neighbours: 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3
				// (-1,0), 4 (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1).
				if(direction == 0) {
					--regionX;
					--regionY;
				}

				if(direction == 1) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					--regionY;
				}

				if(2 == direction) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					++regionX;
					--regionY;
				}

				if(3 == direction) {
					--regionX;
				}

				if(direction == 4) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					++regionX;
				}

				if(direction == 5) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					--regionX;
					++regionY;
				}

				if(6 == direction) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					++regionY;
				}

				if(7 == direction) {
					if(caller != -1402960376) {
						throw new IllegalStateException();
					}

					++regionX;
					++regionY;
				}

				// Repacks with the plane wrapped to 0..3; the x and y steps are written back
				// without an & 255 mask.
				PlayerSync.regionPositions[slot] = (newPlane << 28) + (regionX << 14) + regionY;
				return false;
			} else {
				// Eighteen bits hold a 2-bit plane delta, an 8-bit x delta and an 8-bit y delta.
				int bits = buf.readBits(18, 1428381911);
				int planeDelta = bits >> 16;
				int deltaX = bits >> 8 & 255;
				int deltaY = bits & 255;
				int packed = PlayerSync.regionPositions[slot];
				// Each sum is masked, so deltas wrap within 0..255: an x delta of 255 acts as -1,
				// taking region x 10 to 9 and region x 0 to 255.
				PlayerSync.regionPositions[slot] = ((deltaX + (packed >> 14) & 255) << 14) + ((planeDelta + (packed >> 28) & 3) << 28) + (deltaY + packed & 255);
				return false;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "hg.as(" + ')');
		}
	}

}
