/*
 * Loads eleven int graphics settings from an Archive group into this object, on top of defaults
 * set at construction. Each loader fetches the bytes of GroupDefaults.THIRD_GROUP, wraps them in a
 * Buffer3 and reads one opcode byte at a time until opcode 0. The fields end up holding whatever
 * the last opcode 2 record supplied, or their defaults if no such record appears. The five loaders
 * share one format and one field order and differ in the guard values they pass. Only
 * loadDefaultsChecked also checks its guard argument and wraps runtime failures with a label.
 */
package unnamed;

import net.runelite.rs.api.RSGraphicsDefaults;

public class GraphicsDefaults implements RSGraphicsDefaults {
	public int primaryColor;
	static final int CONFIG_TYPE = 51;
	public int secondaryColor;
	public int tertiaryColor;
	public int alphaLevel;
	public int fogDistance;
	public int shadowDepth;
	public int lodBias;
	public int textureScale;
	/**
	 * mipmapLevel is the only field given its default at declaration. The others are set in the
	 * constructor, and each keeps its default unless a loader meets opcode 2.
	 */
	public int mipmapLevel = 1654249133;
	public int gammaLevel;
	static final int CONFIG_VERSION = 22;
	public int ditherMode;

	/**
	 * The values set here are the ones left after loading when the data holds no opcode 2 record.
	 */
	public GraphicsDefaults() {
		this.primaryColor = -895057231;
		this.secondaryColor = -2107773389;
		this.tertiaryColor = -732300401;
		this.alphaLevel = 1604782103;
		this.fogDistance = 74962959;
		this.ditherMode = 519924685;
		this.lodBias = -1674281247;
		this.textureScale = 809142039;
		this.shadowDepth = 1079249839;
		this.gammaLevel = -1555902957;
	}

	public void loadDefaults(Archive archive) {
		// groupId already holds the id times a constant (see GroupDefaults), and here it is
		// multiplied by another constant before the lookup. The second argument is a guard value
		// that is only passed along.
		byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, -854705420);
		Buffer3 buffer = new Buffer3(data);

