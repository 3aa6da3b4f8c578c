/*
 * Reads and writes a position record of an EffectGroup as four fields: originX from an int,
 * originY from an unsigned short, then sizeX and sizeY from one unsigned byte each. The five read
 * methods run this same sequence on a Buffer3, and the four write methods pass the fields to
 * ScriptWriter.writePositionEntry. Each field is stored through one multiplier and read back
 * through another, so each pair must stay matched.
 */
package unnamed;

public class PositionEntry extends BaseRecord {
   @Override
   void writeHeader(ScriptWriter writer) {
      writer.writePositionEntry(this.originX * 1582818177, this.originY * 922464915, this.sizeX * 1710401271, this.sizeY * -650869497, 637855883);
   }

   @Override
   void applyTrailerFrom(Buffer3 buffer) {
      // The read order int, short, byte, byte must match the buffer's layout, because reading out
      // of order shifts every later field. The unsigned reads give originY a range of 0 to 65535
      // and each size a range of 0 to 255 before the multiplier is applied.
      this.originX = buffer.readInt(914844132) * -1980474239;
      this.originY = buffer.readUnsignedShort(-1090271221) * 664877979;
      this.sizeX = buffer.readUnsignedByte(584847813) * -1920599353;
      this.sizeY = buffer.readUnsignedByte(1879866927) * 206690487;
   }

   @Override
   void applyHeaderFrom(Buffer3 buffer) {
      this.originX = buffer.readInt(633002232) * -1980474239;
      this.originY = buffer.readUnsignedShort(1189588258) * 664877979;
      this.sizeX = buffer.readUnsignedByte(1812259862) * -1920599353;
      this.sizeY = buffer.readUnsignedByte(1869437143) * 206690487;
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.writePositionEntry(this.originX * 1582818177, this.originY * 922464915, this.sizeX * 1710401271, this.sizeY * -650869497, -1135173959);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fy.aw(" + ')');
      }
   }

   @Override
   void applyMainFrom(Buffer3 buffer) {
      this.originX = buffer.readInt(-472550409) * -1980474239;
      this.originY = buffer.readUnsignedShort(-78525070) * 664877979;
      this.sizeX = buffer.readUnsignedByte(263360920) * -1920599353;
      this.sizeY = buffer.readUnsignedByte(123643284) * 206690487;
   }

   PositionEntry(EffectGroup owner) {
      super();
      // Only originX gets a starting value here. The other int fields start at 0 until a read sets
      // them.
      this.originX = 1980474239;
      this.owner = owner;
   }

   @Override
   void applyFrom(Buffer3 buffer) {
      this.originX = buffer.readInt(288946157) * -1980474239;
      this.originY = buffer.readUnsignedShort(1067278472) * 664877979;
      this.sizeX = buffer.readUnsignedByte(1855337118) * -1920599353;
      this.sizeY = buffer.readUnsignedByte(724717462) * 206690487;
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         this.originX = buffer.readInt(-1311744460) * -1980474239;
         this.originY = buffer.readUnsignedShort(1535889249) * 664877979;
         this.sizeX = buffer.readUnsignedByte(936412762) * -1920599353;
         this.sizeY = buffer.readUnsignedByte(764892773) * 206690487;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fy.aq(" + ')');
      }
   }

   @Override
   void writeData(ScriptWriter writer) {
      writer.writePositionEntry(this.originX * 1582818177, this.originY * 922464915, this.sizeX * 1710401271, this.sizeY * -650869497, 688509818);
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writePositionEntry(this.originX * 1582818177, this.originY * 922464915, this.sizeX * 1710401271, this.sizeY * -650869497, -1076860878);
   }

   int originX;
   final EffectGroup owner;
   int sizeX;
   static final int typeId = 4;
   int originY;
   static final int size = 20;
   int sizeY;
   public static final int marker = 71;
   public static final int limit = 84;
   public static final int stride = 16;
}
