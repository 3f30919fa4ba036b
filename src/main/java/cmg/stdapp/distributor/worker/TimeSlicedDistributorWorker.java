/*
 * Schedules file distribution on one Timer thread, which two task types share to call into a queue
 * watcher and a file worker. The daily scheduled task first calls queueWatcher.process(1) and then
 * fileWorker.forceDistribution(). The time-sliced task repeats at a fixed interval and only calls
 * forceDistribution(). Tasks never overlap because they share the thread, and cleanUp stops both.
 */
package cmg.stdapp.distributor.worker;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSlicedDistributorWorker {
    /**
     * One day in milliseconds, 86,400,000, computed as a long.
     */
    private static final long TWENTYFOUR_HOURS = 1000 * 60 * 60 * 24L;

    private Timer timer;

    private FileWorker fileWorker;

    private Logger myLogger;

    private ConcurrentQueueWatcher queueWatcher;

    public TimeSlicedDistributorWorker(ConcurrentQueueWatcher queueWatcher, FileWorker fileWorker, Logger logger) {
        timer = new Timer("Distributor-BE: Scheduled-TimeSliced Distributor");
        this.fileWorker = fileWorker;
        myLogger = logger;
        this.queueWatcher = queueWatcher;
    }

    public void initializeTimeSlicedThread(long timeSliceInterval) {
        // Fixed-delay scheduling: the first run comes one interval after this call, and later runs
        // come one interval after the previous run finishes.
        timer.schedule(new TimeSlicedDistributorTask(), timeSliceInterval, timeSliceInterval);
        if (myLogger.isLoggable(Level.FINER)) {
            // The name logged is the calling thread's, not the timer thread's, since this line
            // runs before any task does.
            myLogger.finer(Thread.currentThread().getName() + " started.");
        }
    }

    public void initializeScheduledDistributorThread(Date time) {
        // Fixed-rate scheduling, once a day from the given start time.
        timer.scheduleAtFixedRate(new ScheduledDistributorTask(), time, TWENTYFOUR_HOURS);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(Thread.currentThread().getName() + " started.");
        }
    }

    public void cleanUp() {
        // After this, no new task can be scheduled on this timer.
        timer.cancel();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Clean up: All Schedulers cancelled");
        }
    }

    // Inner classes which executes the distribution invocation.

    private class ScheduledDistributorTask extends TimerTask {
        public ScheduledDistributorTask() {
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            // Any exception is logged and swallowed, because one escaping run would end the timer
            // thread and all later runs.
            try {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting processing records pending in queue.");
                }
                // Pending queue records are processed first, and the file move below runs only if
                // this call returns without throwing.
                queueWatcher.process(1);
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting file movement from temporary directory.");
                }
                fileWorker.forceDistribution();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("File movement Executed by Scheduled Distributor");
                }
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName()
                        + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
            }
        }
    }

    private class TimeSlicedDistributorTask extends TimerTask {
        public TimeSlicedDistributorTask() {
        }

        /**
         * @see java.lang.Runnable#run()
         */
        public void run() {
            try {
                fileWorker.forceDistribution();
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("File Movement executed by Max. Time for File.");
                }
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName()
                        + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
            }
        }
    }
}
