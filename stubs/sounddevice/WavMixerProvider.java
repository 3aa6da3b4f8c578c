// Stand-in for a sound device: registers the stand-in sound card (a WAV file writer) with Java Sound.
package sounddevice;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Offers {@link WavMixer}, the one mixer of the stand-in sound card. Listed in
 * META-INF/services/javax.sound.sampled.spi.MixerProvider, so AudioSystem.getLine finds it.
 */
public final class WavMixerProvider extends MixerProvider {

	@Override
	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] {WavMixer.INFO};
	}

	/**
	 * The stand-in mixer, for its own info or for null (the default mixer).
	 */
	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info.equals(WavMixer.INFO)) {
			return WavMixer.INSTANCE;
		}
		throw new IllegalArgumentException("no such mixer: " + info);
	}
}
