/*
 * Views a span of a TextBuffer, from start up to but not including end. It reads the span's
 * length, its text, items by relative index, and the point just after its last item. Both bounds
 * are multiplied by a constant when stored and by another when read; every read uses start *
 * -1776506823 and end * 400331547. The last item's trailing width comes from the buffer's font
 * metrics and from the masking rule in isLocked. Several groups of methods repeat one rule, and in
 * some an extra check argument can make them throw IllegalStateException.
 */
package unnamed;

public class TextCursor {
	/**
	 * Holds the items; every lookup passes an absolute index, which is the relative index plus the
	 * read-back start.
	 */
	TextBuffer model;
	// start and end are stored scaled by constant multipliers
	int start = 0;
	/**
	 * The bound is exclusive, so the span's last item sits at the read-back end minus 1.
	 */
	int end = 0;
	public static final int MAX_LINES = 6;

	/**
	 * Example: with start reading back as 5 and end as 8, getCell(2) returns item 7, while
	 * getCell(3) and getCell(-1) return null.
	 */
	public ImageTag getCell(int index) {
		return index >= 0 && index < getCellCount((byte) -19) ? this.model.getItemChecked(index + start * -1776506823, -470457898) : null;
	}

	/**
	 * Gives the read-back end minus the read-back start; getCellCount, getRemaining and getLength
	 * compute the same value.
	 */
	public int getSize() {
		return end * 400331547 - -1776506823 * start;
	}

