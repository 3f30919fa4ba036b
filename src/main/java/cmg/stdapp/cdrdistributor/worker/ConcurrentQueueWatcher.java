package cmg.stdapp.cdrdistributor.worker;

import cmg.util.distribution.worker.Record;
import cmg.stdapp.cdrdistributor.exception.QueueingException;

import java.io.ByteArrayOutputStream;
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
 * Watches a queue of records and hands them over for writing to disk.
 * Through
 * 
 * 1) Size based draining of the queue once the configured size is reached <br>
 * 2) Time sliced draining of the queue on a timer <br>
 * 3) Uses {@link FileWorker} for dealing with file access <br>
 * 4) Uses {@link LinkedBlockingQueue} for queuing <br>
 */
public class ConcurrentQueueWatcher {
	/**
	 * Lock on current instance not to start file writing activity on multiple
	 * sources
	 */
	private ReentrantLock myProcessingThreadLock = new ReentrantLock();

	/**
	 * File worker associated
	 */
	private FileWorker myFileWorker;

	/**
	 * Time slice in milliseconds for trigger of writing to disk
	 */
	private long myTimeBasedCriteriaForTrigger;

	/**
	 * number of requests after which memory should be flushed.
	 */
	private int mySizeBasedCriteriaForTrigger;

	/**
	 * Receives all drain and scheduling failures; the watcher logs them and does not rethrow.
	 */
	private Logger myLogger;

	/**
	 * Timer for scheduling when writing to disk should occur
	 */
	private Timer myTimer = new Timer("Charging CDR-BE: Time Sliced Timer");

	/**
	 * Task being scheduled on timer thread
	 */
	private TimerTask myTimerTask;

	/**
	 * Queue on which records are stored before flushing
	 */
	LinkedBlockingQueue<byte[]> myParentQueue;

	/**
	 * constructor; the time based criterion is given in seconds
	 */
	public ConcurrentQueueWatcher(int sizeBasedCriteriaForTrigger,
			long timeBasedCriteriaForTrigger,
			LinkedBlockingQueue<byte[]> queue, Logger logger, FileWorker fileWorker) {
		super();
		this.myLogger = logger;
		this.myFileWorker = fileWorker;
		this.mySizeBasedCriteriaForTrigger = sizeBasedCriteriaForTrigger;
		// Converts seconds to milliseconds for the Timer; the 1000L literal keeps the product in
		// long, so 30 seconds becomes 30000 ms. Zero or a negative value leaves the timer
		// unscheduled.
		this.myTimeBasedCriteriaForTrigger = (timeBasedCriteriaForTrigger) * 1000L;
		this.myParentQueue = queue;
		this.initializeWatcher();
	} // ends constructor

	/**
	 * Method to let current instance know that a record was added to the
	 * queue, draining it if the size criterion is met
	 */
	public void notifyAdd() {
		// check if size based criterion was set
		if (mySizeBasedCriteriaForTrigger != 0) {
			// check if queue has reached the set size
			if (this.myParentQueue.size() >= this.mySizeBasedCriteriaForTrigger) {
				// this is avoid competing thread (one who is unable to write)
				// to jump in again once flushing thread is done
				if (this.myProcessingThreadLock.tryLock()) {
					// drain queue till data is above set size
					try {
						// Drains until the queue falls below the threshold, since producers may
						// keep adding while a drain runs. With a threshold of 100 and 250 queued,
						// the first process call takes all 250 and the loop ends.
						while (this.myParentQueue.size() >= this.mySizeBasedCriteriaForTrigger) {
							this.process(0);
						} // ends while
					} catch (IOException e) {
						this.myLogger
								.log(
										Level.SEVERE,
										"File worker was unable to wrote to or close the output stream.",
										e);
					} catch (QueueingException e) {
						this.myLogger.log(Level.SEVERE,
								"File worker was unable to store data as requested.", e);
					} // ends catch
					// if size criterion was met reset timer
					if (this.myTimerTask != null) {
						// The interval restarts after a size-triggered drain, so the timer fires a
						// full period after the last flush instead of soon after one. This is
						// skipped when no time criterion was set and no task exists.
						this.resetTimer();
					} // ends if
					// free lock for other threads later on
					this.myProcessingThreadLock.unlock();
				} // ends if
			} // ends if
		} // ends if
	} // ends notifyadd

