/*
 * Supplies the English label and help text for the FTP profile as key/value pairs for the standard
 * ListResourceBundle lookup. Each key joins a public field name of FtpDistributorProfile with
 * .name for its label or .help for its help text. The bare key name gives the profile's own name.
 * Renaming a field therefore requires renaming its two keys here, or its lookup no longer matches.
 */
package cmg.stdapp.distributor.profiles;

import java.util.ListResourceBundle;

/** An extension of ListResourceBundle, used to retrieve english GUI strings
* associated with the FtpDistributorProfile (e.g. labels for profile
* parameters).
*/
public class FtpDistributorProfileRB extends ListResourceBundle {

    /**
     * Keys must stay unique, and every value is a String. The labels for mode and loginPassWord,
     * Binary Mode and Password, are the same strings FTPDistributionProfileModifier uses as its
     * property keys, so changing either label here breaks that match. Help texts split across
     * lines are joined with +, so any spacing between the pieces must be inside the literals.
     */
    public static final Object[][] contents ={
        {"name", "FTP Specific"},
        {"ftpType.name", "FTP Type"},
        {"ftpType.help", "Type of FTP required: FTP/SFTP/Stand alone FTP, Not Required would disable FTP."},
        {"host.name", "Host"},
        {"host.help", "Host name or IP address"},
        {"portNumber.name", "Port Number"},
        {"portNumber.help", "Port Number on Host to connect"},
        {"loginName.name", "Login Name"},
        {"loginName.help", "Indicates login name"},
        {"loginPassWord.name", "Password"},
        {"loginPassWord.help", "Indicates login password"},
        {"retries.name", "Number of Retries"},
        {"retries.help", "Number of times to try to reconnect to the Host"},
        {"retryInterval.name", "Retry Interval"},
        {"retryInterval.help", "Time Interval between reconnects (in seconds)"},
        {"alternateFTP.name", "Connect to Alternate Host"},
        {"alternateFTP.help", "Flag field to indicate if Alternate Host is required in case connection with Primary Host is lost."},
        {"mode.name", "Binary Mode"},
        {"mode.help", "Indicates mode, i.e. binary (checked) or ascii (unchecked)"},
        {"remoteDir.name", "Remote Server - Destination Directory Name"},
        {"remoteDir.help", "Indicates remote directory path where the FTP distributor shall put the files" + 
            "(Fixed & Date types are supported)."},
        {"createRemoteDir.name", "Create Directory on Remote Server if not present"},
        {"createRemoteDir.help", "Flag field to indicate if directory on remote server should be created if " +
            "it do not exist on the server."},
        {"tempFileNameAppendValue.name", "Temporary Filename (Suffix/Prefix)"},
        {"tempFileNameAppendValue.help", "The prefix or suffix of temporary filenames during FTP. " + 
        	"Format allowed Suffix=<value> or Prefix=<value>. " +
        	"Example Prefix=PRE_ or Suffix=_SUFFIX or Prefix=PRE_;Suffix=_SUF"},
        {"retriesForTransfer.name", "Number of Retries for File Transfer"},
        {"retriesForTransfer.help", "Number of times to try to Transfer files to the Host"},
        {"retryIntervalForTransfer.name", "Retry Interval For File Transfer"},
        {"retryIntervalForTransfer.help", "Time Interval between attempts (in seconds)"}
    };

    /**
     * Returns the shared static array itself on every call. ListResourceBundle reads it once to
     * build its lookup table on first use.
     */
    public Object[][] getContents() {
        return FtpDistributorProfileRB.contents;
    }
}
