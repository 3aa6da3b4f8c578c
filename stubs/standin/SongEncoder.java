// Stand-in for the game server's music tools: packs a MIDI song into the client's song format.
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Packs MIDI events into the song format the client's MusicTrack rebuilds a MIDI file from.
 *
 * <p>Layout: the event codes of every track (one byte per event: low nibble the type, 0 note on,
 * 1 note off, 2 controller, 3 pitch bend, 4 channel pressure, 5 key pressure, 6 program; high
 * nibble XORed into the running channel; 7 ends a track, 23 is a tempo change), then one varint
 * delta time per event, then the controller numbers (deltas mod 128), then the value streams in
 * the decoder's order, each a run of signed deltas: switch controllers (64, 65, 120, 121, 123),
 * key pressure, channel pressure, bend high 7 bits, controllers 1, 7, 10, note numbers (note on,
 * note off and key pressure share one running note), note-on velocities, other controllers,
 * note-off velocities, controllers 33, 39, 42, programs with controllers 0 and 32, bend low 7
 * bits, controllers 99, 98, 101, 100, tempos (3 bytes each). Last come the track count (byte) and
 * the ticks per beat (short). Only note on/off, program, controller and tempo events are written
 * here.
 */
public final class SongEncoder {

	static final int NOTE_ON = 0;
	static final int NOTE_OFF = 1;
	static final int CONTROLLER = 2;
	static final int PROGRAM = 6;
	static final int END = 7;
	static final int TEMPO = 23;

	/** One event of a track; tick is absolute (events may be added in any order of time). */
	static final class Event {
		final int tick;
		final int type;
		final int channel;
		final int a;
		final int b;

		Event(int tick, int type, int channel, int a, int b) {
			this.tick = tick;
			this.type = type;
			this.channel = channel;
			this.a = a;
			this.b = b;
		}
	}

	private final int ticksPerBeat;
	private final List<List<Event>> tracks = new ArrayList<>();

	public SongEncoder(int ticksPerBeat) {
		this.ticksPerBeat = ticksPerBeat;
	}

	/** Starts a new track; the following events go to it. */
	public SongEncoder track() {
		tracks.add(new ArrayList<>());
		return this;
	}

	private SongEncoder add(Event event) {
		tracks.get(tracks.size() - 1).add(event);
		return this;
	}

	public SongEncoder tempo(int tick, int microsPerBeat) {
		return add(new Event(tick, TEMPO, 0, microsPerBeat, 0));
	}

	public SongEncoder program(int tick, int channel, int program) {
		return add(new Event(tick, PROGRAM, channel, program, 0));
	}

	public SongEncoder controller(int tick, int channel, int number, int value) {
		return add(new Event(tick, CONTROLLER, channel, number, value));
	}

	/** A note from tick for length ticks. */
	public SongEncoder note(int tick, int length, int channel, int key, int velocity) {
		add(new Event(tick, NOTE_ON, channel, key, velocity));
		return add(new Event(tick + length, NOTE_OFF, channel, key, 64));
	}

	/** The packed song; each track ends at endTick (or its last event). */
	public byte[] encode(int endTick) {
		ByteArrayOutputStream codes = new ByteArrayOutputStream();
		ByteArrayOutputStream deltas = new ByteArrayOutputStream();
		ByteArrayOutputStream controllerNumbers = new ByteArrayOutputStream();
		ByteArrayOutputStream switches = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl1 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl7 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl10 = new ByteArrayOutputStream();
		ByteArrayOutputStream notes = new ByteArrayOutputStream();
		ByteArrayOutputStream onVelocities = new ByteArrayOutputStream();
		ByteArrayOutputStream otherControllers = new ByteArrayOutputStream();
		ByteArrayOutputStream offVelocities = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl33 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl39 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl42 = new ByteArrayOutputStream();
		ByteArrayOutputStream programs = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl99 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl98 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl101 = new ByteArrayOutputStream();
		ByteArrayOutputStream ctrl100 = new ByteArrayOutputStream();
		ByteArrayOutputStream tempos = new ByteArrayOutputStream();
		// running values, shared across tracks as the decoder keeps them
		int channel = 0;
		int note = 0;
		int onVelocity = 0;
		int offVelocity = 0;
		int controllerNumber = 0;
		int[] controllerValues = new int[128];
		for (List<Event> track : tracks) {
			int tick = 0;
			// by time; events of one tick keep the order they were added in
			List<Event> events = new ArrayList<>(track);
			events.sort((first, second) -> Integer.compare(first.tick, second.tick));
			events.add(new Event(Math.max(endTick, events.isEmpty() ? 0 : events.get(events.size() - 1).tick), END, 0, 0, 0));
			for (Event event : events) {
				writeVarInt(deltas, event.tick - tick);
				tick = event.tick;
				if (event.type == END || event.type == TEMPO) {
					codes.write(event.type);
					if (event.type == TEMPO) {
						tempos.write(event.a >> 16);
						tempos.write(event.a >> 8);
						tempos.write(event.a);
					}
					continue;
				}
				codes.write(event.type | (channel ^ event.channel) << 4);
				channel = event.channel;
				if (event.type == NOTE_ON) {
					notes.write(event.a - note);
					note = event.a;
					onVelocities.write(event.b - onVelocity);
					onVelocity = event.b;
				} else if (event.type == NOTE_OFF) {
					notes.write(event.a - note);
					note = event.a;
					offVelocities.write(event.b - offVelocity);
					offVelocity = event.b;
				} else if (event.type == PROGRAM) {
					programs.write(event.a);
				} else {
					int number = event.a;
					controllerNumbers.write(number - controllerNumber & 127);
					controllerNumber = number;
					int delta = event.b - controllerValues[number];
					controllerValues[number] = event.b;
					ByteArrayOutputStream stream = number == 0 || number == 32 ? programs
							: number == 1 ? ctrl1 : number == 33 ? ctrl33 : number == 7 ? ctrl7 : number == 39 ? ctrl39
							: number == 10 ? ctrl10 : number == 42 ? ctrl42 : number == 99 ? ctrl99 : number == 98 ? ctrl98
							: number == 101 ? ctrl101 : number == 100 ? ctrl100
							: number == 64 || number == 65 || number == 120 || number == 121 || number == 123 ? switches
							: otherControllers;
					stream.write(delta);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (ByteArrayOutputStream part : new ByteArrayOutputStream[] {codes, deltas, controllerNumbers, switches,
				new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream(), ctrl1, ctrl7, ctrl10,
				notes, onVelocities, otherControllers, offVelocities, ctrl33, ctrl39, ctrl42, programs,
				new ByteArrayOutputStream(), ctrl99, ctrl98, ctrl101, ctrl100, tempos}) {
			out.write(part.toByteArray(), 0, part.size());
		}
		out.write(tracks.size());
		out.write(ticksPerBeat >> 8);
		out.write(ticksPerBeat);
		return out.toByteArray();
	}

	static void writeVarInt(ByteArrayOutputStream out, int value) {
		int shift = 28;
		while (shift > 0 && value >>> shift == 0) {
			shift -= 7;
		}
		for (; shift > 0; shift -= 7) {
			out.write(value >>> shift & 127 | 128);
		}
		out.write(value & 127);
	}
}
