// Stand-in for the game server's sound content: sound effects, songs, instrument patches and their samples.
package standin;

import java.io.ByteArrayOutputStream;

/**
 * The sound archives the client's audio load stages open:
 * <ul>
 * <li>archive 4 (sound effects): group {@link #EFFECT} the effect the game session plays, group
 * {@link #PLAIN_SAMPLE} the plain sample of patch 0 (a looping 440 Hz tone made by the effect
 * synthesizer);</li>
 * <li>archive 6 (songs): "scape main", the title song, and the songs {@link #SONG_A} and
 * {@link #SONG_B} the game session changes to;</li>
 * <li>archive 14 (music samples): group 0 the shared setup of the compressed samples, group
 * {@link #COMPRESSED_SAMPLE} a compressed looping 220 Hz organ tone (VorbisEncoder);</li>
 * <li>archive 15 (patches): patch 0 plays the plain sample, patch 1 the compressed one;</li>
 * <li>archive 2 (configs) group 6: loc {@link #AMBIENT_LOC}, a stone with an ambient sound
 * (effect {@link #AMBIENT_EFFECT}, a looping hum) that the game session places.</li>
 * </ul>
 * The songs use channel 0 with program 0 (melody) and channel 1 with program 1 (bass); each note
 * is followed by a rest, so the output's loudness follows the notes.
 *
 * <p>Sound effect file (the client's SoundEffect): up to 10 tones, each present one starting with
 * its pitch envelope; a 0 byte stands for an absent tone; then loop start and end (ms, shorts).
 * Tone: pitch envelope (form 1 square, 2 sine, 3 saw, 4 noise; start and end pitch in Hz; points),
 * volume envelope, three optional envelope pairs (a 0 byte each when absent), up to five
 * harmonics (smart volume %, signed smart tenths of a semitone, smart delay ms; smart 0 ends),
 * smart echo delay and volume, duration and offset (ms, shorts), filter (0 = none). Envelope:
 * form byte, start int, end int, point count byte, points (position 0..65535 of the duration,
 * level 0..65535; shorts).
 */
public final class SoundContent implements CacheContributor {

	public static final int EFFECTS_ARCHIVE = 4;
	public static final int SONGS_ARCHIVE = 6;
	public static final int SAMPLES_ARCHIVE = 14;
	public static final int PATCHES_ARCHIVE = 15;

	public static final String TITLE_SONG = "scape main";
	/** Songs the game session plays after login. */
	public static final int SONG_A = 1;
	public static final int SONG_B = 2;
	/** The sound effect the game session plays. */
	public static final int EFFECT = 0;
	/** The plain (effect-made) sample of patch 0. */
	public static final int PLAIN_SAMPLE = 1;
	/** The compressed sample of patch 1. */
	public static final int COMPRESSED_SAMPLE = 1;
	/** The ambient sound (a looping hum) and the loc that makes it (config group 6), heard up to AMBIENT_RANGE tiles away. */
	public static final int AMBIENT_EFFECT = 2;
	public static final int AMBIENT_LOC = 20;
	public static final int AMBIENT_RANGE = 4;

	static final int RATE = 22050;
	/** Release envelope of the patches: (position, level) pairs, level 64 = full; about 160 ms. */
	static final byte[] RELEASE = {0, 64, 8, 0};

	@Override
	public void contribute(CacheBuilder cache) {
		CacheBuilder.Archive effects = cache.archive(EFFECTS_ARCHIVE);
		// a rising chirp: sine with its octave, 880 to 1320 Hz over 400 ms, fading out
		effects.group(EFFECT).file(0, effect(tone(2, 880, 1320, 400, new int[] {0, 65535, 65535, 0},
				new int[] {70, 0, 35, 120}), 0, 0));
		// the instrument tone: 440 Hz sine held level after a short attack, looped 100..200 ms
		effects.group(PLAIN_SAMPLE).file(0, effect(tone(2, 440, 440, 300, new int[] {0, 0, 1500, 60000, 65535, 60000},
				new int[] {100, 0}), 100, 200));

		// the hum: 165 Hz with its fifth, level after a soft start, looped 100..900 ms
		effects.group(AMBIENT_EFFECT).file(0, effect(tone(2, 165, 165, 1000, new int[] {0, 0, 6000, 40000, 65535, 40000},
				new int[] {60, 0, 30, 70}), 100, 900));
		// a stone that hums: full volume on its tile and the next, fading out to AMBIENT_RANGE tiles
		cache.archive(ConfigContent.ARCHIVE).group(6).file(AMBIENT_LOC, new GameContent.Config().op(1).u8(1)
				.u16(GameContent.MODEL_STUMP).u8(GameContent.SHAPE_CENTREPIECE).op(2).str("Humming stone")
				.op(78).u16(AMBIENT_EFFECT).u8(AMBIENT_RANGE).u8(2).end());

		CacheBuilder.Archive samples = cache.archive(SAMPLES_ARCHIVE);
		samples.group(0).file(0, VorbisEncoder.setup());
		samples.group(COMPRESSED_SAMPLE).file(0, organ(220.0, RATE / 2, RATE / 10, RATE * 4 / 10));

		CacheBuilder.Archive patches = cache.archive(PATCHES_ARCHIVE);
		// root keys: 440 Hz is key 69, 220 Hz key 57; both samples loop (bit 15 of the pitch)
		patches.group(0).file(0, patch(PLAIN_SAMPLE + 1, 69, 100));
		patches.group(1).file(0, patch((COMPRESSED_SAMPLE + 1) | 0x8000, 57, 110));

		CacheBuilder.Archive songs = cache.archive(SONGS_ARCHIVE);
		songs.group(TITLE_SONG).file("", song(new int[] {72, 76, 79, 84, 79, 76, 74, 71}, new int[] {48, 55, 53, 55}));
		songs.group(SONG_A).file(0, song(new int[] {69, 72, 76, 72, 74, 77, 81, 77}, new int[] {45, 50, 52, 45}));
		songs.group(SONG_B).file(0, song(new int[] {67, 71, 74, 79, 74, 71, 72, 76}, new int[] {43, 47, 48, 43}));
	}

