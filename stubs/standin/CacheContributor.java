// Stand-in for the game server's cache content: one part of what the generator writes.
package standin;

/**
 * A part of the generated cache: adds archives, groups and files to the builder. To add content
 * for a new job, write a class implementing this and list it in {@link Contributors#all()}.
 */
public interface CacheContributor {

	/** Adds this part's groups and files. Later contributors may add to or replace earlier ones. */
	void contribute(CacheBuilder cache);
}
