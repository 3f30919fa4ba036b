package cmg.stdapp.cdrdistributor.worker;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.ftp.FtpException;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.stdapp.distributor.FTPObject;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.util.FilePathResolver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Class FTPWorker.
 * 
 * This class encapsulates the logic for FTP related work that is required by the distributor.
 */
public class FTPWorker {

    /** The Constant ASCII_MODE. */
    private static final String ASCII_MODE = "ASCII";

    /** The Constant BINARY_MODE. */
    private static final String BINARY_MODE = "BINARY";

    /** The Constant COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION. */
    private static final String COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION = "DISTRIBUTION_FAILURE";

    /** The Constant PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION. */
    private static final String PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION = "PARTIAL_DISTRIBUTION_FAILURE";

    /** The Constant STRING_PREFIX. */
    private static final String STRING_PREFIX = "Prefix";

    /** The Constant STRING_SUFFIX. */
    private static final String STRING_SUFFIX = "Suffix";

    /** The Constant SEMICOLON. */
    private static final String SEMICOLON = ";";

    /** The Constant EQUALS. */
    private static final String EQUALS = "=";

    /** The ftp property. */
    private FTPProperty ftpProperty;

    /** The my logger. */
    private Logger myLogger;

    /** The ftp object. */
    private FTPObject ftpObject;

    /** The rem dir name. */
    private String remDirName;

    /** The is primary host. */
    private boolean isPrimaryHost;

    /** The activity name. */
    private String activityName;

    /** The com dist failure flag. */
    private boolean comDistFailureFlag = false;

    /** The partial dist failure flag. */
    private boolean partialDistFailureFlag = false;

    /**
     * Instantiates a new fTP worker.
     * 
     * @param ftpProperty
     *            the ftp property
     * @param myLogger
     *            the my logger
     * @param activityName
     *            the activity name
     */
    public FTPWorker(final FTPProperty ftpProperty, final Logger myLogger, final String activityName) {      
        this.ftpProperty = ftpProperty;
        this.myLogger = myLogger;
        this.activityName = activityName;
    }

