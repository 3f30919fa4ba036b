/*
 * Display strings for ServerLogFileProfile: a title plus a .name and .help entry for each of its
 * six properties, keyed by field name.
 */
package cmg.logging.profiles;

import java.util.ListResourceBundle;

public class ServerLogFileProfileRB extends ListResourceBundle {
    /**
     * Twelve property keys, two for each of businessNumber, businessSize, moduleNumber,
     * moduleSize, transactionNumber and transactionSize; a property missing either key here has no
     * label or help text from this bundle.
     */
    static final Object[][] contents = { //	LOCALIZE THIS
    { "name", "Log File Settings" }, { "businessNumber.name", "Number of Business Log Files" },
            { "businessNumber.help", "Set number of log files to use in the Round Robin" },
            { "businessSize.name", "Business Log File Size" },
            { "businessSize.help", "Set business log file size in kilobytes" },
            { "moduleNumber.name", "Number of Module Log Files" },
            { "moduleNumber.help", "Set number of log files to use in the Round Robin" },
            { "moduleSize.name", "Module Log File Size" },
            { "moduleSize.help", "Set module log file size in kilobytes" },
            { "transactionNumber.name", "Number of Transaction Log Files" },
            { "transactionNumber.help", "Set number of log files to use in the Round Robin" },
            { "transactionSize.name", "Transaction Log File Size" },
            { "transactionSize.help", "Set transaction log file size in kilobytes" } };

    protected Object[][] getContents() {
        return contents;
    }
}
