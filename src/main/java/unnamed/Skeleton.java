/*
 * Stores a skeleton's bone matrices, read from a buffer, and derives from each bone its rotation
 * angles, translation and scale. It also keeps lazily built, composed and inverted bone matrices
 * that chain through an optional parent skeleton. A root matrix carries two dirty flags that
 * control when a cached combined root and a cached world output are rebuilt. The class also holds
 * static interface helpers: a recursive widget-list renderer that records the bounds of top-level
 * widgets, a matching redraw marker that scans those bounds, a decimal integer parser and a
 * menu-entry dispatcher. The constructor reads the bones and then calls initMatrices. The root
 * setters mark the caches dirty, and the getters rebuild them on their next call.
 */
package unnamed;

public class Skeleton {
	/**
	 * Translation of each bone, copied from elements 12, 13 and 14 of its matrix by initMatrices
	 * or rebuildMatrices. Each inner array has three entries.
	 */
	float[][] boneOffsets;
	/**
	 * When set, each cached bone node is this skeleton's bone multiplied by the parent's base at
	 * the same index, and the combined root is multiplied by the parent's combined root. The
	 * parent therefore needs at least as many bones as any index requested here.
	 */
	public Skeleton parent;
	/**
	 * Three floats per bone, read from the buffer right after each bone matrix in the constructor.
	 */
	float[][] boneBases;
	/**
	 * Bone matrices read from the buffer. The length of this array sets the size of every other
	 * per-bone array.
	 */
	final Matrix4[] bones;
	/**
	 * Lazy cache: each slot holds a copy of the bone multiplied by the parent's base, or by the
	 * identity when there is no parent. Nothing here clears a slot, so a later change to a bone or
	 * to the parent is not reflected in a slot that is already filled.
	 */
	Matrix4[] boneCacheA;
	/**
	 * Lazy cache of the inverse of the matching boneCacheA entry, filled by getBoneCopy and its
	 * variants.
	 */
	Matrix4[] boneCacheB;
	/**
	 * Live root matrix; the setters copy into this object instead of replacing it, so references
	 * returned by the root getters stay current.
	 */
	Matrix4 rootBone = new Matrix4();
	/**
	 * Derived from the first int in the buffer multiplied by a fixed constant, with int overflow
	 * wrapping.
	 */
	public final int skeletonId;
	/**
	 * Holds rootBone multiplied by the parent's combined root. It is valid only while
	 * combinedDirty is false.
	 */
	Matrix4 combinedBone;
	/**
	 * Set by every root setter and cleared when combinedBoneOut is rebuilt. Only one output is
	 * cached, so while the flag stays clear the world getters return the matrix built for
	 * whichever bone index was asked for first.
	 */
	boolean rootDirty;
	/**
	 * Cached product of one bone's inverse base and the combined root, returned by the world-bone
	 * getters.
	 */
	Matrix4 combinedBoneOut;
	public static final int MAX_BONES = 2048;
	/**
	 * Starts true and is set again by every root setter, so the first combined-root request after
	 * a change recomputes combinedBone.
	 */
	boolean combinedDirty;
	/**
	 * Scale of each bone, taken from the bone matrix itself rather than its inverse.
	 */
	float[][] boneScales;
	/**
	 * Rotation angles of each bone's inverse. The slot holds whatever array getRotationAngles
	 * returns, replacing the empty array allocated before it.
	 */
	float[][] boneMatrices;

	static GameBuild sharedCache;
	static final int DEFAULT_SIZE = 5;

	/**
	 * Returns the stored array itself, so a caller that writes into it changes the skeleton's
	 * data. An index outside the bone range throws ArrayIndexOutOfBoundsException.
	 */
	float[] getBoneScale(int index) {
		return boneScales[index];
	}

	/**
	 * On first use, copies the bone and multiplies the copy by the parent's base at the same
	 * index. That call recurses up the parent chain, so each ancestor fills its own cache as well.
	 * Without a parent the identity multiply leaves the values unchanged but still yields a
	 * separate copy. Later calls return the cached object.
	 */
	Matrix4 getBoneNode(int index) {
		if (null == boneCacheA[index]) {
			boneCacheA[index] = new Matrix4(getBoneChecked(index, -1296520264));
			if (parent != null) {
				boneCacheA[index].multiply(parent.getBoneBase(index, 1910783398), 2071689607);
			} else {
				boneCacheA[index].multiply(Matrix4.IDENTITY, 1344892466);
			}
		}
		return boneCacheA[index];
	}


