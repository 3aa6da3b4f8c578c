/*
 * Holds a keyframed curve decoded from a Buffer3 and turns it into a table with one float per
 * integer tick. decodeCurve, decodeBuffer and readCurve read the same layout into a chain of
 * ModelBounds keys. finishDecode or computeSamples must run next: they take the first and last key
 * ticks, fill samples through CurveUtil.solveCurveForX and then drop the keys. The sample lookups
 * clamp, returning leftEdge before the range, rightEdge after it and the table entry inside.
 */
package unnamed;

public class Curve {
	boolean active;
	float tangentScale;
	StateCode preInterp;
	static final int MAX_SAMPLES = 45;
	/**
	 * One value per tick from the base tick to the last tick inclusive, indexed by tick minus the
	 * base tick.
	 */
	float[] samples;
	/**
	 * Keys in decoded order, each linked to the next through parent. A key's tick is its flags
	 * field times 300976639, and the binary search needs those ticks ascending. Null after
	 * sampling.
	 */
	ModelBounds[] keys;
	boolean looping;
	float startValue;
	float endValue;
	float minValue;
	float maxValue;
	boolean loaded;
	float sampleStep;
	float upperBound;
	int lastTick;
	StateCode postInterp;

	/**
	 * Gives last tick minus base tick, one less than the number of samples: ticks 10 to 14 give 4.
	 */
	int getSampleCount() {
		return getLastTickValue(-811312422) - getBaseTick((byte) 23);
	}

