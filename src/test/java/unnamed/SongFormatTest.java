package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

import standin.SongEncoder;
import standin.VorbisEncoder;

/**
 * The decoders of the music data: MusicTrack rebuilds a standard MIDI file from the packed song
 * (running status, channel changes, the per-controller value streams, tempo, several tracks) and
 * notes which keys each patch plays; VorbisDecoder turns a compressed sample back into its
 * samples, silent blocks and loop included.
 */
class SongFormatTest {

	@Test
	void packedSongBecomesTheSameMidiAndListsThePatchNotes() throws Exception {
		SongEncoder song = new SongEncoder(120).track();
		song.tempo(0, 400000);
		song.controller(0, 3, 0, 1); // bank select: channel 3's programs are patches 16384 + n
		song.program(0, 3, 5);
		song.program(0, 0, 2);
		song.controller(0, 0, 7, 90);
		song.controller(10, 0, 10, 30);
		song.controller(10, 0, 64, 127);
		song.controller(20, 0, 91, 40);
		song.controller(20, 0, 7, 70);
		song.note(0, 60, 0, 60, 100);
		song.note(30, 60, 0, 64, 90); // same type right after: running status
		song.note(30, 20, 3, 50, 120); // a channel change
		song.track();
		song.note(0, 240, 0, 48, 80);
		byte[] packed = song.encode(240);

		MusicTrack track = new MusicTrack(new Buffer3(packed));
		// The rebuilt bytes are a standard MIDI file, so the library's reader parses them.
		Sequence midi = MidiSystem.getSequence(new ByteArrayInputStream(track.patchBytes));
		assertEquals(2, midi.getTracks().length);
		assertEquals(120, midi.getResolution());
		// Note offs go out with velocity 0x40 and in tick order: the channel 3 note at 50, then
		// keys 60 and 64 at 60 and 90.
		assertEquals(List.of("0 tempo 400000", "0 B3 0 1", "0 C3 5", "0 C0 2", "0 B0 7 5a", "0 90 3c 64", "10 B0 a 1e",
				"10 B0 40 7f", "20 B0 5b 28", "20 B0 7 46", "30 90 40 5a", "30 93 32 78", "50 83 32 40", "60 80 3c 40",
				"90 80 40 40"), events(midi.getTracks()[0]));
		assertEquals(List.of("0 90 30 50", "240 80 30 40"), events(midi.getTracks()[1]));

		List<String> patches = new ArrayList<>();
		for (FileLocations entry = (FileLocations) track.noteCache.firstNode(); entry != null; entry = (FileLocations) track.noteCache.nextIterNode()) {
			patches.add(entry.hash + " " + entry.notes);
		}
		patches.sort(null);
		// Channel 3's bank gives patch 16384 + 5 = 16389, playing key 50. Program 2 on channel 0
		// covers keys 60 and 64 and the second track's 48. The sort is by string, so "16389" comes
		// first.
		assertEquals(List.of("16389 {50}", "2 {48, 60, 64}"), patches);
	}

	@Test
	void compressedSampleDecodesToItsSamples() {
		VorbisDecoder.loadSetup(VorbisEncoder.setup());
		float[] samples = new float[5000];
		for (int i = 0; i < samples.length; ++i) {
			// a tone, then silence from 3000 on
			samples[i] = i < 3000 ? (float) (0.6 * Math.sin(2 * Math.PI * 500 * i / 22050.0)) : 0.0F;
		}
		// The arguments are samples, rate, loop start, loop end and the looping flag.
		RawSound sound = new VorbisDecoder(VorbisEncoder.encode(samples, 22050, 1000, 2000, true)).decode(null);
		assertEquals(22050, sound.position);
		assertEquals(1000, sound.loopStart);
		assertEquals(2000, sound.loopEnd);
		assertTrue(sound.looping, "a complemented loop end marks the sample looping");
		assertEquals(samples.length, sound.samples.length);
		double error = 0;
		double signal = 0;
		for (int i = 0; i < 3000; ++i) {
			// Decoded samples are 8-bit, so dividing by 128 brings them to the float range of the
			// input.
			double difference = sound.samples[i] / 128.0 - samples[i];
			error += difference * difference;
			signal += samples[i] * samples[i];
		}
		// Over 20 dB: the error power stays under 1% of the signal's.
		assertTrue(10 * Math.log10(signal / error) > 20, "tone kept");
		// Starts 300 samples past the silence, leaving out the window overlap at the edge at 3000.
		for (int i = 3300; i < samples.length; ++i) {
			assertTrue(Math.abs(sound.samples[i]) <= 1, "silence at " + i + ": " + sound.samples[i]);
		}
	}

	/** The track's events as "tick status data..." (hex), tempo as "tick tempo micros"; end of track left out. */
	static List<String> events(Track track) {
		List<String> events = new ArrayList<>();
		for (int i = 0; i < track.size(); ++i) {
			MidiEvent event = track.get(i);
			if (event.getMessage() instanceof MetaMessage) {
				MetaMessage meta = (MetaMessage) event.getMessage();
				// 0x51 is the MIDI set-tempo event: three bytes of microseconds per quarter note.
				if (meta.getType() == 0x51) {
					byte[] data = meta.getData();
					events.add(event.getTick() + " tempo " + ((data[0] & 255) << 16 | (data[1] & 255) << 8 | data[2] & 255));
				}
			} else {
				ShortMessage message = (ShortMessage) event.getMessage();
				StringBuilder text = new StringBuilder(event.getTick() + " " + Integer.toHexString(message.getStatus()).toUpperCase());
				text.append(' ').append(Integer.toHexString(message.getData1()));
				// Program change has one data byte, and only two-byte messages print a second one.
				if (message.getLength() > 2) {
					text.append(' ').append(Integer.toHexString(message.getData2()));
				}
				events.add(text.toString());
			}
		}
		return events;
	}
}
