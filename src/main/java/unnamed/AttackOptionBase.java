package unnamed;

/**
 * A one-bit flag constant (SpriteDecoder's BIT_n): its value read as an id, as a mask and as a
 * hash; all four give the bit.
 */
public interface AttackOptionBase extends IntValued {

	int getId();

	int getIdFor(int guard);

	int getMask();

	int getHash();

	/** The same value, as an ordinal. */
	default int getOrdinal() {
		// The ordinal is the id, so overriding getId changes both.
		return this.getId();
	}
}
