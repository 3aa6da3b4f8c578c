package unnamed;

/**
 * Marks a keyframe track that drives an animated value over time (AbstractKeyframeTrack).
 */
public interface Animator {
}
