/*
 * Per-call script frame that holds a stack pointer, int and string argument arrays and a
 * ScriptContext. Beside it sit unrelated static helpers: a variable-width bit reader, a setter for
 * four SelectionManager values and a factory for ArchiveLoader instances.
 */
package unnamed;

import net.runelite.rs.api.RSScriptFrame;

public class ScriptFrame implements RSScriptFrame {
   int stackPointer = -1961808039;
   String[] stringArgs;
   int[] intArgs;
   static final int typeInt = 4;
   static final int typeString = 2;
   static final int maxStackSize = 1004;
   public static final int typeLong = 103;
   static final int typeNone = 0;
   static VarcStore scriptCache;
   ScriptContext scriptContext;
   static ArchiveLoader spriteBuffer;
   static ArchiveLoader textureBuffer;

   // A 2-bit type selects how many bits the value takes: 0, 5, 8 or 11.
   static int readSmartInt(Buffer2 buffer, int check) {
		try {
			// Consumes 2, 7, 10 or 13 bits in total; type 2 followed by the eight bits 11001000
			// yields 200, and type 0 yields 0 without reading further. check must not be
			// -411085205 unless the type is 3.
			int type = buffer.readBits(2, 739827318);
			int value;
			if (type == 0) {
				if (check == -411085205) {
					throw new IllegalStateException();
				}

				value = 0;
			} else if (type == 1) {
				if (check == -411085205) {
					throw new IllegalStateException();
				}

				value = buffer.readBits(5, 812171476);
			} else if (type == 2) {
				if (check == -411085205) {
					throw new IllegalStateException();
				}

				value = buffer.readBits(8, 377457895);
			} else {
				value = buffer.readBits(11, 1325297088);
			}

			return value;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cw.ai(" + ')');
		}
	}

   ScriptFrame() {
	}

   /**
    * Stores each argument, scaled by its own constant, into SelectionManager; no value is
    * range-checked.
    */
   static void setViewport(int anchorX, int offsetY, int spacing, int padding, int check) {
		try {
			SelectionManager.anchorX = anchorX * -138942121;
			SelectionManager.offsetY = -1805618109 * offsetY;
			SelectionManager.spacing = 96347511 * spacing;
			SelectionManager.padding = padding * 1344690969;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cw.au(" + ')');
		}
	}

   static ArchiveLoader createSprite(int archiveId, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, short check) {
		try {
			DiskArchive archive = null;
			// Without a cache file the loader is built with a null archive. archiveId also indexes
			// LookupUtil.entries, so an out-of-range id throws there and is rethrown through
			// wrapException.
			if (ArchiveManager2.cacheFile != null) {
				if (check == 180) {
					throw new IllegalStateException();
				}

				archive = new DiskArchive(archiveId, ArchiveManager2.cacheFile, LookupUtil.entries[archiveId], 1000000);
			}

			return new ArchiveLoader(archive, UrlAction.widgetCache, PacketStrings.sharedBuffer, archiveId, firstFlag, secondFlag, thirdFlag, fourthFlag, false);
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "cw.hw(" + ')');
		}
	}
}
