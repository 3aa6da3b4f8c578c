/*
 * Holds editable text as a list of ImageTag glyphs, one per character, and lays them out into
 * lines using the per-character widths and the height of a Decoder. Insert and delete methods
 * change items and then call reflow, which writes each glyph's x offset into its width field and
 * its line top into its height field. The setters for wrap width, indent, alignment, justify, line
 * height, break mode and mask mode call invalidate to re-lay everything when the value changes.
 * Hit tests, vertical caret moves, content width and row counts read those stored positions back,
 * so they reflect the last reflow. Integer fields and glyph positions are kept multiplied by
 * constants, and many methods take an extra argument that only decides whether
 * IllegalStateException is thrown; any RuntimeException goes through WrappedRuntimeException.wrap
 * with a short tag.
 */
package unnamed;

import java.util.ArrayList;

public class TextBuffer
{

   public static final int	 MODE_FIXED		= 0x1;
   static final int		 MODE_OFF		= 0x0;
   static final int		 MODE_ON		= 0x1;
   static final int		 MODE_MAX		= 0x3;
   /**
    * One ImageTag per character, in text order; reflow owns each glyph's width and height fields.
    * An index i into this list is also the caret position before glyph i, and items.size() is the
    * caret at the end.
    */
   ArrayList			 items;
   static final int		 MODE_LIMIT		= 0x9;
   /**
    * Read as indent * -1341617493 (getIndentB) and written as value * -1145888765
    * (setIndentValue); direct accesses must reuse that pair. A read value above 1 turns on
    * wrapping in needsWrap, and any non-zero read value is also the row cap that the insert
    * methods enforce by trimming what they just added.
    */
   int				 indent;
   /**
    * Horizontal anchor, read through -1977329711: 0 starts each line at x 0, 1 centres it on x 0
    * and 2 ends it at x 0, using the offset from scaleByAlign.
    */
   int				 alignment;
   /**
    * Widest line reflow allows while needsWrap is true, in the units of metrics.charWidths; read
    * with -696110365 and written with 1654301387. The setters store Integer.MAX_VALUE in place of
    * any width under twice metrics.height.
    */
   int				 wrapWidth		= 493182261;
   /**
    * Vertical anchor, read through 1653074747: 0 leaves the first top at 0, 1 shifts all lines up
    * by half the total height and 2 by the whole height. Reflow applies the shift only when it
    * re-lays the full list, and getRange also uses this value to decide how far to widen a partial
    * reflow.
    */
   int				 justify;
   boolean			 autoWrap;
   /**
    * Supplies charWidths, indexed by character value, and height, the unit getRowCount divides by.
    * Reflow, findLineAt and moveVertically do nothing while it is null, whereas getTotalHeight and
    * the width methods dereference it for non-empty text.
    */
   Decoder			 metrics;
   /**
    * Vertical step between line tops, read through -230505229; setMetrics replaces a read value of
    * 0 with metrics.height.
    */
   int				 lineHeight;
   /**
    * Read through 1720012413. The value 1 makes reflow break a too-long line at the last space or
    * newline, and makes deletes restart layout at the previous space or tab. Any other value
    * breaks at the glyph that overflows.
    */
   int				 breakMode;
   /**
    * Read through -1675231519. Any non-zero value makes charWidth measure every glyph except a
    * newline with the width of '*' (code 42); the stored characters stay unchanged.
    */
   int				 maskMode;

