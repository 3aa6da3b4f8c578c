/*
 * A record holding a cell index and a row id, together with two static screen routines. Each of
 * its read overrides reads an int and then a long into cellIndex and rowId, and each write
 * override passes the same two fields to writeCounters, so any reader matches any writer.
 * drawChatPanel paints a bordered panel listing client.messageSenders and client.messageTexts.
 * clearMenuState resets SelectionManager. It either queues a fade-out for the active entries or
 * stops them at once and notifies the listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerListPanel
	extends BaseRecord
{

	final EffectGroup effectGroup;

	long rowId;

	static Cache[] spriteCache;

	int cellIndex;

	static final int CELL_LIMIT = 127;

	public static final int LINE_COUNT = 3;

	@Override
	void writeOut(ScriptWriter context) {
		// Passes cellIndex first and rowId second, the same order the read methods expect.
		context.writeCounters(1880688967 * this.cellIndex, this.rowId * 5589666788794460147L);
	}

	@Override
	void readRecord(Buffer3 buffer, int salt) {
		try {
			// Both fields are kept multiplied by a constant, and the matching write methods apply
			// another constant before writing.
			this.cellIndex = buffer.readInt(-412634213) * -434777993;
			this.rowId = 2489713527600286011L * buffer.readLong(-1141198436);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gr.aq(" + ')');
		}
	}

	@Override
	void writeWithIndex(ScriptWriter context, int salt) {
		try {
			context.writeCounters(1880688967 * this.cellIndex, this.rowId * 5589666788794460147L);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gr.aw(" + ')');
		}
	}

	@Override
	void readFrom(Buffer3 buffer) {
		this.cellIndex = buffer.readInt(-1385756358) * -434777993;
		this.rowId = 2489713527600286011L * buffer.readLong(-956639035);
	}

	@Override
	void writeHeader(ScriptWriter context) {
		context.writeCounters(1880688967 * this.cellIndex, this.rowId * 5589666788794460147L);
	}

	@Override
	void readHeader(Buffer3 buffer) {
		this.cellIndex = buffer.readInt(1712673321) * -434777993;
		this.rowId = 2489713527600286011L * buffer.readLong(-468406635);
	}

	@Override
	void readTrailer(Buffer3 buffer) {
		this.cellIndex = buffer.readInt(-1257279221) * -434777993;
		this.rowId = 2489713527600286011L * buffer.readLong(8146818);
	}

	/**
	 * Panel position and size come from four shared static fields. The panel is filled with the
	 * border color, a 16-pixel title bar is blacked out, and a black outline is drawn around the
	 * body. The title and message lines follow, and the same area is then marked for repaint. A
	 * salt of 3 or less returns before any line is drawn.
	 */
	static final void drawChatPanel(byte salt) {
		try {
			int x = 1542107475 * LocalRegion.instanceCount;
			int y = 1949191081 * Buffer.panelY;
			int width = BitBuffer.sharedCount * -1977376505;
			int height = SettingRecord.panelHeight * -575111985;
			int borderColor = 6116423;
			Rasterizer2.fillRectangle(x, y, width, height, borderColor);
			Rasterizer2.fillRectangle(x + 1, y + 1, width - 2, 16, 0);
			Rasterizer2.drawRectangle(x + 1, y + 18, width - 2, height - 19, 0);
			BufferFactory.bufferCache.drawText(Strings.chatTitle, x + 3, y + 14, borderColor, -1);
			int mouseX = InputState.mouseX * 1745816793;
			int mouseY = InputState.mouseY * -1780921337;

			for(int line = 0; line < client.chatCount * 554102269; ++line) {
				if(salt <= 3) {
					return;
				}

				int lineY = y + 31 + 15 * (client.chatCount * 554102269 - 1 - line);
				int color = 16777215;
				// highlight the line under the mouse
				if(mouseX > x && mouseX < x + width && (salt > 3 && mouseY > lineY - 13 && (salt > 3 && mouseY < lineY + 3))) {
					color = 16776960;
				}

				BitmapFont font = BufferFactory.bufferCache;
				String text;
				if(line < 0) {
					if(salt <= 3) {
						throw new IllegalStateException();
					}

					text = "";
				} else if(client.messageTexts[line].length() > 0) {
					text = client.messageSenders[line] + Strings.nameSeparator + client.messageTexts[line];
				} else {
					text = client.messageSenders[line];
				}

				font.drawText(text, x + 3, lineY, color, 0);
			}

			Overlay.repaintRegion(LocalRegion.instanceCount * 1542107475, Buffer.panelY * 1949191081, BitBuffer.sharedCount * -1977376505, -575111985 * SettingRecord.panelHeight, 1485975719);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gr.kt(" + ')');
		}
	}

	/**
	 * The effect group is fixed at construction. The two counters keep their default values until
	 * one of the read methods runs.
	 */
	PlayerListPanel(EffectGroup group) {
		this.effectGroup = group;
	}

	@Override
	void writeBody(ScriptWriter context) {
		context.writeCounters(1880688967 * this.cellIndex, this.rowId * 5589666788794460147L);
	}

	@Override
	void readBody(Buffer3 buffer) {
		this.cellIndex = buffer.readInt(-2747752) * -434777993;
		this.rowId = 2489713527600286011L * buffer.readLong(620635919);
	}

	/**
	 * Always sets the viewport and clears the selected-entry and command queues first. When active
	 * entries exist and x and y are not both 0, it queues a delay fade, a fade out and a list
	 * command holding a copy of the active entries, and leaves the active list intact for those
	 * commands. When the list is empty, or both x and y are 0, it stops the active entries
	 * immediately.
	 */
	public static void clearMenuState(int x, int y, int salt) {
		try {
			ScriptFrame.setViewport(x, y, 0, 0, 1994910292);
			SelectionManager.selectedEntries.clear();
			SelectionManager.commandQueue.clear();
			l1: {
				if(!SelectionManager.activeEntries.isEmpty()) {
					if(salt >= -1007295464) {
						return;
					}

					if(x == 0) {
						if(salt >= -1007295464) {
							throw new IllegalStateException();
						}

						if(y == 0) {
							break l1;
						}

						if(salt >= -1007295464) {
							throw new IllegalStateException();
						}
					}

					SelectionManager.commandQueue.add(new DelayFadeTask(null, SelectionManager.anchorX * 160371303));
					SelectionManager.commandQueue.add(new FadeOutTask(null, 0, false, SelectionManager.offsetY * -351242133));
					ArrayList entries = new ArrayList();
					Iterator iterator = SelectionManager.activeEntries.iterator();

					while(iterator.hasNext()) {
						if(salt >= -1007295464) {
							throw new IllegalStateException();
						}

						TrackLoader entry = (TrackLoader)iterator.next();
						entries.add(entry);
					}

					SelectionManager.commandQueue.add(new ListCommand(null, entries));
					return;
				}
			}

			// Each non-null loader's mixer is stopped, flushed, set to volume 0 and cleared of
			// flags. Every listener then receives that loader's two hashes. Null entries are
			// skipped.
			Iterator entryIterator = SelectionManager.activeEntries.iterator();

			while(entryIterator.hasNext()) {
				TrackLoader loader = (TrackLoader)entryIterator.next();
				if(null == loader) {
					if(salt >= -1007295464) {
						throw new IllegalStateException();
					}
				} else {
					loader.mixer.resetAndStop((byte)4);
					loader.mixer.flushPatches((byte)-6);
					loader.mixer.setVolumeSynced(0, -155798126);
					loader.mixer.flags = 0;
					int nameHash = loader.nameHash * 1197960543;
					int subHash = loader.subHash * -547529051;
					Iterator listenerIterator = SelectionManager.listeners.iterator();

					while(listenerIterator.hasNext()) {
						if(salt >= -1007295464) {
							return;
						}

						SelectionListener listener = (SelectionListener)listenerIterator.next();
						listener.onSelect(nameHash, subHash, (byte)4);
					}
				}
			}

			// Cleared only after every loader has been stopped and reported, so no entry remains
			// active afterwards.
			SelectionManager.activeEntries.clear();
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "gr.al(" + ')');
		}
	}
}
