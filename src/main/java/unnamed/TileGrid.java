/*
 * TileGrid holds a 64-by-64 grid of ints in a flat 4096-entry array, stored row by row. The file
 * also hosts the interpreter for the integer-math and bit script opcodes. Each handled opcode
 * moves ScriptStack.intStackPointer back over its operands, reads them from consecutive slots,
 * then advances the pointer once and stores a single result just below it. The unary opcodes 4032,
 * 4033 and 4035 instead rewrite the top slot in place. 4036 takes its operand from the string
 * stack. Any other opcode returns 2 and leaves both stacks untouched.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSprite;

public final class TileGrid implements RSWorldMapSprite {

   static final int CAPACITY = 4096;
   /**
    * Row-major with a row width of 64, so cell (x, y) sits at y*64+x. For example, (3, 2) maps to
    * index 131. Only the array's own bounds check applies: an x outside 0..63 reads from a
    * neighbouring row.
    */
   final int[] cells;
   static final int DEFAULT_LEVEL = 25;


   final int getCell(int x, int y) {
      // For example, getCell(63, 63) reads index 4095, the last cell.
      return this.cells[y * 64 + x];
   }

   /**
    * Same lookup as getCell, but an out-of-range index surfaces as a wrapped RuntimeException
    * carrying a location tag.
    */
   final int getCellChecked(int x, int y, int ignored) {
      try {
         return this.cells[y * 64 + x];
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "je.aq(" + ')');
      }
   }

   TileGrid() {
      // The 4096 cells exactly cover 64 rows of 64 and start at zero.
      this.cells = new int[CAPACITY];
   }

   final int getCellUnscaled(int x, int y) {
      // With y = 0 this and the two methods below return cells[x], the same as getCell. For other
      // y the product wraps in int arithmetic before x is added.
      return this.cells[y * 1545829962 + x];
   }

   final int getCellOffset(int x, int y) {
      return this.cells[y * 1878625366 + x];
   }

   final int getCellNegOffset(int x, int y) {
      return this.cells[y * -1147557208 + x];
   }

   TileGrid(int[] cells) {
      // Keeps the given array reference as is, without copying or checking its length. Writes made
      // through it by the caller stay visible here, and getCell needs at least y*64+x+1 entries.
      this.cells = cells;
   }

   // Runs the arithmetic and bit script opcodes; returns 1 when the opcode was handled, 2 otherwise.
   static int executeScriptOp(int opcode, ScriptContext script, boolean flag, int guard) {
      try {
         int third;
         int cleared;
         int shift;
         int result;
         int second;
         int first;
         int insert;
         int base;
         int parsed;
         // Every branch that tests guard throws IllegalStateException when guard is at most
         // 903833376, before touching any stack. A caller must pass a larger value for those
         // opcodes to run.
         if(4000 == opcode) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               // first is read from the lower of the two operand slots and second from the slot
               // above it. The result goes into the slot just below the advanced pointer.
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
               // The sum wraps on int overflow, so 2147483647 + 1 gives -2147483648.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = second + first;
               return 1;
            }
         } else if(4001 == opcode) {
            ScriptStack.intStackPointer -= 528128242;
            first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
            second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
            // Subtracts in stack order: first=7, second=3 gives 4.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first - second;
            return 1;
         } else if(4002 == opcode) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first * second;
               return 1;
            }
         } else if(opcode == 4003) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
               // Division truncates toward zero, so -7 / 2 gives -3. A zero second throws
               // ArithmeticException after the pointer has already moved back.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first / second;
               return 1;
            }
         } else if(opcode == 4004) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               first = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
               // Yields a value in [0, first) for positive first, so first=10 gives 0..9. A first
               // of 0 yields 0.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)(Math.random() * (double)first);
               return 1;
            }
         } else if(4005 == opcode) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               first = ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121];
               // The bound is inclusive here: first=10 gives 0..10.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)(Math.random() * (double)(first + 1));
               return 1;
            }
         } else if(4006 == opcode) {
            // Reads five consecutive operands: the output endpoints first and second, then
            // rangeStart, rangeEnd and position.
            ScriptStack.intStackPointer -= 1320320605;
            first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
            second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
            int rangeStart = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 2];
            int rangeEnd = ScriptStack.intStack[3 + 1754226121 * ScriptStack.intStackPointer];
            int position = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 4];
            // Linear interpolation. With first=0, second=100, rangeStart=0, rangeEnd=10 and
            // position=5, it computes 5*100/10+0 = 50. rangeEnd equal to rangeStart throws
            // ArithmeticException, and the product can wrap for large spans.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (position - rangeStart) * (second - first) / (rangeEnd - rangeStart) + first;
            return 1;
         } else if(opcode == 4007) {
            ScriptStack.intStackPointer -= 528128242;
            first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
            second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
            // Adds second percent of first, multiplying before dividing: first=200, second=15
            // gives 200*15/100+200 = 230. The division truncates toward zero.
            ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = second * first / 100 + first;
            return 1;
         } else if(4008 == opcode) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
               // Sets bit number second, so first=4, second=0 gives 5. Java uses only the low five
               // bits of the shift count, so second=32 acts as 0.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first | 1 << second;
               return 1;
            }
         } else if(4009 == opcode) {
            if(guard <= 903833376) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
               // -1 - (1 << second) equals ~(1 << second), so this clears one bit: first=7,
               // second=1 gives 5.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first & -1 - (1 << second);
               return 1;
            }
         } else {
            int index;
            if(opcode == 4010) {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
               index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
               // Pushes 1 when bit second of first is set, otherwise 0. For example, first=5,
               // second=2 gives 1.
               if((first & 1 << second) != 0) {
                  if(guard <= 903833376) {
                     throw new IllegalStateException();
                  }

                  result = 1;
               } else {
                  result = 0;
               }

               ScriptStack.intStack[index] = result;
               return 1;
            } else if(opcode == 4011) {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
               // The remainder takes the sign of first, so -7 % 3 gives -1. A zero second throws
               // ArithmeticException.
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first % second;
               return 1;
            } else if(opcode == 4012) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  // A zero base pushes 0 for every exponent, including 0, where Math.pow would
                  // give 1. Otherwise the double result is cast to int, which saturates at the int
                  // limits and truncates fractions: 2 to the power -1 gives 0.
                  if(first == 0) {
                     if(guard <= 903833376) {
                        throw new IllegalStateException();
                     }

                     ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                  } else {
                     ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)Math.pow((double)first, (double)second);
                  }

                  return 1;
               }
            } else if(4013 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
                  if(first == 0) {
                     ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 0;
                     return 1;
                  } else {
                     // Takes the second-th root of first. 0 pushes Integer.MAX_VALUE, 1 returns
                     // first unchanged, 2 and 4 use one or two square roots, and 3 uses Math.cbrt.
                     // For example, first=-8, second=3 gives -2. A negative first with an even
                     // root gives NaN, which casts to 0.
                     switch(second) {
                     case 0:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = 2147483647;
                        break;
                     case 1:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first;
                        break;
                     case 2:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)Math.sqrt((double)first);
                        break;
                     case 3:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)Math.cbrt((double)first);
                        break;
                     case 4:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)Math.sqrt(Math.sqrt((double)first));
                        break;
                     default:
                        ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)Math.pow((double)first, 1.0D / (double)second);
                     }

                     return 1;
                  }
               }
            } else if(4014 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  // Bitwise AND: 12 & 10 gives 8. The next opcode uses OR, where 12 | 10 gives 14.
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first & second;
                  return 1;
               }
            } else if(opcode == 4015) {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
               second = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first | second;
               return 1;
            } else if(opcode == 4016) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
                  index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                  // Pushes the smaller operand. When the two are equal, second is pushed, which
                  // holds the same value.
                  if(first < second) {
                     if(guard <= 903833376) {
                        throw new IllegalStateException();
                     }

                     result = first;
                  } else {
                     result = second;
                  }

                  ScriptStack.intStack[index] = result;
                  return 1;
               }
            } else if(opcode == 4017) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  second = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  index = (ScriptStack.intStackPointer += 264064121) * 1754226121 - 1;
                  // Pushes the larger operand. Ties fall to second, as in the minimum case above.
                  if(first > second) {
                     if(guard <= 903833376) {
                        throw new IllegalStateException();
                     }

                     result = first;
                  } else {
                     result = second;
                  }

                  ScriptStack.intStack[index] = result;
                  return 1;
               }
            } else if(4018 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  // Reads value, divisor and multiplier in that order. The math runs in long, so
                  // value=1000000, multiplier=5000, divisor=1000 gives 5000000 without int
                  // overflow. The final cast keeps only the low 32 bits, and a zero divisor
                  // throws.
                  ScriptStack.intStackPointer -= 792192363;
                  long value = (long)ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  long divisor = (long)ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  long multiplier = (long)ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 2];
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = (int)(value * multiplier / divisor);
                  return 1;
               }
            } else if(4025 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  // Replaces the single operand with whatever TrackLoader.bitCount returns for it.
                  first = TrackLoader.bitCount(ScriptStack.intStack[(ScriptStack.intStackPointer -= 264064121) * 1754226121], -1116985093);
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first;
                  return 1;
               }
            } else if(opcode == 4026) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 528128242;
                  first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
                  // Flips bit second: first=5, second=0 gives 4.
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first ^ 1 << second;
                  return 1;
               }
            } else if(opcode == 4027) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 792192363;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                  third = ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer];
                  // Passes the three operands to BitMath.setBitRange in stack order, and the next
                  // opcode does the same with clearBitRange.
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = BitMath.setBitRange(first, second, third);
                  return 1;
               }
            } else if(4028 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 792192363;
                  first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  second = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 1];
                  third = ScriptStack.intStack[2 + 1754226121 * ScriptStack.intStackPointer];
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = BitMath.clearBitRange(first, second, third);
                  return 1;
               }
            } else if(opcode == 4029) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStackPointer -= 792192363;
                  first = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121];
                  second = ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 + 1];
                  // Extracts bits second through third of first. The left shift by 31-third drops
                  // bits above third, and the unsigned right shift by second+shift drops the bits
                  // below second. For example, first=54 (110110 in binary), second=1, third=3
                  // gives shift 28 and a result of 3.
                  shift = 31 - ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 2];
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = first << shift >>> second + shift;
                  return 1;
               }
            } else if(opcode == 4030) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  // Reads four operands: base, insert, then first and second as the low and high
                  // bit positions of the field to overwrite.
                  ScriptStack.intStackPointer -= 1056256484;
                  base = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
                  insert = ScriptStack.intStack[1 + ScriptStack.intStackPointer * 1754226121];
                  first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer + 2];
                  second = ScriptStack.intStack[3 + 1754226121 * ScriptStack.intStackPointer];
                  cleared = BitMath.clearBitRange(base, first, second);
                  // The limit comes from CameraController.getTableEntry for the field width
                  // second-first+1. Any insert above that limit is lowered to it before being
                  // shifted into place.
                  third = CameraController.getTableEntry(second - first + 1, -993663836);
                  if(insert > third) {
                     insert = third;
                  }

                  // The selected field of base is cleared first, so the inserted value is ORed
                  // into zeros at bit first.
                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = cleared | insert << first;
                  return 1;
               }
            } else if(opcode == 4032) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  // Unary opcode: it rewrites the top int slot in place and leaves the pointer
                  // where it is.
                  ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 - 1] = ValueMapper.mapValue(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 - 1], -1908895688);
                  return 1;
               }
            } else if(4033 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1] = SoundCache.lookupTable(ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1], (byte)36);
                  return 1;
               }
            } else if(opcode == 4034) {
               ScriptStack.intStackPointer -= 528128242;
               first = ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer];
               second = ScriptStack.intStack[1 + 1754226121 * ScriptStack.intStackPointer];
               // Passes the two operands in stack order to AngleCrc.computeAngle and pushes the
               // result.
               int angle = AngleCrc.computeAngle(first, second, (byte)10);
               ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = angle;
               return 1;
            } else if(opcode == 4035) {
               // Math.abs leaves Integer.MIN_VALUE unchanged, because its positive counterpart
               // does not fit in an int.
               ScriptStack.intStack[1754226121 * ScriptStack.intStackPointer - 1] = Math.abs(ScriptStack.intStack[ScriptStack.intStackPointer * 1754226121 - 1]);
               return 1;
            } else if(4036 == opcode) {
               if(guard <= 903833376) {
                  throw new IllegalStateException();
               } else {
                  // Pops a string from the string stack and pushes an int, so the two stack
                  // pointers move in opposite directions. The result is -1 unless
                  // WallObject.isValidCharSequence accepts the text, in which case it is the value
                  // from Skeleton.parseInt.
                  String text = ScriptStack.stringStack[(ScriptStack.stringStackPointer -= -471377319) * 1913802217];
                  parsed = -1;
                  if(WallObject.isValidCharSequence(text, -1539036336)) {
                     parsed = Skeleton.parseInt(text, -1081828510);
                  }

                  ScriptStack.intStack[(ScriptStack.intStackPointer += 264064121) * 1754226121 - 1] = parsed;
                  return 1;
               }
            } else {
               // Reached for opcodes with no branch, such as 4019 to 4024, 4031 and anything
               // outside 4000 to 4036. No stack is touched on this path.
               return 2;
            }
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including the guard's IllegalStateException and
         // ArithmeticException from division, is rethrown wrapped. Stack pointer moves made before
         // the failure are not undone.
         throw WrappedRuntimeException.wrap(e, "je.bk(" + ')');
      }
   }
}
