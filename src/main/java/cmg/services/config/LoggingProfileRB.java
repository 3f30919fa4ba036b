/*
 * English labels and help texts for LoggingProfile, with one name key and one help key per
 * property plus the profile's title under name.
 */
package cmg.services.config;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for LoggingProfile
 */
public class LoggingProfileRB extends ListResourceBundle {
	/**
	 * Each key pairs a LoggingProfile field name with .name or .help, e.g. logSize.name for the
	 * logSize field; the filter help texts describe levels 0 to 4 that add to each other.
	 */
	final static Object[][] contents = new Object[][] {
			{ "name", "Logging" },
			
			{ "logSize.name",   "Log File Size"},
			{ "logSize.help",   "Indicates maximum size of the log file. When this size is reached a new file will be created"},
			
			{ "filter.name",  "Log Filter"},
			{ "filter.help",  "Indicates logging filter for the log file (0=Alarms, 1=0 + Errors, 2=1+Warnings, 3=2+Traces, 4=3+Debug"},

			{ "terminalFilter.name",  "Terminal Log Filter"},
			{ "terminalFilter.help",  "Indicates log filter for the terminal (0=Alarms, 1=0 + Errors, 2=1+Warnings, 3=2+Traces, 4=3+Debug"},
			
			{ "globalTrace.name",  "Enable Trace"},
			{ "globalTrace.help",  "If disabled the whole trace system is disabled and system performance is increased. Overrides filter settings above."},
			
			{ "globalDebug.name",  "Enable Debug"},
			{ "globalDebug.help",  "If disabled the whole debug system is disabled and system performance is increased. Overrides filter settings above"},

			{ "stackDump.name",   "Log Stack Dump"},
			{ "stackDump.help",   "Enable stack dump in the log file"},
			
			{ "caller.name",   "Log Calling Class"},
			{ "caller.help",   "Enable calling class in log file"},
	};
	
	/**
	 * ListResourceBundle calls this to build its key lookup, and the same static array is returned
	 * each time.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
