/*
 * Front end that receives GTP datagrams and answers them over the same UDP socket.
 * GTPRequestReceiver hands each datagram, on a pool thread, to processRequest. That method answers
 * signalling requests at once and turns each data-transfer request into a MapEvent and a master
 * transaction. When the transaction comes back, localProcess encodes the reply from the
 * transaction's event. transactionFailed and transactionTimeout send a cause-coded error reply
 * instead, and a timeout also records the request in a shared static list so that a late
 * localProcess skips it. localInitialize must build the payload handler and request repository
 * before the receiver starts, and the responder only after the receiver's socket exists.
 */
package cmg.stdapp.gtp;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.mgmt.notification.NotificationId;
import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPElementRepository;
import cmg.protocols.gtp.GTPPayLoadHandler;
import cmg.protocols.gtp.GTPRequestRepository;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.requests.AbstractGTPSignallingRequest;
import cmg.protocols.gtp.requests.GTPDataTransferRequest;
import cmg.protocols.gtp.requests.GTPRequest;
import cmg.protocols.gtp.requests.GTPSignallingRequest;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.gtp.profiles.GTPProfile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * GTP Front End Activity. Any message received on the configured port is
 * extracted and handed to a cached thread pool via the GTPExecutor, which
 * passes it back to this activity for processing.
 */
