package unnamed;

import java.util.HashMap;

import net.runelite.rs.api.RSSequenceDefinition;

/**
 * An animation sequence (config group 12): the frames with their lengths in ticks, how it loops,
 * how it mixes with walking, and optional frame sounds. A sequence either lists frames of frame
 * sets, or names a skeletal animation (resourceId) that is posed by its own loader.
 * <pre>
 *   1  frames: count short, then per frame a length short and a frame id int (set << 16 | frame)
 *   2  loop offset (short)                 3  layer mask: count byte, then a label byte each
 *   4  looping                             5  priority (byte)
 *   6  shield override (short, 65535 none) 7  weapon override (short, 65535 none)
 *   8  loop length (byte)                  9  precedence while moving (byte)
 *  10  precedence while standing (byte)   11  restart mode (byte)
 *  12  skeletal animation id (int)        13  frame sounds: count byte, then per sound a frame
 *      short, a sound id short and three bytes (loops, range, volume)
 * </pre>
 */
public class FrameSequence extends LinkedDualNode implements RSSequenceDefinition {

	/** Config archive the sequences are read from. */
	public static Archive archive;
	/** Decoded sequences by id. */
	static LruCache cache = new LruCache(64);
	/** Frame sets by group id (filled through TrackComparator.loadModel). */
	public static LruCache frameCache = new LruCache(100);
	/** Skeletal animation loaders by resource id. */
	public static LruCache loaderCache = new LruCache(100);
	/** Detail setting for animations, set with the other definition sources at config load. */
	public static boolean animationDetail;

	int id;
	/** Frame ids (set << 16 | frame) and the length of each frame in ticks. */
	int[] frames;
	int[] frameTimes;
	/** Labels the layered (movement) sequence keeps when played under this one. */
	int[] mask;
	/** Frames to step back after the last frame, -1 for none; read x537916267. */
	int loopOffset = 2022203069;
	/** Loops played before the sequence ends; read x7085519. */
	int loopLength = 2095107373;
	boolean looping;
	/** True when the actor moves with the sequence (walking is not blended in). */
	boolean moves;
	/** Priority against another sequence; read x1408260703. */
	int priority = -1260615653;
	/** Equipment shown instead of the shield and weapon while playing; read x-1602960935, x1327703397. */
	int shieldOverride = 212619671;
	int weaponOverride = -1814922349;
	/** Precedence while the actor walks (x-2102314929) and while it stands (x-578940565). */
	int stopOnEnd = -505077423;
	int keepStep = -2135135043;
	/** 1: a repeat restarts the frames, 2: a repeat resets the loop count; read x1306198175. */
	int state = -701745474;
	/** Skeletal animation id, -1 when the sequence uses frames; read x2108507. */
	int resourceId = 1506729005;
	/** Frame sounds by frame index. */
	HashMap<Integer, ScreenRegion> regions;

	FrameSequence() {
	}

	/**
	 * The sequence id, decoded and cached on first use. Hook point: the host wraps this getter.
	 */
	static RSSequenceDefinition copy$SequenceDefinition_get(int id, int guard) {
		// A cached sequence is returned as is and is never decoded a second time.
		FrameSequence sequence = (FrameSequence) cache.get((long) id);
		if (sequence != null) {
			return sequence;
		}
		// Group 12 of the config archive holds the sequences, one file per id.
		byte[] data = archive.getFile(12, id, -1721014985);
		sequence = new FrameSequence();
		// When no file exists, the sequence keeps its defaults but is still post-decoded and
		// cached, so the same id is not fetched again on every call.
		if (data != null) {
			sequence.decode(new Buffer3(data));
		}
		// This must run after decode, because the precedence defaults depend on whether opcode 3
		// set a mask.
		sequence.postDecode();
		cache.put(sequence, (long) id);
		return sequence;
	}

	/** Empties the sequence, frame-set and loader caches. */
	static void clearCache(int guard) {
		cache.clear();
		frameCache.clear();
		loaderCache.clear();
	}

	void decode(Buffer3 buffer) {
		while (true) {
			// Opcode 0 ends the stream. An opcode this decoder does not know reads nothing, so any
			// payload it had would be read as the next opcodes.
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer3 buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedShort(0);
			this.frames = new int[count];
			this.frameTimes = new int[count];
			for (int i = 0; i < count; ++i) {
				this.frameTimes[i] = buffer.readUnsignedShort(0);
				// The high 16 bits of the frame id name the frame set and the low 16 bits the
				// frame in it. For example, 0x00050003 is frame 3 of set 5.
				this.frames[i] = buffer.readInt(0);
			}
		} else if (opcode == 2) {
			this.loopOffset = buffer.readUnsignedShort(0) * -2022203069;
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte(0);
			this.mask = new int[count + 1];
			for (int i = 0; i < count; ++i) {
				this.mask[i] = buffer.readUnsignedByte(0);
			}
			// This is a sentinel after the real labels, and it is larger than any label a byte can
			// hold (at most 255).
			this.mask[count] = 9999999;
		} else if (opcode == 4) {
			this.looping = true;
		} else if (opcode == 5) {
			this.priority = buffer.readUnsignedByte(0) * -1970110049;
		} else if (opcode == 6) {
			// 65535 is stored as -1, meaning no override.
			this.shieldOverride = noneAsMinusOne(buffer.readUnsignedShort(0)) * -212619671;
		} else if (opcode == 7) {
			this.weaponOverride = noneAsMinusOne(buffer.readUnsignedShort(0)) * 1814922349;
		} else if (opcode == 8) {
			this.loopLength = buffer.readUnsignedByte(0) * -1844328145;
		} else if (opcode == 9) {
			this.stopOnEnd = buffer.readUnsignedByte(0) * 505077423;
		} else if (opcode == 10) {
			this.keepStep = buffer.readUnsignedByte(0) * 2135135043;
		} else if (opcode == 11) {
			this.state = buffer.readUnsignedByte(0) * -350872737;
		} else if (opcode == 12) {
			this.resourceId = buffer.readInt(0) * -1506729005;
		} else if (opcode == 13) {
			int count = buffer.readUnsignedByte(0);
			this.regions = new HashMap<Integer, ScreenRegion>();
			for (int i = 0; i < count; ++i) {
				int frame = buffer.readUnsignedShort(0);
				int sound = buffer.readUnsignedShort(0);
				int loops = buffer.readUnsignedByte(0);
				int range = buffer.readUnsignedByte(0);
				int volume = buffer.readUnsignedByte(0);
				this.regions.put(frame, new ScreenRegion(sound, loops, range, volume));
			}
		}
	}

