/*
 * Carries the inputs of one script run: arguments, source and drag-target widgets, mouse position,
 * op, typed key code and character, opbase and a counter. run() passes the event to the client's
 * runScriptEvent. Integer fields are stored multiplied by one constant and read back through a
 * different one, so a raw assignment would read back differently from a value set through a
 * setter. The class also holds static helpers for camera easing, screen mode and sound-source
 * tracking that use client and other static state rather than event fields.
 */
package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSScriptEvent;

public class ScriptEvent extends LinkedNode implements RSScriptEvent {

	public static final int MAX_PRIORITY = 99;

	static final byte MAX_BYTE_FLAG = 126;

	static final String GAME_MODE = "oldschool";

	/**
	 * Argument list for the script; every setter stores the array as given.
	 */
	Object[] arguments;

	/**
	 * setSource casts any Widget to Actor3, so another Widget implementation throws
	 * ClassCastException.
	 */
	Actor3 source;

	boolean flagged;

	int mouseY;

	int op;

	int typedKeyChar;

	int typedKeyCode;

	int mouseX;

	String opbase;

	int keyState;

	/**
	 * Starts at a fixed stored-form value; both counter setters store value * -1881642165.
	 */
	int counter = -1270883772;

	Actor3 dragTarget;

	public void assignSource(Actor3 source) {
		this.source = source;
	}

	public void assignSourceAlt(Actor3 source) {
		this.source = source;
	}

