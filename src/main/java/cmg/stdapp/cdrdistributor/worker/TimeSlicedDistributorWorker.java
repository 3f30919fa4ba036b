package cmg.stdapp.cdrdistributor.worker;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The TimeSlicedDistributorWorker schedules the tasks that prepare files for
 * distribution. One task runs at the time slices given in the setup, the other
 * runs once a day from a given start time, first processing the records still
 * pending in the queue and then preparing the files for distribution.
 */
public class TimeSlicedDistributorWorker
{

    private Logger myLogger;

    /**
     * Period of the daily task in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long TWENTYFOUR_HOURS = 24L * 60L * 60L * 1000L;

    private ConcurrentQueueWatcher queueWatcher;

    /**
     * One Timer thread runs both tasks, so a long run of one task delays the other; they never run
     * at the same time.
     */
    private Timer timer = new Timer(
        "Charging CDR-BE: Scheduled-TimeSliced Distributor");

    private FileWorker fileWorker;

    /**
     * Constructor for TimeSlicedDistributorWorker.
     * 
     * @param queueWatcher
     *            - watcher whose pending records are processed by the daily task.
     * @param fileWorker
     *            - Worker Instance. This Instance is used to call the
     *            prepareFileForDistribution method of Worker.
     * @param theLogger
     *            - logger used by the worker and its tasks.
     */
    public TimeSlicedDistributorWorker(ConcurrentQueueWatcher queueWatcher,
                 FileWorker fileWorker,
                 Logger theLogger)
    {
        this.fileWorker = fileWorker;
        this.myLogger = theLogger;
        this.queueWatcher = queueWatcher;
        
    }

    /**
     * Method to Start a Scheduler Thread that prepares the file for distribution
     * repeatedly, first after the given delay and then with the same period.
     * 
     * @param delayTimeInMillis delay and period in milliseconds
     */
    public void initializeTimeSlicedThread(long delayTimeInMillis)
    {
        // The delay doubles as the period, so a slice of 60000 runs first after one minute and
        // then every minute. java.util.Timer rejects a negative delay and a period that is not
        // positive.
        this.timer.schedule(new TimeSlicedDistributorTask(),
            delayTimeInMillis, delayTimeInMillis);
        
        
        // The name logged is the calling thread, not the timer thread.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(Thread.currentThread().getName()+ " started.");
        }
    }

   
    
    /**
     * Method to Start a scheduler that runs the scheduled distribution once
     * every 24 hours, beginning at the given start time.
     */
    public void initializeScheduledDistributorThread(Date startTime)
    {
        // Fixed-rate scheduling keeps the runs aligned to the start time; a start time in the past
        // makes the missed runs execute at once to catch up.
        this.timer.scheduleAtFixedRate(new ScheduledDistributorTask(), startTime,
            TWENTYFOUR_HOURS);

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(Thread.currentThread().getName()+ " started.");
        }
    }
    
    /**
     * Method to clear out all the Schedulers.
     */
    public void cleanUp() {
        // After cancel this worker cannot schedule again; a later initialize call throws
        // IllegalStateException.
        this.timer.cancel();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Clean up: All Schedulers cancelled");
        }
    }

 
    /**
     * Task executed at the time slices defined by the user. Calls
     * prepareFileForDistribution of the file worker.
     */
    private class TimeSlicedDistributorTask
        extends
            TimerTask
    {       

        public TimeSlicedDistributorTask()
        {
        }

        public void run()
        {
            // The exception is caught here because an exception escaping run() kills the Timer
            // thread and cancels every task on it.
            try {
                fileWorker.prepareFileForDistribution();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("File Movement executed by Max. Time for File.");
                }
            }
            catch (Exception e) {
                myLogger.log(Level.SEVERE, "Thread name: "
                                                  + Thread.currentThread()
                                                            .getName()
                                                  + "Unexpected Exception occurred while processing. Cause was "
                                                  + e.getMessage(), e);
            }
        }

    }

    /**
     * Task executed once a day. Processes the records pending in the queue and
     * then calls prepareFileForDistribution of the file worker.
     */
    private class ScheduledDistributorTask
        extends
            TimerTask
    {
        public ScheduledDistributorTask()
        {

        }

        public void run()
        {
            // Queue processing comes first so the pending records are in the files before they are
            // prepared for distribution; a failure there skips the file preparation for this day.
            try {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting processing records pending in queue.");
                }
                queueWatcher.process(1);
                
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting file movement from temporary directory.");
                }
                fileWorker.prepareFileForDistribution();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("File movement Executed by Scheduled Distributor");
                }
            }
            catch (Exception e) {
                myLogger.log(Level.SEVERE, "Thread name: "
                           + Thread.currentThread().getName()
                           + "Unexpected Exception occurred while processing. Cause was "
                           + e.getMessage(), e);
            }
        }

    }

}
