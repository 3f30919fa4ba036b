// Stand-in for the rating engine's date helper: dates as yyyyMMdd'T'HHmmssSSS text (a plain
// number is read as epoch milliseconds).
package ericsson.ere.management;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static final String PATTERN = "yyyyMMdd'T'HHmmssSSS";

	public static String format(Date date) {
		return new SimpleDateFormat(PATTERN).format(date);
	}

	public static Calendar dateToCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static Calendar stringToCalendar(String text) throws ParseException {
		String value = text.trim();
		if (value.matches("\\d+") && value.length() != 8) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(value));
			return calendar;
		}
		SimpleDateFormat format = new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : PATTERN);
		format.setLenient(false);
		return dateToCalendar(format.parse(value));
	}
}
