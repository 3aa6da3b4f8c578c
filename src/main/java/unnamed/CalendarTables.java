package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A GMT calendar and the English day and month abbreviations of HTTP dates, for cookie expiry
 * dates. monthNames has one row per language; row 0 is English.
 */
public class CalendarTables {

	static final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	static final String[] dayNames = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	/**
	 * Indexed as monthNames[language][month]; only row 0 exists, so any other language index
	 * throws.
	 */
	static final String[][] monthNames = {{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}};

	CalendarTables() {
	}
}
