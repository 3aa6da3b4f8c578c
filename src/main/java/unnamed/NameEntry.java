/*
 * Reads and writes a name record of an EffectGroup: an optional long id followed by a string. Five
 * identical read methods take it from a Buffer3, and four identical write methods pass it to
 * ScriptWriter.writeNameEntry. nameId is stored multiplied by 2094939612881507117L and read back
 * through -1426659775971560283L wherever it is written out. The class also has static helpers that
 * null cached references, restore a remembered username, copy animation fields from a definition,
 * fit curve coefficients and split a sleep.
 */
package unnamed;

public class NameEntry extends BaseRecord {
   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.writeNameEntry(this.nameId * -1426659775971560283L, this.displayName, 0, 1057241996);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.aw(" + ')');
      }
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      writer.writeNameEntry(this.nameId * -1426659775971560283L, this.displayName, 0, 1466776110);
   }

   /**
    * Sets eleven static fields to null. Any code that reads them afterwards must expect null until
    * they are filled again.
    */
   static void clearCachedRefs(int guard) {
      try {
         VarpManager.sceneVars = null;
         SpawnDefinition.spriteSet = null;
         SocketStream.handlers = null;
         RegionIndex.sprites = null;
         NamedIconSetting.sprites = null;
         ChatMessageBuffer.tempChannels = null;
         PlayerSync.pendingUpdates = null;
         OfferWorldComparator.offerCache = null;
         GameStateUtil.sceneTiles = null;
         ByteSource.spriteArray = null;
         CameraPitchHolder.pitchSprites = null;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.gk(" + ')');
      }
   }

   @Override
   void applyFrom(Buffer3 buffer) {
      // A first byte of 255 marks a missing id, and nameId then keeps its earlier value, which is
      // the constructor's value on a fresh entry. Otherwise the position is adjusted and a long is
      // read as the id. The string is read in both cases.
      if(buffer.readUnsignedByte(1418232085) != 255) {
         buffer.position -= -1723242523;
         this.nameId = buffer.readLong(-1601424556) * 2094939612881507117L;
      }

      this.displayName = buffer.readString((byte)98);
   }

   @Override
   void applyHeaderFrom(Buffer3 buffer) {
      if(buffer.readUnsignedByte(-512187883) != 255) {
         buffer.position -= -1723242523;
         this.nameId = buffer.readLong(-1030242804) * 2094939612881507117L;
      }

      this.displayName = buffer.readString((byte)70);
   }

   @Override
   void applyTrailerFrom(Buffer3 buffer) {
      if(buffer.readUnsignedByte(675752372) != 255) {
         buffer.position -= -1723242523;
         this.nameId = buffer.readLong(1247187801) * 2094939612881507117L;
      }

      this.displayName = buffer.readString((byte)-29);
   }

   /**
    * A non-empty username already set is kept. A null or empty one is replaced by the remembered
    * username, and client.rememberUsername records whether one was found. Callers pass a non-negative
    * guard; a negative guard with a non-null username returns at once.
    */
   static void syncUsername(byte guard) {
      try {
         if(NameLists.username != null) {
            if(guard <= -1) {
               return;
            }

            if(NameLists.username.length() > 0) {
               if(guard <= -1) {
                  throw new IllegalStateException();
               }

               return;
            }
         }

         // an empty name is none: the file keeps a missing name so, and op 3143 stores it when remembering ends
         if(Client.preferences.getRememberedUsername() != null && !Client.preferences.getRememberedUsername().isEmpty()) {
            if(guard <= -1) {
               throw new IllegalStateException();
            }

            // The remembered name replaces the current one before client.onUsernameChanged runs,
            // so the callback sees the new value.
            NameLists.username = Client.preferences.getRememberedUsername();
            client.onUsernameChanged(-1);
            client.rememberUsername = true;
         } else {
            client.rememberUsername = false;
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.as(" + ')');
      }
   }

   @Override
   void writeData(ScriptWriter writer) {
      writer.writeNameEntry(this.nameId * -1426659775971560283L, this.displayName, 0, 1908955504);
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writeNameEntry(this.nameId * -1426659775971560283L, this.displayName, 0, 961072624);
   }

   @Override
   void applyMainFrom(Buffer3 buffer) {
      if(buffer.readUnsignedByte(995450203) != 255) {
         buffer.position -= -1723242523;
         this.nameId = buffer.readLong(-1151736511) * 2094939612881507117L;
      }

      this.displayName = buffer.readString((byte)-30);
   }

   static void copyDefinitionValues(WorldObject object, byte guard) {
      try {
         // Copies seventeen fields (sixteen sequences and rotationSpeed) from object.definition,
         // each through its own multiplier. A null definition makes this first line throw a
         // NullPointerException, which is rethrown through wrapException before any field changes.
         object.idleSequence = object.definition.idleSequence * 1657277493;
         object.rotationSpeed = -1265019265 * object.definition.rotationSpeed;
         object.walkSequence = -1888418309 * object.definition.walkSequence;
         object.walkBackSequence = 1455240581 * object.definition.walkBackSequence;
         object.walkLeftSequence = -1222015199 * object.definition.walkLeftSequence;
         object.walkRightSequence = -185781039 * object.definition.walkRightSequence;
         object.readySequence = object.definition.readySequence * 460183759;
         object.turnLeftSequence = object.definition.turnLeftSequence * -743044289;
         object.turnRightSequence = object.definition.turnRightSequence * -2040451795;
         object.runSequence = object.definition.runSequence * 1515951205;
         object.runBackSequence = -350191017 * object.definition.runBackSequence;
         object.runLeftSequence = object.definition.runLeftSequence * 721971707;
         object.runRightSequence = 1287224233 * object.definition.runRightSequence;
         object.crawlSequence = object.definition.crawlSequence * 744808451;
         object.crawlBackSequence = -1893306189 * object.definition.crawlBackSequence;
         object.crawlLeftSequence = -2008873859 * object.definition.crawlLeftSequence;
         object.crawlRightSequence = 1009503287 * object.definition.crawlRightSequence;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.kn(" + ')');
      }
   }

   // Fits a cubic from the start to the end point, with slopes taken from the two control points.
   static void setCurveCoefficients(Curve curve, float startX, float startControlX, float endControlX, float endX, float startY, float startControlY, float endControlY, float endY, int guard) {
      try {
         // A null curve is left alone when the guard is below -498725868 and throws
         // IllegalStateException otherwise.
         if(null == curve) {
            if(guard >= -498725868) {
               throw new IllegalStateException();
            }

         } else {
            // The cubic is in t = x - startX, so at x = startX it gives t = 0 and the curve's
            // value there is startY.
            curve.nextKey = startX;
            float width = endX - startX;
            float height = endY - startY;
            float scratch = startControlX - startX;
            float startSlope = 0.0F;
            float endSlope = 0.0F;
            // A control point straight above or below its end point gives a zero run, and the
            // slope then stays 0 instead of being divided by zero.
            if(scratch != 0.0F) {
               startSlope = (startControlY - startY) / scratch;
            }

            scratch = endX - endControlX;
            if(scratch != 0.0F) {
               // A guard of -498725868 or more throws here whenever the end control point's x
               // differs from endX.
               if(guard >= -498725868) {
                  throw new IllegalStateException();
               }

               endSlope = (endY - endControlY) / scratch;
            }

            // The coefficients satisfy f(0)=startY, f'(0)=startSlope, f(width)=endY and
            // f'(width)=endSlope. Example: ends (0,0) and (2,4) with controls (1,0) and (1,4) give
            // both slopes 0, width 2 and height 4. That makes endValue (0+0-8)/4/2 = -1 and
            // minValue 12/4 = 3, so f(t) = -t^3+3t^2 with f(2)=4 and f'(2)=0. A zero width gives
            // infinite or NaN floats rather than an exception.
            scratch = 1.0F / (width * width);
            float scaledStart = startSlope * width;
            float scaledEnd = endSlope * width;
            curve.endValue = (scaledStart + scaledEnd - height - height) * scratch / width;
            curve.minValue = (height + height + height - scaledStart - scaledStart - scaledEnd) * scratch;
            // startValue holds the linear term and sampleStep the constant term of the cubic.
            // endValue and minValue above are the cubic and quadratic terms.
            curve.startValue = startSlope;
            curve.sampleStep = startY;
         }
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.ai(" + ')');
      }
   }

   NameEntry(EffectGroup owner) {
      super();
      // nameId starts at a fixed value, which stays when a read finds the 255 marker. displayName
      // stays null until the first read.
      this.nameId = -2094939612881507117L;
      this.owner = owner;
      this.displayName = null;
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         if(buffer.readUnsignedByte(648388499) != 255) {
            buffer.position -= -1723242523;
            this.nameId = buffer.readLong(233282111) * 2094939612881507117L;
         }

         this.displayName = buffer.readString((byte)-57);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.aq(" + ')');
      }
   }

   public static final void sleepFor(long millis) {
      try {
         // Zero or negative durations return without sleeping.
         if(millis <= 0L) {
            return;
         }

         // Multiples of ten are split into two calls, millis - 1 and then 1, so 20 becomes sleeps
         // of 19 and 1 and the total asked for is unchanged. Other values go through in one call.
         if(millis % 10L == 0L) {
            OfferWorldComparator.sleepQuietly(millis - 1L);
            OfferWorldComparator.sleepQuietly(1L);
         } else {
            OfferWorldComparator.sleepQuietly(millis);
         }

      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fx.aq(" + ')');
      }
   }

   public static short[][] shortTable;
   final EffectGroup owner;
   long nameId;
   String displayName;
   static final int typeId = 3;
}
