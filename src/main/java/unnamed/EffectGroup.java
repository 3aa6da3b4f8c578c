/*
 * Holds a group of typed records read from a buffer and writes them back into a ScriptWriter,
 * alongside several unrelated static helpers. The constructor creates the component queue and then
 * parses a long uid, an int groupId and a zero-terminated list of tagged records, each record
 * reading its own payload. applyTo and applyIfMatch write those records in stream order only when
 * the writer's uid and revision correspond to this group, then advance the writer's revision. The
 * static helpers fit the 3D viewport with letterboxing, find polynomial roots in an interval, load
 * cached definitions, reset login prompts and raise integers to powers.
 */
package unnamed;

public class EffectGroup {

	static final int TYPE_FOUR = 4;
	static final int TYPE_TWO = 2;
	static final int TYPE_SEVEN = 7;
	static final int TYPE_EIGHT = 8;
	static final int TYPE_NINE = 9;

	static final int TYPE_ELEVEN = 11;

	static final int TYPE_TWENTY_THREE = 23;

	/**
	 * Group identity read first from the stream; applyTo and applyIfMatch refuse to write unless
	 * the writer's uid corresponds to it.
	 */
	long uid;

	/**
	 * Overwritten by every read method, and compared against the writer's revision before any
	 * record is written.
	 */
	public int groupId = 1814822255;

	/**
	 * Records in the order their tags appeared in the stream. It is created in the constructor
	 * before parsing so the read loop can append to it.
	 */
	LinkedQueue components;

