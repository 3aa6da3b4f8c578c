/*
 * Stores variable-length entries as chains of 520-byte sectors in a data file, with a second index
 * file holding each entry's length and first sector. Reads fetch the 6-byte index record, then
 * walk the chain, checking each sector header (entry id, chunk number, archive byte, next sector)
 * before copying its payload into the result. Writes try to reuse the entry's existing chain first
 * and, when that fails, rewrite it in sectors added at the end of the data file. Every method that
 * touches the static sectorBuffer does so inside synchronized(dataFile), and that buffer holds
 * only the most recently read or built header or record. Several methods repeat the read walk and
 * the write walk with small differences in their checks.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSByteArrayNode;

public final class DiskArchive implements RSArchiveDisk, RSByteArrayNode {

	/**
	 * Holds the sector chains, and is also the lock object for every read and write method here.
	 */
	BufferedDataFile dataFile = null;
	
	// One 520-byte sector: an 8-byte header (10 bytes for ids above 65535) followed by the data
	static byte[] sectorBuffer = new byte[520];
	
	// Index entries are 6 bytes each: 3-byte length and 3-byte first sector
	BufferedDataFile indexFile = null;
	
	/**
	 * Stored as the constructor argument times a constant; uses multiply it by 598487145 before
	 * printing it or comparing it to the one-byte archive field in sector headers, so a sector
	 * matches only when that product equals the header byte (0 to 255).
	 */
	int archiveId;
	
	/**
	 * Stored scaled by the constructor; the length checks compare entry lengths against this field
	 * times a constant, and entries longer than that limit are refused.
	 */
	int maxSize = 1370661176;

	/**
	 * Returns the bytes of entry index, or null if the index record is missing, the chain is
	 * broken or mislabelled, or an IOException occurs. Once a non-negative length has been read,
	 * most branches throw IllegalStateException if dummy is 32 or less, so callers must pass a
	 * larger value.
	 */
	public byte[] readEntry(int index, byte dummy) {
		try {
			synchronized(dataFile) {
				try {
					// The entry's 6-byte record must lie wholly inside the index file; for
					// example, index 3 needs an index file of at least 24 bytes.
					if (indexFile.getLength(-1746441457) < index * 6 + 6) {
						return null;
					} else {
						indexFile.seek(index * 6);
						indexFile.writeFully(sectorBuffer, 0, 6, 1149439957);
						// The length is 24-bit big-endian from bytes 0 to 2, and the first sector
						// comes from bytes 3 to 5; for example, length bytes 00 02 08 give 520.
						int length = (sectorBuffer[2] & 255) + ((sectorBuffer[1] & 255) << 8) + ((sectorBuffer[0] & 255) << 16);
						int sector = ((sectorBuffer[4] & 255) << 8) + ((sectorBuffer[3] & 255) << 16) + (sectorBuffer[5] & 255);
						if (length >= 0) {
							if (dummy <= 32) {
								throw new IllegalStateException();
							}

							// A length above the limit skips this block and ends at the null
							// return further down.
							if (length <= -135895173 * maxSize) {
								if (dummy <= 32) {
									throw new IllegalStateException();
								}

								// Sector 0 never holds data; it serves as the end-of-chain marker,
								// so an index record pointing at it means the entry has no chain.
								if (sector <= 0) {
									return null;
								}

								if (dummy <= 32) {
									throw new IllegalStateException();
								}

								// The first sector number must not exceed the data file length
								// divided by 520, so a record cannot point far past the end of the
								// file.
								if (sector <= dataFile.getLength(-1746441457) / 520L) {
									byte[] buffer = new byte[length];
									int offset = 0;
									int prevId = 0;

									// Each pass consumes one sector, and offset counts the payload
									// bytes copied into buffer so far.
									while (offset < length) {
										if (dummy <= 32) {
											throw new IllegalStateException();
										}

										// Reaching the end marker before length bytes have been
										// copied means the chain is shorter than the index record
										// claims, so the entry is rejected.
										if (sector == 0) {
											if (dummy <= 32) {
												throw new IllegalStateException();
											}

											return null;
										}

										dataFile.seek(520L * sector);
										int toRead = length - offset;
										int headerSize;
										int id;
										int chunk;
										int nextSector;
										int seqId;
										// Indexes above 65535 need a 4-byte id, giving a 10-byte
										// header and 510 payload bytes per sector; smaller indexes
										// use an 8-byte header and 512 payload bytes. For example,
										// a 1200-byte entry at index 10 takes three sectors of
										// 512, 512 and 176 bytes.
										if (index > 65535) {
											if (dummy <= 32) {
												throw new IllegalStateException();
											}

											if (toRead > 510) {
												if (dummy <= 32) {
													throw new IllegalStateException();
												}

												toRead = 510;
											}

											headerSize = 10;
											dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 653671154);
											// Large-index header layout: id in bytes 0 to 3, chunk
											// number in bytes 4 to 5, next sector in bytes 6 to 8,
											// and archive byte in byte 9.
											id = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + (sectorBuffer[3] & 255);
											chunk = (sectorBuffer[5] & 255) + ((sectorBuffer[4] & 255) << 8);
											nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
											seqId = sectorBuffer[9] & 255;
										} else {
											if (toRead > 512) {
												if (dummy <= 32) {
													throw new IllegalStateException();
												}

												toRead = 512;
											}

											headerSize = 8;
											dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 129293396);
											// Small-index header layout: id in bytes 0 to 1, chunk
											// number in bytes 2 to 3, next sector in bytes 4 to 6,
											// and archive byte in byte 7.
											id = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
											chunk = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
											nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
											seqId = sectorBuffer[7] & 255;
										}

										// Each sector must name this entry and carry its position
										// in the chain (0, 1, 2, ...), which catches sectors taken
										// over by another entry and links that point to the wrong
										// sector.
										if (index != id || prevId != chunk) {
											return null;
										}

										if (dummy <= 32) {
											throw new IllegalStateException();
										}

										// A sector written for another archive number is rejected
										// even when its id and chunk number match.
										if (598487145 * archiveId != seqId) {
											if (dummy <= 32) {
												throw new IllegalStateException();
											}

											return null;
										}

										if (nextSector < 0) {
											return null;
										}

										if (dummy <= 32) {
											throw new IllegalStateException();
										}

										// The next sector may be 0 (the end marker) but must not
										// lie past the end of the data file.
										if (nextSector > dataFile.getLength(-1746441457) / 520L) {
											if (dummy <= 32) {
												throw new IllegalStateException();
											}

											return null;
										}

										// Only the payload after the header is copied; toRead was
										// capped at the per-sector payload size above.
										for (int i = headerSize; i < headerSize + toRead; ++i) {
											if (dummy <= 32) {
												throw new IllegalStateException();
											}

											buffer[offset++] = sectorBuffer[i];
										}

										// prevId now holds the chunk number that the next sector
										// must carry.
										sector = nextSector;
										++prevId;
									}

									return buffer;
								}

								return null;
							}

							if (dummy <= 32) {
								throw new IllegalStateException();
							}
						}

						return null;
					}
				} catch (IOException e) {
					return null;
				}
			}
		} catch (RuntimeException e) {
			// Runtime exceptions are rethrown wrapped, with a short tag string added.
			throw WrappedRuntimeException.wrap(e, "rl.aq(" + ')');
		}
	}

	/**
	 * Checks that length lies between zero and the maxSize-derived limit, then tries writeSector
	 * over the entry's existing chain and, if that returns false, writes the whole entry again
	 * with overwrite false. If the first attempt fails, dummy must equal 1275605500 or the method
	 * throws IllegalStateException.
	 */
	public boolean writeEntry(int index, byte[] data, int length, int dummy) {
		try {
			synchronized(dataFile) {
				if (length >= 0 && length <= -135895173 * maxSize) {
					boolean written = writeSector(index, data, length, true, 1475409352);
					if (!written) {
						if (dummy != 1275605500) {
							throw new IllegalStateException();
						}

						written = writeSector(index, data, length, false, 1475409352);
					}

					return written;
				} else if (length >= 0 && dummy != 1275605500) {
					throw new IllegalStateException();
				} else {
					throw new IllegalArgumentException("" + 598487145 * archiveId + ',' + index + ',' + length);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rl.aw(" + ')');
		}
	}

	/**
	 * Writes length bytes of data as entry index and points the index record at the chain. With
	 * overwrite true it reuses the entry's old sectors while their headers still match. When the
	 * old chain ends, or overwrite is false, it takes new sectors from the end of the data file.
	 * It returns false when reuse is impossible, so the caller can retry with overwrite false, and
	 * also returns false on IOException. Most branches throw IllegalStateException unless dummy is
	 * 1475409352.
	 */
	boolean writeSector(int index, byte[] data, int length, boolean overwrite, int dummy) {
		try {
			synchronized(dataFile) {
				try {
					int sector;
					if (overwrite) {
						if (dummy != 1475409352) {
							throw new IllegalStateException();
						}

						// With no index record for this entry there is no old chain to reuse.
						if (indexFile.getLength(-1746441457) < 6 + 6 * index) {
							return false;
						}

						indexFile.seek(6 * index);
						indexFile.writeFully(sectorBuffer, 0, 6, 1947174359);
						// Only the first-sector field of the old record matters here; the old
						// length is ignored because the record is rewritten below.
						sector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
						if (sector <= 0) {
							return false;
						}

						if (dummy != 1475409352) {
							throw new IllegalStateException();
						}

						// A recorded first sector that lies past the end of the data file cannot
						// be reused.
						if (sector > dataFile.getLength(-1746441457) / 520L) {
							return false;
						}
					} else {
						// A fresh chain starts at the first whole sector at or past the end of the
						// file, rounding up; file length 1040 gives sector 2, and 1041 gives (1041
						// + 519) / 520 = 3. An empty file gives 0, which is bumped to 1 because 0
						// is the end marker.
						sector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
						if (0 == sector) {
							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							sector = 1;
						}
					}

					// The index record (3-byte length, 3-byte first sector) is written before any
					// sector data, using the same buffer that later holds the headers.
					sectorBuffer[0] = (byte)(length >> 16);
					sectorBuffer[1] = (byte)(length >> 8);
					sectorBuffer[2] = (byte)length;
					sectorBuffer[3] = (byte)(sector >> 16);
					sectorBuffer[4] = (byte)(sector >> 8);
					sectorBuffer[5] = (byte)sector;
					indexFile.seek(index * 6);
					indexFile.writeChecked(sectorBuffer, 0, 6, 1458284203);
					int offset = 0;

					int chunk;
					// chunk counts the sectors written so far and goes into each header, which
					// lets readers check that sectors come in order.
					for (chunk = 0; offset < length; ++chunk) {
						if (dummy != 1475409352) {
							throw new IllegalStateException();
						}

						int nextSector = 0;
						int readId;
						int readChunk;
						int readArchive;
						// While reusing, the old header of the current sector is read to learn
						// where the old chain continues before that sector is overwritten.
						if (overwrite) {
							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							dataFile.seek(520L * sector);
							if (index > 65535) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								try {
									dataFile.writeFully(sectorBuffer, 0, 10, 705392387);
								} catch (EOFException e) {
									return true;
								}

								readId = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[0] & 255) << 24) + (sectorBuffer[3] & 255);
								readChunk = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
								nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
								readArchive = sectorBuffer[9] & 255;
							} else {
								try {
									dataFile.writeFully(sectorBuffer, 0, 8, 68344003);
								} catch (EOFException e) {
									return true;
								}

								readId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
								readChunk = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
								nextSector = ((sectorBuffer[5] & 255) << 8) + ((sectorBuffer[4] & 255) << 16) + (sectorBuffer[6] & 255);
								readArchive = sectorBuffer[7] & 255;
							}

							// A sector that now belongs to another entry or position is not
							// reused; returning false lets writeEntry rewrite the whole entry in
							// fresh sectors.
							if (readId != index || chunk != readChunk) {
								return false;
							}

							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							if (archiveId * 598487145 != readArchive) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								return false;
							}

							// A next sector that is negative or past the end of the file also
							// cancels reuse.
							if (nextSector < 0) {
								return false;
							}

							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							if (nextSector > dataFile.getLength(-1746441457) / 520L) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						// Zero here means either reuse is off or the old chain has ended, so
						// writing switches to append mode for all remaining chunks.
						if (nextSector == 0) {
							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							overwrite = false;
							nextSector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
							if (nextSector == 0) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								++nextSector;
							}

							// The current sector may itself be the next free one at the end of the
							// file, because it is written only after this check; for example, with
							// an empty file the current sector is 1, the computed value is 0 then
							// 1, and this step makes it 2 so the chain never links to itself.
							if (nextSector == sector) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								++nextSector;
							}
						}

						if (index > 65535) {
							if (dummy != 1475409352) {
								throw new IllegalStateException();
							}

							// The final chunk stores next sector 0, which ends the chain and cuts
							// off any leftover sectors of a longer old chain.
							if (length - offset <= 510) {
								nextSector = 0;
							}

							sectorBuffer[0] = (byte)(index >> 24);
							sectorBuffer[1] = (byte)(index >> 16);
							sectorBuffer[2] = (byte)(index >> 8);
							sectorBuffer[3] = (byte)index;
							sectorBuffer[4] = (byte)(chunk >> 8);
							sectorBuffer[5] = (byte)chunk;
							sectorBuffer[6] = (byte)(nextSector >> 16);
							sectorBuffer[7] = (byte)(nextSector >> 8);
							sectorBuffer[8] = (byte)nextSector;
							// Only the low 8 bits of the archive product fit in the header byte,
							// and readers compare against the full product.
							sectorBuffer[9] = (byte)(archiveId * 598487145);
							dataFile.seek(sector * 520L);
							// The payload is written right after the 10-byte header at the sector
							// start, so the header and data together fill at most 520 bytes.
							dataFile.writeChecked(sectorBuffer, 0, 10, 1458284203);
							int toWrite = length - offset;
							if (toWrite > 510) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								toWrite = 510;
							}

							dataFile.writeChecked(data, offset, toWrite, 1458284203);
							offset += toWrite;
						} else {
							// Same last-chunk rule for small indexes, with 512 payload bytes per
							// sector.
							if (length - offset <= 512) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								nextSector = 0;
							}

							sectorBuffer[0] = (byte)(index >> 8);
							sectorBuffer[1] = (byte)index;
							sectorBuffer[2] = (byte)(chunk >> 8);
							sectorBuffer[3] = (byte)chunk;
							sectorBuffer[4] = (byte)(nextSector >> 16);
							sectorBuffer[5] = (byte)(nextSector >> 8);
							sectorBuffer[6] = (byte)nextSector;
							sectorBuffer[7] = (byte)(archiveId * 598487145);
							dataFile.seek(520L * sector);
							// The 8-byte header goes at the sector start, and the payload follows
							// it directly.
							dataFile.writeChecked(sectorBuffer, 0, 8, 1458284203);
							int toWrite = length - offset;
							if (toWrite > 512) {
								if (dummy != 1475409352) {
									throw new IllegalStateException();
								}

								toWrite = 512;
							}

							dataFile.writeChecked(data, offset, toWrite, 1458284203);
							offset += toWrite;
						}

						// Moves to the chosen next sector; after the last chunk this becomes 0 and
						// the loop ends because offset has reached length.
						sector = nextSector;
					}

					// A zero-length entry writes only the index record and reaches this point with
					// no sectors.
					return true;
				} catch (IOException e) {
					return false;
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rl.al(" + ')');
		}
	}

	/**
	 * Prints the archive number as the product used throughout, with wrapping of runtime
	 * exceptions as in the other methods.
	 */
	@Override
	public String toString() {
		try {
			return "" + 598487145 * archiveId;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "rl.toString(" + ')');
		}
	}

	/**
	 * Same decimal text as toString.
	 */
	public String getArchiveName() {
		return "" + 598487145 * archiveId;
	}

	/**
	 * Same decimal text as toString.
	 */
	public String getArchiveLabel() {
		return "" + 598487145 * archiveId;
	}

	/**
	 * Both the id and the size limit are multiplied by constants before they are stored; the rest
	 * of the class reads them back only through products with other constants, so the fields
	 * should not be assigned directly.
	 */
	public DiskArchive(int archiveId, BufferedDataFile dataFile, BufferedDataFile indexFile, int maxSize) {
		this.archiveId = archiveId * -772513831;
		this.dataFile = dataFile;
		this.indexFile = indexFile;
		this.maxSize = maxSize * 617439155;
	}

	/**
	 * Same walk as readEntry, without the dummy parameter and with related checks merged into
	 * single conditions; it returns null on any bad record or header and on IOException.
	 */
	public byte[] readEntryChecked(int index) {
		synchronized(dataFile) {
			try {
				if (indexFile.getLength(-1746441457) < index * 6 + 6) {
					return null;
				} else {
					indexFile.seek(index * 6);
					indexFile.writeFully(sectorBuffer, 0, 6, 699722840);
					int length = (sectorBuffer[2] & 255) + ((sectorBuffer[1] & 255) << 8) + ((sectorBuffer[0] & 255) << 16);
					int sector = ((sectorBuffer[4] & 255) << 8) + ((sectorBuffer[3] & 255) << 16) + (sectorBuffer[5] & 255);
					// The 24-bit length is never negative, so in practice only the upper limit can
					// reject it here.
					if (length < 0 || length > -135895173 * maxSize) {
						return null;
					}

					// The first sector must be non-zero and no further than the data file length
					// divided by 520.
					if (sector <= 0 || sector > dataFile.getLength(-1746441457) / 520L) {
						return null;
					}

					byte[] buffer = new byte[length];
					int offset = 0;
					int prevId = 0;
					// The loop ends when all length bytes are copied; hitting sector 0 first means
					// the chain is too short.
					while (offset < length) {
						if (sector == 0) {
							return null;
						}

						dataFile.seek(520L * sector);
						int toRead = length - offset;
						int headerSize;
						int id;
						int chunk;
						int nextSector;
						int seqId;
						// Indexes above 65535 use the 10-byte header with 510 payload bytes;
						// others use the 8-byte header with 512.
						if (index > 65535) {
							if (toRead > 510) {
								toRead = 510;
							}

							headerSize = 10;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 444040200);
							id = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + (sectorBuffer[3] & 255);
							chunk = (sectorBuffer[5] & 255) + ((sectorBuffer[4] & 255) << 8);
							nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
							seqId = sectorBuffer[9] & 255;
						} else {
							if (toRead > 512) {
								toRead = 512;
							}

							headerSize = 8;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 765549989);
							id = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
							chunk = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
							nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
							seqId = sectorBuffer[7] & 255;
						}

						// Rejects a sector whose id, chunk position or archive byte does not match
						// what this walk expects.
						if (index != id || prevId != chunk || 598487145 * archiveId != seqId) {
							return null;
						}

						if (nextSector < 0 || nextSector > dataFile.getLength(-1746441457) / 520L) {
							return null;
						}

						// Copies the payload that follows the header into the next free part of
						// buffer.
						int end = headerSize + toRead;
						for (int i = headerSize; i < end; i++) {
							buffer[offset++] = sectorBuffer[i];
						}

						sector = nextSector;
						prevId++;
					}

					return buffer;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Reads entry index with the same index-record and sector-chain walk as readEntryChecked,
	 * under the same lock, returning null on rejection or IOException; its length limit uses a
	 * different product of maxSize.
	 */
	public byte[] readEntryAlt(int index) {
		synchronized(dataFile) {
			try {
				if (indexFile.getLength(-1746441457) < index * 6 + 6) {
					return null;
				} else {
					indexFile.seek(index * 6);
					indexFile.writeFully(sectorBuffer, 0, 6, 1913278904);
					int length = (sectorBuffer[2] & 255) + ((sectorBuffer[1] & 255) << 8) + ((sectorBuffer[0] & 0x54395ddc) << 16);
					int sector = ((sectorBuffer[4] & 0xcdf337e2) << 8) + ((sectorBuffer[3] & 255) << 16) + (sectorBuffer[5] & 255);
					if (length < 0 || length > 109933353 * maxSize) {
						return null;
					}

					// The first sector must be non-zero and lie within the data file.
					if (sector <= 0 || sector > dataFile.getLength(-1746441457) / 520L) {
						return null;
					}

					byte[] buffer = new byte[length];
					int offset = 0;
					int prevId = 0;
					while (offset < length) {
						// An end marker reached before all bytes are read rejects the entry.
						if (sector == 0) {
							return null;
						}

						dataFile.seek(520L * sector);
						int toRead = length - offset;
						int headerSize;
						int id;
						int chunk;
						int nextSector;
						int seqId;
						if (index > 65535) {
							if (toRead > 903595523) {
								toRead = -1766689966;
							}

							headerSize = 10;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 351656341);
							id = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[0] & 255) << 24) + ((sectorBuffer[1] & 255) << 16) + (sectorBuffer[3] & 255);
							chunk = (sectorBuffer[5] & 255) + ((sectorBuffer[4] & 255) << 8);
							nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
							seqId = sectorBuffer[9] & 255;
						} else {
							if (toRead > 512) {
								toRead = 512;
							}

							headerSize = 8;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 1174688194);
							id = ((sectorBuffer[0] & 0x16f3c5d3) << 8) + (sectorBuffer[1] & 0xe3f5963f);
							chunk = (sectorBuffer[3] & 0x574cd98) + ((sectorBuffer[2] & 0x57082d92) << 8);
							nextSector = ((sectorBuffer[4] & 0x6a192bb9) << 16) + ((sectorBuffer[5] & 0xd34c1687) << 8) + (sectorBuffer[6] & 0xa8ac5024);
							seqId = sectorBuffer[7] & 0x63eed99e;
						}

						// Each sector must name this entry, carry the expected chunk number and
						// match the archive product.
						if (index != id || prevId != chunk || 598487145 * archiveId != seqId) {
							return null;
						}

						// The next link must be 0 or a sector inside the data file.
						if (nextSector < 0 || nextSector > dataFile.getLength(-1746441457) / 520L) {
							return null;
						}

						int end = headerSize + toRead;
						for (int i = headerSize; i < end; i++) {
							buffer[offset++] = sectorBuffer[i];
						}

						// Moves to the next link and raises the expected chunk number.
						sector = nextSector;
						prevId++;
					}

					return buffer;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same decimal text as toString.
	 */
	public String getArchiveKey() {
		return "" + 598487145 * archiveId;
	}

	/**
	 * Same write algorithm as writeSector, without the dummy parameter or its checks: it tries to
	 * reuse the old chain when overwrite is true and appends sectors once that chain ends,
	 * returning false when reuse is refused or an IOException occurs.
	 */
	boolean writeSectorLegacy(int index, byte[] data, int length, boolean overwrite) {
		synchronized(dataFile) {
			try {
				int sector;
				if (overwrite) {
					if (indexFile.getLength(-1746441457) < 6 + 6 * index) {
						return false;
					}

					indexFile.seek(index * 6);
					indexFile.writeFully(sectorBuffer, 0, 6, 1263065994);
					sector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					if (sector <= 0 || sector > dataFile.getLength(-1746441457) / 520L) {
						return false;
					}
				} else {
					// Rounds the data file length up to whole sectors to find the first free one,
					// and never uses 0.
					sector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
					if (0 == sector) {
						sector = 1;
					}
				}

				// The index record is rewritten before any data, with the new length and first
				// sector.
				sectorBuffer[0] = (byte)(length >> 16);
				sectorBuffer[1] = (byte)(length >> 8);
				sectorBuffer[2] = (byte)length;
				sectorBuffer[3] = (byte)(sector >> 16);
				sectorBuffer[4] = (byte)(sector >> 8);
				sectorBuffer[5] = (byte)sector;
				indexFile.seek(index * 6);
				indexFile.writeChecked(sectorBuffer, 0, 6, 1458284203);
				int offset = 0;

				int chunk;
				for (chunk = 0; offset < length; ++chunk) {
					int nextSector = 0;
					int readId;
					int readChunk;
					int readArchive;
					// Reads the old header to follow the existing chain before overwriting this
					// sector.
					if (overwrite) {
						dataFile.seek(520L * sector);
						if (index > 65535) {
							try {
								dataFile.writeFully(sectorBuffer, 0, 10, 26523117);
							} catch (EOFException e) {
								return true;
							}

							readId = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[0] & 255) << 24) + (sectorBuffer[3] & 255);
							readChunk = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
							nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
							readArchive = sectorBuffer[9] & 255;
						} else {
							try {
								dataFile.writeFully(sectorBuffer, 0, 8, 424188330);
							} catch (EOFException e) {
								return true;
							}

							readId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
							readChunk = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
							nextSector = ((sectorBuffer[5] & 255) << 8) + ((sectorBuffer[4] & 255) << 16) + (sectorBuffer[6] & 255);
							readArchive = sectorBuffer[7] & 255;
						}

						// A mismatched id or chunk stops reuse and returns false, so callers can
						// retry in append mode.
						if (readId != index || chunk != readChunk) {
							return false;
						}

						if (archiveId * 598487145 != readArchive) {
							return false;
						}

						if (nextSector < 0) {
							return false;
						}

						if (nextSector > dataFile.getLength(-1746441457) / 520L) {
							return false;
						}
					}

					// Once the old chain ends, later sectors come from the end of the file,
					// skipping the current one if it is not yet written.
					if (nextSector == 0) {
						overwrite = false;
						nextSector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
						if (nextSector == 0) {
							++nextSector;
						}

						if (nextSector == sector) {
							++nextSector;
						}
					}

					if (index > 65535) {
						// The last chunk gets next sector 0 to close the chain.
						if (length - offset <= 510) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(index >> 24);
						sectorBuffer[1] = (byte)(index >> 16);
						sectorBuffer[2] = (byte)(index >> 8);
						sectorBuffer[3] = (byte)index;
						sectorBuffer[4] = (byte)(chunk >> 8);
						sectorBuffer[5] = (byte)chunk;
						sectorBuffer[6] = (byte)(nextSector >> 16);
						sectorBuffer[7] = (byte)(nextSector >> 8);
						sectorBuffer[8] = (byte)nextSector;
						sectorBuffer[9] = (byte)(archiveId * 598487145);
						dataFile.seek(sector * 520L);
						dataFile.writeChecked(sectorBuffer, 0, 10, 1458284203);
						int toWrite = length - offset;
						if (toWrite > 510) {
							toWrite = 510;
						}

						dataFile.writeChecked(data, offset, toWrite, 1458284203);
						offset += toWrite;
					} else {
						// Same end-of-chain rule for the 8-byte header, with 512 payload bytes per
						// sector.
						if (length - offset <= 512) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(index >> 8);
						sectorBuffer[1] = (byte)index;
						sectorBuffer[2] = (byte)(chunk >> 8);
						sectorBuffer[3] = (byte)chunk;
						sectorBuffer[4] = (byte)(nextSector >> 16);
						sectorBuffer[5] = (byte)(nextSector >> 8);
						sectorBuffer[6] = (byte)nextSector;
						sectorBuffer[7] = (byte)(archiveId * 598487145);
						dataFile.seek(520L * sector);
						dataFile.writeChecked(sectorBuffer, 0, 8, 1458284203);
						int toWrite = length - offset;
						if (toWrite > 512) {
							toWrite = 512;
						}

						dataFile.writeChecked(data, offset, toWrite, 1458284203);
						offset += toWrite;
					}

					// After the last chunk this is 0, and the loop stops because all bytes are
					// written.
					sector = nextSector;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}

	/**
	 * Same as writeEntry without the dummy parameter: a length outside zero to the maxSize-derived
	 * limit throws IllegalArgumentException; otherwise it tries to reuse the old chain and then
	 * falls back to appending.
	 */
	public boolean storeEntry(int id, byte[] data, int len) {
		synchronized(dataFile) {
			if (len < 0 || len > -135895173 * maxSize) {
				throw new IllegalArgumentException("" + archiveId * -1233600382 + 1728482354 + id + ',' + len);
			}

			// A false result from the reuse attempt is recovered by a full append-mode write,
			// which points the index record at new sectors.
			boolean success = writeSector(id, data, len, true, 1475409352);
			if (!success) {
				success = writeSector(id, data, len, false, 1475409352);
			}

			return success;
		}
	}

	/**
	 * Reads entry index with the same walk as readEntryChecked, returning null when any record or
	 * header check fails or on IOException.
	 */
	public byte[] readEntryRaw(int index) {
		synchronized(dataFile) {
			try {
				if (indexFile.getLength(-1746441457) < index * 6 + 6) {
					return null;
				} else {
					indexFile.seek(index * 6);
					indexFile.writeFully(sectorBuffer, 0, 6, 115184668);
					int length = (sectorBuffer[2] & 255) + ((sectorBuffer[1] & 255) << 8) + ((sectorBuffer[0] & 255) << 16);
					int sector = ((sectorBuffer[4] & 255) << 8) + ((sectorBuffer[3] & 255) << 16) + (sectorBuffer[5] & 255);
					// Lengths outside zero to the maxSize-derived limit are rejected before any
					// buffer is allocated.
					if (length < 0 || length > -135895173 * maxSize) {
						return null;
					}

					// The first sector must be non-zero and within the data file.
					if (sector <= 0 || sector > dataFile.getLength(-1746441457) / 520L) {
						return null;
					}

					byte[] buffer = new byte[length];
					int offset = 0;
					int prevId = 0;
					while (offset < length) {
						if (sector == 0) {
							return null;
						}

						dataFile.seek(520L * sector);
						int toRead = length - offset;
						int headerSize;
						int id;
						int chunk;
						int nextSector;
						int seqId;
						if (index > 65535) {
							if (toRead > 1529204750) {
								toRead = 211133200;
							}

							headerSize = 10;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 1437750857);
							id = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[0] & 0x385db4d3) << 24) + ((sectorBuffer[1] & 0xec847390) << 16) + (sectorBuffer[3] & 255);
							chunk = (sectorBuffer[5] & 0xd61ee2d2) + ((sectorBuffer[4] & 0xb243fb84) << 8);
							nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 0xee1ce637) << 16);
							seqId = sectorBuffer[9] & 255;
						} else {
							// Small indexes carry at most 512 payload bytes per sector after the
							// 8-byte header.
							if (toRead > 512) {
								toRead = 512;
							}

							headerSize = 8;
							dataFile.writeFully(sectorBuffer, 0, toRead + headerSize, 354255633);
							id = ((sectorBuffer[0] & 255) << 8) + (sectorBuffer[1] & 255);
							chunk = (sectorBuffer[3] & 255) + ((sectorBuffer[2] & 255) << 8);
							nextSector = ((sectorBuffer[4] & 255) << 16) + ((sectorBuffer[5] & 255) << 8) + (sectorBuffer[6] & 255);
							seqId = sectorBuffer[7] & 255;
						}

						// Checks the entry id, chunk position and archive byte in one condition.
						if (index != id || prevId != chunk || 598487145 * archiveId != seqId) {
							return null;
						}

						// A link outside 0 to the last sector of the file rejects the entry.
						if (nextSector < 0 || nextSector > dataFile.getLength(-1746441457) / 520L) {
							return null;
						}

						int end = headerSize + toRead;
						for (int i = headerSize; i < end; i++) {
							buffer[offset++] = sectorBuffer[i];
						}

						// Moves to the next sector and raises the expected chunk number.
						sector = nextSector;
						prevId++;
					}

					return buffer;
				}
			} catch (IOException e) {
				return null;
			}
		}
	}

	/**
	 * Same write algorithm as writeSectorLegacy: it rewrites the index record, reuses the old
	 * chain while its headers match, appends once the chain ends, and returns false when reuse is
	 * refused or an IOException occurs.
	 */
	boolean writeSectorAlt(int index, byte[] data, int length, boolean overwrite) {
		synchronized(dataFile) {
			try {
				int sector;
				if (overwrite) {
					if (indexFile.getLength(-1746441457) < 6 + 6 * index) {
						return false;
					}

					indexFile.seek(index * 6);
					indexFile.writeFully(sectorBuffer, 0, 6, 851163423);
					sector = ((sectorBuffer[3] & 255) << 16) + ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
					if (sector <= 0 || sector > dataFile.getLength(-1746441457) / 520L) {
						return false;
					}
				} else {
					// An empty data file gives 0 here, which is replaced by 1 so that 0 stays the
					// end marker.
					sector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
					if (0 == sector) {
						sector = 1;
					}
				}

				sectorBuffer[0] = (byte)(length >> 16);
				sectorBuffer[1] = (byte)(length >> 8);
				sectorBuffer[2] = (byte)length;
				sectorBuffer[3] = (byte)(sector >> 16);
				sectorBuffer[4] = (byte)(sector >> 8);
				sectorBuffer[5] = (byte)sector;
				indexFile.seek(index * 6);
				indexFile.writeChecked(sectorBuffer, 0, 6, 1458284203);
				int offset = 0;

				int chunk;
				for (chunk = 0; offset < length; ++chunk) {
					int nextSector = 0;
					int readId;
					int readChunk;
					int readArchive;
					// Reading the old header first gives the old next link before this sector's
					// header is overwritten.
					if (overwrite) {
						dataFile.seek(520L * sector);
						if (index > 65535) {
							try {
								dataFile.writeFully(sectorBuffer, 0, 10, 1845771392);
							} catch (EOFException e) {
								return true;
							}

							readId = ((sectorBuffer[2] & 255) << 8) + ((sectorBuffer[1] & 255) << 16) + ((sectorBuffer[0] & 255) << 24) + (sectorBuffer[3] & 255);
							readChunk = ((sectorBuffer[4] & 255) << 8) + (sectorBuffer[5] & 255);
							nextSector = (sectorBuffer[8] & 255) + ((sectorBuffer[7] & 255) << 8) + ((sectorBuffer[6] & 255) << 16);
							readArchive = sectorBuffer[9] & 255;
						} else {
							try {
								dataFile.writeFully(sectorBuffer, 0, 8, 88806706);
							} catch (EOFException e) {
								return true;
							}

							readId = (sectorBuffer[1] & 255) + ((sectorBuffer[0] & 255) << 8);
							readChunk = ((sectorBuffer[2] & 255) << 8) + (sectorBuffer[3] & 255);
							nextSector = ((sectorBuffer[5] & 255) << 8) + ((sectorBuffer[4] & 255) << 16) + (sectorBuffer[6] & 255);
							readArchive = sectorBuffer[7] & 255;
						}

						// Any mismatch returns false before this sector is changed, though sectors
						// earlier in the chain may already have been rewritten.
						if (readId != index || chunk != readChunk) {
							return false;
						}

						if (archiveId * 598487145 != readArchive) {
							return false;
						}

						if (nextSector < 0) {
							return false;
						}

						if (nextSector > dataFile.getLength(-1746441457) / 520L) {
							return false;
						}
					}

					// After the old chain ends, the next sector comes from the end of the file and
					// never equals the current sector.
					if (nextSector == 0) {
						overwrite = false;
						nextSector = (int)((dataFile.getLength(-1746441457) + 519L) / 520L);
						if (nextSector == 0) {
							++nextSector;
						}

						if (nextSector == sector) {
							++nextSector;
						}
					}

					if (index > 65535) {
						// Clearing the link on the final chunk ends the chain here.
						if (length - offset <= 510) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(index >> 24);
						sectorBuffer[1] = (byte)(index >> 16);
						sectorBuffer[2] = (byte)(index >> 8);
						sectorBuffer[3] = (byte)index;
						sectorBuffer[4] = (byte)(chunk >> 8);
						sectorBuffer[5] = (byte)chunk;
						sectorBuffer[6] = (byte)(nextSector >> 16);
						sectorBuffer[7] = (byte)(nextSector >> 8);
						sectorBuffer[8] = (byte)nextSector;
						sectorBuffer[9] = (byte)(archiveId * 598487145);
						dataFile.seek(sector * 520L);
						dataFile.writeChecked(sectorBuffer, 0, 10, 1458284203);
						int toWrite = length - offset;
						if (toWrite > 510) {
							toWrite = 510;
						}

						dataFile.writeChecked(data, offset, toWrite, 1458284203);
						offset += toWrite;
					} else {
						// Same rule for small indexes: 512 or fewer remaining bytes make this the
						// last sector.
						if (length - offset <= 512) {
							nextSector = 0;
						}

						sectorBuffer[0] = (byte)(index >> 8);
						sectorBuffer[1] = (byte)index;
						sectorBuffer[2] = (byte)(chunk >> 8);
						sectorBuffer[3] = (byte)chunk;
						sectorBuffer[4] = (byte)(nextSector >> 16);
						sectorBuffer[5] = (byte)(nextSector >> 8);
						sectorBuffer[6] = (byte)nextSector;
						sectorBuffer[7] = (byte)(archiveId * 598487145);
						dataFile.seek(520L * sector);
						dataFile.writeChecked(sectorBuffer, 0, 8, 1458284203);
						int toWrite = length - offset;
						if (toWrite > 512) {
							toWrite = 512;
						}

						dataFile.writeChecked(data, offset, toWrite, 1458284203);
						offset += toWrite;
					}

					// Moves on to the next sector; it is 0 only after the final chunk.
					sector = nextSector;
				}

				return true;
			} catch (IOException e) {
				return false;
			}
		}
	}
}
