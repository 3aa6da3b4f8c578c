package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The proof-of-work answer (handler kind 0). The challenge holds a difficulty (unsigned byte, the
 * number of leading zero bits wanted) and a seed string. The answer is the smallest nonce n, from
 * 0 up, for which SHA-256 of the seed followed by n in lower-case hex starts with that many zero
 * bits; it is returned as an 8-byte long.
 */
public class DefaultHandler implements Action {

	@Override
	public Buffer2 process(Buffer3 request) {
		int difficulty = request.readUnsignedByte(-1);
		String seed = request.readString(-1);
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		long nonce = 0L;
		// The nonce is lower-case hex without leading zeros: 255 appends "ff". digest() resets the
		// digest, so one instance serves every try. Difficulty 0 gives nonce 0.
		while (leadingZeroBits(digest.digest((seed + Long.toHexString(nonce)).getBytes(StandardCharsets.UTF_8))) < difficulty) {
			++nonce;
		}
		Buffer2 answer = new Buffer2(8);
		// The high 32 bits are written first.
		answer.writeInt((int) (nonce >>> 32), -1);
		answer.writeInt((int) nonce, -1);
		// Rewound so the caller reads the nonce from the start.
		answer.position = 0;
		return answer;
	}

	/**
	 * Counts the zero bits at the start of hash.
	 */
	static int leadingZeroBits(byte[] hash) {
		int bits = 0;
		for (byte b : hash) {
			if (b == 0) {
				bits += 8;
				continue;
			}
			// Leading zeros of the first non-zero byte's 8 bits: 0x1f gives 3.
			bits += Integer.numberOfLeadingZeros(b & 255) - 24;
			break;
		}
		return bits;
	}
}
