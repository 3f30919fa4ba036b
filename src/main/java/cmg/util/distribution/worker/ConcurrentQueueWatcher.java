package cmg.util.distribution.worker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Watches a queue and hands its entries to a data handler when a size or time criterion is met.
 */
public class ConcurrentQueueWatcher {

    /**
     * Used for block sized trigger
     */
    private LinkedBlockingQueue<Object> queue;

    /**
     * lock - Ensures only one thread drains and processes the queue at a time.
     */
    private ReentrantLock lock = new ReentrantLock();

    /**
     * waitObject - Object to wait on for size based trigger..Wakeup on add operation
     */
    private Object waitObject = new Object();

    /**
     * Held by the activity thread while it notifies the size based trigger.
     */
    private ReentrantLock processingThreadLock = new ReentrantLock();

    /**
     * doBlockSizedProcessing -	Whether to do block sized based processing or not.
     */
    private boolean doBlockSizedProcessing = true;

    /**
     * queueDataHandler - processes data from queue
     */
    private ConcurrentQueueDataHandler queueDataHandler;

     /**
     * timeBasedCriteriaForTrigger - Time Based Criteria For Trigger in terms of millis
     */
    private long timeBasedCriteriaForTrigger;

    /**
     * sizeBasedCriteriaForTrigger - Size criteria for various activities to trigger processing from queue
     */
    private int sizeBasedCriteriaForTrigger;

    /**
     * blockSizedThreadInstance - Instance of the thread to process data when block size criteria is met.
     */
    private Thread blockSizedThreadInstance;

    /**
     * Whether the time based trigger processes with cycle number 1 instead of 0.
     */
    private final boolean distributorModeRequired;
    
    /**
     * myLogger - Logger
     */
    private Logger myLogger;

