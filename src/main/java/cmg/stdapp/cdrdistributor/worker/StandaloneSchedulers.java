/*
 * Drives periodic distribution runs from one shared Timer thread, either at a fixed interval or
 * daily from a given time, each run calling notifyDistribution(0) on the file distributor. After
 * cleanUp cancels the timer, either initialize method throws IllegalStateException.
 */
package cmg.stdapp.cdrdistributor.worker;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StandaloneSchedulers {

	//Time in milliseconds
	private static final long TWENTYFOUR_HOURS = 1000 * 60 * 60 * 24;

	/**
	 * Both task types run on this one thread, so a slow run delays the next.
	 */
	private Timer timer = new Timer("Charging CDR-BE: Scheduled-TimeSliced Distributor");
	private FileDistributor fileDistributorWorker;
	
	private Logger myLogger;
	
	public StandaloneSchedulers(FileDistributor fileDistributorWorker, Logger myLogger){
		this.fileDistributorWorker = fileDistributorWorker;
		this.myLogger = myLogger;
	}
	
	public void initializeTimeSlicedThread(long interval){
		
		// First run after one interval, then each run is timed from when the previous one actually
		// started, so delays push later runs back.
		timer.schedule(new TimeSlicedDistributorTask(), interval, interval);
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Standalone Time Sliced distributor scheduler started.");
	}

	public void initializeScheduledDistributorThread(Date when){
		// Fixed rate: runs are timed from when, so after a delay, or with a when already past,
		// missed runs execute back to back.
		timer.scheduleAtFixedRate(new ScheduledDistributorTask(), when, TWENTYFOUR_HOURS);
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Standalone Scheduled Distributor scheduler started");
	}
	
	public void cleanUp(){
		timer.cancel();
		if(myLogger.isLoggable(Level.FINER))myLogger.finer("Clean up: All standalone timers cancelled");

	}
	
	
	private class ScheduledDistributorTask extends TimerTask{

		public void run() {

			// Catching every exception keeps the timer alive, since an exception escaping a
			// TimerTask ends the Timer thread and cancels all its tasks.
			try {
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + "starting file distribution");
				
				fileDistributorWorker.notifyDistribution(0);

			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName() + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
			}			
		}
	}
	
	private class TimeSlicedDistributorTask extends TimerTask{

		public void run() {

			// Same guard as the daily task: without it one failed run would stop all later runs.
			try {
				if(myLogger.isLoggable(Level.FINER))myLogger.finer(Thread.currentThread().getName() + "starting file distribution");
				
				fileDistributorWorker.notifyDistribution(0);

			} catch (Exception e) {
				myLogger.log(Level.SEVERE, "Thread name: " + Thread.currentThread().getName() + "Unexpected Exception occurred while processing. Cause was " + e.getMessage(), e);
			}			
		}
		
		
	}
	
}
