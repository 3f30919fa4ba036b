package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

import java.text.DateFormat;
import java.util.Date;

/**
 * This class is used to parse a prstat logfile.
 * It will return the following groups:
 * 'SELECT_DATE', 'SELECT_TIME', 'machine', 'SERVER_TIME', 'STAT_PID', 'STAT_USER', 'STAT_SIZE', 'STAT_RSS', 'STAT_STATE', 'PRI', 'NICE', 'STAT_TIME', 'STAT_CPU', 'PROC_PROCESS_NODE_NAME'
 */
public class PrstatLogLineParser extends RegexLineParser {
	
	/**
	 * Group 1 is the date, group 2 the server name, group 3 the one to three digits read as the
	 * amount.
	 */
	private static final String PATTERN_REGEXSTRING = "^\\d, '.{1,}', '(\\d{4}/\\d{2}/\\d{2}-\\d{2}:\\d{2}:\\d{2})', '(.{1,})', \\d{1,}, '.{1,}', \\d{1,}, (\\d{1,3}),\\d, .{1,}";

	private String requestedServerName;
		
	/**
	 * Creates an instance of this class.
	 * @param startDate the start date
	 * @param endDate the end date
	 * @param component the server name
	 */
	public PrstatLogLineParser(Date startDate, Date endDate, 
			String component, DateFormat dateFormat) {
		
		super(PATTERN_REGEXSTRING, 1, startDate, endDate, dateFormat);
		
		// Only lines whose server name equals this value exactly are selected.
		this.requestedServerName = component;
	}
	
	@Override
	public PerformanceLog parseLine() {
		// Needed because setLine sets the matcher to null on a malformed line.
		if (lineMatcher == null) {
			throw new IllegalStateException("Line has not been set");
		}
		Date date = null;
		long amount = 0;

		amount = Long.parseLong(lineMatcher.group(3));
		long timestamp = currentDate.getTime();

		return new PerformanceLog(timestamp, amount);
	}
	
	@Override
	protected boolean evaluateLine() {
		// Case-sensitive comparison; a null requested name never matches.
		return lineMatcher.group(2).equals(requestedServerName);
	}
}