	static int noneAsMinusOne(int value) {
		return value == 65535 ? -1 : value;
	}

	/** Fills what the stream left unset: precedences follow whether a layer mask is set. */
	void postDecode() {
		// The field's initial value reads as -1, and a byte from opcode 9 or 10 never does, so -1
		// means the stream left the field unset. The default is then 2 with a layer mask and 0
		// without.
		if (this.stopOnEnd * -2102314929 == -1) {
			this.stopOnEnd = (this.mask != null ? 2 : 0) * 505077423;
		}
		if (this.keepStep * -578940565 == -1) {
			this.keepStep = (this.mask != null ? 2 : 0) * 2135135043;
		}
	}

	/** True for a skeletal sequence, posed by its loader instead of frame sets. */
	boolean isStatic(byte guard) {
		return this.resourceId * 2108507 >= 0;
	}

	boolean hasModel(byte guard) {
		return this.resourceId * 2108507 >= 0;
	}

	@Override
	public boolean isCachedModelIdSet() {
		return this.resourceId * 2108507 >= 0;
	}

	@Override
	public int[] getFrameIDs() {
		return this.frames;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Length of a skeletal sequence in ticks, from its loader once that finished loading; 0 while
	 * it loads.
	 */
	int frameCount(byte guard) {
		int resource = this.resourceId * 2108507;
		// The loader is cached by resource id even while it is still loading, so a later call
		// finds it and asks again whether it is done.
		ModelLoader loader = (ModelLoader) loaderCache.get((long) resource);
		if (loader == null) {
			loader = GameStage.createArchiveLoader(CameraConstants.animations, SpriteLoader.spriteSheet, resource, false, -1532755804);
			// No loader means the animation is not available yet. Nothing is cached, so the next
			// call tries again.
			if (loader == null) {
				return 0;
			}
			loaderCache.put(loader, (long) resource);
		}
		return loader.isLoadingDone() ? loader.getStride() : 0;
	}

	/** The frame set and frame index for a frame of this sequence, or null while not loaded. */
	static FrameSet frameSet(int frameId) {
		return TrackComparator.loadModel(frameId >> 16, 191126928);
	}

	/**
	 * A copy of model posed at frame. A skeletal sequence, or a frame whose set is not loaded yet,
	 * gives the unposed copy.
	 */
	Model2 animate(Model2 model, int frame, int guard) {
		// A frame index out of range, or a skeletal sequence with no frames, gives an unposed copy
		// instead of throwing.
		if (this.frames == null || frame < 0 || frame >= this.frames.length) {
			return model.copy(true);
		}
		int frameId = this.frames[frame];
		FrameSet set = frameSet(frameId);
		if (set == null) {
			return model.copy(true);
		}
		Model2 posed = model.copy(!set.hasFrameFlag(frameId & 65535));
		posed.animate(set, frameId & 65535);
		return posed;
	}

	/**
	 * A copy of model posed by this sequence at frame, with the labels outside this sequence's
	 * mask posed by other (the movement sequence) at otherFrame.
	 */
	Model2 animateLayered(Model2 model, int frame, FrameSequence other, int otherFrame, int guard) {
		// Without a mask, or when other has no usable frame, only this sequence poses the model.
		if (this.mask == null || other.frames == null || otherFrame < 0 || otherFrame >= other.frames.length) {
			return this.animate(model, frame, guard);
		}
		// When this sequence has no usable frame, the movement sequence poses the whole model on
		// its own.
		if (this.frames == null || frame < 0 || frame >= this.frames.length) {
			return other.animate(model, otherFrame, guard);
		}
		int frameId = this.frames[frame];
		int otherId = other.frames[otherFrame];
		FrameSet set = frameSet(frameId);
		FrameSet otherSet = frameSet(otherId);
		// The two sets are posed together, so both must be loaded. Until then the copy stays
		// unposed.
		if (set == null || otherSet == null) {
			return model.copy(true);
		}
		Model2 posed = model.copy(!set.hasFrameFlag(frameId & 65535) && !otherSet.hasFrameFlag(otherId & 65535));
		posed.animateLayered(set, frameId & 65535, otherSet, otherId & 65535, this.mask);
		return posed;
	}
}
