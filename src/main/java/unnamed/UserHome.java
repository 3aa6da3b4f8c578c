package unnamed;

import java.io.File;

/**
 * The user's home directory, where older preference files were kept.
 */
public class UserHome {

	/**
	 * Read once, when the class is loaded; a later change of user.home is not seen here.
	 */
	static File directory = new File(System.getProperty("user.home"));

	UserHome() {
	}
}
