/*
 * Resource bundle holding the display names and help texts for the intercom front-end profile.
 * Each key is a profile field name followed by .name or .help, and the bare name key maps to
 * General.
 */
package cmg.stdapp.intercom.front.profiles;

import java.util.ListResourceBundle;

// This is the resource bundle text for the IntercomFrontProfile
public class IntercomFrontProfileRB extends ListResourceBundle {
	/**
	 * There is a name and help row for each of the fourteen properties in IntercomFrontProfile,
	 * from ftpAddress to useNewLineCharInDataCommands. A property renamed in the profile needs
	 * both of its keys renamed here too. The congestionTimeout help text repeats the 50 ms default
	 * set in the profile, so changing that default means editing both places.
	 */
	public static final Object[][] contents = {
		{ "name", "General" },
		{ "ftpAddress.name",  "FTP Host" },
		{ "ftpAddress.help" , "The IP adress to the F/E server to connect to with FTP." },
		{ "ftpPort.name", "Port Number" },
		{ "ftpPort.help" , "The port to use for the FTP communication." },
		{ "ftpUser.name", "FTP User" },
		{ "ftpUser.help" , "The login name of the FTP user." },
		{ "ftpPassword.name", "FTP Password" },
		{ "ftpPassword.help" , "The password for the FTP user." },
		{ "ftpPollInterval.name", "Poll Interval" },
		{ "ftpPollInterval.help" , "How often the activity shall check for new files." },
		{ "serverName.name", "F/E Servername" },
		{ "serverName.help" , "The name of the F/E server the InterCom activity shall communicate with." },
		{ "delimiter.name", "Field Delimiter" },
		{ "delimiter.help" , "What string or char to use as delimiter between the parameters " +
			"that are read from file." },
		{ "filePrefix.name", "File Prefix" },
		{ "filePrefix.help" , "Prefix in filename. All files that shall be fetched and executed shall begin with this string." },
		{ "parameterList.name", "Parameters" },
		{ "parameterList.help" , "Which MapEvent parameters to read from the file and in which order they shall be read." },
		{ "ftpConnectionTimeout.name",  "Connection timeout" },
		{ "ftpConnectionTimeout.help",  "Timeout in cases of connection problems." },
		{ "congestionRetries.name",     "Congestion retries" },
		{ "congestionRetries.help",     "Number of retries for an event if the configuration is congested." }, 
		{ "congestionTimeout.name",     "Congestion Retries Interval" },
		{ "congestionTimeout.help",     "Specifies the number of milliseconds between retries in a congestion " +
			"situation. This is a mandatory parameter with default value 50 ms." }, 
		{ "maxRequestRate.name",  "Max Request Rate" },
		{ "maxRequestRate.help", "Maximum number of requests processed each second." },
		{ "useNewLineCharInDataCommands.name", "Use new line char" },
		{ "useNewLineCharInDataCommands.help", "Add new line characters after each ftp data command." }
	}; // End content object

	// Overrides the contents in the ListResourceBundle.
	public Object[][] getContents() {
		// ListResourceBundle builds its key lookup from this array of key and text pairs.
		return contents;
	}

} // End main class
