package cmg.stdapp.rpc;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractSynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;

import java.util.Arrays;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Synchronous activity that hands each transaction to a pooled handler thread and blocks until
 * that thread notifies the transaction.
 */
public class ChargingSystemRPC 
	extends AbstractSynchronousActivity
	implements MapInput, MapOutput {
	
	/* Standard signature used by activity */
	public static final SignatureMetaData REQUEST_SIGNATURE = new BasicRequestSignature("Request", "RPC Request. ",50,Integer.valueOf(0),"Request");
	/**
	 * Actions 3, 4, 7 and 8 are routed to this signature by getSignature; all other actions use
	 * REQUEST_SIGNATURE.
	 */
	public static final SignatureMetaData CHARGE_SIGNATURE = new BasicRequestSignature("ChargeRequest", "RPC Charge Request. ",50,Integer.valueOf(1),"Charge");

	/* The pool of RPCRequestHandlerThreads*/
	private RPCRequestHandlerPool myRequestHandlerPool;
	
	/* A standard logger */
	private Logger myLogger;
	
	public ChargingSystemRPC() {		
		super();
	}

	/* (non-Javadoc)
	 * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#localCleanup()
	 */
	protected void localCleanup() {		
		if(myLogger.isLoggable(Level.FINER))
			myLogger.finer("LocalCleanup Method called in ChargingSystemRPC");				
	
		// Order matters: the run flag is cleared first so no new handler is handed out, then
		// worker threads are stopped, then any waiters are woken.
		myRequestHandlerPool.shouldRun(false);
		myRequestHandlerPool.finishUp();		
		myRequestHandlerPool.shouldExit();	
	}

	/* (non-Javadoc)
	 * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#localInitialize()
	 */
	protected void localInitialize()
		throws ActivitySetupException {
		
		myLogger = getLogger();
		
		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("ChargingSystemRPC:localInitialise():START");	
		}
		
		ChargingSystemRPCProfile myProfile = (ChargingSystemRPCProfile)getProfile();
		
		// Profile bounds keep this between 1 and 80.
		int numberOfThreads = myProfile.rpcNumberOfThreads.getIntValue();
		
		// The base activity and the pool are sized from the same profile value.
		super.initialize(numberOfThreads);
		
		//Prepare myRequestHandlerPool with threads
		myRequestHandlerPool = new RPCRequestHandlerPool(this);

		try{
			myRequestHandlerPool.setPoolSize(numberOfThreads);			
		}catch (Exception e){
			myLogger.severe("Exception recieved while setting connection pool size" + e.getMessage());			
			// A failed pool setup aborts activity setup; the pool's run flag stays false.
			throw new ActivitySetupException(e.getMessage());
		}
		
		myRequestHandlerPool.setNumberOfExtraThreads(myProfile.rpcNumberOfExtraThreads.getIntValue());
		// Set last, because setPoolSize throws if the pool is already running.
		myRequestHandlerPool.shouldRun(true);
	}

	/* (non-Javadoc)
	 * @see cmg.runtime.engine.activity.AbstractSynchronousActivity#localProcess(cmg.runtime.engine.transaction.Transaction)
	 */
	protected ProcessingResults localProcess(Transaction requestTransaction) {
		
		//Pick a thread for request processing from the threadpool
		RPCRequestHandlerThread currentRequestHandler = this.myRequestHandlerPool.performOperation(requestTransaction);
	
		// A null handler also comes back when the activity is stopped or the burst limit is
		// reached after a five second wait.
		if(null == currentRequestHandler){//All threads are busy or unavaiable
			myLogger.warning("This request can not be processed since there is no thread available for proccessing.");			
			return ProcessingResults.CRITICAL;
		}
			
		//Handle response
		synchronized(requestTransaction){
			try{
				//Send request and wait for response 
				currentRequestHandler.doResponse(requestTransaction);
				// No timeout: this waits until the handler thread has sent the request and
				// notified the transaction.
				requestTransaction.wait();
				
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}	
	
		// SUCCESS is returned even after an interrupt or a failed send; a send failure is only
		// recorded as parameters on the event.
		return ProcessingResults.SUCCESS;
	}
	
	/**
	 * This method is here only for annotation purpose.
	 * 
	 */
	
	@ActivityInfo(
			name="Charging System RPC", 
			category="PROXY", 
			activity="cmg.stdapp.rpc.ChargingSystemRPC", 
			settings="cmg.stdapp.rpc.connection.RPCConnection", 
			profiles={"cmg.stdapp.rpc.ChargingSystemRPCProfile", "cmg.util.editor.NoteBookProfile"}, 
			displaytype="", 
			licInfo=@LicenseInfo(lkeyser="CXC4010200/52", name=""))
	public void getInfo(){
		
	}

	/**
	 * Method depending on event contents select
	 * which signature to use when write to mapcenter.
	 */
	public SignatureMetaData getSignature(Transaction requestTransaction) {
		// A missing or non-numeric action falls back to REQUEST_SIGNATURE.
		Object tmp = requestTransaction.getEvent().getParameter("action");
		if (tmp != null){
			try {
				int action = Integer.parseInt(tmp.toString());
				if (RPCStaticParameters.OPERATION_DIRECT_DEBIT_AMOUNT == action || RPCStaticParameters.OPERATION_DIRECT_CREDIT_AMOUNT == action || RPCStaticParameters.OPERATION_DEBIT_DEDICATED_ACCOUNT == action || RPCStaticParameters.OPERATION_CREDIT_DEDICATED_ACCOUNT == action){
					// A operation that can make a change in the balance has been requested
					return CHARGE_SIGNATURE;
			}
		} catch (NumberFormatException e){
			// Ignore this
			}
		}
		return REQUEST_SIGNATURE;		
	}

	/**
	 * Returns a list of signatures used by this activity.
	 */
	public Collection<SignatureMetaData> listSupportedSignatures() {		
		return Arrays.asList(REQUEST_SIGNATURE,CHARGE_SIGNATURE);		
	}
}
