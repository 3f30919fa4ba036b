package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class PerformanceLogFileParser {
	
	/** The log file to parse. */
	private InputStream logFile;
	
	/** The parser to use. */
	private ILogLineParser lineParser;
	
	/** True to use mean values, false to use peak values. */
	private boolean mean;
	
	/** The end date. */
	private Date endDate;
	
	/** The start date. */
	private Date startDate;
	
	/** The interval. */
	private String interval;
	
	/** The string representing minutes. */
	private static final String MINUTES_STRING = "minutes";
	/** The string representing hours. */
	private static final String HOURS_STRING = "hours";
	/** The string representing days. */
	private static final String DAYS_STRING = "days";
	/** The string representing weeks. */
	private static final String WEEKS_STRING = "weeks";
	
	/**
	 * Creates an instance of this class. Note that all fields have to be set before the class 
	 * is used.
	 * @param logFile
	 * @param lineParser
	 * @param mean
	 * @param endDate
	 * @param startDate
	 * @param interval
	 */
	public PerformanceLogFileParser(InputStream logFile,
			ILogLineParser lineParser, boolean mean, Date endDate, Date startDate, String interval){
		this.logFile = logFile;
		this.lineParser = lineParser;
		this.mean = mean;
		this.endDate = endDate;
		this.startDate =  startDate;
		this.interval = interval;
	}
	
	/**
	 * Runs the configuration analysis and returns a long[][] with the information requested. The first value in the long[] always 
	 * contains time information and the second data about the hardware component.
	 */
	public long[][] getHwStats() throws IOException {
		checkState();
		BufferedReader br = new BufferedReader(new InputStreamReader(logFile));
		String line;
		// Lines with the same timestamp overwrite each other, so only the last one read for each
		// date counts.
		Map<Date, Long> resultMap = new HashMap<Date, Long>();
		while ((line = br.readLine()) != null) {
			// parse each line
			try {
				lineParser.setLine(line);
			} catch (MalformedLogLineException e) {
				// the line was malformed, skip it
				continue;
			}
			if (lineParser.selectLine()) {
				PerformanceLog data = lineParser.parseLine();
				resultMap.put(new Date(data.getTimestamp()), data.getAmount());
			}
		}
		
		GregorianCalendar endCalendar = new GregorianCalendar();
		endCalendar.setTime(endDate);
		GregorianCalendar startCalendar = new GregorianCalendar();
		startCalendar.setTime(startDate);
		int resultLength = 0;
		// Counts the buckets from startDate to endDate, for example 2 hours at "hours" gives 2. An
		// interval outside the four names is rejected, since it would never advance the calendar.
		while(startCalendar.before(endCalendar)) {
			resultLength++;
			if (interval.equalsIgnoreCase(MINUTES_STRING)) {
				startCalendar.add(Calendar.MINUTE, 1);
			} else if (interval.equalsIgnoreCase(HOURS_STRING)) {
				startCalendar.add(Calendar.HOUR, 1);
			} else if (interval.equalsIgnoreCase(DAYS_STRING)) {
				startCalendar.add(Calendar.DATE, 1);
			} else if (interval.equalsIgnoreCase(WEEKS_STRING)) {
				startCalendar.add(Calendar.DATE, 7);
			} else {
				throw new IllegalArgumentException("Unknown interval: " + interval);
			}
		}
		
		long[][] hwStats = new long[2][resultLength];
		
		int datesParsed = 0;
		int hwInputIndex = 0;
		
		startCalendar.setTime(startDate);
		endCalendar.setTime(startDate);
		Date[] resultingDates = resultMap.keySet().toArray(new Date[0]);
		Arrays.sort(resultingDates);
		
		boolean datesDone = resultLength == 0;
		while (!datesDone) {

			if (interval.equalsIgnoreCase(MINUTES_STRING)) {
				endCalendar.add(Calendar.MINUTE, 1);
			} else if (interval.equalsIgnoreCase(HOURS_STRING)) {
				endCalendar.add(Calendar.HOUR, 1);
			} else if (interval.equalsIgnoreCase(DAYS_STRING)) {
				endCalendar.add(Calendar.DATE, 1);
			} else if (interval.equalsIgnoreCase(WEEKS_STRING)) {
				endCalendar.add(Calendar.DATE, 7);
			}
			
			long value = 0;
			long max = 0;
			// number of dates within the current interval
			int intervalCount = 0;
			// Takes every sorted date in [bucket start, bucket end); dates are sorted so each is
			// read only once.
			while (datesParsed < resultingDates.length && !resultingDates[datesParsed].before(startCalendar.getTime())
					&& (resultingDates[datesParsed].getTime() < endCalendar.getTime().getTime())) {
				if (mean) {
					value = value + resultMap.get(resultingDates[datesParsed]);
					hwStats[1][hwInputIndex] = 0;
					intervalCount++;
				} else {
					if (resultMap.get(resultingDates[datesParsed]) > max) {
						max = resultMap.get(resultingDates[datesParsed]);
					}
				}
				datesParsed++;
			}
			// Mean mode gives the integer average of the bucket, for example (3 + 4) / 2 = 3; an
			// empty bucket, or peak mode, stores max, which starts at 0.
			if (intervalCount != 0 && mean) {
				value = value/intervalCount;
				hwStats[1][hwInputIndex] = value;
			} else {
				hwStats[1][hwInputIndex] = max;
			}
			// Row 0 holds the bucket index, not a time; row 1 holds the value.
			hwStats[0][hwInputIndex] = hwInputIndex;
			hwInputIndex++;
			startCalendar.setTime(endCalendar.getTime());
			
			// Stops when either all buckets or all dates are used; buckets left over stay 0.
			if (hwInputIndex >= hwStats[0].length || datesParsed >= resultingDates.length) {
				datesDone = true;
			}
		}
		
		return hwStats;
	}
	
	/**
	 * Checks if everything is set properly.
	 * @throws IllegalStateException if something has not been set.
	 */
	private void checkState() {
		// Uses reflection over this class's own fields, so any field added later also has to be
		// non-null; the primitive mean is boxed and never null.
		Field[] fields = getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				if (field.get(this) == null) {
					throw new IllegalStateException("The field " + field.getName() + " has not been set.");
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