public class GTPActivity extends AbstractInitialActivity implements
		MapInput, MapOutput, GTPRequestHandler, ServiceInitiator {
    
      
    /** The logger. */
    private Logger myLogger;

    /** The myReceiver. */
    private GTPRequestReceiver myReceiver = null;

    /** The responder. */
    private GTPRequestResponder mySender = null;
        
    /** The name of the system property holding the host address to bind. */
    private static final String singleIpBind = "online.vip"; 

    /**
     * Built by reflection from the class name in the profile and handed to GTPRequestRepository.
     * Only localCleanup releases it; deactivate leaves it in place.
     */
    private GTPPayLoadHandler gtpMessageExtractor = null;     
    
    /**
     * Private and never reassigned, so every signalling response is encoded with a RestartCounter
     * of 0.
     */
    private static int restartCounter = 0;

    /**
     * Overwritten from the profile's stackBuffer in localInitialize and reused by activate when it
     * has to rebuild the receiver.
     */
    private int udpBufferSize  = 50000;
    /**
     * A Time out Transaction handler
     */
    private static final List<GTPTransRequest> timedOutRequests = Collections.synchronizedList(new ArrayList<GTPTransRequest>());
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * cmg.runtime.engine.activity.AbstractActivity#localProcess(cmg.runtime
     * .engine.transaction.Transaction)
     */
    @Override
    protected ProcessingResults localProcess(Transaction transaction) {
	// The cast holds because processRequest creates every transaction of this activity with a
	// GTPTransRequest.
	MasterTransaction master = transaction.getMaster();
	GTPTransRequest request = (GTPTransRequest)master.getRequest();

	GTPRequestMessage data = request.getData();
	GTPRequest gtpRequest = data.getRequest();

    //If this request in in the TimeOut Tranasction List, then this request needed to be ignored from being processed.
        if (timedOutRequests.remove(request)) {
	    // remove both tests membership and deletes the entry, so each timed-out request is skipped
	    // exactly once and does not stay in the shared list. The method then returns null rather
	    // than a ProcessingResults value.
	    myLogger.severe("Received following transaction : "
		    + request.getIdentifier()
		    + " which has already timed out. Ignoring this transaction.");
	    // The guard keeps the header and packet dumps from being built unless FINER logging is
	    // enabled.
	    if (myLogger.isLoggable(Level.FINER)) {
		myLogger.finer("GTP PAcket Details : "
			+ "Header Info -" + request.getData().getRequest().getHeaderPacket().toString() + " "
			+ "Packet Info - " + Arrays.toString(request.getData().getRequest().getInputPacket()));
	    }
	    return null;
	}
    
	// processRequest starts transactions only for data-transfer requests, so any other request
	// type reaching this point is logged and reported as CRITICAL.
	if (gtpRequest instanceof GTPDataTransferRequest) {
	    GTPDataTransferRequest dataRequest = (GTPDataTransferRequest) gtpRequest;
	    byte[] bs = null;
	    try {
		// The reply bytes come from the transaction's current event, not from the packet that was
		// received.
		bs = dataRequest.encode(transaction.getEvent());
	    } catch (GTPValidationException e) {
		myLogger.severe("Exception received while encoding the response : " + e);
                myLogger.severe("Sending an error response back. Cause Code set to 255: Request Not Fulfilled");
                // On an encode failure the client still gets a reply: the error packet is derived
                // from the original input packet with the request-not-fulfilled cause. The result
                // is CRITICAL whether or not that send succeeds.
                bs = GTPDataTransferRequest.getErroredOutputPacket(gtpRequest.getInputPacket(),GTPConstants.GTPCauseCode_RequestNotFullfilled_Val); 
                GTPResponseMessage message = new GTPResponseMessage(bs,
                        data.getPacketAddress(), data.getPacketPort());
                try {
                    mySender.send(message);
                } catch (IOException e1) {
                    // A send failure raises the QMP_FRONT_CONN_ERROR notification in addition to
                    // being logged.
                    Services.notify(this.getName(),
                            NotificationId.getNotificationId("QMP_FRONT_CONN_ERROR"),
                            "Stopped due to Connection lost. !");
                    myLogger.severe("Exception received while sending response :   "+e);
                    return ProcessingResults.CRITICAL;
                }
                return ProcessingResults.CRITICAL;
	    }

	    // The reply is addressed to the source address and port recorded when the datagram
	    // arrived.
	    GTPResponseMessage message = new GTPResponseMessage(bs,
		    data.getPacketAddress(), data.getPacketPort());
	    try {
		mySender.send(message);
	    } catch (Exception e) {
		Services.notify(this.getName(), NotificationId.getNotificationId("QMP_FRONT_CONN_ERROR"), "Stopped due to Connection lost. !");
                myLogger.warning("Failed to send the GTP response for MasterTranscation"
                        + master.getId());
                return ProcessingResults.CRITICAL;
	    }
	    return ProcessingResults.SUCCESS;
	} else {
	    myLogger.warning("Should not receive this GTP Signal message from Back-End for MasterTranscation" + master.getId());
	    return ProcessingResults.CRITICAL;
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cmg.runtime.engine.activity.AbstractActivity#localCleanup(cmg.runtime.
     * engine.transaction.Transaction)
     */
    @Override
    protected void localCleanup() {
	// Both helpers are nulled so that a later activate recreates them instead of reusing
	// terminated ones.
	if (myReceiver != null) {
	    myReceiver.terminate();
	    myReceiver = null;
	}
	if (mySender != null) {
	    mySender.terminate();
	    mySender = null;
	}
    
    GTPElementRepository.cleanup();
    
    if(gtpMessageExtractor != null)
    {
        gtpMessageExtractor.cleanup();
        gtpMessageExtractor = null;
    }

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cmg.runtime.engine.activity.AbstractInitialActivity#localInitialize()
     */
    @Override
    protected void localInitialize() throws ActivitySetupException {
	// Order matters here: the payload handler must exist before the request repository, the
	// repository before the receiver starts delivering packets, and the receiver's socket before
	// the responder.
	myLogger = this.getLogger();
	myLogger.info("GTPFrontEnd Activity initialization started.");
	GTPProfile profile = this.getSystem().getProfile(
		GTPProfile.class);
	int thePort = profile.ownPort.getIntValue();
	String ownIP = profile.ownIPAddress.getValueAsString();
	// Kept in a field because activate rebuilds the receiver without rereading this setting.
	this.udpBufferSize = profile.stackBuffer.getIntValue();
        String gtpExtractorLogic = profile.className.getAsciiAsString();
        
	// When the profile gives an address, it is published under online.vip before the receiver is
	// built; otherwise the property is left untouched.
	if (ownIP != null) {
	    System.setProperty(singleIpBind, ownIP);
	}
	GTPElementRepository.instance();
    try {
        // The configured class needs an accessible no-argument constructor. If it does not
        // implement GTPPayLoadHandler, the resulting ClassCastException falls into the generic
        // catch, and every failure becomes an ActivitySetupException.
        gtpMessageExtractor = (GTPPayLoadHandler)Class.forName(gtpExtractorLogic).newInstance();
        gtpMessageExtractor.setLogger(myLogger);
    } catch (InstantiationException e) {
        throw new ActivitySetupException(e.toString());
    } catch (IllegalAccessException e) {
        throw new ActivitySetupException(e.toString());
    } catch (ClassNotFoundException e) {
        throw new ActivitySetupException(e.toString());
    }
    catch (Exception e) {
        myLogger.severe("Unknown Exception Received, while  starting PayLoad Handler");
        throw new ActivitySetupException(e.toString());
	}
	// This must precede receiver start-up, because processRequest resolves every incoming header
	// through GTPRequestRepository.
	GTPRequestRepository.instance(gtpMessageExtractor, myLogger);
	myReceiver = new GTPRequestReceiver(this, myLogger, thePort,udpBufferSize);	
    try {
        // Any failure, including a SocketException from the UDP socket, is rethrown as an
        // ActivitySetupException carrying only the message.
        myReceiver.initialize();
    } catch (Exception e) {
        throw new ActivitySetupException(e.getMessage());
    }
	// The responder reuses the receiver's socket, so replies leave from the listening port. The
	// socket exists only after initialize has run.
	mySender = new GTPRequestResponder(myReceiver.getReceiverSocket());	
    }

    /**
     * Sends an error response (cause code 255) for a failed transaction.
     */
    @Override
    public void transactionFailed(Transaction transaction) {
    	// Sends the same request-not-fulfilled error reply as the encode-failure path in
    	// localProcess. A send failure is only logged, with no notification.
    	GTPTransRequest transRequest = (GTPTransRequest) transaction.getMaster().getRequest();
	    GTPRequestMessage gtpRM = transRequest.getData();
	    GTPRequest request = gtpRM.getRequest();
        byte[] bs;
        myLogger.severe("Sending an error response back. Cause Code set to 255: Request Not Fulfilled");
        bs = GTPDataTransferRequest.getErroredOutputPacket(request.getInputPacket(),GTPConstants.GTPCauseCode_RequestNotFullfilled_Val); 
        GTPResponseMessage message = new GTPResponseMessage(bs, gtpRM.getPacketAddress(), gtpRM.getPacketPort());
        try {
            mySender.send(message);
        } catch (IOException e) {
            myLogger.severe("Exception received while sending response :   "+e);
        }

    }      

    /*
     * (non-Javadoc)
     * 
     * @see
     * cmg.runtime.engine.transaction.TransactionListener#transactionFinished(
     * cmg.runtime.engine.transaction.Transaction)
     */
    @Override
    public void transactionFinished(Transaction transaction) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * cmg.runtime.engine.transaction.TransactionListener#transactionTimeout
     * (cmg.runtime.engine.transaction.Transaction)
     */
    @Override
    public void transactionTimeout(Transaction transaction) {
        // The request is added to timedOutRequests before the reply is sent. A localProcess call
        // that arrives afterwards finds it there and drops it, so the client does not get a second
        // answer.
        GTPTransRequest request = (GTPTransRequest) transaction.getMaster().getRequest();

        // Remember the request so that a late localProcess call ignores it.
        timedOutRequests.add(request);

        GTPRequestMessage data = request.getData();
        GTPRequest gtpRequest = data.getRequest();
        byte[] bs;
        myLogger.severe("Sending an error response back. Cause Code set to 255: Request Not Fulfilled");
        // The packet dump is built only when FINER logging is enabled.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("TimedOut Request Packet - "+Arrays.toString(request.getData().getRequest().getHeaderBytes()) + Arrays.toString(request.getData().getRequest().getInputPacket()));
        }
        bs = GTPDataTransferRequest.getErroredOutputPacket(gtpRequest.getInputPacket(),GTPConstants.GTPCauseCode_RequestNotFullfilled_Val); 
        GTPResponseMessage message = new GTPResponseMessage(bs, data.getPacketAddress(), data.getPacketPort());
        try {
            // As in transactionFailed, a send failure here is logged but not escalated.
            mySender.send(message);
        } catch (IOException e) {
            myLogger.severe("Exception received while sending response :   "+e);
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see cmg.runtime.engine.activity.AbstractActivity#getInfo()
     */
    @ActivityInfo(name = "QMP F-E", category = "PROXY", activity = "cmg.stdapp.gtp.GTPActivity", settings = "cmg.stdapp.airnable.AirNAble_PrePaid_FE_Connection", profiles = {
	    "cmg.stdapp.gtp.profiles.GTPProfile",
	    "cmg.util.editor.NoteBookProfile" }, displaytype = "RPC", licInfo =
                @LicenseInfo(lkeyser = "CXC4010200/18", name = "")
        )
    public void getInfo() {
    }

    

    /**
     * Rebuilds the receiver and responder only when they are null, that is after deactivate or
     * localCleanup. On an activity that is already active, this only touches the element
     * repository.
     */
    @Override
    public void activate() throws ActivitySetupException {
    	// The port is reread from the profile, so a changed port takes effect on reactivation; the
    	// buffer size comes from the value stored at initialization.
    	int thePort = this.getSystem().getProfile(
		GTPProfile.class).ownPort.getIntValue();

	if (myReceiver == null) {
	    myReceiver = new GTPRequestReceiver(this, myLogger, thePort,udpBufferSize);
        try {
            myReceiver.initialize();
        } catch (Exception e) {
            throw new ActivitySetupException(e.getMessage());
        }
	}
	if (mySender == null) {
	    mySender = new GTPRequestResponder(myReceiver.getReceiverSocket());
	}
	GTPElementRepository.instance();
    }

    /**
     * Stops the network side and clears the element repository, but keeps the payload handler and
     * the request repository, which activate does not rebuild.
     */
    @Override
    public void deactivate() {
	if (myReceiver != null) {
	    myReceiver.terminate();
	    myReceiver = null;
	}
	if (mySender != null) {
	    mySender.terminate();
	    mySender = null;
	}
	GTPElementRepository.cleanup();
    }

    @Override
    public String getIdentifier() {
    	return GTPAdapterInfo.ID;
    }

    /**
     * Runs on pool threads of GTPRequestReceiver, so several datagrams can be handled
     * concurrently. The header alone decides which request class parses the data.
     */
    @Override
    public void processRequest(GTPRequestMessage request) {
    	try {
			byte[] theRequestData = request.getData();
			GTPRequest gtpRequest = null;
			try {
				gtpRequest = GTPRequestRepository
						.getInstancefromHeader(theRequestData);
				// Signalling requests are answered directly, without a transaction. Request types
				// that are neither signalling nor data transfer fall through both branches and get
				// no reply.
				if (gtpRequest instanceof GTPSignallingRequest) {
					byte[] bs = null;
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("RestartCounter", restartCounter);
					bs = ((AbstractGTPSignallingRequest) gtpRequest)
							.encodeResponse(params);
					GTPResponseMessage responseMessage = new GTPResponseMessage(
							bs, request.getPacketAddress(),
							request.getPacketPort());
					mySender.send(responseMessage);
				} else if (gtpRequest instanceof GTPDataTransferRequest) {
					GTPDataTransferRequest dataRequest = (GTPDataTransferRequest) gtpRequest;
					// The decoded parameters are moved into a new event from this activity's
					// factory, which becomes the event the transaction starts with.
					MapEvent result = dataRequest.decode();
					MapEvent mapEvent = this.getEventFactory().createEvent();
					mapEvent.setParameterContainer(result
							.getParameterContainer());
					// The parsed request is attached to the message so that localProcess,
					// transactionFailed and transactionTimeout can reach it through
					// getData().getRequest().
					request.setRequest(gtpRequest);
					
					try {
					    // When the system is overloaded, createTransaction throws
					    // CongestionException. The packet is then only logged and the client gets
					    // no reply.
					    MasterTransaction master = this
								.createTransaction(new GTPTransRequest(request,
										this, this.getShortName()));
					    if (myLogger.isLoggable(Level.FINER)) {
    					    myLogger.finer("Transaction created for Sequence Number :" + request.getRequest().getHeaderPacket().getIncomingElementbyName("GTPHeaderSequenceNumber").getIntValue());
	                    }
					    master.begin(mapEvent);
					} catch (CongestionException e) {
					    	myLogger.severe("Could not start the transaction for GTP request , System Overloaded "+e.getMessage());
					}

				
				} 
				
			} catch (GTPValidationException ve) {
			    // A validation failure is turned into an error reply chosen from the exception's
			    // error attribute.
			    byte[] bs = null;
			    myLogger.severe("Could not decode the GTP request properly :" + ve.getMessage());
				// The default keeps the equals calls below from seeing null and routes such
				// failures to the invalid-message-format reply.
				if(ve.getErrorAttribute()==null){
				    ve.setErrorAttribute("Invalid Message Format");
				}
				// Only when the second byte is 0xF0 does the full cause-code mapping apply;
				// otherwise only version errors are answered. A packet shorter than two bytes
				// throws here and ends in the generic catch at the bottom.
				if(theRequestData[1] == (byte)0xF0) {
				    myLogger.severe("Following Cause Code is set in the response: " + ve.getErrorAttribute());
					// Matching is exact and case-sensitive, so an attribute that differs in any
					// character gets the invalid-message-format cause.
					if (ve.getErrorAttribute().equals(
							"Mandatory IE Incorrect")) {
						bs = GTPDataTransferRequest
								.getErroredOutputPacket(theRequestData,
										GTPConstants.GTPCauseCode_MandatoryIEIncorrect_Val);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
					} else if (ve.getErrorAttribute().equals(
							"Mandatory IE Missing")) {
						bs = GTPDataTransferRequest
								.getErroredOutputPacket(theRequestData,
										GTPConstants.GTPCauseCode_MandatoryIEMissing_Val);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
						
					} else if (ve.getErrorAttribute().equals(
							"Version Not Supported")) {
						bs = null;
						// A version mismatch is answered with the signalling version-error packet
						// rather than a cause-coded data reply.
						bs = AbstractGTPSignallingRequest
								.getSignallingVersionError(theRequestData);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
					} else if (ve.getErrorAttribute().equals(
							" Data Format Version Not Supported")) {
						bs = null;
						bs = GTPDataTransferRequest
								.getErroredOutputPacket(theRequestData,
										GTPConstants.GTPCauseCode_FormatVersionNotSupported_Val);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
					}
					else if (ve.getErrorAttribute().equals(
					"Service Not Supported")) {
						bs = null;
						bs = GTPDataTransferRequest
								.getErroredOutputPacket(theRequestData,
										GTPConstants.GTPCauseCode_ServiceNotSupported_Val);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
					}
					else {
						bs = null;
						// Any attribute not matched above gets the invalid-message-format cause.
						bs = GTPDataTransferRequest
						.getErroredOutputPacket(theRequestData,
								GTPConstants.GTPCauseCode_InvalidMessageFormat_Val);
						GTPResponseMessage responseMessage = new GTPResponseMessage(
								bs, request.getPacketAddress(),request.getPacketPort());
						mySender.send(responseMessage);
						
					}
				}
				else
				{
				    // For packets outside the 0xF0 case, every error other than Version Not
				    // Supported is dropped without a reply.
				    if (ve.getErrorAttribute().equals(
					    "Version Not Supported")) {
					bs = null;
					bs = AbstractGTPSignallingRequest
						.getSignallingVersionError(theRequestData);
					GTPResponseMessage responseMessage = new GTPResponseMessage(
						bs, request.getPacketAddress(),request.getPacketPort());
					mySender.send(responseMessage);
				    }
				}
			}
		} catch (IOException e1) {
	    // An IOException from any send in this method raises the connection-error notification,
	    // and handling of this datagram stops.
	    Services.notify(this.getName(), NotificationId
				.getNotificationId("QMP_FRONT_CONN_ERROR"),
				"Stopped due to Connection lost. !");
		} catch (Exception e) {
			// All other failures, including a failed cast or an index error, are only logged, so
			// the receiving pool thread never sees an exception.
			myLogger.severe("Encountered an unknown error :"+e.getMessage());
		}

    }
    /**
     * Front End Activity services
     */
    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
	    // These are the same five signatures that GTPAdapterInfo declares, in a different order.
	    return Arrays.asList(GTPTransRequest.REQ_SIGNATURE_GTP_INTERIM, GTPTransRequest.REQ_SIGNATURE_GTP_QuotaReturn, GTPTransRequest.REQ_SIGNATURE_GTP_START, GTPTransRequest.REQ_SIGNATURE_GTP_STOP, GTPTransRequest.REQ_SIGNATURE_GTP_UserProfile);    
	}
}
