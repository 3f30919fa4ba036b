package cmg.stdapp.rpc;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.mapevent.MapEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances of this class is created in {@link RPCRequestHandlerPool#setPoolSize(int)}
 * and {@link RPCRequestHandlerPool#performOperation(Transaction)}, and managed by that pool as needed.
 * 
 * Each instance of this class is linked to a single connection to a RPC Server,
 * as well as a creating ChargingSystemRPC object.
 * 
 */


public class RPCRequestHandlerThread 
	implements Runnable {

	/**
	 * Variable used to transfer requests to the threads. This
	 * variable is set when the doResponse methou is used, and
	 * read in the run() method.
	 * 
	 * Tells the thread to send a request. In the request is a validation set, and a original event 
	 * with all parameters.
	 * 
	 */
	private volatile Transaction answer = null;
	
	/**
	 * Specific identifier of this thread. Used in logging for easier
	 * determination of which thread there is activity from.
	 */
	private final int thread_id;
	
	
	/**
	 * Used to send requests to the RPC server.
	 */
	private final RPCRequestExecutor requestExecutor;
	
	/**
	 * parent pool object.
	 */
	private final RPCRequestHandlerPool myPool;
	
	/**
	 * Lock used to control the execution of this thread within
	 * the RPCRequestHandlerPool.
	 */
	private final Object lock = new Object();
	
	/**
	 * A standard logger.
	 */
	private final Logger myLogger;
	
	/**
	 * Set to true when the {@link ChargingSystemRPC ChargingSystemRPC} activity is stopped.
	 */
	private volatile boolean stopRunning;
	
	/**
	 * Create instance
	 * @throws Exception If unable to connect to RPC server, this exception is thrown. 
	 * The parent should then ensure this is properly handled.
	 */
	RPCRequestHandlerThread(RPCRequestHandlerPool myPool, ChargingSystemRPC requestInterface, int threadId, boolean isMainThread)
		throws Exception{
		
		stopRunning = false;
		this.myPool = myPool;
		this.thread_id = threadId;
		myLogger = requestInterface.getLogger();
		
		requestExecutor = new RPCRequestExecutor(((ChargingSystemRPCProfile)requestInterface.getProfile()).rpcSrvHost.getValueAsString(),
				((ChargingSystemRPCProfile)requestInterface.getProfile()).rpcNumDecimals.getValueAsString(),
				requestInterface.getAlarmSourceName() + ".ConnectionThread_" + this.thread_id, 
				requestInterface.getLogger());
		
		// Only a main thread connects here; otherwise the connection is left to the executor.
		if(isMainThread){
			if(!requestExecutor.createConnection()){
				// Raise alarm if connect fails
				Services.notify(requestInterface.getAlarmSourceName() + ".ConnectionThread_" + this.thread_id, NotificationId.getNotificationId("RPC_BACK_CONN_ESTAB_ERROR"), "");
				// Raises an alarm for this thread before throwing, so the pool can build a thread
				// that does not connect.
				throw new Exception("Failed to connect to RPC server for thread " + this.thread_id);
			}
		}		
	}
	
	/**
	 * This method will be called externally when a request is made that
	 * needs to RPC executing. 
	 * 
	 * We know that we are available as a thread.
	 * 
	 * @param answer
	 */
	void doResponse(Transaction answer){
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("RPC thread " + this.thread_id + " starts processing");
		synchronized(lock){
			this.answer = answer;
			lock.notify();
		}
	}
	
	void stopRunning(){
		synchronized(lock){
			this.stopRunning = true;
			lock.notify();
		}
	}
	
	public void run() {
				
		// After each request the thread goes back to the pool; it ends when stopped or when
		// release() refuses it.
		while(!stopRunning){
			if(null != answer){
				/*
				 * We have been given a transaction, we'll now send the request to
				 * the server, and wait for a response.
				 */
				synchronized(lock){
					// Runs under lock, so a doResponse or stopRunning call waits until this
					// request is sent.
					sendRequest(answer.getEvent());

					//Check if there is a response perform some action before clear it
					synchronized(answer){
						answer.notify();
						answer = null;
					}
				}
				//Finnished to send request
				if(!myPool.release(this))
					break;
			}
			//	Request executed
			synchronized(lock){
				// Guards against a lost wakeup: a request set before this point is seen without
				// waiting.
				if(null == answer && !stopRunning){
					try{
						lock.wait();
					}catch(InterruptedException e1){}
				}
			}
		}

		// The connection is closed only after the loop ends, whether by stopRunning or by a
		// refused release.
		requestExecutor.closeConnection();
			
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("Thread " + this.thread_id + " finished... ");
	}
	
	/**
	 * Send the request to the RPC server, after converting the data to the correct format.
	 * @param originalEvent
	 * @return the response event, or null if sending failed
	 */
	private MapEvent sendRequest(MapEvent originalEvent){
		// The response is returned but run() does not use it.
		MapEvent responseEvent;
		
		try {
			responseEvent = requestExecutor.sendRequest(originalEvent);
		}
		catch (Exception e) {			
			// On failure the result code 6 and the message are written into the request event, so
			// the caller sees the error there.
			originalEvent.addParameter(RPCStaticParameters.RPC_RESULT_CODE_KEY, Integer.valueOf(RPCStaticParameters.RESULT_SEND_REQUEST_FAILED));
			originalEvent.addParameter(RPCStaticParameters.RPC_RESULT_ERROR_DESCRIPTION, "Exception occured: " + e.getMessage());
			myLogger.warning("RPCRequestHandler: Exception sendRequest: " + e);
			return null;
		}
		return responseEvent;
	}
}
