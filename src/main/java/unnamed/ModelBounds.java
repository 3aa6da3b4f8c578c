/*
 * Holds a flags byte, five floats and a parent link, and hosts three static helpers. Each of the
 * four read methods consumes one unsigned byte and then five floats in the same order.
 * getDefinition builds and caches loc definitions from the archive, and validateObjectLocations
 * uses it to report whether the definitions named in a location file are ready. scaleToCamera maps
 * a distance onto the client's viewport scale range.
 */
package unnamed;

public class ModelBounds {

	float value;
	
	float outWeight;
	
	int flags;
	
	ModelBounds parent;

	float inWeight;

	static final int VERSION = 19;
	
	public static final int AXIS_COUNT = 3;
	
	float outSlope;

	float inSlope = Float.MAX_VALUE;

	public static LocDefinition getDefinition(int id, int check) {
		try {
			// A miss decodes file id of archive group 6; if that file is absent the definition
			// keeps its defaults but still gets postDecode and is cached, so later calls skip the
			// archive.
			LocDefinition definition = (LocDefinition) LocDefinition.cache.get(id);
			if (definition != null) {
				if (check >= 1108459739) {
					throw new IllegalStateException();
				}
				return definition;
			}
			byte[] data = LocDefinition.archive.getFile(6, id, -1721014985);
			definition = new LocDefinition();
			definition.id = id * 890091097;
			if (null != data) {
				definition.decode(new Buffer3(data), (byte) 16);
			}
			definition.postDecode((byte) 1);
			// Applied after decoding, so it overrides any decoded interactType and solidFlag.
			if (definition.clearsInteraction) {
				if (check >= 1108459739) {
					throw new IllegalStateException();
				}
				definition.interactType = 0;
				definition.solidFlag = false;
			}
			LocDefinition.cache.put(definition, id);
			return definition;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eo.aq()");
		}
	}

	void readBoundsFull(Buffer3 buffer, int b, int check) {
		try {
			// Same layout as the other three read methods; b and check are not read.
			flags = buffer.readUnsignedByte((byte) 0) * -72649217;
			value = buffer.readFloat(-830415919);
			inSlope = buffer.readFloat(-830415919);
			outSlope = buffer.readFloat(-830415919);
			inWeight = buffer.readFloat(-830415919);
			outWeight = buffer.readFloat(-830415919);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eo.aq()");
		}
	}

	void readBounds(Buffer3 buffer, int check) {
		flags = buffer.readUnsignedByte((byte) 0) * -72649217;
		value = buffer.readFloat(-830415919);
		inSlope = buffer.readFloat(-830415919);
		outSlope = buffer.readFloat(-830415919);
		inWeight = buffer.readFloat(-830415919);
		outWeight = buffer.readFloat(-830415919);
	}
	
	void readBoundsAlt(Buffer3 buffer, int check) {
		flags = buffer.readUnsignedByte((byte) 0) * -72649217;
		value = buffer.readFloat(-830415919);
		inSlope = buffer.readFloat(-830415919);
		outSlope = buffer.readFloat(-830415919);
		inWeight = buffer.readFloat(-830415919);
		outWeight = buffer.readFloat(-830415919);
	}

	/**
	 * Every bound except value starts at Float.MAX_VALUE until a read method overwrites it.
	 */
	ModelBounds() {
		outSlope = Float.MAX_VALUE;
		inWeight = Float.MAX_VALUE;
		outWeight = Float.MAX_VALUE;
	}

	void readBoundsLegacy(Buffer3 buffer, int b) {
		flags = buffer.readUnsignedByte((byte) 0) * -72649217;
		value = buffer.readFloat(-830415919);
		inSlope = buffer.readFloat(-830415919);
		outSlope = buffer.readFloat(-830415919);
		inWeight = buffer.readFloat(-830415919);
		outWeight = buffer.readFloat(-830415919);
	}
	
	static int scaleToCamera(int value, int distance, int check) {
		try {
			// Distance is offset by 334 and clamped to 0..100, then used as a percentage between
			// viewportScaleLow and viewportScaleHigh. Example: distance 384 gives 50, low 256 and
			// high 512 give 384, and value 100 becomes 100 * 384 / 256 = 150.
			distance -= 334;
			if (distance < 0) {
				if (check != -1602956230) {
					throw new IllegalStateException();
				}
				distance = 0;
			} else if (distance > 100) {
				if (check != -1602956230) {
					throw new IllegalStateException();
				}
				distance = 100;
			}
			// interpolate between the minimum and maximum scale, then apply it to the value
			return ((client.viewportScaleHigh - client.viewportScaleLow) * distance / 100 + client.viewportScaleLow) * value / 256;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eo.jj()");
		}
	}
	
	static final boolean validateObjectLocations(byte[] data, int baseX, int baseY, byte b) {
		try {
			boolean ready = true;
			Buffer3 buffer = new Buffer3(data);
			// Object ids are delta coded from -1, so a first delta of 1 means id 0; a delta of 0
			// ends the walk and returns the result.
			int objectId = -1;
			while (true) {
				int delta = buffer.readExtendedSmart(1762269672);
				if (0 == delta) {
					if (b <= 2) {
						throw new IllegalStateException();
					}
					return ready;
				}
				objectId += delta;
				// position accumulates value - 1 per entry; its low 6 bits are local Y and the
				// next 6 local X. Example: 4163 gives localX 1, localY 3.
				int position = 0;
				boolean skipping = false;
				while (true) {
					// Once an object has been checked, its remaining entries, a smart and a byte
					// each, are only read past until a 0.
					if (skipping) {
						int value = buffer.readSmart(2012334740);
						if (value == 0) {
							break;
						}
						buffer.readUnsignedByte(419843161);
					} else {
						int value = buffer.readSmart(-1129677520);
						if (value == 0) {
							if (b <= 2) {
								throw new IllegalStateException();
							}
							break;
						}
						position += value - 1;

						int localY = position & 0x3f;
						int localX = position >> 6 & 0x3f;

						int type = buffer.readUnsignedByte(1278158761) >> 2;

						int x = baseX + localX;
						int y = localY + baseY;
						
						// Only tiles inside 1..102 on both axes are checked; others leave the
						// object in checking mode.
						if (x > 0) {
							if (b <= 2) {
								throw new IllegalStateException();
							}
							if (y > 0) {
								if (b <= 2) {
									throw new IllegalStateException();
								}
								if (x < 103) {
									if (b <= 2) {
										throw new IllegalStateException();
									}
									if (y < 103) {
										if (b <= 2) {
											throw new IllegalStateException();
										}
										LocDefinition definition = getDefinition(objectId, -597567117);
										// In low detail such an entry is passed over unless it is
										// interactType 1 or forceLoad.
										if (22 == type) {
											if (b <= 2) {
												throw new IllegalStateException();
											}
											if (client.lowDetail) {
												if (b <= 2) {
													throw new IllegalStateException();
												}
												if (definition.modelMode * -1089834539 == 0) {
													if (b <= 2) {
														throw new IllegalStateException();
													}
													if (937195717 * definition.interactType != 1) {
														if (b <= 2) {
															throw new IllegalStateException();
														}
														if (!definition.forceLoad) {
															if (b <= 2) {
																throw new IllegalStateException();
															}
															continue;
														}
													}
												}
											}
										}
										// The walk still continues, so every object is visited.
										if (!definition.isReady((byte) 28)) {
											if (b <= 2) {
												throw new IllegalStateException();
											}
											client.pendingLoads += 1240761587;
											ready = false;
										}
										skipping = true;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "eo.az()");
		}
	}
	
}
