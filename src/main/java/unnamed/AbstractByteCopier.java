/*
 * Turns a byte source into a byte array through four identical static helpers. It also holds two
 * static routines that act on shared client state. Each helper returns null for null and gives
 * back a plain byte[] either as is or as a fresh copy, depending on the copy flag. For a subclass
 * instance it asks readBytes for the bytes, and it rejects every other type with
 * IllegalArgumentException. Subclasses supply the abstract read and write methods.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.rs.api.RSAbstractByteArrayCopier;
import net.runelite.rs.api.RSNetFileRequest;

public abstract class AbstractByteCopier implements RSAbstractByteArrayCopier, RSNetFileRequest {

	public static final int PROTOCOL_VERSION = 14;

	static final int MAX_RETRIES = 50;
	/**
	 * The copy flag only matters for plain arrays. For a subclass instance the result is whatever
	 * readBytes returns. For example, a 3-byte array with copy true yields a new 3-byte array with
	 * the same contents, so later writes to the result leave the source untouched.
	 */
	public static byte[] getBytes(Object source, boolean copy) {
		if(source == null) {
			return null;
		} else if(source instanceof byte[]) {
			byte[] bytes = (byte[])((byte[])source);
			if(copy) {
				int length = bytes.length;
				byte[] result = new byte[length];
				System.arraycopy(bytes, 0, result, 0, length);
				return result;
			} else {
				return bytes;
			}
		} else if(source instanceof AbstractByteCopier) {
			return ((AbstractByteCopier)source).readBytes(1699891449);
		} else {
			throw new IllegalArgumentException();
		}
	}

	abstract byte[] readBytes(int token);

	public abstract void fillBytes(byte[] bytes, int token);

	AbstractByteCopier() {
	}

	/**
	 * Takes the same branches as getBytes and differs only in the argument passed to readBytes;
	 * getBytesView and getBytesDirect follow the same pattern.
	 */
	public static byte[] getBytesCopy(Object source, boolean copy) {
		if(source == null) {
			return null;
		} else if(source instanceof byte[]) {
			byte[] bytes = (byte[])((byte[])source);
			if(copy) {
				int length = bytes.length;
				byte[] result = new byte[length];
				System.arraycopy(bytes, 0, result, 0, length);
				return result;
			} else {
				return bytes;
			}
		} else if(source instanceof AbstractByteCopier) {
			return ((AbstractByteCopier)source).readBytes(-1094252862);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public abstract void setBytes(byte[] bytes);

	public static byte[] getBytesView(Object source, boolean copy) {
		if(source == null) {
			return null;
		} else if(source instanceof byte[]) {
			byte[] bytes = (byte[])((byte[])source);
			if(copy) {
				int length = bytes.length;
				byte[] result = new byte[length];
				System.arraycopy(bytes, 0, result, 0, length);
				return result;
			} else {
				return bytes;
			}
		} else if(source instanceof AbstractByteCopier) {
			return ((AbstractByteCopier)source).readBytes(-1339444716);
		} else {
			throw new IllegalArgumentException();
		}
	}

	public abstract void writeBytes(byte[] bytes);

	abstract byte[] getBytesRaw();

	abstract byte[] getBytesCached();

	public static byte[] getBytesDirect(Object source, boolean copy) {
		if(source == null) {
			return null;
		} else if(source instanceof byte[]) {
			byte[] bytes = (byte[])((byte[])source);
			if(copy) {
				int length = bytes.length;
				byte[] result = new byte[length];
				System.arraycopy(bytes, 0, result, 0, length);
				return result;
			} else {
				return bytes;
			}
		} else if(source instanceof AbstractByteCopier) {
			return ((AbstractByteCopier)source).readBytes(44662369);
		} else {
			throw new IllegalArgumentException();
		}
	}

	abstract byte[] getBytesInternal();
    /**
     * Either clears through PlayerListPanel or queues a TrackLoader for the given id. An id of -1
     * clears only when client.replaceMode is off. Any other id is queued only when it is not the
     * current map id and getMusicVolumeRaw is nonzero, and replaceMode then picks setSelection
     * over buildLayout. The token must be below -193173468, or the first guarded branch reached
     * throws IllegalStateException.
     */
    static void showHoverMenu(int id, int token) {
		try {
			if(id == -1 && !client.replaceMode) {
				if(token >= -193173468) {
					throw new IllegalStateException();
				}

				PlayerListPanel.clearMenuState(0, 0, -1660258102);
			} else if(id != -1) {
				if(token >= -193173468) {
					throw new IllegalStateException();
				}

				if(!WorldMapRenderer.isCurrentMapId(id, -420398264)) {
					if(token >= -193173468) {
						throw new IllegalStateException();
					}

					if(Client.preferences.getMusicVolumeRaw(1788301927) != 0) {
						if(token >= -193173468) {
							throw new IllegalStateException();
						}

						// The list holds a single loader, built from the id and the current raw
						// value of getMusicVolumeRaw.
						ArrayList<TrackLoader> list = new ArrayList();
						list.add(new TrackLoader(RenderableEntity.modelCache, id, 0, Client.preferences.getMusicVolumeRaw(-1757697665), false));
						if(client.replaceMode) {
							if(token >= -193173468) {
								throw new IllegalStateException();
							}

							SkillCategory.setSelection(list, 0, 100, 100, 0, (byte)-31);
						} else {
							SelectionManager.buildLayout(list, 0, 100, 100, 0, false);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a fixed tag for this method.
			throw WrappedRuntimeException.wrap(e, "no.hb(" + ')');
		}
	}

	/**
	 * Walks the first count entries of PlayerSync.localPlayerIndices and looks each one up in
	 * client.players. Every non-null player is passed to ScriptEvent.updateSoundActor, and empty
	 * slots are skipped. The count is the stored localPlayerCount multiplied by -880622585, so a
	 * count of zero runs no iterations.
	 */
	static final void updateIdlePlayers(int token) {
		try {
			int count = PlayerSync.localPlayerCount * -880622585;
			int[] indices = PlayerSync.localPlayerIndices;

			for(int i = 0; i < count; ++i) {
				// With any token other than -1743387110, the method returns before handling the
				// first player.
				if(token != -1743387110) {
					return;
				}

				PlayerEntity player = client.players[indices[i]];
				if(player != null) {
					if(token != -1743387110) {
						throw new IllegalStateException();
					}

					ScriptEvent.updateSoundActor(player, 1, (short)-7046);
				}
			}
		} catch (RuntimeException e) {
			throw WrappedRuntimeException.wrap(e, "no.iv(" + ')');
		}
	}
}