	int firstTick;
	int getLastIndex(int i) {
		try {
			return this.getLastTickValue(-1206559771) - this.getBaseTick((byte) 5);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.as(" + ')');
		}
	}

	float leftEdge;
	float rightEdge;
	public float getSampleAt(int i, int dummy) {
		try {
			if(i < this.getBaseTick((byte) -11)) {
				if(dummy <= -1318732721) {
					throw new IllegalStateException();
				}

				return this.leftEdge;
			} else if(i > this.getLastTickValue(-1931533392)) {
				if(dummy <= -1318732721) {
					throw new IllegalStateException();
				}

				return this.rightEdge;
			} else {
				return this.samples[i - this.getBaseTick((byte) 55)];
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.al(" + ')');
		}
	}

	/**
	 * firstTick is stored scaled; multiplying by 643966185 gives the base tick every lookup
	 * compares against.
	 */
	int getBaseTick(byte dummy) {
		try {
			return firstTick * 643966185;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.ai(" + ')');
		}
	}

	float lowerBound;
	int getKeyCount() {
		return keys == null ? 0 : keys.length;
	}

	/**
	 * With base tick 10 and last tick 14, tick 12 reads samples[2], tick 9 returns leftEdge and
	 * tick 15 returns rightEdge.
	 */
	public float sampleValue(int i) {
		return i < this.getBaseTick((byte) -80) ? this.leftEdge : (i > this.getLastTickValue(-573741018) ? this.rightEdge : this.samples[i - this.getBaseTick((byte) 51)]);
	}

	boolean dirty = true;
	/**
	 * Index of the key findKeyIndex last returned, stored scaled: reads multiply by -493396629 and
	 * the update multiplies by 1577445187.
	 */
	int cursor = 0;
	// Checks the cached key first, then binary-searches the keys for the one covering the tick.
	int findKeyIndex(float tick, int dummy) {
		try {
			// The cached key answers when its tick is at or below the query and it either has no
			// parent (the final key) or a next key whose tick is above the query. keys must be
			// non-null here. Callers must pass a dummy below -1195630138 or several branches throw
			// IllegalStateException.
			if(-493396629 * this.cursor >= 0) {
				if(dummy >= -1195630138) {
					throw new IllegalStateException();
				}

				if(300976639 * this.keys[this.cursor * -493396629].flags <= tick) {
					if(dummy >= -1195630138) {
						throw new IllegalStateException();
					}

					if(null == this.keys[-493396629 * this.cursor].parent) {
						return this.cursor * -493396629;
					}

					if(dummy >= -1195630138) {
						throw new IllegalStateException();
					}

					if(300976639 * this.keys[this.cursor * -493396629].parent.flags > tick) {
						if(dummy >= -1195630138) {
							throw new IllegalStateException();
						}

						return this.cursor * -493396629;
					}
				}
			}

			// Ticks before the base tick or after the last tick return -1 without moving cursor.
			if(!(tick < (float)this.getBaseTick((byte) -5))) {
				if(dummy >= -1195630138) {
					throw new IllegalStateException();
				}

				if(!(tick > (float)this.getLastTickValue(953734016))) {
					int count = this.keyCount((byte) 39);
					int found = this.cursor * -493396629;
					search: {
						// With key ticks 0, 10, 20, 30 and query 15, mid is 1; 15 is above 10 and
						// below 20, so index 1 is found.
						if(count > 0) {
							int low = 0;
							int high = count - 1;

							do {
								int mid = low + high >> 1;
								if(tick < (float)(300976639 * this.keys[mid].flags)) {
									if(dummy >= -1195630138) {
										throw new IllegalStateException();
									}

									if(tick > (float)(300976639 * this.keys[mid - 1].flags)) {
										if(dummy >= -1195630138) {
											throw new IllegalStateException();
										}

										found = mid - 1;
										break search;
									}

									high = mid - 1;
								} else {
									if(!(tick > (float)(this.keys[mid].flags * 300976639))) {
										found = mid;
										break search;
									}

									if(dummy >= -1195630138) {
										throw new IllegalStateException();
									}

									if(tick < (float)(this.keys[mid + 1].flags * 300976639)) {
										found = mid;
										break search;
									}

									low = mid + 1;
								}
							} while(low <= high);

							if(dummy >= -1195630138) {
								throw new IllegalStateException();
							}
						}
					}

					// Only a change of key rewrites cursor and sets dirty. If the loop ended
					// without a match, found still holds the old cursor, so nothing changes.
					if(this.cursor * -493396629 != found) {
						if(dummy >= -1195630138) {
							throw new IllegalStateException();
						}

						this.cursor = found * 1577445187;
						this.dirty = true;
					}

					return this.cursor * -493396629;
				}

				if(dummy >= -1195630138) {
					throw new IllegalStateException();
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.aa(" + ')');
		}
	}

	/**
	 * Returns null for -1 or an index past the array. A dummy of 62187913 or less throws
	 * IllegalStateException once an index is found.
	 */
	ModelBounds findKey(float tick, int dummy) {
		try {
			int index = this.findKeyIndex(tick, -1790231226);
			if(index >= 0) {
				if(dummy <= 62187913) {
					throw new IllegalStateException();
				}

				if(index < this.keys.length) {
					return this.keys[index];
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.az(" + ')');
		}
	}

	/**
	 * Reports zero when keys is null, as it is after sampling; a dummy of 60 in that case throws
	 * IllegalStateException instead.
	 */
	int keyCount(byte dummy) {
		try {
			if(this.keys == null) {
				if(dummy == 60) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return this.keys.length;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.ao(" + ')');
		}
	}

	/**
	 * Read order: an unsigned short key count, a mode byte handed to ActionBase.resolveMode, pre
	 * and post interpolation code bytes, and a byte whose nonzero value sets loaded. Then come
	 * count keys, each read by readBoundsFull with flag. Returns the key count.
	 */
	int decodeCurve(Buffer3 buf, int flag) {
		int count = buf.readUnsignedShort(662156103);
		ActionBase.resolveMode(buf.readUnsignedByte(932696949), 1436728716);
		int preId = buf.readUnsignedByte(1893274967);
		// An unknown code falls back to StateCode.TYPE0, so decoding never leaves preInterp or
		// postInterp null.
		StateCode interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(1247057963), preId, (byte) 0);
		if(null == interp) {
			interp = StateCode.TYPE0;
		}

		this.preInterp = interp;
		int postId = buf.readUnsignedByte(1584734763);
		interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(1479301610), postId, (byte) 0);
		if(null == interp) {
			interp = StateCode.TYPE0;
		}

		this.postInterp = interp;
		this.loaded = buf.readUnsignedByte(92928235) != 0;
		this.keys = new ModelBounds[count];
		ModelBounds previous = null;

		for(int i = 0; i < count; ++i) {
			ModelBounds key = new ModelBounds();
			key.readBoundsFull(buf, flag, -1382456271);
			this.keys[i] = key;
			// Each key becomes the parent of the one before it, so the last key's parent stays
			// null, which findKeyIndex reads as the final key.
			if(null != previous) {
				previous.parent = key;
			}

			previous = key;
		}

		return count;
	}

	/**
	 * Reads the same layout as decodeCurve; an unused value of 7 throws IllegalStateException on
	 * an unknown code or on the second key.
	 */
	int decodeBuffer(Buffer3 buf, int flag, byte unused) {
		try {
			int count = buf.readUnsignedShort(422901246);
			ActionBase.resolveMode(buf.readUnsignedByte(469742956), 1672829103);
			int preId = buf.readUnsignedByte(-512381111);
			StateCode interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(1060291848), preId, (byte) 0);
			if(null == interp) {
				if(unused == 7) {
					throw new IllegalStateException();
				}

				interp = StateCode.TYPE0;
			}

			this.preInterp = interp;
			int postId = buf.readUnsignedByte(279979839);
			interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(1206036839), postId, (byte) 0);
			if(null == interp) {
				if(unused == 7) {
					throw new IllegalStateException();
				}

				interp = StateCode.TYPE0;
			}

			this.postInterp = interp;
			this.loaded = buf.readUnsignedByte(26351871) != 0;
			this.keys = new ModelBounds[count];
			ModelBounds previous = null;

			for(int i = 0; i < count; ++i) {
				ModelBounds key = new ModelBounds();
				key.readBoundsFull(buf, flag, -1382456271);
				this.keys[i] = key;
				if(null != previous) {
					if(unused == 7) {
						throw new IllegalStateException();
					}

					previous.parent = key;
				}

				previous = key;
			}

			return count;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.aq(" + ')');
		}
	}

	// Precomputes one sample per tick, then drops the keys.
	void finishDecode(byte unused) {
		try {
			// Needs at least one key: keys[0] and the last key supply the base and last ticks,
			// stored scaled.
			this.firstTick = 1585776295 * this.keys[0].flags;
			this.lastTick = this.keys[this.keyCount((byte) 12) - 1].flags * -1277340677;
			int lastIndex = this.getLastIndex(2017937444);
			// Sized last minus base plus one, so ticks 10 to 14 give five slots, each filled at
			// index tick minus base.
			this.samples = new float[lastIndex + 1];

			for (int tick = this.getBaseTick((byte) -125); tick <= this.getLastTickValue(-1086345403); ++tick) {
				if (unused == 1) {
					throw new IllegalStateException();
				}

				this.samples[tick - this.getBaseTick((byte) -88)] = CurveUtil.solveCurveForX(this, tick);
			}
			this.keys = null;
			// The edges are solved one tick outside each end, at base minus one and last plus one.
			this.leftEdge = CurveUtil.solveCurveForX(this, this.getBaseTick((byte) -13) - 1);
			this.rightEdge = CurveUtil.solveCurveForX(this, this.getLastTickValue(-1333364033) + 1);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.aw(" + ')');
		}
	}

	int getLastTickValue(int ignored) {
		try {
			return lastTick * -232735027;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.ar(" + ')');
		}
	}

	int getTickSpan() {
		return this.getLastTickValue(-1996230369) - this.getBaseTick((byte) -68);
	}

	int getUpperSpan() {
		return this.getLastTickValue(4563504) - this.getBaseTick((byte) -67);
	}

	int getLowerSpan() {
		return this.getLastTickValue(-421653637) - this.getBaseTick((byte) 21);
	}

	/**
	 * Returns the key findKeyIndex picks, whose tick is at or below the query, or null outside the
	 * range; keyAtOrAfter does the same lookup.
	 */
	ModelBounds keyAtOrBefore(float tick) {
		int index = this.findKeyIndex(tick, -1773388203);
		return index >= 0 && index < this.keys.length ? this.keys[index] : null;
	}

	ModelBounds keyAtOrAfter(float tick) {
		int index = this.findKeyIndex(tick, -1498771265);
		return index >= 0 && index < this.keys.length ? this.keys[index] : null;
	}

	int getKeyTotal() {
		return keys == null ? 0 : keys.length;
	}

	Curve() {
	}

	int countKeys() {
		return keys == null ? 0 : keys.length;
	}

	public static void clearHooks(int unused) {
		try {
			FloorOverlayDefinition.cache.clear();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "fr.as(" + ')');
		}
	}

	float sampleScale;
	int readCurve(Buffer3 buf, int flag) {
		int count = buf.readUnsignedShort(16710603);
		ActionBase.resolveMode(buf.readUnsignedByte(1406180464), 2065099237);
		int preId = buf.readUnsignedByte(-236224196);
		StateCode interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(2053896609), preId, (byte) 0);
		if(null == interp) {
			interp = StateCode.TYPE0;
		}

		this.preInterp = interp;
		int postId = buf.readUnsignedByte(619371988);
		interp = (StateCode)PacketStrings.findNodeById(RenderTask.stateCodes(1635634713), postId, (byte) 0);
		if(null == interp) {
			interp = StateCode.TYPE0;
		}

		this.postInterp = interp;
		this.loaded = buf.readUnsignedByte(1166066366) != 0;
		this.keys = new ModelBounds[count];
		ModelBounds previous = null;

		for(int i = 0; i < count; ++i) {
			ModelBounds key = new ModelBounds();
			key.readBoundsFull(buf, flag, -1382456271);
			this.keys[i] = key;
			if(null != previous) {
				previous.parent = key;
			}

			previous = key;
		}

		return count;
	}

	int getFirstTick() {
		return 643966185 * firstTick;
	}

	/**
	 * Same steps as finishDecode without the guard argument; keys must hold at least one key.
	 */
	void computeSamples() {
		firstTick = 1585776295 * keys[0].flags;
		lastTick = keys[keyCount((byte) 85) - 1].flags * -1277340677;

		samples = new float[getLastIndex(1114950428) + 1];
		for (int tick = getBaseTick((byte) -50); tick <= getLastTickValue(184675784); ++tick) {
			samples[tick - getBaseTick((byte) 34)] = CurveUtil.solveCurveForX(this, tick);
		}

		keys = null;
		leftEdge = CurveUtil.solveCurveForX(this, getBaseTick((byte) -21) - 1);
		rightEdge = CurveUtil.solveCurveForX(this, getLastTickValue(-1161834192) + 1);
	}

	public float sampleAtTick(int v) {
		if (v < getBaseTick((byte) 21)) {
			return leftEdge;
		} else if (v > getLastTickValue(244158030)) {
			return rightEdge;
		} else {
			return samples[v - getBaseTick((byte) 64)];
		}
	}

	public float sampleAtIndex(int i) {
		return i < getBaseTick((byte) -65) ? leftEdge : (i > getLastTickValue(1832161876) ? rightEdge : samples[i - getBaseTick((byte) 54)]);
	}

	public float sampleAtOffset(int v) {
		if (v < getBaseTick((byte) -15)) {
			return leftEdge;
		} else {
			return v > getLastTickValue(196491935) ? rightEdge : samples[v - getBaseTick((byte) 18)];
		}
	}

	int getCursor() {
		return lastTick * -232735027;
	}

	float sampleOffset;

	/**
	 * The x origin of the fitted cubic (CurveUtil.fitCubicSegment), its y linear coefficient, and
	 * whether the curve holds one value over its whole key range.
	 */
	float nextKey;
	float rangeStart;
	boolean flat;
}
