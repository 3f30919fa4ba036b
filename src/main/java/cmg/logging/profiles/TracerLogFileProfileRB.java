/*
 * Display strings for TracerLogFileProfile, identical in text to ManagerLogFileProfileRB and
 * AlarmLogFileProfileRB and keyed by field name plus .name or .help.
 */
package cmg.logging.profiles;

import java.util.ListResourceBundle;

public class TracerLogFileProfileRB extends ListResourceBundle {
	static final Object[][] contents = {		//	LOCALIZE THIS
			{"name", "Log File Settings"},
			{"moduleNumber.name", "Number of System Log files"},
			{"moduleNumber.help", "Sets how many log files to use in a round Robin fashion."},
			{"moduleSize.name", "System log file size"},
			{"moduleSize.help", "Sets the file size for each system log file in kilobytes."}
	};

	protected Object[][] getContents(){
		return contents;
	}
}
