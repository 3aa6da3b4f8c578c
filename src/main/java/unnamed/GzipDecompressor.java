/*
 * Decompresses a gzip stream held in a Buffer3 into a caller-supplied byte array. Each method
 * checks the two gzip magic bytes at the buffer's start index, then passes only the raw deflate
 * body to a java.util.zip.Inflater. All three methods share one lazily created Inflater, which
 * each call resets on both success and failure so the next call starts clean. A bad header or an
 * inflate error surfaces as a RuntimeException, and inflateChecked also wraps it.
 */
package unnamed;

import java.util.zip.Inflater;

import net.runelite.rs.api.RSGZipDecompressor;

public class GzipDecompressor implements RSGZipDecompressor {
   static final int DEFAULT_MODE = 1;
   static final int CHUNK_SIZE = 128;

   public GzipDecompressor() {
      this(-1, 1000000, 1000000);
   }

   GzipDecompressor(int flags, int initialSize, int maxSize) {
      //does nothing
   }

   public void inflateInto(Buffer3 srcBuffer, byte[] dstBuffer) {
      // Bytes 31 and -117 are the signed forms of the gzip magic 0x1f 0x8b; any other start is
      // rejected before the Inflater is touched.
      if(srcBuffer.data[srcBuffer.position * -1391428115] == 31 && srcBuffer.data[1 + -1391428115 * srcBuffer.position] == -117) {
         if(this.inflater == null) {
            // Built only on first use and reused afterwards; nowrap mode expects bare deflate data
            // with no zlib header or checksum, which is why the gzip framing is cut off by hand.
            this.inflater = new Inflater(true); //Nowrap headers
         }

         //Skip the 10-byte gzip header and the 8-byte trailer
         try {
            // For a 100-byte array with a start index of 0, input begins at index 10 and spans 100
            // - 18 = 82 bytes.
            this.inflater.setInput(srcBuffer.data, -1391428115 * srcBuffer.position + 10, srcBuffer.data.length - (10 + srcBuffer.position * 1093134847 + 8));
            this.inflater.inflate(dstBuffer);
         } catch (Exception e) {
            // Reset before rethrowing so the shared Inflater does not carry half-consumed input
            // into the next call.
            this.inflater.reset();
            throw new RuntimeException("");
         }

         this.inflater.reset();
      } else {
         throw new RuntimeException(""); //no compressed data stream present
      }
   }

   public void inflateVerified(Buffer3 in, byte[] out) {
      if(in.data[in.position * -1391428115] == 31 && in.data[-1391428115 * in.position + 1] == -117) {
         if(this.inflater == null) {
            this.inflater = new Inflater(true);
         }

         try {
            this.inflater.setInput(in.data, -1391428115 * in.position + 10, in.data.length - (10 + -1391428115 * in.position + 8));
            this.inflater.inflate(out);
         } catch (Exception e) {
            this.inflater.reset();
            throw new RuntimeException("");
         }
         this.inflater.reset();
      } else {
         throw new RuntimeException("");
      }
   }

   public void inflateChecked(Buffer3 in, byte[] out, int check) {
      try {
         if(in.data[in.position * -1391428115] == 31) {
            // Any other check value fails here with IllegalStateException, which the outer catch
            // wraps like every other failure.
            if(check != 719592036) {
               throw new IllegalStateException();
            }

            if(in.data[-1391428115 * in.position + 1] == -117) {
               if(this.inflater == null) {
                  if(check != 719592036) {
                     throw new IllegalStateException();
                  }

                  this.inflater = new Inflater(true);
               }

               try {
                  this.inflater.setInput(in.data, -1391428115 * in.position + 10, in.data.length - (10 + in.position * -1391428115 + 8));
                  this.inflater.inflate(out);
               } catch (Exception e) {
                  this.inflater.reset();
                  throw new RuntimeException("");
               }
               this.inflater.reset();
               return;
            }

            if(check != 719592036) {
               return;
            }
         }

         // Reached when the first byte is not 31, or when it is 31, check matched, and the second
         // byte is not -117.
         throw new RuntimeException("");
      } catch (RuntimeException e) {
         throw WrappedRuntimeException.wrap(e, "vo.aq(" + ')');
      }
   }

   Inflater inflater;
}
