/*
 * Connects to a remote FTP or SFTP host, enters a configured remote directory and uploads files
 * there. It falls back to an alternate host when the primary rejects the login, stays unreachable
 * after the configured retries, or fails during an upload. initialiseFTP builds the connection
 * object and connects, which sets isPrimaryHost; createRemoteDirectory must run after it, because
 * that flag decides which host's directory setting is used. checkFTPConfiguration runs this
 * sequence plus a write test and then disconnects, while ftpDistribute relies on a connection that
 * is already initialised. Two flags record which failure notifications are raised, so a cease
 * notification is sent only after a matching raise.
 */
package cmg.stdapp.distributor.worker;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.ftp.FtpException;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.stdapp.distributor.FTPObject;
import cmg.stdapp.distributor.counter.DistributorCounterHandler;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.util.FilePathResolver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FTPWorker {

	private FTPProperty ftpProperty = null;

	private Logger myLogger = null;

	private FTPObject ftpObject;

	/**
	 * Resolved remote path, rebuilt by every createRemoteDirectory call and used by
	 * checkPermissionsOnRemoteHost to place its test directory.
	 */
	private String remDirName;

	private boolean isPrimaryHost; // true while the Primary Host is used,
	// false while the Alternate Host is used.

	private String activityName;

	/**
	 * Set when the complete-failure notification is raised and cleared when its cease is sent, so
	 * each raise gets at most one cease.
	 */
	private boolean comDistFailureFlag = false;

	private boolean partialDistFailureFlag = false;

	/**
	 * These two values also act as the type keys that raiseNotification and ceaseNotification
	 * compare case-insensitively.
	 */
	private final static String COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION = "DISTRIBUTION_FAILURE";

	private final static String PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION = "PARTIAL_DISTRIBUTION_FAILURE";

	private static final String STRING_PREFIX = "Prefix";

	private static final String STRING_SUFFIX = "Suffix";
	
	private static final String ASCII_MODE = "ASCII";
	
	private static final String BINARY_MODE = "BINARY";
	
	private static final String SEMICOLON = ";";

	private static final String EQUALS = "=";
	
	private final DistributorCounterHandler counterHandler;

	public FTPWorker(FTPProperty ftpProperty, Logger myLogger, String name, DistributorCounterHandler counterHandler) {
		this.ftpProperty = ftpProperty;
		this.myLogger = myLogger;
		this.activityName = name;
		this.counterHandler = counterHandler;
	}

	/**
	 * A failed connection raises the complete-failure notification before the exception is
	 * rethrown. The finally block closes the session whether the directory and permission checks
	 * pass or fail, so this check leaves no connection open.
	 */
	public void checkFTPConfiguration(BaseSystem baseSystem)
			throws FtpException, ActivitySetupException, LoginException {
		try {
			initialiseFTP();
		} catch (FtpException ftpException) {
			raiseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
					ftpException.getMessage());
			throw ftpException;
		}

		try {
			createRemoteDirectory();
			checkPermissionsOnRemoteHost();
		} finally {
			disconnectFTPConnection();
		}
	}
	
	/**
	 * If the directory can't be entered or created, this switches to the alternate host, which
	 * works only while on the primary, and tries once more. A second failure is rethrown as
	 * FtpException.
	 */
	public void reInitializeFTP() throws FtpException, LoginException {
		initialiseFTP();
		try {
			createRemoteDirectory();
		} catch(ActivitySetupException e) {
			switchToAlternateHost(e);
			try {
				createRemoteDirectory();
			} catch (ActivitySetupException e1) {
				throw new FtpException(e1.getMessage());
			}
		}
	}

	/**
	 * Builds a new connection object on every call. FTP is checked before SFTP, so FTP is used
	 * when both flags or neither flag is set.
	 */
	public void initialiseFTP() throws FtpException, LoginException {
		if (myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("FTP Initialization Started.");
		}

		if (ftpProperty.isStandardFtpRequired()) {
			ftpObject = new FTPObject("FTP", myLogger);
		} else if (ftpProperty.isSFtpRequired()) {
			ftpObject = new FTPObject("SFTP", myLogger);
		} else {
			myLogger.warning("During FTP Initialize:FAILED to determine the FTP connection type SFTP or FTP. Assuming simple FTP connection.");
			ftpObject = new FTPObject("FTP", myLogger);
		}
		
		counterHandler.initializeFTPDistributionCounter(activityName, ftpProperty.isAlternateFTP());

		// Connects with retries and alternate-host fallback, and records which host ended up in
		// use.
		ftpConnection();

		// The transfer type is applied after connecting: mode false gives ASCII, true gives
		// BINARY.
		if (ftpProperty.isMode() == false)
			ftpObject.setType(ASCII_MODE);
		else
			ftpObject.setType(BINARY_MODE);

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("FTP Initialization done successfully.");
	}

	/**
	 * Takes the directory spec of whichever host is in use and tries to change into it. Only when
	 * that fails and creation is enabled does it make the directory and change into it again.
	 * Every failure becomes an ActivitySetupException that names the host.
	 */
	public void createRemoteDirectory() throws ActivitySetupException {
		String message = "";
		if (isPrimaryHost) {
			remDirName = getDirName(ftpProperty.getRemoteDirectory());
			message = "Primary Host: " + ftpProperty.getHostName();
		} else {
			remDirName = getDirName(ftpProperty.getAlternateHostRemoteDirectory());
			message = "Alternate Host: " + ftpProperty.getAlternateHost();
		}
		try {			
			ftpObject.cd(remDirName);
		} catch (FtpException e) {
			if (ftpProperty.isCreateRemoteDirectory()) {
				try {
					ftpObject.mkdir(remDirName);
					if (myLogger.isLoggable(Level.FINER))
						myLogger.finer("Remote Directory " + remDirName
								+ " created on " + message);
					ftpObject.cd(remDirName);
				} catch (FtpException ftpException) {
					throw new ActivitySetupException("Could not create directory " + remDirName + " on " +message);
				}
			} else {
				throw new ActivitySetupException("Directory " + remDirName + " not present on " + message);
			}
		}
	}
	
	/**
	 * Tests write access by creating a directory inside remDirName, named through
	 * getTempNameForFTP, and then deleting it. A failed delete is only logged, so the check still
	 * passes.
	 */
	private void checkPermissionsOnRemoteHost() throws ActivitySetupException {
		String message = "";	
		String tempFileName = "";
		try {
			// Adds a slash only when one is missing. With no prefix or suffix configured, both
			// 'out' and 'out/' give 'out/Temp'.
			if(!remDirName.substring(remDirName.length()-1).equals("/")) {
				tempFileName = remDirName + "/" + getTempNameForFTP("Temp");
			} else {
				tempFileName = remDirName + getTempNameForFTP("Temp");
			}
			ftpObject.mkdir(tempFileName);
		} catch (FtpException e) {
			message = "You do not have the required permissions on the Remote directory ["+remDirName+"]. Exception Cause :"+e.getMessage();
			throw new ActivitySetupException(message);
		}
		try {
			ftpObject.delete(tempFileName);
		}catch (FtpException e) {
			myLogger.severe(e.getMessage());
		}
	}

	/**
	 * Does nothing before a connection object exists. A failing bye is logged rather than thrown,
	 * so callers in finally blocks and error paths carry on.
	 */
	public void disconnectFTPConnection() {
		if (ftpObject != null)
			try {
				ftpObject.bye();
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("FTP Connection released successfully.");
			} catch (FtpException e) {
				myLogger.severe(e.getMessage());
			}
	}

	/**
	 * A LoginException ends the attempts on the primary at once; it falls back to the alternate
	 * only when the message contains 'Invalid Login' and an alternate is configured. Each
	 * FtpException counts as one attempt, then waits and loops. With retries = 2, the first two
	 * failures each sleep and retry, and the third exceeds the limit and falls back or throws.
	 */
	private void ftpConnection() throws FtpException, LoginException {
		int retryAttempt = 0;
		while (true) {
			try { // try establishing connection from primary host
				try {
					ftpObject.connect(ftpProperty.getHostName(), ftpProperty
							.getPortNumber(), ftpProperty.getLoginName(),
							ftpProperty.getLoginPassword(), ftpProperty
									.getTimeOutValue(), myLogger);
				} catch (LoginException e) {
					disconnectFTPConnection();
					// try alternate host
					if (e.getMessage().contains("Invalid Login")
							&& ftpProperty.isAlternateFTP()) {
						connectToAlternateHost();
						return;
					} else {
						myLogger.log(Level.SEVERE,"Could not connect to the Primary Host '"+ ftpProperty.getHostName() + "'. "+ e.getMessage(),e);
						throw new LoginException("Could not connect to the Primary Host '"
								+ ftpProperty.getHostName() + "'. "
								+ e.getMessage());
					}
				}
				// Both ceases are sent only if the matching notification was raised earlier.
				ceaseNotification(
						COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
						"It is possible to distribute files since Primary Host is available.");
				ceaseNotification(
						PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION,
						"Primary Host is now available and Alternate Host defined.");
				// Set Primary Host flag to TRUE, indicating Primary Host is used.
				isPrimaryHost = true;
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Connected successfully to Host "
							+ ftpProperty.getHostName());
				return;
			} catch (FtpException e) { // try re-connecting to the primary host.
				// The configured interval is in seconds; this converts it to milliseconds for
				// Thread.sleep.
				final int timeInterval = ftpProperty.getRetryInterval() * 1000;

				retryAttempt++;
				try {
					if (retryAttempt <= ftpProperty.getRetries()) {
						if (myLogger.isLoggable(Level.FINER))
							myLogger.finer("Could not connect to Host "
									+ ftpProperty.getHostName()
									+ ". Trying to Re-connect.");
						Thread.sleep(timeInterval);
					}
				} catch (InterruptedException ie) {
					myLogger.warning("Thread Interrupted. Therefore Exiting");
				}
				// Reached once the attempt count passes the retry limit; no sleep happens on this
				// final attempt.
				if (retryAttempt > ftpProperty.getRetries()) { // process alternate
					// host
					String msg = "Could not connect to the Host ";
					myLogger.severe(msg + ftpProperty.getHostName());

					if (ftpProperty.isAlternateFTP())
						connectToAlternateHost();
					else {
						msg += ". It is not possible to distribute files since the Primary Host is unreachable and Alternate Host is not defined.";
						myLogger.severe(msg);
						throw new FtpException(msg);
					}
					return;
				}
			}
		}
	}

	/**
	 * Parses semicolon-separated key=value parts such as 'Fixed=out;Separator=/;Date=yyyyMMdd'.
	 * Fixed and Separator values are appended through FilePathResolver.getPath, Date values are
	 * formatted with the current time, and other keys add nothing. Each part stops at its first
	 * recognised key.
	 */
	private String getDirName(String remDirName) {
		String directoryName = "";
		StringTokenizer processDirName = new StringTokenizer(remDirName, SEMICOLON, false);
		StringTokenizer fileNameComponent = null;

		while (processDirName.hasMoreTokens()) {
			fileNameComponent = new StringTokenizer(processDirName.nextToken(),
					EQUALS, false);

			while (fileNameComponent.hasMoreTokens()) {
				String token = fileNameComponent.nextToken();

				if ("Fixed".equalsIgnoreCase(token.trim())
						|| "Separator".equalsIgnoreCase(token
								.trim())) {
					directoryName += FilePathResolver.getPath(fileNameComponent
							.nextToken());
					break;
				} else if ("Date"
						.equalsIgnoreCase(token.trim())) {
					directoryName += getDate(fileNameComponent.nextToken());
					break;
				}
			}
		}
		return directoryName;
	}

	/**
	 * Applies Prefix and Suffix parts in order, so 'Prefix=.;Suffix=.tmp' turns 'a.csv' into
	 * '.a.csv.tmp'. Parts that don't split into exactly two pieces on '=', or that use other keys,
	 * are logged and skipped. An empty spec returns the name unchanged, and ftpDistribute checks
	 * the same emptiness to decide whether to rename afterwards.
	 */
	public String getTempNameForFTP(String fileName) {
		if (ftpProperty.getTempFileNameAppendValue().length() == 0)
			return fileName;

		StringTokenizer tempFormatTokenizer = null;
		StringTokenizer file2Tokenizer = new StringTokenizer(ftpProperty.getTempFileNameAppendValue(),SEMICOLON, false);
		String newFileName = "";
		String prefixValue = "";
		String suffixValue = "";
		while (file2Tokenizer.hasMoreTokens()) {
			tempFormatTokenizer = new StringTokenizer(file2Tokenizer.nextToken(), EQUALS, false);
			if (tempFormatTokenizer.countTokens() == 2) {
				String tempFileFormat = tempFormatTokenizer.nextToken();
				String tempFileValue = tempFormatTokenizer.nextToken();
				if (tempFileFormat.compareToIgnoreCase(STRING_PREFIX) == 0)
					fileName = tempFileValue + fileName;
				else if (tempFileFormat.compareToIgnoreCase(STRING_SUFFIX) == 0)
					fileName = fileName + tempFileValue;
				else {
					String message = "File Distributor : FTP Configuration : Temporary Filename Format supports Suffix or Prefix definition. Not Processing :"
							+ tempFileFormat;
					myLogger.warning(message);
				}
			} else {
				String message = "File Distributor : FTP Configuration : Temporary Filename (Suffix/Prefix) Format not complete, would skip things not understandable.";
				myLogger.warning(message);
			}
		}
		return fileName;
	}

	/**
	 * Makes one connection attempt with no retries. A LoginException is logged and rethrown with
	 * the host name, and an FtpException passes straight out. On success it raises the
	 * partial-failure notification carrying the primary host name, ceases any complete failure and
	 * marks the alternate as in use.
	 */
	public void connectToAlternateHost() throws FtpException, LoginException {
		try {
			ftpObject.connect(ftpProperty.getAlternateHost(), ftpProperty
					.getAlternateHostPortNumber(), ftpProperty
					.getAlternateHostLoginName(), ftpProperty
					.getAlternateHostLoginPassword(), ftpProperty
					.getTimeOutValue(), myLogger);

			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Connected successfully to Alternate Host "
						+ ftpProperty.getAlternateHost());
		} catch (LoginException e) {
			myLogger.severe("Login failed while connecting to Alternate Host '" + ftpProperty.getAlternateHost()
							+ "'. " + e.getMessage());
			throw new LoginException("Login failed while connecting to Alternate Host '"
									+ ftpProperty.getAlternateHost() + "'. " + e.getMessage());
		}
		raiseNotification(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION, ftpProperty
				.getHostName());
		ceaseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
				"It is possible to distribute the files on the Alternate Host.");
		// Set Primary Host flag to FALSE, indicating Alternate Host is used.
		isPrimaryHost = false;
	}

	/**
	 * Uploads under the temporary name and counts the transfer against the host in use. On failure
	 * it switches to the alternate, re-enters that host's directory and retries once; a failure
	 * there propagates. The closing rename runs on whichever connection the upload succeeded on.
	 */
	public void ftpDistribute(File sourceFile) throws FtpException, LoginException {
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("FTP is Configured in Distributor, Trying to ftp file :"
					+ sourceFile.getAbsolutePath());
		String targetFileName = getTempNameForFTP(sourceFile.getName());
		try {
			ftpObject.put(sourceFile.getAbsolutePath(), targetFileName);
			if (isPrimaryHost) {
				counterHandler.increasePrimaryFTPCount();
			} else {
				counterHandler.increaseSecondaryFTPCount();
			}
		} catch (FtpException e) {
			myLogger.warning("Could not transfer the file on the Prinmary Host ["
					+ ftpProperty.getHostName() + "]. Cause: " + e.getMessage());
			try {
				switchToAlternateHost(e);
				createRemoteDirectory();
				ftpObject.put(sourceFile.getAbsolutePath(), targetFileName);
				// Counted as secondary because switchToAlternateHost returns normally only after
				// connecting to the alternate.
				counterHandler.increaseSecondaryFTPCount();
			} catch (ActivitySetupException ase) {
				throw new FtpException(ase.getMessage());
			}
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Successfully transferred the file ("
						+ sourceFile.getAbsolutePath()
						+ ")on Target Machine as :" + targetFileName);
		}
		
		// if temporary file name used for transferring file, then rename the file to its the original name on the target host.
		if (ftpProperty.getTempFileNameAppendValue().length() != 0) {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Since renaming was done for ftp, therefore setting back the original name after completion.");
			ftpObject.rename(targetFileName, sourceFile.getName());
		}
	}

	/**
	 * Switches only away from the primary. When already on the alternate, or when no alternate is
	 * configured, the original error is rethrown as FtpException. The old session is closed and a
	 * new FTP or SFTP object is built, so the transfer type has to be set again on it.
	 */
	private void switchToAlternateHost(Exception e) throws FtpException, LoginException {
		if (isPrimaryHost) {
			disconnectFTPConnection();
			if (ftpProperty.isAlternateFTP()) {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("FTP Initialization for Alternate Host Started.");
				}
				if (ftpProperty.isStandardFtpRequired()) {
					ftpObject = new FTPObject("FTP", myLogger);
				} else if (ftpProperty.isSFtpRequired()) {
					ftpObject = new FTPObject("SFTP", myLogger);
				}
				connectToAlternateHost();
				if (ftpProperty.isMode() == false)
					ftpObject.setType(ASCII_MODE);
				else
					ftpObject.setType(BINARY_MODE);
			} else
				throw new FtpException(e.getMessage());
		} else {
			throw new FtpException(e.getMessage());
		}
	}

	/**
	 * Sends the cease for the given type only when its flag shows an earlier raise, then clears
	 * the flag. Unknown types do nothing.
	 */
	private void ceaseNotification(String type, String message) {
		if (type.compareToIgnoreCase(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION) == 0)
			if (comDistFailureFlag) {
				int id = NotificationId
						.getNotificationId("COMPLETE_DISTRIBUTION_FAILURE_CEASE");
				Services.notify(activityName, id, message);
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Complete Distribution failure ceased:" + message);
				comDistFailureFlag = false;
			}
		if (type.compareToIgnoreCase(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION) == 0)
			if (partialDistFailureFlag) {
				int id = NotificationId
						.getNotificationId("PARTIAL_DISTRIBUTION_FAILURE_CEASE");
				Services.notify(activityName, id, message);
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer("Partial Distribution failure ceased:" + message);
				partialDistFailureFlag = false;
			}
	}

	/**
	 * Sends and logs the raise for a known type and sets its flag. A repeated raise sends again,
	 * because the flag isn't checked here.
	 */
	public void raiseNotification(String type, String message) {
		if (type.compareToIgnoreCase(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
			int id = NotificationId
					.getNotificationId("COMPLETE_DISTRIBUTION_FAILURE");
			Services.notify(activityName, id, message);
			myLogger.severe("Complete Distribution failure :" + message);

			comDistFailureFlag = true;
		}
		if (type.compareToIgnoreCase(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
			int id = NotificationId
					.getNotificationId("PARTIAL_DISTRIBUTION_FAILURE");
			Services.notify(activityName, id, message);
			myLogger.severe("Partial Distribution failure :" + message);
			partialDistFailureFlag = true;
		}
	}

	/**
	 * A malformed pattern makes SimpleDateFormat throw IllegalArgumentException.
	 */
	private static String getDate(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
