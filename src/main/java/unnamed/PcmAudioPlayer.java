/*
 * Plays 16-bit signed little-endian PCM through a javax.sound SourceDataLine. The format and a
 * 256-frame byte buffer are built from sampleRate and stereo, and then a line is opened with room
 * for the requested number of frames. If that line is unavailable, opening is retried at the next
 * power of two, and the exception is rethrown if a power-of-two size also fails. The int mix
 * samples are clamped to 24 bits and written as their upper 16 bits. The position getters report
 * frames still queued as the line's size minus its free space. Several overrides share one body:
 * they close the line, flush it, or rebuild the format.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

public class PcmAudioPlayer extends PcmPlayer implements RSDevicePcmPlayer {
   /**
    * Holds the line's size in frames as given when opening. The getters subtract free frames from
    * it to get the frames still queued.
    */
   int samplePosition;
   SourceDataLine line;
   AudioFormat format;
   byte[] buffer2;

   @Override
protected void onOpen(byte check) {
      try {
         if(this.stereo && check <= 0) {
            throw new IllegalStateException();
         }
         // Sample size 16, signed = true and bigEndian = false give signed little-endian samples.
         this.format = new AudioFormat((float)(this.sampleRate * 345499435), 16, this.stereo ? 2 : 1, true, false);
         // 256 frames: 512 bytes for mono and 1024 bytes for stereo, at 2 bytes per channel
         // sample.
         this.buffer2 = new byte[256 << (this.stereo ? 2 : 1)];
      } catch (RuntimeException e) {
    	  throw WrappedRuntimeException.wrap(e, "av." + "aq" + "(" + ")");
      }
   }

   @Override
protected void onStop() {
      this.format = new AudioFormat((float)(this.sampleRate * 345499435), 16, this.stereo ? 2 : 1, true, false);
      this.buffer2 = new byte[256 << (this.stereo ? 2 : 1)];
   }

   @Override
protected void onSetBuffer(int size, byte check) throws LineUnavailableException {
	   try {
		   try {
			      if(this.stereo && check == 0) {
			         return;
			      }
			      // size is in frames, so the line buffer is size × 4 bytes for stereo and size ×
			      // 2 for mono.
			      this.line = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (this.stereo ? 2 : 1)));
			      this.line.open();
			      this.line.start();
			      this.samplePosition = size * 1814406557;

			   } catch (LineUnavailableException e) {
			      // retry with a power-of-two size unless the size already is one
			      if(TrackLoader.bitCount(size, -1608518026) != 1) {
			         if(check == 0) {
			            throw new IllegalStateException();
			         }
			         // The recursive call uses a power of two, so any failure in it takes the
			         // branch that clears line and rethrows.
			         this.onSetBuffer(TickUtil.nextPowerOfTwo(size, (byte) -77), (byte) 3);
			      } else {
			         this.line = null;
			         throw e;
			      }
			   }
		   } catch (RuntimeException e) {
		      throw WrappedRuntimeException.wrap(e, "av." + "aw" + "(" + ")");
		   }
   }

   @Override
protected int getAvailable(int check) {
	   try {
		   int position = this.samplePosition * -646379339;
		   int available = this.line.available();
		   if(this.stereo && check <= -1387447217) {
		      throw new IllegalStateException();
		   }
		   // Converts free bytes to frames. For a stereo line of 1024 frames with 2048 bytes free,
		   // 512 frames are free and 512 are still queued.
		   return position - (available >> (this.stereo ? 2 : 1));
	   } catch (RuntimeException e) {
		   throw WrappedRuntimeException.wrap(e, "av." + "al" + "(" + ")");
	   }
   }

   @Override
protected void onFill() {
      int count = 256;
      if(this.stereo) {
         count <<= 1;
      }

      // clamp each sample to 24 bits and write its upper 16 bits little-endian
      for(int i = 0; i < count; ++i) {
         int sample = this.buffer[i];
         // sample + 2^23 falls outside 0..2^24 − 1 exactly when sample is outside the signed
         // 24-bit range. sample >> 31 is 0 or −1, so the XOR gives 8388607 or −8388608. For
         // example, 9,000,000 clamps to 8388607 and is written as bytes FF then 7F.
         if(0 != (sample + 8388608 & -16777216)) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer2[i * 2] = (byte)(sample >> 8);
         this.buffer2[i * 2 + 1] = (byte)(sample >> 16);
      }

      // Two bytes are written for each channel sample, so count × 2 bytes in total.
      this.line.write(this.buffer2, 0, count << 1);
   }

   @Override
protected void onReset(byte check) {
      try {
	   if(this.line != null) {
	         if(check >= 4) {
	            throw new IllegalStateException();
	         }
	         // Setting line to null after close makes later close paths skip it.
	         this.line.close();
	         this.line = null;
	      }
   } catch (RuntimeException e) {
	      throw WrappedRuntimeException.wrap(e, "av." + "ar" + "(" + ")");
	   }
   }

   @Override
protected void onProcess(int check) {
      try {
	      // Flushing throws away any queued audio that has not yet been played.
	      this.line.flush();
	   } catch (RuntimeException e) {
	   throw WrappedRuntimeException.wrap(e, "av." + "as" + "(" + ")");
	}
   }

   @Override
protected void onDrain() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
protected void onEnd() {
	   if(this.line != null) {
		   this.line.close();
		         this.line = null;
		      }
   }

   @Override
protected void onWrite(int size) throws LineUnavailableException {
         try {
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (this.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.samplePosition = size * 1814406557;
         } catch (LineUnavailableException e) {
            if(TrackLoader.bitCount(size, -1388523075) != 1) {
               this.onSetBuffer(TickUtil.nextPowerOfTwo(size, (byte) 82), (byte) 15);
               return;
            }

            this.line = null;
            throw e;
         }

   }

   @Override
protected int getAvailableAlt() {
      return this.samplePosition * -646379339 - (this.line.available() >> (this.stereo ? 2 : 1));
   }

   @Override
protected int getPosition() {
      return this.samplePosition * -646379339 - (this.line.available() >> (this.stereo ? 2 : 1));
   }

   @Override
protected void onSkip() {
      this.format = new AudioFormat((float)(this.sampleRate * 345499435), 16, this.stereo ? 2 : 1, true, false);
      this.buffer2 = new byte[256 << (this.stereo ? 2 : 1)];
   }

   @Override
protected void onStart() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
protected void onBegin2() {
      this.line.flush();
   }

   @Override
protected void onPrepare() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
protected void onBeforeMix() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
protected int getCapacity() {
	  return this.samplePosition * -646379339 - (this.line.available() >> (this.stereo ? 2 : 1));
   }

   @Override
protected void onPause() {
      int count = 256;
      if(this.stereo) {
         count <<= 1;
      }

      // Same conversion as onFill, with the same clamping, byte order and write length.
      for(int i = 0; i < count; ++i) {
         int sample = this.buffer[i];
         if(0 != (sample + 8388608 & -16777216)) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer2[i * 2] = (byte)(sample >> 8);
         this.buffer2[i * 2 + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer2, 0, count << 1);
   }

   @Override
protected void onSuspend() {
      this.line.flush();
   }

   @Override
protected void onResume() {
      this.line.flush();
   }

   @Override
protected void onFinish() {
      this.line.flush();
   }

   PcmAudioPlayer() {
   }
}
