/*
 * UrlAction is a BaseRecord holding an int slot and a string label. All five readers take them
 * from a Buffer3 as an int followed by a string, and all four writers pass them to
 * ScriptWriter.writeEntry with differing byte arguments. Two static helpers are also here.
 * pushWidgetStat pushes one property of a component onto ScriptStack.intStack for a script opcode.
 * openUrl opens a URL through java.awt.Desktop when allowed, and otherwise through
 * SocketStream.openUrl with a mode number.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class UrlAction extends BaseRecord {
   static final int TYPE_LINK = 2;
   String label;
   /**
    * Set once by the constructor; no method in this class reads it.
    */
   final EffectGroup group;
   static Cache gameState;
   static DiskArchive widgetCache;
   /**
    * Holds the read int times 339573871, not the int itself; writers multiply it by 1154179727
    * before passing it on.
    */
   int slot;
   static final float HALF_SCALE = 0.5F;

   @Override
   void writeHeader(ScriptWriter writer) {
      // All four writers pass the same slot and label; only the byte argument differs.
      writer.writeEntry(this.slot * 1154179727, this.label, (byte)100);
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         this.slot = buffer.readInt(-1077970806) * 339573871;
         this.label = buffer.readString(-588258780);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fl.aq(" + ')');
      }
   }

   // Pushes a component's geometry or state for opcodes 1500-1505; returns 2 for any other opcode.
   static int pushWidgetStat(int opcode, ScriptContext context, boolean active, int guard) {
      try {
         // If the chosen component is null, opcodes 1500-1505 throw NullPointerException, which is
         // rewrapped; any other opcode returns 2 without touching it.
         Actor3 component = active ? ScriptStack.activeComponent : ModeType.defaultComponent;
         if(opcode == 1500) {
            // Opcodes 1500-1503 and 1505 throw IllegalStateException when guard is 1667219636 or
            // less; opcode 1504 skips this check.
            if(guard <= 1667219636) {
               throw new IllegalStateException();
            } else {
               // The pointer is advanced before the store, and one is subtracted to address the
               // slot just taken, so a failed store still leaves the pointer moved.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.relativeX * 717289299;
               // 1 means this group handled the opcode.
               return 1;
            }
         } else if(opcode == 1501) {
            if(guard <= 1667219636) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.relativeY * 205750255;
               return 1;
            }
         } else if(opcode == 1502) {
            if(guard <= 1667219636) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.width * 671919047;
               return 1;
            }
         } else if(1503 == opcode) {
            if(guard <= 1667219636) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -119051865 * component.height;
               return 1;
            }
         } else if(opcode == 1504) {
            // The hidden flag is pushed as 1 or 0, because the stack holds only ints.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = component.hidden?1:0;
            return 1;
         } else if(1505 == opcode) {
            if(guard <= 1667219636) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = -573415813 * component.parentId;
               return 1;
            }
         } else {
            return 2;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fl.af(" + ')');
      }
   }

   @Override
   void readFrom(Buffer3 buffer) {
      this.slot = buffer.readInt(-1072731194) * 339573871;
      this.label = buffer.readString(-1965835430);
   }

   @Override
   void readBody(Buffer3 buffer) {
      this.slot = buffer.readInt(-1860455191) * 339573871;
      this.label = buffer.readString(-1574793388);
   }

   @Override
   void readHeader(Buffer3 buffer) {
      this.slot = buffer.readInt(-717420202) * 339573871;
      this.label = buffer.readString(-1137284802);
   }

   @Override
   void readTrailer(Buffer3 buffer) {
      this.slot = buffer.readInt(653675071) * 339573871;
      this.label = buffer.readString(-524945442);
   }

   @Override
   void writeOut(ScriptWriter writer) {
      writer.writeEntry(this.slot * 1154179727, this.label, (byte)113);
   }

   UrlAction(EffectGroup group) {
      this.group = group;
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writeEntry(this.slot * 1154179727, this.label, (byte)35);
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.writeEntry(this.slot * 1154179727, this.label, (byte)84);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fl.aw(" + ')');
      }
   }

   // Tries the desktop browser first, then falls back to the platform-specific opener.
   static void openUrl(String url, boolean openInBrowser, String macOption, boolean avoidDesktop, byte guard) {
      try {
         // When openInBrowser is false, both the Desktop attempt and the OS tests are skipped and
         // mode 3 is used directly.
         if(openInBrowser) {
            // avoidDesktop skips java.awt.Desktop and also rules out mode 0, so a Windows name
            // then reaches mode 2.
            if(!avoidDesktop) {
               // guard must be 1 on the Desktop, Windows and macOS paths; the mode 2 and mode 3
               // paths never check it.
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               if(Desktop.isDesktopSupported()) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }

                  if(Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                     if(guard != 1) {
                        throw new IllegalStateException();
                     }

                     try {
                        // A successful browse returns at once. Any exception, including
                        // URISyntaxException from new URI(url), is swallowed and control falls
                        // through to the OS-specific opener.
                        Desktop.getDesktop().browse(new URI(url));
                        return;
                     } catch (Exception ignored) {
                     }
                  }
               }
            }

            // startsWith is case-sensitive and compares against lower-case prefixes, so osName
            // must be lower case for these branches to match.
            if(BrowserUtils.osName.startsWith("win") && !avoidDesktop) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               SocketStream.openUrl(url, 0, "openjs", (byte)-126);
            } else if(BrowserUtils.osName.startsWith("mac")) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               // Only the macOS branch passes macOption; every other branch passes the fixed
               // string "openjs".
               SocketStream.openUrl(url, 1, macOption, (byte)-50);
            } else {
               SocketStream.openUrl(url, 2, "openjs", (byte)-78);
            }
         } else {
            SocketStream.openUrl(url, 3, "openjs", (byte)-43);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fl.aw(" + ')');
      }
   }
}
