/*
 * A record holding an optional timestamp and a text string, together with static helpers for
 * preferences and widget layout. Each of its five read overrides uses the same format: a marker
 * byte decides whether a long timestamp follows, and a string is always read after it. The write
 * overrides pass the timestamp and text to writeEntry. loadArchive builds ClientPreferences from a
 * file and falls back to defaults on any failure. applyWidgetLayout lays out a component's
 * children using its effective size.
 */
package unnamed;

import java.io.IOException;

public class SettingRecord
	extends BaseRecord
{

	long timestamp;

	static final int STATE_ON = 1;

	final EffectGroup effectGroup;

	public static final int DEFAULT_SIZE = 48;

	static final int PADDING = 17;

	/**
	 * Read by PlayerListPanel.drawChatPanel as the chat panel's height, through a multiplier.
	 */
	static int panelHeight;

	String text;

	@Override
	void readHeader(Buffer3 buffer) {
		// A marker of 255 means no timestamp is present, so the field keeps its current value. Any
		// other value moves the position back before the long is read. The text string is read in
		// both cases.
		int marker = buffer.readUnsignedByte(1354193057);
		if(marker != 255) {
			buffer.position -= -1723242523;
			this.timestamp = buffer.readLong(427982316) * 7007324864279609815L;
		}

		this.text = buffer.readString((byte)-25);
	}

	@Override
	void readRecord(Buffer3 buffer, int salt) {
		try {
			int marker = buffer.readUnsignedByte(1617850622);
			if(marker != 255) {
				buffer.position -= -1723242523;
				this.timestamp = buffer.readLong(803400556) * 7007324864279609815L;
			}
			this.text = buffer.readString((byte)-100);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "go.aq(" + ')');
		}
	}

	@Override
	void readTrailer(Buffer3 buffer) {
		int marker = buffer.readUnsignedByte(1235233836);
		if(marker != 255) {
			buffer.position -= -1723242523;
			this.timestamp = buffer.readLong(866703043) * 7007324864279609815L;
		}

		this.text = buffer.readString((byte)7);
	}

	@Override
	void readFrom(Buffer3 buffer) {
		int marker = buffer.readUnsignedByte(-269290933);
		if(marker != 255) {
			buffer.position -= -1723242523;
			this.timestamp = buffer.readLong(-1726086132) * 7007324864279609815L;
		}

		this.text = buffer.readString((byte)-64);
	}

	@Override
	void readBody(Buffer3 buffer) {
		int marker = buffer.readUnsignedByte(786363929);
		if(marker != 255) {
			buffer.position -= -1723242523;
			this.timestamp = buffer.readLong(-409892255) * 7007324864279609815L;
		}

		this.text = buffer.readString((byte)36);
	}

	@Override
	void writeWithIndex(ScriptWriter context, int salt) {
		try {
			// Sends the timestamp and text in the same order the read methods consume them.
			context.writeEntry(this.timestamp * -3903049656232214041L, this.text, -968127802);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "go.aw(" + ')');
		}
	}

	/**
	 * Reads the whole preferences file into an array the size of the file and parses it. For
	 * example, a 40-byte file read as 32 bytes and then 8 fills the array in two passes. If the
	 * file is missing, a read returns -1 or parsing fails, the exception is caught and a default
	 * ClientPreferences is returned.
	 */
	static ClientPreferences loadArchive(short salt) {
		try {
			CacheFile file = null;
			ClientPreferences prefs = new ClientPreferences();
			// read the whole file; on any failure the defaults are kept
			try {
				file = VarcInt.openPreferencesFile("", ClientStateHelper.gameEnvironment.name, false, 1260468308);
				byte[] data = new byte[(int)file.lengthChecked((byte)-126)];

				for(int offset = 0; offset < data.length;) {
					if(salt == 150) {
						throw new IllegalStateException();
					}

					int read = file.readChecked(data, offset, data.length - offset, -1131861192);
					if(-1 == read) {
						if(salt == 150) {
							throw new IllegalStateException();
						}

						throw new IOException();
					}

					offset += read;
				}

				Buffer2 buffer = new Buffer2(data);
				prefs = new ClientPreferences(buffer);
			} catch (Exception e) {
				;
			}

			// The file is closed whenever it was opened, even after a failed read, and any error
			// while closing is ignored.
			try {
				if(null != file) {
					if(salt == 150) {
						throw new IllegalStateException();
					}

					file.closeQuietly(-1527977402);
				}
			} catch (Exception e) {
				;
			}

			return prefs;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "go.al(" + ')');
		}
	}

	@Override
	void writeHeader(ScriptWriter context) {
		context.writeEntry(this.timestamp * -3903049656232214041L, this.text, -968127802);
	}

	@Override
	void writeOut(ScriptWriter context) {
		context.writeEntry(this.timestamp * -3903049656232214041L, this.text, -968127802);
	}

	/**
	 * Text starts as null, and the timestamp starts at a value that keeps a stored 255-marker
	 * record from changing it.
	 */
	SettingRecord(EffectGroup group) {
		this.timestamp = -7007324864279609815L;
		this.text = null;
		this.effectGroup = group;
	}

	/**
	 * The layout width is scrollWidth when that is nonzero and the plain width otherwise, and the
	 * height is chosen the same way. The given children are laid out first, then the component's
	 * own children if it has any, both under the component's id. Last, any interface registered
	 * under that id in client.interfaceParents has its layout refreshed to the same size.
	 */
	static void applyWidgetLayout(Actor3[] children, Actor3 component, boolean flag, short salt) {
		try {
			int resolvedWidth;
			if(component.scrollWidth * 633921523 != 0) {
				if(salt >= 2610) {
					throw new IllegalStateException();
				}

				resolvedWidth = 633921523 * component.scrollWidth;
			} else {
				resolvedWidth = 671919047 * component.width;
			}

			int width = resolvedWidth;
			int resolvedHeight;
			if(0 != 2008959905 * component.scrollHeight) {
				if(salt >= 2610) {
					throw new IllegalStateException();
				}

				resolvedHeight = component.scrollHeight * 2008959905;
			} else {
				resolvedHeight = component.height * -119051865;
			}

			int height = resolvedHeight;
			ColorUtil2.processWidgetLayout(children, component.id * -917460645, width, height, flag, (short)1909);
			if(null != component.children) {
				ColorUtil2.processWidgetLayout(component.children, -917460645 * component.id, width, height, flag, (short)21283);
			}

			InterfaceNode node = (InterfaceNode)client.interfaceParents.get(-917460645 * component.id);
			if(node != null) {
				if(salt >= 2610) {
					throw new IllegalStateException();
				}

				Client2.refreshLayout(-1605215703 * node.interfaceId, width, height, flag, (byte)123);
			}

			if(679311073 * component.contentType == 1337 && salt >= 2610) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "go.ld(" + ')');
		}
	}

	@Override
	void writeBody(ScriptWriter context) {
		context.writeEntry(this.timestamp * -3903049656232214041L, this.text, -968127802);
	}

	/**
	 * Keeps the low bits selected by the PackedIds mask and subtracts 1. A masked value of 1 gives
	 * 0, and a masked value of 0 gives -1.
	 */
	public static int maskIndex(int value, int salt) {
		try {
			return (value & PackedIds.MASK_LOW * 808481977) - 1;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "go.al(" + ')');
		}
	}
}