	// Fits the viewport into the given area, adding black bars when the aspect ratio is out of range.
	static final void fitViewport(int x, int y, int width, int height, boolean padSymmetric, int guard) {
		try {
			// Zero or negative sizes are raised to 1, so the divisions by width and height below
			// never divide by zero.
			if (width < 1) {
				if (guard == -471377319) {
					throw new IllegalStateException();
				}

				width = 1;
			}

			if (height < 1) {
				if (guard == -471377319) {
					throw new IllegalStateException();
				}

				height = 1;
			}

			int minScaleToUse;
			// The base zoom is interpolated by height above 334. At or below 334 it is zoomHeight,
			// at 434 or more it is zoomWidth, and in between it is linear; for example, height 384
			// gives zoomHeight plus half of (zoomWidth - zoomHeight).
			int adjustedHeight = height - 334;
			if (adjustedHeight < 0) {
				minScaleToUse = client.zoomHeight;
			} else if (adjustedHeight >= 100) {
				minScaleToUse = client.zoomWidth;
			} else {
				minScaleToUse = adjustedHeight * (client.zoomWidth - client.zoomHeight) / 100 + client.zoomHeight;
			}

			// Scale factor relative to a 512-by-334 reference: the base zoom times the
			// height/width ratio, scaled by 512/334. A wider area yields a smaller factor.
			int calculatedScaleFactor = minScaleToUse * height * 512 / (width * 334);

			int horizontalPad = minScaleToUse;
			// Too wide: choose the zoom that makes the factor equal minScaleFactor. If that zoom
			// exceeds maxZoom, cap it and narrow the area instead, centring it between two equal
			// side bars.
			if (calculatedScaleFactor < client.minScaleFactor) {
				if (guard == -471377319) {
					throw new IllegalStateException();
				}

				short maxAllowedWidth = client.minScaleFactor;
				horizontalPad = width * maxAllowedWidth * 334 / (height * 512);
				if (horizontalPad > client.maxZoom) {
					if (guard == -471377319) {
						throw new IllegalStateException();
					}

					horizontalPad = client.maxZoom;
					int horizontalDiff = width - height * horizontalPad * 512 / (maxAllowedWidth * 334);
					int centeredOffset = horizontalDiff / 2;

					// Bars are painted only when padSymmetric is set, but x and width are narrowed
					// either way, so the viewport fields always describe the reduced area.
					if (padSymmetric) {
						if (guard == -471377319) {
							throw new IllegalStateException();
						}

						Rasterizer2.resetClip();
						Rasterizer2.fillRectangle(x, y, centeredOffset, height, -16777216);
						Rasterizer2.fillRectangle(x + width - centeredOffset, y, centeredOffset, height, -16777216);
					}

					x += centeredOffset;
					width -= centeredOffset * 2;
				}
			} else if (calculatedScaleFactor > client.maxScaleFactor) {
				if (guard == -471377319) {
					return;
				}

				short minAllowedHeight = client.maxScaleFactor;
				horizontalPad = width * minAllowedHeight * 334 / (height * 512);
				if (horizontalPad < client.minZoom) {
					if (guard == -471377319) {
						throw new IllegalStateException();
					}

					horizontalPad = client.minZoom;
					int verticalDiff = height - minAllowedHeight * width * 334 / (512 * horizontalPad);
					int centeredOffset = verticalDiff / 2;

					if (padSymmetric) {
						if (guard == -471377319) {
							throw new IllegalStateException();
						}

						Rasterizer2.resetClip();
						Rasterizer2.fillRectangle(x, y, width, centeredOffset, -16777216);
						Rasterizer2.fillRectangle(x, y + height - centeredOffset, width, centeredOffset, -16777216);
					}

					y += centeredOffset;
					height -= centeredOffset * 2;
				}
			}

			// The zoom kept on the client is the chosen zoom scaled by height/334, using integer
			// division before the final multiply.
			client.viewportZoom = horizontalPad * height / 334 * 1287040691;
			updateZoomTable: {
				// The nine-entry zoom table is rebuilt unless both size checks below match; when
				// they match, the labelled block is left and only the viewport fields are updated.
				if (client.viewportWidth * -1305150611 == width) {
					if (guard == -471377319) {
						return;
					}

					if (height == client.viewportHeight * 1835053825) {
						break updateZoomTable;
					}

					if (guard == -471377319) {
						throw new IllegalStateException();
					}
				}

				int[] zoomLevels = new int[9];
				for (int i = 0; i < zoomLevels.length; i++) {
					if (guard == -471377319) {
						throw new IllegalStateException();
					}

					// Indices run 143, 175, … up to 399 in steps of 32. Each entry is
					// CameraPitchHolder.getHeightForZoom at that index, scaled by
					// ModelBounds.scaleToCamera for this height, times the sine-table value, then
					// shifted right 16 to drop the fixed-point fraction.
					int p = 32 * i + 128 + 15;
					int minScale = CameraPitchHolder.getHeightForZoom(p, -1867335287);
					minScale = ModelBounds.scaleToCamera(minScale, height, -1602956230);
					int value = TrigTables.SIN_TABLE[p];
					zoomLevels[i] = minScale * value >> 16;
				}

				// The aspect ratio is passed over a base of 334; for example, an 800-wide,
				// 500-high area gives 334*800/500 = 534.
				CollisionMap2.updateZoomLevels(zoomLevels, 500, 800, 334 * width / height, 334);
			}

			// Viewport fields are written last, after any bar trimming, so they hold the area
			// actually rendered into.
			client.viewportX = 995039073 * x;
			client.viewportY = y * -56724585;
			client.viewportWidth = width * -48413083;
			client.viewportHeight = height * -1530376959;
			return;
		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.iz(" + ')');
		}
	}

	// Finds the real roots of the polynomial within [left, right]; returns -1 if the polynomial is numerically zero.
	public static int solvePolynomialRoots(float[] poly, int polyDegree, float left, boolean leftInclusive, float right, boolean rightInclusive, float[] roots, int guard) {
		try {
			// Coefficients are in ascending power, with poly[i] multiplying x^i, as the derivative
			// loop below shows. Their absolute sum measures the polynomial's size.
			float polyAbsSum = 0.0f;
			for (int i = 0; i < polyDegree + 1; ++i) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				polyAbsSum += Math.abs(poly[i]);
			}

			// The tolerance grows with the size of the bounds and with the degree; for example,
			// bounds -2..3 at degree 2 give 5*3*CurveUtil.EPSILON.
			float epsilon = (Math.abs(left) + Math.abs(right)) * (float)(polyDegree + 1) * CurveUtil.EPSILON;
			if (polyAbsSum <= epsilon) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				return -1;
			}

			// Dividing by the absolute sum makes the absolute values of the coefficients add up to
			// 1, so the same epsilon applies whatever the scale of the input.
			float[] normalizedPoly = new float[1 + polyDegree];
			for (int i = 0; i < 1 + polyDegree; ++i) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				normalizedPoly[i] = 1.0f / polyAbsSum * poly[i];
			}

