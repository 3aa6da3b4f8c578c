// Stand-in for the game server's packet encoders: the in-game packets in the layouts the client's readers take.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The server packets of the game (the client's table is unnamed.ServerPacket; the layouts are
 * described there): opcodes, size kinds (0 fixed, -1 a byte length, -2 a short length) and the
 * encoders the game session uses.
 */
public final class GamePackets {

	public static final int REBUILD_REGION = 0;
	public static final int PLAYER_INFO = 2;
	public static final int NPC_INFO_SMALL = 3;
	public static final int SET_TOP_INTERFACE = 5;
	public static final int ZONE_BASE = 6;
	public static final int OBJ_ADD = 7;
	public static final int OBJ_DEL = 8;
	public static final int LOC_ADD_CHANGE = 10;
	public static final int LOC_ANIM = 12;
	public static final int MAP_PROJANIM = 14;
	public static final int MAP_ANIM = 15;
	public static final int VARP_SMALL = 16;
	public static final int VARP_LARGE = 17;
	public static final int SOUND_EFFECT = 20;
	public static final int SONG = 21;
	public static final int SITE_SETTINGS = 23;
	/** The scripted camera (K12; unnamed.ScriptedCamera): look at / move to a tile, follow the player again. */
	public static final int CAM_LOOKAT = 30;
	public static final int CAM_MOVETO = 31;
	public static final int CAM_RESET = 32;
	/** Opens a sub-interface in a layer of an open interface (E7); IF_CLOSESUB closes it. */
	public static final int IF_OPENSUB = 24;
	public static final int IF_CLOSESUB = 25;
	/** The site settings the session hands the client after the login (made up: the page's view). */
	public static final String SITE_SETTINGS_VALUE = "view=game";

	private GamePackets() {
	}

	/** One packet: opcode, size kind and payload. */
	public static final class Packet {
		public final int opcode;
		public final int sizeKind;
		public final byte[] payload;

		public Packet(int opcode, int sizeKind, byte[] payload) {
			this.opcode = opcode;
			this.sizeKind = sizeKind;
			this.payload = payload;
		}

