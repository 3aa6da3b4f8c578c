// Stand-in for the game server's cache content: the registry of the parts the generator runs.
package standin;

import java.util.List;

/**
 * Every part of the generated cache, in the order they run. A new part is one more entry here.
 */
public final class Contributors {

	private Contributors() {
	}

	public static List<CacheContributor> all() {
		return List.of(
				new SpriteContent(),
				new FontContent(),
				new TitleContent(),
				new ConfigContent(),
				new PrefsContent(),
				new TextureContent(),
				new BinaryContent(),
				new SoundContent(),
				new GameContent(),
				new AnimationContent(),
				new WebContent(),
				new InterfaceContent(),
				new SocialContent(),
				new ExchangeContent(),
				new ChatContent(),
				new CombatContent(),
				new DefaultsContent(),
				new LogoutContent(),
				// last: it takes the game frame's next free files
				new WorldMapContent());
	}
}