	/**
	 * Returns true when getMaskOf gives 2. When it gives 1, returns true unless autoWrap is on and
	 * index is the span's last item; otherwise returns false. Once the mask is not 2, a check of
	 * 28 or more throws.
	 */
	boolean isBlocked(int index, byte check) {
		try {
			if (this.model.getMaskOf(-1338784417) != 2) {
				if (check >= 28) {
					throw new IllegalStateException();
				}
				if (this.model.getMaskOf(-1250032271) == 1) {
					if (!this.model.autoWrap) {
						return true;
					}
					if (check >= 28) {
						throw new IllegalStateException();
					}
					if (400331547 * this.end - 1 != index) {
						if (check >= 28) {
							throw new IllegalStateException();
						}
						return true;
					}
				}
				return false;
			}
			return true;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.aw(" + ')');
		}
	}

	/**
	 * The span is empty when both read-back bounds are equal.
	 */
	public boolean isEmpty(int check) {
		try {
			return 400331547 * this.end == -1776506823 * this.start;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.al(" + ')');
		}
	}

	public int getCellCount(byte check) {
		try {
			return end * 400331547 - -1776506823 * start;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.ai(" + ')');
		}
	}

	/**
	 * Masks by the read-back maskMode: 2 masks every item, 0 masks none, and any other value masks
	 * all items except the one peekLastItem returns, compared by reference. In the masking
	 * branches, a check other than 718811765 throws.
	 */
	boolean isLocked(ImageTag item, int check) {
		try {
			if (-1675231519 * model.maskMode == 2) {
				if (check != 718811765) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (0 == model.maskMode * -1675231519) {
				return false;
			}
			if (model.peekLastItem(-1049497783) != item) {
				if (check != 718811765) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.ar(" + ')');
		}
	}

	/**
	 * Gives the horizontal advance after the span's last item. It is 0 when the span is empty or
	 * ends in a newline, the charWidths[42] entry for a masked item, and otherwise that
	 * character's width. A check of 3 throws on every path except a non-zero width.
	 */
	int getCharWidth(byte check) {
		try {
			if (this.isEmpty(1134104211)) {
				if (check == 3) {
					throw new IllegalStateException();
				}
				return 0;
			} else {
				ImageTag last = this.model.getItemChecked(end * 400331547 - 1, -470457898);
				if (last.character == '\n') {
					if (check == 3) {
						throw new IllegalStateException();
					}
					return 0;
				} else if (this.isLocked(last, 718811765)) {
					if (check == 3) {
						throw new IllegalStateException();
					}
					return this.model.metrics.charWidths[42];
				} else {
					// The character is used as an index into charWidths, so a code past the
					// array's end throws and the exception is wrapped.
					int width = this.model.metrics.charWidths[last.character];
					// A zero width falls back to the entry at index 32, and a tab counts as three
					// of them, so an entry of 4 gives 12.
					if (0 == width) {
						if (check == 3) {
							throw new IllegalStateException();
						}
						if ('\t' == last.character) {
							if (check == 3) {
								throw new IllegalStateException();
							}
							return 3 * this.model.metrics.charWidths[32];
						}
						return this.model.metrics.charWidths[32];
					}
					return width;
				}
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.as(" + ')');
		}
	}

	/**
	 * An empty span returns "" before the guard runs; otherwise check must equal -418333105, or
	 * the first item throws.
	 */
	public String getText(int check) {
		try {
			if (this.isEmpty(169050764)) {
				return "";
			} else {
				// Sizing the builder to the item count lets it hold one character per item without
				// growing.
				StringBuilder builder = new StringBuilder(this.getCellCount((byte) -52));

				for (int index = start * -1776506823; index < 400331547 * end; ++index) {
					if (check != -418333105) {
						throw new IllegalStateException();
					}
					builder.append(model.getItemChecked(index, -470457898).character);
				}

				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.aq(" + ')');
		}
	}

	public String getTextTail() {
      if(this.isEmpty(653643645)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getCellCount((byte) -124));

         for(int index = start * -1776506823; index < 400331547 * this.end; ++index) {
            builder.append(this.model.getItemChecked(index, -470457898).character);
         }

         return builder.toString();
      }
	}

	public String getTextAll() {
      if(this.isEmpty(480078201)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getCellCount((byte) -125));

         for(int index = start * -1776506823; index < 400331547 * this.end; ++index) {
            builder.append(this.model.getItemChecked(index, -470457898).character);
         }

         return builder.toString();
      }
	}

	/**
	 * x is the last item's width field read back plus getCharWidth, and y is its height field read
	 * back; an empty span gives (0, 0). Example: a width reading 30 and a trailing advance of 6
	 * give x 36.
	 */
	public Pair getPosition(int check) {
		try {
			if (this.isEmpty(437455776)) {
				return new Pair(0, 0);
			} else {
				ImageTag last = this.model.getItemChecked(400331547 * this.end - 1, -470457898);
				return new Pair(24885643 * last.width + this.getCharWidth((byte) 51), -1703916661 * last.height);
			}
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.aa(" + ')');
		}
	}

	public String getSelectedText() {
      if(this.isEmpty(909621357)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.getCellCount((byte) -38));

         for(int index = start * -1776506823; index < 400331547 * this.end; ++index) {
            builder.append(this.model.getItemChecked(index, -470457898).character);
         }

         return builder.toString();
      }
	}

	/**
	 * Applies the same rule as isBlocked with no check guard; canMoveFrom and canAdvance repeat
	 * it.
	 */
	boolean canMove(int index) {
		return this.model.getMaskOf(-1868097018) == 2 || this.model.getMaskOf(-1815964069) == 1 && (!this.model.autoWrap || 400331547 * this.end - 1 != index);
	}

	boolean canMoveFrom(int index) {
		return this.model.getMaskOf(-1686105214) == 2 || this.model.getMaskOf(-2016704629) == 1 && (!this.model.autoWrap || 400331547 * this.end - 1 != index);
	}

	/**
	 * Applies the same rule as isLocked with no check guard; isForeign and isReserved repeat it.
	 */
	boolean isOwned(ImageTag item) {
		return -1675231519 * model.maskMode == 2 ? true : (0 == model.maskMode * -1675231519 ? false : (model.peekLastItem(-1049497783) != item));
	}

	public int getRemaining() {
		return end * 400331547 - -1776506823 * start;
	}

	/**
	 * KitDefinition.archive is assigned first because getFileCount is then called through that
	 * static field. archiveId stores the result of getFileCount(3, ...) multiplied by -1062681533.
	 */
	public static void setSource(Archive archive, Archive sharedArchive, int check) {
		try {
			KitDefinition.archive = archive;
			ModelArchiveHolder.modelArchive = sharedArchive;
			KitDefinition.archiveId = KitDefinition.archive.getFileCount(3, 883142512) * -1062681533;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.aq(" + ')');
		}
	}

	/**
	 * Stores each bound multiplied by its own constant. Reads multiply by different constants, so
	 * any other assignment to start or end needs these same store multipliers to read back
	 * correctly.
	 */
	TextCursor(TextBuffer model, int start, int end) {
      this.end = 0;
      this.model = model;
      this.start = -772618743 * start;
      this.end = -1347449069 * end;
	}

	boolean canAdvance(int index) {
		return this.model.getMaskOf(-1062176334) == 2 || this.model.getMaskOf(-2096461831) == 1 && (!this.model.autoWrap || 400331547 * this.end - 1 != index);
	}

	/**
	 * Works like getCell, except that a check of 26 or more throws when index is non-negative.
	 */
	public ImageTag getCellAt(int index, byte check) {
		try {
			if (index >= 0) {
				if (check >= 26) {
					throw new IllegalStateException();
				}
				if (index < this.getCellCount((byte) -74)) {
					return this.model.getItemChecked(index + ((-1776506823 * this.start)), -470457898);
				}
				if (check >= 26) {
					throw new IllegalStateException();
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw SpotAnimation.wrapException(e, "qz.az(" + ')');
		}
	}

	boolean isForeign(ImageTag item) {
		return -1675231519 * model.maskMode == 2 ? true : (0 == model.maskMode * -1675231519 ? false : (model.peekLastItem(-1049497783) != item));
	}

	boolean isReserved(ImageTag item) {
		return -1675231519 * model.maskMode == 2 ? true : (0 == model.maskMode * -1675231519 ? false : (model.peekLastItem(-1049497783) != item));
	}

	boolean isHidden(ImageTag item) {
		return -1675231519 * model.maskMode == 2 ? true : (0 == model.maskMode * 1621679730 ? false : (model.peekLastItem(-1049497783) != item));
	}

	/**
	 * Gives the same result as getCharWidth without its guard; getWidthRight, getSpaceWidth and
	 * getTabWidth repeat it.
	 */
	int getWidthLeft() {
      if(this.isEmpty(1627473039)) {
         return 0;
      } else {
         ImageTag last = this.model.getItemChecked(end * 400331547 - 1, -470457898);
         if(last.character == '\n') {
            return 0;
         } else if(this.isLocked(last, 718811765)) {
            return this.model.metrics.charWidths[42];
         } else {
            int width = this.model.metrics.charWidths[last.character];
            return 0 == width?('\t' == last.character?3 * this.model.metrics.charWidths[32]:this.model.metrics.charWidths[32]):width;
         }
      }
	}

	int getWidthRight() {
      if(this.isEmpty(1301250124)) {
         return 0;
      } else {
         ImageTag last = this.model.getItemChecked(end * 400331547 - 1, -470457898);
         if(last.character == '\n') {
            return 0;
         } else if(this.isLocked(last, 718811765)) {
            return this.model.metrics.charWidths[42];
         } else {
            int width = this.model.metrics.charWidths[last.character];
            return 0 == width?('\t' == last.character?3 * this.model.metrics.charWidths[32]:this.model.metrics.charWidths[32]):width;
         }
      }
	}

	int getSpaceWidth() {
      if(this.isEmpty(993447520)) {
         return 0;
      } else {
         ImageTag last = this.model.getItemChecked(end * 400331547 - 1, -470457898);
         if(last.character == '\n') {
            return 0;
         } else if(this.isLocked(last, 718811765)) {
            return this.model.metrics.charWidths[42];
         } else {
            int width = this.model.metrics.charWidths[last.character];
            return 0 == width?('\t' == last.character?3 * this.model.metrics.charWidths[32]:this.model.metrics.charWidths[32]):width;
         }
      }
	}

	int getTabWidth() {
      if(this.isEmpty(2070013400)) {
         return 0;
      } else {
         ImageTag last = this.model.getItemChecked(end * 400331547 - 1, -470457898);
         if(last.character == '\n') {
            return 0;
         } else if(this.isLocked(last, 718811765)) {
            return this.model.metrics.charWidths[42];
         } else {
            int width = this.model.metrics.charWidths[last.character];
            return 0 == width?('\t' == last.character?3 * this.model.metrics.charWidths[32]:this.model.metrics.charWidths[32]):width;
         }
      }
	}

	/**
	 * Same as getPosition, without the check argument.
	 */
	public Pair getEndPosition() {
      if(this.isEmpty(863695485)) {
         return new Pair(0, 0);
      } else {
         ImageTag last = this.model.getItemChecked(400331547 * this.end - 1, -470457898);
         return new Pair(24885643 * last.width + this.getCharWidth((byte) 72), -1703916661 * last.height);
      }
	}

	public int getLength() {
		return end * 400331547 - -1776506823 * start;
	}

	/**
	 * Uses the same bounds rule as getCell.
	 */
	public ImageTag getCellOffset(int index) {
		return index >= 0 && index < getCellCount((byte) -113) ? model.getItemChecked(index + ((-1776506823 * start)), -470457898) : null;
	}

	public ImageTag getCellShifted(int index) {
		return index >= 0 && index < getCellCount((byte) -124) ? this.model.getItemChecked(index + -1776506823 * this.start, -470457898) : null;
	}

	/**
	 * Uses the same test as isEmpty.
	 */
	public boolean isAtEnd() {
		return 400331547 * this.end == -1776506823 * this.start;
	}
}
