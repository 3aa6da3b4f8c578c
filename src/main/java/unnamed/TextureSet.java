package unnamed;

/**
 * A table of one config group kept for the client's language. The config load stage makes one
 * for group 54 (ScriptValue.textureSet) and one for group 47 (Clipboard2.textureSet) of the config
 * archive; each remembers where its entries come from.
 */
public class TextureSet {

	/** The kind of table (SharedResources.textureSource for the config tables). */
	final SharedResources source;
	/** The group of the archive that holds the entries. */
	final int group;
	/** The language the entries are for. */
	final ChatType2 language;
	/** The archive the entries are read from. */
	final Archive archive;

	/**
	 * All four fields are set once here. A table for another group or language needs a new
	 * TextureSet.
	 */
	TextureSet(SharedResources source, int group, ChatType2 language, Archive archive) {
		this.source = source;
		this.group = group;
		this.language = language;
		this.archive = archive;
	}
}
