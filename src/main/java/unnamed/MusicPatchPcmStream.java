/*
 * Mixes the voices held in voiceNodes into int sample buffers, and lets callers iterate the
 * voices' streams as children. Each render or skip pass first lets the SoundMixer handle streams
 * that are still fading. It then walks voiceNodes and, for each voice the synthesizer doesn't
 * report finished, works in spans bounded by the voice's rampLength, calling renderVoiceLegacy
 * between spans until it returns true. Within a span, a voice whose channel has flag bit 4 and
 * whose releasePosition is negative is restarted from its raw sound each time a 20-bit phase
 * accumulator wraps. The replaced stream is faded out and handed to the mixer. The child accessors
 * and the passes share one cursor in voiceNodes.
 */
package unnamed;

import net.runelite.rs.api.RSMusicPatchPcmStream;

public class MusicPatchPcmStream extends AbstractPcmStream implements RSMusicPatchPcmStream {

   /**
    * Its single cursor is moved both by every render or skip pass and by the child accessors, so
    * an iteration over children must not span a pass.
    */
   NodeDeque2 voiceNodes;
   /**
    * Collects replaced streams that are still fading. Every render or skip pass mixes or skips it
    * first, so their tails carry on across calls.
    */
   SoundMixer mixer;
   MidiPcmSynthesizer synth;