	/**
	 * Plain assignment that ignores the flag. A RuntimeException is rethrown, wrapped by
	 * WrappedRuntimeException with a location tag.
	 */
	public void setArgumentsChecked(Object[] arguments, byte flag) {
		try {
			this.arguments = arguments;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("da.aq(").append(')').toString());
		}
	}

	public void setSourceChecked(Actor3 source, int flag) {
		try {
			this.source = source;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("da.al(").append(')').toString());
		}
	}

	public void setArgumentsQuiet(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setArgumentsQuiet2(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setArgumentsQuiet3(Object[] arguments) {
		this.arguments = arguments;
	}

	public void setCounterScaled(int value) {
		counter = value * -1881642165;
	}

	// Eases the camera pitch and yaw towards the given targets; the stored values carry obfuscation multipliers
	static final void adjustCamera(int pitch, int yaw, int guard) {
		try {
			// The target pitch is clamped into 128..383 first, so 400 becomes 383.
			if (pitch < 128) {
				// When guard equals 118046071, the method throws or returns early at several
				// points instead of moving the camera.
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				pitch = 128;
			} else if (pitch > 383) {
				pitch = 383;
			}

			// Multiplying the stored pitch by 1321952883 gives the value compared against the
			// clamped target.
			if (1321952883 * CameraOffsetZ.cameraPitch < pitch) {
				// The step is distance · speed factor / 1000 plus a base step, so far targets move
				// faster. The step is converted back to stored form before adding, and every pitch
				// write is followed by onCameraPitchChanged(-1).
				CameraOffsetZ.cameraPitch += ((pitch - 1321952883 * CameraOffsetZ.cameraPitch) * (CameraOffset.cameraSpeedFactor * -1584333625) / 1000 + 87944983 * CameraConstants.cameraSpeedBase) * -1433489733;
				client.onCameraPitchChanged(-1);
				// An overshoot past the target snaps pitch exactly onto it.
				if (CameraOffsetZ.cameraPitch * 1321952883 > pitch) {
					if (guard == 118046071) {
						throw new IllegalStateException();
					}

					CameraOffsetZ.cameraPitch = pitch * -1433489733;
					client.onCameraPitchChanged(-1);
				}
			} else if (CameraOffsetZ.cameraPitch * 1321952883 > pitch) {
				if (guard == 118046071) {
					return;
				}

				CameraOffsetZ.cameraPitch -= ((CameraOffsetZ.cameraPitch * 1321952883 - pitch) * (-1584333625 * CameraOffset.cameraSpeedFactor) / 1000 + CameraConstants.cameraSpeedBase * 87944983) * -1433489733;
				client.onCameraPitchChanged(-1);
				if (CameraOffsetZ.cameraPitch * 1321952883 < pitch) {
					if (guard == 118046071) {
						throw new IllegalStateException();
					}

					CameraOffsetZ.cameraPitch = pitch * -1433489733;
					client.onCameraPitchChanged(-1);
				}
			}

			// Yaw wraps at 2048 units, and the difference is folded into -1024..1024 to turn the
			// short way. For example, target 100 from current 2000 gives -1900, which folds to
			// 148, so yaw increases through 0.
			yaw &= 2047;
			int yawDelta = yaw - ScriptContext.cameraYaw * -60125901;
			if (yawDelta > 1024) {
				yawDelta -= 2048;
			} else if (yawDelta < -1024) {
				yawDelta += 2048;
			}

			if (yawDelta > 0) {
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				ScriptContext.cameraYaw += -1031522821 * (yawDelta * (-1584333625 * CameraOffset.cameraSpeedFactor) / 1000 + 87944983 * CameraConstants.cameraSpeedBase);
				// Masks the advanced yaw back into 0..2047 before storing it again.
				ScriptContext.cameraYaw = (-60125901 * ScriptContext.cameraYaw & 2047) * -1031522821;
			} else if (yawDelta < 0) {
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				ScriptContext.cameraYaw -= (CameraOffset.cameraSpeedFactor * -1584333625 * -yawDelta / 1000 + 87944983 * CameraConstants.cameraSpeedBase) * -1031522821;
				ScriptContext.cameraYaw = -1031522821 * (ScriptContext.cameraYaw * -60125901 & 2047);
			}

			// A sign opposite to yawDelta after the step means the target was passed, and yaw is
			// then set exactly to it, both when turning up and when turning down.
			int remainingDelta = yaw - ScriptContext.cameraYaw * -60125901;
			if (remainingDelta > 1024) {
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				remainingDelta -= 2048;
			} else if (remainingDelta < -1024) {
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				remainingDelta += 2048;
			}

			if (remainingDelta < 0) {
				if (guard == 118046071) {
					throw new IllegalStateException();
				}

				if (yawDelta > 0) {
					ScriptContext.cameraYaw = -1031522821 * yaw;
					return;
				}

				if (guard == 118046071) {
					throw new IllegalStateException();
				}
			}

			if (remainingDelta <= 0) {
				return;
			}

			if (guard == 118046071) {
				return;
			}

			if (yawDelta >= 0) {
				return;
			}

			if (guard == 118046071) {
				return;
			}

			ScriptContext.cameraYaw = -1031522821 * yaw;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("da.ib(").append(')').toString());
		}
	}

	/**
	 * Fullscreen picks the alternate mode when NameLists.alternateFullscreen is set. Windowed
	 * picks the alternate mode when the preferences hold a key for NameLists.username. A flag of 4
	 * throws or returns without setting a mode.
	 */
	static final void setFullscreenState(boolean fullscreen, byte flag) {
		try {
			if (fullscreen) {
				if (flag == 4) {
					throw new IllegalStateException();
				}

				ScreenMode mode;
				if (NameLists.alternateFullscreen) {
					if (flag == 4) {
						return;
					}

					mode = ScreenMode.FULLSCREEN_ALTERNATE;
				} else {
					mode = ScreenMode.FULLSCREEN;
				}

				client.screenMode = mode;
			} else {
				ScreenMode mode;
				if (Client.preferences.hasPreferenceKey(NameLists.username, -1007980205)) {
					if (flag == 4) {
						throw new IllegalStateException();
					}

					mode = ScreenMode.WINDOWED_ALTERNATE;
				} else {
					mode = ScreenMode.WINDOWED;
				}

				client.screenMode = mode;
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("da.hc(").append(')').toString());
		}
	}

	public void setCounterTimed(int value, int flag) {
		try {
			counter = value * -1881642165;
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, new StringBuilder().append("da.aw(").append(')').toString());
		}
	}

	/**
	 * The actor is set on client only while the sequence update runs and is cleared afterwards.
	 * The flag argument is unused, and a fixed value is passed on instead.
	 */
	static final void updateSoundActor(ActorBase lastSoundEffectSourceActor, int sequenceId, short flag) {
		client.lastSoundEffectSourceActor = lastSoundEffectSourceActor;
		client.copy$updateActorSequence(lastSoundEffectSourceActor, sequenceId, (short) -7046);
		client.lastSoundEffectSourceActor = null;
	}

	/**
	 * The cast fails if the instance held by ClientHolder is not an RSClient.
	 */
	public void run() {
		((RSClient) ClientHolder.clientInstance).runScriptEvent(this);
	}

	@Override
	public Object[] getArguments() {
		return arguments;
	}

	@Override
	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public Widget getSource() {
		return source;
	}

	public RSScriptEvent setSource(Widget widget) {
		source = (Actor3) widget;
		return this;
	}

	/**
	 * Each getter returns the stored field times one constant, and each setter stores the value
	 * times another.
	 */
	public int getMouseX() {
		return mouseX * 419142951;
	}

	public void setMouseX(int value) {
		mouseX = value * -1035730281;
	}

	public int getMouseY() {
		return mouseY * 1947092785;
	}

	public void setMouseY(int value) {
		mouseY = value * -1185959471;
	}

	public int getOp() {
		return op * -1652910979;
	}

	public RSScriptEvent setDragTarget(Widget widget) {
		dragTarget = (Actor3) widget;
		return this;
	}

	public int getTypedKeyCode() {
		return typedKeyCode * 407049349;
	}

	public int getTypedKeyChar() {
		return typedKeyChar * -1688799383;
	}

	public String getOpbase() {
		return opbase;
	}
}
