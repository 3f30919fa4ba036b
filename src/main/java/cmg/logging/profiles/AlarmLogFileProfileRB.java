/*
 * Display strings for AlarmLogFileProfile, which ListResourceBundle looks up under the title key
 * name and under each field name followed by .name or .help.
 */
package cmg.logging.profiles;

import java.util.ListResourceBundle;

public class AlarmLogFileProfileRB extends ListResourceBundle {
    /**
     * Same text as ManagerLogFileProfileRB and TracerLogFileProfileRB; a new property needs both a
     * .name and a .help entry here.
     */
    static final Object[][] contents = { //	LOCALIZE THIS
    { "name", "Log File Settings" }, { "moduleNumber.name", "Number of System Log files" },
            { "moduleNumber.help", "Sets how many log files to use in a round Robin fashion." },
            { "moduleSize.name", "System log file size" },
            { "moduleSize.help", "Sets the file size for each system log file in kilobytes." } };

    protected Object[][] getContents() {
        return contents;
    }
}
