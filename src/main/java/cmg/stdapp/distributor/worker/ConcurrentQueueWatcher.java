package cmg.stdapp.distributor.worker;

import cmg.util.distribution.worker.Record;
import cmg.stdapp.distributor.exception.QueueingException;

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
 * This class watches the record queue and hands drained records to the file worker.
 * A TimeSliced thread is started as an inner Task class that continuously runs process() 
 * at certain intervals, as specified. 
 * The BlockSized thread is started which loops around in a while loop checking for threshold limits and processes
 * if the limits exceed. 
 *
 */
public class ConcurrentQueueWatcher 
{
	/**
	 * Guards the drain in process so only one thread drains at a time; the other callers skip
	 * rather than wait.
	 */
	private ReentrantLock lock;
	/**
	 * Serialises notifications from producer threads; tryLock keeps producers from blocking.
	 */
	private ReentrantLock processingThreadLock;
	private FileWorker fileWorker;
	
	private Timer timer; 
	private TimerTask timerTask ;
	private Thread blockSizedThreadInstance;
	
	private long timeBasedCriteriaForTrigger;
	private int sizeBasedCriteriaForTrigger;
	private Logger myLogger;
	private LinkedBlockingQueue<Object> queue;
	private final boolean distributorModeRequired;
	
	private Object waitObject;
	private boolean doBlockSizedProcessing ;
	
	/**
	 * Constructor
	 * @param sizeBasedCriteriaForTrigger
	 * @param timeBasedCriteriaForTrigger
	 * @param queue
	 * @param myLogger
	 * @param fileWorker
	 * @param distributorModeIsEnabled
	 */
	public ConcurrentQueueWatcher(int sizeBasedCriteriaForTrigger, long timeBasedCriteriaForTrigger, LinkedBlockingQueue<Object> queue,
											Logger myLogger, FileWorker fileWorker, boolean distributorModeIsEnabled) 
	{
		lock = new ReentrantLock();
		processingThreadLock = new ReentrantLock();
		waitObject = new Object();
		doBlockSizedProcessing = true;
		timer =  new Timer("Charging CDR-BE: Time Sliced Timer");
		
		this.myLogger = myLogger;
		this.fileWorker = fileWorker;
		this.sizeBasedCriteriaForTrigger = sizeBasedCriteriaForTrigger;
		this.timeBasedCriteriaForTrigger = timeBasedCriteriaForTrigger; 
		this.queue = queue;
		this.distributorModeRequired = distributorModeIsEnabled;
		
		initializeWatcher();
	}

	/**
	 * Notify Add is used by processing thread to notify 
	 * to the block sized thread that record has been added to the queue. 
	 * The notification is only sent when the queue size has reached the threshold for processing.
	 * A lock is only tried, so that the processing thread is not stalled for more 
	 * than the time required to acquire a lock.  
	 * If lock is unsuccesful , another thread is already notifying so there is no need to try again.
	 */
	public void notifyAdd()
	{
		// canNotify is evaluated first so that below the threshold no lock is even attempted.
		if(canNotify() && processingThreadLock.tryLock())
		{
			try
			{
				if(myLogger.isLoggable(Level.FINER))
					myLogger.log(Level.FINER,"Lock obtained by activity thread to notify Block size based trigger");
				
				synchronized(waitObject)
				{
					// notify is not remembered: if the block sized thread is not yet waiting, this
					// wake-up is lost until the next add crosses the threshold.
					waitObject.notify();
				}
			}
			finally
			{
				processingThreadLock.unlock();
				if(myLogger.isLoggable(Level.FINER))
					myLogger.log(Level.FINER,"Lock released by activity thread");
			}	
		}
	}

	boolean canNotify()
	{
		// A threshold of 0 disables size triggering; at threshold 100, the 100th queued record is
		// the first to notify.
		return (sizeBasedCriteriaForTrigger != 0 && queue.size() >= sizeBasedCriteriaForTrigger) ? true : false;
	}
	