	/**
	 * Fills the three derived per-bone arrays. For each bone it copies the matrix into a pooled
	 * temporary, inverts it and reads the rotation angles from the inverse, while it reads the
	 * translation and scale from the original bone. A key of 3307 throws inside the loop (the
	 * constructor passes -3568), and any runtime exception is wrapped with a tag before it is
	 * rethrown.
	 */
	void initMatrices(short key) {
		try {
			// All three arrays are allocated fresh, so any arrays handed out earlier by the
			// getters no longer track the skeleton after this runs.
			this.boneMatrices = new float[this.bones.length][3];
			this.boneOffsets = new float[this.bones.length][3];
			this.boneScales = new float[this.bones.length][3];
			// A pooled matrix is used as scratch space so the bone matrices themselves are not
			// inverted in place. It goes back to the pool after the loop.
			Matrix4 temp = ClanUserComparator.pollInstance((byte) 73);

			for (int bone = 0; bone < this.bones.length; ++bone) {
				if (key == 3307) {
					throw new IllegalStateException();
				}

				Matrix4 boneMatrix = this.getBoneChecked(bone, 2146006295);
				temp.copyFrom(boneMatrix, (short) -26778);
				// The inversion has to come before getRotationAngles because the stored angles
				// describe the inverse, whereas the offsets and scale below come from the
				// uninverted bone.
				temp.invert(-648106395);
				this.boneMatrices[bone] = temp.getRotationAngles(-2023619842);
				this.boneOffsets[bone][0] = boneMatrix.elements[12];
				this.boneOffsets[bone][1] = boneMatrix.elements[13];
				this.boneOffsets[bone][2] = boneMatrix.elements[14];
				this.boneScales[bone] = boneMatrix.getScale(2002528794);
			}

			temp.release(412828198);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.aq(" + ')');
		}
	}

	/**
	 * Same composition as getBoneNode, but when the slot is empty any key other than 1910783398
	 * throws and the exception is wrapped. Once the slot is filled, any key returns it. Every call
	 * in this class passes that value, including the recursive call on the parent.
	 */
	Matrix4 getBoneBase(int index, int key) {
		try {
			if (null == boneCacheA[index]) {
				if (key != 1910783398) {
					throw new IllegalStateException();
				}

				boneCacheA[index] = new Matrix4(this.getBoneChecked(index, 568943029));
				if (parent != null) {
					if (key != 1910783398) {
						throw new IllegalStateException();
					}

					boneCacheA[index].multiply(parent.getBoneBase(index, 1910783398), -767036682);
				} else {
					boneCacheA[index].multiply(Matrix4.IDENTITY, 1012195612);
				}
			}

			return boneCacheA[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.al(" + ')');
		}
	}

	/**
	 * Returns the inverse of the composed base, built once and cached in boneCacheB. Building it
	 * goes through getBoneBase, so boneCacheA is filled for this index at the same time.
	 */
	Matrix4 getBoneCopy(int index) {
		if (boneCacheB[index] == null) {
			boneCacheB[index] = new Matrix4(this.getBoneBase(index, 1910783398));
			boneCacheB[index].invert(2055051802);
		}

		return boneCacheB[index];
	}


	/**
	 * Rebuilds combinedBone only when combinedDirty is set. The parent keeps its own flag, so a
	 * change to the parent's root is not seen here until this skeleton's root is set again.
	 */
	Matrix4 getCombinedBone() {
		if (combinedDirty) {
			combinedBone.copyFrom(this.getRootBoneC((byte) -8), (short) -17680);
			if (null != parent) {
				combinedBone.multiply(parent.getRootBone(554070144), -1184579383);
			}

			combinedDirty = false;
		}

		return combinedBone;
	}



	/**
	 * Copies the values of the argument, so later changes to the caller's matrix have no effect.
	 * It marks both caches dirty so that the next combined-root or world request recomputes.
	 */
	void setRootBone(Matrix4 matrix, int index) {
		try {
			this.rootBone.copyFrom(matrix, (short) -14974);
			this.combinedDirty = true;
			this.rootDirty = true;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ar(" + ')');
		}
	}

	/**
	 * Same lazy rebuild as getCombinedBone. When a rebuild is needed and a parent exists, an index
	 * of -1349216932 throws, and the exception is wrapped. The recursion into the parent passes a
	 * different value.
	 */
	Matrix4 getRootBone(int index) {
		try {
			if (combinedDirty) {
				combinedBone.copyFrom(this.getRootBoneC((byte) -107), (short) -32566);
				if (null != parent) {
					if (index == -1349216932) {
						throw new IllegalStateException();
					}

					combinedBone.multiply(parent.getRootBone(-1461420556), 1221197932);
				}

				combinedDirty = false;
			}

			return combinedBone;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.aa(" + ')');
		}
	}

	/**
	 * Returns the same stored scale array as getBoneScale.
	 */
	float[] getBoneRaw(int index) {
		return boneScales[index];
	}

	float[] getBoneMatrix(int index) {
		return boneMatrices[index];
	}

	/**
	 * Returns the live offset array for the bone; flag has no effect on the result. Out-of-range
	 * indexes are wrapped and rethrown.
	 */
	float[] getBoneOffset(int index, int flag) {
		try {
			return boneOffsets[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.au(" + ')');
		}
	}

	/**
	 * Reads the id, then for each bone a matrix (flag is passed through to the Matrix4 reader)
	 * followed by three floats. The reads must follow this order to match the buffer layout. A
	 * boneCount of zero gives empty arrays, and a negative count throws
	 * NegativeArraySizeException.
	 */
	public Skeleton(int boneCount, Buffer3 buffer, boolean flag) {
		this.combinedBone = new Matrix4();
		// Both dirty flags start true so the first root or world request computes its cache
		// instead of returning an empty matrix.
		this.combinedDirty = true;
		this.rootDirty = true;
		this.combinedBoneOut = new Matrix4();
		this.skeletonId = buffer.readInt((byte) 0) * 768949809;
		this.bones = new Matrix4[boneCount];
		this.boneCacheA = new Matrix4[this.bones.length];
		this.boneCacheB = new Matrix4[this.bones.length];
		this.boneBases = new float[this.bones.length][3];

		for (int bone = 0; bone < this.bones.length; ++bone) {
			this.bones[bone] = new Matrix4(buffer, flag);
			this.boneBases[bone][0] = buffer.readFloat(-830415919);
			this.boneBases[bone][1] = buffer.readFloat(-830415919);
			this.boneBases[bone][2] = buffer.readFloat(-830415919);
		}

		// The derived arrays have to exist before any per-bone scale, offset or rotation getter is
		// called.
		this.initMatrices((short) -3568);
	}

	/**
	 * Recomputes the derived arrays in the same way as initMatrices, without the key check or
	 * exception wrapping. It is the step to run after editing bone matrices through getBoneRef. It
	 * leaves boneCacheA and boneCacheB untouched.
	 */
	void rebuildMatrices() {
		this.boneMatrices = new float[this.bones.length][3];
		this.boneOffsets = new float[this.bones.length][3];
		this.boneScales = new float[this.bones.length][3];
		Matrix4 temp = ClanUserComparator.pollInstance((byte) 58);

		for (int bone = 0; bone < this.bones.length; ++bone) {
			Matrix4 boneMatrix = this.getBoneChecked(bone, 1573143170);
			temp.copyFrom(boneMatrix, (short) -16293);
			temp.invert(1655954668);
			this.boneMatrices[bone] = temp.getRotationAngles(-786639492);
			this.boneOffsets[bone][0] = boneMatrix.elements[12];
			this.boneOffsets[bone][1] = boneMatrix.elements[13];
			this.boneOffsets[bone][2] = boneMatrix.elements[14];
			this.boneScales[bone] = boneMatrix.getScale(47550263);
		}

		temp.release(-530665136);
	}

	/**
	 * Returns the live matrix. Changes to it reach the derived arrays only through
	 * rebuildMatrices, and they never reach cache slots that are already filled.
	 */
	Matrix4 getBoneRef(int index) {
		return this.bones[index];
	}

	Matrix4 getBoneRefAlt(int index) {
		return this.bones[index];
	}

	Matrix4 getBoneRefB(int index) {
		return this.bones[index];
	}

	float[] getBoneScaleB(int index) {
		return this.boneScales[index];
	}

	/**
	 * Identical to getBoneNode and shares the same cache slot, so whichever of these methods runs
	 * first determines the cached object.
	 */
	Matrix4 getBoneCopyB(int index) {
		if (null == boneCacheA[index]) {
			boneCacheA[index] = new Matrix4(this.getBoneChecked(index, 760364614));
			if (parent != null) {
				boneCacheA[index].multiply(parent.getBoneBase(index, 1910783398), -2012226633);
			} else {
				boneCacheA[index].multiply(Matrix4.IDENTITY, -1648670913);
			}
		}
		return boneCacheA[index];
	}

	Matrix4 getBoneCopyC(int index) {
		if (null == boneCacheA[index]) {
			boneCacheA[index] = new Matrix4(this.getBoneChecked(index, -737562895));
			if (parent != null) {
				boneCacheA[index].multiply(parent.getBoneBase(index, 1910783398), 2078718362);
			} else {
				boneCacheA[index].multiply(Matrix4.IDENTITY, -705448772);
			}
		}

		return boneCacheA[index];
	}


	/**
	 * Same lazy rebuild as getCombinedBone; the two share combinedBone and combinedDirty.
	 */
	Matrix4 getCombinedBoneB() {
		if (combinedDirty) {
			combinedBone.copyFrom(this.getRootBoneC((byte) -31), (short) -2051);
			if (null != parent) {
				combinedBone.multiply(parent.getRootBone(-286884171), -2100040480);
			}

			combinedDirty = false;
		}

		return combinedBone;
	}

	/**
	 * Same cached inverse as getBoneCopy, sharing the boneCacheB slot.
	 */
	Matrix4 getBoneCopyD(int index) {
		if (boneCacheB[index] == null) {
			boneCacheB[index] = new Matrix4(this.getBoneBase(index, 1910783398));
			boneCacheB[index].invert(1312993130);
		}

		return boneCacheB[index];
	}

	float[] getBoneScaleC(int index) {
		return this.boneScales[index];
	}


	Matrix4 getBoneCopyE(int index) {
		if (boneCacheB[index] == null) {
			boneCacheB[index] = new Matrix4(this.getBoneBase(index, 1910783398));
			boneCacheB[index].invert(-1227669171);
		}

		return boneCacheB[index];
	}

	/**
	 * Same effect as setRootBone. Every apply variant copies the matrix and sets both dirty flags.
	 */
	void applyRootBone(Matrix4 matrix) {
		rootBone.copyFrom(matrix, (short) -209);
		combinedDirty = true;
		rootDirty = true;
	}

	void applyRootBoneB(Matrix4 matrix) {
		rootBone.copyFrom(matrix, (short) -7999);
		combinedDirty = true;
		rootDirty = true;
	}

	void applyRootBoneC(Matrix4 matrix) {
		rootBone.copyFrom(matrix, (short) -12777);
		combinedDirty = true;
		rootDirty = true;
	}

	/**
	 * Plain array access; key has no effect. An out-of-range index is wrapped and rethrown.
	 */
	Matrix4 getBoneChecked(int index, int key) {
		try {
			return bones[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.aw(" + ')');
		}
	}

	void applyRootBoneD(Matrix4 matrix) {
		this.rootBone.copyFrom(matrix, (short) -36);
		this.combinedDirty = true;
		this.rootDirty = true;
	}

	Matrix4 getBoneCopyF(int index) {
		if (this.boneCacheB[index] == null) {
			this.boneCacheB[index] = new Matrix4(this.getBoneBase(index, 1910783398));
			this.boneCacheB[index].invert(-897755473);
		}

		return this.boneCacheB[index];
	}

	Matrix4 getRootBoneA() {
		return rootBone;
	}

	Matrix4 getRootBoneB() {
		return rootBone;
	}

	void applyRootBoneE(Matrix4 matrix) {
		rootBone.copyFrom(matrix, (short) -29602);
		combinedDirty = true;
		rootDirty = true;
	}

	/**
	 * Cached inverse as in getBoneCopy, with exceptions wrapped; key has no effect.
	 */
	Matrix4 getBoneCopyChecked(int index, int key) {
		try {
			if (boneCacheB[index] == null) {
				boneCacheB[index] = new Matrix4(this.getBoneBase(index, 1910783398));
				boneCacheB[index].invert(1193617433);
			}

			return boneCacheB[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ai(" + ')');
		}
	}



	/**
	 * When the root has changed, rebuilds the output as the inverse base of this bone multiplied
	 * by the combined root, which may itself be rebuilt along the way. Otherwise it returns the
	 * previous output whatever boneIndex is passed.
	 */
	public Matrix4 getWorldBone(int boneIndex) {
		if (this.rootDirty) {
			this.combinedBoneOut.copyFrom(this.getBoneCopyChecked(boneIndex, -257460275), (short) -26757);
			this.combinedBoneOut.multiply(this.getRootBone(322775302), 1808092332);
			this.rootDirty = false;
		}

		return this.combinedBoneOut;
	}

	/**
	 * Same computation as getWorldBone, sharing combinedBoneOut and rootDirty.
	 */
	public Matrix4 getWorldBoneB(int boneIndex) {
		if (this.rootDirty) {
			combinedBoneOut.copyFrom(this.getBoneCopyChecked(boneIndex, -117943757), (short) -16427);
			combinedBoneOut.multiply(this.getRootBone(2017053001), 1108635894);
			rootDirty = false;
		}

		return combinedBoneOut;
	}

	float[] getBoneMatrixB(int index) {
		return boneMatrices[index];
	}

	/**
	 * Returns the live rootBone; key has no effect. The combined-root rebuilds read it through
	 * this method.
	 */
	Matrix4 getRootBoneC(byte key) {
		try {
			return rootBone;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.as(" + ')');
		}
	}

	float[] getBoneOffsetB(int index) {
		return this.boneOffsets[index];
	}

	float[] getBoneOffsetC(int index) {
		return this.boneOffsets[index];
	}

	float[] getBoneOffsetD(int index) {
		return this.boneOffsets[index];
	}

	/**
	 * Same as getWorldBone, except that when a rebuild is due a rebuildFlag of 1 or more throws
	 * instead. Callers pass a value below 1 to get a result.
	 */
	public Matrix4 getCombinedBoneC(int boneIndex, byte rebuildFlag) {
		try {
			if (this.rootDirty) {
				if (rebuildFlag >= 1) {
					throw new IllegalStateException();
				}

				combinedBoneOut.copyFrom(this.getBoneCopyChecked(boneIndex, 953941007), (short) -9860);
				combinedBoneOut.multiply(this.getRootBone(-986807821), 2017650470);
				rootDirty = false;
			}

			return combinedBoneOut;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.az(" + ')');
		}
	}

	float[] getBoneMatrixC(int index, int key) {
		try {
			return boneMatrices[index];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ao(" + ')');
		}
	}

	Matrix4 getRootBoneD() {
		return rootBone;
	}

	float[] getBoneScaleD(int boneIndex, byte bitFlags) {
		try {
			return boneScales[boneIndex];
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ak(" + ')');
		}
	}

	float[] getBoneScaleE(int boneIndex) {
		return boneScales[boneIndex];
	}


	/**
	 * Draws one level of an interface tree. Each widget in the array whose parent id matches
	 * rootId is positioned, clipped and dispatched by its content type and widget type. Layer
	 * widgets recurse into their children with a narrowed clip and a scrolled offset. The
	 * pre-render hook runs first, and the post-render hook runs at the end and on each early
	 * return. Callers must pass a guard of -411156538, the value every recursive call uses; any
	 * other value makes the first guarded branch reached throw or return early.
	 */
	static final void renderWidgetList(Actor3[] widgets, int rootId, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot, int guard) {
		// Runs outside the try block, so an exception thrown by this hook is not wrapped.
		client.preRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
		try {
			Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
			// Brings the 3D clip into line with the 2D clip that was just set; both are set again
			// after each child pass changes them.
			MatrixStack.syncClip();

			for (int index = 0; index < widgets.length; ++index) {
				Actor3 widget = widgets[index];
				// Null entries are allowed in the array and are skipped.
				if (widget == null) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}
					continue;
				}

				// Widgets with a different parent belong to another level and are skipped. The
				// exception is the pass where rootId equals -1412584499, in which the dragged
				// widget is still drawn here.
				if (widget.parentId * -573415813 != rootId) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}
					if (rootId != -1412584499) {
						continue;
					}

					if (guard != -411156538) {
						client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
						return;
					}

					if (widget != client.draggedWidget) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
						continue;
					}
				}

				// top-level widgets get a new root slot recorded with their bounds
				int widgetSlot;
				// Children reached through recursion receive widgetSlot as their slot argument, so
				// a whole subtree shares one root slot and one redraw flag.
				if (-1 == slot) {
					client.rootWidgetX[client.rootWidgetCount * 1153475991] = offsetX + widget.relativeX * 717289299;
					client.rootWidgetY[client.rootWidgetCount * 1153475991] = offsetY + widget.relativeY * 205750255;
					client.rootWidgetWidth[client.rootWidgetCount * 1153475991] = widget.width * 671919047;
					client.rootWidgetHeight[client.rootWidgetCount * 1153475991] = widget.height * -119051865;
					widgetSlot = (client.rootWidgetCount += 937699879) * 1153475991 - 1;
				} else {
					widgetSlot = slot;
				}

				// Stamps the widget with its slot and the current client cycle before its
				// per-cycle hook runs.
				widget.rootIndex = 1980193387 * widgetSlot;
				widget.cycle = 613707513 * client.cycle;
				widget.onCycle(-1);
				if (widget.isModern) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					// A modern widget with this flag set is skipped together with all of its
					// children.
					if (PcmPlayer.isFlagSet(widget, -299607488)) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
						continue;
					}
				}

				// Any positive content type updates the camera state before the widget's position
				// is worked out.
				if (widget.contentType * 679311073 > 0) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					OfferWorldComparator.updateCameraState(widget, (byte) 55);
				}

				// Draw position is the parent offset plus the widget's relative position. For the
				// dragged widget it may be replaced below.
				int drawX = widget.relativeX * 717289299 + offsetX;
				int drawY = widget.relativeY * 205750255 + offsetY;
				int transparency = widget.transparency * 1725480751;
				// While being dragged, a widget that is not opaque is not drawn in its own level.
				// Its list and offsets are stored in shared statics instead, and the widget is
				// drawn in the pass whose rootId is -1412584499.
				if (widget == client.draggedWidget) {
					if (rootId != -1412584499) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						if (!widget.opaqueWhileDragged) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							MapRegistry.dragWidgets = widgets;
							SceneLocation.cachedCount = offsetX * 2066746959;
							WallObject.instanceCount = 904379327 * offsetY;
							continue;
						}
					}

					if (client.draggingWidget) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						if (client.dragStarted) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							// Drag position is the mouse position minus the grab offset, clamped
							// so the widget stays inside the drag parent. Example: with the parent
							// at x 100, parent width 200 and widget width 50, a dragX of 280 is
							// clamped to 100 + 200 - 50 = 250, and a dragX of 60 is raised to 100.
							int mouseX = 1745816793 * InputState.mouseX;
							int mouseY = InputState.mouseY * -1780921337;
							int dragX = mouseX - -1521770609 * client.dragOffsetX;
							int dragY = mouseY - client.dragOffsetY * -172024139;
							if (dragX < 1235435531 * client.dragParentX) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								dragX = 1235435531 * client.dragParentX;
							}

							if (dragX + 671919047 * widget.width > 1235435531 * client.dragParentX + 671919047 * client.dragParent.width) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								dragX = 1235435531 * client.dragParentX + client.dragParent.width * 671919047 - 671919047 * widget.width;
							}

							if (dragY < 339351437 * client.dragParentY) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								dragY = 339351437 * client.dragParentY;
							}

							if (dragY + -119051865 * widget.height > client.dragParentY * 339351437 + -119051865 * client.dragParent.height) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								dragY = client.dragParent.height * -119051865 + client.dragParentY * 339351437 - widget.height * -119051865;
							}

							drawX = dragX;
							drawY = dragY;
						}
					}

					// A non-opaque dragged widget is forced to transparency 128, which becomes an
					// alpha of 256 - 128 = 128 in the draw calls below.
					if (!widget.opaqueWhileDragged) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}

						transparency = 128;
					}
				}

