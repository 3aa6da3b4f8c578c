/*
 * Converts a packed music file into a standard MIDI file held in patchBytes, and records in
 * noteCache which notes each patch plays. The constructor first scans the event-kind bytes at the
 * start of the input to count each kind, then counts controller numbers. From those counts it
 * computes the exact output size and the start of every value column that follows. A second pass
 * walks the event bytes again, takes each event's values from its column, undoes the delta coding
 * and writes MIDI events with running status. The static loaders each read one archive file and
 * return null when it is absent.
 */
package unnamed;

import net.runelite.rs.api.RSMusicTrack;

public class MusicTrack extends LinkedNode implements RSMusicTrack {

	byte[] patchBytes;
	/**
	 * Keyed by patch key (bank bits plus program). Each FileLocations node is created at the first
	 * sounding note of that patch and collects the note numbers it plays.
	 */
	LinkedNodeHashTable noteCache = new LinkedNodeHashTable(16);

	// Rebuilds a standard MIDI file from the packed track format.
	MusicTrack(Buffer3 buffer) {
		// The last three bytes are a trailer: one byte of track count, then two bytes of ticks per
		// beat.
		buffer.position = (buffer.data.length - 3) * -1723242523;
		int trackCount = buffer.readUnsignedByte(373376056);
		int ticksPerBeat = buffer.readUnsignedShort(-1838202699);
		// 14 bytes of MThd header, plus 10 per track: 8 for the MTrk id and length, and 2 for the
		// end-of-track bytes. The 255 status byte of end-of-track is counted by the status check
		// below.
		int estimatedSize = 14 + trackCount * 10;
		buffer.position = 0;
		int loopCount = 0;
		int type2Count = 0;
		int type0Count = 0;
		int type1Count = 0;
		int type3Count = 0;
		int type4Count = 0;
		int type5Count = 0;
		int type6Count = 0;
		int trackIndex = 0;

		// First pass: one byte per event, whose low nibble is its kind. Kind 7 ends a track and 23
		// is a tempo event. Any other byte whose low nibble is not 0 to 6 makes the data invalid.
		while (trackIndex < trackCount) {
			int lastNibble = -1;

			while (true) {
				int event = buffer.readUnsignedByte(401482219);
				// Mirrors the writer's running-status test: a status byte is counted only when
				// this byte differs from the previous event's low nibble.
				if (event != lastNibble) {
					++estimatedSize;
				}

				lastNibble = event & 15;
				if (event == 7) {
					++trackIndex;
					break;
				}

				if (event == 23) {
					++loopCount;
					continue;
				}

				if (lastNibble == 0) {
					++type0Count;
					continue;
				}

				if (lastNibble == 1) {
					++type1Count;
					continue;
				}

				if (lastNibble == 2) {
					++type2Count;
					continue;
				}

				if (lastNibble == 3) {
					++type3Count;
					continue;
				}

				if (lastNibble == 4) {
					++type4Count;
					continue;
				}

				if (lastNibble == 5) {
					++type5Count;
					continue;
				}

				if (lastNibble != 6) {
					throw new RuntimeException();
				}

				++type6Count;
			}
		}

		// Data bytes per kind: 5 for a tempo event (type, length and three value bytes), 2 each
		// for kinds 0, 1, 2, 3 and 5, and 1 each for kinds 4 and 6.
		int totalLength = estimatedSize + 5 * loopCount + 2 * (type0Count + type1Count + type2Count + type3Count + type5Count) + (type4Count + type6Count);
		int startPosition = buffer.position * -1391428115;
		// Every event has one delta-time varint, including each track's end marker, so this counts
		// all varints to skip.
		int commandTotal = trackCount + loopCount + type2Count + type0Count + type1Count + type3Count + type4Count + type5Count + type6Count;

		int bufferSize;
		for (bufferSize = 0; bufferSize < commandTotal; ++bufferSize) {
			buffer.readVarInt(-859238543);
		}

		// The varints are copied one by one into the output, so their byte span is added to the
		// size as it stands.
		bufferSize = totalLength + (buffer.position * -1391428115 - startPosition);
		int ctrlNumberPos = buffer.position * -1391428115;
		int ctrl1Count = 0;
		int ctrl33Count = 0;
		int ctrl7Count = 0;
		int ctrl39Count = 0;
		int ctrl10Count = 0;
		int ctrl42Count = 0;
		int ctrl99Count = 0;
		int ctrl98Count = 0;
		int ctrl101Count = 0;
		int ctrl100Count = 0;
		int switchCount = 0;
		int otherCtrlCount = 0;
		int controllerNumber = 0;

		// Controller numbers are delta coded modulo 128. Counting each number tells how long its
		// value column is. Controllers 0 and 32 are counted into type6Count because they share the
		// program-change column (restPos).
		for (int j = 0; j < type2Count; ++j) {
			controllerNumber = controllerNumber + buffer.readUnsignedByte(1339389629) & 127;
			if (controllerNumber == 0 || controllerNumber == 32) {
				++type6Count;
			} else if (controllerNumber == 1) {
				++ctrl1Count;
			} else if (controllerNumber == 33) {
				++ctrl33Count;
			} else if (controllerNumber == 7) {
				++ctrl7Count;
			} else if (controllerNumber == 39) {
				++ctrl39Count;
			} else if (controllerNumber == 10) {
				++ctrl10Count;
			} else if (controllerNumber == 42) {
				++ctrl42Count;
			} else if (controllerNumber == 99) {
				++ctrl99Count;
			} else if (controllerNumber == 98) {
				++ctrl98Count;
			} else if (controllerNumber == 101) {
				++ctrl101Count;
			} else if (controllerNumber == 100) {
				++ctrl100Count;
			} else if (controllerNumber == 64 || controllerNumber == 65 || controllerNumber == 120 || controllerNumber == 121 || controllerNumber == 123) {
				++switchCount;
			} else {
				++otherCtrlCount;
			}
		}

		// The event-kind bytes sit at the very start of the data. The second pass reads them
		// directly through this index while buffer.position walks the delta varints.
		int eventPos = 0;
		// Each column starts where the previous one ends, in this fixed order. The readers below
		// must use the same assignment of kinds to columns, or every later value shifts.
		int switchPos = buffer.position * -1391428115;
		buffer.position += switchCount * -1723242523;
		int aftertouchPos = buffer.position * -1391428115;
		buffer.position += type5Count * -1723242523;
		int volumePos = buffer.position * -1391428115;
		buffer.position += type4Count * -1723242523;
		int bendHighPos = buffer.position * -1391428115;
		buffer.position += type3Count * -1723242523;
		int ctrl1Pos = buffer.position * -1391428115;
		buffer.position += ctrl1Count * -1723242523;
		int ctrl7Pos = buffer.position * -1391428115;
		buffer.position += ctrl7Count * -1723242523;
		int ctrl10Pos = buffer.position * -1391428115;
		buffer.position += ctrl10Count * -1723242523;
		int deltaPos = buffer.position * -1391428115;
		// Shared note-number column: note-on, note-off and poly aftertouch all read it (kinds 0, 1
		// and 5) and feed one running sum, pitchAccum.
		buffer.position += (type0Count + type1Count + type5Count) * -1723242523;
		int type0Pos = buffer.position * -1391428115;
		buffer.position += type0Count * -1723242523;
		int otherCtrlPos = buffer.position * -1391428115;
		buffer.position += otherCtrlCount * -1723242523;
		int type1Pos = buffer.position * -1391428115;
		buffer.position += type1Count * -1723242523;
		int ctrl33Pos = buffer.position * -1391428115;
		buffer.position += ctrl33Count * -1723242523;
		int ctrl39Pos = buffer.position * -1391428115;
		buffer.position += ctrl39Count * -1723242523;
		int ctrl42Pos = buffer.position * -1391428115;
		buffer.position += ctrl42Count * -1723242523;
		int restPos = buffer.position * -1391428115;
		buffer.position += type6Count * -1723242523;
		int bendLowPos = buffer.position * -1391428115;
		buffer.position += type3Count * -1723242523;
		int ctrl99Pos = buffer.position * -1391428115;
		buffer.position += ctrl99Count * -1723242523;
		int ctrl98Pos = buffer.position * -1391428115;
		buffer.position += ctrl98Count * -1723242523;
		int ctrl101Pos = buffer.position * -1391428115;
		buffer.position += ctrl101Count * -1723242523;
		int ctrl100Pos = buffer.position * -1391428115;
		buffer.position += ctrl100Count * -1723242523;
		int loopPos = buffer.position * -1391428115;
		buffer.position += loopCount * -874760273;
		// Sized exactly to bufferSize, so any miscount in the first pass makes a write run past
		// the end.
		patchBytes = new byte[bufferSize];
		Buffer3 midi = new Buffer3(patchBytes);
		// "MThd" header
		midi.writeInt(1297377380, 2142830713);
		// Header body length 6, then format (1 when there are several tracks, else 0), track count
		// and ticks per beat.
		midi.writeInt(6, 2142830713);
		midi.writeShort(trackCount > 1 ? 1 : 0, (byte) -7);
		midi.writeShort(trackCount, (byte) -47);
		midi.writeShort(ticksPerBeat, (byte) -50);
		// Rewinds to the delta-time varints so that each event's delta is read as it is written.
		buffer.position = startPosition * -1723242523;
		int channel = 0;
		int pitchAccum = 0;
		int pitchAccum2 = 0;
		int pitchAccum3 = 0;
		int bendAccum = 0;
		int volumeAccum = 0;
		int aftertouchAccum = 0;
		int ctrlNumber = 0;
		// Running value per controller number, shared by all channels. It is stored unmasked and
		// only masked to 7 bits when written.
		int[] controllerState = new int[128];
		int[] channelState = new int[16];
		int[] channelPatch = new int[16];
		// channelAlias is the same array as channelState, so the next line gives channel 9 bank
		// bits of 128. Program 0 on channel 9 therefore gets patch key 128, apart from patches on
		// other channels.
		int[] channelAlias = channelState;
		channelPatch[9] = 128;
		channelAlias[9] = 128;
		int writtenTracks = 0;

		while (writtenTracks < trackCount) {
			// "MTrk" chunk
			midi.writeInt(1297379947, 2142830713);
			midi.position += 1696964500;
			// Marks where this track's data begins. The end-of-track branch passes the byte count
			// since here to writeLengthInt.
			int trackStart = midi.position * -1391428115;
			// Absolute tick within the current track. It restarts at 0 for each track and becomes
			// the FileLocations start when a patch first sounds.
			int tick = 0;
			int lastNibble2 = -1;

			while (true) {
				int delta = buffer.readVarInt(-859238543);
				midi.writeVarInt(delta, -224115734);
				tick += delta;
				int event2 = buffer.data[eventPos++] & 255;
				int statusChanged = event2 != lastNibble2 ? 1 : 0;
				lastNibble2 = event2 & 15;
				// End of track: meta event 255, 47, 0.
				if (event2 == 7) {
					if (statusChanged != 0) {
						midi.writeByte(255, (byte) 96);
					}

					midi.writeByte(47, (byte) 40);
					midi.writeByte(0, (byte) 13);
					midi.writeLengthInt(midi.position * -1391428115 - trackStart, (byte) 98);
					++writtenTracks;
					break;
				}

				// Written as a tempo meta event (255, 81, 3) whose three value bytes are copied
				// unchanged from the loop column.
				if (event2 == 23) {
					if (statusChanged != 0) {
						midi.writeByte(255, (byte) 53);
					}

					midi.writeByte(81, (byte) 112);
					midi.writeByte(3, (byte) 76);
					midi.writeByte(buffer.data[loopPos++], (byte) 4);
					midi.writeByte(buffer.data[loopPos++], (byte) 117);
					midi.writeByte(buffer.data[loopPos++], (byte) 30);
				} else {
					// Channel changes are XOR deltas in the high nibble. For example, on channel 3
					// an event byte of 80 (high nibble 5, low nibble 0) switches to channel 6 and
					// is a note-on.
					channel ^= event2 >> 4;
					if (lastNibble2 == 0) {
						if (statusChanged != 0) {
							midi.writeByte(144 + channel, (byte) 108);
						}

						// Note numbers are a running sum masked to 7 bits. For example, 60 plus a
						// delta of -2 writes 58.
						pitchAccum += buffer.data[deltaPos++];
						pitchAccum2 += buffer.data[type0Pos++];
						int note = pitchAccum & 0x7F;
						int velocity = pitchAccum2 & 0x7F;
						midi.writeByte(note, (byte) 5);
						midi.writeByte(velocity, (byte) 110);
						// A note-on with velocity 0 is not recorded in noteCache.
						if (velocity > 0) {
							int patchKey = channelPatch[channel];
							FileLocations location = (FileLocations) noteCache.findNode(patchKey);
							if (location == null) {
								location = new FileLocations(tick);
								noteCache.addNode(location, patchKey);
							}

							location.notes.set(note);
						}
					} else if (lastNibble2 == 1) {
						if (statusChanged != 0) {
							midi.writeByte(128 + channel, (byte) 41);
						}

						pitchAccum += buffer.data[deltaPos++];
						pitchAccum3 += buffer.data[type1Pos++];
						midi.writeByte(pitchAccum & 0x7F, (byte) 43);
						midi.writeByte(pitchAccum3 & 0x7F, (byte) 14);
					} else if (lastNibble2 == 2) {
						if (statusChanged != 0) {
							midi.writeByte(176 + channel, (byte) 111);
						}

						// Same delta decoding as the counting pass. Because + binds tighter than
						// &, this is (ctrlNumber + byte) & 127.
						ctrlNumber = ctrlNumber + buffer.data[ctrlNumberPos++] & 127;
						midi.writeByte(ctrlNumber, (byte) 124);
						byte controllerValue;
						if (ctrlNumber == 0 || ctrlNumber == 32) {
							controllerValue = buffer.data[restPos++];
						} else if (ctrlNumber == 1) {
							controllerValue = buffer.data[ctrl1Pos++];
						} else if (ctrlNumber == 33) {
							controllerValue = buffer.data[ctrl33Pos++];
						} else if (ctrlNumber == 7) {
							controllerValue = buffer.data[ctrl7Pos++];
						} else if (ctrlNumber == 39) {
							controllerValue = buffer.data[ctrl39Pos++];
						} else if (ctrlNumber == 10) {
							controllerValue = buffer.data[ctrl10Pos++];
						} else if (ctrlNumber == 42) {
							controllerValue = buffer.data[ctrl42Pos++];
						} else if (ctrlNumber == 99) {
							controllerValue = buffer.data[ctrl99Pos++];
						} else if (ctrlNumber == 98) {
							controllerValue = buffer.data[ctrl98Pos++];
						} else if (ctrlNumber == 101) {
							controllerValue = buffer.data[ctrl101Pos++];
						} else if (ctrlNumber == 100) {
							controllerValue = buffer.data[ctrl100Pos++];
						} else if (ctrlNumber == 64 || ctrlNumber == 65 || ctrlNumber == 120 || ctrlNumber == 121 || ctrlNumber == 123) {
							controllerValue = buffer.data[switchPos++];
						} else {
							controllerValue = buffer.data[otherCtrlPos++];
						}

						int total = controllerValue + controllerState[ctrlNumber];
						controllerState[ctrlNumber] = total;
						int value = total & 0x7F;
						midi.writeByte(value, (byte) 22);
						if (ctrlNumber == 0) {
							// Controller 0 puts its 7-bit value at bit 14 after clearing those
							// seven bits. For example, a value of 1 gives bank bits of 16384.
							channelState[channel] = (channelState[channel] & -2080769) + (value << 14);
						}

						if (ctrlNumber == 32) {
							// Controller 32 puts its value at bit 7 after clearing those seven
							// bits, so the two bank controllers occupy separate fields.
							channelState[channel] = (channelState[channel] & -16257) + (value << 7);
						}
					} else if (lastNibble2 == 3) {
						if (statusChanged != 0) {
							midi.writeByte(224 + channel, (byte) 121);
						}

						// Bend is one running 14-bit sum built from a low byte and a high byte
						// shifted by 7, then written as low and high 7-bit bytes.
						bendAccum = bendAccum + buffer.data[bendLowPos++] + (buffer.data[bendHighPos++] << 7);
						midi.writeByte(bendAccum & 0x7F, (byte) 66);
						midi.writeByte(bendAccum >> 7 & 0x7F, (byte) 33);
					} else if (lastNibble2 == 4) {
						if (statusChanged != 0) {
							midi.writeByte(208 + channel, (byte) 15);
						}

						volumeAccum += buffer.data[volumePos++];
						midi.writeByte(volumeAccum & 0x7F, (byte) 48);
					} else if (lastNibble2 == 5) {
						if (statusChanged != 0) {
							midi.writeByte(160 + channel, (byte) 68);
						}

						pitchAccum += buffer.data[deltaPos++];
						aftertouchAccum += buffer.data[aftertouchPos++];
						midi.writeByte(pitchAccum & 0x7F, (byte) 89);
						midi.writeByte(aftertouchAccum & 0x7F, (byte) 31);
					} else {
						if (lastNibble2 != 6) {
							throw new RuntimeException();
						}

						if (statusChanged != 0) {
							midi.writeByte(192 + channel, (byte) 13);
						}

						// Program change values are not delta coded. The patch key is the
						// channel's bank bits plus this value; for example, bank bits 16384 with
						// program 5 give 16389.
						byte patchOffset = buffer.data[restPos++];
						channelPatch[channel] = channelState[channel] + patchOffset;
						midi.writeByte(patchOffset, (byte) 15);
					}
				}
			}
		}

	}

	/**
	 * Returns null when the archive has no data for this group and file.
	 */
	public static MusicTrack loadTrack(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		} else {
			return new MusicTrack(new Buffer3(data));
		}
	}

	public static MusicTrack loadTrackFromGroup(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		} else {
			return new MusicTrack(new Buffer3(data));
		}
	}

	public static MusicTrack loadTrackFromArchive(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		} else {
			return new MusicTrack(new Buffer3(data));
		}
	}

	public static MusicTrack loadTrackById(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, -1721014985);
		if (data == null) {
			return null;
		} else {
			return new MusicTrack(new Buffer3(data));
		}
	}
}
