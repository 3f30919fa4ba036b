/*
 * Runs one background thread that waits on a trigger queue and sweeps a working directory each
 * time it is triggered. In a sweep, every listed non-directory file is optionally compressed, then
 * optionally sent over FTP, and finally either moved to a disk-distribution directory or deleted.
 * Callers queue triggers with notifyDistribution. The constructor starts the thread. cleanUp stops
 * it by clearing doProcessing, queuing CLEAN_UP and joining. An FtpException leads to retry, which
 * sleeps and reruns the whole sweep recursively until the retry limit is reached. After that, the
 * failure is recorded so that the next successful transfer can report recovery.
 */
package cmg.stdapp.distributor.worker;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.ftp.FtpException;
import cmg.services.Services;
import cmg.stdapp.distributor.counter.DistributorCounterHandler;
import cmg.stdapp.distributor.exception.LoginException;
import cmg.stdapp.distributor.worker.helper.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DistributorWorker {
    
    private DistributorProperty property;
    /**
     * notifyDistribution adds a trigger only when the queue is empty, so a burst of calls
     * collapses into one pending sweep. Any value other than CLEAN_UP, including STANDALONE_FTP
     * and STANDARD_FTP, starts the same distribute call.
     */
    private LinkedBlockingQueue<Integer> triggerQueue = new LinkedBlockingQueue<Integer>();
    private Thread distributorWorkerInstance;
    /**
     * Checked before each file and after each retry sleep, so a stop takes effect between files
     * rather than mid-transfer.
     */
    private boolean doProcessing = true;
    public static final int STANDALONE_FTP = 0;
    public static final int STANDARD_FTP = 1;
    public static final int CLEAN_UP = 100;
    private static final String COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION = "DISTRIBUTION_FAILURE";
    private Logger myLogger;
    /**
     * Counts consecutive FTP failures for retry. It is reset to zero after every file that
     * transfers.
     */
    private int actualRetryCount;
    /**
     * Set once retries are exhausted. The next successful transfer sends the recovery
     * notification, if licensed, and clears it.
     */
    private boolean isFTPDistributionFailed;
    private final DistributorCounterHandler counterHandler;
    
    private Runnable distributorWorker = new Runnable() {
        
        @Override
        public void run() {
            while(doProcessing) {
                try {
                    // Blocks until a trigger arrives. An interrupt here is only logged and the
                    // loop waits again, so interruption alone does not stop the thread.
                    int next = triggerQueue.take();
                    if (next != CLEAN_UP) {
                        distribute();
                    } else {
                        doProcessing = false;
                        break;
                    }
                } catch (InterruptedException e) {
                    if (myLogger.isLoggable(Level.FINER)) 
                    {
                        myLogger.finer(Thread.currentThread().getName() + " interrupted.");
                    }
                }
            }
            if (myLogger.isLoggable(Level.FINER)) 
            {
                myLogger.finer(Thread.currentThread().getName() + " stopped.");
            }
        }
    };
    
    private FileUtils fileUtils;

    public DistributorWorker(DistributorProperty property, Logger aLogger, FileUtils fileUtils, DistributorCounterHandler counterHandler) {
        this.property = property;
        this.myLogger = aLogger;
        this.fileUtils = fileUtils;
        this.counterHandler = counterHandler;
        // Runs last because it starts the thread, which reads the fields assigned above.
        initialize();
    }

    void distribute() {
        try {
            // Makes reInitializeFTP run once per sweep, on the first non-directory file.
            boolean isReusebleConFlag = false;
            // list the files in the directory under consideration
            File[] files = fileUtils.listFiles(property.getDirectoryPath(), 
                !property.isStandaloneFTP(), property.getFilePattern());
            
            // If listFiles yields null, iterating throws NullPointerException, which the handler
            // below logs as an inaccessible working directory.
            for(File file: files) {
                if (!doProcessing) {
                    return;
                }
                if (!file.isDirectory()) {
                    if (property.isFtpDistributionRequired() && !isReusebleConFlag) {
                        property.getFtpWorker().reInitializeFTP();
                        isReusebleConFlag = true;
                    }
                    if (property.isStandaloneFTP()) {
                        // The compressed file replaces the reference, so it is what gets
                        // transferred and then moved or deleted.
                        file = fileUtils.compressFile(property.getCompressionType(), file.getParent(), file.getName());
                    }
                    if (property.isFtpDistributionRequired()) {
                        // If this throws, the file stays in the working directory and the rest of
                        // the sweep is skipped. Those files are picked up again by the retry or
                        // the next trigger.
                        property.getFtpWorker().ftpDistribute(file);
                        this.actualRetryCount = 0;
                        if (isFTPDistributionFailed) {
                            if (property.isEnhancedDistributorLicenseAvailable()) {
                                Services.notify(NotificationId.FILE_TRANSFER_THROUGH_FTP_RECOVERED, "File transfer to FTP server recovered.");
                            }
                            this.isFTPDistributionFailed = false;
                            this.actualRetryCount = 0;
                        }
                    }
                    this.moveFromWorkingDirectory(file);
                    logInFiner("Finished Distribution of file " + file.getName());
                }
            }
        } catch(FtpException e) {
           myLogger.log(Level.SEVERE, e.getMessage(), e);
           // Reruns the whole sweep from listing, nested inside this call. This finally block
           // therefore disconnects again after the nested sweeps' own disconnects.
           retry();
        } catch(IOException e) {
           myLogger.log(Level.SEVERE, "IO Exception: " + e.getMessage(), e);
        } catch (NullPointerException e) {
            myLogger.log(Level.SEVERE, "Encountered Null Pointer. Possible Cause: Not able to access working directory. Detail:" +
                    e.getMessage(), e);
        } catch(LoginException e) {
            String details = "Login Failure: " + e.getMessage();
            // Login failures are not retried; they only raise this notification.
            property.getFtpWorker().raiseNotification(COMPLETE_DISTRIBUTION_FAILURE_NOTIFICATION, details);
        } finally {
           if (property.isFtpDistributionRequired()) {
               logInFiner("Release of FTP Connection after each round of file transfer is configured. Therefore releasing FTP connection.");
               property.getFtpWorker().disconnectFTPConnection();
           }
        }
    }

    /**
     * Either branch removes the file from the working directory, so later listings do not send it
     * twice.
     */
    private void moveFromWorkingDirectory(File file) throws IOException {
        if(property.isDiskDistributionRequired()) {
            fileUtils.move(file, property.getDiskDistributionDirPath());
            counterHandler.increaseDiskDistributionSuccessCount();
        } else {
            logInFiner("Completed FTP/Disk Operation that were configured successfully. Therefore Deleting file " + property.getDirectoryPath() + 
                    File.separator + file);
            fileUtils.deleteFile(file);
        }
    }
    
    private void logInFiner(String message) {
        if (myLogger.isLoggable(Level.FINER)) 
        {
            myLogger.finer(message);
        }
    }

    private void retry() {
       try {
          // The pre-increment counts this failure. With getRetries() = 3, distribute runs up to
          // three more times, and the fourth failure in a row marks FTP as failed. The count is
          // reset whenever a transfer succeeds.
          if (++actualRetryCount <= property.getRetries()) {
             // The interval is in seconds, so 30 gives a 30000 ms sleep. If the sleep is
             // interrupted, no sweep is rerun and FTP is not marked failed.
             Thread.sleep(property.getRetryInterval() * 1000);
             if (!doProcessing) {
                 return;
             }
             myLogger.log(Level.FINER, "FTP distribution failed. Retrying again. Retry no. " + actualRetryCount);
             distribute();
          } else {
              if (property.isEnhancedDistributorLicenseAvailable()) {
                  Services.notify(NotificationId.FILE_TRANSFER_THROUGH_FTP_FAILED, "Couldn't transfer files to FTP Server");
              }
              this.isFTPDistributionFailed = true;
              myLogger.log(Level.SEVERE, "FTP distribution completely failed even after several retries. ");
          }
       } catch(InterruptedException e) {
           myLogger.log(Level.SEVERE, "Thread couldn't sleep", e);
       }
    }
    
    private void initialize() {
        this.distributorWorkerInstance = new Thread(distributorWorker, "Distributor-BE Distributor Worker");
        this.distributorWorkerInstance.start();
        if (property.isDiskDistributionRequired()) {
            // The disk counter is prepared only when moves to disk will be counted.
            counterHandler.initializeDiskDistributionCounter(property);
        }
    }
    
    public void cleanUp() {
        // If a trigger is already pending, CLEAN_UP is not queued. The pending trigger still wakes
        // take, distribute returns at its first file check, and the loop exits because this flag
        // is false.
        doProcessing = false;
        notifyDistribution(CLEAN_UP);
        try {
            this.distributorWorkerInstance.join();
        } catch (InterruptedException e) {
            myLogger.severe("Clean up: thread interrupted while waiting for file distributor worker to die");
        }
    }
    
    public void notifyDistribution(Integer ftpOrCompression) {
        // This check followed by add is not atomic, so concurrent callers can occasionally queue
        // two triggers.
        if (triggerQueue.size() == 0) {
            triggerQueue.add(ftpOrCompression);
        }        
    }
}
