package unnamed;

/**
 * Makes the audio output players. The client keeps one factory in {@link ObjectCache#playerFactory};
 * PcmPlayer.createPlayer and InputQueue.allocateBuffer ask it for a fresh player and then size and
 * register that player themselves.
 */
public interface PcmPlayerFactory {
	/** A new, not yet opened player. */
	PcmPlayer create();

	/** A new, not yet opened player; the argument is a guard value and is ignored. */
	PcmPlayer createAt(int guard);

	/** A new, not yet opened player with the device defaults. */
	PcmPlayer createDefault();
}
