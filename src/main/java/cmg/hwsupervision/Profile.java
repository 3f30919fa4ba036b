package cmg.hwsupervision;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Profile {

	// constants for STORAGE_MEDIA
	public static final String STORAGE_MEDIA_FILE = "file";
	public static final String STORAGE_MEDIA_DATABASE = "database";

	// the filename of the profile
	private String myFilename = "";

	// comments start with this
	private static final String COMMENTS = "#";

	// keywords for database parameters
	private static final String KWD_BGw_DB_TYPE = "BGw_DB_TYPE";
	/**
	 * Defaults apply to every key missing from the file, since load() only overwrites keys it
	 * finds.
	 */
	private String myDbType = "ORACLE";
	
	private static final String KWD_BGw_DB_SERVER = "BGw_DB_SERVER";
	private String myDbServer = "";
	
	private static final String KWD_BGw_DB_HOST = "BGw_DB_HOST";
	private String myDbHost = "";
	
	private static final String KWD_BGw_DB_PORT = "BGw_DB_PORT";
	private int myDbPort = 0;
	
	private static final String KWD_BGw_DB_USER = "BGw_DB_USER";
	private String myDbUser = "";

	private static final String KWD_BGw_DB_PASSWORD = "BGw_DB_PASSWORD";
	private String myDbPassword = "";
	
	// keywords for programs
	private static final String KWD_IO_PRG = "IOStatProgram";
	private String myIoPrg = "/usr/bin/iostat";

	private static final String KWD_VM_PRG = "VMStatProgram";
	private String myVmPrg = "/usr/bin/vmstat";

	private static final String KWD_PR_PRG = "PRStatProgram";
	private String myPrPrg = "/usr/bin/prstat";

	private static final String KWD_TOP_PRG = "TopStatProgram";
	private String myTopPrg = "/usr/bin/top";

	// keywords for intervals
	private static final String KWD_IO_INTERVAL = "IOStatInterval";
	private int myIoInterval = 2;

	private static final String KWD_VM_INTERVAL = "VMStatInterval";
	private int myVmInterval = 2;

	private static final String KWD_PR_INTERVAL = "PRStatInterval";
	private int myPrInterval = 2;

	// files
	private static final String KWD_IO_FILE = "IOStatFile";
	private String myIoFile = "IOStatOutput.text";

	private static final String KWD_VM_FILE = "VMStatFile";
	private String myVmFile = "VMStatOutput.text";

	private static final String KWD_PR_FILE = "PRStatFile";
	private String myPrFile = "PRStatOutput.text";

	// Server file
	private static final String KWD_SL_FILE = "ServerFile";
	private String mySLFile = "ServerList.text";

	// Delimiter (default ',')
	private static final String KWD_DELIMITER = "Delimiter";
	private String myDelimiter = ",";

	// store monitoring data to file or databse
	private static final String KWD_STORAGE_MEDIA = "STORAGE_MEDIA";
	private String myStorageMedia = STORAGE_MEDIA_FILE;

	public Profile(String filename) {
		myFilename = filename;
	}

	public void load() throws IOException {
		// The reader is not closed if readLine or parsing throws.
		BufferedReader reader = new BufferedReader(new FileReader(myFilename));

		String line = ".";

		// continue while there are rows to read
		while (line != null) {
			line = reader.readLine();

			if (line != null) {
				// trim the line
				line = line.trim();

				// check if the line is just comments or empty
				if (line.length() != 0 && !line.startsWith(COMMENTS)) {
					// find the = sign
					int indexOf = line.indexOf("=");

					// if = found then search for parameter
					if (indexOf != -1) {
						// get the key
						String key = line.substring(0, indexOf).trim();

						// get the value
						line = line.substring(indexOf + 1).trim();

						// Only the first '=' splits the line, so values may contain '='; for
						// example "a=b=c" gives key "a" and value "b=c". Keys match without regard
						// to case and unknown keys are ignored.
						checkAndSetParam(key, line);
					}

				}
			}
		}

		reader.close();
	}

	// check the key and set the parameter
	private void checkAndSetParam(String key, String value) {
		if (key.equalsIgnoreCase(KWD_BGw_DB_TYPE)) {
			myDbType = value;
		} else if (key.equalsIgnoreCase(KWD_BGw_DB_SERVER)) {
			myDbServer = value;
		} else if (key.equalsIgnoreCase(KWD_BGw_DB_HOST)) {
			myDbHost = value;
		} else if (key.equalsIgnoreCase(KWD_BGw_DB_PORT)) {
			// A non-numeric port or interval throws NumberFormatException out of load().
			myDbPort = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase(KWD_BGw_DB_USER)) {
			myDbUser = value;
		} else if (key.equalsIgnoreCase(KWD_BGw_DB_PASSWORD)) {
			myDbPassword = value;
		} else if (key.equalsIgnoreCase(KWD_IO_PRG)) {
			myIoPrg = value;
		} else if (key.equalsIgnoreCase(KWD_VM_PRG)) {
			myVmPrg = value;
		} else if (key.equalsIgnoreCase(KWD_PR_PRG)) {
			myPrPrg = value;
		} else if (key.equalsIgnoreCase(KWD_TOP_PRG)) {
			myTopPrg = value;
		} else if (key.equalsIgnoreCase(KWD_IO_INTERVAL)) {
			myIoInterval = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase(KWD_VM_INTERVAL)) {
			myVmInterval = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase(KWD_PR_INTERVAL)) {
			myPrInterval = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase(KWD_IO_FILE)) {
			myIoFile = value;
		} else if (key.equalsIgnoreCase(KWD_VM_FILE)) {
			myVmFile = value;
		} else if (key.equalsIgnoreCase(KWD_PR_FILE)) {
			myPrFile = value;
		} else if (key.equalsIgnoreCase(KWD_DELIMITER)) {
			myDelimiter = value;
		} else if (key.equalsIgnoreCase(KWD_STORAGE_MEDIA)) {
			// Always sets "file", whatever value the entry holds.
			myStorageMedia = STORAGE_MEDIA_FILE;
		} else if (key.equalsIgnoreCase(KWD_SL_FILE)) {
			mySLFile = value;
		}
	}

	// returns the DB type
	public String getDbType() {
		return myDbType;
	}

	// returns the DB server
	public String getDbServer() {
		return myDbServer;
	}

	// returns the DB host
	public String getDbHost() {
		return myDbHost;
	}
	
	// returns the DB port
	public int getDbPort() {
		return myDbPort;
	}

	// returns the DB user
	public String getDbUser() {
		return myDbUser;
	}

	// returns the DB password
	public String getDbPassword() {
		return myDbPassword;
	}

	// returns the IO program
	public String getIoPrg() {
		return myIoPrg;
	}

	// returns the VM program
	public String getVmPrg() {
		return myVmPrg;
	}

	// returns the PR program
	public String getPrPrg() {
		return myPrPrg;
	}

	// returns the TOP program
	public String getTopPrg() {
		return myTopPrg;
	}

	// returns the IO interval
	public int getIoInterval() {
		return myIoInterval;
	}

	// returns the VM interval
	public int getVmInterval() {
		return myVmInterval;
	}

	// returns the PR interval
	public int getPrInterval() {
		return myPrInterval;
	}

	// returns the IO file
	public String getIoFile() {
		return myIoFile;
	}

	// returns the VM file
	public String getVmFile() {
		return myVmFile;
	}

	// returns the PR file
	public String getPrFile() {
		return myPrFile;
	}

	// returns the Server information file
	public String getSlFile() {
		return mySLFile;
	}

	// returns the delimiter
	public String getDelimiter() {
		return myDelimiter;
	}

	// returns the storage media (file/database)
	public String getStorageMedia() {
		return myStorageMedia;
	}

	public void setTopPrg(String topPrg) {
		myTopPrg = topPrg;
	}
}