	/**
	 * Try and get a lock on the queue. If queue is not locked, then lock the queue and
	 * dequeue remaining records from the queue for the current activity. If the queue is already locked then we return; 
	 * the processing for the  current activity already being taken care of by some other thread.
	 * Enque the list of records into the filewriter's queue.
	 * @throws QueueingException 
	 * @throws IOException 
	 *  
	 */
	public void process(int source) throws IOException, QueueingException
	{
		// lock the queue while dequeuing
		if(lock.tryLock())
		{
			try
			{
				if(myLogger.isLoggable(Level.FINER))
					myLogger.log(Level.FINER,Thread.currentThread().getName()+"Obtained Lock succesfully. Draining Queue.");
				// dequeue the queue then
				if(queue.size() > 0)
				{
					List cdrRecordList = new ArrayList();
					// Drains at most the size read here; records added concurrently stay for the
					// next trigger.
					queue.drainTo(cdrRecordList, queue.size());
					Record record = new Record();
					record.setCdrRecords(cdrRecordList);
					// Set to 1 only by the timer task when distributor mode is on; size triggers
					// and cleanup always pass 0.
					record.setSource(source); // 1 when triggered by the timer in distributor mode, otherwise 0
					
					if(myLogger.isLoggable(Level.FINER))
						myLogger.log(Level.FINER,Thread.currentThread().getName() + "Drained queue. Total records drained: " + cdrRecordList.size());
					
					// enqueue the data to file write thread given that this thread has the lock on Queue
					fileWorker.enqueue(record);
				}
			}	
			finally
			{
				lock.unlock();
				if(myLogger.isLoggable(Level.FINER))
					myLogger.log(Level.FINER,Thread.currentThread().getName()+ "Released lock succesfully. Queue processed.");
			}	
		}
	}