				int childClipLeft;
				int childClipTop;
				int childClipRight;
				int childClipBottom;
				// A line widget can have a negative width or height, so its end points are swapped
				// to give an ordered box. The box is widened by one pixel so the last pixel of the
				// line is inside, and then intersected with the parent clip.
				if (9 == 977562029 * widget.type) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					childClipLeft = drawX;
					childClipTop = drawY;
					childClipRight = drawX + widget.width * 671919047;
					childClipBottom = drawY + -119051865 * widget.height;
					if (childClipRight < drawX) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						childClipLeft = childClipRight;
						childClipRight = drawX;
					}

					if (childClipBottom < drawY) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						childClipTop = childClipBottom;
						childClipBottom = drawY;
					}

					++childClipRight;
					++childClipBottom;
					if (childClipLeft > clipLeft) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
					} else {
						childClipLeft = clipLeft;
					}

					if (childClipTop > clipTop) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
					} else {
						childClipTop = clipTop;
					}

					if (childClipRight < clipRight) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
					} else {
						childClipRight = clipRight;
					}

					if (childClipBottom < clipBottom) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}
					} else {
						childClipBottom = clipBottom;
					}
				} else {
					// Other widgets clip their children to the intersection of their own rectangle
					// and the parent clip.
					childClipLeft = drawX;
					childClipTop = drawY;
					childClipRight = drawX + widget.width * 671919047;
					childClipBottom = drawY + widget.height * -119051865;
					if (drawX > clipLeft) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}
					} else {
						childClipLeft = clipLeft;
					}

					childClipTop = drawY > clipTop ? drawY : clipTop;
					if (childClipRight < clipRight) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
					} else {
						childClipRight = clipRight;
					}

					if (childClipBottom < clipBottom) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}
					} else {
						childClipBottom = clipBottom;
					}
				}

				// Modern widgets whose clip rectangle is empty are skipped, children included.
				if (widget.isModern) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					if (childClipLeft >= childClipRight) {
						continue;
					}

					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					if (childClipTop >= childClipBottom) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}
						continue;
					}
				}

				if (679311073 * widget.contentType != 0) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					// Content type 1336 ends with continue, so nothing else is drawn for it
					// whether or not the FPS preference is on. When it is on, FPS and memory lines
					// are drawn right-aligned in 15-pixel steps.
					if (1336 == widget.contentType * 679311073) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						if (Client.preferences.showFps(1588774685)) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							drawY += 15;
							ModeType.glyphSprite.drawRight("Fps:" + client.fps * 1604735757, drawX + widget.width * 671919047, drawY, 16776960, -1);
							drawY += 15;
							Runtime runtime = Runtime.getRuntime();
							// Heap in use, in kilobytes. The second colour is used only when this
							// exceeds 327680 and the client is not in low-memory mode.
							int usedMemory = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
							int memoryColor = 16776960;
							if (usedMemory > 327680) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								if (!client.lowMemory) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									memoryColor = 16711680;
								}
							}

							ModeType.glyphSprite.drawRight("Mem:" + usedMemory + "k", drawX + 671919047 * widget.width, drawY, memoryColor, -1);
							drawY += 15;
						}
						continue;
					} else if (widget.contentType * 679311073 == 1337) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// Records the viewport origin, renders the frame into the widget's
						// rectangle and flags this root slot for redraw. The clip is then reset so
						// later widgets use this level's clip.
						client.viewportX = drawX * 545651729;
						client.viewportY = drawY * -1079896615;
						ClientRenderer.renderFrame(drawX, drawY, 671919047 * widget.width, -119051865 * widget.height, (byte) 31);
						client.rootWidgetRedraw[-54820285 * widget.rootIndex] = true;
						Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					} else if (1338 == 679311073 * widget.contentType) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// The minimap and the offer icon both receive widgetSlot, and the clip is
						// reset after each of them.
						FloorOverlayDefinition.drawMinimap(widget, drawX, drawY, widgetSlot, 720381236);
						Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					} else if (1339 == 679311073 * widget.contentType) {
						OfferNameComparator.drawOfferIcon(widget, drawX, drawY, widgetSlot, (byte) 1);
						Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					} else if (1400 == 679311073 * widget.contentType) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// Content types 1400, 1401 and 1402 have no continue, so after their
						// special drawing the widget still goes through the normal type drawing
						// below.
						SceneLoader.worldMap.draw(drawX, drawY, widget.width * 671919047, -119051865 * widget.height, client.cycle * -1387447217, Client.preferences.getWindowModeValue(281922177));
					}

					if (679311073 * widget.contentType == 1401) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						SceneLoader.worldMap.drawOverview(drawX, drawY, widget.width * 671919047, widget.height * -119051865, (byte) 102);
					}

					if (1402 == widget.contentType * 679311073) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						PatchEvent.loginFire.draw(drawX, client.cycle * -1387447217, 1315949519);
					}
				}

				// Layer widgets: a legacy layer with the flag set is skipped unless it is the
				// widget held in SlotType.registry.
				if (0 == 977562029 * widget.type) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					if (!widget.isModern) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}

						if (PcmPlayer.isFlagSet(widget, 288370734)) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (SlotType.registry != widget) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								continue;
							}
						}
					}

					// keep the scroll position inside the scrollable area
					if (!widget.isModern) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						if (982634871 * widget.scrollY > widget.scrollHeight * 2008959905 - widget.height * -119051865) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							widget.scrollY = -244821593 * widget.scrollHeight - widget.height * 409843025;
						}

						if (982634871 * widget.scrollY < 0) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							widget.scrollY = 0;
						}
					}

					// Children appear in three places: entries of the same array whose parent is
					// this widget, the widget's own children array, and an interface attached
					// through interfaceParents. All three are drawn with the narrowed clip, the
					// first two also with the scroll applied to the offset.
					renderWidgetList(widgets, widget.id * -917460645, childClipLeft, childClipTop, childClipRight, childClipBottom, drawX - widget.scrollX * -2065058739, drawY - widget.scrollY * 982634871, widgetSlot, -411156538);
					if (widget.children != null) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						renderWidgetList(widget.children, widget.id * -917460645, childClipLeft, childClipTop, childClipRight, childClipBottom, drawX - -2065058739 * widget.scrollX, drawY - 982634871 * widget.scrollY, widgetSlot, -411156538);
					}

					InterfaceNode node = (InterfaceNode) client.interfaceParents.get(widget.id * -917460645);
					if (node != null) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						InputQueue.drawWidgetsUnlessLowCpu(-1605215703 * node.interfaceId, childClipLeft, childClipTop, childClipRight, childClipBottom, drawX, drawY, widgetSlot, 341313905);
					}

					// The recursion leaves its own clip in place, so this level's clip is restored
					// before its next sibling.
					Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
					MatrixStack.syncClip();
				} else if (977562029 * widget.type == 11) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					if (!PcmPlayer.isFlagSet(widget, -1797190685) || widget == SlotType.registry) {
						// Type 11 widgets draw their layout and then their own children, restoring
						// the clip in the same way as layers.
						widget.drawLayout(ArchiveFileLoader.sharedCache, drawX, drawY, 0);
						if (null != widget.children) {
							renderWidgetList(widget.children, widget.id * -917460645, childClipLeft, childClipTop, childClipRight, childClipBottom, drawX - widget.scrollX * -2065058739, drawY - 982634871 * widget.scrollY, widgetSlot, -411156538);
						}

						Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
						MatrixStack.syncClip();
					} else {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}

						continue;
					}
				}

				// Without a full redraw, a widget whose root slot is not flagged skips its own
				// drawing when drawMode is 1 or less. Its children were already handled above.
				if (!client.fullRedraw && !client.rootWidgetNeedsRedraw[widgetSlot]) {
					if (guard != -411156538) {
						client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
						return;
					}

					if (371879277 * client.drawMode <= 1) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						continue;
					}
				}

				if (0 == 977562029 * widget.type) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					if (!widget.isModern) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// A scrollbar is drawn at the right edge only when the content is taller
						// than the widget.
						if (widget.scrollHeight * 2008959905 > widget.height * -119051865) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							PlayerCompositionOverride.drawScrollbar(widget.width * 671919047 + drawX, drawY, 982634871 * widget.scrollY, widget.height * -119051865, widget.scrollHeight * 2008959905, (byte) 60);
						}
					}
				}

				if (1 == widget.type * 977562029) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}
				} else if (3 == widget.type * 977562029) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					int color;
					if (RequirementChecker.meetsRequirements(widget, -136286102)) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						color = widget.activeColor * 1577261457;
						if (widget == SlotType.registry) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (0 != widget.activeHoverColor * 250967983) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								color = widget.activeHoverColor * 250967983;
							}
						}
					} else {
						color = widget.color * 1900478447;
						if (SlotType.registry == widget) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (0 != -156786775 * widget.hoverColor) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								color = -156786775 * widget.hoverColor;
							}
						}
					}

					if (widget.filled) {
						if (guard != -411156538) {
							client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
							return;
						}

						// Fill modes 1 and 2 draw gradients from colour to active colour. Any
						// other mode fills flat, using alpha 256 - (transparency & 255); for
						// example, a transparency of 64 gives 192.
						switch (2017597387 * widget.fillMode.id) {
							case 1:
								Rasterizer2.fillGradient(drawX, drawY, 671919047 * widget.width, -119051865 * widget.height, widget.color * 1900478447, widget.activeColor * 1577261457);
								break;
							case 2:
								// The gradient alphas are taken from the widget's own fields
								// rather than the local transparency, so the value forced while
								// dragging does not affect them.
								Rasterizer2.fillGradientAlpha(drawX, drawY, 671919047 * widget.width, widget.height * -119051865, widget.color * 1900478447, 1577261457 * widget.activeColor, 255 - (widget.transparency * 1725480751 & 255), 255 - (widget.endTransparency * 1928836609 & 255));
								break;
							default:
								if (transparency == 0) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									Rasterizer2.fillRectangle(drawX, drawY, 671919047 * widget.width, -119051865 * widget.height, color);
								} else {
									Rasterizer2.fillRectAlpha(drawX, drawY, 671919047 * widget.width, -119051865 * widget.height, color, 256 - (transparency & 255));
								}
						}
					} else if (0 == transparency) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						Rasterizer2.drawRectangle(drawX, drawY, widget.width * 671919047, -119051865 * widget.height, color);
					} else {
						Rasterizer2.drawRectAlpha(drawX, drawY, 671919047 * widget.width, widget.height * -119051865, color, 256 - (transparency & 255));
					}
				} else if (4 == widget.type * 977562029) {
					if (guard != -411156538) {
						throw new IllegalStateException();
					}

					BitmapFont font = widget.getFont(ArchiveFileLoader.sharedCache, -2110854177);
					// A missing font draws nothing. The widget is marked only when
					// markMissingResources is set.
					if (font == null) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						if (Actor3.markMissingResources) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							ItemComparator.markIfCurrent(widget, (byte) 0);
						}
					} else {
						String text = widget.text;
						int color;
						if (RequirementChecker.meetsRequirements(widget, -136286102)) {
							color = widget.activeColor * 1577261457;
							if (widget == SlotType.registry) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								if (0 != widget.activeHoverColor * 250967983) {
									if (guard != -411156538) {
										client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
										return;
									}

									color = 250967983 * widget.activeHoverColor;
								}
							}

							// Non-empty active text replaces the normal text when the requirements
							// are met.
							if (widget.activeText.length() > 0) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								text = widget.activeText;
							}
						} else {
							color = 1900478447 * widget.color;
							if (SlotType.registry == widget && 0 != widget.hoverColor * -156786775) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								color = widget.hoverColor * -156786775;
							}
						}

						// item widgets show the item name, with the quantity appended unless a single non-stackable item
						quantitySuffix:
						if (widget.isModern) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (-1 != widget.itemId * 826933799) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								// The item name replaces the text, with a fixed fallback when the
								// name is null. A quantity of -1 adds no suffix. Example: a
								// quantity of 5 appends a coloured name followed by x5, with
								// commas in larger counts.
								CacheEntry2 item = ArchiveDiskWorker.loadEntry(widget.itemId * 826933799, (byte) -25);
								text = item.name;
								if (null == text) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									text = Strings.nullItemName;
								}

								if (1 != -60390481 * item.stackable) {
									if (guard != -411156538) {
										client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
										return;
									}

									// A single unit of an item whose stackable value is not 1
									// breaks out of the labelled block and shows the bare name.
									if (1 == -1060107107 * widget.itemQuantity) {
										break quantitySuffix;
									}

									if (guard != -411156538) {
										throw new IllegalStateException();
									}
								}

								if (-1 != widget.itemQuantity * -1060107107) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									text = new StringBuilder().append(TextColor.toColorTag(16748608, 322764873)).append(text).append(TextMarkup.colorClose).append(" ").append('x').append(ReversibleUserComparator.formatNumberWithCommas(widget.itemQuantity * -1060107107, (byte) 84)).toString();
								}
							}
						}

						// The pending widget shows the pending text in its normal colour,
						// overriding everything chosen above.
						if (client.pendingWidget == widget) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							text = Strings.pendingText;
							color = widget.color * 1900478447;
						}

						if (!widget.isModern) {
							text = RegionIndex.formatWidgetText(text, widget, (byte) 52);
						}

						// Shadow stays -1 unless the widget is shadowed, in which case it becomes
						// 0.
						int shadow = -1;
						if (widget.textShadowed) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							shadow = 0;
						}

						font.drawLines(text, drawX, drawY, widget.width * 671919047, widget.height * -119051865, color, shadow, ColorUtils.toAlpha(widget.transparency * 1725480751, (byte) 43), widget.textXAlignment * -1319573525, 745676467 * widget.textYAlignment, 639261355 * widget.lineHeight);
					}
				} else if (5 == 977562029 * widget.type) {
					if (!widget.isModern) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// Legacy sprite widgets choose their sprite by requirement state and draw
						// it at full size.
						Bitmap sprite = widget.getSprite(ArchiveFileLoader.sharedCache, RequirementChecker.meetsRequirements(widget, -136286102), ItemDefinition.loader, 1021905382);
						if (sprite != null) {
							sprite.draw(drawX, drawY);
						} else if (Actor3.markMissingResources) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							ItemComparator.markIfCurrent(widget, (byte) 0);
						}
					} else {
						Bitmap sprite;
						if (-1 != widget.itemId * 826933799) {
							// Modern widgets with an item draw a built item icon; other modern
							// widgets use their sprite with the inactive state.
							sprite = TextMarkup.buildItemIcon(widget.itemId * 826933799, widget.itemQuantity * -1060107107, 168489719 * widget.outline, 1074151339 * widget.shadowColor, -1167605597 * widget.quantityMode, false, (byte) -121);
						} else {
							sprite = widget.getSprite(ArchiveFileLoader.sharedCache, false, ItemDefinition.loader, 1021905382);
						}

						if (sprite != null) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							int spriteWidth = sprite.width;
							int spriteHeight = sprite.height;
							if (widget.tiled) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								// The clip is restricted to the widget so partial tiles at the
								// edges are cut off. It is restored after the loops.
								Rasterizer2.restrictClip(drawX, drawY, drawX + 671919047 * widget.width, drawY + -119051865 * widget.height);
								// Rounds up so that partial tiles are drawn. Example: width 100
								// with sprite width 32 gives (100 + 31) / 32 = 4 columns. A sprite
								// width or height of zero would throw ArithmeticException.
								int columns = (671919047 * widget.width + (spriteWidth - 1)) / spriteWidth;
								int rows = (spriteHeight - 1 + -119051865 * widget.height) / spriteHeight;

								for (int column = 0; column < columns; ++column) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									for (int row = 0; row < rows; ++row) {
										if (guard != -411156538) {
											client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
											return;
										}

										if (1383023963 * widget.spriteAngle != 0) {
											if (guard != -411156538) {
												throw new IllegalStateException();
											}

											// Each rotated tile is drawn around its own centre
											// with a fixed scale of 4096.
											sprite.drawRotated(drawX + column * spriteWidth + spriteWidth / 2, spriteHeight * row + drawY + spriteHeight / 2, widget.spriteAngle * 1383023963, 4096);
										} else if (0 != transparency) {
											if (guard != -411156538) {
												throw new IllegalStateException();
											}

											sprite.drawTransparent(column * spriteWidth + drawX, row * spriteHeight + drawY, 256 - (transparency & 255));
										} else {
											sprite.draw(column * spriteWidth + drawX, drawY + row * spriteHeight);
										}
									}
								}

								Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
							} else {
								// This scale is used only by the rotated draw, which centres the
								// sprite in the widget.
								int scale = -893620224 * widget.width / spriteWidth;
								if (0 != 1383023963 * widget.spriteAngle) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									sprite.drawRotated(drawX + widget.width * 671919047 / 2, drawY + widget.height * -119051865 / 2, widget.spriteAngle * 1383023963, scale);
								} else if (transparency != 0) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									sprite.drawScaledTransparent(drawX, drawY, widget.width * 671919047, widget.height * -119051865, 256 - (transparency & 255));
								} else {
									// A sprite that already matches the widget size is drawn
									// unscaled; any other size goes through the scaled draw.
									if (widget.width * 671919047 == spriteWidth) {
										if (guard != -411156538) {
											throw new IllegalStateException();
										}

										if (spriteHeight == widget.height * -119051865) {
											sprite.draw(drawX, drawY);
											continue;
										}

										if (guard != -411156538) {
											client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
											return;
										}
									}

									sprite.drawScaledAt(drawX, drawY, widget.width * 671919047, widget.height * -119051865);
								}
							}
						} else if (Actor3.markMissingResources) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							ItemComparator.markIfCurrent(widget, (byte) 0);
						}
					}
				} else if (6 == widget.type * 977562029) {
					if (guard != -411156538) {
						client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
						return;
					}

					boolean active = RequirementChecker.meetsRequirements(widget, -136286102);
					int animationId;
					if (active) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// The animation is chosen by requirement state, and only non-item models
						// use it.
						animationId = 614571141 * widget.activeAnimation;
					} else {
						animationId = -2076594045 * widget.animation;
					}

					Model2 model = null;
					int heightOffset = 0;
					if (-1 != widget.itemId * 826933799) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						CacheEntry2 item = ArchiveDiskWorker.loadEntry(826933799 * widget.itemId, (byte) -31);
						if (null != item) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							// An item model is built for the widget's quantity, and heightOffset
							// is half its height. A null model marks the widget whether or not
							// markMissingResources is set.
							model = item.forQuantity(-1060107107 * widget.itemQuantity, 1134160661).getModel(1, -2054922799);
							if (model != null) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								model.calculateBounds();
								heightOffset = -1921985017 * model.modelHeight / 2;
							} else {
								ItemComparator.markIfCurrent(widget, (byte) 0);
							}
						}
					} else {
						// Model type 5 uses the player appearance model when modelId is 0 and the
						// local player's model otherwise. Type 7 animates the widget's appearance
						// with the local player's ready sequence and movement frame.
						int modelType = -1247373077 * widget.modelType;
						if (5 == modelType) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (0 == widget.modelId * 888768295) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								model = client.playerAppearance.getModel(null, -1, null, -1, (byte) -19);
							} else {
								model = Client2.localPlayer.getDrawChild(1036754463);
							}
						} else if (7 == modelType) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							model = widget.appearance.getModel(null, -1, AdaptiveMilliClock.getSequence(Client2.localPlayer.readySequence * -1005587195, 1821046146), Client2.localPlayer.movementFrame * 2022919199, (byte) 62);
						} else {
							ByteStream composition = null;
							Flags flags = null;
							if (6 == modelType) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								// For type 6, the NPC definition and flags are passed only when
								// modelId is inside the npcs array and that slot is not null.
								int npcIndex = widget.modelId * 888768295;
								if (npcIndex >= 0) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									if (npcIndex < client.npcs.length) {
										WorldObject npc = client.npcs[npcIndex];
										if (npc != null) {
											if (guard != -411156538) {
												throw new IllegalStateException();
											}

											composition = npc.definition;
											flags = npc.getFlags((byte) 0);
										}
									}
								}
							}

							FrameSequence sequence = null;
							int sequenceFrame = -1;
							if (-1 != animationId) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								sequence = AdaptiveMilliClock.getSequence(animationId, 1942956441);
								sequenceFrame = widget.animationFrame * 1846968521;
							}

							model = widget.getModel(ArchiveFileLoader.sharedCache, sequence, sequenceFrame, active, Client2.localPlayer.appearance, composition, flags, (short) -18976);
							if (model == null) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								if (Actor3.markMissingResources) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									ItemComparator.markIfCurrent(widget, (byte) 0);
								}
							}
						}
					}

					// Models are drawn around the widget centre.
					MatrixStack.setCenter(drawX + 671919047 * widget.width / 2, drawY + -119051865 * widget.height / 2);
					// Zoom times the table value at the X angle, shifted right by 16 (a division
					// by 65536). Example: zoom 100 with a table value of 32768 gives 50.
					int sineOffset = widget.modelZoom * -149088277 * TrigTables.SIN_TABLE[1336385943 * widget.modelAngleX] >> 16;
					int cosineOffset = -149088277 * widget.modelZoom * TrigTables.COS_TABLE[1336385943 * widget.modelAngleX] >> 16;
					if (model != null) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// Legacy widgets use only the Y and X angles. Modern ones add the Z angle,
						// the offsets and the item height offset, and orthographic ones also pass
						// the zoom.
						if (!widget.isModern) {
							model.draw(0, widget.modelAngleY * -2105880485, 0, 1336385943 * widget.modelAngleX, 0, sineOffset, cosineOffset);
						} else {
							model.calculateBounds();
							if (widget.orthographic) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								model.drawOrthographic(0, -2105880485 * widget.modelAngleY, 39243971 * widget.modelAngleZ, 1336385943 * widget.modelAngleX, 987320525 * widget.modelOffsetX, -817061329 * widget.modelOffsetY + (sineOffset + heightOffset), -817061329 * widget.modelOffsetY + cosineOffset, -149088277 * widget.modelZoom);
							} else {
								model.draw(0, widget.modelAngleY * -2105880485, widget.modelAngleZ * 39243971, widget.modelAngleX * 1336385943, widget.modelOffsetX * 987320525, widget.modelOffsetY * -817061329 + (heightOffset + sineOffset), cosineOffset + widget.modelOffsetY * -817061329);
							}
						}
					}

					MatrixStack.resetCenter();
				} else {
					if (widget.type * 977562029 == 8) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						// A tooltip is drawn only for the current tooltip widget, and only when
						// the hover count equals the tooltip delay.
						if (ClassRegistry.tooltipWidget == widget) {
							if (guard != -411156538) {
								client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
								return;
							}

							if (client.hoverCycles * -1975817115 == 1786363607 * client.tooltipDelay) {
								if (guard != -411156538) {
									client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
									return;
								}

								int tooltipWidth = 0;
								int tooltipHeight = 0;
								BitmapFont font = ModeType.glyphSprite;

								String remaining;
								String line;
								int breakIndex;
								// First pass over the formatted text: it splits at the line-break
								// marker, skipping four characters after each one, keeps the
								// widest line and adds ascent + 1 per line.
								for (remaining = RegionIndex.formatWidgetText(widget.text, widget, (byte) 40); remaining.length() > 0; tooltipHeight += 1 + font.ascent) {
									breakIndex = remaining.indexOf(TextMarkup.lineBreak);
									if (-1 != breakIndex) {
										line = remaining.substring(0, breakIndex);
										remaining = remaining.substring(breakIndex + 4);
									} else {
										line = remaining;
										remaining = "";
									}

									int lineWidth = font.stringWidth(line);
									if (lineWidth > tooltipWidth) {
										tooltipWidth = lineWidth;
									}
								}

								// Padding is 6 wide and 7 tall. The box sits 5 pixels below the
								// widget, right-aligned 5 pixels inside its right edge. Example:
								// drawX 10, width 200 and tooltip width 80 give tooltipX = 10 +
								// 200 - 5 - 80 = 125.
								tooltipWidth += 6;
								tooltipHeight += 7;
								int tooltipX = drawX + widget.width * 671919047 - 5 - tooltipWidth;
								int tooltipY = drawY + -119051865 * widget.height + 5;
								// Clamped in this order: no further left than 5 pixels inside the
								// widget, then inside the right and bottom clip edges.
								if (tooltipX < drawX + 5) {
									tooltipX = drawX + 5;
								}

								if (tooltipX + tooltipWidth > clipRight) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									tooltipX = clipRight - tooltipWidth;
								}

								if (tooltipY + tooltipHeight > clipBottom) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									tooltipY = clipBottom - tooltipHeight;
								}

								Rasterizer2.fillRectangle(tooltipX, tooltipY, tooltipWidth, tooltipHeight, 16777120);
								Rasterizer2.drawRectangle(tooltipX, tooltipY, tooltipWidth, tooltipHeight, 0);
								// Second pass over the same formatted text draws each line at x +
								// 3, starting one ascent plus 2 below the box top.
								remaining = RegionIndex.formatWidgetText(widget.text, widget, (byte) 110);

								for (int lineY = tooltipY + font.ascent + 2; remaining.length() > 0; lineY += 1 + font.ascent) {
									if (guard != -411156538) {
										throw new IllegalStateException();
									}

									breakIndex = remaining.indexOf(TextMarkup.lineBreak);
									if (breakIndex != -1) {
										if (guard != -411156538) {
											client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
											return;
										}

										line = remaining.substring(0, breakIndex);
										remaining = remaining.substring(breakIndex + 4);
									} else {
										line = remaining;
										remaining = "";
									}

									font.draw(line, 3 + tooltipX, lineY, 0, -1);
								}
							}
						}
					}

					if (9 == 977562029 * widget.type) {
						if (guard != -411156538) {
							throw new IllegalStateException();
						}

						int startX;
						int startY;
						int endX;
						int endY;
						// A mirrored line runs from the bottom-left corner to the top-right;
						// otherwise it runs from top-left to bottom-right.
						if (widget.mirrored) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							startX = drawX;
							startY = drawY + -119051865 * widget.height;
							endX = drawX + widget.width * 671919047;
							endY = drawY;
						} else {
							startX = drawX;
							startY = drawY;
							endX = drawX + 671919047 * widget.width;
							endY = drawY + -119051865 * widget.height;
						}

						// Line width 1 uses the plain line routine; any other width uses the
						// textured routine.
						if (1 == widget.lineWidth * -1508698367) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							Rasterizer2.drawLine(startX, startY, endX, endY, 1900478447 * widget.color);
						} else {
							MusicPatchNode2.drawLineTextured(startX, startY, endX, endY, 1900478447 * widget.color, widget.lineWidth * -1508698367, (byte) 1);
						}
					} else if (widget.type * 977562029 == 12) {
						// Text fields draw only when the field, its style and a font are all
						// present and the field's editing check passes.
						TextField field = widget.getTextField(1810574172);
						RequirementChecker style = widget.getRequirementChecker(-926941640);
						if (field != null) {
							if (guard != -411156538) {
								throw new IllegalStateException();
							}

							if (null != style) {
								if (guard != -411156538) {
									throw new IllegalStateException();
								}

								if (field.isEditingChecked(1180862872)) {
									BitmapFont font = widget.getFont(ArchiveFileLoader.sharedCache, -2059361318);
									if (font != null) {
										// Sets the render area together with the field's scroll,
										// selection and caret positions before the colours and
										// text are set.
										client.textRenderer.setBounds(drawX, drawY, widget.width * 671919047, widget.height * -119051865, field.getScrollX((byte) 101), field.getScrollY(-2060373188), field.getSelectionStart((byte) -73), field.getCaretPosB(), field.getCaretPos((byte) 0), 1917571118);
										// Shadow colour is -1 unless the widget is shadowed.
										int shadowColor = widget.textShadowed ? widget.shadowColor * 1074151339 : -1;
										// an unfocused, empty field shows its placeholder
										if (!field.isEditing(-369828343)) {
											if (guard != -411156538) {
												throw new IllegalStateException();
											}

											if (field.getTextBuffer(1257442185).isEmptyChecked(1148407571)) {
												if (guard != -411156538) {
													client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
													return;
												}

												// The placeholder colour comes from style.valueY,
												// and the text comes from the second buffer getter.
												client.textRenderer.setColors(style.valueY * 2037693281, shadowColor, style.valueX * 261261351, style.valueZ * 274020819, 418202553);
												client.textRenderer.drawText(field.getTextBufferB(-212619046), font, (short) 2006);
											} else {
												client.textRenderer.setColors(widget.color * 1900478447, shadowColor, style.valueX * 261261351, 274020819 * style.valueZ, 418202553);
												client.textRenderer.drawText(field.getTextBuffer(-1954473646), font, (short) 5744);
											}
										} else {
											client.textRenderer.setColors(widget.color * 1900478447, shadowColor, 261261351 * style.valueX, 274020819 * style.valueZ, 418202553);
											client.textRenderer.drawText(field.getTextBuffer(-1954473646), font, (short) 5744);
										}

										Rasterizer2.setClip(clipLeft, clipTop, clipRight, clipBottom);
									}
								}
							}
						}
					}
				}
			}

			// Normal completion ends with the post-render hook, matching the pre-render hook
			// called at entry.
			client.postRenderWidgetLayer(widgets, rootId, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, slot);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ls(" + ')');
		}
	}

	/**
	 * Parses base-10 text through StringUtils; flag has no effect. Any runtime exception from the
	 * parser is wrapped and rethrown.
	 */
	public static int parseInt(CharSequence text, int flag) {
		try {
			return StringUtils.parseIntImpl(text, 10, true);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.ai(" + ')');
		}
	}

	/**
	 * A negative index does nothing when flag is above 1881902551 and throws otherwise. Any other
	 * index passes the stored menu-entry arguments at that index, together with the last click
	 * position, to processEntry.
	 */
	static final void drawMinimapEntry(int index, int flag) {
		try {
			if (index < 0) {
				if (flag <= 1881902551) {
					throw new IllegalStateException();
				}
			} else {
				ResolvedBatch.processEntry(client.entryArguments1[index], client.entryArguments2[index], client.entryOpcodes[index], client.entryIdentifiers[index], client.entryItemIds[index], client.entryActions[index], client.entryTargets[index], 242924413 * InputState.clickX, InputState.clickY * -1283827139, (byte) -1);
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e,
					"ez.kz(" + ')');
		}
	}

	/**
	 * Marks the root widgets drawn in the last frame that overlap the rectangle (x, y, width,
	 * height) for redrawing.
	 */
	static void markDirty(int x, int y, int width, int height, byte guard) {
		// Bounds were recorded by renderWidgetList for each top-level widget in the last pass. The
		// strict comparisons mean rectangles that only touch do not count: a root at x 0 with
		// width 100 is not marked by a rectangle starting at x 100.
		int count = client.rootWidgetCount * 1153475991;
		for (int i = 0; i < count; ++i) {
			if (client.rootWidgetX[i] + client.rootWidgetWidth[i] > x && client.rootWidgetX[i] < x + width
					&& client.rootWidgetY[i] + client.rootWidgetHeight[i] > y && client.rootWidgetY[i] < y + height) {
				client.rootWidgetRedraw[i] = true;
			}
		}
	}
}
