// Stand-in for the game server's log: one timestamped line per event, to standard output.
package standin;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's log. Lines also stay in memory (the last few thousand) so a test can read them.
 */
public final class ServerLog {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS");
	private final List<String> lines = new ArrayList<>();
	private final boolean print;

	public ServerLog(boolean print) {
		this.print = print;
	}

	public void info(String message) {
		String line = TIME.format(LocalTime.now()) + " " + message;
		synchronized (lines) {
			if (lines.size() >= 5000) {
				lines.remove(0);
			}
			lines.add(line);
		}
		if (print) {
			System.out.println(line);
		}
	}

	/** The kept lines, oldest first. */
	public List<String> lines() {
		synchronized (lines) {
			return new ArrayList<>(lines);
		}
	}
}
