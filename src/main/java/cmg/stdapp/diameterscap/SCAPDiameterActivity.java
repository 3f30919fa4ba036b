/*
 * Receives SCAP accounting requests (ACR) from a Diameter connection pool, ties each one to a
 * session and a master transaction, and answers it (ACA) either at once with an error result code
 * or later when the transaction ends. activate reads the profile's session timeout and host table,
 * gets the session handler and subscribes to the shared SCAPDiameterPool; after that,
 * handleRequest runs for each ACR. handleRequest and the transaction callbacks share the session
 * handler and lock each SessionData. localProcess commits the session and sends the deferred
 * answer; timeout and failure remove the session before sending it.
 */
package cmg.stdapp.diameterscap;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.connectionpool.ConnectionPoolManager;
import cmg.connectionpool.PoolActivity;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.DefaultSessionValidator;
import cmg.runtime.engine.session.IllegalRecordNumber;
import cmg.runtime.engine.session.IllegalSessionStateException;
import cmg.runtime.engine.session.InvalidSessionDataException;
import cmg.runtime.engine.session.SessionBasedActivity;
import cmg.runtime.engine.session.SessionBusyException;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.session.SessionHandler;
import cmg.runtime.engine.session.SessionNotFoundException;
import cmg.runtime.engine.session.SessionOperationException;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.runtime.engine.session.SessionValidator;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.common.CommonDiameterInitializationHelper;
import cmg.stdapp.diameterscap.profiles.SCAPDiameterActivityProfile;

