package cmg.stdapp.cdrdistributor.worker;

import cmg.protocols.ftp.FtpException;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.stdapp.cdrdistributor.worker.helper.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Filedistributor class This class acts as a worker thread, which has a queue and that accepts request from the file
 * distributor thread. On each invocation of this thread if we do not find any files to distribute, we just discard
 * those requests.
 * 
 *         All the file related distributon (File IO) are done from this class, while the FTP Specific functionality is
 *         encapsulated inside the <b>FTPWorker</b> Class.
 */

public class FileDistributor {

    /** The property. */
    private DistributorProperty property;

    /** The trigger queue. */
    private LinkedBlockingQueue<Integer> triggerQueue = new LinkedBlockingQueue<Integer>();

    /** The distrbutor worker instance. */
    private Thread distrbutorWorkerInstance;

    /** The do processing. */
    private boolean doProcessing = true;

    /** The check file system. */
    private boolean checkFileSystem = true;

    /** The is processing. */
    private boolean isProcessing = false;

    /** The Constant STANDALONE_FTP. */
    public static final int STANDALONE_FTP = 0;

    /** The Constant STANDARD_FTP. */
    public static final int STANDARD_FTP = 1;

    /** The Constant COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION. */
    private static final String COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION = "DISTRIBUTION_FAILURE";

    /** The my logger. */
    private Logger myLogger;

