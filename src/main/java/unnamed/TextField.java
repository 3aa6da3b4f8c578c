/*
 * Implements an editable text field on top of a TextBuffer. It keeps a caret and a selection start
 * as character indices, plus a scroll offset and a view size, and turns key, mouse, clipboard and
 * focus events into buffer edits and selection changes. Typing and paste delete any selection,
 * insert at the caret, move the caret with setSelectionRange, trim to the length and row limits in
 * fixBounds and notify the change listener. Deletions remove text, notify, and collapse the caret
 * where the buffer reports. setSelectionRange restarts the blink, scrolls the caret into view
 * through ensureCaretVisible and setScrollClamped, and notifies the selection listener. Nothing is
 * clamped, trimmed or hit-tested until replaceContent loads metrics into both buffers and sets the
 * modified flag. A periodic advanceBlink call drives both the caret blink and the multi-click
 * countdown that mouse presses read.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

// Integer fields are stored multiplied by fixed keys; every read multiplies by the matching inverse.
// The trailing guard parameters only feed integrity checks that throw IllegalStateException.
public class TextField {
   /**
    * Vertical scroll offset. Once modified is set, setScrollClamped keeps it in 0..max(0, total
    * height − hoverY + 1). scrollUp and scrollDown move it by one line spacing at a time.
    */
   int scrollY;
   /**
    * Height of the visible view. setScrollClamped subtracts it from the total height, and
    * ensureCaretVisible adds it to scrollY to find the view bottom. getHoverRow divides it by the
    * line spacing to get the page step for page up and page down.
    */
   int hoverY;
   /**
    * Named selection modes. handleDrag's switch compares dragMode against the literals 0, 1 and 2,
    * which mean caret-only, word-snapped and line-snapped extension.
    */
   static final int MODE_NONE = 0;
   static final int MODE_WORD = 1;
   static final int MODE_LINE = 2;
   static final int MODE_DRAG = 4;
   /**
    * Input filter kinds for unitType. isAcceptedChar lets every character through for 0 (its
    * default branch) and sends 1 to WallObject.isAlphanumericChar.
    */
   public static final int INPUT_ANY = 0;
   static final int INPUT_ALPHANUMERIC = 1;
   /**
    * The blink checks compare the phase, which advanceBlink cycles through 0..59, against the
    * literal 30. The caret therefore shows for phases 0–29 and hides for 30–59.
    */
   static final int BLINK_HALF_PERIOD = 30;
   /**
    * Moving end of the selection, as a character index into textBuffer. Once modified is set,
    * setSelectionRange clamps it to the buffer length. Every change to it resets blinkPhase and
    * scrolls it into view.
    */
   int caretPosition;
   /**
    * Index where the last plain click or word selection began. Extend-clicks and word or line
    * drags measure from it. A second plain click on the same index while blinkTicks is still
    * positive counts as a multi-click.
    */
   int anchorPosition;
   /**
    * Chooses how handleDrag extends the selection: by caret only, by whole words, or by whole
    * lines. handleMousePress and selectRange set it on each press.
    */
   int dragMode;
   /**
    * Second buffer that receives the same decoder metrics and wrap width as textBuffer; the
    * constructor also gives it break mode 1. Its text is set only through appendText and the
    * mirrorInsert methods. getMirrorBuffer and getTextBufferB return it; no caret or selection
    * logic uses it.
    */
   TextBuffer mirrorBuffer;
   /**
    * Whether gaining focus may turn editing on. Clearing it through setEditable or applyEditable
    * also turns editing off.
    */
   boolean editable;
   /**
    * Width value written by setLayoutWidth and setLayoutWidthC and read back by getWrapWidth and
    * getLayoutWidthD.
    */
   int layoutWidth;
   /**
    * Width of the visible view. It bounds horizontal scrolling in setScrollClamped, sets the right
    * edge in ensureCaretVisible, and feeds the text offset from computeHoverPosition.
    */
   int hoverX;
   /**
    * Horizontal scroll offset. Once modified is set, it stays in 0..max(0, widest line − hoverX +
    * 2).
    */
   int scrollX;
   /**
    * Used as a maximum text length in characters: fixBounds deletes everything from this index to
    * the end when the buffer is longer. setVisibleRowsA, setVisibleRowsB, setCaretMarkB and
    * setCaretZeroChecked change it, and each trims at once.
    */
   int visibleRows;
   /**
    * The edited text and its layout. Every caret, selection and hit-test index in this class
    * refers to this buffer.
    */
   TextBuffer textBuffer;
   /**
    * Fixed end of the selection, which can lie on either side of the caret. The selection is empty
    * when the two are equal.
    */
   int selectionStart;
   /**
    * Input filter selector read by isAcceptedChar: 1 alphanumeric via WallObject, 2 via
    * TextOption.isAsciiLetter, 3 digits, 4 digits plus k, K, m, M, b and B. Any other value
    * accepts every character.
    */
   int unitType;
   /**
    * Receives onChange after text edits and after limit changes that trim text. It may be null,
    * and notifyChange checks for that.
    */
   ChangeListener changeListener;
   /**
    * Blink counter that advanceBlink cycles through 0..59. It is reset to 0 whenever the caret
    * moves, so the caret shows immediately after each move.
    */
   int blinkPhase;
   /**
    * Set by replaceContent once buffer metrics are loaded; cleared by clearModified and
    * setEditingFlag. While it is false, setSelectionRange and setScrollClamped store values
    * unclamped, fixBounds does nothing, and mouse presses hit index 0.
    */
   boolean modified;
   /**
    * Multi-click countdown. Each non-extending, non-word press reloads it, and advanceBlink
    * decrements it while it is positive. A plain press on the anchor index before it reaches 0
    * selects a word or a whole line.
    */
   int blinkTicks;
   /**
    * Passed as an extra argument to insertChar and insertText on every typed character or paste.
    * Only the constructor sets it.
    */
   int lineHeight;
   /**
    * Receives onChange from setSelectionRange when the start or the caret actually changed. It may
    * be null.
    */
   ChangeListener selectionListener;
   /**
    * True while the field is focused and editable. It gates handleDrag and the caret blink, and
    * turning it off through updateEditing collapses the selection.
    */
   boolean editing;

   /**
    * Page up. getHoverRow gives the number of rows that fit in the view height, and moveVertically
    * steps that many rows back from the caret. Example: view height 200 with line spacing 16 gives
    * 12, so the caret moves 12 rows up. extend decides whether the selection start stays. At index
    * 0 nothing happens.
    */
   public void moveCursorLeft(boolean extend, byte guard) {
      try {
         if(this.caretPosition * 2064086413 > 0) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            int rows = this.getHoverRow(-925662674);
            this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, -rows, -1859555546), extend, 2035691899);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bv(" + ')');
      }
   }

   /**
    * Space (32), newline (10) and tab (9): the same set that isWordBreak uses to end words.
    */
   boolean isWhitespace(int c) {
      return c == 32 || c == 10 || c == 9;
   }

   /**
    * Current horizontal scroll offset, as last stored by setScrollClamped or the other scroll
    * setters.
    */
   public int getScrollX(byte guard) {
      try {
         return this.scrollX * -1727719529;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cz(" + ')');
      }
   }

   /**
    * Stores editable. Editing stays on only when the field is editable and was already editing, so
    * clearing editable also ends editing. Unlike updateEditing, it never collapses the selection.
    */
   public void setEditable(boolean editable, int guard) {
      try {
         this.editable = editable;
         boolean active;
         if(editable) {
            if(guard == -1658833547) {
               return;
            }

            if(this.editing) {
               if(guard == -1658833547) {
                  throw new IllegalStateException();
               }

               active = true;
            } else {
               active = false;
            }
         } else {
            active = false;
         }

         this.editing = active;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.al(" + ')');
      }
   }

   /**
    * Returns (start, end) of the logical line containing index. start is just after the previous
    * newline, or 0. end is the first newline at or after index, or the buffer length. Example: in
    * "ab\ncd", index 4 gives (3, 5) and index 1 gives (0, 2). The end excludes the newline itself.
    */
   Pair lineBoundsAt(int index) {
      int length = this.textBuffer.getLength((byte)2);
      int start = 0;
      int end = length;

      for(int i = index; i > 0; --i) {
         // Code 10 is a newline, and a line starts just after it. The scan checks i − 1, so a
         // newline at index itself belongs to the line that ends there.
         if(this.textBuffer.getItemChecked(i - 1, -470457898).character == 10) {
            start = i;
            break;
         }
      }

      for(int i = index; i < length; ++i) {
         if(this.textBuffer.getItemChecked(i, -470457898).character == 10) {
            end = i;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Passes text to the mirror buffer's setTextAlt2, the call setTextIfChanged uses to set the
    * main text, and always returns true. textBuffer, the caret and the listeners are not touched.
    */
   boolean appendText(String text, int guard) {
      try {
         this.mirrorBuffer.setTextAlt2(text, 1824140523);
         return true;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ar(" + ')');
      }
   }

   /**
    * Loads layout metrics from the decoder into both buffers, marks the field as loaded, then
    * reapplies the current scroll and selection so they are clamped to the new layout. modified
    * must be set before those calls, because setScrollClamped and setSelectionRange skip clamping
    * while it is false. Returns true on the first load, when scroll or selection moved, or when
    * fixBounds trimmed text; a trim also notifies the change listener.
    */
   boolean replaceContent(Decoder decoder, byte guard) {
      try {
         boolean changed;
         if(!this.modified) {
            if(guard != 7) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         this.textBuffer.setMetrics(decoder, 1754226121);
         this.mirrorBuffer.setMetrics(decoder, 1754226121);
         this.modified = true;
         // The non-short-circuit | makes both the scroll clamp and the selection clamp run, even
         // when an earlier term is already true.
         boolean result = changed | this.setScrollClamped(this.scrollX * -1727719529, this.scrollY * 977160551, -2059879036) | this.setSelectionRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)109);
         // New metrics can change row counts, so the length and row limits are checked again.
         if(this.fixBounds(-604778747)) {
            if(guard != 7) {
               throw new IllegalStateException();
            }

            this.notifyChange((byte)0);
            result = true;
         }

         return result;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.as(" + ')');
      }
   }

   /**
    * Sets the view size (hoverX by hoverY) and clamps the scroll again to fit it. Returns true
    * when the size or the scroll offset changed. Example: enlarging the view height lowers maxY in
    * setScrollClamped, which can pull scrollY down.
    */
   public boolean setPointerPosition(int x, int y, byte guard) {
      try {
         boolean changed;
         if(this.hoverX * -1605854399 == x) {
            if(y == this.hoverY * -413240369) {
               changed = false;
            } else {
               if(guard != 4) {
                  throw new IllegalStateException();
               }

               changed = true;
            }
         } else {
            changed = true;
         }

         this.hoverX = x * -2146831167;
         this.hoverY = y * -484330705;
         // The | (rather than ||) makes the scroll clamp run even when the size already changed.
         return changed | this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 977160551, -901817394);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.aa(" + ')');
      }
   }

   /**
    * Left-arrow behaviour. With a selection and no extend, the caret collapses to the lower end.
    * Otherwise it steps back one character, and nothing happens at index 0. Example: a selection
    * over 3..7 collapses to 3. With extend, a caret at 7 moves to 6 while the start stays.
    */
   public void collapseLeft(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.min(this.selectionStart * 100459291, this.caretPosition * 2064086413), extend, 1916909409);
      } else if(2064086413 * this.caretPosition > 0) {
         this.moveCaretTo(this.caretPosition * 2064086413 - 1, extend, 1906964773);
      }

   }

   /**
    * Selects the whole text: selectionStart goes to 0 and the caret to the buffer length, so the
    * view scrolls toward the end.
    */
   public void selectAll(int guard) {
      try {
         this.setSelectionRange(0, this.textBuffer.getLength((byte)2), (byte)52);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.av(" + ')');
      }
   }

   /**
    * Returns the main edited buffer, not the mirror.
    */
   public TextBuffer getTextBuffer(int guard) {
      try {
         return this.textBuffer;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bj(" + ')');
      }
   }

   public boolean setScrollClamped(int x, int y, int guard) {
      try {
         if(!this.isEditingChecked(1180862872)) {
            this.scrollX = 2021578791 * x;
            this.scrollY = y * -1828470185;
            return false;
         } else {
            int oldX = this.scrollX * -1727719529;
            int oldY = this.scrollY * 977160551;
            // The + 2 and + 1 let each offset run 2 and 1 units past the point where the content's
            // far edge meets the view's far edge.
            int maxX = Math.max(0, this.textBuffer.getMaxWidth((byte)20) - this.hoverX * -1605854399 + 2);
            int maxY = Math.max(0, this.textBuffer.getTotalHeight(-740474028) - -413240369 * this.hoverY + 1);
            this.scrollX = Math.max(0, Math.min(maxX, x)) * 2021578791;
            this.scrollY = Math.max(0, Math.min(maxY, y)) * -1828470185;
            if(-1727719529 * this.scrollX == oldX) {
               if(977160551 * this.scrollY == oldY) {
                  return false;
               }

               if(guard >= 2107359773) {
                  throw new IllegalStateException();
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ak(" + ')');
      }
   }

   /**
    * Accepts only horizontal and vertical values in 0..2, then passes both to the buffer's
    * setAlignmentMode and returns its result. If either value is out of range, it returns false
    * without touching the buffer. Example: (1, 3) fails on the vertical value.
    */
   public boolean isValidIndex(int horizontal, int vertical, int guard) {
      try {
         boolean valid = true;
         if(horizontal >= 0) {
            if(guard <= -803051643) {
               throw new IllegalStateException();
            }

            if(horizontal > 2) {
               if(guard <= -803051643) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(vertical >= 0) {
            if(guard <= -803051643) {
               throw new IllegalStateException();
            }

            if(vertical > 2) {
               if(guard <= -803051643) {
                  throw new IllegalStateException();
               }

               valid = false;
            }
         } else {
            valid = false;
         }

         if(valid) {
            if(guard <= -803051643) {
               throw new IllegalStateException();
            } else {
               return this.textBuffer.setAlignmentMode(horizontal, vertical, -1656678434);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ah(" + ')');
      }
   }

   /**
    * Passes value to the buffer's setIndent. That is the value getLineTotal reads back as
    * fixBounds' row limit, so the new limit is enforced at once. If text had to be cut, the change
    * listener is notified and true is returned.
    */
   public boolean removeAt(int value) {
      this.textBuffer.setIndent(value, (byte)114);
      if(this.fixBounds(1616029967)) {
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets a wrap width on both buffers; a negative limit means no limit and becomes
    * Integer.MAX_VALUE. fixBounds then checks the row limit again, because rewrapping can change
    * the row count. Returns true when the limit equals what getWidthValue reported before, or when
    * text was trimmed.
    */
   public boolean setCaretIndex(int limit, int guard) {
      try {
         if(limit < 0) {
            if(guard >= -1934121889) {
               throw new IllegalStateException();
            }

            limit = Integer.MAX_VALUE;
         }

         boolean unchanged;
         if(limit == this.textBuffer.getWidthValue((byte)-2)) {
            if(guard >= -1934121889) {
               throw new IllegalStateException();
            }

            unchanged = true;
         } else {
            unchanged = false;
         }

         // The mirror buffer gets the same width so both buffers wrap alike.
         this.textBuffer.setWrapWidth(limit, 227737662);
         this.mirrorBuffer.setWrapWidth(limit, 221034648);
         if(this.fixBounds(1962692199)) {
            this.notifyChange((byte)0);
            unchanged = true;
         }

         return unchanged;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.az(" + ')');
      }
   }

   /**
    * Forwards the value to the main buffer's setBreakModeChecked only. The constructor, by
    * contrast, sets break mode on both buffers.
    */
   public void setLineIndex(int value, int guard) {
      try {
         this.textBuffer.setBreakModeChecked(value, 2133459477);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ax(" + ')');
      }
   }

   /**
    * Forwards the value to the buffer's setMaskMode. No trimming or notification follows.
    */
   public void removeChunk(int value, byte guard) {
      try {
         this.textBuffer.setMaskMode(value, (byte)-120);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.an(" + ')');
      }
   }

   /**
    * True for space, newline and tab. wordBounds and lineBoundsAtB stop their scans at these
    * characters.
    */
   boolean isWordBreak(int c, int guard) {
      try {
         if(c != 32) {
            if(guard >= 696851901) {
               throw new IllegalStateException();
            }

            if(c != 10 && c != 9) {
               return false;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cr(" + ')');
      }
   }

   /**
    * Selects from 0 to the buffer length, the same call selectAll makes.
    */
   public void selectAllBare() {
      this.setSelectionRange(0, this.textBuffer.getLength((byte)2), (byte)70);
   }

   /**
    * Typing path. A rejected character is dropped silently, and the method returns true either
    * way. An accepted character first replaces any selection through layoutWidthSet, then
    * insertChar places it at the caret. Both selection ends move to the index the returned
    * ScaledInt gives. fixBounds runs after the caret move, so a length or row limit can trim the
    * text and pull the caret back inside it.
    */
   public boolean insertTypedChar(int c, int guard) {
      try {
         if(this.isAcceptedChar(c, -423014427)) {
            if(guard == 1609774299) {
               throw new IllegalStateException();
            }

            this.layoutWidthSet(-1048060656);
            ScaledInt inserted = this.textBuffer.insertChar((char)c, 2064086413 * this.caretPosition, 1109506203 * this.lineHeight, (byte)8);
            this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)61);
            this.fixBounds(-140710823);
            this.notifyChange((byte)0);
         }

         return true;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ad(" + ')');
      }
   }

   /**
    * Backspace. If a selection exists, only the selection is deleted. Otherwise the character
    * before the caret is removed and the caret collapses to the index removeCharAt returns. With
    * no selection at index 0, nothing changes.
    */
   public void backspace(byte guard) {
      try {
         if(!this.layoutWidthSet(-1048060656)) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            if(this.caretPosition * 2064086413 > 0) {
               if(guard != 1) {
                  throw new IllegalStateException();
               }

               int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413 - 1, (byte)24);
               this.notifyChange((byte)0);
               this.setSelectionRange(position, position, (byte)74);
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.at(" + ')');
      }
   }

   /**
    * Forward delete. An existing selection is deleted instead. Otherwise the character at the
    * caret is removed, and nothing happens when the caret is at the end.
    */
   public void deleteForward(int guard) {
      try {
         if(!this.layoutWidthSet(-1048060656)) {
            if(guard >= 1905483403) {
               return;
            }

            if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
               if(guard >= 1905483403) {
                  throw new IllegalStateException();
               }

               int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413, (byte)24);
               this.notifyChange((byte)0);
               this.setSelectionRange(position, position, (byte)64);
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ay(" + ')');
      }
   }

   /**
    * Keeps, in order, only the characters isAcceptedChar allows under the current unitType. The
    * result may be empty. Example: with unitType 3, "a1b2" becomes "12".
    */
   String filterText(String text, int guard) {
      try {
         StringBuilder builder = new StringBuilder(text.length());

         for(int i = 0; i < text.length(); ++i) {
            if(guard != 159066077) {
               throw new IllegalStateException();
            }

            char c = text.charAt(i);
            if(this.isAcceptedChar(c, -1501271956)) {
               if(guard != 159066077) {
                  throw new IllegalStateException();
               }

               builder.append(c);
            }
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ct(" + ')');
      }
   }

   /**
    * Deletes from the caret to the end of the word under it (wordBounds' end). An existing
    * selection is deleted instead. At the end of the text it does nothing. Example: in "foo bar"
    * with the caret at 4, "bar" is removed.
    */
   public void backspaceWord(int guard) {
      try {
         if(!this.layoutWidthSet(-1048060656)) {
            if(this.caretPosition * 2064086413 >= this.textBuffer.getLength((byte)2)) {
               return;
            }

            if(guard <= 774940154) {
               throw new IllegalStateException();
            }

            Pair bounds = this.wordBounds(this.caretPosition * 2064086413, 1326190922);
            int position = this.textBuffer.deleteRangeAt(this.caretPosition * 2064086413, ((Integer)bounds.second).intValue(), 1961746470);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)11);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ac(" + ')');
      }
   }

   /**
    * Starts with two empty buffers, editable but not editing, the caret and selection at 0, and
    * zero scroll and view size. modified starts false, so clamping and trimming stay off until
    * replaceContent loads metrics.
    */
   TextField() {
      this.textBuffer = new TextBuffer();
      this.mirrorBuffer = new TextBuffer();
      this.editable = true;
      this.editing = false;
      this.blinkPhase = 0;
      this.modified = false;
      this.layoutWidth = 0;
      this.dragMode = 0;
      this.unitType = 0;
      this.caretPosition = 0;
      this.selectionStart = 0;
      this.anchorPosition = 0;
      this.blinkTicks = 0;
      this.lineHeight = 1960088173;
      this.visibleRows = 1807491629;
      this.hoverX = 0;
      this.hoverY = 0;
      this.scrollX = 0;
      this.scrollY = 0;
      // Break mode 1 is applied to both buffers so they lay out alike from the start.
      this.textBuffer.setBreakModeChecked(1, 1929064330);
      this.mirrorBuffer.setBreakModeChecked(1, 1946962830);
   }

   /**
    * Moves the caret to the end of the text, extending the selection when extend is set.
    */
   public void moveCaretToEnd(boolean extend) {
      this.moveCaretTo(this.textBuffer.getLength((byte)2), extend, 2028427236);
   }

   /**
    * Central selection setter behind every caret move and edit. Before modified is set, it stores
    * both values unchecked and returns false. After that, both values are capped at the buffer
    * length and the start is stored. If the caret moved, the blink restarts and ensureCaretVisible
    * scrolls. The selection listener fires only when either end actually changed, and that flag is
    * returned. Example: length 5, current (2, 2), call (2, 9): caret stored as 5, returns true.
    */
   public boolean setSelectionRange(int start, int caret, byte guard) {
      try {
         if(!this.isEditingChecked(1180862872)) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            this.selectionStart = start * 1694416659;
            this.caretPosition = caret * -777267899;
            return false;
         } else {
            // Only the upper bound is enforced; negative indices pass through unchanged.
            if(start > this.textBuffer.getLength((byte)2)) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               start = this.textBuffer.getLength((byte)2);
            }

            if(caret > this.textBuffer.getLength((byte)2)) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               caret = this.textBuffer.getLength((byte)2);
            }

            boolean changed;
            if(this.selectionStart * 100459291 == start) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               if(this.caretPosition * 2064086413 == caret) {
                  changed = false;
               } else {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  changed = true;
               }
            } else {
               changed = true;
            }

            this.selectionStart = 1694416659 * start;
            if(this.caretPosition * 2064086413 != caret) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               this.caretPosition = -777267899 * caret;
               // Restarting the blink phase makes the caret visible right after it moves.
               this.blinkPhase = 0;
               // Scrolling follows the caret only; a change to the start alone never scrolls.
               this.ensureCaretVisible(1025063266);
            }

            if(changed) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               if(this.selectionListener != null) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  this.selectionListener.onChange((byte)3);
               }
            }

            return changed;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ap(" + ')');
      }
   }

   /**
    * Moves to the start of the caret's logical line, found by scanning back to the previous
    * newline.
    */
   public void moveCaretToStart(boolean extend, int guard) {
      try {
         Pair bounds = this.findLineBounds(this.caretPosition * 2064086413, 299122233);
         this.moveCaretTo(((Integer)bounds.first).intValue(), extend, 2093629733);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bu(" + ')');
      }
   }

   /**
    * Moves to the end of the caret's logical line, just before its newline or at the buffer end.
    */
   public void moveCaretToLineStart(boolean extend, int guard) {
      try {
         Pair bounds = this.findLineBounds(this.caretPosition * 2064086413, -1399497317);
         this.moveCaretTo(((Integer)bounds.second).intValue(), extend, 1914315556);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bo(" + ')');
      }
   }

   /**
    * Moves the caret to index 0, the start of the whole text, whatever line it is on.
    */
   public void moveCaretToLineEnd(boolean extend, byte guard) {
      try {
         this.moveCaretTo(0, extend, 2068976964);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bd(" + ')');
      }
   }

   /**
    * Selects the whole text, from 0 to the buffer length.
    */
   public void selectAllFull() {
      this.setSelectionRange(0, this.textBuffer.getLength((byte)2), (byte)48);
   }

   /**
    * With a selection and no extend, collapses to the lower end. Otherwise it steps one character
    * back, and nothing happens at index 0. This matches collapseLeft.
    */
   public void moveCaretRight(boolean extend, int guard) {
      try {
         if(this.isEditingChecked2(-1356361203)) {
            if(guard != 1932709766) {
               throw new IllegalStateException();
            }

            if(!extend) {
               if(guard != 1932709766) {
                  throw new IllegalStateException();
               }

               this.moveCaretTo(Math.min(this.selectionStart * 100459291, this.caretPosition * 2064086413), extend, 1793558781);
               return;
            }
         }

         if(this.caretPosition * 2064086413 > 0) {
            if(guard != 1932709766) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.caretPosition * 2064086413 - 1, extend, 2078477901);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bq(" + ')');
      }
   }

   public boolean isCaretVisible() {
      return this.isEditing(-1032268023) && -98494749 * this.blinkPhase % 1153770042 < 30;
   }

   /**
    * Word left: jumps to the start of the word containing the character before the caret. Example:
    * in "foo bar", caret 7 goes to 4. Caret 4 looks at the space at 3, whose word bounds start at
    * 0, so it goes to 0. Nothing happens at index 0.
    */
   public void moveToPrevLine(boolean extend, byte guard) {
      try {
         if(this.caretPosition * 2064086413 > 0) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 1899951256);
            this.moveCaretTo(((Integer)bounds.first).intValue(), extend, 1955972447);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bt(" + ')');
      }
   }

   /**
    * Word right: takes the word bounds one index past the caret and moves to their end; nothing
    * happens at the end of the text. Example: in "foo bar", caret 0 looks at index 1 and moves to
    * 3. Caret 3 looks at index 4 and moves to 7.
    */
   public void moveToNextLine(boolean extend, int guard) {
      try {
         if(this.caretPosition * 2064086413 >= this.textBuffer.getLength((byte)2)) {
            return;
         }

         if(guard <= -1487684748) {
            return;
         }

         Pair bounds = this.wordBounds(1 + this.caretPosition * 2064086413, 1756539356);
         this.moveCaretTo(((Integer)bounds.second).intValue(), extend, 2010434298);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bk(" + ')');
      }
   }

   /**
    * Up arrow: moveVertically one row back from the caret, skipped at index 0.
    */
   public void moveCaretUpOne(boolean extend, byte guard) {
      try {
         if(this.caretPosition * 2064086413 > 0) {
            if(guard >= 2) {
               return;
            }

            this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, -1, -2096658446), extend, 1832714956);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bm(" + ')');
      }
   }

   /**
    * Per-tick update. It advances the blink phase through 0..59, wrapping 59 to 0, and counts the
    * multi-click countdown down toward 0 without going below.
    */
   void advanceBlink() {
      this.blinkPhase = (1 + -98494749 * this.blinkPhase) % 60 * -326181173;
      if(this.blinkTicks * -1619311665 > 0) {
         this.blinkTicks -= -1436359889;
      }

   }

   /**
    * True when the two selection ends differ, in either order.
    */
   boolean hasSelection() {
      return 100459291 * this.selectionStart != this.caretPosition * 2064086413;
   }

   /**
    * Page down: moves getHoverRow rows forward (view height divided by line spacing). Nothing
    * happens once the caret is at the end of the text.
    */
   public void moveCaretDownOne(boolean extend, byte guard) {
      try {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            int rows = this.getHoverRow(-686045215);
            this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, rows, -1950029770), extend, 2147318762);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.by(" + ')');
      }
   }

   /**
    * Moves to the character at the caret's x position on the top edge of the view. The caret's
    * layout point comes from a range over 0..caret, and findLineAt hit-tests (x, scrollY).
    */
   public void moveToVisualStart(boolean extend, byte guard) {
      try {
         Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)110).getPosition(-1101263862);
         int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), this.scrollY * 977160551, (short)-23496);
         this.moveCaretTo(index, extend, 1958855463);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bb(" + ')');
      }
   }

   /**
    * Moves to the character at the caret's x position on the bottom edge of the view, hit-testing
    * at scrollY plus the view height.
    */
   public void moveToVisualEnd(boolean extend, short guard) {
      try {
         Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)126).getPosition(962282624);
         int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), -413240369 * this.hoverY + this.scrollY * 977160551, (short)-18842);
         this.moveCaretTo(index, extend, 2047269523);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bn(" + ')');
      }
   }

   /**
    * Mouse press. Maps view coordinates to a character index, which is 0 before metrics load. A
    * word press with extend grows a word selection from the anchor's word. A word press alone
    * selects the word and anchors at its start, and extend alone selects from the anchor to the
    * index. A plain press within the multi-click window on the anchor index selects a word, or the
    * whole line if something is already selected. Otherwise it places both caret and anchor. Plain
    * presses restart the countdown.
    */
   public void handleMousePress(int x, int y, boolean selectWord, boolean extend, int guard) {
      try {
         int index;
         if(!this.modified) {
            if(guard >= -297487824) {
               return;
            }

            index = 0;
         } else {
            // Converts view to content coordinates by adding the scroll offset, then subtracting
            // where the text block sits inside the view.
            int contentX = x + this.scrollX * -1727719529;
            int contentY = y + this.scrollY * 977160551;
            Pair offset = this.computeHoverPosition(1240566023);
            index = this.textBuffer.findLineAt(contentX - ((Integer)offset.first).intValue(), contentY - ((Integer)offset.second).intValue(), (short)-24793);
         }

         if(selectWord) {
            if(guard >= -297487824) {
               return;
            }

            if(extend) {
               if(guard >= -297487824) {
                  throw new IllegalStateException();
               }

               this.dragMode = 1360548497;
               // Both words are found, and setRangeOrdered joins them so the caret lands on the
               // pointer's side.
               Pair word = this.wordBounds(index, 535230839);
               Pair anchorWord = this.wordBounds(this.anchorPosition * 1200781745, 1816832310);
               this.setRangeOrdered(anchorWord, word, (short)-86);
               return;
            }
         }

         if(selectWord) {
            if(guard >= -297487824) {
               throw new IllegalStateException();
            }

            this.dragMode = 1360548497;
            Pair word = this.wordBounds(index, 326724202);
            this.setSelectionRange(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), (byte)35);
            // Anchoring at the word start makes a later extend-press or drag measure from this
            // word.
            this.anchorPosition = ((Integer)word.first).intValue() * 525348689;
         } else if(extend) {
            if(guard >= -297487824) {
               return;
            }

            // Extends from the anchor rather than from selectionStart, so the selection always
            // reaches back to the last plain click.
            this.setSelectionRange(this.anchorPosition * 1200781745, index, (byte)46);
         } else {
            if(this.blinkTicks * -1619311665 > 0 && 1200781745 * this.anchorPosition == index) {
               if(guard >= -297487824) {
                  return;
               }

               // Empty selection: this is the second press, and it selects the word. A selection
               // already present means a third press, and the whole line is selected.
               if(100459291 * this.selectionStart == this.caretPosition * 2064086413) {
                  if(guard >= -297487824) {
                     throw new IllegalStateException();
                  }

                  this.dragMode = 1360548497;
                  Pair word = this.wordBounds(index, 1435412874);
                  this.setSelectionRange(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), (byte)115);
               } else {
                  this.dragMode = -1573870302;
                  Pair line = this.findLineBounds(index, 1298604778);
                  this.setSelectionRange(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), (byte)18);
               }
            } else {
               // Mode 0 makes handleDrag move only the caret from this point.
               this.dragMode = 0;
               this.setSelectionRange(index, index, (byte)56);
               this.anchorPosition = index * 525348689;
            }

            // Restarts the multi-click countdown that advanceBlink decrements.
            this.blinkTicks = -1549258857;
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.br(" + ')');
      }
   }

   /**
    * Drag. Ignored until metrics are loaded and while not editing. It maps the pointer to an index
    * the same way handleMousePress does, then extends according to dragMode. Mode 0 moves only the
    * caret and keeps selectionStart. Mode 1 spans from the anchor's word to the word under the
    * pointer, and mode 2 does the same with whole lines. Other values change nothing.
    */
   public void handleDrag(int x, int y, int guard) {
      try {
         if(this.modified) {
            if(guard <= -232622987) {
               throw new IllegalStateException();
            }

            if(this.isEditing(-277643354)) {
               if(guard <= -232622987) {
                  return;
               }

               int contentX = x + this.scrollX * -1727719529;
               int contentY = y + this.scrollY * 977160551;
               Pair offset = this.computeHoverPosition(965780508);
               int index = this.textBuffer.findLineAt(contentX - ((Integer)offset.first).intValue(), contentY - ((Integer)offset.second).intValue(), (short)-9675);
               switch(576040561 * this.dragMode) {
               case 0:
                  this.setSelectionRange(this.selectionStart * 100459291, index, (byte)45);
                  break;
               case 1:
                  Pair anchorWord = this.wordBounds(this.anchorPosition * 1200781745, 1967155768);
                  Pair word = this.wordBounds(index, 374593119);
                  this.setRangeOrdered(anchorWord, word, (short)5752);
                  break;
               case 2:
                  Pair anchorLine = this.findLineBounds(this.anchorPosition * 1200781745, -889792100);
                  Pair line = this.findLineBounds(index, -1972578104);
                  this.setRangeOrdered(anchorLine, line, (short)16429);
               }
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bp(" + ')');
      }
   }

   /**
    * Copies the selected text to the clipboard as a StringSelection with no owner. An empty range,
    * or a range whose text is empty, leaves the clipboard untouched.
    */
   public void copySelection(Clipboard clipboard, int guard) {
      try {
         TextCursor segment = this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)126);
         if(!segment.isEmpty(744348036)) {
            if(guard >= 16777216) {
               throw new IllegalStateException();
            }

            String text = segment.getText(-418333105);
            if(!text.isEmpty()) {
               if(guard >= 16777216) {
                  return;
               }

               StringSelection selection = new StringSelection(text);
               clipboard.setContents(selection, null);
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bf(" + ')');
      }
   }

   /**
    * True when the row limit from getLineTotal allows more than one row.
    */
   public boolean isMultiLineView() {
      return this.getLineTotal(1359055847) > 1;
   }

   /**
    * Passes the text to the mirror buffer's setTextAlt2 and returns true, the same as appendText.
    */
   boolean mirrorInsert(String text) {
      this.mirrorBuffer.setTextAlt2(text, 1824140523);
      return true;
   }

   /**
    * Scrolls up by one line spacing, stopping at 0; no upper clamp is needed in this direction.
    * Example: scrollY 10 with spacing 16 becomes 0.
    */
   public void scrollUp(int guard) {
      try {
         this.scrollY = Math.max(0, this.scrollY * 977160551 - this.textBuffer.getLineSpacing(1672299885)) * -1828470185;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bc(" + ')');
      }
   }

   /**
    * Replaces the whole text when it differs from the buffer's current text. The new text is
    * filtered and stored, then the existing selection and scroll are clamped again before trimming
    * and notifying. If the text is already equal, it returns false and changes nothing.
    */
   public boolean setTextIfChanged(String text, int guard) {
      try {
         if(!this.textBuffer.toText(1754226121).equals(text)) {
            String filtered = this.filterText(text, 159066077);
            this.textBuffer.setTextAlt2(filtered, 1824140523);
            // Applying the same ends again caps them at the new, possibly shorter, length.
            this.setSelectionRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)124);
            this.setScrollClamped(this.scrollX * -1727719529, this.scrollY * 977160551, 1017558981);
            this.fixBounds(1799298610);
            this.notifyChange((byte)0);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ai(" + ')');
      }
   }

   /**
    * Replaces the change listener; null turns change notifications off.
    */
   public void setChangeListener(ChangeListener listener, byte guard) {
      try {
         this.changeListener = listener;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bh(" + ')');
      }
   }

   /**
    * Deletes the selected range and collapses the caret to the index deleteRangeAt returns, then
    * notifies. With no selection, it returns false without notifying.
    */
   boolean deleteSelection() {
      if(!this.isEditingChecked2(-1356361203)) {
         return false;
      } else {
         int position = this.textBuffer.deleteRangeAt(this.selectionStart * 100459291, this.caretPosition * 2064086413, 1797782807);
         this.notifyChange((byte)0);
         this.setSelectionRange(position, position, (byte)80);
         return true;
      }
   }

   /**
    * Forwards the value to the buffer's setLineHeightChecked. No trimming or notification follows.
    */
   public void setMarker(int value, byte guard) {
      try {
         this.textBuffer.setLineHeightChecked(value, -1497702314);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.aj(" + ')');
      }
   }

   /**
    * Focus change: editing turns on only when focused and editable. When editing ends, the
    * selection collapses onto the caret. Returns whether editing flipped.
    */
   public boolean updateEditing(boolean focused) {
      boolean active = focused && this.editable;
      boolean changed = this.editing != active;
      this.editing = active;
      if(!this.editing) {
         this.setSelectionRange(this.caretPosition * 2064086413, this.caretPosition * 2064086413, (byte)110);
      }

      return changed;
   }

   /**
    * Builds a TextCursor over selectionStart..caret, the same range copySelection reads.
    */
   public TextCursor getSelectedSegment(byte guard) {
      try {
         return this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)114);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bx(" + ')');
      }
   }

   public boolean isEditing(int guard) {
      try {
         return this.editing;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cs(" + ')');
      }
   }

   public boolean isEditable(short guard) {
      try {
         return this.editable;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ch(" + ')');
      }
   }

   /**
    * True while editing and in the first half of the 60-step blink cycle. Example: phase 29 shows
    * the caret and phase 30 hides it.
    */
   public boolean isCaretBlinkOn(byte guard) {
      try {
         return this.isEditing(-420771860) && -98494749 * this.blinkPhase % 60 < 30;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.co(" + ')');
      }
   }

   public int getCaretPos(byte guard) {
      try {
         return this.caretPosition * 2064086413;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cd(" + ')');
      }
   }

   /**
    * The selection start, which can be above or below the caret.
    */
   public int getSelectionStart(int guard) {
      try {
         return this.selectionStart * 100459291;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cg(" + ')');
      }
   }

   /**
    * Returns the modified flag set by replaceContent. setSelectionRange, setScrollClamped and
    * fixBounds test it before clamping or trimming.
    */
   public boolean isEditingChecked(int guard) {
      try {
         return this.modified;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cn(" + ')');
      }
   }

   /**
    * Same focus rule as updateEditing: editing only when focused and editable, with the selection
    * collapsed when editing ends.
    */
   public boolean updateEditingB(boolean focused) {
      boolean active = focused && this.editable;
      boolean changed = this.editing != active;
      this.editing = active;
      if(!this.editing) {
         this.setSelectionRange(this.caretPosition * 2064086413, this.caretPosition * 2064086413, (byte)108);
      }

      return changed;
   }

   public int getScrollY(int guard) {
      try {
         return this.scrollY * 977160551;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ci(" + ')');
      }
   }

   /**
    * Returns the buffer's getWidthValue, the value setCaretIndex compares a new wrap width
    * against.
    */
   public int getLineCount(int guard) {
      try {
         return this.textBuffer.getWidthValue((byte)-56);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cl(" + ')');
      }
   }

   /**
    * Forward delete: the selection if there is one, otherwise the character at the caret. Nothing
    * happens at the end of the text.
    */
   public void advanceBlinkD() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 >= this.textBuffer.getLength((byte)2)) {
            return;
         }

         int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413, (byte)24);
         this.notifyChange((byte)0);
         this.setSelectionRange(position, position, (byte)80);
      }

   }

   public void moveToLineTail(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)106).getPosition(22082981);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), -1235107229 * this.scrollY, (short)-7969);
      this.moveCaretTo(index, extend, 1905423899);
   }

   /**
    * Returns the width stored by setLayoutWidth.
    */
   public int getWrapWidth(int guard) {
      try {
         return 457671495 * this.layoutWidth;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cw(" + ')');
      }
   }

   /**
    * Returns the buffer's line spacing, the step that scrollUp and scrollDown use.
    */
   public int getTextLength(byte guard) {
      try {
         return this.textBuffer.getLineSpacing(-354001801);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cy(" + ')');
      }
   }

   /**
    * Current input filter selector, as read by isAcceptedChar.
    */
   public int getUnitType(byte guard) {
      try {
         return this.unitType * 2028893089;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cu(" + ')');
      }
   }

   /**
    * Forwards the value to the buffer's setLineHeightChecked, as setMarker does.
    */
   public void setCharMarkA(int value) {
      this.textBuffer.setLineHeightChecked(value, -1502037742);
   }

   /**
    * True when the row limit from getLineTotal allows more than one row.
    */
   public boolean isMultiLineCheck(int guard) {
      try {
         boolean multiLine;
         if(this.getLineTotal(1108307152) > 1) {
            if(guard == -38748378) {
               throw new IllegalStateException();
            }

            multiLine = true;
         } else {
            multiLine = false;
         }

         return multiLine;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cv(" + ')');
      }
   }

   public int getAnchor() {
      return 744063525 * this.selectionStart;
   }

   /**
    * Same scan as lineBoundsAt, returning the (start, end) of the logical line. Home, End, and
    * triple-click line selection use it. Because the end excludes the newline, a selected line
    * does not include its line break.
    */
   Pair findLineBounds(int index, int guard) {
      try {
         int length = this.textBuffer.getLength((byte)2);
         int start = 0;
         int end = length;

         for(int i = index; i > 0; --i) {
            if(this.textBuffer.getItemChecked(i - 1, -470457898).character == 10) {
               start = i;
               break;
            }
         }

         for(int i = index; i < length; ++i) {
            if(guard >= 1625221636) {
               throw new IllegalStateException();
            }

            if(this.textBuffer.getItemChecked(i, -470457898).character == 10) {
               if(guard >= 1625221636) {
                  throw new IllegalStateException();
               }

               end = i;
               break;
            }
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cp(" + ')');
      }
   }

   /**
    * Joins the anchor range (from) and the current range (to) into one selection with the caret on
    * the current side. If the current range starts before the anchor range, the selection runs
    * from the anchor's end back to the current start. Otherwise it runs from the anchor's start to
    * the current end. Example: anchor word (4, 7) and current word (0, 3) give start 7 and caret
    * 0.
    */
   void setRangeOrdered(Pair from, Pair to, short guard) {
      try {
         if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
            this.setSelectionRange(((Integer)from.second).intValue(), ((Integer)to.first).intValue(), (byte)127);
         } else {
            this.setSelectionRange(((Integer)from.first).intValue(), ((Integer)to.second).intValue(), (byte)77);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ck(" + ')');
      }
   }

   public void collapseLeftAlt(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.min(this.selectionStart * -1699100231, this.caretPosition * 2064086413), extend, 1897382667);
      } else if(-1415396915 * this.caretPosition > 0) {
         this.moveCaretTo(this.caretPosition * 2064086413 - 1, extend, 2143345543);
      }

   }

   /**
    * Same as removeAt: sets the buffer's setIndent value, which is the row limit, then trims and
    * notifies if that cut any text.
    */
   public boolean removeCharAt(int value, byte guard) {
      try {
         this.textBuffer.setIndent(value, (byte)30);
         if(this.fixBounds(628208712)) {
            this.notifyChange((byte)0);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ao(" + ')');
      }
   }

   /**
    * Enforces the length and row limits; before metrics load it returns false without doing
    * anything. First it deletes everything past visibleRows characters. Then, if the buffer has
    * more rows than getLineTotal allows, it cuts from one index before the position moveVertically
    * gives for that many rows down from 0. If text was cut, both selection ends are pulled back to
    * the new length and applied again. Returns true when anything was deleted.
    */
   boolean fixBounds(int guard) {
      try {
         if(!this.isEditingChecked(1180862872)) {
            if(guard == -86084514) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            boolean trimmed = false;
            // Length limit: everything from index visibleRows to the end is removed.
            if(this.textBuffer.getLength((byte)2) > this.visibleRows * 1106870875) {
               if(guard == -86084514) {
                  throw new IllegalStateException();
               }

               this.textBuffer.deleteRangeAt(this.visibleRows * 1106870875, this.textBuffer.getLength((byte)2), 1717404070);
               trimmed = true;
            }

            int maxLines = this.getLineTotal(1383716941);
            if(this.textBuffer.getRowCount((short)-24667) > maxLines) {
               if(guard == -86084514) {
                  throw new IllegalStateException();
               }

               // Starts the cut one index before the position moveVertically returns for maxLines
               // rows below index 0.
               int cut = this.textBuffer.moveVertically(0, maxLines, -1629553117) - 1;
               this.textBuffer.deleteRangeAt(cut, this.textBuffer.getLength((byte)2), 2097486524);
               trimmed = true;
            }

            if(trimmed) {
               if(guard == -86084514) {
                  throw new IllegalStateException();
               }

               int caret = this.caretPosition * 2064086413;
               int start = this.selectionStart * 100459291;
               int length = this.textBuffer.getLength((byte)2);
               if(this.caretPosition * 2064086413 > length) {
                  if(guard == -86084514) {
                     throw new IllegalStateException();
                  }

                  caret = length;
               }

               if(this.selectionStart * 100459291 > length) {
                  if(guard == -86084514) {
                     throw new IllegalStateException();
                  }

                  start = length;
               }

               // Applying the pulled-back ends through setSelectionRange also resets the blink,
               // scrolls, and notifies the selection listener if they moved.
               this.setSelectionRange(start, caret, (byte)59);
            }

            return trimmed;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cc(" + ')');
      }
   }

   /**
    * Shared caret move. With extend, the start stays where it is and only the caret moves, growing
    * or shrinking the selection. Without extend, both ends land on index and the selection is
    * cleared.
    */
   void moveCaretTo(int index, boolean extend, int guard) {
      try {
         if(extend) {
            if(guard <= 1792117046) {
               throw new IllegalStateException();
            }

            this.setSelectionRange(this.selectionStart * 100459291, index, (byte)121);
         } else {
            this.setSelectionRange(index, index, (byte)22);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cb(" + ')');
      }
   }

   /**
    * Rows per view page: view height divided by line spacing, truncated. Example: 200 / 16 gives
    * 12. A line spacing of 0 throws ArithmeticException from the integer division.
    */
   int getHoverRow(int guard) {
      try {
         return this.hoverY * -413240369 / this.textBuffer.getLineSpacing(-261591312);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cq(" + ')');
      }
   }

   /**
    * Keeps only the characters isAcceptedChar allows, in their original order, the same as
    * filterText.
    */
   String keepAcceptedChars(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(this.isAcceptedChar(c, -319012198)) {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   public boolean isMultiLineModel() {
      return this.getLineTotal(-1205471024) > 1;
   }

   /**
    * Calls the change listener's onChange with 3 when one is set; does nothing when it is null.
    */
   void notifyChange(byte guard) {
      try {
         if(null != this.changeListener) {
            if(guard != 0) {
               throw new IllegalStateException();
            }

            this.changeListener.onChange((byte)3);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.dg(" + ')');
      }
   }

   /**
    * Filters by unitType. 1 delegates to WallObject.isAlphanumericChar, 2 to
    * TextOption.isAsciiLetter, 3 to TextUtils.isDigit. 4 accepts digits plus the letters k, K, m,
    * M, b and B. Any other value, including 0, accepts everything. Example: under 4, "5k" passes
    * in full and "x" is rejected.
    */
   boolean isAcceptedChar(int code, int guard) {
      try {
         switch(this.unitType * 2028893089) {
         case 1:
            return WallObject.isAlphanumericChar((char)code, -1899801230);
         case 2:
            return TextOption.isAsciiLetter((char)code, -915452269);
         case 3:
            return TextUtils.isDigit((char)code, -462290629);
         case 4:
            char c = (char)code;
            if(TextUtils.isDigit(c, -462290629)) {
               if(guard >= 52911283) {
                  throw new IllegalStateException();
               }

               return true;
            } else if(c != 107) {
               if(guard >= 52911283) {
                  throw new IllegalStateException();
               } else if(c != 75) {
                  if(guard >= 52911283) {
                     throw new IllegalStateException();
                  } else if(c != 109) {
                     if(guard >= 52911283) {
                        throw new IllegalStateException();
                     } else if(c != 77) {
                        if(guard >= 52911283) {
                           throw new IllegalStateException();
                        } else if(98 == c) {
                           return true;
                        } else {
                           if(guard >= 52911283) {
                              throw new IllegalStateException();
                           }

                           if(66 == c) {
                              if(guard >= 52911283) {
                                 throw new IllegalStateException();
                              }

                              return true;
                           }

                           return false;
                        }
                     } else {
                        return true;
                     }
                  } else {
                     return true;
                  }
               } else {
                  return true;
               }
            } else {
               return true;
            }
         default:
            return true;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.dc(" + ')');
      }
   }

   /**
    * Asks the buffer for the text block's offsets inside a view of hoverX by hoverY. The mouse
    * handlers subtract them from content coordinates before hit-testing.
    */
   Pair computeHoverPosition(int guard) {
      try {
         int offsetX = this.textBuffer.scaleByAlign(this.hoverX * -1605854399, (byte)95);
         int offsetY = this.textBuffer.scaleByMode(this.hoverY * -413240369, (short)32479);
         return new Pair(offsetX, offsetY);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.do(" + ')');
      }
   }

   /**
    * Deletes from the caret to the end of its word, or deletes the selection instead, as
    * backspaceWord does. Nothing happens at the end of the text.
    */
   public void moveToLineStartBack() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 >= this.textBuffer.getLength((byte)2)) {
            return;
         }

         Pair bounds = this.wordBounds(this.caretPosition * 2064086413, 953165674);
         int position = this.textBuffer.deleteRangeAt(this.caretPosition * 2064086413, ((Integer)bounds.second).intValue(), 2058137035);
         this.notifyChange((byte)0);
         this.setSelectionRange(position, position, (byte)68);
      }

   }

   void advanceBlinkB() {
      this.blinkPhase = (1 + -98494749 * this.blinkPhase) % 1788006021 * -1199669116;
      if(this.blinkTicks * 1645925720 > 0) {
         this.blinkTicks -= -753908636;
      }

   }

   /**
    * Cut: copies the selection to the clipboard, then deletes it and notifies. Does nothing when
    * no selection exists.
    */
   public void cutSelection(Clipboard clipboard) {
      if(this.isEditingChecked2(-1356361203)) {
         this.copySelection(clipboard, -371456945);
         this.layoutWidthSet(-1048060656);
      }

   }

   /**
    * Advances the blink phase through 0..59 and counts the multi-click countdown down, as
    * advanceBlink does.
    */
   void advanceBlinkC() {
      this.blinkPhase = (1 + -98494749 * this.blinkPhase) % 60 * -326181173;
      if(this.blinkTicks * -1619311665 > 0) {
         this.blinkTicks -= -1436359889;
      }

   }

   void advanceBlinkE() {
      this.blinkPhase = (1 + -1595856016 * this.blinkPhase) % -745922050 * -326181173;
      if(this.blinkTicks * -1619311665 > 0) {
         this.blinkTicks -= -1436359889;
      }

   }

   public void moveToLineTailB(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, -1267253625 * this.caretPosition, (byte)121).getPosition(-578194193);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), 2033562658 * this.scrollY, (short)-31401);
      this.moveCaretTo(index, extend, 2015623729);
   }

   /**
    * Same per-tick update as advanceBlink.
    */
   void advanceBlinkF() {
      this.blinkPhase = (1 + -98494749 * this.blinkPhase) % 60 * -326181173;
      if(this.blinkTicks * -1619311665 > 0) {
         this.blinkTicks -= -1436359889;
      }

   }

   /**
    * Same focus rule as updateEditing.
    */
   public boolean updateEditingC(boolean focused) {
      boolean active = focused && this.editable;
      boolean changed = this.editing != active;
      this.editing = active;
      if(!this.editing) {
         this.setSelectionRange(this.caretPosition * 2064086413, this.caretPosition * 2064086413, (byte)118);
      }

      return changed;
   }

   /**
    * Sets editable and keeps editing only while still editable. The selection is not collapsed
    * here.
    */
   public void applyEditable(boolean editable) {
      this.editable = editable;
      this.editing = editable && this.editing;
   }

   /**
    * View height divided by line spacing, as in getHoverRow.
    */
   int getHoverRowCount() {
      return this.hoverY * -413240369 / this.textBuffer.getLineSpacing(2061139049);
   }

   /**
    * Backspace: deletes the selection if there is one, otherwise the character before the caret,
    * unless the caret is at 0.
    */
   public void backspaceIfCaret() {
      if(!this.layoutWidthSet(-1048060656) && this.caretPosition * 2064086413 > 0) {
         int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413 - 1, (byte)24);
         this.notifyChange((byte)0);
         this.setSelectionRange(position, position, (byte)114);
      }

   }

   /**
    * Same as applyEditable.
    */
   public void applyEditableB(boolean editable) {
      this.editable = editable;
      this.editing = editable && this.editing;
   }

   public boolean replaceSelectionText(String text) {
      if(!this.textBuffer.toText(1754226121).equals(text)) {
         String filtered = this.filterText(text, 159066077);
         this.textBuffer.setTextAlt2(filtered, 1824140523);
         this.setSelectionRange(this.selectionStart * 100459291, -2013631494 * this.caretPosition, (byte)5);
         this.setScrollClamped(this.scrollX * -2147351298, this.scrollY * 977160551, -950192038);
         this.fixBounds(-1919978373);
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Paste. Reads plain string data from the clipboard, filters it by unitType and replaces any
    * selection. It inserts at the caret and moves the caret to the index insertText returns, then
    * trims and notifies. Missing contents, or contents with no string flavor, change nothing.
    */
   public void pasteFromClipboard(Clipboard clipboard, int guard) {
      try {
         Transferable contents = clipboard.getContents((Object)null);
         if(null != contents) {
            if(guard != -932002013) {
               throw new IllegalStateException();
            }

            if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
               if(guard != -932002013) {
                  throw new IllegalStateException();
               }

               // getTransferData can throw UnsupportedFlavorException or IOException. Any
               // exception from here on is dropped, so steps that already ran, such as deleting
               // the selection, stay in effect.
               try {
                  String text = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 159066077);
                  this.layoutWidthSet(-1048060656);
                  // Inserts at the caret, which layoutWidthSet has already collapsed to where the
                  // selection was.
                  ScaledInt inserted = this.textBuffer.insertText(text, this.caretPosition * 2064086413, this.lineHeight * 1109506203, (byte)1);
                  this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)74);
                  this.fixBounds(602684992);
                  this.notifyChange((byte)0);
               } catch (Exception ignored) {
                  ;
               }
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.be(" + ')');
      }
   }

   /**
    * Returns whether selectionStart and caret differ, that is, whether a selection exists.
    */
   boolean isEditingChecked2(int guard) {
      try {
         boolean selected;
         if(100459291 * this.selectionStart != this.caretPosition * 2064086413) {
            if(guard != -1356361203) {
               throw new IllegalStateException();
            }

            selected = true;
         } else {
            selected = false;
         }

         return selected;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cj(" + ')');
      }
   }

   /**
    * Passes the text to the mirror buffer's setTextAlt2 and returns true.
    */
   boolean mirrorInsertB(String text) {
      this.mirrorBuffer.setTextAlt2(text, 1824140523);
      return true;
   }

   /**
    * Passes the text to the mirror buffer's setTextAlt2 and returns true.
    */
   boolean mirrorInsertC(String text) {
      this.mirrorBuffer.setTextAlt2(text, 1824140523);
      return true;
   }

   /**
    * Passes the text to the mirror buffer's setTextAlt2 and returns true.
    */
   boolean mirrorInsertD(String text) {
      this.mirrorBuffer.setTextAlt2(text, 1824140523);
      return true;
   }

   boolean replaceContentB(Decoder decoder) {
      boolean changed = !this.modified;
      this.textBuffer.setMetrics(decoder, 1754226121);
      this.mirrorBuffer.setMetrics(decoder, 1754226121);
      this.modified = true;
      boolean result = changed | this.setScrollClamped(this.scrollX * -1727719529, 1900920987 * this.scrollY, 1886496768) | this.setSelectionRange(this.selectionStart * 100459291, 1201028659 * this.caretPosition, (byte)21);
      if(this.fixBounds(-1490116792)) {
         this.notifyChange((byte)0);
         result = true;
      }

      return result;
   }

   /**
    * View height divided by line spacing, as in getHoverRow.
    */
   int getLineRowAlt() {
      return this.hoverY * -413240369 / this.textBuffer.getLineSpacing(-309656433);
   }

   /**
    * Up arrow: one row back through moveVertically, skipped at index 0.
    */
   public void moveCaretUpRowIfAny(boolean extend) {
      if(this.caretPosition * 2064086413 > 0) {
         this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, -1, -1535222476), extend, 1826336102);
      }

   }

   /**
    * Sets the view size and clamps the scroll again, returning true when either changed, as
    * setPointerPosition does.
    */
   public boolean updateHover(int x, int y) {
      boolean changed = this.hoverX * -1605854399 != x || y != this.hoverY * -413240369;
      this.hoverX = x * -2146831167;
      this.hoverY = y * -484330705;
      return changed | this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 977160551, 1616788643);
   }

   /**
    * Returns the buffer's getWidthValue.
    */
   public int getCaretLine() {
      return this.textBuffer.getWidthValue((byte)-89);
   }

   public boolean updateHoverB(int x, int y) {
      boolean changed = this.hoverX * -1605854399 != x || y != this.hoverY * 1190334064;
      this.hoverX = x * -1579577389;
      this.hoverY = y * -484330705;
      return changed | this.setScrollClamped(-1575303870 * this.scrollX, this.scrollY * -929508867, 860040493);
   }

   /**
    * Same steps as setCaretIndex. A negative limit becomes Integer.MAX_VALUE, and both buffers get
    * the wrap width. Returns true when the limit is unchanged or when text was trimmed.
    */
   public boolean setSelectionFromPos(int limit) {
      if(limit < 0) {
         limit = Integer.MAX_VALUE;
      }

      boolean unchanged = limit == this.textBuffer.getWidthValue((byte)-72);
      this.textBuffer.setWrapWidth(limit, 108520405);
      this.mirrorBuffer.setWrapWidth(limit, -1131770991);
      if(this.fixBounds(-79574313)) {
         this.notifyChange((byte)0);
         unchanged = true;
      }

      return unchanged;
   }

   /**
    * Moves to the start of the caret's logical line.
    */
   public void moveCaretToHover(boolean extend) {
      Pair bounds = this.findLineBounds(this.caretPosition * 2064086413, -197663996);
      this.moveCaretTo(((Integer)bounds.first).intValue(), extend, 1988501620);
   }

   /**
    * Same as removeAt: sets the row limit through setIndent, then trims and notifies if needed.
    */
   public boolean removeAtIndex(int value) {
      this.textBuffer.setIndent(value, (byte)32);
      if(this.fixBounds(-265714524)) {
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sets the character limit and trims at once, returning true and notifying only when text was
    * cut. Example: limit 5 on "abcdefg" leaves "abcde" and pulls a caret at 7 back to 5.
    */
   public boolean setVisibleRowsA(int value) {
      this.visibleRows = 339992019 * value;
      if(this.fixBounds(-1621115733)) {
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as setVisibleRowsA.
    */
   public boolean setVisibleRowsB(int value) {
      this.visibleRows = 339992019 * value;
      if(this.fixBounds(1258028671)) {
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   public void pasteClipboardB(Clipboard clipboard) {
      Transferable contents = clipboard.getContents((Object)null);
      if(null != contents) {
         if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
               String text = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 159066077);
               this.layoutWidthSet(-1048060656);
               ScaledInt inserted = this.textBuffer.insertText(text, this.caretPosition * 2064086413, this.lineHeight * -427694606, (byte)1);
               this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)13);
               this.fixBounds(-1125422335);
               this.notifyChange((byte)0);
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Same clamping as setScrollClamped: values stored as given before metrics load, each axis
    * clamped to 0..max after.
    */
   public boolean setScrollPosA(int x, int y) {
      if(!this.isEditingChecked(1180862872)) {
         this.scrollX = 2021578791 * x;
         this.scrollY = y * -1828470185;
         return false;
      } else {
         int oldX = this.scrollX * -1727719529;
         int oldY = this.scrollY * 977160551;
         int maxX = Math.max(0, this.textBuffer.getMaxWidth((byte)18) - this.hoverX * -1605854399 + 2);
         int maxY = Math.max(0, this.textBuffer.getTotalHeight(-273298516) - -413240369 * this.hoverY + 1);
         this.scrollX = Math.max(0, Math.min(maxX, x)) * 2021578791;
         this.scrollY = Math.max(0, Math.min(maxY, y)) * -1828470185;
         return -1727719529 * this.scrollX != oldX || 977160551 * this.scrollY != oldY;
      }
   }

   /**
    * Same clamping as setScrollClamped.
    */
   public boolean setScrollPosB(int x, int y) {
      if(!this.isEditingChecked(1180862872)) {
         this.scrollX = 2021578791 * x;
         this.scrollY = y * -1828470185;
         return false;
      } else {
         int oldX = this.scrollX * -1727719529;
         int oldY = this.scrollY * 977160551;
         int maxX = Math.max(0, this.textBuffer.getMaxWidth((byte)91) - this.hoverX * -1605854399 + 2);
         int maxY = Math.max(0, this.textBuffer.getTotalHeight(144335733) - -413240369 * this.hoverY + 1);
         this.scrollX = Math.max(0, Math.min(maxX, x)) * 2021578791;
         this.scrollY = Math.max(0, Math.min(maxY, y)) * -1828470185;
         return -1727719529 * this.scrollX != oldX || 977160551 * this.scrollY != oldY;
      }
   }

   public boolean setScrollPosC(int x, int y) {
      if(!this.isEditingChecked(1180862872)) {
         this.scrollX = 2021578791 * x;
         this.scrollY = y * 940996615;
         return false;
      } else {
         int oldX = this.scrollX * -1727719529;
         int oldY = this.scrollY * -1391039778;
         int maxX = Math.max(0, this.textBuffer.getMaxWidth((byte)115) - this.hoverX * 588202487 + 2);
         int maxY = Math.max(0, this.textBuffer.getTotalHeight(516725936) - -413240369 * this.hoverY + 1);
         this.scrollX = Math.max(0, Math.min(maxX, x)) * 2021578791;
         this.scrollY = Math.max(0, Math.min(maxY, y)) * -2021146962;
         return -805714836 * this.scrollX != oldX || -1258178672 * this.scrollY != oldY;
      }
   }

   /**
    * Same range check as isValidIndex: both values must be in 0..2 before setAlignmentMode is
    * called.
    */
   public boolean isValidIndexA(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      if(valid) {
         return this.textBuffer.setAlignmentMode(horizontal, vertical, -2130974638);
      } else {
         return false;
      }
   }

   /**
    * Same steps as replaceContent: load metrics into both buffers, set modified, clamp scroll and
    * selection again, trim, and return whether anything changed.
    */
   boolean replaceContentC(Decoder decoder) {
      boolean changed = !this.modified;
      this.textBuffer.setMetrics(decoder, 1754226121);
      this.mirrorBuffer.setMetrics(decoder, 1754226121);
      this.modified = true;
      boolean result = changed | this.setScrollClamped(this.scrollX * -1727719529, this.scrollY * 977160551, 255847692) | this.setSelectionRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)28);
      if(this.fixBounds(1167370074)) {
         this.notifyChange((byte)0);
         result = true;
      }

      return result;
   }

   /**
    * Same range check as isValidIndex.
    */
   public boolean isValidIndexC(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      if(valid) {
         return this.textBuffer.setAlignmentMode(horizontal, vertical, 1656385967);
      } else {
         return false;
      }
   }

   /**
    * Forwards the value to the buffer's setLineHeightChecked.
    */
   public void setCharMarkC(int value) {
      this.textBuffer.setLineHeightChecked(value, -1823589828);
   }

   /**
    * Returns the character limit that fixBounds enforces.
    */
   public int getMaskOf(int guard) {
      try {
         return 1106870875 * this.visibleRows;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cx(" + ')');
      }
   }

   /**
    * Forwards the value to the buffer's setLineHeightChecked.
    */
   public void setCharMarkB(int value) {
      this.textBuffer.setLineHeightChecked(value, -2010800);
   }

   public void setLayoutWidthA(int width) {
      this.layoutWidth = width * 1530534944;
   }

   /**
    * Returns the buffer's getIndent value, the row limit getLineTotal reports.
    */
   public int getLayoutWidthC() {
      return this.textBuffer.getIndent(1765465217);
   }

   public void setTabWidth(int width) {
      this.layoutWidth = width * -1095994301;
   }

   /**
    * Forwards the value to the main buffer's setBreakModeChecked.
    */
   public void setTabWidthAlt(int value) {
      this.textBuffer.setBreakModeChecked(value, 1879211864);
   }

   public boolean setTabWidthCheck(int type) {
      this.unitType = type * -185061279;
      String text = this.textBuffer.toText(1754226121);
      int length = text.length();
      String filtered = this.filterText(text, 159066077);
      if(filtered.length() != length) {
         this.textBuffer.setTextAlt2(filtered, 1824140523);
         this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 253716625, -1941498203);
         this.fixBounds(848492914);
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Forwards the value to the buffer's setMaskMode.
    */
   public void removeCharB(int value) {
      this.textBuffer.setMaskMode(value, (byte)-61);
   }

   /**
    * Copies the selected text to the clipboard, the same as copySelection; an empty selection
    * leaves the clipboard unchanged.
    */
   public void copySelectionD(Clipboard clipboard) {
      TextCursor segment = this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)127);
      if(!segment.isEmpty(269193449)) {
         String text = segment.getText(-418333105);
         if(!text.isEmpty()) {
            StringSelection selection = new StringSelection(text);
            clipboard.setContents(selection, null);
         }
      }

   }

   /**
    * Changes the input filter and runs the current text through it again. If any character is
    * dropped, the text is replaced, the scroll is clamped again, the limits are applied and the
    * listener is notified, and it returns true. Example: switching to digits on "a1" leaves "1".
    * If nothing is dropped, it returns false.
    */
   public boolean setTabWidthB(int type) {
      this.unitType = type * -185061279;
      String text = this.textBuffer.toText(1754226121);
      int length = text.length();
      String filtered = this.filterText(text, 159066077);
      if(filtered.length() != length) {
         this.textBuffer.setTextAlt2(filtered, 1824140523);
         this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 977160551, 1358046969);
         this.fixBounds(1759486236);
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Clears modified, turning off clamping, trimming and hit-testing until replaceContent runs
    * again.
    */
   public void clearModified() {
      this.modified = false;
   }

   public void setLayoutWidth(int width) {
      this.layoutWidth = width * -2115553673;
   }

   /**
    * Backspace: deletes the selection if there is one, otherwise the character before a nonzero
    * caret.
    */
   public void deleteBeforeCaretAt() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 > 0) {
            int position = this.textBuffer.removeCharAt(2064086413 * this.caretPosition - 1, (byte)24);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)49);
         }

      }
   }

   /**
    * Returns the buffer's getMaskOf value.
    */
   public int getLineTotalC(int guard) {
      try {
         return this.textBuffer.getMaskOf(-1007638122);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ce(" + ')');
      }
   }

   /**
    * Backspace, as deleteBeforeCaretAt.
    */
   public void deleteBeforeCaretB() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 > 0) {
            int position = this.textBuffer.removeCharAt(2064086413 * this.caretPosition - 1, (byte)24);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)8);
         }

      }
   }

   /**
    * View height divided by line spacing, as in getHoverRow.
    */
   int getHoverRowB() {
      return this.hoverY * -413240369 / this.textBuffer.getLineSpacing(1710329156);
   }

   public void setLayoutWidthC(int width, int guard) {
      try {
         this.layoutWidth = width * -2115553673;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.af(" + ')');
      }
   }

   public void handleDragAt(int x, int y) {
      if(this.modified && this.isEditing(-375725469)) {
         int contentX = x + this.scrollX * -1727719529;
         int contentY = y + this.scrollY * 1914688767;
         Pair offset = this.computeHoverPosition(1838074395);
         int index = this.textBuffer.findLineAt(contentX - ((Integer)offset.first).intValue(), contentY - ((Integer)offset.second).intValue(), (short)-21343);
         switch(576040561 * this.dragMode) {
         case 0:
            this.setSelectionRange(this.selectionStart * 100459291, index, (byte)15);
            break;
         case 1:
            Pair anchorWord = this.wordBounds(this.anchorPosition * 1853735829, 1628540072);
            Pair word = this.wordBounds(index, 1662155669);
            this.setRangeOrdered(anchorWord, word, (short)-11247);
            break;
         case 2:
            Pair anchorLine = this.findLineBounds(this.anchorPosition * 1200781745, 706534121);
            Pair line = this.findLineBounds(index, -308738836);
            this.setRangeOrdered(anchorLine, line, (short)-9524);
         }

      }
   }

   public void deleteBeforeCaretC() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(-153796285 * this.caretPosition > 0) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 1019578053);
            int position = this.textBuffer.deleteRangeAt(((Integer)bounds.first).intValue(), this.caretPosition * 2064086413, 1698823009);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)31);
         }

      }
   }

   public void deleteBeforeCaretD() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(-1335299804 * this.caretPosition > 0) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 341053466);
            int position = this.textBuffer.deleteRangeAt(((Integer)bounds.first).intValue(), this.caretPosition * 2064086413, 1388217014);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)17);
         }

      }
   }

   /**
    * Deletes the word before the caret: from the start of the word containing the character before
    * the caret, up to the caret. An existing selection is deleted instead. Example: in "foo bar",
    * caret 7 removes "bar" and caret 4 removes "foo ".
    */
   public void deleteAfterCaretD() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 > 0) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 2068668864);
            int position = this.textBuffer.deleteRangeAt(((Integer)bounds.first).intValue(), this.caretPosition * 2064086413, 1010442352);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)57);
         }

      }
   }

   /**
    * Deletes back to the start of the word before the caret, as deleteAfterCaretD does.
    */
   public void deleteAfterCaretE() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(2064086413 * this.caretPosition > 0) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 624122689);
            int position = this.textBuffer.deleteRangeAt(((Integer)bounds.first).intValue(), this.caretPosition * 2064086413, 1566985106);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)17);
         }

      }
   }

   /**
    * Forward delete: the selection if there is one, otherwise the character at the caret, unless
    * the caret is at the end.
    */
   public void deleteAtCaret() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413, (byte)24);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)108);
         }

      }
   }

   /**
    * Forward delete, as deleteAtCaret.
    */
   public void deleteAtCaretB() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            int position = this.textBuffer.removeCharAt(this.caretPosition * 2064086413, (byte)24);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)93);
         }

      }
   }

   /**
    * Deletes from the caret to the end of its word, or deletes the selection instead.
    */
   public void deleteAfterCaretB() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413, 2017495958);
            int position = this.textBuffer.deleteRangeAt(this.caretPosition * 2064086413, ((Integer)bounds.second).intValue(), 2090705792);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)60);
         }

      }
   }

   /**
    * Same join as setRangeOrdered, keeping the caret on the side of the current range.
    */
   void setRangeOrderedE(Pair from, Pair to) {
      if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
         this.setSelectionRange(((Integer)from.second).intValue(), ((Integer)to.first).intValue(), (byte)93);
      } else {
         this.setSelectionRange(((Integer)from.first).intValue(), ((Integer)to.second).intValue(), (byte)75);
      }

   }

   /**
    * Same logic as setSelectionRange. Values stay unchecked before metrics load; afterwards they
    * are capped at the length, the caret is scrolled into view when it moves, and the selection
    * listener is notified on change.
    */
   public boolean setSelectionClamped(int start, int caret) {
      if(!this.isEditingChecked(1180862872)) {
         this.selectionStart = start * 1694416659;
         this.caretPosition = caret * -777267899;
         return false;
      } else {
         if(start > this.textBuffer.getLength((byte)2)) {
            start = this.textBuffer.getLength((byte)2);
         }

         if(caret > this.textBuffer.getLength((byte)2)) {
            caret = this.textBuffer.getLength((byte)2);
         }

         boolean changed = this.selectionStart * 100459291 != start || this.caretPosition * 2064086413 != caret;
         this.selectionStart = 1694416659 * start;
         if(this.caretPosition * 2064086413 != caret) {
            this.caretPosition = -777267899 * caret;
            this.blinkPhase = 0;
            this.ensureCaretVisible(794466826);
         }

         if(changed && this.selectionListener != null) {
            this.selectionListener.onChange((byte)3);
         }

         return changed;
      }
   }

   boolean deleteSelectionB() {
      if(!this.isEditingChecked2(-1356361203)) {
         return false;
      } else {
         int position = this.textBuffer.deleteRangeAt(this.selectionStart * 102509717, this.caretPosition * 2064086413, 1469280198);
         this.notifyChange((byte)0);
         this.setSelectionRange(position, position, (byte)118);
         return true;
      }
   }

   /**
    * Same as setTabWidthB: sets the filter, and if the current text loses characters, replaces it,
    * clamps the scroll, trims and notifies.
    */
   public boolean setTabWidthC(int type, byte guard) {
      try {
         this.unitType = type * -185061279;
         String text = this.textBuffer.toText(1754226121);
         int length = text.length();
         String filtered = this.filterText(text, 159066077);
         if(filtered.length() != length) {
            if(guard >= 47) {
               throw new IllegalStateException();
            }

            this.textBuffer.setTextAlt2(filtered, 1824140523);
            this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 977160551, -2116544630);
            this.fixBounds(-1074716126);
            this.notifyChange((byte)0);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ag(" + ')');
      }
   }

   /**
    * Same as applyEditable.
    */
   public void applyEditableC(boolean editable) {
      this.editable = editable;
      this.editing = editable && this.editing;
   }

   /**
    * Scrolls down one line spacing, capped at max(0, total height − view height). Example: height
    * 500, view 200, scrollY 290 and spacing 16 give min(300, 306) = 300.
    */
   public void scrollDown(int guard) {
      try {
         this.scrollY = Math.min(Math.max(0, this.textBuffer.getTotalHeight(-1057424297) - -413240369 * this.hoverY), this.scrollY * 977160551 + this.textBuffer.getLineSpacing(1911124564)) * -1828470185;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bz(" + ')');
      }
   }

   /**
    * Same logic as setSelectionRange.
    */
   public boolean setSelectionClampedB(int start, int caret) {
      if(!this.isEditingChecked(1180862872)) {
         this.selectionStart = start * 1694416659;
         this.caretPosition = caret * -777267899;
         return false;
      } else {
         if(start > this.textBuffer.getLength((byte)2)) {
            start = this.textBuffer.getLength((byte)2);
         }

         if(caret > this.textBuffer.getLength((byte)2)) {
            caret = this.textBuffer.getLength((byte)2);
         }

         boolean changed = this.selectionStart * 100459291 != start || this.caretPosition * 2064086413 != caret;
         this.selectionStart = 1694416659 * start;
         if(this.caretPosition * 2064086413 != caret) {
            this.caretPosition = -777267899 * caret;
            this.blinkPhase = 0;
            this.ensureCaretVisible(1392571650);
         }

         if(changed && this.selectionListener != null) {
            this.selectionListener.onChange((byte)3);
         }

         return changed;
      }
   }

   /**
    * Same logic as setSelectionRange.
    */
   public boolean setSelectionClampedC(int start, int caret) {
      if(!this.isEditingChecked(1180862872)) {
         this.selectionStart = start * 1694416659;
         this.caretPosition = caret * -777267899;
         return false;
      } else {
         if(start > this.textBuffer.getLength((byte)2)) {
            start = this.textBuffer.getLength((byte)2);
         }

         if(caret > this.textBuffer.getLength((byte)2)) {
            caret = this.textBuffer.getLength((byte)2);
         }

         boolean changed = this.selectionStart * 100459291 != start || this.caretPosition * 2064086413 != caret;
         this.selectionStart = 1694416659 * start;
         if(this.caretPosition * 2064086413 != caret) {
            this.caretPosition = -777267899 * caret;
            this.blinkPhase = 0;
            this.ensureCaretVisible(1701968300);
         }

         if(changed && this.selectionListener != null) {
            this.selectionListener.onChange((byte)3);
         }

         return changed;
      }
   }

   /**
    * Moves to the start of the caret's logical line.
    */
   public void moveCaretToHoverC(boolean extend) {
      Pair bounds = this.findLineBounds(this.caretPosition * 2064086413, -1389214840);
      this.moveCaretTo(((Integer)bounds.first).intValue(), extend, 2017730120);
   }

   /**
    * Returns (start, end) of the word around index, bounded by space, newline, tab or the ends of
    * the text. The end is exclusive and the break characters are never included. At a break
    * character, the word before it is returned. Example: in "foo bar", index 5 gives (4, 7) and
    * index 3 gives (0, 3).
    */
   Pair wordBounds(int index, int guard) {
      try {
         int length = this.textBuffer.getLength((byte)2);
         int start = 0;
         int end = length;

         for(int i = index; i > 0; --i) {
            if(guard <= 264064121) {
               throw new IllegalStateException();
            }

            if(this.isWordBreak(this.textBuffer.getItemChecked(i - 1, -470457898).character, -2048388371)) {
               if(guard <= 264064121) {
                  throw new IllegalStateException();
               }

               start = i;
               break;
            }
         }

         for(int i = index; i < length; ++i) {
            if(guard <= 264064121) {
               throw new IllegalStateException();
            }

            if(this.isWordBreak(this.textBuffer.getItemChecked(i, -470457898).character, -1142540254)) {
               if(guard <= 264064121) {
                  throw new IllegalStateException();
               }

               end = i;
               break;
            }
         }

         return new Pair(start, end);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ca(" + ')');
      }
   }

   public void moveCaretToStartC(boolean extend) {
      Pair bounds = this.findLineBounds(this.caretPosition * 768262694, 1555374557);
      this.moveCaretTo(((Integer)bounds.first).intValue(), extend, 1951103201);
   }

   /**
    * Moves to the end of the caret's logical line.
    */
   public void moveCaretBeforeD(boolean extend) {
      Pair bounds = this.findLineBounds(this.caretPosition * 2064086413, 305209677);
      this.moveCaretTo(((Integer)bounds.second).intValue(), extend, 1997761231);
   }

   public int getUnitTypeC() {
      return this.unitType * 1535139071;
   }

   /**
    * Moves the caret to index 0.
    */
   public void moveCaretToStartB(boolean extend) {
      this.moveCaretTo(0, extend, 1796090775);
   }

   public boolean setRangeOrderedSimpleB(int x, int y) {
      boolean changed = this.hoverX * -1605854399 != x || y != this.hoverY * -413240369;
      this.hoverX = x * -2146831167;
      this.hoverY = y * -484330705;
      return changed | this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * -1424515989, -268011252);
   }

   /**
    * Row limit used by fixBounds, kept in the buffer and written by removeAt and its variants
    * through setIndent.
    */
   public int getLineTotal(int guard) {
      try {
         return this.textBuffer.getIndent(1765465217);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cm(" + ')');
      }
   }

   /**
    * Same as applyEditable.
    */
   public void applyEditableD(boolean editable) {
      this.editable = editable;
      this.editing = editable && this.editing;
   }

   /**
    * Moves the caret to the end of the text.
    */
   public void moveCaretBeforeC(boolean extend) {
      this.moveCaretTo(this.textBuffer.getLength((byte)2), extend, 2080062125);
   }

   /**
    * With a selection and no extend, collapses to the lower end; otherwise steps one character
    * back, stopping at 0. This matches collapseLeft.
    */
   public void moveRightCollapseE(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.min(this.selectionStart * 100459291, this.caretPosition * 2064086413), extend, 1870553224);
      } else if(this.caretPosition * 2064086413 > 0) {
         this.moveCaretTo(this.caretPosition * 2064086413 - 1, extend, 1831451764);
      }

   }

   /**
    * Returns the row limit kept in the buffer.
    */
   public int getIndentAlt() {
      return this.textBuffer.getIndent(1765465217);
   }

   /**
    * Same range check as isValidIndex.
    */
   public boolean isValidIndexD(int horizontal, int vertical) {
      boolean valid = true;
      if(horizontal < 0 || horizontal > 2) {
         valid = false;
      }

      if(vertical < 0 || vertical > 2) {
         valid = false;
      }

      if(valid) {
         return this.textBuffer.setAlignmentMode(horizontal, vertical, -1940119576);
      } else {
         return false;
      }
   }

   /**
    * Sets the character limit and trims at once, as setVisibleRowsA does.
    */
   public boolean setCaretMarkB(int value) {
      this.visibleRows = 339992019 * value;
      if(this.fixBounds(-2121360695)) {
         this.notifyChange((byte)0);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Right arrow. With a selection and no extend, collapses to the higher end. Otherwise it steps
    * one character forward, stopping at the end of the text. Example: a selection over 3..7
    * collapses to 7.
    */
   public void moveRightCollapse(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.max(this.selectionStart * 100459291, this.caretPosition * 2064086413), extend, 1914067407);
      } else if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(2064086413 * this.caretPosition + 1, extend, 2109958557);
      }

   }

   public void moveRightCollapseB(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.max(this.selectionStart * 100459291, this.caretPosition * 1640807061), extend, 1936627442);
      } else if(this.caretPosition * -97578453 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(2064086413 * this.caretPosition + 1, extend, 1942247612);
      }

   }

   public void moveRightCollapseC(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.max(this.selectionStart * 710000060, this.caretPosition * -115548944), extend, 2081105268);
      } else if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(512618434 * this.caretPosition + 1, extend, 2100939409);
      }

   }

   public int getIndentB() {
      return -275888403 * this.scrollY;
   }

   public void moveCaretAfterA(boolean extend) {
      if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(this.textBuffer.moveVertically(1979884806 * this.caretPosition, 1, -1736323797), extend, 1831354228);
      }

   }

   public void moveCaretAfterB(boolean extend) {
      if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(this.textBuffer.moveVertically(76894790 * this.caretPosition, 1, -1675540266), extend, 2145814687);
      }

   }

   /**
    * Page up: moves getHoverRow rows back, skipped at index 0.
    */
   public void moveCaretBeforeA(boolean extend) {
      if(this.caretPosition * 2064086413 > 0) {
         int rows = this.getHoverRow(-1872311745);
         this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, -rows, -1864187348), extend, 1837538601);
      }

   }

   public void moveCaretBeforeB(boolean extend) {
      if(1889403298 * this.caretPosition > 0) {
         int rows = this.getHoverRow(-1678344906);
         this.moveCaretTo(this.textBuffer.moveVertically(-1431390132 * this.caretPosition, -rows, -1711284832), extend, 2036605115);
      }

   }

   /**
    * Returns the character limit.
    */
   public int getVisibleRowsAlt() {
      return 1106870875 * this.visibleRows;
   }

   /**
    * Page down: moves getHoverRow rows forward, skipped at the end of the text.
    */
   public void moveCaretBeforeE(boolean extend) {
      if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
         int rows = this.getHoverRow(-214843381);
         this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, rows, -1930513829), extend, 2051176634);
      }

   }

   public void moveCaretBeforeF(boolean extend) {
      if(this.caretPosition * -1105172816 < this.textBuffer.getLength((byte)2)) {
         int rows = this.getHoverRow(-2064257730);
         this.moveCaretTo(this.textBuffer.moveVertically(266084592 * this.caretPosition, rows, -1575800646), extend, 1932901078);
      }

   }

   /**
    * Same per-tick update as advanceBlink, advancing the blink phase and counting down the
    * multi-click timer.
    */
   void advanceBlinkG(int guard) {
      this.blinkPhase = (1 + -98494749 * this.blinkPhase) % 60 * -326181173;
      if(this.blinkTicks * -1619311665 > 0) {
         if(guard >= 1069715689) {
            return;
         }

         this.blinkTicks -= -1436359889;
      }

   }

   public void scrollToCaret(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, 442209917 * this.caretPosition, (byte)126).getPosition(-552599603);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), this.scrollY * 977160551, (short)317);
      this.moveCaretTo(index, extend, 1833909675);
   }

   public void scrollToCaretB(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, 459070417 * this.caretPosition, (byte)106).getPosition(752793247);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), -413240369 * this.hoverY + this.scrollY * -1060136594, (short)-1755);
      this.moveCaretTo(index, extend, 1933134839);
   }

   public void scrollToCaretC(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)105).getPosition(-1326411763);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), this.scrollY * 2124637745, (short)-24746);
      this.moveCaretTo(index, extend, 2035809276);
   }

   /**
    * Moves to the character at the caret's x position on the bottom edge of the view, as
    * moveToVisualEnd does.
    */
   public void scrollToCaretD(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)125).getPosition(1093598029);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), -413240369 * this.hoverY + this.scrollY * 977160551, (short)-22361);
      this.moveCaretTo(index, extend, 2062150435);
   }

   /**
    * Same as moveToVisualEnd.
    */
   public void scrollToCaretE(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)114).getPosition(-1926493594);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), -413240369 * this.hoverY + this.scrollY * 977160551, (short)-5178);
      this.moveCaretTo(index, extend, 2019696292);
   }

   public void scrollToCaretF(boolean extend) {
      Pair point = this.textBuffer.makeRange(0, -1824116677 * this.caretPosition, (byte)119).getPosition(-899422572);
      int index = this.textBuffer.findLineAt(((Integer)point.first).intValue(), 1125533994 * this.hoverY + this.scrollY * 977160551, (short)-8990);
      this.moveCaretTo(index, extend, 1793645435);
   }

   /**
    * Returns the mirror buffer, not the edited one.
    */
   public TextBuffer getMirrorBuffer() {
      return this.mirrorBuffer;
   }

   /**
    * Deletes from the caret to the end of its word, or deletes the selection instead.
    */
   public void deleteAfterCaret() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413, 2015103404);
            int position = this.textBuffer.deleteRangeAt(this.caretPosition * 2064086413, ((Integer)bounds.second).intValue(), 1489583079);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)65);
         }

      }
   }

   /**
    * Same typing path as insertTypedChar: filter, replace the selection, insert, move the caret,
    * trim, notify. Always returns true.
    */
   public boolean insertTypedCharB(int c) {
      if(this.isAcceptedChar(c, -1805085323)) {
         this.layoutWidthSet(-1048060656);
         ScaledInt inserted = this.textBuffer.insertChar((char)c, 2064086413 * this.caretPosition, 1109506203 * this.lineHeight, (byte)8);
         this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)51);
         this.fixBounds(1096017855);
         this.notifyChange((byte)0);
      }

      return true;
   }

   /**
    * Returns the character limit.
    */
   public int getVisibleRowsB() {
      return 1106870875 * this.visibleRows;
   }

   /**
    * Copies the selected text to the clipboard, the same as copySelection.
    */
   public void copySelectionB(Clipboard clipboard) {
      TextCursor segment = this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)127);
      if(!segment.isEmpty(1753459314)) {
         String text = segment.getText(-418333105);
         if(!text.isEmpty()) {
            StringSelection selection = new StringSelection(text);
            clipboard.setContents(selection, null);
         }
      }

   }

   public void copySelectionC(Clipboard clipboard) {
      TextCursor segment = this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 29232799, (byte)111);
      if(!segment.isEmpty(2140120546)) {
         String text = segment.getText(-418333105);
         if(!text.isEmpty()) {
            StringSelection selection = new StringSelection(text);
            clipboard.setContents(selection, null);
         }
      }

   }

   /**
    * Cut: copies the selection, then deletes it; no effect without a selection.
    */
   public void cutSelectionB(Clipboard clipboard) {
      if(this.isEditingChecked2(-1356361203)) {
         this.copySelection(clipboard, -2068933389);
         this.layoutWidthSet(-1048060656);
      }

   }

   /**
    * Cut, as cutSelection.
    */
   public void cutSelectionC(Clipboard clipboard) {
      if(this.isEditingChecked2(-1356361203)) {
         this.copySelection(clipboard, -761460394);
         this.layoutWidthSet(-1048060656);
      }

   }

   /**
    * Returns the buffer's getWidthValue.
    */
   public int getLineCountD() {
      return this.textBuffer.getWidthValue((byte)-65);
   }

   /**
    * Returns the character limit.
    */
   public int getLineTotalExtra() {
      return 1106870875 * this.visibleRows;
   }

   /**
    * Paste, the same as pasteFromClipboard. Non-string contents are ignored and exceptions during
    * transfer are dropped.
    */
   public void pasteClipboard(Clipboard clipboard) {
      Transferable contents = clipboard.getContents((Object)null);
      if(null != contents) {
         if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
               String text = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 159066077);
               this.layoutWidthSet(-1048060656);
               ScaledInt inserted = this.textBuffer.insertText(text, this.caretPosition * 2064086413, this.lineHeight * 1109506203, (byte)1);
               this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)124);
               this.fixBounds(1121853439);
               this.notifyChange((byte)0);
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Paste, the same as pasteFromClipboard.
    */
   public void pasteClipboardC(Clipboard clipboard) {
      Transferable contents = clipboard.getContents((Object)null);
      if(null != contents) {
         if(contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
               String text = this.filterText((String)contents.getTransferData(DataFlavor.stringFlavor), 159066077);
               this.layoutWidthSet(-1048060656);
               ScaledInt inserted = this.textBuffer.insertText(text, this.caretPosition * 2064086413, this.lineHeight * 1109506203, (byte)1);
               this.setSelectionRange(inserted.getValue((byte)60), inserted.getValue((byte)60), (byte)22);
               this.fixBounds(-346791154);
               this.notifyChange((byte)0);
            } catch (Exception ignored) {
               ;
            }
         }
      }

   }

   /**
    * Scrolls up one line spacing, stopping at 0.
    */
   public void scrollUpC() {
      this.scrollY = Math.max(0, 977160551 * this.scrollY - this.textBuffer.getLineSpacing(-328780731)) * -1828470185;
   }

   /**
    * Returns the width stored by setLayoutWidth.
    */
   public int getLayoutWidthD() {
      return 457671495 * this.layoutWidth;
   }

   public void scrollUpD() {
      this.scrollY = Math.max(0, -1294516447 * this.scrollY - this.textBuffer.getLineSpacing(1414664932)) * -1828470185;
   }

   public void scrollDownB() {
      this.scrollY = Math.min(Math.max(0, this.textBuffer.getTotalHeight(-85142842) - -293570618 * this.hoverY), this.scrollY * 977160551 + this.textBuffer.getLineSpacing(1608662059)) * -1828470185;
   }

   public void scrollDownC() {
      this.scrollY = Math.min(Math.max(0, this.textBuffer.getTotalHeight(-1570516348) - -229633620 * this.hoverY), this.scrollY * 977160551 + this.textBuffer.getLineSpacing(568738537)) * 1596854653;
   }

   /**
    * Scrolls down one line spacing, capped so the view bottom stays within the content height.
    */
   public void scrollDownD() {
      this.scrollY = Math.min(Math.max(0, this.textBuffer.getTotalHeight(-1362028546) - -413240369 * this.hoverY), this.scrollY * 977160551 + this.textBuffer.getLineSpacing(-284784678)) * -1828470185;
   }

   public void scrollDownE() {
      this.scrollY = Math.min(Math.max(0, this.textBuffer.getTotalHeight(-1570060453) - 436297437 * this.hoverY), this.scrollY * 977160551 + this.textBuffer.getLineSpacing(2134968364)) * 1384383250;
   }

   /**
    * Replaces the change listener.
    */
   public void setChangeListenerB(ChangeListener listener) {
      this.changeListener = listener;
   }

   public void setChangeListenerC(ChangeListener listener) {
      this.changeListener = listener;
   }

   public void setChangeListenerD(ChangeListener listener) {
      this.changeListener = listener;
   }

   /**
    * Down arrow: moveVertically one row forward, skipped at the end of the text.
    */
   public void moveCaretToEndC(boolean extend, byte guard) {
      try {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 2064086413, 1, -1529795420), extend, 1880946725);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bw(" + ')');
      }
   }

   /**
    * Returns the mirror buffer.
    */
   public TextBuffer getTextBufferB(int guard) {
      try {
         return this.mirrorBuffer;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bl(" + ')');
      }
   }

   /**
    * Replaces the listener that setSelectionRange notifies.
    */
   public void setSelectionListener(ChangeListener listener) {
      this.selectionListener = listener;
   }

   /**
    * Deletes from the caret to the end of its word, or deletes the selection instead; nothing
    * happens at the end of the text.
    */
   public void deleteBeforeCaret() {
      if(!this.layoutWidthSet(-1048060656)) {
         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            Pair bounds = this.wordBounds(this.caretPosition * 2064086413, 1610585472);
            int position = this.textBuffer.deleteRangeAt(this.caretPosition * 2064086413, ((Integer)bounds.second).intValue(), 1906721267);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)49);
         }

      }
   }

   /**
    * Returns the main edited buffer.
    */
   public TextBuffer getTextBufferC() {
      return this.textBuffer;
   }

   /**
    * Scrolls just enough to keep a box around the caret in view. The box is 10 units left and
    * right of the caret x and runs from 3 above the caret y to rowHeight + 3 below it. On each
    * axis the left or top edge is checked first. The target passes through setScrollClamped, so it
    * stays within range. Example: caret x 250, scrollX 0 and view width 200 give right 260 > 200,
    * so scrollX becomes 60.
    */
   void ensureCaretVisible(int guard) {
      try {
         Pair point = this.textBuffer.makeRange(0, this.caretPosition * 2064086413, (byte)114).getPosition(-1055719771);
         int rowHeight = this.textBuffer.getLineSpacing(-1483848165);
         int left = ((Integer)point.first).intValue() - 10;
         int right = left + 20;
         int top = ((Integer)point.second).intValue() - 3;
         int bottom = 6 + top + rowHeight;
         int viewLeft = this.scrollX * -1727719529;
         int viewRight = viewLeft + this.hoverX * -1605854399;
         int viewTop = this.scrollY * 977160551;
         int viewBottom = viewTop + this.hoverY * -413240369;
         int newX = this.scrollX * -1727719529;
         int newY = this.scrollY * 977160551;
         if(left < viewLeft) {
            if(guard <= 378413185) {
               throw new IllegalStateException();
            }

            newX = left;
         } else if(right > viewRight) {
            // Aligns the box's right edge with the view's right edge.
            newX = right - -1605854399 * this.hoverX;
         }

         if(top < viewTop) {
            if(guard <= 378413185) {
               throw new IllegalStateException();
            }

            newY = top;
         } else if(bottom > viewBottom) {
            if(guard <= 378413185) {
               throw new IllegalStateException();
            }

            // Aligns the box's bottom edge with the view's bottom edge.
            newY = bottom - -413240369 * this.hoverY;
         }

         this.setScrollClamped(newX, newY, -511337129);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.cf(" + ')');
      }
   }

   /**
    * Builds a TextCursor over selectionStart..caret.
    */
   public TextCursor getSelectedSegmentB() {
      return this.textBuffer.makeRange(this.selectionStart * 100459291, this.caretPosition * 2064086413, (byte)120);
   }

   public boolean isEditingFlag() {
      return this.editing;
   }

   public boolean isEditableFlag() {
      return this.editable;
   }

   public boolean isEditableFlagB() {
      return this.editable;
   }

   public boolean isCaretVisibleB() {
      return this.isEditing(-289297905) && -573609358 * this.blinkPhase % -178851492 < 30;
   }

   public boolean isCaretVisibleC() {
      return this.isEditing(1978554544) && 1458233897 * this.blinkPhase % 60 < 30;
   }

   /**
    * Same focus rule as updateEditing: editing only when focused and editable, with the selection
    * collapsed when editing ends, and it returns whether editing flipped.
    */
   public boolean setEditingChecked(boolean focused, int guard) {
      try {
         boolean active;
         if(focused) {
            if(guard >= 2112502268) {
               throw new IllegalStateException();
            }

            if(this.editable) {
               if(guard >= 2112502268) {
                  throw new IllegalStateException();
               }

               active = true;
            } else {
               active = false;
            }
         } else {
            active = false;
         }

         boolean changed;
         if(this.editing != active) {
            if(guard >= 2112502268) {
               throw new IllegalStateException();
            }

            changed = true;
         } else {
            changed = false;
         }

         this.editing = active;
         if(!this.editing) {
            if(guard >= 2112502268) {
               throw new IllegalStateException();
            }

            this.setSelectionRange(this.caretPosition * 2064086413, this.caretPosition * 2064086413, (byte)34);
         }

         return changed;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.aw(" + ')');
      }
   }

   /**
    * Same blink test as isCaretBlinkOn: editing and blink phase below 30.
    */
   public boolean isCaretVisibleD() {
      return this.isEditing(440990170) && -98494749 * this.blinkPhase % 60 < 30;
   }

   public int getCaretPosB() {
      return this.caretPosition * 2064086413;
   }

   public int getCaretPosC() {
      return this.caretPosition * 2064086413;
   }

   public int getCaretPosD() {
      return this.caretPosition * 2064086413;
   }

   boolean isSpaceCode(int code) {
      switch(this.unitType * 2028893089) {
      case 1:
         return WallObject.isAlphanumericChar((char)code, -1745009152);
      case 2:
         return TextOption.isAsciiLetter((char)code, 1758434384);
      case 3:
         return TextUtils.isDigit((char)code, -462290629);
      case 4:
         char c = (char)code;
         return TextUtils.isDigit(c, -462290629)?true:(c == 107?true:(c == 482896243?true:(c == 109?true:(c == -905360600?true:('b' == c?true:'B' == c)))));
      default:
         return true;
      }
   }

   /**
    * Returns whether replaceContent has loaded metrics.
    */
   public boolean isModifiedFlag() {
      return this.modified;
   }

   public boolean isModifiedFlagB() {
      return this.modified;
   }

   public int getScrollXB() {
      return this.scrollX * -1727719529;
   }

   public int getScrollXC() {
      return this.scrollX * -1727719529;
   }

   public int getScrollXD() {
      return this.scrollX * -1727719529;
   }

   public int getScrollYB() {
      return 977160551 * this.scrollY;
   }

   /**
    * Deletes the current selection, notifies, collapses the caret at the deletion point and
    * returns true; with nothing selected, it returns false and changes nothing. Typing and paste
    * call it to replace the selection. The delete keys use its result to decide whether to also
    * remove a character.
    */
   boolean layoutWidthSet(int guard) {
      try {
         if(!this.isEditingChecked2(-1356361203)) {
            if(guard != -1048060656) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            int position = this.textBuffer.deleteRangeAt(this.selectionStart * 100459291, this.caretPosition * 2064086413, 1275685878);
            this.notifyChange((byte)0);
            this.setSelectionRange(position, position, (byte)51);
            return true;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ab(" + ')');
      }
   }

   /**
    * Returns the buffer's getWidthValue.
    */
   public int getLineCountB() {
      return this.textBuffer.getWidthValue((byte)-4);
   }

   public void setSelectionListenerC(ChangeListener listener) {
      this.selectionListener = listener;
   }

   /**
    * Right arrow: collapses to the higher end of a selection when extend is off, otherwise steps
    * forward one character, stopping at the end of the text.
    */
   public void moveCaretToEndB(boolean extend, int guard) {
      try {
         if(this.isEditingChecked2(-1356361203)) {
            if(guard != 1446723021) {
               return;
            }

            if(!extend) {
               if(guard != 1446723021) {
                  return;
               }

               this.moveCaretTo(Math.max(this.selectionStart * 100459291, this.caretPosition * 2064086413), extend, 1848766114);
               return;
            }
         }

         if(this.caretPosition * 2064086413 < this.textBuffer.getLength((byte)2)) {
            if(guard != 1446723021) {
               return;
            }

            this.moveCaretTo(2064086413 * this.caretPosition + 1, extend, 1838865845);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ba(" + ')');
      }
   }

   /**
    * Returns the main edited buffer.
    */
   public TextBuffer getTextBufferD() {
      return this.textBuffer;
   }

   public int getLineIndexD() {
      return this.textBuffer.getIndent(1765465217);
   }

   public void moveRightCollapseD(boolean extend) {
      if(this.isEditingChecked2(-1356361203) && !extend) {
         this.moveCaretTo(Math.max(this.selectionStart * 100459291, this.caretPosition * -1304856035), extend, 1814310974);
      } else if(this.caretPosition * -15639796 < this.textBuffer.getLength((byte)2)) {
         this.moveCaretTo(2064086413 * this.caretPosition + 1, extend, 2019960105);
      }

   }

   public int getLineIndexC() {
      return this.textBuffer.getIndent(1765465217);
   }

   /**
    * Clears modified, as clearModified does, so clamping and trimming stop until the next
    * replaceContent.
    */
   public void setEditingFlag(short guard) {
      try {
         this.modified = false;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.am(" + ')');
      }
   }

   /**
    * Sets the view size and clamps the scroll again, returning true when either changed.
    */
   public boolean setRangeOrderedSimpleC(int x, int y) {
      boolean changed = this.hoverX * -1605854399 != x || y != this.hoverY * -413240369;
      this.hoverX = x * -2146831167;
      this.hoverY = y * -484330705;
      return changed | this.setScrollClamped(-1727719529 * this.scrollX, this.scrollY * 977160551, -661501686);
   }

   public void moveCaretBeforeG(boolean extend) {
      if(this.caretPosition * 2064086413 > 0) {
         int rows = this.getHoverRow(-2059916190);
         this.moveCaretTo(this.textBuffer.moveVertically(this.caretPosition * 177930827, -rows, -2111065743), extend, 1925599291);
      }

   }

   public void hoverReset() {
      this.scrollY = Math.max(0, this.scrollY * 977160551 - this.textBuffer.getLineSpacing(-442704355)) * -247056872;
   }

   public int getLineTotalD() {
      return 1134536999 * this.layoutWidth;
   }

   /**
    * Cut: copies the selection, then deletes it; no effect without a selection.
    */
   public void setBackgroundAlt(Clipboard clipboard, int guard) {
      try {
         if(this.isEditingChecked2(-1356361203)) {
            if(guard >= -2007100010) {
               throw new IllegalStateException();
            }

            this.copySelection(clipboard, -1436596718);
            this.layoutWidthSet(-1048060656);
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bg(" + ')');
      }
   }

   public int getLineIndexE() {
      return this.layoutWidth * -795412469;
   }

   /**
    * Returns the buffer's line spacing.
    */
   public int getLineCountC() {
      return this.textBuffer.getLineSpacing(44819746);
   }

   public int getUnitTypeD() {
      return this.unitType * 958498072;
   }

   public int getLineCountF() {
      return this.textBuffer.getWidthValue((byte)-121);
   }

   public int getLineCountG() {
      return this.textBuffer.getMaskOf(-1905079536);
   }

   public int getLineCountH() {
      return this.textBuffer.getMaskOf(-1610143348);
   }

   /**
    * True when the row limit allows more than one row.
    */
   public boolean hasMultipleLines() {
      return this.getLineTotal(1007310844) > 1;
   }

   /**
    * Moves the caret to index 0.
    */
   public void moveCaretToStartD(boolean extend) {
      this.moveCaretTo(0, extend, 1842257160);
   }

   public boolean hasMultipleLinesB() {
      return this.getLineTotal(-198035039) > 1;
   }

   /**
    * Same press handling as handleMousePress: hit-test, then word, extend, multi-click or plain
    * placement, with the countdown restarted on plain presses.
    */
   public void selectRange(int x, int y, boolean selectWord, boolean extend) {
      int index;
      if(!this.modified) {
         index = 0;
      } else {
         int contentX = x + this.scrollX * -1727719529;
         int contentY = y + this.scrollY * 977160551;
         Pair offset = this.computeHoverPosition(1805363102);
         index = this.textBuffer.findLineAt(contentX - ((Integer)offset.first).intValue(), contentY - ((Integer)offset.second).intValue(), (short)-3491);
      }

      if(selectWord && extend) {
         this.dragMode = 1360548497;
         Pair word = this.wordBounds(index, 879634332);
         Pair anchorWord = this.wordBounds(this.anchorPosition * 1200781745, 1547446101);
         this.setRangeOrdered(anchorWord, word, (short)-30);
      } else if(selectWord) {
         this.dragMode = 1360548497;
         Pair word = this.wordBounds(index, 1935860104);
         this.setSelectionRange(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), (byte)116);
         this.anchorPosition = ((Integer)word.first).intValue() * 525348689;
      } else if(extend) {
         this.setSelectionRange(this.anchorPosition * 1200781745, index, (byte)60);
      } else {
         if(this.blinkTicks * -1619311665 > 0 && 1200781745 * this.anchorPosition == index) {
            if(100459291 * this.selectionStart == this.caretPosition * 2064086413) {
               this.dragMode = 1360548497;
               Pair word = this.wordBounds(index, 2111752751);
               this.setSelectionRange(((Integer)word.first).intValue(), ((Integer)word.second).intValue(), (byte)78);
            } else {
               this.dragMode = -1573870302;
               Pair line = this.findLineBounds(index, -1977390288);
               this.setSelectionRange(((Integer)line.first).intValue(), ((Integer)line.second).intValue(), (byte)37);
            }
         } else {
            this.dragMode = 0;
            this.setSelectionRange(index, index, (byte)85);
            this.anchorPosition = index * 525348689;
         }

         this.blinkTicks = -1549258857;
      }

   }

   /**
    * Replaces the selection listener.
    */
   public void setSelectionListenerB(ChangeListener listener) {
      this.selectionListener = listener;
   }

   /**
    * True when a selection exists.
    */
   boolean hasSelectionFlag() {
      return 100459291 * this.selectionStart != this.caretPosition * 2064086413;
   }

   /**
    * Same as moveCaretTo: extend keeps the start, otherwise both ends land on index.
    */
   void moveCaretToB(int index, boolean extend) {
      if(extend) {
         this.setSelectionRange(this.selectionStart * 100459291, index, (byte)113);
      } else {
         this.setSelectionRange(index, index, (byte)77);
      }

   }

   /**
    * Keeps only the characters isAcceptedChar allows.
    */
   String keepAcceptedCharsB(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(this.isAcceptedChar(c, -1064117924)) {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   /**
    * Keeps only the characters isAcceptedChar allows.
    */
   String keepAcceptedCharsC(String text) {
      StringBuilder builder = new StringBuilder(text.length());

      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(this.isAcceptedChar(c, -264847833)) {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   /**
    * Forwards the value to the buffer's setMaskMode.
    */
   public void removeCharC(int value) {
      this.textBuffer.setMaskMode(value, (byte)-16);
   }

   /**
    * Same join as setRangeOrdered.
    */
   void setRangeOrderedC(Pair from, Pair to) {
      if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
         this.setSelectionRange(((Integer)from.second).intValue(), ((Integer)to.first).intValue(), (byte)20);
      } else {
         this.setSelectionRange(((Integer)from.first).intValue(), ((Integer)to.second).intValue(), (byte)68);
      }

   }

   /**
    * Same join as setRangeOrdered.
    */
   void setRangeOrderedD(Pair from, Pair to) {
      if(((Integer)to.first).intValue() < ((Integer)from.first).intValue()) {
         this.setSelectionRange(((Integer)from.second).intValue(), ((Integer)to.first).intValue(), (byte)83);
      } else {
         this.setSelectionRange(((Integer)from.first).intValue(), ((Integer)to.second).intValue(), (byte)34);
      }

   }

   /**
    * Moves the caret to the end of the text, extending when extend is set.
    */
   public void setBreakMode(boolean extend, int guard) {
      try {
         this.moveCaretTo(this.textBuffer.getLength((byte)2), extend, 1831498257);
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bi(" + ')');
      }
   }

   /**
    * Word bounds around index, scanned with isWordBreak, the same as wordBounds. Example: in "foo
    * bar", index 5 gives (4, 7).
    */
   Pair lineBoundsAtB(int index) {
      int length = this.textBuffer.getLength((byte)2);
      int start = 0;
      int end = length;

      for(int i = index; i > 0; --i) {
         if(this.isWordBreak(this.textBuffer.getItemChecked(i - 1, -470457898).character, 430042315)) {
            start = i;
            break;
         }
      }

      for(int i = index; i < length; ++i) {
         if(this.isWordBreak(this.textBuffer.getItemChecked(i, -470457898).character, -2035233976)) {
            end = i;
            break;
         }
      }

      return new Pair(start, end);
   }

   /**
    * Same as moveCaretTo.
    */
   void moveCaretToC(int index, boolean extend) {
      if(extend) {
         this.setSelectionRange(this.selectionStart * 100459291, index, (byte)10);
      } else {
         this.setSelectionRange(index, index, (byte)54);
      }

   }

   /**
    * Same limits as fixBounds: length cap, then row cap. It pulls the selection back when anything
    * was cut and returns whether it was.
    */
   boolean clampCaret() {
      if(!this.isEditingChecked(1180862872)) {
         return false;
      } else {
         boolean trimmed = false;
         if(this.textBuffer.getLength((byte)2) > this.visibleRows * 1106870875) {
            this.textBuffer.deleteRangeAt(this.visibleRows * 1106870875, this.textBuffer.getLength((byte)2), 1363125821);
            trimmed = true;
         }

         int maxLines = this.getLineTotal(1872044671);
         if(this.textBuffer.getRowCount((short)-27649) > maxLines) {
            int cut = this.textBuffer.moveVertically(0, maxLines, -1511914493) - 1;
            this.textBuffer.deleteRangeAt(cut, this.textBuffer.getLength((byte)2), 1154080117);
            trimmed = true;
         }

         if(trimmed) {
            int caret = this.caretPosition * 2064086413;
            int start = this.selectionStart * 100459291;
            int length = this.textBuffer.getLength((byte)2);
            if(2064086413 * this.caretPosition > length) {
               caret = length;
            }

            if(this.selectionStart * 100459291 > length) {
               start = length;
            }

            this.setSelectionRange(start, caret, (byte)48);
         }

         return trimmed;
      }
   }

   /**
    * Same as moveCaretTo.
    */
   void moveCaretToD(int index, boolean extend) {
      if(extend) {
         this.setSelectionRange(this.selectionStart * 100459291, index, (byte)64);
      } else {
         this.setSelectionRange(index, index, (byte)46);
      }

   }

   /**
    * Moves the caret to index 0.
    */
   public void setCaretZero(boolean extend) {
      this.moveCaretTo(0, extend, 2031129003);
   }

   /**
    * Sets the character limit and trims at once, notifying and returning true only when text was
    * cut.
    */
   public boolean setCaretZeroChecked(int value, int guard) {
      try {
         this.visibleRows = 339992019 * value;
         if(this.fixBounds(-1548485563)) {
            if(guard <= 2107945484) {
               throw new IllegalStateException();
            }

            this.notifyChange((byte)0);
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.au(" + ')');
      }
   }

   int getHoverRowD() {
      return this.hoverY * 1684759370 / this.textBuffer.getLineSpacing(-1288337874);
   }

   boolean hasSelectionB() {
      return 100459291 * this.selectionStart != 1361911763 * this.caretPosition;
   }

   /**
    * Passes the text to the mirror buffer's setTextAlt2 and returns true.
    */
   boolean mirrorInsert2(String text) {
      this.mirrorBuffer.setTextAlt2(text, 1824140523);
      return true;
   }

   /**
    * View height divided by line spacing, as in getHoverRow.
    */
   int getHoverRowC() {
      return this.hoverY * -413240369 / this.textBuffer.getLineSpacing(957385260);
   }

   public void moveCaretToHoverB(boolean extend) {
      Pair bounds = this.findLineBounds(343060395 * this.caretPosition, -2002782432);
      this.moveCaretTo(((Integer)bounds.second).intValue(), extend, 1967096111);
   }

   void ensureCaretVisibleB() {
      Pair point = this.textBuffer.makeRange(0, this.caretPosition * -1468342350, (byte)111).getPosition(-17504530);
      int rowHeight = this.textBuffer.getLineSpacing(-419331558);
      int left = ((Integer)point.first).intValue() - 10;
      int right = left + 20;
      int top = ((Integer)point.second).intValue() - 3;
      int bottom = 6 + top + rowHeight;
      int viewLeft = this.scrollX * -1727719529;
      int viewRight = viewLeft + this.hoverX * -1605854399;
      int viewTop = this.scrollY * 1062166606;
      int viewBottom = viewTop + this.hoverY * -1031621362;
      int newX = this.scrollX * -1727719529;
      int newY = this.scrollY * 977160551;
      if(left < viewLeft) {
         newX = left;
      } else if(right > viewRight) {
         newX = right - 1853597666 * this.hoverX;
      }

      if(top < viewTop) {
         newY = top;
      } else if(bottom > viewBottom) {
         newY = bottom - -413240369 * this.hoverY;
      }

      this.setScrollClamped(newX, newY, -1496691644);
   }

   /**
    * Replaces the selection listener.
    */
   public void setSelectionListenerD(ChangeListener listener, int guard) {
      try {
         this.selectionListener = listener;
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.bs(" + ')');
      }
   }

   /**
    * Space, newline or tab.
    */
   boolean isBlankChar(int c) {
      return c == 32 || c == 10 || c == 9;
   }

   /**
    * Space, newline or tab.
    */
   boolean isWhitespaceB(int c) {
      return c == 32 || c == 10 || c == 9;
   }

   /**
    * Calls the change listener with 3 if one is set.
    */
   void notifyChangeB() {
      if(null != this.changeListener) {
         this.changeListener.onChange((byte)3);
      }

   }

   /**
    * Deletes back to the start of the word before the caret, or deletes the selection instead.
    * Nothing happens at index 0.
    */
   public void removeCharD(int guard) {
      try {
         if(!this.layoutWidthSet(-1048060656)) {
            if(guard >= -186032556) {
               throw new IllegalStateException();
            }

            if(this.caretPosition * 2064086413 > 0) {
               if(guard >= -186032556) {
                  throw new IllegalStateException();
               }

               Pair bounds = this.wordBounds(this.caretPosition * 2064086413 - 1, 2131083999);
               int position = this.textBuffer.deleteRangeAt(((Integer)bounds.first).intValue(), this.caretPosition * 2064086413, 1811154260);
               this.notifyChange((byte)0);
               this.setSelectionRange(position, position, (byte)112);
            }
         }

      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "nf.ae(" + ')');
      }
   }

   /**
    * Text block offsets inside the view, the same as computeHoverPosition.
    */
   Pair getHoverPosition() {
      int offsetX = this.textBuffer.scaleByAlign(this.hoverX * -1605854399, (byte)75);
      int offsetY = this.textBuffer.scaleByMode(this.hoverY * -413240369, (short)24155);
      return new Pair(offsetX, offsetY);
   }
}
