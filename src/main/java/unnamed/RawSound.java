/*
 * Holds a byte sample array with a play position, loop start and end, and a looping flag. The four
 * methods encode, copyState, updateState and decode run identical steps: they pass the samples,
 * position and loop bounds through a Buffer's transfer methods, store the results and return this.
 * applyResampler casts its decimator to Buffer and delegates to decode. Equal loop bounds stay
 * equal after transfer; distinct bounds that transfer to the same value are kept apart by lowering
 * the start.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends BaseSound implements RSRawSound {

	public byte[] samples;

	public int position;

	/**
	 * Equal loopStart and loopEnd mark a collapsed loop, which every transfer method preserves.
	 */
	public int loopStart;

	int loopEnd;

	/**
	 * Set only by the five-argument constructor; the four-argument one leaves it false.
	 */
	public boolean looping;

	RawSound(int position, byte[] samples, int loopStart, int loopEnd) {
		this.position = position;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	RawSound(int position, byte[] samples, int loopStart, int loopEnd, boolean looping) {
		this.position = position;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.looping = looping;
	}

	public RawSound encode(Buffer buffer) {
		this.samples = buffer.transferBytes(this.samples, (byte)21);
		this.position = buffer.transferInt(this.position, 1471564447);
		// Equal bounds are transferred once and both take the result: 100 and 100 mapping to 50
		// give 50 and 50.
		if (this.loopStart == this.loopEnd) {
			this.loopEnd = buffer.transferPosition(this.loopStart, -1719426413);
			this.loopStart = this.loopEnd;
		} else {
			this.loopStart = buffer.transferPosition(this.loopStart, 1507844618);
			this.loopEnd = buffer.transferPosition(this.loopEnd, 167560579);
			// keep a non-empty loop distinct from a collapsed one
			if (this.loopStart == this.loopEnd) {
				// For example, start 100 and end 101 both mapping to 50 become start 49 and end
				// 50.
				--this.loopStart;
			}
		}

		return this;
	}

	/**
	 * Same steps as encode.
	 */
	public RawSound copyState(Buffer buffer) {
		this.samples = buffer.transferBytes(this.samples, (byte)21);
		this.position = buffer.transferInt(this.position, 2104772696);
		if (this.loopStart == this.loopEnd) {
			this.loopEnd = buffer.transferPosition(this.loopStart, 460831008);
			this.loopStart = this.loopEnd;
		} else {
			this.loopStart = buffer.transferPosition(this.loopStart, -874109018);
			this.loopEnd = buffer.transferPosition(this.loopEnd, -1218095007);
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}

	/**
	 * Same steps as encode.
	 */
	public RawSound updateState(Buffer buffer) {
		this.samples = buffer.transferBytes(this.samples, (byte)21);
		this.position = buffer.transferInt(this.position, 2073656189);
		if (this.loopStart == this.loopEnd) {
			this.loopEnd = buffer.transferPosition(this.loopStart, -1569245899);
			this.loopStart = this.loopEnd;
		} else {
			this.loopStart = buffer.transferPosition(this.loopStart, -1761847801);
			this.loopEnd = buffer.transferPosition(this.loopEnd, 1281672092);
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}

	@Override
	public RSRawSound applyResampler(RSDecimator decimator) {
		// The decimator must actually be a Buffer, otherwise the cast throws ClassCastException.
		return this.decode((Buffer)decimator);
	}

	/**
	 * Same steps as encode.
	 */
	public RawSound decode(Buffer buffer) {
		this.samples = buffer.transferBytes(this.samples, (byte)21);
		this.position = buffer.transferInt(this.position, 1434711410);
		if (this.loopStart == this.loopEnd) {
			this.loopEnd = buffer.transferPosition(this.loopStart, -1390182066);
			this.loopStart = this.loopEnd;
		} else {
			this.loopStart = buffer.transferPosition(this.loopStart, -1986542975);
			this.loopEnd = buffer.transferPosition(this.loopEnd, -1809116205);
			if (this.loopStart == this.loopEnd) {
				--this.loopStart;
			}
		}

		return this;
	}
}
