package cmg.services.event.local;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Implementation of the FilenameFilter interface that allows to filter
 * user event dump files names by time of the event interval. 
 * Uses slight optimization in order not to open files unnecessary.
 *
 */
public class LocalFilenameFilter implements FilenameFilter {
	
	private final long startTime;
	private final long stopTime;
	private final String suffix;

	public LocalFilenameFilter(long startTime, long stopTime, String suffix) {
		this.startTime = startTime;
		this.stopTime = stopTime;
		this.suffix = suffix;
	}

	public boolean accept(File dir, String name) {
		// Cheap name checks first, so no file is opened to decide.
		if (!name.endsWith(suffix)) {
			return false;
		}
		/* The user event file name is 
		 * <object uid>_<event date>.<format suffix>. */
		try {
			// Keeps the text after the first '_' and then before the first '.', i.e. the yyyyMMdd
			// date.
			name = name.substring(name.indexOf("_") + 1);
			name = name.substring(0, name.indexOf("."));
			/* name is supposed to contain event date formated as yyyyMMdd. */
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			// Midnight of that day in the default time zone.
			long time = format.parse(name).getTime();
			// A file covers one day, from time to time + 86,399,999 ms; it is accepted if that
			// span overlaps [startTime, stopTime], ends included.
			if (time <= stopTime && time + 86400000 - 1 >= startTime) {
				/* Some of the events should be in this file. */
	        	return true;
			}
		} catch (ParseException pe) {
			/* Unparseable file names are ignored here. */
	    }
    	return false;
	}
	
}