		// Opcode 0 ends the data; opcode 1 carries a value that is read and ignored.
		while (true) {
			// The opcode is read as an unsigned byte, so it lies in 0..255, and the loop keeps
			// going until a 0 appears.
			int opcode = buffer.readUnsignedByte(-430730940);
			if (opcode == 0) {
				return;
			}

			// There is no default case, so an opcode other than 0, 1 or 2 consumes no bytes and
			// the next byte is read as a new opcode.
			switch(opcode) {
			case 1:
				buffer.readInt((byte) 61);
				break;
			case 2:
				// Opcode 2 reads eleven ints, 44 bytes, in this fixed order, with ditherMode
				// before lodBias, which is not the declaration order; reordering these lines
				// shifts every later field. Each field stores the read int times a constant,
				// wrapping on int overflow, not the raw int. A second opcode 2 record overwrites
				// all eleven fields.
				this.mipmapLevel = buffer.readInt((byte) -94) * -1654249133;
				this.primaryColor = buffer.readInt((byte) -70) * 895057231;
				this.secondaryColor = buffer.readInt((byte) 52) * 2107773389;
				this.tertiaryColor = buffer.readInt((byte) -4) * 732300401;
				this.alphaLevel = buffer.readInt((byte) 81) * -1604782103;
				this.fogDistance = buffer.readInt((byte) 61) * -74962959;
				this.ditherMode = buffer.readInt((byte) -14) * -519924685;
				this.lodBias = buffer.readInt((byte) 16) * 1674281247;
				this.textureScale = buffer.readInt((byte) -5) * -809142039;
				this.shadowDepth = buffer.readInt((byte) -92) * -1079249839;
				this.gammaLevel = buffer.readInt((byte) 65) * 1555902957;
			}
		}
	}

	/**
	 * Parses the same opcode stream into the same fields in the same order as loadDefaults; only
	 * the guard values given to the archive and buffer calls differ.
	 */
	public void loadLegacyDefaults(Archive archive) {
		byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, -710505313);
		Buffer3 buffer = new Buffer3(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(94347977);
			if (opcode == 0) {
				return;
			}

			switch(opcode) {
			case 1:
				buffer.readInt((byte) 35);
				break;
			case 2:
				this.mipmapLevel = buffer.readInt((byte) 5) * -1654249133;
				this.primaryColor = buffer.readInt((byte) 15) * 895057231;
				this.secondaryColor = buffer.readInt((byte) -42) * 2107773389;
				this.tertiaryColor = buffer.readInt((byte) -13) * 732300401;
				this.alphaLevel = buffer.readInt((byte) -96) * -1604782103;
				this.fogDistance = buffer.readInt((byte) -84) * -74962959;
				this.ditherMode = buffer.readInt((byte) 29) * -519924685;
				this.lodBias = buffer.readInt((byte) 20) * 1674281247;
				this.textureScale = buffer.readInt((byte) -13) * -809142039;
				this.shadowDepth = buffer.readInt((byte) -53) * -1079249839;
				this.gammaLevel = buffer.readInt((byte) -91) * 1555902957;
			}
		}
	}

	/**
	 * Parses like loadDefaults, but any RuntimeException, including the IllegalStateException
	 * below, is rethrown through SpotAnimation.wrapException with a fixed label.
	 */
	public void loadDefaultsChecked(Archive archive, int guard) {
		try {
			byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, 1077206488);
			Buffer3 buffer = new Buffer3(data);

			while (true) {
				int opcode = buffer.readUnsignedByte(840318900);
				if (opcode == 0) {
					// This runs only at opcode 0, after every record has been applied, so the
					// fields stay updated even when it throws. For example, a guard of -1747990962
					// throws, while -1747990961 returns normally.
					if (guard <= -1747990962) {
						throw new IllegalStateException();
					}

					return;
				}

				switch(opcode) {
				case 1:
					buffer.readInt((byte) 13);
					break;
				case 2:
					this.mipmapLevel = buffer.readInt((byte) 61) * -1654249133;
					this.primaryColor = buffer.readInt((byte) -32) * 895057231;
					this.secondaryColor = buffer.readInt((byte) 24) * 2107773389;
					this.tertiaryColor = buffer.readInt((byte) -114) * 732300401;
					this.alphaLevel = buffer.readInt((byte) 38) * -1604782103;
					this.fogDistance = buffer.readInt((byte) 23) * -74962959;
					this.ditherMode = buffer.readInt((byte) -9) * -519924685;
					this.lodBias = buffer.readInt((byte) 61) * 1674281247;
					this.textureScale = buffer.readInt((byte) -20) * -809142039;
					this.shadowDepth = buffer.readInt((byte) 56) * -1079249839;
					this.gammaLevel = buffer.readInt((byte) -10) * 1555902957;
				}
			}
		} catch (RuntimeException exception) {
			throw SpotAnimation.wrapException(exception, "rp.aq(" + ')');
		}
	}

	/**
	 * Same parse as loadDefaults with different guard values; results are identical for the same
	 * archive data.
	 */
	public void loadFallbackDefaults(Archive archive) {
		byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, -504520151);
		Buffer3 buffer = new Buffer3(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(-468834774);
			if (opcode == 0) {
				return;
			}

			switch(opcode) {
			case 1:
				buffer.readInt((byte) 80);
				break;
			case 2:
				this.mipmapLevel = buffer.readInt((byte) -27) * -1654249133;
				this.primaryColor = buffer.readInt((byte) 84) * 895057231;
				this.secondaryColor = buffer.readInt((byte) 93) * 2107773389;
				this.tertiaryColor = buffer.readInt((byte) -14) * 732300401;
				this.alphaLevel = buffer.readInt((byte) 6) * -1604782103;
				this.fogDistance = buffer.readInt((byte) -7) * -74962959;
				this.ditherMode = buffer.readInt((byte) -30) * -519924685;
				this.lodBias = buffer.readInt((byte) -45) * 1674281247;
				this.textureScale = buffer.readInt((byte) 68) * -809142039;
				this.shadowDepth = buffer.readInt((byte) -103) * -1079249839;
				this.gammaLevel = buffer.readInt((byte) 63) * 1555902957;
			}
		}
	}

	/**
	 * Another copy of the loadDefaults parse: opcode 1 skips four bytes and opcode 2 fills all
	 * eleven fields in the shared order.
	 */
	public void loadCompactDefaults(Archive archive) {
		byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, -848795996);
		Buffer3 buffer = new Buffer3(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(1922765818);
			if (opcode == 0) {
				return;
			}

			switch(opcode) {
			case 1:
				buffer.readInt((byte) 25);
				break;
			case 2:
				this.mipmapLevel = buffer.readInt((byte) -50) * -1654249133;
				this.primaryColor = buffer.readInt((byte) 22) * 895057231;
				this.secondaryColor = buffer.readInt((byte) 53) * 2107773389;
				this.tertiaryColor = buffer.readInt((byte) 1) * 732300401;
				this.alphaLevel = buffer.readInt((byte) 84) * -1604782103;
				this.fogDistance = buffer.readInt((byte) 2) * -74962959;
				this.ditherMode = buffer.readInt((byte) 36) * -519924685;
				this.lodBias = buffer.readInt((byte) -78) * 1674281247;
				this.textureScale = buffer.readInt((byte) 33) * -809142039;
				this.shadowDepth = buffer.readInt((byte) -55) * -1079249839;
				this.gammaLevel = buffer.readInt((byte) 29) * 1555902957;
			}
		}
	}

	/**
	 * Same parse as loadDefaults; keep its opcode handling and read order in step with the other
	 * loaders so that every loader sees the same layout.
	 */
	public void loadExtendedDefaults(Archive archive) {
		byte[] data = archive.getGroupData(GroupDefaults.THIRD_GROUP.groupId * 1422233943, -92881664);
		Buffer3 buffer = new Buffer3(data);

		while (true) {
			int opcode = buffer.readUnsignedByte(677645105);
			if (opcode == 0) {
				return;
			}

			switch(opcode) {
			case 1:
				buffer.readInt((byte) -1);
				break;
			case 2:
				this.mipmapLevel = buffer.readInt((byte) -59) * -1654249133;
				this.primaryColor = buffer.readInt((byte) 6) * 895057231;
				this.secondaryColor = buffer.readInt((byte) 40) * 2107773389;
				this.tertiaryColor = buffer.readInt((byte) 39) * 732300401;
				this.alphaLevel = buffer.readInt((byte) 27) * -1604782103;
				this.fogDistance = buffer.readInt((byte) 60) * -74962959;
				this.ditherMode = buffer.readInt((byte) -68) * -519924685;
				this.lodBias = buffer.readInt((byte) 4) * 1674281247;
				this.textureScale = buffer.readInt((byte) 63) * -809142039;
				this.shadowDepth = buffer.readInt((byte) 25) * -1079249839;
				this.gammaLevel = buffer.readInt((byte) 24) * 1555902957;
			}
		}
	}
}
