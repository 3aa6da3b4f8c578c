/*
 * Reads and writes a stat record of an EffectGroup as four fields: id and value from unsigned
 * shorts, then low and high from unsigned bytes. The five read methods are identical, and so are
 * the four writes to ScriptWriter.writeStatEntry. Each field is stored through one multiplier and
 * read through another. enterState is a static helper that sets the login index and records a
 * block reason.
 */
package unnamed;

public class StatEntry extends BaseRecord {
   @Override
   void applyFrom(Buffer3 buffer) {
      // Fields must be read in the order short, short, byte, byte. Before the multiplier is
      // applied, id and value range from 0 to 65535, and low and high from 0 to 255.
      this.id = buffer.readUnsignedShort(-1998384568) * 1257922431;
      this.value = buffer.readUnsignedShort(1097301243) * -353572199;
      this.low = buffer.readUnsignedByte(1014966887) * 64818055;
      this.high = buffer.readUnsignedByte(403088848) * -1696482537;
   }

   @Override
   void readRecord(Buffer3 buffer, int guard) {
      try {
         this.id = buffer.readUnsignedShort(-1757305435) * 1257922431;
         this.value = buffer.readUnsignedShort(758464944) * -353572199;
         this.low = buffer.readUnsignedByte(1687092322) * 64818055;
         this.high = buffer.readUnsignedByte(559082915) * -1696482537;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fw.aq(" + ')');
      }
   }

   @Override
   void writeWithIndex(ScriptWriter writer, int guard) {
      try {
         writer.writeStatEntry(this.id * 864379007, this.value * 1342163369, this.low * -87635401, this.high * -1132385113, -2123031743);
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fw.aw(" + ')');
      }
   }

   @Override
   void applyTrailerFrom(Buffer3 buffer) {
      this.id = buffer.readUnsignedShort(-1242923991) * 1257922431;
      this.value = buffer.readUnsignedShort(972085670) * -353572199;
      this.low = buffer.readUnsignedByte(-360709123) * 64818055;
      this.high = buffer.readUnsignedByte(755959756) * -1696482537;
   }

   @Override
   void writeData(ScriptWriter writer) {
      writer.writeStatEntry(this.id * 864379007, this.value * 1342163369, this.low * -87635401, this.high * -1132385113, -2123247820);
   }

   @Override
   void applyHeaderFrom(Buffer3 buffer) {
      this.id = buffer.readUnsignedShort(-117941589) * 1257922431;
      this.value = buffer.readUnsignedShort(-410697154) * -353572199;
      this.low = buffer.readUnsignedByte(328793758) * 64818055;
      this.high = buffer.readUnsignedByte(-446584136) * -1696482537;
   }

   @Override
   void applyMainFrom(Buffer3 buffer) {
      this.id = buffer.readUnsignedShort(2129155551) * 1257922431;
      this.value = buffer.readUnsignedShort(-1144436498) * -353572199;
      this.low = buffer.readUnsignedByte(1895557009) * 64818055;
      this.high = buffer.readUnsignedByte(99475626) * -1696482537;
   }

   @Override
   void writeHeader(ScriptWriter writer) {
      writer.writeStatEntry(this.id * 864379007, this.value * 1342163369, this.low * -87635401, this.high * -1132385113, -2090010210);
   }

   @Override
   void writeBody(ScriptWriter writer) {
      writer.writeStatEntry(this.id * 864379007, this.value * 1342163369, this.low * -87635401, this.high * -1132385113, -2092898561);
   }

   static void enterState(int stateValue, int guard) {
      try {
         // The login index is set to 14 before blockReason is stored. stateValue is kept
         // multiplied by -169737985, so readers of NameLists.blockReason must apply the matching
         // multiplier.
         ArchiveManager2.setLoginIndex(14, 578542343);
         NameLists.blockReason = stateValue * -169737985;
      } catch (RuntimeException e) {
         throw SpotAnimation.wrapException(e, "fw.av(" + ')');
      }
   }

   StatEntry(EffectGroup owner) {
      super();
      // The four record fields start at 0 until one of the read methods fills them.
      this.owner = owner;
   }

   int id;
   int value;
   final EffectGroup owner;
   int low;
   static ArchiveLoader pendingFrame;
   int high;
   static final int typeId = 2;
   static int activeCount;
}