			// Drops leading coefficients too small to matter, so the effective degree is used; a
			// cubic whose x^3 term normalizes below epsilon is treated as a quadratic.
			while (Math.abs(normalizedPoly[polyDegree]) < epsilon) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				--polyDegree;
			}

			int rootCount = 0;
			// A nonzero constant has no roots, so zero is returned.
			if (0 == polyDegree) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				return rootCount;
			}

			if (polyDegree == 1) {
				// Linear case: a single root at -a0/a1. For example, 2x - 1 normalizes to (-1/3,
				// 2/3) and gives 0.5.
				roots[0] = - (normalizedPoly[0] / normalizedPoly[1]);
				boolean leftBound;
				// An inclusive bound accepts a root up to epsilon outside the interval; an
				// exclusive bound requires the root to be at least epsilon inside.
				if (leftInclusive) {
					leftBound = left < roots[0] + epsilon;
				} else {
					leftBound = left < roots[0] - epsilon;
				}

				if (leftBound) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}
				}

				boolean rightBound;
				if (rightInclusive) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					rightBound = right > roots[0] - epsilon;
					if (rightBound) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}
					}
				} else {
					rightBound = right > roots[0] + epsilon;
				}

				int withinBounds;
				if (leftBound && rightBound) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					withinBounds = 1;
				} else {
					withinBounds = 0;
				}

				if (withinBounds > 0) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					// An accepted root lying just outside an inclusive bound is clamped onto that
					// bound, so callers never receive a value beyond left or right.
					if (leftInclusive) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						if (roots[0] < left) {
							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							roots[0] = left;
							return withinBounds;
						}
					}

					if (rightInclusive && roots[0] > right) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						roots[0] = right;
					}
				}

				return withinBounds;
			}

			PolynomialRootFinder rootFinder = new PolynomialRootFinder(normalizedPoly, polyDegree);
			// Derivative coefficients: for a0 + a1 x + a2 x^2 this holds a1 and 2 a2, and the last
			// slot stays 0.
			float[] derivative = new float[polyDegree + 1];

			for (int i = 1; i <= polyDegree; ++i) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				derivative[i - 1] = normalizedPoly[i] * i;
			}

			float[] derivativeRoots = new float[polyDegree + 1];
			// The derivative's roots strictly inside the interval split it into segments on which
			// the polynomial is monotonic, so each segment holds at most one root. The recursion
			// bottoms out at degree 1.
			int derivativeRootCount = solvePolynomialRoots(derivative, polyDegree - 1, left, false, right, false, derivativeRoots, -176509577);

			// When the derivative is numerically zero, no segments can be formed and no roots are
			// reported.
			if (-1 == derivativeRootCount) {
				if (guard != -176509577) {
					throw new IllegalStateException();
				}

				return 0;
			}

			// Set when the previous interval end was itself recorded as a root.
			int x = 0;
			float prevX = 0.0f;
			float prevY = 0.0f;
			float currentX = 0.0f;
			float currentY = 0.0f;

			// Walks the segment ends in order: left, each derivative root in turn, then right.
			// Each pass reuses the previous end's x and value as its start.
			for (int rootIndex = 0; rootIndex <= derivativeRootCount; ++rootIndex) {
				// A polynomial of degree n has at most n roots, so finding more than that ends the
				// scan.
				if (rootCount > polyDegree) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					return rootCount;
				}

				if (0 == rootIndex) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					prevX = left;
					prevY = PolynomialEvaluator.evaluatePolynomial(normalizedPoly, polyDegree, prevX, (byte) 118);

					// A near-zero value at left counts as a root only when left is inclusive.
					if (Math.abs(prevY) <= epsilon) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						if (leftInclusive) {
							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							roots[rootCount++] = left;
						}
					}
				} else {
					prevX = currentX;
					prevY = currentY;
				}

				if (derivativeRootCount == rootIndex) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					// The flag is cleared for the last end, so right is always tested for being a
					// root itself.
					currentX = right;
					x = 0;
				} else {
					currentX = derivativeRoots[rootIndex];
				}

				currentY = PolynomialEvaluator.evaluatePolynomial(normalizedPoly, polyDegree, currentX, (byte) 54);

				// When the previous end was recorded as a root, this segment starts at that root,
				// so no sign test is made and the flag is reset.
				if (x != 0) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					x = 0;
				} else if (Math.abs(currentY) < epsilon) {
					if (guard != -176509577) {
						throw new IllegalStateException();
					}

					if (derivativeRootCount == rootIndex) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						// A near-zero value at right is skipped when right is exclusive.
						if (!rightInclusive) {
							continue;
						}

						if (guard != -176509577) {
							throw new IllegalStateException();
						}
					}

					roots[rootCount++] = currentX;
					x = 1;
				} else {
					// Only a strict sign change between the segment ends brackets a root; segments
					// without one are skipped by continue.
					signChange: {
						if (prevY < 0.0f) {
							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							if (currentY > 0.0f) {
								break signChange;
							}

							if (guard != -176509577) {
								throw new IllegalStateException();
							}
						}

						if (!(prevY > 0.0f)) {
							continue;
						}

						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						if (!(currentY < 0.0f)) {
							continue;
						}
					}

					float[] output = roots;
					// The output slot is reserved before solving and is then filled either by the
					// end checks or by the iteration.
					int slot = rootCount++;
					float bracketLeft = prevX;
					float bracketRight = currentX;
					float fLeft = PolynomialEvaluator.evaluatePolynomial(rootFinder.coefficients, rootFinder.degree * 1874028945, bracketLeft, (byte) 17);

					// If either bracket end already evaluates within CurveUtil.EPSILON of zero,
					// that end is taken as the root without iterating.
					if (Math.abs(fLeft) < CurveUtil.EPSILON) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						output[slot] = bracketLeft;
					} else {
						float fRight = PolynomialEvaluator.evaluatePolynomial(rootFinder.coefficients, rootFinder.degree * 1874028945, bracketRight, (byte) 59);

						if (Math.abs(fRight) < CurveUtil.EPSILON) {
							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							output[slot] = bracketRight;
						} else {
							// Brent's method: bracketRight is the best estimate, fBracketLeft the opposite end of the
							// bracket with value fBracketRight, bracketMid the current step and
							// fBracketRightShifted the step before it.
							float fBracketLeft = 0.0f;
							float fBracketRight = 0.0f;
							float fBracketRightShifted = 0.0f;
							float bracketMid = 0.0f;
							boolean initialized = true;
							boolean loopAgain = false;

							do {
								loopAgain = false;

								if (initialized) {
									if (guard != -176509577) {
										throw new IllegalStateException();
									}

									fBracketLeft = bracketLeft;
									fBracketRight = fLeft;
									bracketMid = bracketRight - bracketLeft;
									fBracketRightShifted = bracketMid;
									initialized = false;
								}

								// Swaps the ends so that bracketRight always holds the point whose
								// value has the smaller magnitude, keeping it as the best
								// estimate.
								if (Math.abs(fBracketRight) < Math.abs(fRight)) {
									if (guard != -176509577) {
										throw new IllegalStateException();
									}

									bracketLeft = bracketRight;
									bracketRight = fBracketLeft;
									fBracketLeft = bracketLeft;
									fLeft = fRight;
									fRight = fBracketRight;
									fBracketRight = fLeft;
								}

								// The convergence tolerance is relative to the estimate,
								// 2·EPSILON·|bracketRight|. Iteration stops when half the bracket
								// falls within it or the value is exactly zero.
								float tolerance = CurveUtil.TWO_EPSILON * Math.abs(bracketRight) + 0.0f;
								float bracketHalfLength = 0.5f * (fBracketLeft - bracketRight);
								boolean inBracket = Math.abs(bracketHalfLength) > tolerance;
								boolean keepIterating = false;

								if (inBracket) {
									if (guard != -176509577) {
										throw new IllegalStateException();
									}

									if (fRight != 0.0f) {
										if (guard != -176509577) {
											throw new IllegalStateException();
										}

										keepIterating = true;
									}
								}

								if (keepIterating) {
									if (guard != -176509577) {
										throw new IllegalStateException();
									}

									// Interpolation is tried only when the previous step was not
									// tiny and the value shrank; otherwise the step falls back to
									// half the bracket.
									if (!(Math.abs(fBracketRightShifted) < tolerance)) {
										if (guard != -176509577) {
											throw new IllegalStateException();
										}

										if (!(Math.abs(fLeft) <= Math.abs(fRight))) {
											float normalizedRight = fRight / fLeft;
											float q;
											float p;

											// With only two distinct points a secant step is
											// taken; with three, inverse quadratic interpolation
											// is used.
											if (bracketLeft == fBracketLeft) {
												if (guard != -176509577) {
													throw new IllegalStateException();
												}

												p = 2.0f * bracketHalfLength * normalizedRight;
												q = 1.0f - normalizedRight;
											} else {
												float normalizedMid = fLeft / fBracketRight;
												float normalizedRightRatio = fRight / fBracketRight;
												p = (normalizedMid * (2.0f * bracketHalfLength) * (normalizedMid - normalizedRightRatio) - (normalizedRightRatio - 1.0f) * (bracketRight - bracketLeft)) * normalizedRight;
												q = (normalizedMid - 1.0f) * (normalizedRightRatio - 1.0f) * (normalizedRight - 1.0f);
											}

											// The sign is moved into q so that p is non-negative
											// before the acceptance tests.
											if (p > 0.0) {
												if (guard != -176509577) {
													throw new IllegalStateException();
												}

												q = -q;
											} else {
												p = -p;
											}

											float bracketMidOld = fBracketRightShifted;
											fBracketRightShifted = bracketMid;

											// The interpolated step p/q is kept only if it stays
											// well inside the bracket and is under half the step
											// before last. Otherwise half the bracket is used,
											// which keeps the bracket shrinking.
											if (2.0f * p < bracketHalfLength * 3.0f * q - Math.abs(q * tolerance)) {
												if (guard != -176509577) {
													throw new IllegalStateException();
												}

												if (p < Math.abs(0.5f * bracketMidOld * q)) {
													if (guard != -176509577) {
														throw new IllegalStateException();
													}

													bracketMid = p / q;
												} else {
													bracketMid = bracketHalfLength;
													fBracketRightShifted = bracketHalfLength;
												}
											} else {
												bracketMid = bracketHalfLength;
												fBracketRightShifted = bracketHalfLength;
											}
										} else {
											if (guard != -176509577) {
												throw new IllegalStateException();
											}

											bracketMid = bracketHalfLength;
											fBracketRightShifted = bracketHalfLength;
										}
									} else {
										bracketMid = bracketHalfLength;
										fBracketRightShifted = bracketHalfLength;
									}

									bracketLeft = bracketRight;
									fLeft = fRight;

									// A step is never smaller than the tolerance; it moves at
									// least that far toward the other end, so the loop cannot
									// stall.
									if (Math.abs(bracketMid) > tolerance) {
										if (guard != -176509577) {
											throw new IllegalStateException();
										}

										bracketRight += bracketMid;
									} else if (bracketHalfLength > 0.0) {
										bracketRight += tolerance;
									} else {
										bracketRight -= tolerance;
									}

									fRight = PolynomialEvaluator.evaluatePolynomial(rootFinder.coefficients, rootFinder.degree * 1874028945, bracketRight, (byte) 112);
									loopAgain = true;

									// When the new value has the same sign as the far end, that
									// end no longer brackets the root, so the next pass rebuilds
									// the bracket from the last two points.
									if (fRight * (fBracketRight / Math.abs(fBracketRight)) > 0.0) {
										initialized = true;
									}
								}
							} while (loopAgain);

							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							output[slot] = bracketRight;
						}
					}

					// Adjacent roots closer than epsilon are merged into their midpoint, so 0.4999
					// and 0.5001 become 0.5 and a root found both at a segment end and inside is
					// counted once.
					if (rootCount > 1) {
						if (guard != -176509577) {
							throw new IllegalStateException();
						}

						if (roots[rootCount - 2] >= roots[rootCount - 1] - epsilon) {
							if (guard != -176509577) {
								throw new IllegalStateException();
							}

							roots[rootCount - 2] = (roots[rootCount - 2] + roots[rootCount - 1]) * 0.5f;
							--rootCount;
						}
					}
				}
			}

			return rootCount;
		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.aq(" + ')');
		}
	}

	/**
	 * Writes each record to the writer in stream order when the writer's uid and revision
	 * correspond to this group's uid and groupId, then advances the writer's revision. A mismatch
	 * throws RuntimeException, which is rethrown through WrappedRuntimeException.wrap.
	 */
	public void applyTo(ScriptWriter writer, int guard) {
		try {
			if (1065401371674352517L * writer.uid == uid * 516388591765987837L) {
				if (guard == -2051781157) {
					return;
				}

				if (-1100280045 * writer.revision == -932184463 * groupId) {
					BaseRecord component = (BaseRecord) components.first();

					while (component != null) {
						component.writeWithIndex(writer, 406847376);
						component = (BaseRecord) components.next();
					}

					writer.revision += 1827476251;
					return;
				}

				if (guard == -2051781157) {
					throw new IllegalStateException();
				}
			}

			throw new RuntimeException("");
		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.aw(" + ')');
		}
	}

	/**
	 * Parses a long uid, an int groupId, then tag bytes, each followed by that record's payload,
	 * until a zero tag. Tags 1 to 15 each select one record class, and any other tag throws
	 * RuntimeException.
	 */
	void readComponents(Buffer3 buffer) {
		uid = buffer.readLong(-806718022) * -3709169658525170859L;
		groupId = buffer.readInt(-493137900) * 239829144;
		int type = buffer.readUnsignedByte(1697869108);

		while (type != 0) {
			BaseRecord component;
			if (3 == type) {
				component = new SettingRecord(this);
			} else if (1 == type) {
				component = new NameEntry(this);
			} else if (13 == type) {
				component = new ParamEntry(this);
			} else if (TYPE_FOUR == type) {
				component = new ToggleOption(this);
			} else if (6 == type) {
				component = new DisplayNameSetting(this);
			} else if (5 == type) {
				component = new ChildRecordB(this);
			} else if (TYPE_TWO == type) {
				component = new ChildRecordA(this);
			} else if (TYPE_SEVEN == type) {
				component = new PositionEntry(this);
			} else if (14 == type) {
				component = new FieldSerializer(this);
			} else if (TYPE_EIGHT == type) {
				component = new TilePosition(this);
			} else if (TYPE_NINE == type) {
				component = new PlayerListPanel(this);
			} else if (10 == type) {
				component = new UrlAction(this);
			} else if (type == 11) {
				component = new StatEntry(this);
			} else if (12 == type) {
				component = new TextOption(this);
			} else {
				if (15 != type) {
					throw new RuntimeException("");
				}

				component = new ValueComponent(this);
			}

			// Each record is given this group as its parent and reads its own payload, so the next
			// tag byte is read only after that payload.
			component.readRecord(buffer, -1604768567);
			components.add(component);
			type = buffer.readUnsignedByte(92053500);
		}

	}

	public static final int MAX_DEPTH = 96;

	public static final int MAX_LEVEL = 25;

	public static final int FLAG_LIMIT = 0x10000;

	/**
	 * The queue is created before parsing because readComponentsChecked appends every record to
	 * it.
	 */
	public EffectGroup(Buffer3 buffer) {
		components = new LinkedQueue();
		readComponentsChecked(buffer, 1872970638);
	}

	/**
	 * Uses the same stream layout and tag mapping as readComponents. Records are appended to the
	 * existing queue, which is not cleared first.
	 */
	void readComponentsB(Buffer3 buffer) {
		uid = buffer.readLong(-1616465368) * -3709169658525170859L;
		groupId = buffer.readInt(-945673221) * -95460766;
		int type = buffer.readUnsignedByte(748661641);

		while (type != 0) {
			BaseRecord component;
			if (3 == type) {
				component = new SettingRecord(this);
			} else if (1 == type) {
				component = new NameEntry(this);
			} else if (13 == type) {
				component = new ParamEntry(this);
			} else if (TYPE_FOUR == type) {
				component = new ToggleOption(this);
			} else if (6 == type) {
				component = new DisplayNameSetting(this);
			} else if (5 == type) {
				component = new ChildRecordB(this);
			} else if (TYPE_TWO == type) {
				component = new ChildRecordA(this);
			} else if (TYPE_SEVEN == type) {
				component = new PositionEntry(this);
			}
			else if (14 == type) {
				component = new FieldSerializer(this);
			} else if (TYPE_EIGHT == type) {
				component = new TilePosition(this);
			} else if (TYPE_NINE == type) {
				component = new PlayerListPanel(this);
			}
			else if (10 == type) {
				component = new UrlAction(this);
			}
			else if (type == 11) {
				component = new StatEntry(this);
			} else if (12 == type) {
				component = new TextOption(this);
			} else {
				if (15 != type) {
					throw new RuntimeException("");
				}

				component = new ValueComponent(this);
			}

			component.readRecord(buffer, -1144761704);
			components.add(component);
			type = buffer.readUnsignedByte(184834767);
		}

	}

	/**
	 * Performs the same match, write and revision-advance sequence as applyTo, without the guard
	 * parameter or exception wrapping.
	 */
	public void applyIfMatch(ScriptWriter writer) {
		if (1065401371674352517L * writer.uid == uid * 516388591765987837L && -1100280045 * writer.revision == -932184463 * groupId) {
			BaseRecord component = (BaseRecord) components.first();

			while (component != null) {
				component.writeWithIndex(writer, -1556597104);
				component = (BaseRecord) components.next();
			}

			writer.revision += 1827476251;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Returns the cached Client2 for the id, or else fetches its bytes from Client2.archive,
	 * decodes them and caches the result. When the archive returns no data, a default Client2 is
	 * still cached and returned, so later calls get that same object.
	 */
	public static Client2 getDefinition(int id, byte guard) {
		try {
			Client2 definition = (Client2) Client2.cache.get(id);
			if (null != definition) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				return definition;
			} else {
				byte[] data = Client2.archive.getFile(16, id, -1721014985);
				definition = new Client2();
				if (null != data) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					definition.decode(new Buffer3(data), (byte) 47);
				}

				Client2.cache.put(definition, id);
				return definition;
			}

		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.aw(" + ')');
		}
	}

	/**
	 * The constructor's parser, with the same layout and tag mapping as readComponents; failures
	 * are rethrown through WrappedRuntimeException.wrap.
	 */
	void readComponentsChecked(Buffer3 buffer, int guard) {
		try {
			uid = buffer.readLong(-2038006245) * -3709169658525170859L;
			groupId = buffer.readInt(-977093039) * -1814822255;
			int type = buffer.readUnsignedByte(-309888318);

			while (type != 0) {
				BaseRecord component;
				if (3 == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new SettingRecord(this);
				} else if (1 == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new NameEntry(this);
				} else if (13 == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new ParamEntry(this);
				} else if (TYPE_FOUR == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new ToggleOption(this);
				} else if (6 == type) {
					component = new DisplayNameSetting(this);
				} else if (5 == type) {
					component = new ChildRecordB(this);
				} else if (TYPE_TWO == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new ChildRecordA(this);
				} else if (TYPE_SEVEN == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new PositionEntry(this);
				} else if (14 == type) {
					component = new FieldSerializer(this);
				} else if (TYPE_EIGHT == type) {
					component = new TilePosition(this);
				} else if (TYPE_NINE == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new PlayerListPanel(this);
				} else if (10 == type) {
					if (guard <= 99515129) {
						return;
					}

					component = new UrlAction(this);
				} else if (type == 11) {
					if (guard <= 99515129) {
						return;
					}

					component = new StatEntry(this);
				} else if (12 == type) {
					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new TextOption(this);
				} else {
					if (15 != type) {
						throw new RuntimeException("");
					}

					if (guard <= 99515129) {
						throw new IllegalStateException();
					}

					component = new ValueComponent(this);
				}

				component.readRecord(buffer, 584073694);
				components.add(component);
				type = buffer.readUnsignedByte(200262659);
			}

		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.aq(" + ')');
		}
	}

	/**
	 * Chooses the login screen. When none of the three login-mode checks on ClientHolder.instance
	 * holds, it shows the three standard prompts, switches to login index 2, optionally clears the
	 * password, and syncs the username and clan-chat flag; otherwise it switches to login index
	 * 10.
	 */
	static void resetLoginState(boolean clearPassword, int guard) {
		try {
			if (!ClientHolder.instance.usesPrimaryLogin(-761349343)) {
				if (guard >= -1352810277) {
					throw new IllegalStateException();
				}

				if (!ClientHolder.instance.usesSecondaryLogin(65280)) {
					if (!ClientHolder.instance.usesFallbackLogin(-1371831269)) {
						NameLists.primaryInfo = Strings.loginPrompt1;
						NameLists.secondaryInfo = Strings.loginPrompt2;
						NameLists.tertiaryInfo = Strings.loginPrompt3;
						ArchiveManager2.setLoginIndex(2, 990745829);
						if (clearPassword) {
							NameLists.password = "";
						}

						NameEntry.syncUsername((byte) 9);
						ChatLine.updateClanChatFlag(-25440780);
						return;
					}
				}
			}

			ArchiveManager2.setLoginIndex(10, -758011426);
			return;
		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.ad(" + ')');
		}
	}

	// Integer power by repeated squaring.
	public static int powerInt(int value, int exponent, int guard) {
		try {
			// Example, 3^5: exponent 5 is odd, so product becomes 3 and value 9; at exponent 2
			// value squares to 81. The loop ends at exponent 1 and returns 81*3 = 243.
			int product = 1;

			while (exponent > 1) {
				if (guard != -1271412777) {
					throw new IllegalStateException();
				}

				if ((exponent & 1) != 0) {
					if (guard != -1271412777) {
						throw new IllegalStateException();
					}

					product *= value;
				}

				value *= value;
				exponent >>= 1;
			}

			// Zero or negative exponents skip the loop and return 1. Results beyond int range wrap
			// around, as Java int multiplication does.
			if (1 == exponent) {
				if (guard != -1271412777) {
					throw new IllegalStateException();
				}

				return value * product;
			} else {
				return product;
			}

		} catch (RuntimeException exception) {
			throw WrappedRuntimeException.wrap(exception, "fg.aq(" + ')');
		}
	}

	/**
	 * Uses the same layout and tag mapping as readComponentsChecked, without exception wrapping.
	 */
	void readComponentsC(Buffer3 buffer) {
		uid = buffer.readLong(1327837323) * -3709169658525170859L;
		groupId = buffer.readInt(1216103751) * -1814822255;
		int type = buffer.readUnsignedByte(1834067607);

		while (type != 0) {
			BaseRecord component;
			if (3 == type) {
				component = new SettingRecord(this);
			} else if (1 == type) {
				component = new NameEntry(this);
			} else if (13 == type) {
				component = new ParamEntry(this);
			} else if (TYPE_FOUR == type) {
				component = new ToggleOption(this);
			} else if (6 == type) {
				component = new DisplayNameSetting(this);
			} else if (5 == type) {
				component = new ChildRecordB(this);
			} else if (TYPE_TWO == type) {
				component = new ChildRecordA(this);
			} else if (TYPE_SEVEN == type) {
				component = new PositionEntry(this);
			}
			else if (14 == type) {
				component = new FieldSerializer(this);
			} else if (TYPE_EIGHT == type) {
				component = new TilePosition(this);
			} else if (TYPE_NINE == type) {
				component = new PlayerListPanel(this);
			}
			else if (10 == type) {
				component = new UrlAction(this);
			}
			else if (type == 11) {
				component = new StatEntry(this);
			} else if (12 == type) {
				component = new TextOption(this);
			} else {
				if (15 != type) {
					throw new RuntimeException("");
				}

				component = new ValueComponent(this);
			}

			component.readRecord(buffer, 308053565);
			components.add(component);
			type = buffer.readUnsignedByte(711387409);
		}

	}

}
