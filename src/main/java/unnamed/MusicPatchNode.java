package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSMusicPatchNode2;

public class MusicPatchNode implements RSMusicPatchNode2 {
   int index;
   byte[] patchData;
   byte[] extraData;
   int offset;
   int length;
   int volume;
   int trackId;
   int flags;
   int position;

   /*
    * Envelope settings of the keys of a Patch. The int fields are kept encoded (decay is read as
    * decay * -1546619593 and so on); Patch writes them. Envelopes are (position, value) byte pairs.
    */
   byte[] attackEnvelope;
   byte[] releaseEnvelope;
   int decay;
   int decayModifier;
   int attackModifier;
   int releaseModifier;
   int vibratoRate;
   int vibratoDepth;
   int vibratoDelay;

   MusicPatchNode() {
   }

   /**
    * A stream that plays the sound at the given rate (256 = output rate), gain and pan.
    */
   static PitchBend createStream(RawSound sound, int rate, int volume, int pan) {
      return new PitchBend(sound, rate, volume, pan);
   }

   /**
    * Queues every entry whose two hashes are both set. When keepSelection is false, the selection
    * is rebuilt from those same entries. A guard of 32768 always throws.
    */
   static void collectNodes(ArrayList entries, boolean keepSelection, int guard) {
      try {
         if (!keepSelection) {
            if(guard == 32768) {
               throw new IllegalStateException();
            }

            // Cleared before the loop, so the selection ends up holding only entries from this
            // call.
            SelectionManager.selectedEntries.clear();
         }

         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            if(guard == 32768) {
               throw new IllegalStateException();
            }

            TrackLoader loader = (TrackLoader)iterator.next();
            // stored hashes are scaled by a constant multiplier; -1 marks an unset value
            if(-1 != 1197960543 * loader.nameHash) {
               if(loader.subHash * -547529051 == -1) {
                  if(guard == 32768) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               if(!keepSelection) {
                  if(guard == 32768) {
                     throw new IllegalStateException();
                  }

                  SelectionManager.selectedEntries.add(loader);
               }

               SelectionManager.pendingQueue.add(loader);
            }
         }

      } catch (RuntimeException e) {
         // Runtime failures, including the guard's, are rethrown wrapped with this method's tag.
         throw SpotAnimation.wrapException(e, "mh.ao(" + ')');
      }
   }
}