    /**
     * This is the Runnable that will be used to process the files and distribute the files.
     */
    private Runnable distributorWorker = new Runnable() {

        @Override
        public void run() {
            // doProcessing is read across threads without volatile; stopping relies on the
            // interrupt from cleanUp breaking take().
            while (doProcessing) {
                try {
                    Integer distributionType = triggerQueue.take();
                    // cleanUp busy-waits on isProcessing together with the queue size, so it is
                    // set right after take() and cleared only on normal return.
                    isProcessing = true;
                    distribute(distributionType);
                    isProcessing = false;
                } catch (InterruptedException e) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer(Thread.currentThread().getName() + " interrupted.");
                    }
                }

            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer(Thread.currentThread().getName() + " stopped.");
            }
        }
    };

    /**
     * Constructor.
     * 
     * @param property
     *            the property
     * @param myLogger
     *            the my logger
     */
    public FileDistributor(final DistributorProperty property, final Logger myLogger) {
        this.property = property;
        this.myLogger = myLogger;
    }

    /**
     * Method which runs this task every time.
     * 
     * @param distributionType
     *            whether the ftp should be done in standalone or data distribution mode.
     */
    private void distribute(final int distributionType) {
        try {

            File[] distributionFiles;
            if (distributionType == STANDALONE_FTP) {
                // Standalone mode takes every entry in the directory; the other mode applies the
                // file pattern. A missing directory yields null, and the loop's
                // NullPointerException is caught below.
                distributionFiles = new File(property.getDirectoryPath()).listFiles();
            } else {
                distributionFiles = new File(property.getDirectoryPath()).listFiles(applyFilter());
            }
            if (property.isFtpDistributionRequired()) {
                // The connection is opened once per round, even when the directory is empty; the
                // finally block always closes it.
                property.getFtpWorker().reInitializeFTP();
            }
            for (File fileToBeDistributed : distributionFiles) {

                if (!fileToBeDistributed.isDirectory()) {
                    String fileNameWithoutExtension = fileToBeDistributed.getName();
                    if (distributionType == STANDALONE_FTP) {
                        // After compression, distribution continues with the compressed file name
                        // that FileUtils returns, looked up in the same directory.
                        if (!(property.getCompressionType() == FileUtils.CompressionType.COMPRESSION_TYPE_NONE)) {
                            fileNameWithoutExtension = FileUtils.compressFile(property.getCompressionType(),
                                    fileToBeDistributed.getAbsolutePath(), fileNameWithoutExtension, myLogger);
                            fileToBeDistributed = new File(property.getDirectoryPath() + File.separator
                                    + fileNameWithoutExtension);
                        }
                    }
                    if (property.isFtpDistributionRequired()) {
                        property.getFtpWorker().ftpDistribute(fileToBeDistributed);
                    }

                    // A file is deleted only after every configured transfer step succeeds; any
                    // exception stops the whole round and leaves the remaining files for a later
                    // trigger.
                    if (property.isDiskDistributionRequired()) {
                        diskDistribute(fileNameWithoutExtension);
                    } else {
                        deleteFile(fileNameWithoutExtension);
                    }
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Finished Distribution of file " + fileNameWithoutExtension);
                    }
                } else {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer(fileToBeDistributed.getName()
                                + " is a directory. It will not be distributed because only files are distributed.");
                    }
                }
            }
        } catch (FtpException e) {
            myLogger.log(Level.SEVERE, e.getMessage(), e);
            property.getFtpWorker()
                    .raiseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION, e.getMessage());
        } catch (IOException e) {
            myLogger.log(Level.SEVERE, "IO Exception: " + e.getMessage(), e);
        } catch (final NullPointerException e) {
            myLogger.log(Level.SEVERE, "Encountered Null Pointer. Possible Cause: Not able to access working directory. "
                    + "Detail:" + e.getMessage(), e);
        } catch (LoginException e) {
            property.getFtpWorker().raiseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION,
                    "Login Failure: " + e.getMessage());
        } finally {
            if (property.isFtpDistributionRequired()) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger
                            .finer("Release of FTP Connection after each round of file transfer is configured. "
                                    + "Therefore releasing FTP connection.");
                }
                property.getFtpWorker().disconnectFTPConnection();
            }
        }

    }

    /**
     * Disk distribute. Moves the files to be distributed on to the disk directory.
     * 
     * @param fileName
     *            the file name
     * 
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private void diskDistribute(final String fileName) throws IOException {
        File fileToDiskDistribute = new File(property.getDirectoryPath() + File.separator + fileName);
        // After the first failed rename, for example across filesystems, all later moves go
        // straight to FileUtils.move for as long as this instance exists.
        if (checkFileSystem) {
            checkFileSystem = fileToDiskDistribute.renameTo(new File(property.getDiskDistributionDirPath()
                    + File.separator + fileToDiskDistribute.getName()));
            if (!checkFileSystem) {
                FileUtils.move(fileToDiskDistribute, property.getDiskDistributionDirPath(), myLogger);
                checkFileSystem = false;
            }
        } else {
            FileUtils.move(fileToDiskDistribute, property.getDiskDistributionDirPath(), myLogger);
        }

    }

    /**
     * Deletes the File from the folder.
     * 
     * @param fileName
     *            the file name
     * 
     * @throws IOException
     *             Signals that an I/O exception has occurred.
     */
    private void deleteFile(final String fileName) throws IOException {
        int errorCount = 0;
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Completed FTP/Disk Operation that were configured successfully. Therefore Deleting file "
                    + property.getDirectoryPath() + File.separator + fileName);
        }
        if (new File(property.getDirectoryPath() + File.separator + fileName).delete()) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Deleted File " + property.getDirectoryPath() + File.separator + fileName
                        + " Successfully.");
            }
        } else {
            throw new IOException("FAILED to delete file "
                    + property.getDirectoryPath()
                    + File.separator
                    + fileName
                    + ""
                    + ".It would be picked the next time we execute this activity (ERROR STATE).");
        }

    }

    /**
     * Initialization routine which creates the trigger thread and starts it.
     */
    public void initialize() {
        distrbutorWorkerInstance = new Thread(distributorWorker, "Distributor-BE Distributor Worker");
        distrbutorWorkerInstance.start();
    }

    /**
     * Clean up routine which stops the trigger thread's activity.
     */
    public void cleanUp() {
        // This spin-waits without sleeping until the queue drains and the current round ends; a
        // trigger added meanwhile extends the wait.
        while (!(triggerQueue.size() == 0) || isProcessing) {
            // do nothing
        }
        doProcessing = false;
        // The interrupt wakes take() so the loop can see doProcessing as false and exit.
        distrbutorWorkerInstance.interrupt();
    }

    /**
     * Method that essentially puts an integer onto the trigger queue that will be picked up the by the trigger thread
     * for processing.
     * 
     * @param ftpOperationType
     *            - the distribution type, STANDALONE_FTP or STANDARD_FTP.
     */
    public void notifyDistribution(final Integer ftpOperationType) {
        triggerQueue.add(ftpOperationType);
    }

    /**
     * Apply filter.
     * 
     * @return the filename filter
     */
    private FilenameFilter applyFilter() {
        return new FilenameFilter() {

            // this method should return true for the files that need to be scanned.
            @Override
            public boolean accept(final File directory, final String fileNameToFilter) {
                // The pattern is split on "*", and a name matches when it contains every literal
                // piece in any order and at any place. Example: "CDR*.dat" accepts "x.dat_CDR". An
                // empty pattern accepts all names.
                StringTokenizer stringTokenizer = new StringTokenizer(property.getFilePattern(), "*", false);

                while (stringTokenizer.hasMoreTokens()) {
                    if (!fileNameToFilter.contains(stringTokenizer.nextToken())) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