   @Override
   protected int getRate() {
      try {
         return 0;
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.az(" + ')');
      }
   }

   @Override
   protected int getRemaining() {
      return 0;
   }

   @Override
   protected AbstractPcmStream getNext2() {
      try {
         // Moves the shared cursor forward, skipping voices with no stream, and returns null once
         // the deque runs out. It continues an iteration begun by a first-entry accessor such as
         // getParent.
         while(true) {
            MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.stepForward();
            if(voice == null) {
               return null;
            }

            if(null != voice.stream) {
               return voice.stream;
            }
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.aa(" + ')');
      }
   }

   /**
    * Mixes length samples of one voice with a restart-and-crossfade loop and takes no guard.
    * mixInto and fillBuffer call mixVoiceGuarded instead.
    */
   void mixVoice(MusicPatchNode2 voice, int[] buffer, int offset, int length, int end) {
      if(0 != (this.synth.channelFlags[-779544873 * voice.channel] & 4) && -1471272756 * voice.releasePosition < 0) {
         int step = this.synth.channelFrequency[voice.channel * 267778362] / (-2074707432 * PcmPlayer.sampleRate);

         while(true) {
            int chunk = (1048575 + step - 1695164956 * voice.holdState) / step;
            if(chunk > length) {
               voice.holdState += length * step * 1479930297;
               break;
            }

            voice.stream.mixInto(buffer, offset, chunk);
            offset += chunk;
            length -= chunk;
            voice.holdState += (chunk * step - -1462863295) * 1440823852;
            int fadeSteps = 1771489290 * PcmPlayer.sampleRate / 1714892931;
            int maxFade = 1966522544 / step;
            if(maxFade < fadeSteps) {
               fadeSteps = maxFade;
            }

            PitchBend previous = voice.stream;
            if(this.synth.channelPortamento[1570751609 * voice.channel] == 0) {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), previous.getVolume(), previous.getPan());
            } else {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), 0, previous.getPan());
               this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, -1435877602);
               voice.stream.rampVolume(fadeSteps, previous.getVolume());
            }

            if(voice.patch.notePitches[2089047041 * voice.note] < 0) {
               voice.stream.setLoopCount(-1);
            }

            previous.fadeOut(fadeSteps);
            previous.mixInto(buffer, offset, end - offset);
            if(previous.isFading()) {
               this.mixer.addOutputAlt(previous);
            }
         }
      }

      voice.stream.mixInto(buffer, offset, length);
   }

   @Override
   protected void mixInto(int[] buffer, int offset, int length) {
      try {
         this.mixer.mixInto(buffer, offset, length);

         for(MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor(); voice != null; voice = (MusicPatchNode2)this.voiceNodes.stepForward()) {
            if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
               int position = offset;
               int remaining = length;

               do {
                  // Example: with remaining 300 and rampLength 120, 120 samples are mixed,
                  // position moves by 120 and remaining drops to 180. renderVoiceLegacy then
                  // decides whether another span follows.
                  if(remaining <= -289353881 * voice.rampLength) {
                     mixVoiceGuarded(voice, buffer, position, remaining, remaining + position, (byte) -74);
                     voice.rampLength -= -960766889 * remaining;
                     break;
                  }

                  // end is remaining + position, the end of the whole request rather than of this
                  // span. A stream replaced during the span therefore fades out across the rest of
                  // the buffer.
                  mixVoiceGuarded(voice, buffer, position, -289353881 * voice.rampLength, remaining + position, (byte) -127);
                  position += voice.rampLength * -289353881;
                  remaining -= -289353881 * voice.rampLength;
               } while(!this.synth.renderVoiceLegacy(voice, buffer, position, remaining, (byte) 20));
            }
         }

      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.ao(" + ')');
      }
   }

   MusicPatchPcmStream(MidiPcmSynthesizer synth) {
      this.voiceNodes = new NodeDeque2();
      this.mixer = new SoundMixer();
      this.synth = synth;
   }

   /**
    * guard must be negative. With a non-negative guard, a voice on a flagged channel throws
    * IllegalStateException, which the catch wraps. Every call in this class passes a negative
    * byte.
    */
   void mixVoiceGuarded(MusicPatchNode2 voice, int[] buffer, int offset, int length, int end, byte guard) {
      try {
         // Only flag bit 4 of the channel together with a negative releasePosition selects the
         // restart path. Otherwise the whole length is mixed from the current stream at the end.
         if(0 != (this.synth.channelFlags[-2014932929 * voice.channel] & 4)) {
            if(guard >= 0) {
               throw new IllegalStateException();
            }

            if(-906107239 * voice.releasePosition < 0) {
               if(guard >= 0) {
                  return;
               }

               // step is the phase gain per output sample: channelFrequency divided by sampleRate,
               // with integer division. If channelFrequency is below sampleRate, step is 0 and the
               // next division throws ArithmeticException, which the catch wraps.
               int step = this.synth.channelFrequency[voice.channel * -2014932929] / (345499435 * PcmPlayer.sampleRate);

               while(true) {
                  // holdState is a phase below 1048576. This is the ceiling of (1048576 -
                  // holdState) / step, the number of samples until it wraps. Example: step 1000
                  // and holdState 1040000 give 9575 / 1000 = 9.
                  int chunk = (1048575 + step - -1232026487 * voice.holdState) / step;
                  // If the wrap lies past this span, only the phase moves, by length * step (5
                  // samples add 5000 in the example), and the loop exits to mix the whole length
                  // from the current stream.
                  if(chunk > length) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     voice.holdState += length * step * 1479930297;
                     break;
                  }

                  voice.stream.mixInto(buffer, offset, chunk);
                  offset += chunk;
                  length -= chunk;
                  // Taking off 1048576 brings the phase back into range after the wrap. In the
                  // example, 1040000 + 9 * 1000 - 1048576 = 424.
                  voice.holdState += (chunk * step - 1048576) * 1479930297;
                  // The crossfade lasts sampleRate / 100 samples, capped at 262144 / step. That
                  // cap is a quarter of the wrap period 1048576 / step, so step 1000 caps it at
                  // 262.
                  int fadeSteps = 345499435 * PcmPlayer.sampleRate / 100;
                  int maxFade = 262144 / step;
                  if(maxFade < fadeSteps) {
                     if(guard >= 0) {
                        return;
                     }

                     fadeSteps = maxFade;
                  }

                  PitchBend previous = voice.stream;
                  // With channelPortamento 0, the new stream starts at the old volume. Otherwise
                  // it starts silent, setVoiceRate resets its rate, and rampVolume raises it to
                  // the old volume over fadeSteps, overlapping the old stream's fade.
                  if(this.synth.channelPortamento[-2014932929 * voice.channel] == 0) {
                     voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), previous.getVolume(), previous.getPan());
                  } else {
                     voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), 0, previous.getPan());
                     this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, -305897241);
                     voice.stream.rampVolume(fadeSteps, previous.getVolume());
                  }

                  // A negative notePitches entry for the note gives the new stream loop count -1.
                  // The same test supplies setVoiceRate's boolean above.
                  if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
                     voice.stream.setLoopCount(-1);
                  }

                  // The replaced stream fades and is mixed up to end. If it is still fading
                  // afterwards, the mixer takes it so later passes play the rest of its tail.
                  previous.fadeOut(fadeSteps);
                  previous.mixInto(buffer, offset, end - offset);
                  if(previous.isFading()) {
                     if(guard >= 0) {
                        throw new IllegalStateException();
                     }

                     this.mixer.addOutputAlt(previous);
                  }
               }
            }
         }

         // This covers whatever length is left, from the offset reached after the last restart.
         voice.stream.mixInto(buffer, offset, length);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.aq(" + ')');
      }
   }

   /**
    * Skips frames on one voice without mixing, keeping its phase in step with the mixing path.
    * guard must exceed 705051160 or a flagged voice throws, and every call in this class passes a
    * larger value.
    */
   void advanceVoice(MusicPatchNode2 voice, int frames, int guard) {
      try {
         if((this.synth.channelFlags[-2014932929 * voice.channel] & 4) != 0) {
            if(guard <= 705051160) {
               throw new IllegalStateException();
            }

            if(voice.releasePosition * -906107239 < 0) {
               if(guard <= 705051160) {
                  throw new IllegalStateException();
               }

               int step = this.synth.channelFrequency[-2014932929 * voice.channel] / (345499435 * PcmPlayer.sampleRate);
               int samplesUntilNext = (1048575 + step - -1232026487 * voice.holdState) / step;
               // The new phase is masked to 20 bits, so several wraps within frames still cause
               // only one restart. Example: step 1000, holdState 1040000 and frames 20 give
               // samplesUntilNext 9 <= 20 and a phase of 1060000 & 1048575 = 11424.
               voice.holdState = (-1232026487 * voice.holdState + frames * step & 1048575) * 1479930297;
               if(samplesUntilNext <= frames) {
                  if(guard <= 705051160) {
                     throw new IllegalStateException();
                  }

                  // Unlike the mixing path, there is no crossfade here. The old stream is simply
                  // replaced, and with portamento the new one starts at volume 0 with no
                  // rampVolume call.
                  if(this.synth.channelPortamento[-2014932929 * voice.channel] == 0) {
                     if(guard <= 705051160) {
                        throw new IllegalStateException();
                     }

					 voice.stream = MusicPatchNode.createStream(voice.rawSound,
						 voice.stream.getPlaybackRate(), voice.stream.getVolume(),
						 voice.stream.getPan());
                  } else {
                     voice.stream = MusicPatchNode.createStream(voice.rawSound, voice.stream.getPlaybackRate(), 0, voice.stream.getPan());
                     MidiPcmSynthesizer synthesizer = this.synth;
                     boolean looping;
                     if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
                        if(guard <= 705051160) {
                           throw new IllegalStateException();
                        }

                        looping = true;
                     } else {
                        looping = false;
                     }

                     synthesizer.setVoiceRate(voice, looping, -1050214773);
                  }

                  if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
                     voice.stream.setLoopCount(-1);
                  }

                  // Only the frames past the last wrap are skipped on the fresh stream; in the
                  // example, 11424 / 1000 = 11.
                  frames = voice.holdState * -1232026487 / step;
               }
            }
         }

         // Without a restart, the full frame count is skipped on the current stream.
         voice.stream.skipFrames(frames);
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.aw(" + ')');
      }
   }

   /**
    * Resets the shared cursor to the first voice and returns its stream, or the next voice's
    * stream if it has none. getClone, getSibling and getPrevious2 do the same, and the next-style
    * accessors continue from here.
    */
   @Override
   protected AbstractPcmStream getParent() {
      MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor();
      if(null == voice) {
         return null;
      } else {
         return voice.stream != null?voice.stream:this.getNext2();
      }
   }

   @Override
   protected AbstractPcmStream getClone() {
      MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor();
      if(null == voice) {
         return null;
      } else {
         return voice.stream != null?voice.stream:this.getNext2();
      }
   }

   /**
    * Continues from the shared cursor, skipping streamless voices. getSource, getWrapped and
    * getOpposite have the same body. Call a first-entry accessor before these, because a render or
    * skip pass also moves the cursor.
    */
   @Override
   protected AbstractPcmStream getChild() {
      MusicPatchNode2 voice;
      do {
         voice = (MusicPatchNode2)this.voiceNodes.stepForward();
         if(voice == null) {
            return null;
         }
      } while(null == voice.stream);

      return voice.stream;
   }

   @Override
   protected AbstractPcmStream getSource() {
      MusicPatchNode2 voice;
      do {
         voice = (MusicPatchNode2)this.voiceNodes.stepForward();
         if(voice == null) {
            return null;
         }
      } while(null == voice.stream);

      return voice.stream;
   }

   @Override
   protected void skipFrames(int frames) {
      try {
         this.mixer.skipFrames(frames);

         for(MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor(); voice != null; voice = (MusicPatchNode2)this.voiceNodes.stepForward()) {
            if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
               int remaining = frames;

               do {
                  if(remaining <= -289353881 * voice.rampLength) {
                     // When frames fit in the current span, the voice is advanced and rampLength
                     // is reduced by that many frames, ending this voice's work for the call.
                     this.advanceVoice(voice, remaining, 1625112669);
                     voice.rampLength -= remaining * -960766889;
                     break;
                  }

                  this.advanceVoice(voice, -289353881 * voice.rampLength, 977328612);
                  remaining -= -289353881 * voice.rampLength;
               } while(!this.synth.renderVoiceLegacy(voice, (int[])null, 0, remaining, (byte) 46));
            }
         }

      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.ak(" + ')');
      }
   }

   @Override
   protected AbstractPcmStream getWrapped() {
      MusicPatchNode2 voice;
      do {
         voice = (MusicPatchNode2)this.voiceNodes.stepForward();
         if(voice == null) {
            return null;
         }
      } while(null == voice.stream);

      return voice.stream;
   }

   @Override
   protected AbstractPcmStream getOpposite() {
      MusicPatchNode2 voice;
      do {
         voice = (MusicPatchNode2)this.voiceNodes.stepForward();
         if(voice == null) {
            return null;
         }
      } while(null == voice.stream);

      return voice.stream;
   }

   @Override
   protected AbstractPcmStream getSibling() {
      MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor();
      if(null == voice) {
         return null;
      } else {
         return voice.stream != null?voice.stream:this.getNext2();
      }
   }

   @Override
   protected int getCursor() {
      return 0;
   }

   @Override
   protected int getLength() {
      return 0;
   }

   @Override
   protected void setVolume(int frames) {
      // Produces no samples despite the method's role. It runs the skipFrames loop shape: mixer
      // skip, then advanceVoice in rampLength spans with renderVoiceLegacy between them.
      this.mixer.skipFrames(frames);

      for(MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor(); voice != null; voice = (MusicPatchNode2)this.voiceNodes.stepForward()) {
         if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
            int remaining = frames;

            do {
               if(remaining <= -289353881 * voice.rampLength) {
                  this.advanceVoice(voice, remaining, 1663983630);
                  voice.rampLength -= remaining * -960766889;
                  break;
               }

               this.advanceVoice(voice, 874440696 * voice.rampLength, 870161753);
               remaining -= -289353881 * voice.rampLength;
            } while(!this.synth.renderVoiceLegacy(voice, (int[])null, 0, remaining, (byte) 87));
         }
      }

   }

   @Override
   protected void setPosition(int frames) {
      // Same loop shape as skipFrames: it advances the mixer and each unfinished voice by frames
      // without mixing.
      this.mixer.skipFrames(frames);

      for(MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor(); voice != null; voice = (MusicPatchNode2)this.voiceNodes.stepForward()) {
         if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
            int remaining = frames;

            do {
               if(remaining <= 1608199261 * voice.rampLength) {
                  this.advanceVoice(voice, remaining, 1904605930);
                  voice.rampLength -= remaining * 1820982343;
                  break;
               }

               this.advanceVoice(voice, 1639192791 * voice.rampLength, 1552133322);
               remaining -= 493464927 * voice.rampLength;
            } while(!this.synth.renderVoiceLegacy(voice, (int[])null, 0, remaining, (byte) 48));
         }
      }

   }

   @Override
   protected AbstractPcmStream getPrevious2() {
      try {
         MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor();
         if(null == voice) {
            return null;
         } else {
            return voice.stream != null?voice.stream:this.getNext2();
         }
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.as(" + ')');
      }
   }

   @Override
   protected void setPan(int frames) {
      // Same loop shape as skipFrames: a mixer skip, then each unfinished voice is advanced span
      // by span through advanceVoice.
      this.mixer.skipFrames(frames);

      for(MusicPatchNode2 voice = (MusicPatchNode2)this.voiceNodes.pollFirstCursor(); voice != null; voice = (MusicPatchNode2)this.voiceNodes.stepForward()) {
         if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
            int remaining = frames;

            do {
               if(remaining <= -1017568800 * voice.rampLength) {
                  this.advanceVoice(voice, remaining, 1714689740);
                  voice.rampLength -= remaining * 1108297929;
                  break;
               }

               this.advanceVoice(voice, -759670453 * voice.rampLength, 1828693434);
               remaining -= -289353881 * voice.rampLength;
            } while(!this.synth.renderVoiceLegacy(voice, (int[])null, 0, remaining, (byte) 105));
         }
      }

   }

   /**
    * Unguarded copy of advanceVoice's arithmetic: the same masked phase update, at most one
    * restart per call, and a skip of only the frames past the wrap when one occurs.
    */
   void advanceVoiceSimple(MusicPatchNode2 voice, int frames) {
      if((this.synth.channelFlags[-2014932929 * voice.channel] & 4) != 0 && voice.releasePosition * -906107239 < 0) {
         int step = this.synth.channelFrequency[-2014932929 * voice.channel] / (345499435 * PcmPlayer.sampleRate);
         int samplesUntilNext = (1048575 + step - -1232026487 * voice.holdState) / step;
         voice.holdState = (-1232026487 * voice.holdState + frames * step & 1048575) * 1479930297;
         if(samplesUntilNext <= frames) {
            if(this.synth.channelPortamento[-2014932929 * voice.channel] == 0) {
				voice.stream = MusicPatchNode.createStream(voice.rawSound,
					voice.stream.getPlaybackRate(), voice.stream.getVolume(),
					voice.stream.getPan());
            } else {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, voice.stream.getPlaybackRate(), 0, voice.stream.getPan());
               this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, 179742402);
            }

            if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
               voice.stream.setLoopCount(-1);
            }

            frames = voice.holdState * -1232026487 / step;
         }
      }

      voice.stream.skipFrames(frames);
   }

   /**
    * Unguarded form of mixVoiceGuarded with the same arithmetic. Each wrap inside length restarts
    * the stream, crossfades it with the old one and passes a still-fading old stream to the mixer.
    */
   void mixVoiceAlt(MusicPatchNode2 voice, int[] buffer, int offset, int length, int end) {
      if(0 != (this.synth.channelFlags[-2014932929 * voice.channel] & 4) && -906107239 * voice.releasePosition < 0) {
         int step = this.synth.channelFrequency[voice.channel * -2014932929] / (345499435 * PcmPlayer.sampleRate);

         while(true) {
            int chunk = (1048575 + step - -1232026487 * voice.holdState) / step;
            if(chunk > length) {
               voice.holdState += length * step * 1479930297;
               break;
            }

            voice.stream.mixInto(buffer, offset, chunk);
            offset += chunk;
            length -= chunk;
            voice.holdState += (chunk * step - 1048576) * 1479930297;
            int fadeSteps = 345499435 * PcmPlayer.sampleRate / 100;
            int maxFade = 262144 / step;
            if(maxFade < fadeSteps) {
               fadeSteps = maxFade;
            }

            PitchBend previous = voice.stream;
            if(this.synth.channelPortamento[-2014932929 * voice.channel] == 0) {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), previous.getVolume(), previous.getPan());
            } else {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, previous.getPlaybackRate(), 0, previous.getPan());
               this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, -929645101);
               voice.stream.rampVolume(fadeSteps, previous.getVolume());
            }

            if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
               voice.stream.setLoopCount(-1);
            }

            previous.fadeOut(fadeSteps);
            previous.mixInto(buffer, offset, end - offset);
            if(previous.isFading()) {
               this.mixer.addOutputAlt(previous);
            }
         }
      }

      voice.stream.mixInto(buffer, offset, length);
   }

   /**
    * Advances one voice without mixing. When the computed samples-until-wrap fit within frames, it
    * swaps in a fresh stream from rawSound and then skips on whichever stream is current.
    */
   void advanceVoiceAlt(MusicPatchNode2 voice, int frames) {
      if((this.synth.channelFlags[-2014932929 * voice.channel] & 4) != 0 && voice.releasePosition * -906107239 < 0) {
         int step = this.synth.channelFrequency[-1849726441 * voice.channel] / (-1266535549 * PcmPlayer.sampleRate);
         int samplesUntilNext = (-1658869532 + step - -1321873004 * voice.holdState) / step;
         voice.holdState = (826933464 * voice.holdState + frames * step & 1048575) * 1479930297;
         if(samplesUntilNext <= frames) {
            if(this.synth.channelPortamento[-2014932929 * voice.channel] == 0) {
				voice.stream = MusicPatchNode.createStream(voice.rawSound,
					voice.stream.getPlaybackRate(), voice.stream.getVolume(),
					voice.stream.getPan());
            } else {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, voice.stream.getPlaybackRate(), 0, voice.stream.getPan());
               this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, -1226447144);
            }

            if(voice.patch.notePitches[-739822414 * voice.note] < 0) {
               voice.stream.setLoopCount(-1);
            }

            frames = voice.holdState * -1232026487 / step;
         }
      }

      voice.stream.skipFrames(frames);
   }

   @Override
   protected void fillBuffer(int[] buffer, int offset, int length) {
		 this.mixer.mixInto(buffer, offset, length);

		 for(MusicPatchNode2 voice = (MusicPatchNode2) this.voiceNodes
			 .pollFirstCursor(); voice != null; voice = (MusicPatchNode2) this.voiceNodes.stepForward()) {
			if(!this.synth.isVoiceFinished(voice, (byte) 4)) {
			   int position = offset;
			   int remaining = length;

			   do {
				  if(remaining <= 1574124612 * voice.rampLength) {
					 mixVoiceGuarded(voice, buffer, position, remaining, remaining + position, (byte) -39);
					 voice.rampLength -= 1145064651 * remaining;
					 break;
				  }

				  mixVoiceGuarded(voice, buffer, position, -289353881 * voice.rampLength, remaining + position, (byte) -50);
				  position += voice.rampLength * 1744615584;
				  remaining -= -88891567 * voice.rampLength;
			   } while(!this.synth.renderVoiceLegacy(voice, buffer, position, remaining, (byte) 94));
			}
		 }
   }

   /**
    * Another unguarded copy of advanceVoice's arithmetic, including the 20-bit phase mask and the
    * skip of only the post-wrap frames after a restart.
    */
   void advanceVoiceBasic(MusicPatchNode2 voice, int frames) {
      if((this.synth.channelFlags[-2014932929 * voice.channel] & 4) != 0
		  && voice.releasePosition * -906107239 < 0) {
         int step = this.synth.channelFrequency[-2014932929 * voice.channel]
			 / (345499435 * PcmPlayer.sampleRate);
         int samplesUntilNext = (1048575 + step - -1232026487 * voice.holdState) / step;
		 voice.holdState = (-1232026487 * voice.holdState + frames * step & 1048575)
			 * 1479930297;
         if(samplesUntilNext <= frames) {
            if(this.synth.channelPortamento[-2014932929 * voice.channel]
				== 0) {
				voice.stream = MusicPatchNode.createStream(voice.rawSound,
					voice.stream.getPlaybackRate(), voice.stream.getVolume(),
					voice.stream.getPan());
            } else {
               voice.stream = MusicPatchNode.createStream(voice.rawSound, voice.stream.getPlaybackRate(), 0, voice.stream.getPan());
               this.synth.setVoiceRate(voice, voice.patch.notePitches[1791347925 * voice.note] < 0, 959678005);
            }

            if(voice.patch.notePitches[1791347925 * voice.note] < 0) {
               voice.stream.setLoopCount(-1);
            }

            frames = voice.holdState * -1232026487 / step;
         }
      }

      voice.stream.skipFrames(frames);
   }

   /**
    * Clears ByteStream.cache and then ByteStream.modelCache. Any runtime failure is rethrown
    * wrapped with the tag md.ah.
    */
   public static void initTables(byte guard) {
      try {
		 ByteStream.cache.clear();
		 ByteStream.modelCache.clear();
      } catch (RuntimeException exception) {
         throw SpotAnimation.wrapException(exception, "md.ah(" + ')');
      }
   }
}