	/**
	 * Drains the queue and hands the data to the file worker for writing to disk.
	 */
	public synchronized void process(int source) throws IOException, QueueingException {
		// parse records stored in queue buffer to file
		if (this.myParentQueue.size() > 0) {
			// List of bytes being drained from queue
			List<byte[]> list = new ArrayList<byte[]>();
			// Caps the drain at the size read now, so records added during the drain stay for the
			// next batch instead of extending this one.
			this.myParentQueue.drainTo(list, this.myParentQueue.size());
			// Output buffer for record writing
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Write down one by one to stream
			for (byte[] data : list) {
				baos.write(data);
			} // ends for
			// create record from drained data
			Record record = new Record();
			record.setCdrRecord(baos.toByteArray());
			record.setNumberOfRecords(list.size());
			// Every drain path in this class passes source 0, whether triggered by size, by timer
			// or by cleanup.
			record.setSource(source);
			if (this.myLogger.isLoggable(Level.FINER)) {
				this.myLogger.log(Level.FINER, Thread.currentThread().getName()
						+ "Drained queue. Total records drained: "
						+ record.getNumberOfRecords());
			} // ends if
			// enqueue for writing in disk
			this.myFileWorker.enqueue(record);
			// The record already holds its own byte array from toByteArray, so closing the stream
			// after enqueueing does not affect the handed-over data.
			baos.close();
		} // ends if
	}// ends process

	/**
	 * Reset the timer schedule once data has been writen down to disk
	 */
	private void resetTimer() {
		// cancel current task
		this.myTimerTask.cancel();
		// create new task
		this.myTimerTask = new TimeSlicedTimerTask();
		// schedule the instance
		this.myTimer.schedule(this.myTimerTask, new Date(System.currentTimeMillis()
				+ this.myTimeBasedCriteriaForTrigger), this.myTimeBasedCriteriaForTrigger);
		if (this.myLogger.isLoggable(Level.FINER)) {
			this.myLogger.log(Level.FINER, Thread.currentThread().getName()
					+ "Time to memory scheduler reinitialized.");
		} // ends if
	}// ends resetTimer

	/**
	 * Schedules the time sliced task on the timer if a time criterion was set
	 */
	public void initializeWatcher() {
		// A zero or negative interval would make Timer.schedule throw, so time-based draining is
		// enabled only for positive values.
		if (this.myTimeBasedCriteriaForTrigger > 0) {
			// initialize new task
			this.myTimerTask = new TimeSlicedTimerTask();
			// schedule the resolved task on Timer
			this.myTimer.schedule(this.myTimerTask, new Date(System.currentTimeMillis()
					+ this.myTimeBasedCriteriaForTrigger),
					this.myTimeBasedCriteriaForTrigger);
			if (this.myLogger.isLoggable(Level.FINER)) {
				this.myLogger
						.log(Level.FINER,
								"Time in memory scheduler thread started with time interval in milliseconds : "
										+ this.myTimeBasedCriteriaForTrigger);
			} // ends if
		} // ends if
	}// ends initialize

	/**
	 * cleanUp method for Creator of this instance.
	 */
	public void cleanUp() {
		if (this.myLogger.isLoggable(Level.FINER)) {
			this.myLogger.log(Level.FINER, "Time in memory scheduler cancelled");
		} // ends if
		// cancel the timer

		this.myTimer.cancel();
		try {
			if (this.myLogger.isLoggable(Level.FINER)) {
				this.myLogger
						.log(Level.FINER,
								"Clean up: Processing remaining data from queue before activity shutdown");
			} // ends if
			// Runs after the timer is cancelled, so this final drain cannot overlap with a
			// timer-driven drain.
			this.process(0);
		} catch (IOException e) {
			this.myLogger.log(Level.WARNING, "Clean up: Error in output stream. "
					+ e.getMessage(), e);
		} catch (QueueingException e) {
			this.myLogger.log(Level.SEVERE, "Clean Up: Error Enqueing data for disk writing. "
					+ e.getMessage(), e);
		} // ends catch
	}// ends clean up

	/**
	 * TimeSlicedTimerTask meant to be scheduled on with class instance's
	 * timer.<br>
	 * Drains the queue each time the schedule time criterion is met.<br>
	 * Interval is as specified in current class instance.
	 * 
	 */
	private class TimeSlicedTimerTask extends TimerTask {
		@Override
		public void run() {
			try {
				process(0);
			} catch (IOException e) {
				myLogger.log(Level.WARNING, "Error in output stream. " + e.getMessage(),
						e);
			} catch (QueueingException e) {
				myLogger.log(Level.SEVERE,
						"Error Enqueing data for disk writing. " + e.getMessage(), e);
			} catch (Exception e) {
				// Catches everything else because an exception escaping run would kill the Timer
				// thread and stop all later scheduled drains.
				myLogger.log(Level.SEVERE,
						"Unexpected error occured in Timer Thread. " + e.getMessage(), e);
			} // ends catch
		}// ends run

	}// ends Inner class
}