import com.ericsson.pps.diameter.api.base.Avp;
import com.ericsson.pps.diameter.api.scap.SCAPAca;
import com.ericsson.pps.diameter.api.scap.SCAPAcr;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SCAPDiameterActivity extends AbstractInitialActivity 
implements MapInput, MapOutput, PoolActivity, ServiceInitiator, SessionBasedActivity
{
	/**
	 * Set in localInitialize; activate and the request paths use it without a null check, so
	 * localInitialize must run first, while deactivate tolerates it being null.
	 */
	private Logger myLogger ;
	/**
	 * Created anew on each activate; turns an ACR into the MapEvent that begins the transaction.
	 */
	private RequestHandler myRequestHandler;

	/**
	 * The pool of connections.
	 */
	private SCAPDiameterPool myConnectionPool ;		

	/**
	 * Timeout for the base session
	 */
	private int mySessionTimeout;
	
	/**
	 * Non-empty first-column values of the profile host table, rebuilt on each activate; an empty
	 * set makes this activity the pool's default.
	 */
	private final Set<String> myServedHosts = new HashSet<String>();
	private SessionHandler mySessionHandler ;
	private SessionValidator myValidator ;

	/**
	 * Put on the transaction event as ReturnCode when a transaction times out or fails.
	 */
	private static final String UNABLE_TO_COMPLY_CODE = Integer.toString(5013) ;

	/**
	 * Simple Initialization method.
	 * 
	 * @exception ActivitySetupException
	 *                If an error occurs during the setup of the activity.
	 */
	 protected void localInitialize() throws ActivitySetupException
	 {
		 myLogger = getLogger() ;
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("SCAPDiameterActivity initializing") ;
		 }
	 }

	 /**
	  * Only logs; the pool unsubscription happens in deactivate, not here.
	  */
	 protected void localCleanup()
	 {
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Inside localCleanup() of SCAP Diameter activity") ;
		 }
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("SCAP Diameter activity cleaned up") ;
		 }
	 }

	 /**
	  * Activation of the SCAP Diameter activity.
	  * Activate, subscribe to the connection pool 
	  * @throws ActivitySetupException 
	  */
	 public void activate() throws ActivitySetupException 
	 {
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Inside activate() of SCAP Diameter activity") ;
		 }

		 // Built and given the event factory before subscribing to the pool, so it is ready when
		 // handleRequest is first called.
		 myRequestHandler = new RequestHandler(myLogger);
         myRequestHandler.setEventFactory(getEventFactory());  
		 SCAPDiameterActivityProfile profile = 
			 (SCAPDiameterActivityProfile)getProfile();

		 mySessionTimeout = (profile.sessionTimeout.getIntValue())*1000;	// in milliseconds
		 mySessionHandler = CommonDiameterInitializationHelper.getSessionHandler(this,
				    profile.containerName.getValueAsString(), false, myLogger);
		 //Get my host names
		 myServedHosts.clear() ;

		 // The set was cleared just above, so hosts from an earlier activation drop out; rows with
		 // a null or empty first column are skipped, e.g. rows "a", "" and null yield just "a".
		 Object[][] matrixValue = profile.hostTable.getMatrixValue();
		 for ( int i=0; i<matrixValue.length; i++ )
		 {
			 //the first column in the table contains the host name
			 if ( matrixValue[i][0] != null && matrixValue[i][0].toString().length() > 0 )
			 {
				 myServedHosts.add(matrixValue[i][0].toString());
			 }
		 }	

		 myConnectionPool = ConnectionPoolManager.getInstance().
		 getPool(SCAPDiameterPool.class);
		 // With no served hosts this activity is made the pool default, and this is done before
		 // subscribing.
		 if(0 == myServedHosts.size())
			 myConnectionPool.setDefault(this) ;

		 myConnectionPool.subscribe(this) ;
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("SCAP Diameter activity activated") ;
		 }

	 }
	 public void deactivate()
	 {
		 if ( myLogger != null && myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Inside deactivate() of SCAP Diameter") ;
		 }

		 // The null check lets deactivate run before activate or twice; clearing the field makes a
		 // second call do nothing.
		 if (myConnectionPool!= null)
		 {
			 myConnectionPool.unsubscribe(this) ;
			 myConnectionPool = null ;
		 }
		 if ( myLogger != null && myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("SCAP Diameter activity deactivated") ;
		 }
	 }

	 public void transactionFinished(Transaction transaction)
	 {
		 //Don't send any response,
		 // just update the session data 
		 if ( transaction.getMaster().isStateInitiator() )
			 return;
		 
		 
		 String session = transaction.getMaster().getSession() ;

		 try
		 {
			// get an exclusive lock on the session before committing.
			 SessionData sessionData = this.mySessionHandler.getSession(session);
			 
			 // A null lookup is turned into the same exception getSession can throw, so both end
			 // in the warning below.
			 if (sessionData == null)
			      throw new SessionNotFoundException("No session with id: " + session);

			 synchronized (sessionData) {
				 mySessionHandler.commit(sessionData, mySessionTimeout);
	         }
		 }
		 catch (SessionNotFoundException ex)
		 {
			 myLogger.warning(String.format("Session %s not found with record number %d, it has already been removed.",session,transaction.getId()));
		 }

	 }
	 public void transactionTimeout(Transaction transaction)
	 {
		 //Since this transaction timed out, remove the session and send the Answer.
		 transaction.getEvent().addParameter("ReturnCode", UNABLE_TO_COMPLY_CODE);

		 String session = transaction.getMaster().getSession();
		 SessionData sessionData = null;
		 try
		 {
			 
			// get an exclusive lock on the session before removing it.
			 sessionData = this.mySessionHandler.getSession(session);
			 
			 if (sessionData == null)
			      throw new SessionNotFoundException("No session with id: " + session);

			 // The session is removed and the answer sent while holding the session's lock; if the
			 // session is missing, no answer is sent from here, only the log entry.
			 synchronized (sessionData) {
						mySessionHandler.removeSession(sessionData);
						myConnectionPool.sendResponse(transaction);
		     }
		 }
		 catch (SessionNotFoundException e)
		 {
			 myLogger.severe(String.format("Session %s not found for transaction %d, failed to remove the session from the sessions management.",session,transaction.getId()));
		 }
         if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Transaction timedout, sent " + UNABLE_TO_COMPLY_CODE) ;
		 }

	 }

	 public void transactionFailed(Transaction transaction)
	 {
		 // Since this transaction failed, remove the session and send the Answer.
		 transaction.getEvent().addParameter("ReturnCode", UNABLE_TO_COMPLY_CODE);

		 String session = transaction.getMaster().getSession();
		 SessionData sessionData = null ;
		 try
		 {
			 
			// get an exclusive lock on the session before removing it.
			 sessionData = this.mySessionHandler.getSession(session);
			 
			 if (sessionData == null)
			      throw new SessionNotFoundException("No session with id: " + session);

			 // Same order as transactionTimeout: remove, then send, under the session lock; a
			 // missing session means no answer is sent.
			 synchronized (sessionData) {
					mySessionHandler.removeSession(session);
					myConnectionPool.sendResponse(transaction);
	         }
		 }
		 catch (SessionNotFoundException ex)
		 {
			myLogger.warning(String.format("Session %s not found for transaction %d, failed to remove the session from the sessions management.",session,transaction.getId()));
		 }

         if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Transaction failed, sent " + UNABLE_TO_COMPLY_CODE) ;
		 }

	 }
	 /**
	  * Handle an incoming ACR event from a client. If the request is accepted,
	  * an event is sent to the connected activities and the Answer is sent
	  * to the client after the response on the started transaction.
	  * 
	  * @param acr SCAP ACR Request.
	  * @return ACA with the error result code if the request was rejected,
	  *         null if an event was sent to an activity. Then an answer shall be sent
	  *         after response is received on the transaction.
	  */
	 public SCAPAca handleRequest(SCAPAcr acr)
	 {
		 MasterTransaction transaction = null;
		 SCAPAca aca = null;
		 
		 // The request wraps the ACR with this activity and its short name; both the transaction
		 // and the session below are built from it.
		 Request request = new SCAPDiameterRequest(acr, this, getShortName());
     
		 SessionData data = null;
		 
		 try
		 {
			 
      // If createTransaction throws CongestionException, transaction stays null, no session is
      // looked up, and the answer carries result code 3004.
      transaction = createTransaction(request);
			// get an exclusive lock on the session before processing it.
      data = mySessionHandler.getOrCreateSession(this, request);
      // Held while the session id is attached to the transaction and the validator checks the
      // request against the session's state.
      synchronized (data) 
      {
      	   transaction.setSession(data.getId());
      	 mySessionHandler.processSession(
					     getSessionValidator(), 
					     data, request);
     }
			if ( myLogger.isLoggable(Level.FINER) )
				 myLogger.finer("SCAP Diameter session ok");
			
			
		 }
		 catch (CongestionException e)
		 {
			 if ( myLogger.isLoggable(Level.FINER) )
			 {
				 myLogger.finer("congestionException occurred while trying to start transaction: " + e);
			 }
			// Each rejection puts the pool's origin state id on the ACR and builds an ACA with a
			// result code; a busy or unknown session gives 5002, while an illegal state, illegal
			// record number or unparsable subsession data gives 5013.
			acr.setOriginStateId(myConnectionPool.getMyOriginStateId());  	
         aca = new SCAPAca(acr, 3004);		
		 }
		 catch (SessionNotFoundException ex)
		 {
			 if ( myLogger.isLoggable(Level.FINER) )
			 {
				 myLogger.finer(String.format("Session %s not found for %s request.",ex.getSessionID(), request.getSessionData().getOperation()));
			 }
	
			 acr.setOriginStateId(myConnectionPool.getMyOriginStateId());	
			 
			 aca = new SCAPAca(acr, 5002);
		 }
		 catch (IllegalSessionStateException ex)
		 {
			 if ( myLogger.isLoggable(Level.FINER))
			 {
			 	myLogger.finer(String.format("%s request not allowed for session %s.", ex.getRequestedType(), ex.getSessionID()));
			 }
			 
			 acr.setOriginStateId(myConnectionPool.getMyOriginStateId());	
				 
			 aca = new SCAPAca(acr, 5013);
		 }
		 catch (IllegalRecordNumber ex)
		 {
			 if (myLogger.isLoggable(Level.FINER))
				 myLogger.finer(String.format("Illegal record number for session %s request got %s expected %s.", ex.getSessionID(), String.valueOf(ex.getRequestedNumber()), String.valueOf(ex.getExpectedNumber())));
			 
			 acr.setOriginStateId(myConnectionPool.getMyOriginStateId());	
			 
			 aca = new SCAPAca(acr, 5013);
		 }
		 catch (SessionBusyException ex)
		 {
			 if (myLogger.isLoggable(Level.FINER))
				 myLogger.finer(String.format("Session %s is still in progress.", ex.getSessionID()));
			 
			 acr.setOriginStateId(myConnectionPool.getMyOriginStateId());	
			 
			 aca = new SCAPAca(acr, 5002);
		 }
		 catch (InvalidSessionDataException ex)
		 {
			 if (myLogger.isLoggable(Level.FINER))
				 myLogger.finer("Invalid session data for session " +ex.getSessionID());
			 
		   // Unlike the other cases, the ACA is built first and the origin state id is set on the
		   // answer rather than on the ACR.
		   aca = new SCAPAca(acr, 5004);
		   aca.setOriginStateId(myConnectionPool.getMyOriginStateId());
			   
		   // Failed-AVP (279) wrapping a Session-Id AVP (263)
		   Avp diamSubScriptionId = new Avp (263);
		   Avp diamFailedAVP = new Avp (279);
		   diamFailedAVP.setData(diamSubScriptionId);
				  
		   aca.getDiameterMessage().add(diamFailedAVP);
		 }
		 catch (SessionOperationException ex)
		 {
			 if (myLogger.isLoggable(Level.FINER))
				 myLogger.finer("Failed to parse subsession data from request.");
			 
			 acr.setOriginStateId(myConnectionPool.getMyOriginStateId());	
			 
			 aca = new SCAPAca(acr, 5013);
		 }
		 
		 // Send an event to the activity.
		 MapEvent event = null ;
		 try
		 {
			 // The event is built even when the request was rejected; if that throws, event stays
			 // null and only a severe log is written.
			 event = myRequestHandler.createEvent(acr);
		 }
		 catch (Exception e)
		 {
			 myLogger.severe("Failed to create event : " + e);
		 }
		 if ( myLogger.isLoggable(Level.FINER) )
		 {
			 myLogger.finer("Commit event to all connected activities.");
		 }
		 
		 // A non-null ACA means rejection: the caller sends it now, and an END request also drops
		 // its session. Otherwise the transaction starts with the event, null is returned, and the
		 // answer goes out later from localProcess, transactionTimeout or transactionFailed.
		 if(aca != null)
		 {
			 if (request.getSessionData().getOperation() == SessionOperationType.END)
				 mySessionHandler.removeSession(data);
		 } else
			 transaction.begin(event);
		 
		 return aca ;
	 }
	 public void removeSessionsWithHost(String host)
	 {
		 // Drops the sessions the session handler holds for that host.
		 this.mySessionHandler.removeSessionsFromHost(host);
	 }
	 /**
	  * Commits the session if it is still present, then sends the deferred answer and reports
	  * SUCCESS; if the lookup throws, the answer is still sent but the result is CRITICAL.
	  */
	 protected ProcessingResults localProcess(Transaction transaction) 
	 {
	 	String session = transaction.getMaster().getSession();
	 	
		try {
		
			if (myLogger.isLoggable(Level.FINER) )
			{
				   myLogger.finer("SCAP Diameter session request processed successfully"); 	
			}
			SessionData sessionData = this.mySessionHandler.getSession(session);
			
			if (sessionData != null )
			{
	 			synchronized (sessionData) {
	 				mySessionHandler.commit(sessionData, mySessionTimeout);
	 			}
			}
			myConnectionPool.sendResponse(transaction);	
			return ProcessingResults.SUCCESS;
			
		} catch (SessionNotFoundException ex) {
			myLogger.severe(String.format("Session %s not found for transaction %d, failed to commit the session from the sessions management.",session,transaction.getId()));
			myConnectionPool.sendResponse(transaction);
		}
		return ProcessingResults.CRITICAL;
	 }

	 /**
	  * Get all hosts that SCAP Diameter is interested in.
	  */
	 public Set<String> getServedHosts()
	 {
		 // Returns the live set, not a copy, so callers see the next activate clear and refill it.
		 return myServedHosts ;
	 }
	 /**
	  * Exact, case-sensitive match against the served hosts; with an empty set nothing matches.
	  */
	 public boolean isInterested(String host)
	 {
		 if (myServedHosts.contains(host))
			 return true;
		 return false;
	 }
	 public String getIdentifier()
	 {
		 return "SCAP Diameter";
	 }
	 /**
	  * No grace period; the timeout below is in milliseconds and stays 0 until activate runs.
	  */
	 public long getDefaultSessionGracePeriod() {
			return 0;
	}
		public long getDefaultSessionTimeoutTime() {
			return this.mySessionTimeout;
	}

	    /**
	     * Created on the first call and reused afterwards.
	     */
	    public SessionValidator getSessionValidator() {
			if (null == this.myValidator) {
				this.myValidator = new DefaultSessionValidator();
			}

			return this.myValidator;
	}

	    /**
	     * Lists the same four signature constants that SCAPDiameterAdapterInfo defines.
	     */
	    public Collection<SignatureMetaData> listSupportedSignatures() {
			return Arrays.asList(new SignatureMetaData[] {
			    SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_EVENT,
			    SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_INTERIM,
			    SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_START,
			    SCAPDiameterAdapterInfo.REQ_SIGNATURE_ACCOUNTING_STOP});
	    }

	/**
	 * Empty method whose annotation carries the activity's name, category, connection-rule
	 * settings class, profiles and license key.
	 */
	@ActivityInfo(
	        name="SCAP Diameter", 
	        category="PROXY",
	        activity="cmg.stdapp.diameterscap.SCAPDiameterActivity",
	        settings="cmg.stdapp.diameterscap.SCAPDiameterConnection", 
	        profiles= {"cmg.stdapp.diameterscap.profiles.SCAPDiameterActivityProfile", "cmg.util.editor.NoteBookProfile"},
			            displaytype = "",
			            licInfo = @LicenseInfo(lkeyser="CXC4010200/8", 
			            name=""))
	    public void getInfo() {}
	 
}
