/*
 * Holds a set of shared ObjectKind constants, each its own instance with no fields, plus two
 * static routines. One walks the client's interface parent nodes and marks the packed component of
 * each node whose loaded interface is disabled. The other runs the script opcodes that read or set
 * camera pitch, yaw and zoom through the shared int stack.
 */
package unnamed;

public class ObjectKind {
   static final int defaultCapacity = 100;
   static final ObjectKind kindNone = new ObjectKind();
   static final ObjectKind kindAlpha;
   static final ObjectKind kindBeta;
   static final ObjectKind kindGamma;
   static final ObjectKind kindDelta;
   static final ObjectKind kindEpsilon;
   static final ObjectKind kindZeta;
   static final ObjectKind kindEta;
   static final ObjectKind kindTheta;
   static final ObjectKind kindIota;
   static final ObjectKind kindKappa;
   static final ObjectKind kindLambda;
   static final ObjectKind kindMu;
   static final ObjectKind kindNu;
   static final ObjectKind kindXi;
   static final ObjectKind kindOmicron;
   static final ObjectKind kindPi;
   static final ObjectKind kindRho;
   static final ObjectKind kindSigma;
   static final ObjectKind kindTau;
   static final ObjectKind kindUpsilon;
   static final ObjectKind kindPhi;
   static final ObjectKind kindChi;
   static final ObjectKind kindPsi;
   static final ObjectKind kindOmega;

   /**
    * Visits client.interfaceParents from first to last node. check must be 689752090; any other
    * value throws IllegalStateException as soon as the list has a node, and every RuntimeException
    * leaves through SpotAnimation.wrapException.
    */
   static void updateLinkedWidgets(int check) {
		try {
			for (InterfaceNode node = (InterfaceNode)client.interfaceParents.firstNode(); null != node; node = (InterfaceNode)client.interfaceParents.nextNode()) {
				if (check != 689752090) {
					throw new IllegalStateException();
				}

				int interfaceId = -1605215703 * node.interfaceId;
				// A node whose interface group does not load (loadGroup returns false) is skipped
				// on this pass and gets no marking.
				if (ArchiveFileLoader.sharedCache.loadGroup(interfaceId, -1389567162)) {
					if (check != 689752090) {
						throw new IllegalStateException();
					}

					// Starts true, so an interface whose component array is empty or all null
					// counts as enabled and is never marked.
					boolean enabled = true;
					Actor3[] components = ArchiveFileLoader.sharedCache.widgets[interfaceId];

					// The first non-null component decides for the whole interface.
					for (int i = 0; i < components.length; ++i) {
						if (null != components[i]) {
							enabled = components[i].enabled;
							break;
						}
					}

					if (!enabled) {
						if (check != 689752090) {
							throw new IllegalStateException();
						}

						// The node key is narrowed to int and resolved as a packed component id;
						// if getWidgetByPacked finds nothing, the node is passed over.
						int hash = (int)node.hash;
						Actor3 component = ArchiveFileLoader.sharedCache.getWidgetByPacked(hash, 2137029786);
						if (component != null) {
							if (check != 689752090) {
								throw new IllegalStateException();
							}

							ItemComparator.markIfCurrent(component, (byte)0);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cv.mz(" + ')');
		}
	}

	static {
		// kindNone is built at its declaration; each other constant is created here, in an order
		// unlike the declarations, but each still gets its own instance.
		kindBeta = new ObjectKind();
		kindGamma = new ObjectKind();
		kindDelta = new ObjectKind();
		kindEpsilon = new ObjectKind();
		kindZeta = new ObjectKind();
		kindEta = new ObjectKind();
		kindAlpha = new ObjectKind();
		kindIota = new ObjectKind();
		kindKappa = new ObjectKind();
		kindLambda = new ObjectKind();
		kindMu = new ObjectKind();
		kindRho = new ObjectKind();
		kindNu = new ObjectKind();
		kindTheta = new ObjectKind();
		kindPi = new ObjectKind();
		kindOmega = new ObjectKind();
		kindOmicron = new ObjectKind();
		kindSigma = new ObjectKind();
		kindTau = new ObjectKind();
		kindXi = new ObjectKind();
		kindPhi = new ObjectKind();
		kindChi = new ObjectKind();
		kindPsi = new ObjectKind();
		kindUpsilon = new ObjectKind();
	}

   ObjectKind() {
	}

   /**
    * Returns 1 when it handled one of opcodes 5504, 5505, 5506, 5530 or 5531, and 2 for any other
    * opcode so the caller can look elsewhere. context and flag are not read; passing -451207063 as
    * check makes the 5504, 5505 and 5530 branches throw.
    */
   static int runCameraScript(int opcode, ScriptContext context, boolean flag, int check) {
		try {
			int value;
			int secondValue;
			if (5504 == opcode) {
				if (check == -451207063) {
					throw new IllegalStateException();
				}

				// 5504 takes two values off the int stack: the lower slot becomes the pitch and
				// the slot above it the yaw.
				ScriptStack.intStackPointer -= 528128242;
				value = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
				secondValue = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
				// With the camera locked both values are still popped and then dropped, so the
				// stack stays balanced either way.
				if (!client.cameraLocked) {
					if (check == -451207063) {
						throw new IllegalStateException();
					}

					client.cameraPitch = 131526787 * value;
					client.onCameraPitchTargetChanged(-1);
					client.cameraYaw = secondValue * -513216025;
				}

				return 1;
			} else if (opcode == 5505) {
				if (check == -451207063) {
					throw new IllegalStateException();
				} else {
					// 5505 pushes the current pitch and 5506 the current yaw, each growing the
					// stack by one slot.
					ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = client.cameraPitch * 1411178027;
					return 1;
				}
			} else if (5506 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = client.cameraYaw * -2009099817;
				return 1;
			} else if (5530 == opcode) {
				if (check == -451207063) {
					throw new IllegalStateException();
				} else {
					value = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
					// A negative zoom is clamped to 0, so -40 becomes 0; there is no upper bound.
					if (value < 0) {
						if (check == -451207063) {
							throw new IllegalStateException();
						}

						value = 0;
					}

					client.cameraZoom = 360041887 * value;
					return 1;
				}
			} else if (5531 == opcode) {
				ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = client.cameraZoom * -139063713;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cv.bb(" + ')');
		}
	}
}
