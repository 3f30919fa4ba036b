package cmg.services.performance.logfileparsing;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses lines using a regular expression.
 */
public abstract class RegexLineParser implements ILogLineParser {

	/** The startdate. */
	private Date startDate;
	
	/** The endDate. */
	private Date endDate;
	
	/** The format of the date. */
	private DateFormat dateFormat;
	
	/** The patterns that should be used. */
	private Pattern linePattern;
	
	/** The date group number. */
	private int dateGroup;
	
	/** True if processing the line, false if not. */
	private boolean select;

	/** A matcher indicating the current line data (null if no line). */
	protected Matcher lineMatcher;
	
	/** The timestamp computed. */
	protected Date currentDate;
	
	/**
	 * Creates an instance of this class.
	 * @param regex the regular expression.
	 * @param dateGroup the group number in the reg ex that contains the date.
	 * @param startDate
	 * @param endDate
	 * @param dateFormat
	 */
	public RegexLineParser(String regex, int dateGroup,
			Date startDate, Date endDate, DateFormat dateFormat) {
		
		linePattern = Pattern.compile(regex);
		this.startDate = startDate;
		this.endDate = endDate;
		this.dateFormat = dateFormat;
		this.dateGroup = dateGroup;
	}
	
	/**
	 * @see cmg.services.performance.logfileparsing.ILogLineParser#selectLine()
	 */
	public final boolean selectLine() throws IllegalStateException {
		if (lineMatcher == null) {
			throw new IllegalStateException("Line is not set");
		}
		return select;
	}
	
	/**
	 * @see cmg.services.performance.logfileparsing.ILogLineParser#setLine(java.lang.String)
	 */
	public final void setLine(String line) throws MalformedLogLineException {
		// Uses find, not matches, so trailing text after the pattern is allowed.
		lineMatcher = linePattern.matcher(line);
		if (lineMatcher.find()) {
			try {
				// evaluateLine runs first; when it is false, evaluateDate is skipped and
				// currentDate keeps its previous value.
				select = evaluateLine() && evaluateDate();
			} catch (ParseException e) {
				// Clearing the matcher makes selectLine throw instead of reporting data from a
				// rejected line.
				lineMatcher = null;
				throw new MalformedLogLineException("Date in logline was not properly formatted");
			}
		} else {
			lineMatcher = null;
			throw new MalformedLogLineException("Logline was not properly formatted");
		}
	}
	
	/**
	 * Evaluates the line to determine if it should be used or not.
	 * @return true if it should, else false.
	 */
	protected abstract boolean evaluateLine();
	
	/**
	 * Evaluates the date information and sets the date information. 
	 * @return true if the line should be used.
	 * @throws ParseException if the date could not be parsed.
	 */
	private boolean evaluateDate() throws ParseException {
		String dateString = lineMatcher.group(dateGroup);
		currentDate = dateFormat.parse(dateString);			
		// Both bounds are inclusive: a date equal to startDate or endDate is selected.
		if (currentDate.before(startDate) || currentDate.after(endDate)) {
			return false;
		}
		return true;
	}
}
