/*
 * Triggers distribution on a timer: one Timer thread runs two kinds of task, and each task only
 * calls notifyDistribution(0) on the shared DistributorWorker. The time-sliced task repeats at an
 * interval given by the caller; the scheduled task runs daily from a given start time. Because
 * both share the one thread, their runs never overlap, and a slow run delays the next.
 */
package cmg.stdapp.distributor.worker;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StandaloneSchedulers {
    /**
     * One day in milliseconds, 86,400,000; the 24L literal makes the final multiplication a long
     * one.
     */
    private static final long TWENTYFOUR_HOURS = 1000 * 60 * 60 * 24L;

    private Timer timer;

    private DistributorWorker fileDistributorWorker;

    private Logger myLogger;

    public StandaloneSchedulers(DistributorWorker fileDistributorWorker, Logger logger) {
        timer = new Timer("Charging CDR-BE: Scheduled-TimeSliced Distributor");
        this.fileDistributorWorker = fileDistributorWorker;
        myLogger = logger;
    }

    public void initializeTimeSlicedThread(long timeSliceInterval) {
        // Fixed-delay scheduling: the first run comes one interval after this call, and each later
        // run comes one interval after the previous run ends.
        timer.schedule(new StandaloneSchedulers.TimeSlicedDistributorTask(), timeSliceInterval, timeSliceInterval);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Standalone Time Sliced distributor scheduler started.");
        }
    }

    public void initializeScheduledDistributorThread(Date time) {
        // Fixed-rate scheduling from the given start time, so runs stay aligned to that time of
        // day.
        timer.scheduleAtFixedRate(new StandaloneSchedulers.ScheduledDistributorTask(), time, StandaloneSchedulers.TWENTYFOUR_HOURS);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Standalone Scheduled Distributor scheduler started");
        }
    }

    public void cleanUp() {
        // Once cancelled, the timer accepts no new tasks, and both initialize methods then throw
        // IllegalStateException.
        timer.cancel();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Clean up: All standalone timers cancelled");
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
            // Exceptions are logged, not rethrown, because one escaping run would end the timer
            // thread and stop every later run of both tasks.
            try {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting file distribution");
                }
                fileDistributorWorker.notifyDistribution(0);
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
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer(Thread.currentThread().getName() + "starting file distribution");
                }
                fileDistributorWorker.notifyDistribution(0);
            } catch (Exception e) {
                myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName()
                        + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
            }
        }
    }
}
