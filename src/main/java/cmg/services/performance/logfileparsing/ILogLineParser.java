package cmg.services.performance.logfileparsing;

import cmg.services.performance.PerformanceLog;

/**
 * Interface used to parse the separate log files containing
 * system and database statistics.
 */
public interface ILogLineParser {
	/**
	 * Sets the string line that should be parsed.
	 * @param line the string to parse.
	 * @throws MalformedLogLineException if the line was not correctly formatted.
	 */
	void setLine(String line) throws MalformedLogLineException;
	
	/**
	 * Returns a value indicating if the current line should be processed or
	 * not (for example the line may contain a date outside the range to analyze).
	 * @return true if the line should be processed, false if not.
	 * @throws IllegalStateException if no line has been set.
	 */
	boolean selectLine() throws IllegalStateException;
	
	/**
	 * Parses the line.
	 * @return a PerformanceLog representing the logfile.
	 * @throws IllegalStateException if no line has been set.
	 */
	PerformanceLog parseLine() throws IllegalStateException;
}
