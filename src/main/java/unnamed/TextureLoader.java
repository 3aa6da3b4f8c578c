package unnamed;

/**
 * Two of the archives opened while the client loads: archive 15 and the texture archive whose
 * cache is dropped on a reset.
 */
public final class TextureLoader {

	static ArchiveLoader textures;

	static ArchiveLoader textureArchive;

	TextureLoader() {
	}
}