		/** The packet as sent without a cipher: opcode, the size prefix its kind asks for, payload. */
		public byte[] frame() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(opcode);
			if (sizeKind == -1) {
				out.write(payload.length);
			} else if (sizeKind == -2) {
				out.write(payload.length >> 8);
				out.write(payload.length);
			}
			out.writeBytes(payload);
			return out.toByteArray();
		}
	}

	/** Bytes and bits, most significant bit first, as the client's Buffer2 reads them. */
	public static final class Writer {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bitBuffer;
		int bitCount;

		public Writer bits(int count, int value) {
			for (int bit = count - 1; bit >= 0; --bit) {
				bitBuffer = bitBuffer << 1 | (value >>> bit & 1);
				if (++bitCount == 8) {
					out.write(bitBuffer);
					bitBuffer = 0;
					bitCount = 0;
				}
			}
			return this;
		}

		/** Pads the bit run to a whole byte (the client's endBitAccess). */
		public Writer endBits() {
			if (bitCount > 0) {
				bits(8 - bitCount, 0);
			}
			return this;
		}

		public Writer u8(int value) {
			out.write(value);
			return this;
		}

		public Writer u16(int value) {
			out.write(value >> 8);
			out.write(value);
			return this;
		}

		public Writer i32(int value) {
			u16(value >>> 16);
			return u16(value);
		}

		public Writer str(String text) {
			out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			return this;
		}

		public Writer bytes(byte[] data) {
			out.writeBytes(data);
			return this;
		}

		public byte[] toBytes() {
			return out.toByteArray();
		}
	}

	/**
	 * The region rebuild: for a session's first one, the player list in bits (the local
	 * player's plane, x and y in 30 bits; 18 bits of plane and coarse region for every other
	 * index), then the zone of the region's centre and the map keys (zeros: the loc files are
	 * not encrypted) of every region the client loads around it.
	 */
	public static Packet rebuild(boolean first, int localIndex, int plane, int x, int y) {
		Writer w = new Writer();
		if (first) {
			w.bits(30, plane << 28 | x << 14 | y);
			for (int index = 1; index < 2048; ++index) {
				if (index != localIndex) {
					w.bits(18, 0);
				}
			}
			w.endBits();
		}
		int zoneX = x >> 3;
		int zoneY = y >> 3;
		int regions = ((zoneX + 6) / 8 - (zoneX - 6) / 8 + 1) * ((zoneY + 6) / 8 - (zoneY - 6) / 8 + 1);
		w.u16(zoneY).u8(0).u8(zoneX >> 8).u8(zoneX + 128 & 255).u16(regions);
		for (int i = 0; i < regions * 4; ++i) {
			w.i32(0);
		}
		return new Packet(REBUILD_REGION, -2, w.toBytes());
	}

	public static Packet topInterface(int id) {
		return new Packet(SET_TOP_INTERFACE, 0, new Writer().u16(id).toBytes());
	}

	/** Opens interface id in the layer parent (packed group << 16 | component); type 0 modal, 1 overlay. */
	public static Packet openSub(int parent, int id, int type) {
		return new Packet(IF_OPENSUB, 0, new Writer().i32(parent).u16(id).u8(type).toBytes());
	}

	/** Closes the sub-interface open in the layer parent. */
	public static Packet closeSub(int parent) {
		return new Packet(IF_CLOSESUB, 0, new Writer().i32(parent).toBytes());
	}

	public static Packet zoneBase(int sceneX, int sceneY) {
		return new Packet(ZONE_BASE, 0, new Writer().u8(sceneX).u8(sceneY).toBytes());
	}

	/** The tile's position in the zone: x in the high four bits, y in the low four. */
	static int position(int sceneX, int sceneY, int zoneX, int zoneY) {
		return (sceneX - zoneX) << 4 | (sceneY - zoneY);
	}

	public static Packet objAdd(int position, int item, int quantity) {
		return new Packet(OBJ_ADD, 0, new Writer().u8(position).u16(item).u16(quantity).toBytes());
	}

	public static Packet objDel(int position, int item, int quantity) {
		return new Packet(OBJ_DEL, 0, new Writer().u8(position).u16(item).u16(quantity).toBytes());
	}

	public static Packet locAddChange(int position, int shape, int rotation, int loc) {
		return new Packet(LOC_ADD_CHANGE, 0, new Writer().u8(position).u8(shape << 2 | rotation).u16(loc).toBytes());
	}

	/** The loc of that shape and rotation on the tile plays sequence. */
	public static Packet locAnim(int position, int shape, int rotation, int sequence) {
		return new Packet(LOC_ANIM, 0, new Writer().u8(position).u8(shape << 2 | rotation).u16(sequence).toBytes());
	}

	/** Spot animation id on the tile, height units over the ground, after delay client cycles. */
	public static Packet mapAnim(int position, int id, int height, int delay) {
		return new Packet(MAP_ANIM, 0, new Writer().u8(position).u16(id).u8(height).u16(delay).toBytes());
	}

	/**
	 * A projectile from a tile of the zone (position) towards the tile dx, dy from it, homing on
	 * target (npc n + 1, player -n - 1): spot animation id, start and end heights (in 4 units),
	 * departure and arrival (client cycles from now), slope and start distance.
	 */
	public static Packet projectile(int position, int dx, int dy, int target, int id, int startHeight, int endHeight, int start, int end, int slope, int startDistance) {
		return new Packet(MAP_PROJANIM, 0, new Writer().u8(position).u8(dx & 255).u8(dy & 255).u16(target & 65535).u16(id).u8(startHeight).u8(endHeight).u16(start).u16(end).u8(slope).u8(startDistance).toBytes());
	}

	public static Packet varp(int id, int value) {
		if (value >= -128 && value <= 127) {
			return new Packet(VARP_SMALL, 0, new Writer().u16(id).u8(value & 255).toBytes());
		}
		return new Packet(VARP_LARGE, 0, new Writer().u16(id).i32(value).toBytes());
	}

	/** A sound effect (SoundContent's archive 4 group), played loops times after delay client cycles. */
	public static Packet soundEffect(int id, int loops, int delay) {
		return new Packet(SOUND_EFFECT, 0, new Writer().u16(id).u8(loops).u16(delay).toBytes());
	}

	/** The site settings (a string ending in 0), which the client keeps in the page's settings cookie. */
	/**
	 * CAM_LOOKAT or CAM_MOVETO: the scene tile, the height above the ground there, the base step
	 * and the speed (thousandths of the distance left per cycle).
	 */
	public static Packet camera(int opcode, int sceneX, int sceneY, int height, int step, int speed) {
		return new Packet(opcode, 0, new Writer().u8(sceneX).u8(sceneY).u16(height).u8(step).u8(speed).toBytes());
	}

	public static Packet siteSettings(String settings) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(settings.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
		return new Packet(SITE_SETTINGS, -1, out.toByteArray());
	}

	/** The song to play (SoundContent's archive 6 group, -1 for none); the client cross-fades to it. */
	public static Packet song(int id) {
		return new Packet(SONG, 0, new Writer().u16(id & 0xFFFF).toBytes());
	}

	/**
	 * A player's appearance block (PlayerEntity.setAppearance): gender, two head icons (none),
	 * the twelve worn slots (a body kit in the torso slot, 256 + kit), five colours, eight
	 * sequences (stand, turn left and right, walk, walk back, left and right, run: AnimationContent's
	 * stand and walk, 65535 for none), the name, combat level, skill total, hidden flag and team.
	 */
	public static byte[] appearance(String name, int bodyKit, int combat) {
		Writer w = new Writer();
		w.u8(0).u8(255).u8(255);
		for (int slot = 0; slot < 12; ++slot) {
			if (slot == 4) {
				w.u16(256 + bodyKit);
			} else {
				w.u8(0);
			}
		}
		for (int i = 0; i < 5; ++i) {
			w.u8(0);
		}
		w.u16(AnimationContent.SEQ_STAND).u16(65535).u16(65535).u16(AnimationContent.SEQ_WALK);
		for (int i = 0; i < 4; ++i) {
			w.u16(65535);
		}
		return w.str(name).u8(combat).u16(0).u8(0).u8(0).toBytes();
	}

	/**
	 * The direction code of a one-tile step (the client's walk codes): x -1, 0, +1 along each row,
	 * rows y -1, 0, +1, the middle row without 0, 0.
	 */
	public static int direction(int dx, int dy) {
		int code = 0;
		for (int row = -1; row <= 1; ++row) {
			for (int column = -1; column <= 1; ++column) {
				if (row == 0 && column == 0) {
					continue;
				}
				if (row == dy && column == dx) {
					return code;
				}
				++code;
			}
		}
		throw new IllegalArgumentException("no step " + dx + "," + dy);
	}
}
