/*
 * Reads a mapping header from VorbisDecoder.sharedReader as it is built, so that reader must
 * already be positioned at this entry. It keeps one floor index and one residue index per entry
 * and reads past the other fields without storing them.
 */
package unnamed;

import net.runelite.rs.api.RSVorbisMapping;

public class VorbisMappingReader implements RSVorbisMapping {

	int submapIndex;

	int channelCount;

	int[] submapFloorIndex;

	int[] submapResidueIndex;

	VorbisMappingReader() {
		BitBuffer reader = VorbisDecoder.sharedReader;
		reader.readBits(16, -1558898831);
		// The count is 1 when the flag bit is clear; otherwise it is a 4-bit field plus one,
		// giving 1 to 16.
		this.channelCount = reader.readOneBit(-1569631719) != 0 ? reader.readBits(4, -1558898831) + 1 : 1;
		if (reader.readOneBit(-854569484) != 0) {
			reader.readBits(8, -1558898831);
		}

		reader.readBits(2, -1558898831);
		if (this.channelCount > 1) {
			this.submapIndex = reader.readBits(4, -1558898831);
		}

		this.submapFloorIndex = new int[this.channelCount];
		this.submapResidueIndex = new int[this.channelCount];

		// For each entry, an 8-bit field is skipped before the floor and residue indices are read.
		for (int i = 0; i < this.channelCount; ++i) {
			reader.readBits(8, -1558898831);
			this.submapFloorIndex[i] = reader.readBits(8, -1558898831);
			this.submapResidueIndex[i] = reader.readBits(8, -1558898831);
		}

	}
}
