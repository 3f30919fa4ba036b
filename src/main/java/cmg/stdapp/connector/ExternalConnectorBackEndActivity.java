/*
 * Bridges the transaction engine and a Diameter peer: localInitialize builds and configures a
 * StackWrapper from the ConnectorProfile, activate starts it, and deactivate or localCleanup stops
 * it. For each transaction, localProcess tags the MapEvent with the global id and trace sequence,
 * converts it to AVPs, and sends a Diameter request whose first AVP is a session id holding the
 * transaction's FQId, with this activity as the answer listener. processAnswer uses that session
 * id to find the transaction again, writes either the reply parameters or a failure result into
 * its event, and then resumes it, or terminates it when the peer reports the transaction ended.
 * Failures are recorded as a result parameter on the event rather than thrown.
 */
package cmg.stdapp.connector;

import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.activity.ControllableActivity;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionBasedActivity;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.common.TracingUtil;

import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterMessage;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.NoRouteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Activity that sends Map events to a Diameter peer through a stack
 * and resumes the transactions when the answers arrive.
 */
public class ExternalConnectorBackEndActivity extends AbstractAsynchronousActivity implements ControllableActivity, MapInput, MapOutput, ServiceInitiator, SessionBasedActivity, DiameterAnswerListener
{
	
	/**
	 * Created in localInitialize and set back to null in localCleanup, so activate and deactivate
	 * work only after a successful localInitialize.
	 */
	private StackWrapper myStack;
	private Logger myLogger;
	
	@Override
	protected void localInitialize() throws ActivitySetupException {
		
		try {
			myLogger = getLogger();
			if(myLogger.isLoggable(Level.FINER)) myLogger.finer("Initializing");
			ConnectorProfile profile = getSystem().getProfile(ConnectorProfile.class);
			myStack = new StackWrapper(this.getName(), myLogger); 
			// The stack id, application id, realm name and realm timeout are fixed here; only the
			// interfaces, ports, reconnect interval, message timeout and role come from the
			// profile.
			String stackId = "r46455";
			String listenerIntf = profile.listenerInterface.getValueAsString();
			// A port that is not numeric throws NumberFormatException, which the catch below turns
			// into an ActivitySetupException.
			int listenerPort = Integer.parseInt(profile.listenerPort.getValueAsString());
			String peerIntf = profile.peerInterface.getValueAsString();
			int peerPort = Integer.parseInt(profile.peerPort.getValueAsString());
			int listenerOptions = 0;
			int peerOptions = 0;
			int peerAppId = 46455;
			String peerRealmName = "MultiMediation";
			long realmTimeout =  30000L;
			long connectPendingTimeout = Long.parseLong(profile.reconnectInterval.getValueAsString());
			// The profile value is scaled by 1000 before it reaches the stack, so a configured 5
			// becomes 5000.
			long messageTimeOut = 1000*Long.parseLong(profile.messageTimeOut.getValueAsString());
			boolean isActiveRole = profile.connectToPeer.getBooleanValue();
			AAA listenerAAA = new AAA(listenerIntf, listenerPort);
			AAA peerAAA = new AAA(peerIntf, peerPort);
			myStack.stackInit(stackId, listenerAAA, peerAAA, listenerOptions, peerOptions,
			          peerAppId, peerRealmName, realmTimeout, 
			          connectPendingTimeout, messageTimeOut, isActiveRole);			
		} catch (Exception e) {
			// Any failure, whether from parsing or from stackInit, stops setup with the original
			// exception kept as the cause.
			throw new ActivitySetupException("Unable to start Connector Peer due to configuration error : "+e.toString(), e);
		}
	}

	@Override
	public void activate() throws ActivitySetupException {
		try {
			myStack.start();
			if(myLogger.isLoggable(Level.FINER)) myLogger.finer("Started."); 
		} catch (Exception e) {
			throw new ActivitySetupException("Unable to start Connector Peer due to configuration error : "+e.toString(), e);
		}
	}

