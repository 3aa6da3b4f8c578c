package unnamed;

/**
 * Holds the config archive (index 2), which the definition loaders are pointed at during the
 * config load stage.
 */
public class AudioMixer {
	/**
	 * Static and shared by every definition loader; null until assigned.
	 */
	static ArchiveLoader archive;
}
