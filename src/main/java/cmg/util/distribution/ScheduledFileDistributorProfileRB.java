/*
 * Supplies display names and help texts for the profile's settings as a ListResourceBundle, with
 * keys of the form "<field>.name" and "<field>.help" whose prefixes match
 * ScheduledFileDistributorProfile fields. getContents returns the shared static array itself.
 */
package cmg.util.distribution;

import java.util.ListResourceBundle;

public class ScheduledFileDistributorProfileRB extends ListResourceBundle {

    static final Object[][] contents = {
        {"distTimes.name", "Distribution Schedule"},
        {"distTimes.help", "Indicates desired distribution time(s). HH:MM;HH:MM;"},
        {"schedulingVal.name", "Distribution Interval"},
        {"schedulingVal.help", "Amount of time in seconds between two distributions."
            + "Value Zero (0) represent do not distribute based on Distribution Interval."},
        {"maxRecordsPerFile.name", "Max Records/Block"},
        {"maxRecordsPerFile.help", "Maximum Records to put in each output file (does not apply to Standalone FTP). Value Zero (0) represent do not distribute based on Input Record Count."}};

    @Override
    public Object[][] getContents() {
        return contents;
    }
}
