package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

import java.text.DateFormat;
import java.util.Date;

/**
 * Class used to parse a line from the cats db log file.
 * The presentation group with group number 0 contains the entire
 * matched line.
 */
public class VmstatLogLineParser extends RegexLineParser {
	
	private static final String REGEX = 
		"^\\d, '.{1,}', '(\\d{4}/\\d{2}/\\d{2}-\\d{2}:\\d{2}:\\d{2})', (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,})";;
	/** The column number to use. */
	private int columnNumber;
	
	/**
	 * Creates an instance of this class.
	 * @param startDate the start date
	 * @param endDate the end date
	 * @param columnNumber the column database column that holds the data to be processed.
	 */
	public VmstatLogLineParser(Date startDate, Date endDate,
			DateFormat dateFormat, int columnNumber) {
		
		// Group 1 is always the date; the eight numeric groups that follow are the columns.
		super(REGEX, 1, startDate, endDate, dateFormat);
		// Shifts past the date group, so column 0 is read from group 1 + 1 = 2.
		columnNumber = columnNumber + 1;
		this.columnNumber = columnNumber;
	}
	
	protected boolean evaluateLine() {
		return true;
	}

	public PerformanceLog parseLine() throws IllegalStateException {
		long amount = Long.parseLong(lineMatcher.group(columnNumber));
		long timestamp = currentDate.getTime();
		
        return new PerformanceLog(timestamp, amount);
	}
}
