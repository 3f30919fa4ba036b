/*
 * Orders event log files oldest first by the yyyyMMdd text in each name, parsed as a date.
 */
package cmg.services.event.user;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;

class SortDatePart implements Comparator<File> {
	private static final SimpleDateFormat dateFormat =
		new SimpleDateFormat("yyyyMMdd");

	@Override
	public int compare(File o1, File o2)
	{
		File f1 = o1;
		File f2 = o2;
		// The date part follows the first '_' and ends at the first '.'
		String  datePart1 = f1.getName().substring(f1.getName().indexOf("_")+1);
		String  datePart2 = f2.getName().substring(f2.getName().indexOf("_")+1);
		String  datePart3 = datePart1.substring(0, datePart1.indexOf("."));
		String  datePart4 = datePart2.substring(0, datePart2.indexOf("."));
		dateFormat.setLenient(true);

		// Parsing with a ParsePosition returns null instead of throwing, so text that is not a
		// date ends in an exception here. Lenient mode lets out-of-range fields roll over.
		return dateFormat.parse(datePart3, new ParsePosition(0)).
			 compareTo(dateFormat.parse(datePart4, new ParsePosition(0)));
	}
}