	/**
	 * A song of two bars at 120 beats a minute: the melody on channel 0, one note a beat held for
	 * half a beat, and the bass on channel 1, one note every two beats held for a beat and a half.
	 */
	static byte[] song(int[] melody, int[] bass) {
		int beat = 96;
		SongEncoder song = new SongEncoder(beat).track();
		song.tempo(0, 500000);
		song.program(0, 0, 0);
		song.program(0, 1, 1);
		song.controller(0, 0, 7, 100);
		song.controller(0, 1, 7, 100);
		for (int i = 0; i < melody.length; ++i) {
			if (i % 2 == 0) {
				song.note(i * beat, beat * 3 / 2, 1, bass[i / 2], 96);
				song.note(i * beat, beat / 2, 0, melody[i], 100);
			} else {
				song.note(i * beat, beat / 2, 0, melody[i], 100);
			}
		}
		return song.encode(melody.length * beat);
	}

	/** A patch whose keys all play one sample (id + 1, bit 15 = compressed), looping, with its root key. */
	static byte[] patch(int sample, int rootKey, int volume) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(64); // master volume
		out.write(1); // one envelope node: no attack envelope, a release that falls from 64 to 0
		out.write(0);
		out.write(RELEASE.length);
		out.write(RELEASE, 0, RELEASE.length);
		for (int setting = 0; setting < 7; ++setting) {
			out.write(0); // no decay, modifiers or vibrato
		}
		out.write(1); // one key range
		out.write(0);
		out.write(127);
		writeShort(out, sample);
		writeShort(out, rootKey << 8 | 0x8000);
		out.write(volume);
		out.write(64); // pan: centre
		out.write(-1); // no exclusive group
		out.write(0); // envelope node 0
		return out.toByteArray();
	}

	/** A compressed organ tone (fundamental with two overtones) of length samples, looping loopStart..loopEnd. */
	static byte[] organ(double frequency, int length, int loopStart, int loopEnd) {
		float[] samples = new float[length];
		for (int i = 0; i < length; ++i) {
			double t = i / (double) RATE;
			double attack = Math.min(1.0, i / 200.0);
			samples[i] = (float) (attack * (0.45 * Math.sin(2 * Math.PI * frequency * t) + 0.2 * Math.sin(4 * Math.PI * frequency * t)
					+ 0.1 * Math.sin(6 * Math.PI * frequency * t)));
		}
		return VorbisEncoder.encode(samples, RATE, loopStart, loopEnd, false);
	}

	/** A sound effect of one tone with the loop (ms; equal for none). */
	static byte[] effect(byte[] tone, int loopStart, int loopEnd) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(tone, 0, tone.length);
		for (int slot = 1; slot < 10; ++slot) {
			out.write(0);
		}
		writeShort(out, loopStart);
		writeShort(out, loopEnd);
		return out.toByteArray();
	}

	/**
	 * A tone: waveform form, pitch from startHz to endHz, duration ms, volume points (position,
	 * level pairs), harmonics (volume %, tenths of a semitone pairs).
	 */
	static byte[] tone(int form, int startHz, int endHz, int duration, int[] volume, int[] harmonics) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		envelope(out, form, startHz, endHz, new int[] {0, 0, 65535, 65535});
		envelope(out, 1, 0, 0, volume);
		out.write(0); // no vibrato
		out.write(0); // no tremolo
		out.write(0); // no gate
		for (int i = 0; i < harmonics.length; i += 2) {
			out.write(harmonics[i]);
			int semitones = harmonics[i + 1];
			if (semitones >= -64 && semitones < 64) {
				out.write(semitones + 64);
			} else {
				writeShort(out, semitones + 49152);
			}
			out.write(0);
		}
		if (harmonics.length < 10) {
			out.write(0);
		}
		out.write(0); // echo delay
		out.write(0); // echo volume
		writeShort(out, duration);
		writeShort(out, 0); // offset
		out.write(0); // no filter
		return out.toByteArray();
	}

	static void envelope(ByteArrayOutputStream out, int form, int start, int end, int[] points) {
		out.write(form);
		VorbisEncoder.writeInt(out, start);
		VorbisEncoder.writeInt(out, end);
		out.write(points.length / 2);
		for (int point : points) {
			writeShort(out, point);
		}
	}

	static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}
}