   /**
    * True when the indent value read through -1341617493 is above 1; reflow and the delete methods
    * test it before any wrap logic. Throws IllegalStateException only when wrapping is on and
    * guard is at least -2108130414, and every caller in this class passes a smaller value.
    */
   boolean needsWrap(int guard)
   {
      try
      {
         boolean wraps;
         if (indent * -1341617493 > 0x1)
         {
            if (guard >= -2108130414)
               throw new IllegalStateException();
            wraps = true;
         }
         else
            wraps = false;
         return wraps;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ai(" + ')');
      }
   }

   public int alignOffset(int value)
   {
      switch (-1977329711 * alignment)
      {
         case 0:
            return 0;
         case 1:
            return value / 2;
         case 2:
            return value;
         default:
            return 0;
      }
   }

   /**
    * Stores a new line spacing and re-lays the whole text; when the value read back already
    * matches, it does neither.
    */
   public void setLineHeightPos(int value)
   {
      if (lineHeight * -230505229 != value)
      {
         lineHeight = value * 1523053627;
         invalidate(1786016284);
      }
   }

   /**
    * Largest right edge of any line. Walking backwards, the first glyph met on each new line top
    * is that line's last glyph, and its x plus its advance is the line's right edge. Example:
    * lines "ab" and "cde" with 10-wide glyphs, left aligned, give edges 20 and 30, so the result
    * is 30. Empty text returns 0 from the loop, and a single row uses the last glyph directly.
    */
   public int getContentWidth()
   {
      // isEmpty is tested first, so getRowCount, which reads metrics.height, is only reached for
      // non-empty text.
      if (items.isEmpty() || getRowCount((short) -14469) != 1)
      {
         int h = -1;
         int w = 0;
         for (int i = items.size() - 1; i >= 0; i--)
         {
            ImageTag t = (ImageTag) items.get(i);
            if (t.height * -1703916661 != h)
            {
               w = Math.max(charWidth(t, false, (byte) 209) + t.width * 24885643, w);
               h = -1703916661 * t.height;
            }
         }
         return w;
      }
      else
         return items.isEmpty() ? 0 : ((ImageTag) items.get(items.size() - 1)).width * 24885643 + getLastLineWidth(-1320360253);
   }

   /**
    * Advance of one glyph: 0 for '\n'. When isMask is false and maskMode is non-zero, every other
    * character gets the '*' width. Otherwise the result is charWidths[character], and a zero entry
    * falls back to the space width (code 32), or to three space widths for '\t'. Example: a tab
    * with no width of its own and a space width of 4 measures 12. Can throw IllegalStateException
    * when magic is 34; no caller here passes 34.
    */
   int charWidth(ImageTag glyph, boolean isMask, byte magic)
   {
      try
      {
         if ('\n' == glyph.character)
         {
            if (magic == 34)
               throw new IllegalStateException();
            return 0;
         }
         if (!isMask)
         {
            if (magic == 34)
               throw new IllegalStateException();
            if (0 != -1675231519 * maskMode)
               return metrics.charWidths[42];
         }
         // The character value indexes charWidths directly, so the array must cover every
         // character that can be stored.
         int width = metrics.charWidths[glyph.character];
         if (0 == width)
         {
            if (magic == 34)
               throw new IllegalStateException();
            if ('\t' == glyph.character)
               return metrics.charWidths[32] * 3;
            return metrics.charWidths[32];
         }
         return width;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.by(" + ')');
      }
   }

   /**
    * Removes the glyphs in [start, end), taking the bounds in either order, then re-lays from the
    * deletion point and returns the lower bound as the new caret. With wrapping on and breakMode
    * 1, the relayout starts at the nearest earlier space or tab, so the word ending at the
    * deletion is measured again from its first glyph. Bounds outside 0..items.size() make subList
    * throw IndexOutOfBoundsException.
    */
   public int deleteRange(int start, int end)
   {
      if (end < start)
      {
         int temp = end;
         end = start;
         start = temp;
      }
      items.subList(start, end).clear();
      int pos = start;
      if (needsWrap(-2127929520))
      {
         if (breakMode * 1720012413 == 0x1)
         {
            // pos stops on the space or tab itself, or at 0 when none comes before it.
            while (pos > 0)
            {
               pos--;
               char c = ((ImageTag) items.get(pos)).character;
               if (c == ' ')
                  break;
               if ('\t' == c)
                  break;
            }
         }
      }
      // end is the bound from before the deletion and may now exceed items.size();
      // findLineBreakAfter returns items.size() for such an index, so the span reaches the end of
      // the text.
      reflow(pos, end, -403322689);
      return start;
   }

   public int getLineHeight()
   {
      return lineHeight * -230505229;
   }

   /**
    * Sets the wrap width and re-lays all text when it changes. With metrics set, any value below
    * twice metrics.height becomes Integer.MAX_VALUE: for a height of 12, a request of 20 removes
    * the limit while 24 is kept. Throws IllegalStateException when flags is at least 683427858 and
    * either metrics is set or the value changes.
    */
   public void setWrapWidth(int value, int flags)
   {
      try
      {
         if (metrics != null)
         {
            if (flags >= 683427858)
               throw new IllegalStateException();
            if (value < 2 * metrics.height)
               value = 0x7fffffff;
         }
         if (-696110365 * wrapWidth != value)
         {
            if (flags >= 683427858)
               throw new IllegalStateException();
            wrapWidth = 1654301387 * value;
            invalidate(1927259549);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.aa(" + ')');
      }
   }

   /**
    * Same as setIndentValue, but throws IllegalStateException when the value changes and magic is
    * 4 or less. A change re-lays everything because needsWrap reads this value.
    */
   public void setIndent(int value, byte magic)
   {
      try
      {
         if (value != -1341617493 * indent)
         {
            if (magic <= 4)
               throw new IllegalStateException();
            indent = value * -1145888765;
            invalidate(458019254);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.az(" + ')');
      }
   }

   public int getWrapWidth()
   {
      return wrapWidth * -696110365;
   }

   /**
    * Bottom of the text: the last glyph's line top plus metrics.height, or 0 when empty. When
    * justify has shifted the tops upward, this is measured from the shifted positions.
    */
   public int getContentHeight()
   {
      return isEmptyChecked(810629281) ? 0 : ((ImageTag) items.get(items.size() - 1)).height * -1703916661 + metrics.height;
   }

   /**
    * Removes the single glyph at index through deleteRangeAt and returns index; index must be
    * below items.size().
    */
   public int deleteCharAt(int index)
   {
      return deleteRangeAt(index, index + 0x1, 1794755687);
   }

   /**
    * Sets both anchors and re-lays once, returning true whether or not anything changed. When both
    * already match, it returns without a relayout. Throws IllegalStateException when only justify
    * differs and magic is -2139998131 or less.
    */
   public boolean setAlignmentMode(int align, int justify, int magic)
   {
      try
      {
         if (align == -1977329711 * alignment)
         {
            if (this.justify * 1653074747 == justify)
               return true;
            if (magic <= -2139998131)
               throw new IllegalStateException();
         }
         alignment = 1135960369 * align;
         this.justify = -1236158989 * justify;
         invalidate(1776130038);
         return true;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ah(" + ')');
      }
   }

   /**
    * Like setLineHeightPos, but throws IllegalStateException when the value changes and magic
    * equals -2099248553.
    */
   public void setLineHeightChecked(int lineHeight, int magic)
   {
      try
      {
         if (this.lineHeight * -230505229 != lineHeight)
         {
            if (magic == -2099248553)
               throw new IllegalStateException();
            this.lineHeight = lineHeight * 1523053627;
            invalidate(1136371630);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.aj(" + ')');
      }
   }

   /**
    * Builds a TextCursor over the two bounds with the smaller one first; for example, a 7 and b 3
    * on 10 glyphs give (3, 7). Equal bounds, or either bound past items.size(), give an empty
    * cursor at 0. Throws IllegalStateException for magic 104 or less on every path except when a
    * is past the end.
    */
   public TextCursor makeRange(int a, int b, byte magic)
   {
      try
      {
         if (b == a)
         {
            if (magic <= 104)
               throw new IllegalStateException();
            return new TextCursor(this, 0x0, 0x0);
         }
         if (a <= items.size())
         {
            if (magic <= 104)
               throw new IllegalStateException();
            if (b <= items.size())
            {
               if (b < a)
                  return new TextCursor(this, b, a);
               return new TextCursor(this, a, b);
            }
         }
         return new TextCursor(this, 0x0, 0x0);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.af(" + ')');
      }
   }

   /**
    * Inserts one character. The second argument goes to insertText as the insertion position and
    * the third as the length cap; magic is not read.
    */
   public ScaledInt insertChar(char c, int limit, int index, byte magic)
   {
      try
      {
         return insertText(Character.toString(c), limit, index, (byte) 1);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ax(" + ')');
      }
   }

   /**
    * Inserts content at cursor, one glyph per character, without letting items grow past maxLen,
    * re-lays the affected span, and returns the caret after the last inserted glyph together with
    * a flag. The flag is true when nothing could be inserted because the text was already full, or
    * when the row cap forced glyphs back out; a partial insert cut short by maxLen alone returns
    * false. Can throw IllegalStateException when magic is not 1; every caller in this class passes
    * 1.
    */
   public ScaledInt insertText(String content, int cursor, int maxLen, byte magic)
   {
      try
      {
         // A maxLen of 0 means no cap.
         if (0 == maxLen)
         {
            if (magic != 1)
               throw new IllegalStateException();
            maxLen = 0x7fffffff;
         }
         int index = cursor;
         // The text is already full, so nothing is inserted, but reflow still runs for the empty
         // span at cursor.
         if (items.size() >= maxLen)
         {
            if (magic != 1)
               throw new IllegalStateException();
            reflow(cursor, index, -788622491);
            return new ScaledInt(index, true);
         }
         // Reserves room once for the whole string so the per-character add calls do not grow the
         // backing array repeatedly.
         items.ensureCapacity(items.size() + content.length());
         for (int i = 0x0; i < content.length(); i++)
         {
            if (magic != 1)
               throw new IllegalStateException();
            // The cap is checked before each glyph. With maxLen 5, 3 glyphs present and content
            // "abcd", only "ab" goes in, index ends at cursor + 2, and the flag stays false.
            if (items.size() >= maxLen)
               break;
            ImageTag glyph = new ImageTag();
            glyph.character = content.charAt(i);
            // Adding at index shifts later glyphs right, so incrementing index keeps the inserted
            // characters in their original order.
            items.add(index, glyph);
            index++;
         }
         reflow(cursor, index, -552895364);
         // A non-zero indent value caps the row count, and each removal below re-lays the text
         // before the count is checked again. With indent 1, wrapping is off because needsWrap
         // needs more than 1, so only a '\n' can push the count above the cap.
         if (-1341617493 * indent != 0)
         {
            if (magic != 1)
               throw new IllegalStateException();
            if (getRowCount((short) -19658) > -1341617493 * indent)
            {
               // Remove the inserted characters again until the row limit holds
               while (index != cursor)
               {
                  index--;
                  removeCharAt(index, (byte) 24);
                  if (!(getRowCount((short) -6224) > indent * -1341617493))
                     break;
               }
               // Returns true even if removing every inserted glyph still leaves more rows than
               // the cap.
               return new ScaledInt(index, true);
            }
         }
         return new ScaledInt(index, false);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.an(" + ')');
      }
   }

   /**
    * Appends at the end of the text with the given cap; flags is not read.
    */
   ScaledInt appendText(String content, int maxLen, int flags)
   {
      try
      {
         return insertText(content, items.size(), maxLen, (byte) 1);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ag(" + ')');
      }
   }

   /**
    * Glyph count, which is also the caret position at the end; magic is not read.
    */
   public int getLength(byte magic)
   {
      try
      {
         return items.size();
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ar(" + ')');
      }
   }

   /**
    * Drops all glyphs without calling reflow; setText follows it with an insert that lays out the
    * new content.
    */
   void clearAll(byte magic)
   {
      try
      {
         items.clear();
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ad(" + ')');
      }
   }

   /**
    * Removes the glyph at index via deleteRangeAt and returns index; insertText uses it to take
    * back glyphs that broke the row cap.
    */
   public int removeCharAt(int index, byte magic)
   {
      try
      {
         return deleteRangeAt(index, 0x1 + index, 1882787844);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.at(" + ')');
      }
   }

   boolean isIndentedC()
   {
      return indent * 192167679 > 0x1;
   }

   /**
    * Hit-tests the point (x, y) against the stored layout and returns a glyph index, or
    * items.size() when the point is past the text. A glyph's line matches when y lies between its
    * top and its top plus the line spacing. Example: one line "abc" with 10-wide glyphs at x 0, 10
    * and 20 and spacing 10: (15, 5) returns 1, (25, 5) returns 2 through the last-glyph check, and
    * (35, 5) returns 3. Throws IllegalStateException for magic 1400 or more.
    */
   public int findLineAt(int x, int y, short magic)
   {
      try
      {
         if (null == metrics)
         {
            if (magic >= 1400)
               throw new IllegalStateException();
            return 0;
         }
         if (needsWrap(-2118676254))
         {
            if (magic >= 1400)
               throw new IllegalStateException();
            // With wrapping on, any x beyond the wrap width maps to the end of the text.
            if (x > -696110365 * wrapWidth)
               return items.size();
         }
         if (!items.isEmpty())
         {
            for (int i = 0x0; i < items.size(); i++)
            {
               if (magic >= 1400)
                  throw new IllegalStateException();
               ImageTag glyph = (ImageTag) items.get(i);
               if (y <= -1703916661 * glyph.height + getLineSpacing(-1472959115))
               {
                  // After reflow, tops only grow along the list, so once y is above this glyph's
                  // line no later glyph can match.
                  if (y < -1703916661 * glyph.height)
                     break;
                  // An x left of this glyph means the point is over the previous glyph, so that
                  // glyph's index is returned; at the first glyph of a line, this is the last
                  // glyph of the line before.
                  if (x < 24885643 * glyph.width)
                  {
                     int result = i > 0 ? i - 0x1 : 0;
                     return result;
                  }
                  // Only the last glyph of a line, whose next glyph has a different top, tests the
                  // space to its right. A point inside its advance returns i, and a point beyond
                  // it returns i + 1, the first glyph of the next line.
                  if (i + 0x1 != items.size() && ((ImageTag) items.get(i + 0x1)).height * -1703916661 != -1703916661 * glyph.height)
                  {
                     int w = charWidth((ImageTag) items.get(i), false, (byte) 6);
                     if (x < 24885643 * glyph.width + w)
                        return i;
                     if (y <= glyph.height * -1703916661 + getLineSpacing(-1362233246))
                        return i + 0x1;
                  }
               }
            }
            // No match was found inside the loop. The last glyph gets its own box test because no
            // following glyph marks the end of its line.
            ImageTag last = (ImageTag) items.get(items.size() - 0x1);
            if (x >= 24885643 * last.width)
               if (x <= last.width * 24885643 + getLastLineWidth(138917302))
                  if (y >= -1703916661 * last.height)
                     if (y <= last.height * -1703916661 + getLineSpacing(-1518449727))
                        return items.size() - 0x1;
         }
         // Points below the last line, or beyond its end, map to the end of the text.
         return items.size();
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ae(" + ')');
      }
   }

   /**
    * Finds the caret position deltaLines lines below index (when positive) or above it (when zero
    * or negative) whose x is closest to the right edge of the glyph before index. It walks
    * positions one at a time, counts a line each time the top of the glyph before the position
    * changes, and stops when the distance stops shrinking or the target line is passed. Returns 0
    * without metrics, for empty text, or for an index past the end. Throws IllegalStateException
    * for magic -1434652522 or more when metrics is set.
    */
   public int moveVertically(int index, int deltaLines, int magic)
   {
      try
      {
         if (null != metrics)
         {
            if (magic >= -1434652522)
               throw new IllegalStateException();
            if (!isEmptyChecked(1581089952) && index <= items.size())
            {
               int direction;
               if (deltaLines > 0)
                  direction = 0x1;
               else
               {
                  direction = -1;
                  deltaLines = -deltaLines;
               }
               int targetX = 0x0;
               int targetY = 0x0;
               if (index > 0)
               {
                  ImageTag previous = (ImageTag) items.get(index - 0x1);
                  // A caret at index sits after glyph index - 1, so its x is that glyph's x plus
                  // its advance; targetY then tracks the top of the line being walked.
                  targetX = 24885643 * previous.width + getCharWidthAt(index - 0x1, -1626730503);
                  targetY = previous.height * -1703916661;
               }
               else if (direction == -1 && 0 == index)
                  return 0;
               int lineIdx = 0x0;
               int result = index;
               // Sentinel meaning no candidate yet; the checks after the loop compare against it.
               int minDiff = 16777215;
               // Walking down, the loop reaches items.size(), the end position. Walking up, it
               // stops before position 0, which is handled after the loop.
               int end = direction == 0x1 ? items.size() + 0x1 : 0x0;
               // Example with two lines of three 10-wide glyphs, indices 0-2 at top 0 and 3-5 at
               // top 10. From index 5 up one line, the target x is 20. Positions 3, 2 and 1 give
               // distances 10, 0 and 10, so 2 is returned when the distance stops shrinking.
               for (int i = direction + index; end != i; i += direction)
               {
                  ImageTag glyph = (ImageTag) items.get(i - 0x1);
                  // A different top means the walk crossed into another line; once it passes
                  // beyond the requested count, it returns the best position found on the target
                  // line.
                  if (-1703916661 * glyph.height != targetY)
                  {
                     lineIdx++;
                     targetY = -1703916661 * glyph.height;
                     if (lineIdx > deltaLines)
                        return result;
                  }
                  // Only positions on the target line are candidates, and distance is measured
                  // from the right edge of the glyph before each position.
                  if (lineIdx == deltaLines)
                  {
                     int dx = Math.abs(glyph.width * 24885643 + getCharWidthAt(i - 0x1, -1751345025) - targetX);
                     // Along a line the distance falls and then rises, so the first increase or
                     // tie ends the search.
                     if (dx >= minDiff)
                        return result;
                     result = i;
                     minDiff = dx;
                  }
               }
               // When the downward walk reaches the end, the end of the text is the result.
               if (0x1 == direction)
                  return items.size();
               if (targetY != 0)
                  lineIdx++;
               if (minDiff != 16777215)
               {
                  // Position 0 is compared last, as x 0, so its distance is targetX. It wins only
                  // when it is on the target line and closer than the best candidate.
                  if (lineIdx == deltaLines && targetX < minDiff)
                     return 0;
                  return result;
               }
               return 0;
            }
         }
         return 0;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ac(" + ')');
      }
   }

   /**
    * Gives the same result as getContentWidth, with the two cases tested in the other order.
    * Throws IllegalStateException for magic 5 or less when the text is not empty.
    */
   public int getMaxWidth(byte magic)
   {
      try
      {
         if (!items.isEmpty())
         {
            if (magic <= 5)
               throw new IllegalStateException();
            if (getRowCount((short) -1613) == 0x1)
               return items.isEmpty() ? 0 : ((ImageTag) items.get(items.size() - 0x1)).width * 24885643 + getLastLineWidth(-584667663);
         }
         int h = -1;
         int w = 0x0;
         for (int i = items.size() - 0x1; i >= 0; i--)
         {
            ImageTag t = (ImageTag) items.get(i);
            if (t.height * -1703916661 != h)
            {
               w = Math.max(charWidth(t, false, (byte) 68) + t.width * 24885643, w);
               h = -1703916661 * t.height;
            }
         }
         return w;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ab(" + ')');
      }
   }

   public ScaledInt typeChar(char c, int limit, int index)
   {
      return insertText(Character.toString(c), limit, index, (byte) 1);
   }

   public int getLineSpacing(int magic)
   {
      try
      {
         return lineHeight * -230505229;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ap(" + ')');
      }
   }

   /**
    * Row count as total height divided by metrics.height, using integer division. With
    * metrics.height 12 and spacing 12, a last line top of 24 gives (24 + 12) / 12 = 3; with
    * spacing 15, three lines give (30 + 12) / 12 = 3 as well.
    */
   public int getRowCount(short magic)
   {
      try
      {
         return getTotalHeight(-869476878) / metrics.height;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bu(" + ')');
      }
   }

   /**
    * Returns the advance of the last glyph, or 0 when empty; callers add it to that glyph's x to
    * get the right edge of the last line.
    */
   int getLastLineWidth(int magic)
   {
      try
      {
         return isEmptyChecked(1095253660) ? 0 : charWidth((ImageTag) items.get(items.size() - 0x1), false, (byte) 63);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bo(" + ')');
      }
   }

   /**
    * Advance of the glyph at index, or 0 at or past the end, so a caret at items.size() adds no
    * width. Throws IllegalStateException for an in-range index when magic is -1591469931 or more;
    * callers here pass smaller values.
    */
   int getCharWidthAt(int index, int magic)
   {
      try
      {
         int width;
         if (index < items.size())
         {
            if (magic >= -1591469931)
               throw new IllegalStateException();
            width = charWidth((ImageTag) items.get(index), false, (byte) 13);
         }
         else
            width = 0x0;
         return width;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bv(" + ')');
      }
   }

   /**
    * Replaces all text: clears items, then appends with a maxLen of 0 (no cap), so the only limit
    * left is the row cap in insertText.
    */
   public ScaledInt setText(String content)
   {
      clearAll((byte) -106);
      return appendText(content, 0, 414119716);
   }

   public int getBreakMode(int magic)
   {
      try
      {
         return 1720012413 * breakMode;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bq(" + ')');
      }
   }

   public ImageTag getItem(int index)
   {
      return (ImageTag) items.get(index);
   }

   /**
    * Same search as findLineBreakBefore, without the guard argument.
    */
   int findLineStart(int index, boolean firstMatch)
   {
      if (index < items.size())
      {
         int targetHeight = ((ImageTag) items.get(index)).height * -1703916661;
         for (int i = index; i > 0x0; i--)
            if (((ImageTag) items.get(i - 0x1)).height * -1703916661 < targetHeight)
            {
               if (!firstMatch)
                  return i;
               firstMatch = false;
               targetHeight = ((ImageTag) items.get(i - 0x1)).height * -1703916661;
            }
      }
      return 0x0;
   }

   /**
    * Performs the same layout pass as reflow, without the guard argument or exception wrapping; a
    * change to one pass needs the same change in the other.
    */
   void reflowRange(int a, int b)
   {
      if (!isEmptyChecked(1273535784))
         if (null != metrics)
         {
            Pair range = getRange(a, b, (byte) 5);
            boolean fullRange = ((Integer) range.first).intValue() == 0x0 && ((Integer) range.second).intValue() == items.size();
            int lineStart = (Integer) range.first;
            int paddingWidth = 0x0;
            int lineTop = fullRange ? 0x0 : ((ImageTag) items.get(((Integer) range.first).intValue())).height * -1703916661;
            int lineCount = 0x0;
            for (int i = (Integer) range.first; i <= ((Integer) range.second).intValue(); i++)
            {
               boolean pastEnd = i >= items.size();
               int idx = pastEnd ? items.size() - 0x1 : i;
               ImageTag glyph = (ImageTag) items.get(idx);
               int charWidth = pastEnd ? 0x0 : charWidth(glyph, false, (byte) -63);
               boolean isNewline = !pastEnd && '\n' == glyph.character;
               boolean mustWrap = !pastEnd && needsWrap(-2147076526) && charWidth + paddingWidth > wrapWidth * -696110365;
               if (isNewline || mustWrap || pastEnd)
               {
                  int breakIdx = i;
                  int savedPadding = 0x0;
                  if (mustWrap)
                     if (0x1 == 1720012413 * breakMode)
                     {
                        // Step back to the last space or line break so the word moves as a whole
                        int lookbackWidth = 0x0;
                        for (int j = breakIdx; j > lineStart; j--)
                        {
                           ImageTag prev = (ImageTag) items.get(j);
                           int pw = j < breakIdx ? charWidth(prev, false, (byte) -19) : 0x0;
                           lookbackWidth += pw;
                           if (' ' == prev.character || prev.character == '\n')
                           {
                              breakIdx = j;
                              paddingWidth -= lookbackWidth;
                              savedPadding = lookbackWidth;
                              break;
                           }
                        }
                     }
                  int xPos = -scaleByAlign(paddingWidth, (byte) 127);
                  for (int j = lineStart; j < breakIdx; j++)
                  {
                     ImageTag placed = (ImageTag) items.get(j);
                     int w = charWidth(placed, false, (byte) -81);
                     placed.width = -1090443741 * xPos;
                     placed.height = 827753507 * lineTop;
                     xPos += w;
                  }
                  lineStart = breakIdx;
                  paddingWidth = savedPadding;
                  lineTop += getLineSpacing(1220956497);
                  lineCount++;
               }
               paddingWidth += pastEnd ? 0x0 : charWidth;
            }
            if (1653074747 * justify != 0)
               if (fullRange)
               {
                  int totalHeight = lineCount * getLineSpacing(1152531229);
                  int offset = scaleByMode(totalHeight, (short) 12000);
                  for (int i = 0x0; i < items.size(); i++)
                     ((ImageTag) items.get(i)).height = ((ImageTag) items.get(i)).height - 827753507 * offset;
               }
         }
   }

   /**
    * Re-lays every glyph; the setters call it whenever a layout input changes.
    */
   void invalidate(int magic)
   {
      try
      {
         reflow(0x0, items.size(), -442711015);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bm(" + ')');
      }
   }

   /**
    * Re-lays the span that getRange picks for [from, to]. It walks the glyphs accumulating line
    * width and closes a line at a '\n', at the glyph that would push the width past the wrap
    * width, or one step past the end. Each closed line gets consecutive x offsets starting from
    * the alignment offset, all at the current top, and the top then advances by the line spacing.
    * Does nothing for empty text or without metrics, and throws IllegalStateException for magic
    * 860231161, which no caller here passes.
    */
   void reflow(int from, int to, int magic)
   {
      try
      {
         if (!isEmptyChecked(1247344934))
         {
            if (magic == 860231161)
               throw new IllegalStateException();
            if (null != metrics)
            {
               Pair range = getRange(from, to, (byte) 5);
               boolean fullRange = ((Integer) range.first).intValue() == 0x0 && ((Integer) range.second).intValue() == items.size();
               int lineStart = (Integer) range.first;
               int paddingWidth = 0x0;
               // A partial pass keeps the existing top of its first line, so the lines above it
               // stay where they are; a full pass starts at 0.
               int lineTop = fullRange ? 0x0 : ((ImageTag) items.get((Integer) range.first)).height * -1703916661;
               int lineCount = 0x0;
               // The bound is inclusive and may equal items.size(); that extra step is what closes
               // and places the final line.
               for (int i = (Integer) range.first; i <= ((Integer) range.second).intValue(); i++)
               {
                  boolean pastEnd = i >= items.size();
                  // At the extra step, idx is clamped to the last glyph only so that get() stays
                  // in range; its character and width are not used.
                  int idx = pastEnd ? items.size() - 0x1 : i;
                  ImageTag glyph = (ImageTag) items.get(idx);
                  int charWidth = pastEnd ? 0x0 : charWidth(glyph, false, (byte) 83);
                  boolean isNewline = !pastEnd && '\n' == glyph.character;
                  // A glyph overflows when its advance plus the width gathered so far exceeds the
                  // wrap width; it then starts the next line instead of ending this one.
                  boolean mustWrap = !pastEnd && needsWrap(-2116143958) && charWidth + paddingWidth > wrapWidth * -696110365;
                  if (isNewline || mustWrap || pastEnd)
                  {
                     int breakIdx = i;
                     int savedPadding = 0x0;
                     if (mustWrap)
                        if (0x1 == 1720012413 * breakMode)
                        {
                           // Step back to the last space or line break so the word moves as a whole
                           int lookbackWidth = 0x0;
                           // Example with 10-wide glyphs, wrap width 50 and text "ab cde": 'e'
                           // overflows at 60. The lookback passes 'd' and 'c' and stops on the
                           // space at index 2 with 30 gathered, so "ab" is placed with width 20
                           // and the next line starts at the space with 30 already counted. If no
                           // space or newline lies after lineStart, the break stays at the
                           // overflowing glyph.
                           for (int j = breakIdx; j > lineStart; j--)
                           {
                              ImageTag prev = (ImageTag) items.get(j);
                              int pw = j < breakIdx ? charWidth(prev, false, (byte) -6) : 0x0;
                              lookbackWidth += pw;
                              if (' ' == prev.character || prev.character == '\n')
                              {
                                 breakIdx = j;
                                 paddingWidth -= lookbackWidth;
                                 savedPadding = lookbackWidth;
                                 break;
                              }
                           }
                        }
                     // paddingWidth now equals the total advance of glyphs lineStart..breakIdx-1,
                     // so a 40-wide line starts at x 0, -20 or -40 for alignment 0, 1 or 2.
                     int xPos = -scaleByAlign(paddingWidth, (byte) 124);
                     for (int j = lineStart; j < breakIdx; j++)
                     {
                        ImageTag placed = (ImageTag) items.get(j);
                        int w = charWidth(placed, false, (byte) 56);
                        // Positions are stored through the write constants; the readers in this
                        // class use width * 24885643 and height * -1703916661.
                        placed.width = -1090443741 * xPos;
                        placed.height = 827753507 * lineTop;
                        xPos += w;
                     }
                     // The glyph at breakIdx, such as the '\n' or the space, becomes the first
                     // glyph of the next line; a newline adds no width there.
                     lineStart = breakIdx;
                     paddingWidth = savedPadding;
                     lineTop += getLineSpacing(630188952);
                     lineCount++;
                  }
                  // The current glyph's advance is added after any line close, so an overflowing
                  // glyph counts toward the new line.
                  paddingWidth += pastEnd ? 0x0 : charWidth;
               }
               // Vertical anchoring applies only on a full pass. lineCount includes the final
               // line, so 3 lines with spacing 10 and justify 1 give an offset of 15 and tops of
               // -15, -5 and 5. Subtracting offset times the height write constant from the stored
               // value is the same as storing top minus offset, because int multiplication wraps
               // consistently.
               if (1653074747 * justify != 0)
                  if (fullRange)
                  {
                     int totalHeight = lineCount * getLineSpacing(-1494857615);
                     int offset = scaleByMode(totalHeight, (short) 13116);
                     for (int i = 0x0; i < items.size(); i++)
                        ((ImageTag) items.get(i)).height = ((ImageTag) items.get(i)).height - 827753507 * offset;
                  }
            }
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bw(" + ')');
      }
   }

   /**
    * Chooses the glyph span that reflow re-lays for an edit between a and b, given in either
    * order. The whole text [0, size] is returned when the edit covers it, or when justify is 1 or
    * unknown. With justify 0, the span runs from the start of the edited line (or of the line
    * before it, when alignment is not 0) to the end. With justify 2, it runs from 0 to the end of
    * the line holding the upper bound (alignment 2) or of the line after it. Throws
    * IllegalStateException when a bound is 0 and magic is not 5; callers here pass 5.
    */
   Pair getRange(int a, int b, byte magic)
   {
      try
      {
         int startIdx = Math.min(a, b);
         int endIdx = Math.max(a, b);
         int len = items.size();
         if (startIdx == 0x0)
         {
            if (magic != 5)
               throw new IllegalStateException();
            if (endIdx == len)
               return new Pair(0x0, len);
         }
         int expandedStart = findLineBreakBefore(startIdx, false, -336171947);
         int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -67);
         switch (1653074747 * justify)
         {
            case 0:
               if (-1977329711 * alignment == 0)
                  return new Pair(expandedStart, len);
               // Starts one line earlier. With tops 0, 0, 10, 10, 10 and startIdx 3, the line
               // start is 2 and one line earlier is 0.
               int newEnd = findLineBreakBefore(startIdx, true, 624209449);
               return new Pair(newEnd, len);
            case 1:
               return new Pair(0x0, len);
            case 2:
               if (2 == alignment * -1977329711)
                  return new Pair(0x0, prematureEnd);
               int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -126);
               return new Pair(0x0, endWithMargin);
            default:
               return new Pair(0x0, len);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bb(" + ')');
      }
   }

   /**
    * Switches masked measuring and re-lays everything when the value changes, since every advance
    * changes with it. Throws IllegalStateException when the value changes and magic is 0 or more,
    * so callers must pass a negative byte.
    */
   public void setMaskMode(int mode, byte magic)
   {
      try
      {
         if (mode != maskMode * -1675231519)
         {
            if (magic >= 0)
               throw new IllegalStateException();
            maskMode = -203963103 * mode;
            invalidate(1730524060);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ao(" + ')');
      }
   }

   /**
    * Follows the same steps as insertText, without the guard argument or exception wrapping:
    * inserts up to maxLen glyphs at index, reflows, then trims back to the row cap, returning the
    * caret and the same flag.
    */
   public ScaledInt insertWithLimit(String content, int index, int maxLen)
   {
      if (0 == maxLen)
         maxLen = 0x7fffffff;
      int pos = index;
      if (items.size() >= maxLen)
      {
         reflow(index, pos, -343712178);
         return new ScaledInt(pos, true);
      }
      items.ensureCapacity(items.size() + content.length());
      for (int i = 0x0; i < content.length() && items.size() < maxLen; i++)
      {
         ImageTag newTag = new ImageTag();
         newTag.character = content.charAt(i);
         items.add(pos, newTag);
         pos++;
      }
      reflow(index, pos, -934271206);
      if (-1341617493 * indent != 0)
         if (getRowCount((short) -23460) > -1341617493 * indent)
         {
            do
            {
               if (pos == index)
                  break;
               pos--;
               removeCharAt(pos, (byte) 24);
            }
            while (getRowCount((short) -6944) > indent * -1341617493);
            return new ScaledInt(pos, true);
         }
      return new ScaledInt(pos, false);
   }

   /**
    * Returns the index of the first glyph on index's line, walking back until the glyph before has
    * a smaller top; with firstMatch true, it skips one line and returns the first glyph of the
    * line above. Example with tops 0, 0, 10, 10, 10 and index 3: false gives 2 and true gives 0.
    * Returns 0 when no earlier line exists or index is at or past the end. Throws
    * IllegalStateException for magic -1301763391 or less; callers here pass larger values.
    */
   int findLineBreakBefore(int index, boolean firstMatch, int magic)
   {
      try
      {
         if (index < items.size())
         {
            int targetHeight = ((ImageTag) items.get(index)).height * -1703916661;
            for (int i = index; i > 0x0; i--)
            {
               if (magic <= -1301763391)
                  throw new IllegalStateException();
               if (((ImageTag) items.get(i - 0x1)).height * -1703916661 < targetHeight)
               {
                  if (!firstMatch)
                     return i;
                  firstMatch = false;
                  targetHeight = ((ImageTag) items.get(i - 0x1)).height * -1703916661;
               }
            }
         }
         return 0x0;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bn(" + ')');
      }
   }

   /**
    * Inserts c at index through insertText with maxLen as the cap; no existing glyph is removed.
    */
   public ScaledInt replaceChar(char c, int index, int maxLen)
   {
      return insertText(Character.toString(c), index, maxLen, (byte) 1);
   }

   /**
    * metrics.height plus the last glyph's top, or 0 for empty text; getRowCount divides this by
    * metrics.height. Throws IllegalStateException for empty text when magic is 551954336 or more.
    */
   public int getTotalHeight(int magic)
   {
      try
      {
         int total;
         if (isEmptyChecked(926261682))
         {
            if (magic >= 551954336)
               throw new IllegalStateException();
            total = 0x0;
         }
         else
            total = metrics.height + ((ImageTag) items.get(items.size() - 0x1)).height * -1703916661;
         return total;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.av(" + ')');
      }
   }

   /**
    * Advance of the last glyph, or 0 when empty; gives the same value as getLastLineWidth.
    */
   int getLastCharWidth()
   {
      return isEmptyChecked(758367448) ? 0 : charWidth((ImageTag) items.get(items.size() - 1), false, (byte) 61);
   }

   /**
    * Last glyph, or null when empty; peekLast does the same.
    */
   ImageTag getLastItem()
   {
      return items.size() == 0 ? null : (ImageTag) items.get(items.size() - 0x1);
   }

   ImageTag peekLast()
   {
      return items.size() == 0 ? null : (ImageTag) items.get(items.size() - 0x1);
   }

   public boolean isEmpty()
   {
      return items.size() == 0 ? true : false;
   }

   /**
    * gap is used as the insertion position, and the steps match insertWithLimit.
    */
   public ScaledInt appendWithLimit(String content, int gap, int maxLen)
   {
      if (0 == maxLen)
         maxLen = 0x7fffffff;
      int pos = gap;
      if (items.size() >= maxLen)
      {
         reflow(gap, pos, 1268026929);
         return new ScaledInt(pos, true);
      }
      items.ensureCapacity(items.size() + content.length());
      for (int i = 0x0; i < content.length() && items.size() < maxLen; i++)
      {
         ImageTag newTag = new ImageTag();
         newTag.character = content.charAt(i);
         items.add(pos, newTag);
         pos++;
      }
      reflow(gap, pos, -1816712474);
      if (-1341617493 * indent != 0)
         if (getRowCount((short) -18688) > -1341617493 * indent)
         {
            do
            {
               if (pos == gap)
                  break;
               pos--;
               removeCharAt(pos, (byte) 24);
            }
            while (getRowCount((short) -31813) > indent * -1341617493);
            return new ScaledInt(pos, true);
         }
      return new ScaledInt(pos, false);
   }

   boolean isIndentedA()
   {
      return indent * -1341617493 > 0x1;
   }

   boolean isIndentedB()
   {
      return indent * -1341617493 > 0x1;
   }

   public int getSize()
   {
      return items.size();
   }

   /**
    * Same computation as getRowCount, without exception wrapping.
    */
   public int getRowCountValue()
   {
      return getTotalHeight(-1562178274) / metrics.height;
   }

   /**
    * Rebuilds the string from each glyph's character in list order; empty text gives "".
    */
   public String getText()
   {
      if (isEmptyChecked(1991474706))
         return "";
      StringBuilder sb = new StringBuilder(getLength((byte) 2));
      for (int i = 0x0; i < getLength((byte) 2); i++)
         sb.append(getItemChecked(i, -470457898).character);
      return sb.toString();
   }

   /**
    * Same as setWrapWidth without the guard, with flags as the new width: a value below twice
    * metrics.height becomes Integer.MAX_VALUE, and a change re-lays all text.
    */
   public void setWidthLimit(int flags)
   {
      if (metrics != null && flags < 2 * metrics.height)
         flags = 0x7fffffff;
      if (-696110365 * wrapWidth != flags)
      {
         wrapWidth = 1654301387 * flags;
         invalidate(706642790);
      }
   }

   /**
    * Identical to setWidthLimit.
    */
   public void setWidthCap(int flags)
   {
      if (metrics != null && flags < 2 * metrics.height)
         flags = 0x7fffffff;
      if (-696110365 * wrapWidth != flags)
      {
         wrapWidth = 1654301387 * flags;
         invalidate(350682417);
      }
   }

   /**
    * Stores a new indent value and re-lays all text when it changes. Existing rows are not trimmed
    * to a new cap; only later inserts check it.
    */
   public void setIndentValue(int value)
   {
      if (value != -1341617493 * indent)
      {
         indent = value * -1145888765;
         invalidate(1670050071);
      }
   }

   public int getMaskModeValue()
   {
      return -1382884384 * maskMode;
   }

   public void setMaskFlag(int value)
   {
      if (value != 693874618 * maskMode)
      {
         maskMode = -203963103 * value;
         invalidate(1598517047);
      }
   }

   /**
    * Changes word breaking and re-lays all text; only 1 selects breaking at spaces.
    */
   public void setBreakMode(int mode)
   {
      if (1720012413 * breakMode != mode)
      {
         breakMode = 656480981 * mode;
         invalidate(949903367);
      }
   }

   public void setBreakFlag(int flag)
   {
      if (1720012413 * breakMode != flag)
      {
         breakMode = flag * -896530266;
         invalidate(347264264);
      }
   }

   /**
    * Sets both anchors and re-lays once if either differs; always returns true.
    */
   public boolean setAlignment(int align, int justify)
   {
      if (align != -1977329711 * alignment || this.justify * 1653074747 != justify)
      {
         alignment = align * 1135960369;
         this.justify = -1236158989 * justify;
         invalidate(1196140067);
      }
      return true;
   }

   /**
    * Same as getText, but throws IllegalStateException unless magic is 1754226121.
    */
   public String toText(int magic)
   {
      try
      {
         if (isEmptyChecked(1827580586))
         {
            if (magic != 1754226121)
               throw new IllegalStateException();
            return "";
         }
         StringBuilder sb = new StringBuilder(getLength((byte) 2));
         for (int i = 0x0; i < getLength((byte) 2); i++)
         {
            if (magic != 1754226121)
               throw new IllegalStateException();
            sb.append(getItemChecked(i, -470457898).character);
         }
         return sb.toString();
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.as(" + ')');
      }
   }

   /**
    * Same as setLineHeightPos; setLineHeightOffset and setLineHeightValue do the same.
    */
   public void setLineHeightIndex(int value)
   {
      if (lineHeight * -230505229 != value)
      {
         lineHeight = value * 1523053627;
         invalidate(1330001199);
      }
   }

   public void setLineHeightOffset(int value)
   {
      if (lineHeight * -230505229 != value)
      {
         lineHeight = value * 1523053627;
         invalidate(2090521065);
      }
   }

   public ImageTag getItemAt(int index)
   {
      return (ImageTag) items.get(index);
   }

   public int getWidthLimit()
   {
      return wrapWidth * -696110365;
   }

   /**
    * Same as makeRange without the guard: an ordered cursor over the two bounds, or an empty
    * cursor at 0 when they are equal or one is past items.size().
    */
   public TextCursor rangeOf(int start, int end)
   {
      if (0 == end - start)
         return new TextCursor(this, 0x0, 0x0);
      if (start <= items.size())
      {
         if (end <= items.size())
         {
            if (end < start)
               return new TextCursor(this, end, start);
            return new TextCursor(this, start, end);
         }
      }
      return new TextCursor(this, 0x0, 0x0);
   }

   public TextCursor segmentOf(int start, int end)
   {
      if (0 == end - start)
         return new TextCursor(this, 0x0, 0x0);
      if (start <= items.size())
      {
         if (end <= items.size())
         {
            if (end < start)
               return new TextCursor(this, end, start);
            return new TextCursor(this, start, end);
         }
      }
      return new TextCursor(this, 0x0, 0x0);
   }

   public void setMaskValue(int value)
   {
      if (value != maskMode * 1545654861)
      {
         maskMode = 117430759 * value;
         invalidate(798358136);
      }
   }

   public ScaledInt addChar(char c, int gap, int maxLen)
   {
      return insertText(Character.toString(c), gap, maxLen, (byte) 1);
   }

   int getLastGlyphWidth()
   {
      return isEmptyChecked(1706030800) ? 0 : charWidth((ImageTag) items.get(items.size() - 1), false, (byte) -15);
   }

   /**
    * Orders the bounds, removes [start, end), reflows from start or an earlier index, and returns
    * start.
    */
   public int deleteChars(int start, int end)
   {
      if (end < start)
      {
         int temp = end;
         end = start;
         start = temp;
      }
      items.subList(start, end).clear();
      int pos = start;
      if (needsWrap(-2122438478))
         if (breakMode * 1720012413 == 0x1)
         {
            while (pos > 0x0)
            {
               pos--;
               char c = ((ImageTag) items.get(pos)).character;
               if (c == -715758311)
                  break;
               if ('\t' == c)
                  break;
            }
         }
      reflow(pos, end, 2095123629);
      return start;
   }

   public int getMaskOf(int magic)
   {
      try
      {
         return maskMode * -1675231519;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ba(" + ')');
      }
   }

   /**
    * Inserts up to maxLen glyphs at pos, re-lays them, and returns the caret after the insert with
    * a flag, following the steps of insertWithLimit.
    */
   public ScaledInt insertBounded(String content, int pos, int maxLen)
   {
      if (0 == maxLen)
         maxLen = 0x7fffffff;
      int position = pos;
      if (items.size() >= maxLen)
      {
         reflow(pos, position, 1650138498);
         return new ScaledInt(position, true);
      }
      items.ensureCapacity(items.size() + content.length());
      for (int i = 0x0; i < content.length() && items.size() < maxLen; i++)
      {
         ImageTag newItem = new ImageTag();
         newItem.character = content.charAt(i);
         items.add(position, newItem);
         position++;
      }
      reflow(pos, position, -1445563911);
      if (-1341617493 * indent != 0)
         if (getRowCount((short) -11332) > -1733294888 * indent)
         {
            do
            {
               if (position == pos)
                  break;
               position--;
               removeCharAt(position, (byte) 24);
            }
            while (getRowCount((short) -2759) > 24720069 * indent);
            return new ScaledInt(position, true);
         }
      return new ScaledInt(position, false);
   }

   public int getWidthValue(byte magic)
   {
      try
      {
         return wrapWidth * -696110365;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bd(" + ')');
      }
   }

   /**
    * Starts with no metrics, so no layout happens until setMetrics supplies a Decoder. alignment,
    * justify, breakMode, maskMode and lineHeight start at 0, and setMetrics later replaces the
    * zero line height with metrics.height.
    */
   public TextBuffer()
   {
      indent = -1001594883;
      alignment = 0x0;
      justify = 0x0;
      lineHeight = 0x0;
      autoWrap = true;
      this.items = new ArrayList();
      breakMode = 0x0;
      maskMode = 0x0;
   }

   public int getBreakModeA()
   {
      return 1720012413 * breakMode;
   }

   /**
    * Appends content at the end via insertText; appendTo2 through appendTo5 do the same.
    */
   ScaledInt appendTo(String content, int maxLen)
   {
      return insertText(content, items.size(), maxLen, (byte) 1);
   }

   ScaledInt appendTo2(String content, int maxLen)
   {
      return insertText(content, items.size(), maxLen, (byte) 1);
   }

   public int findCharOffset(int x, int y)
   {
      if (null == metrics)
         return 0x0;
      if (needsWrap(-2146417174))
         if (x > 172977773 * wrapWidth)
            return items.size();
      if (!items.isEmpty())
      {
         for (int i = 0x0; i < items.size(); i++)
         {
            ImageTag g = (ImageTag) items.get(i);
            if (y <= -1852541658 * g.height + getLineSpacing(1077026694))
            {
               if (y < -1703916661 * g.height)
                  break;
               if (x < 24885643 * g.width)
                  return i > 0x0 ? i - 0x1 : 0x0;
               if (i + 0x1 != items.size())
               {
                  if (((ImageTag) items.get(i + 0x1)).height * -1703916661 != 482201901 * g.height)
                  {
                     int w = charWidth((ImageTag) items.get(i), false, (byte) 180);
                     if (x < 132547787 * g.width + w)
                        return i;
                     if (y <= g.height * -1703916661 + getLineSpacing(130424210))
                        return i + 0x1;
                  }
               }
            }
         }
         ImageTag last = (ImageTag) items.get(items.size() - 0x1);
         if (x >= 1076579358 * last.width)
            if (x <= last.width * 1441788475 + getLastLineWidth(17139289))
               if (y >= -1703916661 * last.height)
                  if (y <= last.height * 1569442755 + getLineSpacing(-452774162))
                     return items.size() - 0x1;
      }
      return items.size();
   }

   ScaledInt appendTo4(String content, int maxLen)
   {
      return insertText(content, items.size(), maxLen, (byte) 1);
   }

   /**
    * Alignment offset for a line of the given width: 0 for alignment 0 or an unknown value, half
    * (rounded toward zero) for 1, and the full width for 2. reflow negates it to get the first
    * glyph's x.
    */
   public int scaleByAlign(int value, byte magic)
   {
      try
      {
         switch (-1977329711 * alignment)
         {
            case 0:
               return 0;
            case 1:
               return value / 2;
            case 2:
               return value;
            default:
               return 0;
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bt(" + ')');
      }
   }

   public ScaledInt setTextAlt(String content)
   {
      clearAll((byte) 13);
      return appendText(content, 0, 414119716);
   }

   /**
    * Glyph at index; an out-of-range index throws IndexOutOfBoundsException, which is wrapped.
    */
   public ImageTag getItemChecked(int index, int magic)
   {
      try
      {
         return (ImageTag) items.get(index);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.aq(" + ')');
      }
   }

   public int deleteCharAt2(int index)
   {
      return deleteRangeAt(index, 0x1 + index, 1117195283);
   }

   public int deleteCharAt3(int index)
   {
      return deleteRangeAt(index, 0x1 + index, 1091997698);
   }

   /**
    * True when items is empty. Throws IllegalStateException for empty text when magic is 629631112
    * or less; every caller in this class passes a larger value.
    */
   public boolean isEmptyChecked(int magic)
   {
      try
      {
         boolean empty;
         if (items.size() == 0)
         {
            if (magic <= 629631112)
               throw new IllegalStateException();
            empty = true;
         }
         else
            empty = false;
         return empty;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.al(" + ')');
      }
   }

   /**
    * Like setBreakMode, but throws IllegalStateException when the mode changes and magic is
    * 1838288223 or less.
    */
   public void setBreakModeChecked(int mode, int magic)
   {
      try
      {
         if (breakMode * 1720012413 != mode)
         {
            if (magic <= 1838288223)
               throw new IllegalStateException();
            breakMode = 656480981 * mode;
            invalidate(734336618);
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ak(" + ')');
      }
   }

   /**
    * Follows the same steps as deleteRange: removes [start, end) in either order and reflows from
    * the deletion point, or from the previous space or tab when word breaking is active.
    */
   public int deleteWords(int start, int end)
   {
      if (end < start)
      {
         int temp = end;
         end = start;
         start = temp;
      }
      items.subList(start, end).clear();
      int pos = start;
      if (needsWrap(-2137211040))
         if (breakMode * 1720012413 == 0x1)
         {
            while (pos > 0x0)
            {
               pos--;
               char c = ((ImageTag) items.get(pos)).character;
               if (c == ' ')
                  break;
               if ('\t' == c)
                  break;
            }
         }
      reflow(pos, end, -1219914650);
      return start;
   }

   ScaledInt appendTo3(String content, int maxLen)
   {
      return insertText(content, items.size(), maxLen, (byte) 1);
   }

   /**
    * Gives the same result as moveVertically for the same arguments, without the guard; x is a
    * caret index and y a signed line count. The final condition is moveVertically's position-0
    * test rewritten: the best candidate stands unless it lies on the target line and x 0 is
    * closer.
    */
   public int findCharOffsetB(int x, int y)
   {
      if (null != metrics && !isEmptyChecked(2085400789))
         if (x <= items.size())
         {
            int sign;
            int magnitude;
            if (y > 0x0)
            {
               sign = 0x1;
               magnitude = y;
            }
            else
            {
               sign = -1;
               magnitude = -y;
            }
            int accX = 0x0;
            int accY = 0x0;
            if (x > 0x0)
            {
               ImageTag prev = (ImageTag) items.get(x - 0x1);
               accX = prev.width * 24885643 + getCharWidthAt(x - 0x1, -2029558744);
               accY = prev.height * -1703916661;
            }
            else if (sign == -1)
            {
               if (0 == x)
                  return 0x0;
            }
            int rowCount = 0x0;
            int bestIdx = x;
            int minDx = 16777215;
            int endIdx = sign == 0x1 ? items.size() + 0x1 : 0x0;
            for (int i = sign + x; endIdx != i; i += sign)
            {
               ImageTag g = (ImageTag) items.get(i - 0x1);
               if (-1703916661 * g.height != accY)
               {
                  accY = -1703916661 * g.height;
                  rowCount++;
                  if (rowCount > magnitude)
                     return bestIdx;
               }
               if (rowCount == magnitude)
               {
                  int w = getCharWidthAt(i - 0x1, -1982883156);
                  int dx = Math.abs(g.width * 24885643 + w - accX);
                  if (dx >= minDx)
                     return bestIdx;
                  bestIdx = i;
                  minDx = dx;
               }
            }
            if (0x1 == sign)
               return items.size();
            if (accY != 0x0)
               rowCount++;
            if (minDx != 16777215 && (rowCount != magnitude || accX >= minDx))
               return bestIdx;
            return 0x0;
         }
      return 0x0;
   }

   public int findCharOffsetC(int x, int y)
   {
      if (null != metrics && !isEmptyChecked(1837600684))
         if (x <= items.size())
         {
            int sign;
            int magnitude;
            if (y > 0x0)
            {
               sign = 0x1;
               magnitude = y;
            }
            else
            {
               sign = -1;
               magnitude = -y;
            }
            int accX = 0x0;
            int accY = 0x0;
            if (x > 0x0)
            {
               ImageTag prev = (ImageTag) items.get(x - 0x1);
               accX = -1524476938 * prev.width + getCharWidthAt(x - 0x1, -1671631123);
               accY = prev.height * -1703916661;
            }
            else if (sign == -1)
            {
               if (0 == x)
                  return 0x0;
            }
            int rowCount = 0x0;
            int bestIdx = x;
            int minDx = 769823454;
            int endIdx = sign == 0x1 ? items.size() + 0x1 : 0x0;
            for (int i = sign + x; endIdx != i; i += sign)
            {
               ImageTag g = (ImageTag) items.get(i - 0x1);
               if (-1703916661 * g.height != accY)
               {
                  accY = -1703916661 * g.height;
                  rowCount++;
                  if (rowCount > magnitude)
                     return bestIdx;
               }
               if (rowCount == magnitude)
               {
                  int w = getCharWidthAt(i - 0x1, -1700368052);
                  int dx = Math.abs(g.width * 24885643 + w - accX);
                  if (dx >= minDx)
                     return bestIdx;
                  bestIdx = i;
                  minDx = dx;
               }
            }
            if (0x1 == sign)
               return items.size();
            if (accY != 0x0)
               rowCount++;
            if (minDx != 16777215 && (rowCount != magnitude || accX >= minDx))
               return bestIdx;
            return 0x0;
         }
      return 0x0;
   }

   /**
    * Same as findCharOffsetB.
    */
   public int findCharOffsetD(int x, int y)
   {
      if (null != metrics && !isEmptyChecked(1464558520))
         if (x <= items.size())
         {
            int sign;
            int magnitude;
            if (y > 0x0)
            {
               sign = 0x1;
               magnitude = y;
            }
            else
            {
               sign = -1;
               magnitude = -y;
            }
            int accX = 0x0;
            int accY = 0x0;
            if (x > 0x0)
            {
               ImageTag prev = (ImageTag) items.get(x - 0x1);
               accX = prev.width * 24885643 + getCharWidthAt(x - 0x1, -1967512598);
               accY = prev.height * -1703916661;
            }
            else if (sign == -1)
            {
               if (0 == x)
                  return 0x0;
            }
            int rowCount = 0x0;
            int bestIdx = x;
            int minDx = 16777215;
            int endIdx = sign == 0x1 ? items.size() + 0x1 : 0x0;
            for (int i = sign + x; endIdx != i; i += sign)
            {
               ImageTag g = (ImageTag) items.get(i - 0x1);
               if (-1703916661 * g.height != accY)
               {
                  accY = -1703916661 * g.height;
                  rowCount++;
                  if (rowCount > magnitude)
                     return bestIdx;
               }
               if (rowCount == magnitude)
               {
                  int w = getCharWidthAt(i - 0x1, -1671027581);
                  int dx = Math.abs(g.width * 24885643 + w - accX);
                  if (dx >= minDx)
                     return bestIdx;
                  bestIdx = i;
                  minDx = dx;
               }
            }
            if (0x1 == sign)
               return items.size();
            if (accY != 0x0)
               rowCount++;
            if (minDx != 16777215 && (rowCount != magnitude || accX >= minDx))
               return bestIdx;
            return 0x0;
         }
      return 0x0;
   }

   /**
    * Same computation as getContentWidth.
    */
   public int getContentWidthB()
   {
      if (items.isEmpty() || getRowCount((short) -10685) != 1)
      {
         int h = -1;
         int w = 0;
         for (int i = items.size() - 1; i >= 0; i--)
         {
            ImageTag t = (ImageTag) items.get(i);
            if (t.height * -1703916661 != h)
            {
               w = Math.max(charWidth(t, false, (byte) 239) + t.width * 24885643, w);
               h = -1703916661 * t.height;
            }
         }
         return w;
      }
      else
         return items.isEmpty() ? 0 : ((ImageTag) items.get(items.size() - 1)).width * 24885643 + getLastLineWidth(-590779278);
   }

   /**
    * Vertical offset for a block of the given height: 0 for justify 0 or an unknown value, half
    * for 1, and all of it for 2. reflow subtracts it from every top after a full pass.
    */
   public int scaleByMode(int value, short magic)
   {
      try
      {
         switch (1653074747 * justify)
         {
            case 0:
               return 0;
            case 1:
               return value / 2;
            case 2:
               return value;
            default:
               return 0;
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bk(" + ')');
      }
   }

   /**
    * Bottom edge of the text, identical to getContentHeight; getBottomYB and getBottomYC match it.
    */
   public int getBottomY()
   {
      return isEmptyChecked(730620122) ? 0 : ((ImageTag) items.get(items.size() - 1)).height * -1703916661 + metrics.height;
   }

   /**
    * Returns the index of the last glyph on index's line, walking forward until the next glyph has
    * a larger top; with firstMatch true, it returns the last glyph of the following line instead.
    * Example with tops 0, 0, 10, 10, 20 and index 0: false gives 1 and true gives 3. Returns
    * items.size() when no later line exists or index is at or past the end. Throws
    * IllegalStateException for an in-range index when magic is 16 or more.
    */
   int findLineBreakAfter(int index, boolean firstMatch, byte magic)
   {
      try
      {
         if (index < items.size())
         {
            if (magic >= 16)
               throw new IllegalStateException();
            int targetHeight = ((ImageTag) items.get(index)).height * -1703916661;
            for (int i = index; i < items.size() - 0x1; i++)
               if (((ImageTag) items.get(0x1 + i)).height * -1703916661 > targetHeight)
               {
                  if (!firstMatch)
                     return i;
                  firstMatch = false;
                  targetHeight = ((ImageTag) items.get(i + 0x1)).height * -1703916661;
               }
         }
         return items.size();
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.br(" + ')');
      }
   }

   public int getBottomYB()
   {
      return isEmptyChecked(2014823688) ? 0 : ((ImageTag) items.get(items.size() - 1)).height * -1703916661 + metrics.height;
   }

   public int getBottomYC()
   {
      return isEmptyChecked(1349500888) ? 0 : ((ImageTag) items.get(items.size() - 1)).height * -1703916661 + metrics.height;
   }

   public int getLineHeightB()
   {
      return lineHeight * -230505229;
   }

   /**
    * Clears and reloads the text like setText, with exceptions wrapped.
    */
   public ScaledInt setTextAlt2(String content, int magic)
   {
      try
      {
         clearAll((byte) -102);
         return appendText(content, 0, 414119716);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.am(" + ')');
      }
   }

   public int getLength2()
   {
      return items.size();
   }

   public int getRowCountB()
   {
      return getTotalHeight(-2040355702) / metrics.height;
   }

   public ScaledInt insertCharB(char c, int index, int maxLen)
   {
      return insertText(Character.toString(c), index, maxLen, (byte) 1);
   }

   ScaledInt appendTo5(String content, int maxLen)
   {
      return insertText(content, items.size(), maxLen, (byte) 1);
   }

   public int getLineHeightC()
   {
      return lineHeight * -230505229;
   }

   /**
    * Shared delete used by the single-glyph removers. b and a are the two bounds in either order;
    * after ordering, [b, a) is removed and reflow restarts at b, or at the previous space or tab
    * when wrapping is on and breakMode is 1. Returns the lower bound as the new caret. Throws
    * IllegalStateException for magic 912928195 or less when the bounds are swapped or wrapping is
    * on.
    */
   public int deleteRangeAt(int b, int a, int magic)
   {
      try
      {
         if (a < b)
         {
            if (magic <= 912928195)
               throw new IllegalStateException();
            int temp = a;
            a = b;
            b = temp;
         }
         // Removing through the subList view shifts the remaining glyphs down in one step; bounds
         // outside 0..items.size() throw.
         items.subList(b, a).clear();
         int pos = b;
         if (needsWrap(-2126376446))
         {
            if (magic <= 912928195)
               throw new IllegalStateException();
            if (breakMode * 1720012413 == 0x1)
            {
               while (pos > 0x0)
               {
                  pos--;
                  char c = ((ImageTag) items.get(pos)).character;
                  if (c == ' ')
                     break;
                  if ('\t' == c)
                     break;
               }
            }
         }
         reflow(pos, a, 2022360921);
         return b;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.ay(" + ')');
      }
   }

   public int getWidthCap()
   {
      return wrapWidth * -696110365;
   }

   /**
    * Installs the Decoder used for widths and heights. When it changes to a non-null Decoder, a
    * zero line spacing defaults to metrics.height and non-empty text is re-laid; setting null
    * leaves the stored positions as they are. Throws IllegalStateException when the Decoder
    * changes and magic is not 1754226121.
    */
   public void setMetrics(Decoder m, int magic)
   {
      try
      {
         if (this.metrics != m)
         {
            if (magic != 1754226121)
               throw new IllegalStateException();
            this.metrics = m;
            if (null != this.metrics)
            {
               // A line spacing of 0 would stack every line on the same top, so here it defaults
               // to the Decoder's height.
               if (0 == -230505229 * lineHeight)
                  lineHeight = this.metrics.height * 1523053627;
               if (!isEmptyChecked(1667738961))
                  invalidate(383944727);
            }
         }
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.au(" + ')');
      }
   }

   public int getWidthBound()
   {
      return wrapWidth * -696110365;
   }

   public int getIndentC()
   {
      return 781590537 * indent;
   }

   public int getIndentB()
   {
      return -1341617493 * indent;
   }

   public void setLineHeightValue(int value)
   {
      if (lineHeight * -230505229 != value)
      {
         lineHeight = value * 1523053627;
         invalidate(1991453482);
      }
   }

   public int getBreakModeB()
   {
      return 1720012413 * breakMode;
   }

   public TextCursor segmentOfB(int start, int end)
   {
      if (0 == end - start)
         return new TextCursor(this, 0x0, 0x0);
      if (start <= items.size())
      {
         if (end <= items.size())
         {
            if (end < start)
               return new TextCursor(this, end, start);
            return new TextCursor(this, start, end);
         }
      }
      return new TextCursor(this, 0x0, 0x0);
   }

   public int getBreakModeD()
   {
      return 1239343378 * breakMode;
   }

   /**
    * Indent value as read elsewhere in this class; magic is not read.
    */
   public int getIndent(int magic)
   {
      try
      {
         return -1341617493 * indent;
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.bi(" + ')');
      }
   }

   public int getMaskValue()
   {
      return 1324236061 * maskMode;
   }

   public ScaledInt appendChar(char c, int index, int maxLen)
   {
      return insertText(Character.toString(c), index, maxLen, (byte) 1);
   }

   public int getBreakModeC()
   {
      return 1720012413 * breakMode;
   }

   /**
    * Same mapping as scaleByMode, without exception wrapping.
    */
   public int scaleByJustify(int value)
   {
      switch (1653074747 * justify)
      {
         case 0:
            return 0;
         case 1:
            return value / 2;
         case 2:
            return value;
         default:
            return 0;
      }
   }

   /**
    * Full relayout, the same as invalidate; rewrapAll2 and rewrapAll3 do the same.
    */
   void rewrapAll()
   {
      reflow(0x0, items.size(), -800524658);
   }

   void rewrapAll2()
   {
      reflow(0x0, items.size(), 497036338);
   }

   void rewrapAll3()
   {
      reflow(0x0, items.size(), 675271767);
   }

   public int scaleByAlign2(int value)
   {
      switch (-1977329711 * alignment)
      {
         case 0:
            return 0;
         case 1:
            return value / 2;
         case 2:
            return value;
         default:
            return 0;
      }
   }

   void reflowRange2(int a, int b)
   {
      if (!isEmptyChecked(1964525198))
         if (null != metrics)
         {
            Pair range = getRange(a, b, (byte) 5);
            boolean fullRange = ((Integer) range.first).intValue() == 0x0 && ((Integer) range.second).intValue() == items.size();
            int lineStart = (Integer) range.first;
            int paddingWidth = 0x0;
            int lineTop = fullRange ? 0x0 : ((ImageTag) items.get(((Integer) range.first).intValue())).height * -1703916661;
            int lineCount = 0x0;
            for (int j = (Integer) range.first; j <= ((Integer) range.second).intValue(); j++)
            {
               boolean pastEnd = j >= items.size();
               int idx = pastEnd ? items.size() - 0x1 : j;
               ImageTag glyph = (ImageTag) items.get(idx);
               int charWidth = pastEnd ? 0x0 : charWidth(glyph, false, (byte) -10);
               boolean isNewline = !pastEnd && '\n' == glyph.character;
               boolean mustWrap = !pastEnd && needsWrap(-2122516826) && charWidth + paddingWidth > wrapWidth * 1481854092;
               if (isNewline || mustWrap || pastEnd)
               {
                  int breakIdx = j;
                  int savedPadding = 0x0;
                  if (mustWrap)
                     if (0x1 == -227991365 * breakMode)
                     {
                        int lookbackWidth = 0x0;
                        for (int i = breakIdx; i > lineStart; i--)
                        {
                           ImageTag prev = (ImageTag) items.get(i);
                           int pw = i < breakIdx ? charWidth(prev, false, (byte) -32) : 0x0;
                           lookbackWidth += pw;
                           if (' ' == prev.character || prev.character == '\n')
                           {
                              breakIdx = i;
                              paddingWidth -= lookbackWidth;
                              savedPadding = lookbackWidth;
                              break;
                           }
                        }
                     }
                  int xPos = -scaleByAlign(paddingWidth, (byte) 82);
                  for (int i = lineStart; i < breakIdx; i++)
                  {
                     ImageTag placed = (ImageTag) items.get(i);
                     int w = charWidth(placed, false, (byte) 19);
                     placed.width = 1816158022 * xPos;
                     placed.height = -1826450249 * lineTop;
                     xPos += w;
                  }
                  lineStart = breakIdx;
                  paddingWidth = savedPadding;
                  lineTop += getLineSpacing(436308097);
                  lineCount++;
               }
               paddingWidth += pastEnd ? 0x0 : charWidth;
            }
            if (-919136370 * justify != 0)
               if (fullRange)
               {
                  int totalHeight = lineCount * getLineSpacing(1488432101);
                  int offset = scaleByMode(totalHeight, (short) 16079);
                  for (int i = 0x0; i < items.size(); i++)
                     ((ImageTag) items.get(i)).height = ((ImageTag) items.get(i)).height - -1883171585 * offset;
               }
         }
   }

   /**
    * Same as getCharWidthAt, without the guard.
    */
   int getCharWidthAtIdx(int index)
   {
      return index < items.size() ? charWidth((ImageTag) items.get(index), false, (byte) -36) : 0x0;
   }

   int glyphWidthMasked(ImageTag glyph, boolean isMask)
   {
      if ('\n' == glyph.character)
         return 0x0;
      else if (isMask || 0 == -1390110587 * maskMode)
      {
         int w = metrics.charWidths[glyph.character];
         if (0 == w)
         {
            if ('\t' == glyph.character)
               return metrics.charWidths[-289994835] * 3;
            return metrics.charWidths[301603475];
         }
         else
            return w;
      }
      return metrics.charWidths[42];
   }

   int glyphWidthDefault(ImageTag glyph, boolean isMask)
   {
      if ('\n' == glyph.character)
         return 0x0;
      if (isMask || 0 == -1675231519 * maskMode)
      {
         int w = metrics.charWidths[glyph.character];
         if (0 == w)
         {
            if ('\t' == glyph.character)
               return metrics.charWidths[310420375] * 3;
            return metrics.charWidths[-878637281];
         }
         else
            return w;
      }
      return metrics.charWidths[42];
   }

   int glyphWidthSpace(ImageTag glyph, boolean isMask)
   {
      if ('\n' == glyph.character)
         return 0x0;
      if (isMask || 0 == -1675231519 * maskMode)
      {
         int w = metrics.charWidths[glyph.character];
         if (0 == w)
         {
            if ('\t' == glyph.character)
               return metrics.charWidths[-1569407175] * 3;
            return metrics.charWidths[32];
         }
         else
            return w;
      }
      return metrics.charWidths[-331643449];
   }

   /**
    * Gives the same advance as charWidth for the same glyph and isMask, without the guard.
    */
   int glyphWidthTab(ImageTag glyph, boolean isMask)
   {
      if ('\n' == glyph.character)
         return 0x0;
      if (isMask || 0 == -1675231519 * maskMode)
      {
         int w = metrics.charWidths[glyph.character];
         if (0 == w)
         {
            if ('\t' == glyph.character)
               return metrics.charWidths[32] * 3;
            return metrics.charWidths[32];
         }
         else
            return w;
      }
      return metrics.charWidths[42];
   }

   Pair getLineRange(int a, int b)
   {
      int startIdx = Math.min(a, b);
      int endIdx = Math.max(a, b);
      int len = items.size();
      if (startIdx == 0x0)
         if (endIdx == len)
            return new Pair(0x0, len);
      int expandedStart = findLineBreakBefore(startIdx, false, -273697084);
      int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -3);
      switch (1653074747 * justify)
      {
         case 0:
            if (-1977329711 * alignment == 0)
               return new Pair(expandedStart, len);
            int newEnd = findLineBreakBefore(startIdx, true, 1313344387);
            return new Pair(newEnd, len);
         case 1:
            return new Pair(0x0, len);
         case 2:
            if (2 == alignment * -798800770)
               return new Pair(0x0, prematureEnd);
            int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -25);
            return new Pair(0x0, endWithMargin);
         default:
            return new Pair(0x0, len);
      }
   }

   Pair getLineRangeB(int a, int b)
   {
      int startIdx = Math.min(a, b);
      int endIdx = Math.max(a, b);
      int len = items.size();
      if (startIdx == 0x0)
         if (endIdx == len)
            return new Pair(0x0, len);
      int expandedStart = findLineBreakBefore(startIdx, false, 864350007);
      int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -57);
      switch (1653074747 * justify)
      {
         case 0:
            if (-757665902 * alignment == 0)
               return new Pair(expandedStart, len);
            int newEnd = findLineBreakBefore(startIdx, true, -368493802);
            return new Pair(newEnd, len);
         case 1:
            return new Pair(0x0, len);
         case 2:
            if (2 == alignment * 1829919991)
               return new Pair(0x0, prematureEnd);
            int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -73);
            return new Pair(0x0, endWithMargin);
         default:
            return new Pair(0x0, len);
      }
   }

   Pair getLineRangeC(int a, int b)
   {
      int startIdx = Math.min(a, b);
      int endIdx = Math.max(a, b);
      int len = items.size();
      if (startIdx == 0x0)
         if (endIdx == len)
            return new Pair(0x0, len);
      int expandedStart = findLineBreakBefore(startIdx, false, 1174325283);
      int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -126);
      switch (980638353 * justify)
      {
         case 0:
            if (-1951029683 * alignment == 0)
               return new Pair(expandedStart, len);
            int newEnd = findLineBreakBefore(startIdx, true, 1409005585);
            return new Pair(newEnd, len);
         case 1:
            return new Pair(0x0, len);
         case 2:
            if (2 == alignment * -1977329711)
               return new Pair(0x0, prematureEnd);
            int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -16);
            return new Pair(0x0, endWithMargin);
         default:
            return new Pair(0x0, len);
      }
   }

   Pair getLineRangeD(int a, int b)
   {
      int startIdx = Math.min(a, b);
      int endIdx = Math.max(a, b);
      int len = items.size();
      if (startIdx == 0x0)
         if (endIdx == len)
            return new Pair(0x0, len);
      int expandedStart = findLineBreakBefore(startIdx, false, 132984075);
      int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -112);
      switch (-1946710396 * justify)
      {
         case 0:
            if (-1977329711 * alignment == 0)
               return new Pair(expandedStart, len);
            int newEnd = findLineBreakBefore(startIdx, true, -1033911534);
            return new Pair(newEnd, len);
         case 1:
            return new Pair(0x0, len);
         case 2:
            if (2 == alignment * -1977329711)
               return new Pair(0x0, prematureEnd);
            int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -58);
            return new Pair(0x0, endWithMargin);
         default:
            return new Pair(0x0, len);
      }
   }

   /**
    * Same span choice as getRange, without the guard.
    */
   Pair getLineRangeE(int a, int b)
   {
      int startIdx = Math.min(a, b);
      int endIdx = Math.max(a, b);
      int len = items.size();
      if (startIdx == 0x0)
         if (endIdx == len)
            return new Pair(0x0, len);
      int expandedStart = findLineBreakBefore(startIdx, false, -126423662);
      int prematureEnd = findLineBreakAfter(endIdx, false, (byte) -30);
      switch (1653074747 * justify)
      {
         case 0:
            if (-1977329711 * alignment == 0)
               return new Pair(expandedStart, len);
            int newEnd = findLineBreakBefore(startIdx, true, 1823671929);
            return new Pair(newEnd, len);
         case 1:
            return new Pair(0x0, len);
         case 2:
            if (2 == alignment * -1977329711)
               return new Pair(0x0, prematureEnd);
            int endWithMargin = findLineBreakAfter(endIdx, true, (byte) -45);
            return new Pair(0x0, endWithMargin);
         default:
            return new Pair(0x0, len);
      }
   }

   /**
    * Last glyph, or null when empty; throws IllegalStateException for empty text unless magic is
    * -1049497783.
    */
   ImageTag peekLastItem(int magic)
   {
      try
      {
         if (items.size() == 0)
         {
            if (magic != -1049497783)
               throw new IllegalStateException();
            return null;
         }
         return (ImageTag) items.get(items.size() - 0x1);
      }
      catch (RuntimeException e)
      {
         throw WrappedRuntimeException.wrap(e, "pv.aw(" + ')');
      }
   }

   /**
    * Same search as findLineBreakBefore.
    */
   int findLineStartB(int index, boolean firstMatch)
   {
      if (index < items.size())
      {
         int targetHeight = ((ImageTag) items.get(index)).height * -1703916661;
         for (int i = index; i > 0x0; i--)
            if (((ImageTag) items.get(i - 0x1)).height * -1703916661 < targetHeight)
            {
               if (!firstMatch)
                  return i;
               firstMatch = false;
               targetHeight = ((ImageTag) items.get(i - 0x1)).height * -1703916661;
            }
      }
      return 0x0;
   }

   int findLineEnd(int index, boolean firstMatch)
   {
      if (index < items.size())
      {
         int targetHeight = ((ImageTag) items.get(index)).height * -1675515191;
         for (int i = index; i < items.size() - 0x1; i++)
            if (((ImageTag) items.get(0x1 + i)).height * -1703916661 > targetHeight)
            {
               if (!firstMatch)
                  return i;
               firstMatch = false;
               targetHeight = ((ImageTag) items.get(i + 0x1)).height * 1866590049;
            }
      }
      return items.size();
   }

   int findLineEndB(int index, boolean firstMatch)
   {
      if (index < items.size())
      {
         int targetHeight = ((ImageTag) items.get(index)).height * -1703916661;
         for (int i = index; i < items.size() - 0x1; i++)
            if (((ImageTag) items.get(0x1 + i)).height * 872885007 > targetHeight)
            {
               if (!firstMatch)
                  return i;
               firstMatch = false;
               targetHeight = ((ImageTag) items.get(i + 0x1)).height * 1071383573;
            }
      }
      return items.size();
   }
}