	@Override
	public void deactivate() {
		try {
			myStack.stop();
		} catch (Exception e) {
			// The error is only logged, so deactivation carries on even when stopping the stack
			// fails.
			myLogger.log(Level.WARNING, "Error occured when deactivating Connector Peer", e);
		}
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		MapEvent request = transaction.getEvent();
		// Both ids are added before the event is converted, so they travel to the peer in the
		// AVPs; setTransactionSequence reads them back from the answer.
		request.addParameter("__GlobalTransactionID",Long.valueOf(transaction.getMaster().getGlobalId()));
		request.addParameter("__TraceSequence",Long.valueOf(transaction.getMaster().getTransactionSequence()));

		// Create the stack-transaction/peer-stack session and send it out through the stack
		List<Avp> avpList = null;
		try {
			// Convert the prepared mapEvent to an avplist for the peer
			avpList = MapEventAvpHelper.mapToAvps(request.getParameterContainer());
		} catch (Exception e) {
			processFailure(request, ProcessingResult.REQUEST_FLOW, "Parser failed in creating AVP list from Map event. Reason : "+e.getMessage(),e);
			// A conversion failure returns DISCARD and sends nothing, whereas a failure to send
			// below returns FAIL.
			return ProcessingResults.DISCARD;
		}
		
		// Create the Diameter Message and send it out through the stack
		DiameterRequest dReq = myStack.createDiameterRequest(1);
		
		// Index 0 makes the session id the first AVP. processAnswer reads AVP code 263 back from
		// this same request and looks the transaction up by it, so this FQId is the key that links
		// the answer to its transaction.
		dReq.add(0, new SessionIdAvp(transaction.getFQId()));
		
		if (avpList != null && avpList.size() > 0) 
		{
			for (Avp nextAvp : avpList) {
			     dReq.add(nextAvp);
			}
		}
		
		try {
			// Passing this registers the activity as the answer listener. The answer, or a null
			// answer on timeout, therefore arrives in processAnswer, and SUCCESS below only means
			// the request was handed to the stack.
			dReq.send(this);
		} catch (NoRouteException e) {
			processFailure(request, ProcessingResult.UNABLE_TO_DELIVER, "No route to peer "+TracingUtil.makeIdStr(dReq,transaction)+". Reason:"+e.getMessage(),e);
			return ProcessingResults.FAIL;
		} catch (Exception e) {
			processFailure(request, ProcessingResult.REQUEST_FLOW, "Failed to send out the request "+TracingUtil.makeIdStr(dReq,transaction)+". Reason:"+e.getMessage(),e);
			return ProcessingResults.FAIL;
		} 
		return ProcessingResults.SUCCESS;
	}

	@Override
	protected void localCleanup() {
		
		try {
		  // The null check makes cleanup a no-op when no stack exists, and the finally clears the
		  // field even when stop fails.
		  if (myStack!=null) myStack.stop();			
		} catch (Exception e) {
			myLogger.log(Level.WARNING, "Error occured when deactivating Connector Peer", e);
		} finally {
			myStack = null;
		}
	}
	


	/**
	 * Handles <i><b>Messages</b></i> received from the peer.
	 * 
	 * Updates the transaction's event from the answer before resuming the transaction.
	 * 
	 * @param answer received from the peer, or null on time-out
	 * @param request which was sent out
	 */

	@Override
	public void processAnswer(DiameterAnswer answer, DiameterRequest request) {
		
		MapEvent replyEvent = null;
		Map<String, Object> replyMap = null;
		Transaction transaction = null;
		try {
			String sessionId = request.getAvp(263).getAsUTF8String();
			// Returns before the second try block, so no transaction is resumed for an answer that
			// has no session id.
			if (sessionId == null || sessionId.isEmpty()) {
				processFailure(replyEvent, ProcessingResult.TIMEOUT, "Answer to non-existing transaction recieved "+TracingUtil.makeIdStr(request,transaction)+". No further action for this Diameter Response Packet.");
				return;
			}

			// The session id is the FQId that localProcess put into the request, so this finds the
			// waiting transaction.
			transaction = super.getTransaction(sessionId);
		    replyEvent = transaction.getEvent(); // reuse the latest event and just update the parametercontainer from AVPs
	    	if(myLogger.isLoggable(Level.FINER)) {
	    		myLogger.finer("Received an answer call for request:\n"+TracingUtil.makeIdStr(request,transaction)+" answer:\n"+(answer==null?"time-out":TracingUtil.makeIdStr(answer,transaction)));
	    	}
		} catch (Exception e) {
			// Any lookup failure returns here, before the finally below, so no transaction is
			// resumed.
			myLogger.log(Level.SEVERE, "Failed in finding the transaction or the Request Map Event for incoming processAnswer call from Stack. No further action for this Diameter Response Packet.",e);
			return;
		}
		
		try {
			// On timeout, TIMEOUT is written into the event and the finally still resumes the
			// transaction. The elapsed time is measured from the message's creation timestamp.
			if (answer == null) { // TimeOut cause
				processFailure(replyEvent, ProcessingResult.TIMEOUT, 
			    		"Request "+TracingUtil.makeIdStr(request,transaction)+" has timed out after "+(System.currentTimeMillis()-request.getDiameterMessage().getCreationTimeStamp())+" ms" );			
				return;
			}
			
			if(myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received Answer "+TracingUtil.makeIdStr(answer,transaction)+" : \n"+TracingUtil.printAVPCodes(answer.getDiameterMessage()));
			}
			
			List<Avp> replyAvps = new ArrayList<Avp>(answer.getAvps());
			
			replyMap = new HashMap<String, Object>();
			MapEventAvpHelper.avpsToMap(replyAvps, replyMap);
			
			// Restore the trace sequence from the answer
			setTransactionSequence(replyMap,transaction);
			
			DiameterMessage dMsg = answer.getDiameterMessage();

			// A missing result code is treated as 5012, so it takes the termination branch below.
			int resultCode = dMsg.getResultCodeAvp() == null ? 5012 : dMsg.getResultCodeAvp().getAsInt();

			// On congestion the reply map is not used: the event keeps its request parameters plus
			// PEER_CONGESTION, and the finally resumes it.
			if (resultCode == 3004) 
			{
				// Put the error code information into the MAP event
				processFailure(replyEvent, ProcessingResult.PEER_CONGESTION, "Peer is congested, request "+TracingUtil.makeIdStr(request,transaction)+" was not processed.");
				return;

			} else if (resultCode != 5012) {
				
				replyMap.remove(ConnectorProfile.RESULT_PARAM);	// Remove the AVP result parameter
				
				// The whole container is replaced, so request parameters that the peer did not
				// echo back are lost from the event.
				replyEvent.setParameterContainer(replyMap);
				
				 // A missing session id is only logged; the transaction is still resumed with this
				 // reply.
				 if (!replyMap.containsKey("sessionId") && !replyMap.containsKey("Session-Id")) {
					 myLogger.log(Level.SEVERE,"Neither sessionId, nor Session-Id was in the incomming encoded Map-Event. "+TracingUtil.makeIdStr(answer,transaction)+"\n"+TracingUtil.printAVPCodes(answer.getDiameterMessage()));
				 }
				return;						
			} else {
				// 5012 (or a missing result code) means the peer has terminated this transaction on its side

				myLogger.log(Level.SEVERE, TracingUtil.makeIdStr(request,transaction)+" Peer transaction was terminated. Terminating local transaction as well.");
				// The field is cleared after terminate so that the finally does not resume a
				// transaction that has already ended.
				transaction.terminate();
				transaction = null;
			}

			
		} catch (Exception e) {
			String err = "Unable to create MapEvent from incoming Diameter Answer for "+TracingUtil.makeIdStr(answer,transaction)+" Reason: "+e.getMessage();
			// The finally still resumes the transaction, with RESPONSE_FLOW recorded in the event.
			processFailure(replyEvent, ProcessingResult.RESPONSE_FLOW, err, e);
			return;
		} finally {
			// Runs on every path of the second try block: timeout, congestion, a normal reply and
			// a caught exception all resume, and only the termination branch skips it by clearing
			// the transaction.
			if (transaction != null) {
				if(myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("Resuming Transaction "+TracingUtil.makeIdStr(answer,transaction)+".");
				}
				super.resumeTransaction(transaction); //Can't resume before we setup the message
			}
		}
	}