    /**
     * Block sized trigger's thread instance. This will call process method of batch data write handler
     */
    private Runnable blockSizedThread = new Runnable() {
        @Override
        public void run() {
            // Loop ends when cleanUp clears the flag and notifies, or when the thread is
            // interrupted.
            while (doBlockSizedProcessing && !Thread.interrupted()) {
                try {
                    synchronized (waitObject) {
                        // Woken by notifyAdd once the size criterion is reached, or by cleanUp to
                        // stop; the flag is checked under the monitor so an earlier stop is not missed.
                        if (doBlockSizedProcessing) {
                            waitObject.wait();
                        }
                    }
                    // Keeps draining whole blocks while enough entries remain, since several adds
                    // may arrive during one wake-up.
                    while (queue.size() >= sizeBasedCriteriaForTrigger) {
                        // If process cannot get the lock because the timer holds it, this loop
                        // retries until the queue drops below the criterion.
                        process(0);
                    }
                    //reset timer only if timer task is not null
                    if(timerTask != null) {
                    	// Restarts the time slice after a size-triggered run so the timer does not
                    	// fire right after a block was written.
                    	resetTimer();
                    }
                } catch (InterruptedException ie) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.log(Level.FINER, Thread.currentThread().getName() + " Thread Interrupted.", ie);
                    }
                } catch (IOException ioe) {
                    myLogger.log(Level.WARNING, "Error in output stream. " + ioe.getMessage(), ioe);
                } catch (QueueingException qe) {
                    myLogger.log(Level.SEVERE, "Error Enqueing data for disk writing. " + qe.getMessage(), qe);
                } catch (Exception e) {
                    myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName() +
                                            "Unexpected Exception occurred while processing. Cause was " +
                                            e.getMessage(), e);
                }
            }
        }
    };

    /**
     * The timer to post timer event when a time slice is elapsed.
     */
    private Timer timer = new Timer("Charging CDR-BE: Time Sliced Timer");

    /**
     * Time sliced timer task
     */
    private TimerTask timerTask;

    public ConcurrentQueueWatcher(int sizeBasedCriteriaForTrigger, long timeBasedCriteriaForTrigger, LinkedBlockingQueue<Object> queue,
    		Logger myLogger, ConcurrentQueueDataHandler queueDataHandler, boolean distributorModeRequired) {
        this.myLogger = myLogger;
        this.queueDataHandler = queueDataHandler;
        this.sizeBasedCriteriaForTrigger = sizeBasedCriteriaForTrigger;
        this.timeBasedCriteriaForTrigger = timeBasedCriteriaForTrigger;
        this.queue = queue;
        this.distributorModeRequired = distributorModeRequired;
        //start timer and block size thread initialization here
        initializeWatcher();
    }

    /**
     * Gets called when a add operation happens on the queue.
     * Notifies the blockSizedThread to process data if criteria is reached.
     */
    public void notifyAdd(){
        if (myLogger.isLoggable(Level.FINER)){
            myLogger.log(Level.FINER, "Added to queue, size attained :" + queue.size());
        }
        // tryLock means concurrent adders skip the notify instead of blocking; one notify per
        // burst is enough to wake the worker.
        if (canNotify() && processingThreadLock.tryLock()){
            try{
                if (myLogger.isLoggable(Level.FINER)){
                    myLogger.log(Level.FINER, "Lock obtained by activity thread to notify Block size based trigger");
                }
                synchronized (waitObject){
                    waitObject.notify();
                }
            } finally{
                processingThreadLock.unlock();
                if (myLogger.isLoggable(Level.FINER)){
                    myLogger.log(Level.FINER, "Lock released by activity thread");
                }
            }
        }
    }

    /**
     * Tells whether blockSizedThread(block sized trigger) can be notified or not.
     * @return true if it can be notified, otherwise false.
     */
    boolean canNotify(){
        // A criterion of 0 disables size-based triggering.
        return (sizeBasedCriteriaForTrigger != 0) && queue.size() >= sizeBasedCriteriaForTrigger;
    }

    /**
     * Drains the queue, at most one block when a size criterion is set, and passes the entries to the data handler.
     * @param cycleNumber to tell that the call is from which method 
     */
    public void process(int cycleNumber) throws IOException, QueueingException {
        // If another thread is already draining, this call returns at once without processing
        // anything.
        if (lock.tryLock()) {
            try {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.log(Level.FINER, Thread.currentThread().getName() + "Obtained Lock succesfully. Draining Queue.");
                }
                if (queue.size() > 0) {
                    List<Object> sblelements = new ArrayList<Object>();
                    if (sizeBasedCriteriaForTrigger != 0) {
                        // drainTo takes at most the criterion, so the size check below never holds
                        // and the list is passed on as drained.
                        queue.drainTo(sblelements, sizeBasedCriteriaForTrigger);
                        if (sblelements.size() > sizeBasedCriteriaForTrigger) {
                            List<Object> finalElements = new ArrayList<Object>(sizeBasedCriteriaForTrigger);
                            finalElements = sblelements.subList(0, sizeBasedCriteriaForTrigger);
                            List<Object> extraElements = new ArrayList<Object>();
                            extraElements = sblelements.subList(sizeBasedCriteriaForTrigger, sblelements.size());
                            queue.add(extraElements);
                            sblelements = finalElements;
                        }
                    } else {
                        // With no size criterion everything currently queued is passed on in one
                        // batch.
                        queue.drainTo(sblelements, queue.size());
                    }
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.log(Level.FINER, Thread.currentThread().getName() + "Drained queue. Total records drained: " +
                                                sblelements.size());
                    }
                    this.queueDataHandler.processData(sblelements,cycleNumber);
                }
            } finally {
                lock.unlock();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.log(Level.FINER, Thread.currentThread().getName() + "Released lock succesfully. Queue processed.");
                }
            }
        }
    }

    /**
     * Resets the timer for time sliced trigger.
     */
    private void resetTimer() {
        // Cancels the pending slice before scheduling a new one from now.
        timerTask.cancel();
        // After cleanUp has stopped processing, no new task is scheduled.
        if (doBlockSizedProcessing) {
            timerTask = new TimeSlicedTimerTask();
            // First run one interval from now, then repeating every interval.
            timer.schedule(timerTask,new Date(System.currentTimeMillis() + timeBasedCriteriaForTrigger), timeBasedCriteriaForTrigger);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER, Thread.currentThread().getName() + "Time to memory scheduler reinitialized.");
            }
        }
    }

    /**
     * Code to initialize block size thread and time based trigger
     */
    public void initializeWatcher(){
        // A time criterion of 0 or less disables the timer trigger.
        if (timeBasedCriteriaForTrigger > 0) {
            timerTask = new TimeSlicedTimerTask();
            timer.schedule(timerTask, new Date(System.currentTimeMillis() + timeBasedCriteriaForTrigger), timeBasedCriteriaForTrigger);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER,"Time in memory scheduler thread started with time interval in miliseconds : " +
                                        timeBasedCriteriaForTrigger);
            }
        }
        // The worker thread is started only for a positive size criterion.
        if (sizeBasedCriteriaForTrigger> 0) {
            blockSizedThreadInstance = new Thread(blockSizedThread, "Distributor BE: Block Sized Thread");
            blockSizedThreadInstance.start();
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER, "Block sized trigger thread initialized");
            }
        }
    }

    /**
     * Stops the block sized thread and the timer, then processes the data left in the queue.
     */
    public void cleanUp(){
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.log(Level.FINER, "Time in memory scheduler cancelled");
        }
        // stop the blocked size thread if sleeping for data.
        if (blockSizedThreadInstance != null) {
            if(blockSizedThreadInstance.isAlive()){
                synchronized (waitObject) {
                   // Flag is cleared inside the monitor before notify so the woken thread sees it
                   // and leaves its loop.
                   doBlockSizedProcessing = false;
                   waitObject.notify();
                }
            }
            try {
                // Waits for the worker so its last block finishes before the final drain.
                blockSizedThreadInstance.join();
            } catch (InterruptedException e1) {
                myLogger.severe("Clean up: thread interrupted while waiting for BlockSized worker to die");
            }
        }
        // Timer is cancelled before the final drain so no timer run competes for the lock.
        timer.cancel();
        try {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.log(Level.FINER, "Clean up: Block sized thread stopped");
                myLogger.log(Level.FINER, "Clean up: Processing remaining data from queue before activity shutdown");
            }
            // Final drain only takes one block when a size criterion is set, so entries beyond
            // that remain queued.
            process(0);
        } catch (IOException ioe) {
            myLogger.log(Level.WARNING, "Clean up: Error in output stream. " + ioe.getMessage(), ioe);
        } catch (QueueingException qe) {
            myLogger.log(Level.SEVERE, "Clean Up: Error Enqueing data for disk writing. " + qe.getMessage(), qe);
        }
    }

    /**
     * Calls processor's process method when time slice is elapsed.
     */
    private class TimeSlicedTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
            	// Timer runs are told apart from size runs through the cycle number only in
            	// distributor mode.
            	if(distributorModeRequired)
            		process(1);
            	else
            		process(0);
            } catch (IOException ioe) {
                myLogger.log(Level.WARNING, "Error in output stream. " + ioe.getMessage(), ioe);
            } catch (QueueingException qe) {
                myLogger.log(Level.SEVERE, "Error Enqueing data for disk writing. " + qe.getMessage(), qe);
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "Unexpected error occured in Timer Thread. " + e.getMessage(), e);
            }
        }
    }



}
