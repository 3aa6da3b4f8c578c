/*
 * Wraps another AWT component as the game canvas. Paint and update calls, with or without a
 * RuntimeException wrapper, are forwarded to that component, while setSize and setLocation switch
 * to the client's stretched dimensions when stretched mode is on. Focus handling shares the static
 * shouldNotHaveFocus flag: removeFocusListener sets it and requestFocus reads it, so a later focus
 * request is dropped if the canvas lacked focus at the last listener removal. The class also
 * carries static helpers that work on shared client state: disconnect handling, widget-group event
 * dispatch, seven-bit volume scaling, range-based script opcode dispatch and a message counter.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusListener;

import net.runelite.rs.api.RSCanvas;
import net.runelite.rs.api.RSClient;

public final class GameCanvas extends Canvas implements RSCanvas {

	static final int FRAME_PADDING = 54;

	/**
	 * Target of every paint and update variant; only the constructor assigns it, so a null
	 * argument there makes each later paint or update throw NullPointerException.
	 */
	Component wrapped;

	public static final int HEIGHT_OFFSET = 22;

	static final int MARGIN = 10;

	/**
	 * Static, so one value is shared by every instance; it is recalculated only when a focus
	 * listener is removed.
	 */
	public static boolean shouldNotHaveFocus;

	/**
	 * Forces the disconnect first, then asks the client to prompt for credentials, but only for
	 * reason 1 with hideDisconnect set; the dummy argument is ignored and a fixed short is passed
	 * on instead.
	 */
	static final void onDisconnect(int reason, short dummy) {
		client.copy$forceDisconnect(reason, (short) 15632);
		if (client.hideDisconnect && reason == 1) {
			((RSClient) ClientHolder.instance).promptCredentials(true);
		}
	}

	/**
	 * A failure in the wrapped component is rethrown through WrappedRuntimeException with a tag
	 * naming this method, while the unwrapped variants below let exceptions pass unchanged.
	 */
	@Override
	public final void update(Graphics graphics) {
		try {
			this.wrapped.update(graphics);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ab.update(" + ')');
		}
	}

	/**
	 * Same forwarding as paint, but without the exception wrapper.
	 */
	public final void paintBuffered(Graphics graphics) {
		this.wrapped.paint(graphics);
	}

	/**
	 * Same forwarding as update, but without the exception wrapper.
	 */
	public final void updateCached(Graphics graphics) {
		this.wrapped.update(graphics);
	}

	public final void updateOffscreen(Graphics graphics) {
		this.wrapped.update(graphics);
	}

	/**
	 * Loads widget group index from the shared cache and, only when the load succeeds, dispatches
	 * that group's widget events with value; widgets[index] is read only after loadGroup has
	 * returned true.
	 */
	static final void dispatchEntry(int index, int value, int guard) {
		try {
			if (!ArchiveFileLoader.sharedCache.loadGroup(index, -436634828)) {
				// When the group is not loaded the call returns with no effect, unless guard
				// differs from 595411787, which raises IllegalStateException.
				if (guard != 595411787) {
					throw new IllegalStateException();
				}
			} else {
				CurveUtil.dispatchWidgetEvents(ArchiveFileLoader.sharedCache.widgets[index], value, (byte) 100);
			}

		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ab.mo(" + ')');
		}
	}

	@Override
	public final void paint(Graphics graphics) {
		try {
			this.wrapped.paint(graphics);
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ab.paint(" + ')');
		}
	}

	public final void paintCached(Graphics graphics) {
		this.wrapped.paint(graphics);
	}

	public final void paintOffscreen(Graphics graphics) {
		this.wrapped.paint(graphics);
	}

	GameCanvas(Component wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Rescales the low seven bits of value by scale/128 while keeping bits 7 to 15; the 65408 mask
	 * drops any bits above 15.
	 */
	static final int scaleVolume(int value, int scale, int guard) {
		try {
			// An input of -1 is not scaled: it yields 12345678 when guard is below -1181135488,
			// and IllegalStateException otherwise.
			if (value == -1) {
				if (guard >= -1181135488) {
					throw new IllegalStateException();
				} else {
					return 12345678;
				}
			} else {
				// scale the low 7 bits, clamp to 2..126 and keep the upper bits
				scale = (value & 127) * scale / 128;
				// The same guard test applies only when clamping happens; for example, value 10
				// with scale 10 gives 10*10/128 = 0, which is raised to 2, so the result is 2.
				if (scale < 2) {
					if (guard >= -1181135488) {
						throw new IllegalStateException();
					}

					scale = 2;
				} else if (scale > 126) {
					if (guard >= -1181135488) {
						throw new IllegalStateException();
					}

					scale = 126;
				}

				// Example: value 448 with scale 100 gives low bits 64, then 64*100/128 = 50, plus
				// upper bits 384, for a result of 434.
				return (value & 65408) + scale;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ab.am(" + ')');
		}
	}

	// Dispatches a script opcode to the handler responsible for its range.
	static int createByRange(int opcode, ScriptContext context, boolean flag, int guard) {
		// Ranges are tested in ascending order, so each branch takes opcodes from the previous
		// bound up to, but not including, its own bound. For example, 1150 fails the 1000 and 1100
		// tests and goes to SceneLocation.executeScriptOp, and negative opcodes fall into the
		// first branch. Each hundred-block from 1000 to 1499 shares its handler with the block one
		// thousand higher, and 1900 and 2900 share one as well.
		try {
			if (opcode < 1000) {
				// A guard of -147592457 throws IllegalStateException in most branches; the 1100,
				// 1400, 2200, 2400, 2500, 3000 to 3199 and 7500 blocks and the fallback skip this
				// test.
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return InputQueue.runScriptOp(opcode, context, flag, (byte) 36);
				}
			} else if (opcode < 1100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return StateEnum.executeClientScript(opcode, context, flag, 1942157821);
				}
			} else if (opcode < 1200) {
				return SceneLocation.executeScriptOp(opcode, context, flag, -1244805083);
			} else if (opcode < 1300) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ClientHolder.runScriptOp(opcode, context, flag, (byte) 15);
				}
			} else if (opcode < 1400) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ClientScriptOps.executeScriptOp(opcode, context, flag, (byte) 1);
				}
			} else if (opcode < 1500) {
				return LayoutManager.runScriptOp(opcode, context, flag, 567178265);
			} else if (opcode < 1600) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return UrlAction.pushWidgetStat(opcode, context, flag, 1815025797);
				}
			} else if (opcode < 1700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ConfigDefinition.runScriptOp(opcode, context, flag, (byte) -30);
				}
			} else if (opcode < 1800) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return FrameModeTable.runScriptOp(opcode, context, flag, -611768600);
				}
			} else if (opcode < 1900) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return HttpMethod.executeUrlOp(opcode, context, flag, -1822218626);
				}
			} else if (opcode < 2000) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ConfigTypes.runScriptOp(opcode, context, flag, (byte) 23);
				}
			} else if (opcode < 2100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return StateEnum.executeClientScript(opcode, context, flag, 1757629037);
				}
			} else if (opcode < 2200) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return SceneLocation.executeScriptOp(opcode, context, flag, -1244805083);
				}
			} else if (opcode < 2300) {
				return ClientHolder.runScriptOp(opcode, context, flag, (byte) 6);
			} else if (opcode < 2400) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ClientScriptOps.executeScriptOp(opcode, context, flag, (byte) 1);
				}
			} else if (opcode < 2500) {
				return LayoutManager.runScriptOp(opcode, context, flag, -795935576);
			} else if (opcode < 2600) {
				return SceneOccluder.runEntityOp(opcode, context, flag, 1558434695);
			} else if (opcode < 2700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOpHandler.executeIntOp(opcode, context, flag, (byte) 0);
				}
			} else if (opcode < 2800) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOps.runScriptOp(opcode, context, flag, -133285941);
				}
			} else if (opcode < 2900) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return HttpMethod.executeNetOp(opcode, context, flag, -259088192);
				}
			} else if (opcode < 3000) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ConfigTypes.runScriptOp(opcode, context, flag, (byte) 69);
				}
			} else if (opcode < 3200) {
				return ArchiveLoader.runClientScript(opcode, context, flag, (byte) 3);
			} else if (opcode < 3300) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return FloorUnderlay.runCommand(opcode, context, flag, (byte) 16);
				}
			} else if (opcode < 3400) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOps.runStateOp(opcode, context, flag, -1936855348);
				}
			} else if (opcode < 3500) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ColorUtil.executeScriptOp(opcode, context, flag, 61129757);
				}
			} else if (opcode < 3600) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ClientRenderer.runIntOpcode(opcode, context, flag, 1754226121);
				}
			} else if (opcode < 3700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes2.executeOpcode(opcode, context, flag, (byte) 33);
				}
			} else if (opcode < 3800) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return CollisionMap.runLegacyOpcode(opcode, context, flag, (byte) -110);
				}
			} else if (opcode < 3900) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes3.runScriptOp(opcode, context, flag, 519993372);
				}
			} else if (opcode < 4000) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return RestCallTask.executeClientOp(opcode, context, flag, (byte) 94);
				}
			} else if (opcode < 4100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return TileGrid.executeScriptOp(opcode, context, flag, 1553568189);
				}
			} else if (opcode < 4200) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return StateUpdate.runScriptOp(opcode, context, flag, (byte) 85);
				}
			} else if (opcode < 4300) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ActionBase.executeOp(opcode, context, flag, (byte) 84);
				}
			} else if (opcode < 5100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return OpcodeExecutor.runScriptOp(opcode, context, flag, (byte) 47);
				}
			} else if (opcode < 5400) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return TextureProvider.handleClientScript(opcode, context, flag, -1434044569);
				}
			} else if (opcode < 5600) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ObjectKind.runCameraScript(opcode, context, flag, 1635168506);
				}
			} else if (opcode < 5700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return OpcodeDispatcher.runScriptOp(opcode, context, flag, (byte) -76);
				}
			} else if (opcode < 6300) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return GameStage.executeClientScript(opcode, context, flag, -884462320);
				}
			} else if (opcode < 6600) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOpcodes.executeOpcode(opcode, context, flag, -21352582);
				}
			} else if (opcode < 6700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return WorldMapData.executeScriptCommand(opcode, context, flag, (byte) 0);
				}
			} else if (opcode < 6800) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return OpcodeProcessor.runScriptOp(opcode, context, flag, -771978879);
				}
			} else if (opcode < 6900) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return BoundingBox.handleStringOp(opcode, context, flag, -1387447217);
				}
			} else if (opcode < 7000) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return BuddyRankComparator.getDefaultValue(opcode, context, flag, 1302234549);
				}
			} else if (opcode < 7100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return WorldMapId.executeCommand(opcode, context, flag, 1075667756);
				}
			} else if (opcode < 7200) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ByteCodeDispatcher.runStep(opcode, context, flag, 2032896608);
				}
			} else if (opcode < 7300) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return FloorOverlayDefinition.defaultValue(opcode, context, flag, (byte) 3);
				}
			} else if (opcode < 7500) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return ScriptOps.runSecondaryScriptOp(opcode, context, flag, -2113853015);
				}
			} else if (opcode < 7600) {
				return PcmPlayer.executeScript(opcode, context, flag, -1753341754);
			} else if (opcode < 7700) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return client.runScriptOp(opcode, context, flag, 1761793571);
				}
			} else if (opcode < 8100) {
				if (guard == -147592457) {
					throw new IllegalStateException();
				} else {
					return CollisionMap.runStackOpcode(opcode, context, flag, -1752894688);
				}
			} else {
				// Opcodes of 8100 and above reach no handler and return 2.
				return 2;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from a handler is rethrown wrapped with this method's tag.
			throw WrappedRuntimeException.wrap(e, "ab.ai(" + ')');
		}
	}

	/**
	 * Changes the shared MessageCache.messageCounter in place by a constant step and returns the
	 * new value times another constant, minus 1; the counter change persists between calls, and
	 * guard is unused.
	 */
	static int nextId(byte guard) {
		try {
			return -1247673627 * (MessageCache.messageCounter -= 586749203) - 1;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "ab.aq(" + ')');
		}
	}

	public final void updateBuffered(Graphics graphics) {
		this.wrapped.update(graphics);
	}

	/**
	 * After the removal, the flag records whether the canvas lacked focus at that moment; it stays
	 * unchanged until the next removal.
	 */
	@Override
	public void removeFocusListener(FocusListener listener) {
		super.removeFocusListener(listener);
		shouldNotHaveFocus = !this.hasFocus();
	}

	@Override
	public void requestFocus() {
		// Skips the request entirely while shouldNotHaveFocus is set; otherwise it uses
		// requestFocusInWindow, which does not ask for the window to be activated.
		if (!shouldNotHaveFocus) {
			requestFocusInWindow();
		}
	}

	@Override
	public void setSize(int width, int height) {
		// In stretched mode the requested width and height are ignored and the client's stretched
		// dimensions are applied instead.
		if (((RSClient) ClientHolder.instance).isStretchedEnabled()) {
			super.setSize(((RSClient) ClientHolder.instance).getStretchedDimensions().width,
					((RSClient) ClientHolder.instance).getStretchedDimensions().height);
		} else {
			super.setSize(width, height);
		}
	}

	@Override
	public void setLocation(int x, int y) {
		if (((RSClient) ClientHolder.instance).isStretchedEnabled()) {
			// In stretched mode the canvas is centred horizontally in its parent at y 0, ignoring
			// x and y. For a parent 1000 wide and a stretched width of 800, the left edge is 100.
			// A stretched width above the parent's gives a negative x, and a missing parent throws
			// NullPointerException.
			super.setLocation((getParent().getWidth() - ((RSClient) ClientHolder.instance).getStretchedDimensions().width) / 2,
					0);
		} else {
			super.setLocation(x, y);
		}
	}
}
