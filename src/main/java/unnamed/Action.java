package unnamed;

/**
 * A piece of work that the login server may ask for before it accepts a login. process reads the
 * server's challenge and returns the answer to send back.
 */
public interface Action {

	/**
	 * Works out the answer to the challenge in request and returns it in a new buffer, ready to be
	 * read from the start.
	 */
	Buffer2 process(Buffer3 request);
}
