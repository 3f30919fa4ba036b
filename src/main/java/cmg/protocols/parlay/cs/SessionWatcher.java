/*
 * Enforces session and reservation deadlines. Containers sit in a TreeMap, and a single watcher
 * thread repeatedly takes the first key as the next one due. Within 500 ms of its end time a
 * container is released and then dropped from the map: directly when it is already more than
 * deltaToOld overdue, otherwise through a bounded pool of release threads. A container further off
 * makes the thread sleep a second. The session counter follows the map through add, remove and
 * clear, and stopRunning blocks until the watcher has released everything left with a system-stop
 * status.
 */
package cmg.protocols.parlay.cs;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import cmg.logging.LoggerFactory;
import cmg.services.counter.Counter;
import cmg.stdapp.parlay.cs.ParlayParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

// Timeout/Reservation Timeout implementation.

public final class SessionWatcher implements Runnable{
	
	/**
	 * Raw map whose keys are also its values, ordered by the containers' own comparison; put,
	 * remove and firstKey are done while holding its lock.
	 */
	TreeMap tree = new TreeMap();
	boolean shallStop = false;
	private Thread watcherThread;
	private String name = "TimeoutWatcher";
	/**
	 * Raised both on the watcher thread and in ReleaseTask on pool threads.
	 */
	long numberOfSessionTimeouts = 0;
	long numberOfReservationTimeouts = 0;
	private int releaseThreads = 1;
	/**
	 * Default 15 s: a deadline missed by more than this is released on the watcher thread itself,
	 * bypassing the pool.
	 */
	private long deltaToOld = 15 * 1000;
	private PooledExecutor releasePool; // Thread pool releasing timed out sessions.
	private static long longestAdd = 0;
	private static long longestRemove = 0;
	