	private void resetTimer() {
	
		// The pending run is cancelled so the interval restarts after a size-triggered drain
		// instead of firing soon after it.
		timerTask.cancel();
		
		// keep the timer task scheduled only while block sized processing is active
		
		if(doBlockSizedProcessing)
		{
			timerTask = new TimeSlicedTimerTask();
			// First run after one full interval, then repeating at that fixed delay in
			// milliseconds.
			timer.schedule(timerTask,  new Date(System.currentTimeMillis() + timeBasedCriteriaForTrigger), timeBasedCriteriaForTrigger);  
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,Thread.currentThread().getName()+ "Time to memory scheduler reinitialized.");
		}
	}
	
	/**
	 * Starts the time based processing if a time interval is configured,
	 * and the blockSized thread if a size threshold is configured.
	 */
	public void initializeWatcher() 
	{
		// A zero or negative interval leaves timerTask null, which also stops the block sized
		// thread from resetting the timer.
		if (timeBasedCriteriaForTrigger > 0)
		{
			timerTask = new TimeSlicedTimerTask();	
			timer.schedule(timerTask,  new Date(System.currentTimeMillis() + timeBasedCriteriaForTrigger), timeBasedCriteriaForTrigger);  
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,"Time in memory scheduler thread started with time interval in miliseconds : "+ timeBasedCriteriaForTrigger);
		}
		
		if (sizeBasedCriteriaForTrigger > 0)
		{
			blockSizedThreadInstance = new Thread(blockSizedThread,"GTPP BE: Block Sized Thread");
			blockSizedThreadInstance.start();
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,"Block sized trigger thread initialized");
		}
		
	}
	
	/**
	 * Task: 
	 * 1. stop the blockSized thread and wait for it to end
	 * 2. cancel Timer
	 * 3. process the data remaining in the queue
	 */
	public void cleanUp()
	{
		if(myLogger.isLoggable(Level.FINER))
			myLogger.log(Level.FINER,"Time in memory scheduler cancelled");
		 
		if (blockSizedThreadInstance != null) 
		{	
			// stop blockSizedThreadInstance now that activity is shutting down
			if (blockSizedThreadInstance.isAlive())
			{
				synchronized(waitObject)
				{
					// The flag is cleared inside the monitor so the waiting thread sees it when
					// woken and leaves its loop.
					doBlockSizedProcessing = false; 
					waitObject.notify();
				}
			}
			
			try 
			{
				// Joining before the final drain keeps the block sized thread from racing with the
				// cleanup drain.
				blockSizedThreadInstance.join(); 
			}
			catch(InterruptedException ex)
			{
				myLogger.severe("Clean up: thread interrupted while waiting for BlockSized worker to die");
			}
		}
		
		timer.cancel();
		
		try
		{
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,"Clean up: Block sized thread stopped");
			if(myLogger.isLoggable(Level.FINER))
				myLogger.log(Level.FINER,"Clean up: Processing remaining data from queue before activity shutdown");
			// Runs after the timer is cancelled so this is the last drain; if another thread still
			// holds the lock, the remaining records stay queued.
			process(0);
		}catch(IOException e)
		{
			myLogger.log(Level.WARNING, "Clean up: Error in output stream. " + e.getMessage(), e);
		} catch (QueueingException e) {
			myLogger.log(Level.SEVERE, "Clean Up: Error Enqueing data for disk writing. " + e.getMessage(), e);
		}
	}	
	
	// Timer calls process() at the configured time interval. Queue is checked for records, and, if present, any dequeued.
		
	private class TimeSlicedTimerTask extends TimerTask
	{
		public void run() 
		{
			int recordSource = 0;
			try
			{
				if(distributorModeRequired )
				{
					recordSource = 1;
					process(recordSource);
				}
				else
				{
					process(recordSource);
				}
			}
			catch(IOException e)
			{
				myLogger.log(Level.WARNING, "Error in output stream. " + e.getMessage(), e);
			} 
			catch (QueueingException e) 
			{
				myLogger.log(Level.SEVERE, "Error Enqueing data for disk writing. " + e.getMessage(), e);
			}
			catch(Exception e)
			{
				myLogger.log(Level.SEVERE, "Unexpected error occured in Timer Thread. " + e.getMessage(), e);
			}
		}
	}		
	
	
	// Runnable :
	// BlockSizedThread, this needs to be notified when data is dumped in..only if this thread had registered for threshold monitoring
	private Runnable blockSizedThread = new Runnable() {
		public void run() {
			while (doBlockSizedProcessing && !Thread.interrupted())
			{	
				try 
				{
					// now there are 2 ways this can be awoken, either it receives a trigger from the
					// activity thread, or it receives a SHUTDOWN from cleanUp
					synchronized(waitObject)
					{
						// Wakes only on notify from notifyAdd or cleanUp; there is no timeout. The
						// flag is checked under the monitor so a stop sent before the wait is not missed.
						if (doBlockSizedProcessing)
							waitObject.wait();
					}
					
					// keep processing while the queue is at or above the threshold
					while(queue.size() >= sizeBasedCriteriaForTrigger)
					{
						// Loops because records can keep arriving; if another thread holds the
						// lock, process returns without draining and this loop spins until the
						// queue drops.
						process(0);
					}
					
					//If its role is to take care of timeBaseTask as well, resetTimer
					if (timerTask != null)
						resetTimer();
					
				} catch (InterruptedException e) 
				{
				    if(myLogger.isLoggable(Level.FINER))
						myLogger.log(Level.FINER,Thread.currentThread().getName()+ " Thread Interrupted.",e);
				}
				catch (IOException e) 
				{
					myLogger.log(Level.WARNING, "Error in output stream. " + e.getMessage(), e);
				} 
				catch (QueueingException e) 
				{
					myLogger.log(Level.SEVERE, "Error Enqueing data for disk writing. " + e.getMessage(), e);
				}
				catch(Exception e)
				{
					myLogger.log(Level.SEVERE, "Thread name: "+ Thread.currentThread().getName() +"Unexpected Exception occurred while processing. Cause was "+ e.getMessage(), e);
				}
				
			}
		}
	};
}
