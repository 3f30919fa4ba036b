package cmg.stdapp.rpc;

import cmg.runtime.engine.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Pool of {@link RPCRequestHandlerThread}.
 * 
 * 
 * A group of {@link RPCRequestHandlerThread}s is allocated to the activity during
 * {@link ChargingSystemRPC#localInitialize()}. Requests received by
 * {@link ChargingSystemRPC#localProcess(Transaction)} will be assigned one of these
 * threads, which will require the response. So the thread that passes the transaction is
 * not the same as the one that my be waiting for the response.
 * 
 * 
 *
 */
public class RPCRequestHandlerPool {
	/**
	 * Keeps a sequential group of id's as we enter the {@link ChargingSystemRPC#localInitialize()} method, for logging purposes.
	 */
	private int threadid = 0;

	/**
	 * How many more threads can be created in case of traffic burst
	 */
	private int maxAdditionalThreadsOnBurst = 50;

	/**
	 * Used to reset the alarm
	 */
	private static final int resetAlarmThreads = 25;

	/**
	 * Max time allowed for completing open transactions before forcing closedown
	 */
	private static final long maxTimeToFinishUpBeforeForcing = 10000;
	
    /**
     * A threadGroup with all threads passing requests or responses related to this interface.
     */
    private ThreadGroup RPCRequestHandlerThreadGroup = new ThreadGroup("RPCRequestHandlerThreadGroup");
    
    /** Active when run/stop activity.(true if active and. false if stoped) 
     * Must be assigned before runningthreads to aviod unstopable thread.
     * Publiching Data from master to worker, must srynch on synchShouldRun and call notifi after assignment.*/
    private volatile boolean shouldrun = false;
    /** Object used to wait or block some threads when service is supended*/
    private Object synchShouldRun = new Object();
    
    /** List with all threads waiting for requests. All elements in this list is available and can be taken to 
     * perform operation */
    private volatile List<RPCRequestHandlerThread> threads = new ArrayList<RPCRequestHandlerThread>();
    /**
     * Configured number of threads kept in the {@link #threads threads} list.
     */
    private int workers = 0;
    
    /**
     * Parent chargingsystemrpc object. Also used to 
     * notify threads for events and requests.
     */
	private ChargingSystemRPC parent;
	
	/**
	 * And standardt logger for our purposes.
	 */
	private Logger myLogger;
	
	/**
	 * Creates a new pool
	 */
	public RPCRequestHandlerPool(ChargingSystemRPC parent){
		myLogger = parent.getLogger();
		this.parent = parent;
	}
    
    /**
     * Signals to the pool that no further requests should be handled.
     */
    public void shouldExit(){
    	if(myLogger.isLoggable(Level.FINER))
    		myLogger.finer("Setting the shouldExit flag to true...");
		
		//set run flag to false.
		synchronized(synchShouldRun){
			shouldrun = false;
			synchShouldRun.notifyAll();		
		}
		
		//Wake up any waiting threads.
		synchronized(threads){
			threads.notifyAll();
		}
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("shouldExit flag successfully set to true...");
    }
    
    /**
     * Sets the number of additional threads that can be allocated in a burst.
     * @param numberOfThreads
     */
    public void setNumberOfExtraThreads(int numberOfThreads){
    	maxAdditionalThreadsOnBurst = numberOfThreads;
    }
    
    /**
     * Configures the pool of threads, setting the number of workers
     * and initializing request handler threads.
     *  
     * @param poolSize
     * @throws Exception
     */
	public void setPoolSize(int poolSize)
	throws Exception{
		// Resizing is refused while running, because the list is cleared and refilled with fresh
		// threads.
		synchronized(synchShouldRun){
			if(shouldrun) 
				throw new Exception("Can not set poolsize while running!");
		}
		workers = poolSize;
		synchronized(threads){
			try { threads.clear(); }
			catch (Exception e){ myLogger.warning("Could not clear response thread Vector. Reason: " + e); }
			
			RPCRequestHandlerThread thread;
			int newConn = 0;
			Thread worker;
			
			for(int i = 0; i < workers; i++){
				try{
					// Once one connect fails, every later thread in this loop is created without
					// connecting, so startup does not retry a connect per thread.
					thread = new RPCRequestHandlerThread(this, parent, threadid, 0 == newConn);
				}catch(Exception e2){
					// After a failed connect, further threads are created without connecting
					newConn = 1;
					thread = new RPCRequestHandlerThread(this, parent, threadid, 0 == newConn);
				}
				worker = new Thread(RPCRequestHandlerThreadGroup, thread, "RPC backend thread (" + i + ")");
				worker.setPriority(Thread.MAX_PRIORITY);
				worker.start();
				// Every started thread is added, including those without a connection.
				threads.add(thread);
				//increase sequential id group
				threadid ++;
			}
		}		
	}
	
	/**
	 * Sets activity on and of, quit activity if run in a activity plug-in.
	 * @param shouldrun Setting this boolean to false will stop running. 
	 */
	public void shouldRun(boolean shouldrun){
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer(parent.getSystem().getName() + " activity run flag set to false...");
		
		synchronized(synchShouldRun){
			this.shouldrun = shouldrun;
			synchShouldRun.notify();
		}
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer(parent.getSystem().getName() + " activity exiting shouldRun method");		
	}
	
	/**
	 * Called during localCleanup(). Give all threads a little time to process, and when finished close connections.
	 */
	public void finishUp(){	
		long timeStarted = System.currentTimeMillis();
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("RPC Finishing up threads. Starting at " + timeStarted);
		
		for(int i = 0; i < workers; i++){
			//If too long time has passed, and not all threads has finished before DEPLOY flag was switched to STOP, 
			//logout that this is the case, and destroy all threads (ungraceful).
			if(System.currentTimeMillis() - timeStarted  > maxTimeToFinishUpBeforeForcing){
				// After 10000 ms the remaining free threads are dropped from the list without
				// stopRunning, so they are not told to stop.
				myLogger.warning((workers - i) + " RPC threads was not finished within " + (maxTimeToFinishUpBeforeForcing / 1000) + 
						" seconds. Forcing threads to finish.");
				// Cleared without holding the threads lock.
				threads.clear();
			}else {
				synchronized(threads){
					if(!threads.isEmpty()){
						RPCRequestHandlerThread thread = threads.get(0);
						threads.remove(0);
						thread.stopRunning();
					}
				}
			}
		}		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("RPC worker threads finished. ");
	}
	
	/**
	 * This method is called from {@link ChargingSystemRPC#localProcess(Transaction)},
	 * and is used to handle threads.
	 * 
	 * It first checks if there are available threads in the {@link #threads threads}
	 * variable. 
	 * 
	 * If there are and we are in normal situation, it will be given to the parent for
	 * the sending of the actual request.
	 * 
	 * If there isn't and we're at max thread capacity, it will wait up to five seconds
	 * for a thread release call, and then return null.
	 * 
	 * If there isn't and we're below, a new thread will be created.
	 * 
	 * @param requestTransaction MapCenter transaction, will be sent by the RPC request handler threads.
	 * @return a request handler that will handler the thread (send the request)
	 */
	public synchronized RPCRequestHandlerThread performOperation(Transaction requestTransaction){
		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("performOperation  method called to do actual processing of request.");
		
		//Fetch a free (not in use) thread worker if available
		RPCRequestHandlerThread requestHandlerThread = null;
		
		//	Is thread shortage reported?
		boolean threadShortageReported = false;

		//	Deploy flag up or down
		boolean shouldRunFlag;
		
		//	Is a thread running?
		boolean isThreadRunning = true;
		
		//	Thread in use flag
		boolean threadInUse = false;

		synchronized(synchShouldRun){
			if(shouldrun) 
				shouldRunFlag = true;
			else 
				shouldRunFlag = false;
		}

		if(shouldRunFlag){
			//Check if this operations should be using a thread which hasnt been released earlier due
			//to shortage in availible threads.			
			int actCount = RPCRequestHandlerThreadGroup.activeCount();
			
			// Example: with 5 workers and 50 extra threads, the alarm resets below 5 + 50 - 25 =
			// 30 active threads.
			if(threadShortageReported && (actCount < workers + maxAdditionalThreadsOnBurst - resetAlarmThreads)){
				if(myLogger.isLoggable(Level.FINER))
					myLogger.finer("RPC threads alarm reset... Now " + actCount + " threads active.");
				threadShortageReported = false;
			}

			//necessity variable, check for initial call
			if(!isThreadRunning || requestTransaction.getEvent() != null){
				boolean spawnedNewThread = false;

				if(threads.isEmpty()){
					if(actCount < workers + maxAdditionalThreadsOnBurst){
						// The id wraps after 20000 and is only used in logging and thread names.
						if(threadid > 20000)
							threadid = 0;
						threadid++;
						try{
							// A burst thread always tries to connect; if the connect throws, null
							// is returned and the caller reports CRITICAL.
							requestHandlerThread = new RPCRequestHandlerThread(this, parent, threadid, true);
							Thread t = new Thread(RPCRequestHandlerThreadGroup, requestHandlerThread, "RPC SCF/Request thread (" + threadid + ")");
							t.setPriority(Thread.MAX_PRIORITY);
							t.start();
						}catch(Exception e){
							myLogger.warning("Failed to create connection to RPC server for extra thread: " + threadid + ". Exception: " + e);
							spawnedNewThread = true;
						}
					}else{
						//The thread can not be reused only get it when a already allocated thread is released
						threadInUse = true;

						if(!threadShortageReported){
							myLogger.warning("RPC request SCF has too few request threads configured  (" + workers + 
									"). Currently, " + (workers + maxAdditionalThreadsOnBurst) + " is used.");
							threadShortageReported = true;
						}
						
						synchronized(threads){							
							try{
								if(myLogger.isLoggable(Level.FINER))
									myLogger.finer("Waiting for a thread to finish.");
								//this thread should be normally available in few seconds
								threads.wait(5000);
							}catch(InterruptedException e){}							
						}//end synch block
					}
				}else {
					//A waiting thread is found in the pool
					synchronized(threads){
						requestHandlerThread = threads.get(0);
						threads.remove(0);						
					}
				}
			}
		}else { //Activity has been stoped - wait
			try{
				synchronized(synchShouldRun){					
					// Waits with no timeout until shouldRun() or shouldExit() notifies, then
					// returns null.
					synchShouldRun.wait();
				}
			}catch(Exception e){if(myLogger.isLoggable(Level.FINER))myLogger.finer("Thread ResponsePoolHandler interrupted: " + e);}
			//Run flag has been changed- check stuff under
		}
		return requestHandlerThread;
	}

	/**
	 * Called when a thread has finished send a request/processing a response, and is
	 * now available for new tasks.
	 * 
	 * @param requestHandlerThread
	 * @return true if the thread was put back into the pool
	 */
	public boolean release(RPCRequestHandlerThread requestHandlerThread){
		boolean toReturn = false;
		synchronized(threads){
			// Only up to the configured worker count is kept; when it returns false, the burst
			// thread leaves its run loop and closes its connection.
			if(threads.size() < workers){
				threads.add(requestHandlerThread);
				toReturn = true; 
			}
			// Notifies even when the thread is not kept, so a caller waiting in performOperation
			// is woken.
			threads.notify();
		}
		return toReturn;
	}
}