	/**
	 * The trace sequence from the answer overwrites the master's; for example, an echoed 7 sets it
	 * to 7. The global id is only compared and logged when it differs, never corrected, and values
	 * that are not a Number are ignored.
	 */
	private void setTransactionSequence(Map<String, Object> replyMap, Transaction transaction) {
		long transactionSequence = -1;
		Object seq = replyMap.get("__TraceSequence");
		if (seq != null && seq instanceof Number) {
			transactionSequence = ((Number)seq).longValue();
			transaction.getMaster().setTraceSequence(transactionSequence);
		}
		seq = replyMap.get("__GlobalTransactionID");
		if (seq != null && seq instanceof Number) {
			transactionSequence = ((Number)seq).longValue();
			if (transactionSequence != transaction.getMaster().getGlobalId()) {
				myLogger.log(Level.SEVERE, "Global transaction-id differs between answer and transaction ans:"+transactionSequence+" != tid:"+transaction.getMaster().getGlobalId()+" "+TracingUtil.makeIdStr(transaction));
			}
		}
	}
	
	private void processFailure(MapEvent replyEvent, ProcessingResult code, String reason) {
		processFailure(replyEvent,code,reason,null);
	}
	
	private void processFailure(MapEvent replyEvent, ProcessingResult code, String reason, Throwable t) {
		// Writes the numeric code into the event so that the next activity sees why the request
		// failed.
		replyEvent.addParameter(ConnectorProfile.RESULT_PARAM, code.getCode());

		// The full event is added to the log text only when FINER is enabled, which keeps SEVERE
		// lines short otherwise.
		String errMsg = code.toString()+". "+reason+". Forwarding this Map Event with failed "+ConnectorProfile.RESULT_PARAM+":"+code+" "+(myLogger.isLoggable(Level.FINER)?"MapEvent is:"+replyEvent.toString():"");
		if (t != null) {
			myLogger.log(Level.SEVERE, errMsg, t);
		} else {
			myLogger.log(Level.SEVERE, errMsg);			
		}
	}
	
	// ================ ServiceInitiator =====================================
	@Override
	public String getIdentifier() {
		return "MAP_RMI";
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// Exposes the single signature shared with ConnectorRequest; getSignature returns the same
		// one whatever transaction it is given.
		return Arrays.asList(ConnectorRequest.REQUEST_SIGNATURE);
	}

	@Override
	public SignatureMetaData getSignature(Transaction input) {
		return ConnectorRequest.REQUEST_SIGNATURE;
	}


	// ================ /ServiceInitiator =====================================
}