    // Roughly the time left from that session timeouts are still
    // interesting.
    private int timeoutDelta = 500;
    /**
     * Incremented on each add and decremented on each removal from the map, and reset by clear.
     */
    private Counter sessionCounter;
    // Logging.
    private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
    Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);
	
	public SessionWatcher(){
	}
	
	public SessionWatcher(int releaseThreads, long deltaToOld, Counter sessionCounter)
    {
	    this.sessionCounter = sessionCounter;
        this.deltaToOld = deltaToOld;
        this.releaseThreads = releaseThreads;
    }

	public void setName(String actName){
		name = actName;
	}
	
	/**
	 * The pool is built before the thread starts, so a timeout due at once finds it ready.
	 */
	public void start(){
		// abortWhenBlocked makes execute throw a RuntimeException when every thread is busy, which
		// run treats as a cue to retry. Idle threads above one end after five minutes.
		releasePool = new PooledExecutor();
		releasePool.setMinimumPoolSize(1);
		releasePool.setMaximumPoolSize(releaseThreads);
		releasePool.setKeepAliveTime( 1000 * 60 * 5 );   // throttle back to a single thread after 5 minutes after use
		releasePool.abortWhenBlocked();
		
		watcherThread = new Thread(this, name); 
		watcherThread.start();
		shallStop = false;
    }
		
	public int getWatcherSize(){
		return tree.size();
	}
		
	public long getNumberOfSessionTimeouts(){
		return numberOfSessionTimeouts;
	}
	
	public long getNumberOfReservationTimeouts(){
		return numberOfReservationTimeouts;
	}
	
	public long getLongestAdd(){
		return longestAdd;
	}
	
	public long getLongestRemove(){
		return longestRemove;
	}
		
	/**
	 * An entry equal by comparison to one already held replaces it, yet the counter still goes up.
	 */
	public void add(SortableSessionContainer cont){
		synchronized(tree){
				tree.put(cont, cont);
				sessionCounter.inc();
				}
			}
	
	public void remove(SortableSessionContainer cont){
		synchronized(tree){
			tree.remove(cont);
			sessionCounter.dec();
			}
		}
	
	/**
	 * Blocks, polling every 200 ms, until the map is empty. The watcher thread empties it in the
	 * cleanup at the end of run, after which the pool's threads are interrupted and shut down.
	 */
	public void stopRunning(){
		shallStop = true;
		while(!tree.isEmpty()){
			try{ 
				Thread.sleep(200);
				}
				catch (Exception e){
					//Ignore...
					}
			}
		watcherThread = null;
		releasePool.interruptAll();
		releasePool.shutdownNow();
		}
	
	/**
	 * Drops every entry without releasing its session and resets the counter.
	 */
	public void clear()
    {
		synchronized(tree)
        {
            tree.clear();
            sessionCounter.resetValue();
        }
    }
	
	public void run() {
		int busyLogSup = 0;
		
		SortableSessionContainer actSort;
		while(!shallStop){
			
			try{
				synchronized(tree){
					// firstKey throws NoSuchElementException on an empty map, which is caught
					// below to wait 100 ms.
					actSort = (SortableSessionContainer) tree.firstKey();
				}
			}
			catch (NoSuchElementException nee){
				try{Thread.sleep(100);} catch(Throwable e){}
				// nothing in this run. continue to next run.
				continue;
			}
			
			// Milliseconds left before the deadline. For example, endTime 10,000 and now 9,700
			// gives 300, which is within timeoutDelta and handled now; now 9,000 gives 1,000, and
			// the thread sleeps a second.
			long timeout = actSort.endTime - System.currentTimeMillis();
			if (timeout <= timeoutDelta) { // roughly up to 500 ms it worths to look at.
				
				// With the default 15,000, a timeout of -20,000 takes this branch. The release
				// here passes true as its last argument, where ReleaseTask passes false.
				if (timeout < -deltaToOld) { // Timeouts older than deltaToOld are released right here.
					if (myLogger.isLoggable(Level.FINER)) {
				    	myLogger.finer("Ignore sessionEnded(...) for session: " + actSort.session.getSessionID());
				    }
					if (actSort.reservation){    
						numberOfReservationTimeouts ++;
						actSort.session.release("Reservation Timeout. (End time was: " +
						new Date(actSort.endTime) + ". Now: " + new Date(), ParlayParameters.STATUS_RESERVATION_TIMEOUT, true, true);
					}
					else{
						numberOfSessionTimeouts ++;
						actSort.session.release("Session Timeout. (End time was: " +
						new Date(actSort.session.getTimeoutTime()) + ". Now: " + new Date(), ParlayParameters.STATUS_SESSION_TIMEOUT, true, true);
					}
					synchronized(tree){
						tree.remove(actSort);
						sessionCounter.dec();
					}
					continue; // go for another look, no sleeping.
				}
				
				boolean retryLater = false;
				
				try {
				// On success the finally block drops the entry, since the pool thread now carries
				// out its release.
				releasePool.execute(new ReleaseTask(actSort));
				}
		        catch (RuntimeException e)
		        {
		        	// All release threads busy; keep the session and try it later.
		        	retryLater = true;
		        	// The warning is logged once, then skipped for the next 200 rejections at 50
		        	// ms each, so about one warning per 10 s while the pool stays full.
		        	if (0 == busyLogSup) {
		        		myLogger.warning("All " + releasePool.getPoolSize() + " release threads are busy.");		        		
		        		busyLogSup = 200; // This matter so little, so 200 is good.
		        	}
		        	try{
		        		busyLogSup--;
		        		Thread.sleep(50);
		        	}
		        	catch(Throwable rex){
			        	myLogger.severe("SessionWatcher:run() " + rex.getMessage());
		        	}
		        }
		        catch (InterruptedException e)
		        {
		        	// retryLater stays false here, so the finally block still drops the entry.
		        	myLogger.warning(e.getMessage());
		        }

		        finally
		        {
		        	if (!retryLater)
					{ // Handed over for releasing; stop watching it.
						synchronized(tree){
							tree.remove(actSort);
							sessionCounter.dec();
						}
					}
				}
			}
			else{
				// Sleep for the rest of the time, so we avoid being busy wait.
		        try {Thread.sleep(1000);} catch(Throwable e){}
			}
		}
		// When ending. Clean up.
		while(!tree.isEmpty()){
			// Each entry leaves the map before its release is tried, so a release that throws
			// cannot make this loop pick it again.
			try{
				synchronized(tree){
					actSort = (SortableSessionContainer)tree.firstKey();
					tree.remove(actSort);
					sessionCounter.dec();
                }
				actSort.session.release("System stop", ParlayParameters.STATUS_SYSTEM_STOPPED, false, true);
			}
			catch(Throwable t){
				// Ignore and go on releasing the rest.
			}
		}
	}
	
	/** 
	 * Inner class used to release session in pool thred.
	 */
	class ReleaseTask implements Runnable
    {
		private SortableSessionContainer theSessionCont;
		
		public ReleaseTask(SortableSessionContainer theSessionCont)
        {
			this.theSessionCont = theSessionCont;
		}
		
		public void run() {
			// we are in releaseThred... run
			Date now = new Date();
			// A reservation message shows the container's endTime, a session message the session's
			// own timeout time.
			if(theSessionCont.reservation){
				numberOfReservationTimeouts ++;
				theSessionCont.session.release("Reservation Timeout. (End time was: " +
				new Date(theSessionCont.endTime) + ". Now: " + now, ParlayParameters.STATUS_RESERVATION_TIMEOUT, true, false);
			}
			else{
				numberOfSessionTimeouts ++;
				theSessionCont.session.release("Session Timeout. (End time was: " +
				new Date(theSessionCont.session.getTimeoutTime()) + ". Now: " + now, ParlayParameters.STATUS_SESSION_TIMEOUT, true, false);
			}
		}
	}
		
	/**
	 * Every 30 s while FINER logging is on, writes the map size and the first and last entries to
	 * ParlaySessionDump.txt in the directory named by the cmg.path.var system property. The loop
	 * ends with shallStop and then closes the file.
	 */
	class SessionContainerSuperviser implements Runnable{
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
		FileOutputStream out;
		PrintStream p;
		NumberFormat fm = NumberFormat.getInstance();
		
		public void start(){
			fm.setGroupingUsed(true);
			new Thread(this, "ParlaySessionDumper").start();
		}
		
		public void run(){
			try{
				out = new FileOutputStream(System.getProperties() .get("cmg.path.var") + File.separator + "ParlaySessionDump.txt");
	        }
			catch(Exception e){
	        	myLogger.severe(e.getMessage());
	        }
			try{
				p = new PrintStream(out);
	        }
			catch(Exception e){
	        	myLogger.severe(e.getMessage());
	        }
			while(!shallStop){
				if(myLogger.isLoggable(Level.FINER)){
					synchronized(tree){
						Date now = new Date();
						print("******************************************************************************");
						print("Session watchers dump at " + dateFormat.format(now) + ", container size: " + tree.size());
						SortableSessionContainer first = null;
						SortableSessionContainer last = null;
						try{
							first = (SortableSessionContainer)tree.firstKey();
							last = (SortableSessionContainer)tree.lastKey();
		                }
						catch(NoSuchElementException e){
		                }
						if(first != null){
							if(first.reservation){
								String text = "First element: Reservation timeout, ";
								Date alarmDate = new Date(first.endTime);
								printWatcher(text, first.session.getSessionID(), now, alarmDate);
							}
							else{
								String text = "First element: Session timeout, ";
								Date alarmDate = new Date(first.session.getTimeoutTime());
								printWatcher(text, first.session.getSessionID(), now, alarmDate);
							}
							if(last != null){
								if(last.reservation){
									String text = "Last  element: Reservation timeout, ";
									Date alarmDate = new Date(last.endTime);
									printWatcher(text, last.session.getSessionID(), now, alarmDate);
								}
								else{
									String text = "Last  element: Session timeout, ";
									Date alarmDate = new Date(last.session.getTimeoutTime());
									printWatcher(text, last.session.getSessionID(), now, alarmDate);
								}
							}
						}
					}
				}
				try{Thread.sleep(30000);} catch(InterruptedException e){
					}
				}
			p.close();
		}
		
		private void printWatcher(String text, int sessionID, Date now, Date alarmDate){
			// Positive means the deadline has passed, e.g. an alarm 2,000 ms before now prints
			// 2,000 ms with the locale's grouping.
			long difference = now.getTime() - alarmDate.getTime();
			print(text + sessionID + ", " + dateFormat.format(alarmDate) + " (" + fm.format(difference) + " ms)");
		}
		
		private void print(String text){
			p.println(text);
		}
	}
}