    /**
     * Check FTP Configuration.
     * 
     * @param baseSystem
     *            the base system
     * @throws FtpException
     *             the ftp exception
     * @throws ActivitySetupException
     *             if not able to setup the distributor.
     * @throws LoginException
     *             the login exception
     */
    public void checkFTPConfiguration(final BaseSystem baseSystem) throws FtpException, ActivitySetupException,
            LoginException {

        // If the connection cannot be opened, the complete failure notification is raised here
        // before rethrowing, so the flag is set and a later successful connect will cease it.
        try {
            initialiseFTP();
        } catch (final FtpException e) {
            raiseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION, e.getMessage());
            throw e;
        }
        // The order matters: the permission check builds its probe path from remDirName, which is
        // set by createRemoteDirectory; the connection is closed whether or not the checks pass.
        try {
            createRemoteDirectory();
            checkPermissionsOnRemoteHost();
        } finally {
            disconnectFTPConnection();
        }

    }

    /**
     * Re initialize ftp for transfer of data to remote system.
     * 
     * @throws FtpException
     *             the ftp exception
     * @throws LoginException
     *             the login exception
     */
    public void reInitializeFTP() throws FtpException, LoginException {
        
        // initialiseFTP may already have moved to the alternate host; in that case
        // switchToAlternateHost rethrows instead of retrying, because isPrimaryHost is false.
        initialiseFTP();
        try {
            createRemoteDirectory();
        } catch (final ActivitySetupException e) {
            // Only one retry is made, on the alternate host; a second directory failure is turned
            // into an FtpException for the caller.
            switchToAlternateHost(e);
            try {
                createRemoteDirectory();
            } catch (final ActivitySetupException e1) {
                throw new FtpException(e1.getMessage());
            }
        }
    }

    /**
     * Intialize FTP for Configured Primary System.
     * 
     * @throws FtpException
     *             the ftp exception
     * @throws LoginException
     *             the login exception
     */
    public void initialiseFTP() throws FtpException, LoginException {

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("FTP Initialization Started.");
        }
        // Standard FTP takes precedence when both flags are set; when neither is set, plain FTP is
        // used with a warning.
        if (ftpProperty.isStandardFtpRequired()) {
            ftpObject = new FTPObject("FTP", myLogger);
        } else if (ftpProperty.isSFtpRequired()) {
            ftpObject = new FTPObject("SFTP", myLogger);
        } else {
            myLogger.warning("During FTP Initialize:"
                    + "FAILED to determine the FTP connection type SFTP or FTP. Assuming simple FTP connection.");
            ftpObject = new FTPObject("FTP", myLogger);
        }
       
        // The transfer type is set only after the connection exists, on whichever host
        // ftpConnection reached.
        ftpConnection();
        if (!ftpProperty.isMode()) {
            ftpObject.setType(ASCII_MODE);
        } else {
            ftpObject.setType(BINARY_MODE);
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("FTP Initialization done successfully.");
        }
    }

    /**
     * Method used to create the remote directory of target machine.
     * 
     * @throws ActivitySetupException
     *             the activity setup exception
     */
    public void createRemoteDirectory() throws ActivitySetupException {
        // Which directory spec is read depends on isPrimaryHost, which is set by the last connect,
        // so this must run after a connection attempt.
        String temp = "";
        if (isPrimaryHost) {
            remDirName = getDirName(ftpProperty.getRemoteDirectory());
            temp = "Primary Host: " + ftpProperty.getHostName();
        } else {
            remDirName = getDirName(ftpProperty.getAlternateHostRemoteDirectory());
            temp = "Alternate Host: " + ftpProperty.getAlternateHost();
        }
        try {
            this.ftpObject.cd(remDirName);
        } catch (final FtpException e) {
            // A failed cd is treated as a missing directory; it is created only when configured,
            // and then entered so later puts land inside it.
            if (ftpProperty.isCreateRemoteDirectory()) {
                try {
                    this.ftpObject.mkdir(remDirName);
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Remote Directory " + remDirName + " created on " + temp);
                    }
                    this.ftpObject.cd(remDirName);
                } catch (final FtpException e1) {
                    throw new ActivitySetupException("Could not create directory " + remDirName + " on " + temp);
                }

            } else {
                throw new ActivitySetupException("Directory " + remDirName + " not present on " + temp);
            }
        }
    }

    /**
     * Checks if user has permission to access the remote directory to which files will be transferred.
     * 
     * @throws ActivitySetupException
     *             the distributor setup exception
     */
    private void checkPermissionsOnRemoteHost() throws ActivitySetupException {
        // Check if permissions are proper on the remote folder.

        String temp = "";
        String tempDirPath;
        try {
            // A separator is added only when remDirName lacks a trailing "/". Example: "out" gives
            // "out/Temp", "out/" gives "out/Temp", with any configured prefix or suffix applied to
            // "Temp". An empty remDirName makes substring throw StringIndexOutOfBoundsException,
            // which is not caught here.
            if (!(remDirName.substring(remDirName.length() - 1).equals("/"))) {
                tempDirPath = remDirName + "/" + getTempNameForFTP("Temp");
            } else {
                tempDirPath = remDirName + getTempNameForFTP("Temp");
            }
            // Creating and removing a probe entry proves write access; only the create step
            // decides the outcome.
            this.ftpObject.mkdir(tempDirPath);
        } catch (final FtpException e) {
            throw new ActivitySetupException("You do not have the required permissions on the Remote directory ["
                    + remDirName + "]. Exception Cause :" + e.getMessage());
        }
        try {
            // A failed cleanup is only logged, so the probe entry can remain on the host without
            // failing setup.
            this.ftpObject.delete(tempDirPath);
        } catch (final FtpException e) {
            myLogger.severe(e.getMessage());
        }
    }

    /**
     * Releases the FTP connection, if one was created.
     */
    public void disconnectFTPConnection() {
        // A null check allows this to be called before any connection was created, for example
        // from a finally block.
        if (ftpObject != null) {
            try {
                this.ftpObject.bye();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("FTP Connection released successfully.");
                }
            } catch (final FtpException e) {
                myLogger.severe(e.getMessage());
            }
        }
    }

    /**
     * Establish FTP Connection .
     * 
     * @throws FtpException
     *             the ftp exception
     * @throws LoginException
     *             the login exception
     */
    private void ftpConnection() throws FtpException, LoginException {

        // FtpException retries up to getRetries() times, waiting getRetryInterval() seconds each
        // time. Example: retries 3 and interval 5 give 4 attempts with 3 waits of 5000 ms.
        // LoginException is not retried.
        int ftpConnectionCount = 0;
        while (true) {
            try {
                try {
                    ftpObject.connect(ftpProperty.getHostName(), ftpProperty.getPortNumber(), ftpProperty
                            .getLoginName(), ftpProperty.getLoginPassword(), ftpProperty.getTimeOutValue(), myLogger);

                } catch (LoginException e) {
                    // The session is dropped before any fallback so that connectToAlternateHost
                    // reuses ftpObject from a clean state.
                    disconnectFTPConnection();
                    // Only a message containing "Invalid Login" leads to the alternate host; any
                    // other login error is fatal. A null message would throw NullPointerException
                    // here.
                    if (e.getMessage().contains("Invalid Login") && ftpProperty.isAlternateFTP()) {
                        connectToAlternateHost();
                        return;
                    } else {
                        myLogger.log(Level.SEVERE, "Could not connect to the Primary Host '"
                                + ftpProperty.getHostName() + "'. " + e.getMessage(), e);
                        throw new LoginException("Could not connect to the Primary Host '"
                                + ftpProperty.getHostName() + "'. " + e.getMessage());
                    }

                }
                // These cease calls notify only when the matching flag is set, so a repeated
                // successful connect sends nothing.
                ceaseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
                        "It is possible to distribute files since Primary Host is available.");

                ceaseNotification(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION,
                        "Primary Host is now available and Alternate Host defined.");
                isPrimaryHost = true;

                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Connected successfully to Host " + ftpProperty.getHostName());
                }
                return;
            } catch (final FtpException e) {
                // The interval is taken as seconds and converted to milliseconds; an int overflow
                // is possible only for very large configured values.
                int retryTime = ftpProperty.getRetryInterval() * 1000;
                ftpConnectionCount++;
                try {
                    if (ftpConnectionCount <= ftpProperty.getRetries()) {
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Could not connect to Host " + ftpProperty.getHostName()
                                    + ". Trying to Re-connect.");
                        }
                        Thread.sleep(retryTime);
                    }

                } catch (final InterruptedException e1) {
                    // An interrupt is logged but not restored, and the loop goes on to the next
                    // attempt without waiting.
                    myLogger.warning("Thread Interrupted. Therefore Exiting");
                }
                if (ftpConnectionCount > ftpProperty.getRetries()) {
                    final String connectFailure = "Could not connect to the Host ";
                    myLogger.severe(connectFailure + ftpProperty.getHostName());
                    if (ftpProperty.isAlternateFTP()) {
                        connectToAlternateHost();
                        break;
                    } else {
                        final String alternateHostMissingMsg = ". It is not possible to distribute files since the "
                                + "Primary Host is unreachable and Alternate Host is not defined.";
                        myLogger.severe(connectFailure + alternateHostMissingMsg);
                        throw new FtpException(connectFailure + alternateHostMissingMsg);
                    }
                }
            }
        }
    }

    /**
     * Method to get Directory Name.
     * 
     * @param dirName
     *            the dir name
     * 
     * @return the dir name
     */
    private String getDirName(final String dirName) {
        String rdirName = "";
        // The spec is a ";" list of key=value parts. Fixed and Separator values are resolved as
        // paths, and Date values are SimpleDateFormat patterns. Example:
        // "Fixed=out;Separator=/;Date=yyyyMMdd" gives the resolved "out" and "/" followed by
        // today's date. Unknown keys add nothing, and a key with no value throws
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(dirName, SEMICOLON, false);
        StringTokenizer tokenizer;
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
            tokenizer = new StringTokenizer(temp, EQUALS, false);
            while (tokenizer.hasMoreTokens()) {
                final String attribute = tokenizer.nextToken();
                if ("Fixed".equalsIgnoreCase(attribute.trim()) || "Separator".equalsIgnoreCase(attribute.trim())) {
                    rdirName += FilePathResolver.getPath(tokenizer.nextToken());
                    break;
                } else if ("Date".equalsIgnoreCase(attribute.trim())) {
                    rdirName += getDate(tokenizer.nextToken());
                    break;
                }
            }
        }
        return rdirName;
    }

    /**
     * Get Temporary File name When FTP is being done.
     * 
     * @param fileNameWithoutExtension
     *            the file name without extension
     * 
     * @return String Temporary File name.
     */
    public String getTempNameForFTP(String fileNameWithoutExtension) {
        String result = fileNameWithoutExtension;
        // An empty append value means the file keeps its real name during transfer, and
        // ftpDistribute then skips the rename.
        if (ftpProperty.getTempFileNameAppendValue().length() == 0) {
            return result;
        }

        StringTokenizer fFormatTokens;

        Object tokenObject = null;
        fFormatTokens = new StringTokenizer(ftpProperty.getTempFileNameAppendValue(), ";", false);
        String prefix = "";
        String suffix = "";
        while (fFormatTokens.hasMoreTokens()) {
            /***** Split Strings by ';' ****/
            tokenObject = fFormatTokens.nextToken();
            final StringTokenizer tokenizer = new StringTokenizer((String) tokenObject, "=", false);

            // Only exact key=value parts are used. Prefixes pile up on the left in the order
            // listed. Example: "Prefix=a;Prefix=b" on "x" gives "bax".
            if (tokenizer.countTokens() == 2) {
                final String keyName = tokenizer.nextToken();
                final String keyValue = tokenizer.nextToken();
                if (keyName.compareToIgnoreCase(STRING_PREFIX) == 0) {
                    result = keyValue + result;
                } else if (keyName.compareToIgnoreCase(STRING_SUFFIX) == 0) {
                    result = result + keyValue;
                } else {
                    myLogger.warning("File Distributor : FTP Configuration : Temporary Filename Format "
                            + "supports Suffix or Prefix definition. Not Processing :" + keyName);
                }
            } else {
                myLogger.warning("File Distributor : FTP Configuration : "
                        + "Temporary Filename (Suffix/Prefix) Format not complete, would skip things not understandable.");
            }
        }
        return result;
    }

    /**
     * Connects to the Alternate Host.
     * 
     * @throws FtpException
     *             the ftp exception
     * @throws LoginException
     *             the login exception
     */
    public void connectToAlternateHost() throws FtpException, LoginException {
        try {
            ftpObject.connect(ftpProperty.getAlternateHost(), ftpProperty.getAlternateHostPortNumber(), ftpProperty
                    .getAlternateHostLoginName(), ftpProperty.getAlternateHostLoginPassword(), ftpProperty
                    .getTimeOutValue(), myLogger);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Connected successfully to Alternate Host " + ftpProperty.getAlternateHost());
            }
        } catch (final LoginException e1) {
            myLogger.severe("Login failed while connecting to Alternate Host '" + ftpProperty.getAlternateHost()
                    + "'. " + e1.getMessage());
            throw new LoginException("Login failed while connecting to Alternate Host '"
                    + ftpProperty.getAlternateHost() + "'. " + e1.getMessage());
        }
        // The primary host name becomes the partial failure text; this is raised on every
        // successful alternate connect.
        raiseNotification(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION, ftpProperty.getHostName());
        ceaseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
                "It is possible to distribute the files on the Alternate Host.");

        // Once false, switchToAlternateHost no longer fails over, so later errors on the alternate
        // host are thrown directly.
        isPrimaryHost = false;

    }

    /**
     * Method to pass the file to FTP Layer for distribution .
     * 
     * @param fileToBeFTPed
     *            the file to be ftp ed
     * 
     * @throws FtpException
     *             the ftp exception
     * @throws LoginException
     *             the login exception
     */
    public void ftpDistribute(final File fileToBeFTPed) throws FtpException, LoginException {
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("FTP is Configured in Distributor, Trying to ftp file :" + fileToBeFTPed.getAbsolutePath());
        }
        String tempBufferedFileName = getTempNameForFTP(fileToBeFTPed.getName());
        try {
            // The file is uploaded under the temporary name and renamed afterwards, so readers on
            // the remote side see only complete files when an append value is set.
            this.ftpObject.put(fileToBeFTPed.getAbsolutePath(), tempBufferedFileName);
        } catch (final FtpException e) {
            myLogger.warning("Could not transfer the file on the Prinmary Host [" + ftpProperty.getHostName()
                    + "]. Cause: " + e.getMessage());
            // A retry happens only when the current host is the primary host and an alternate host
            // is defined; otherwise this throws FtpException.
            switchToAlternateHost(e);

            try {
                createRemoteDirectory();
                this.ftpObject.put(fileToBeFTPed.getAbsolutePath(), tempBufferedFileName);
            } catch (final ActivitySetupException e1) {
                throw new FtpException(e1.getMessage());
            }

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Successfully transferred the file (" + fileToBeFTPed.getAbsolutePath()
                        + ")on Target Machine as :" + tempBufferedFileName);
            }
        }

        if (!(ftpProperty.getTempFileNameAppendValue().length() == 0)) {
            // Apply Actual Name (if different)
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer("Since renaming was done for ftp, therefore setting back the original name after completion.");
            }
            // The rename runs after the put on either host succeeds; a rename failure goes to the
            // caller as FtpException.
            this.ftpObject.rename(tempBufferedFileName, fileToBeFTPed.getName());
        }

    }

    /**
     * Switches from the primary host to the Alternate Host after a failure, if an Alternate Host is defined.
     * 
     * @param e
     *            the exception.
     * 
     * @throws FtpException
     *             the  ftp exception
     * @throws LoginException
     *             the login exception
     */
    private void switchToAlternateHost(Exception e) throws FtpException, LoginException {
        if (isPrimaryHost) {
            disconnectFTPConnection();
            if (ftpProperty.isAlternateFTP()) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("FTP Initialization for Alternate Host Started.");
                }
                // Unlike initialiseFTP, there is no default branch here; if neither flag is set,
                // the old disconnected ftpObject is reused.
                if (ftpProperty.isStandardFtpRequired()) {
                    ftpObject = new FTPObject("FTP", myLogger);
                } else if (ftpProperty.isSFtpRequired()) {
                    ftpObject = new FTPObject("SFTP", myLogger);
                }
                connectToAlternateHost();
                if (!ftpProperty.isMode()) {
                    ftpObject.setType(ASCII_MODE);
                } else {
                    ftpObject.setType(BINARY_MODE);
                }
            } else {
                throw new FtpException(e.getMessage());
            }
        } else {
            throw new FtpException(e.getMessage());
        }
    }

    /**
     * If distribution problem is identified then this method performs neccessary cleanup of Error messages.
     * 
     * @param notificationType
     *            the notification type
     * @param notificationBuffer
     *            the notification buffer
     */
    private void ceaseNotification(final String notificationType, final String notificationBuffer) {
        // The flags make a cease send a notification only after a matching raise; unknown types
        // are ignored.
        if (notificationType.compareToIgnoreCase(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
            if (comDistFailureFlag) {
                int nid = NotificationId.getNotificationId("COMPLETE_DISTRIBUTION_FAILURE_CEASE");
                Services.notify(activityName, nid, notificationBuffer);
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Complete Distribution failure ceased:" + notificationBuffer);
                }
                comDistFailureFlag = false;
            }
        }
        if (notificationType.compareToIgnoreCase(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
            if (partialDistFailureFlag) {
                int nid = NotificationId.getNotificationId("PARTIAL_DISTRIBUTION_FAILURE_CEASE");
                Services.notify(activityName, nid, notificationBuffer);
                
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Partial Distribution failure ceased:" + notificationBuffer);
                }
                partialDistFailureFlag = false;
            }
        }
    }

    /**
     * If distribution problem is identified then this method notifies the user about the same.
     * 
     * @param notificationType
     *            the notification type
     * @param notificationBuffer
     *            the notification buffer
     */
    public void raiseNotification(final String notificationType, final String notificationBuffer) {
        // Raises are not deduplicated: each call notifies and logs even when the flag is already
        // set.
        if (notificationType.compareToIgnoreCase(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
            int nid = NotificationId.getNotificationId("COMPLETE_DISTRIBUTION_FAILURE");
            Services.notify(activityName, nid, notificationBuffer);
            myLogger.severe("Complete Distribution failure :" + notificationBuffer);
            comDistFailureFlag = true;
        }
        if (notificationType.compareToIgnoreCase(PARTIAL_DISTRIBUTION_FAILURE_NOTIFICATION) == 0) {
            int nid = NotificationId.getNotificationId("PARTIAL_DISTRIBUTION_FAILURE");
            Services.notify(activityName, nid, notificationBuffer);
            myLogger.severe("Partial Distribution failure :" + notificationBuffer);
            partialDistFailureFlag = true;
        }
    }

    /**
     * Method to get Current date in desired format.
     * 
     * @param dateFormat
     *            the date format
     * 
     * @return the date
     */
    private static String getDate(final String dateFormat) {
        // A new formatter is made on each call, so there is no shared SimpleDateFormat state
        // across threads. An invalid pattern throws IllegalArgumentException.
        return (new SimpleDateFormat(dateFormat)).format(new Date());
    }

}
