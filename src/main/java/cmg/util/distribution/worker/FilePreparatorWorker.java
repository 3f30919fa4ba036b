/*
 * Runs a background thread that takes file names from a queue, compresses each file in the
 * temporary directory with the configured compression type, and moves the result into the working
 * directory. The constructor starts the thread at once. enqueue and notifyFilePreparation both
 * feed the queue, and cleanUp sends an empty-string sentinel and waits for the thread to end.
 * movePendingFilesFromTempDir does the same preparation on the caller's thread for files already
 * in the temporary directory.
 */
package cmg.util.distribution.worker;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FilePreparatorWorker extends Thread
{
    private Logger myLogger;

    /**
     * The queue is unbounded, so offer always succeeds and producers never block.
     */
    private LinkedBlockingQueue<String> triggerQueue = new LinkedBlockingQueue<String>();

    /**
     * Only the worker thread writes this, when it takes the stop sentinel.
     */
    private boolean doProcessing = true;

    /**
     * The sentinel is compared by content, so any empty name put on the queue stops the worker.
     */
    private final String CLEAN_UP_SIGNAL = "";

    private String temporaryDirectory;

    private String workingDirectory;

    private FileUtils.CompressionType compressionType;

    /**
     * The constructor starts a separate Thread with this object as its Runnable, and cleanUp joins
     * that thread.
     */
    private Thread filePreparatorWorkerThreadInstance;

    private final FileUtils fileUtil;

    public FilePreparatorWorker(Logger myLogger, String temporaryDirectory, String workingDirectory,
        FileUtils.CompressionType compressionType, FileUtils fileUtil)
    {
        this.myLogger = myLogger;
        this.temporaryDirectory = temporaryDirectory;
        this.workingDirectory = workingDirectory;
        this.compressionType = compressionType;
        this.fileUtil = fileUtil;
        initialize();
    }

    private void initialize()
    {
        filePreparatorWorkerThreadInstance = new Thread(this, "Distributor BE: File Preparator Worker Thread");
        filePreparatorWorkerThreadInstance.start();
        logInFiner("File Preparator Thread started");
    }

    public void enqueue(String triggerFile)
    {
        triggerQueue.offer(triggerFile);
    }

    @Override
    public void run()
    {
        // Thread.interrupted clears the flag. An interrupt that arrives while a file is being
        // prepared ends the loop at the next check. An interrupt that arrives during take instead
        // raises InterruptedException, which also clears the flag, and the loop goes on.
        while (doProcessing && !Thread.interrupted())
        {
            String triggerFile = null;
            try
            {
                // Blocks until a name or the sentinel arrives; items are handled one at a time in
                // arrival order.
                triggerFile = triggerQueue.take();
                if (triggerFile.equals(CLEAN_UP_SIGNAL) == false)
                {
                    logInFiner(Thread.currentThread().getName() + " " + triggerFile + " received for movement from temporary directory.");
                    prepareFileForDistribution(temporaryDirectory, triggerFile);
                    logInFiner(Thread.currentThread().getName() + " " + triggerFile + " Moved from temporary directory.");
                }
                else
                {
                    logInFiner(Thread.currentThread().getName() + " signalled to stop. Hence thread exiting.");
                    doProcessing = false;
                }
            }
            catch (InterruptedException ex)
            {
                // keep waiting for the next trigger
            }
            catch (IOException ex)
            {
                myLogger.log(Level.SEVERE, "Unexpected error occured while handling file " + triggerFile + " Error Details: "
                    + ex.getMessage(), ex);
            }
            catch (Exception ex)
            {
                // Any other failure is logged and the loop goes on, so one bad file does not stop
                // the worker.
                myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName()
                    + "Unexpected Exception occurred while processing. Cause was " + ex.getMessage(), ex);
            }
        }
    }

    private void logInFiner(String toLog)
    {
        if (myLogger.isLoggable(Level.FINER))
        {
            myLogger.finer(toLog);
        }
    }

    /**
     * Names queued before the sentinel are processed first, because the queue is first-in
     * first-out. The method returns once the worker thread has ended, or earlier if the calling
     * thread is interrupted while waiting.
     */
    public void cleanUp()
    {
        enqueue(CLEAN_UP_SIGNAL);
        logInFiner("Clean up: File preparator worker signalled to stop");
        try
        {
            filePreparatorWorkerThreadInstance.join();
        }
        catch (InterruptedException e)
        {
            myLogger.severe("Clean up: thread interrupted while waiting for file Preparator worker to die");
        }
        logInFiner("Clean up: File preparator worker thread stopped");
    }

    public void notifyFilePreparation(String fullFileName)
    {
        triggerQueue.offer(fullFileName);
    }

    /**
     * The file moved is whatever compressFile returns, which for NONE is the named file itself.
     */
    void prepareFileForDistribution(String tmpDir, String fileToMove) throws IOException
    {

        File temporaryFile = fileUtil.compressFile(compressionType, tmpDir, fileToMove);

        fileUtil.move(temporaryFile, workingDirectory);

    }

    /**
     * Skips subdirectories and logs a failing file without stopping, so the remaining files are
     * still tried.
     */
    public void movePendingFilesFromTempDir()
    {

        File directoryObject = new File(this.temporaryDirectory);
        for (File pendingFileFromTempDir : directoryObject.listFiles())
        {
            if (!pendingFileFromTempDir.isDirectory())
            {

                if (myLogger.isLoggable(Level.FINER))
                {
                    myLogger.finer("Moving pending file: " + pendingFileFromTempDir.getName());
                }
                try
                {
                    prepareFileForDistribution(pendingFileFromTempDir.getParent(), pendingFileFromTempDir.getName());
                }
                catch (IOException e)
                {
                    myLogger.log(Level.SEVERE, "Error moving file " + pendingFileFromTempDir.getName() + " from " + this.temporaryDirectory, e);
                }

            }
        }
    }

}
