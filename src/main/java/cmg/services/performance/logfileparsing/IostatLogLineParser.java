package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

import java.text.DateFormat;
import java.util.Date;

/**
 * Class used to parse a line from the cats db log file.
 * The following information is returned from iostat|
 * SELECT_DATE, PART_NAME, SELECT_TIME, STAT_Temp_Trans,
 * STAT_Main_Trans, STAT_LD_Trans, STAT_Wa_Percent, STAT_Um_Percent,
 * STAT_avserv, STAT_Message_Buffer, STAT_MyNet, iNetOut, STAT_Other_Err,
 * STAT_wload, STAT_number
 * 
 *
 */
public class IostatLogLineParser extends RegexLineParser {
			
	private static final String REGEX = 
		"^\\d, '.{1,}', '(\\d{4}/\\d{2}/\\d{2}-\\d{2}:\\d{2}:\\d{2})', (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,}), (\\d{1,})";
	private int statGroup;
	
	/**
	 * Creates an instance of this class.
	 * @param startDate the start date
	 * @param endDate the end date
	 */
	public IostatLogLineParser(Date startDate, Date endDate,
			DateFormat dateFormat, int statColumn) {
		
		super(REGEX, 1, startDate, endDate, dateFormat);
		// Group 1 holds the date and time, column 0 of the record, so stat column n is read from
		// group n + 1.
		statGroup = statColumn + 1;
	}
	
	@Override
	protected boolean evaluateLine() {
		return true;
	}

	@Override
	public PerformanceLog parseLine() throws IllegalStateException {
		// The group is all digits, but a value longer than a long still throws
		// NumberFormatException.
		long amount = Long.parseLong(lineMatcher.group(statGroup));			
		long timestamp = currentDate.getTime();
        return new PerformanceLog(timestamp, amount);
	}
}
