/*
 * Bridges the platform's transaction engine and a Diameter stack in both directions.
 * localInitialize builds the stack from the profiles and parses the protocol definition into a
 * Parser. localProcess turns each MapEvent into a Diameter request, picks a peer group and records
 * the end-to-end id in a correlation map before sending. The stack's processAnswer callback hands
 * each answer to a small thread pool, where ProcessAnswerExecutor finds the transaction through
 * that map, merges the answer into the event and resumes it. Incoming RAR/ASR requests arrive in
 * processRequest, which starts transactions through the inner HandleRequest initial activity and
 * answers with Diameter result codes on failure.
 */
package cmg.stdapp.diameter.backend;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.activity.NamedThreadFactory;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.IllegalRecordNumber;
import cmg.runtime.engine.session.IllegalSessionStateException;
import cmg.runtime.engine.session.InvalidSessionDataException;
import cmg.runtime.engine.session.SessionBasedActivity;
import cmg.runtime.engine.session.SessionBusyException;
import cmg.runtime.engine.session.SessionData;
import cmg.runtime.engine.session.SessionHandler;
import cmg.runtime.engine.session.SessionNotFoundException;
import cmg.runtime.engine.session.SessionOperationException;
import cmg.runtime.engine.session.SessionValidator;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.diameter.backend.profiles.DiameterEditorProfile;
import cmg.stdapp.diameter.backend.profiles.DiameterProfile;
import cmg.stdapp.diameter.backend.profiles.DiameterSessionProfile;
import cmg.stdapp.diameter.common.CommonDiameterInitializationHelper;
import cmg.stdapp.diameter.common.DccSpecificImpl;
import cmg.stdapp.diameter.common.DiameterRequestSignatures;
import cmg.stdapp.diameter.common.DiameterSpecificImpl;
import cmg.stdapp.diameter.common.DiameterVariant;
import cmg.stdapp.diameter.common.MessageValidationException;
import cmg.stdapp.diameter.common.RarAsrUtil;
import cmg.stdapp.diameter.common.StatelessSessionValidator;
import cmg.stdapp.diameter.common.TracingUtil;
import cmg.stdapp.diameter.common.profiles.DiameterSctpProfile;
import cmg.stdapp.diameter.common.profiles.DiameterTLSProfile;
import cmg.stdapp.diameter.model.ModelException;
import cmg.stdapp.diameter.model.Parser;
import cmg.stdapp.diameter.protocols.CCRequestNumberAvp;
import cmg.stdapp.diameter.protocols.CCRequestTypeAvp;
import cmg.stdapp.diameter.protocols.DiameterProtocolDefinitionParser;
import cmg.stdapp.diameterscap.OriginStateId;

import com.ericsson.pps.diameter.rfcapi.base.ApplicationAlreadyInUseException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterConfig;
import com.ericsson.pps.diameter.rfcapi.base.DiameterConfigException;
import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;
import com.ericsson.pps.diameter.rfcapi.base.avp.AccountingRecordNumberAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AccountingRecordTypeAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AcctApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AuthApplicationIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.Avp;
import com.ericsson.pps.diameter.rfcapi.base.avp.AvpDataException;
import com.ericsson.pps.diameter.rfcapi.base.avp.DestinationRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginHostAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginRealmAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.OriginStateIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.SessionIdAvp;
import com.ericsson.pps.diameter.rfcapi.base.avp.avpdatatypes.ApplicationId;
import com.ericsson.pps.diameter.rfcapi.base.impl.peer.RoutingInfoHolder;
import com.ericsson.pps.diameter.rfcapi.base.impl.realmhandling.RoutingStrategy;
import com.ericsson.pps.diameter.rfcapi.base.message.ApplicationRequestListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswer;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterAnswerListener;
import com.ericsson.pps.diameter.rfcapi.base.message.DiameterRequest;
import com.ericsson.pps.diameter.rfcapi.base.message.NoRouteException;
import com.ericsson.pps.diameter.rfcapi.base.message.PeerStateException;
import com.ericsson.pps.diameter.rfcapi.util.DiameterLoggerFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import sun.net.util.IPAddressUtil;

/*
 * Diameter back-end activity: sends map events as Diameter requests to the
 * configured peers and handles incoming RAR/ASR requests.
 */
public class DiameterActivity extends AbstractAsynchronousActivity implements
        MapInput, MapOutput, DiameterAnswerListener,
        ApplicationRequestListener, ServiceInitiator, SessionBasedActivity {

    // Instance variables
    /**
     * The Stack object associated with this Activity.
     */
    private DiameterStack myStack;
    /**
     * Parser used by this Activity.
     * 
     */
    private Parser parser;

    /**
     * Default outgoing and incoming AVP sets that are handed to every Parser; stackInit fills
     * them, so they must exist before any Parser is built, and getSessionIdForTransaction compares
     * against defAvpsOut[0] by identity.
     */
    private Avp defAvpsOut[] = null, defAvpsIn[] = null;

    /**
     * Second parser, built from the same protocol definition, used when processing incoming
     * RAR/ASR requests and exposed through getServerParser.
     */
    private Parser rarAsrParser;

    /**
     * This node's Origin-State-Id, read from a persisted counter file in initializeOriginStateId
     * before the default outgoing AVPs embed it.
     */
    private int myOriginStateId;

    /**
     * Last Origin-State-Id seen per peer Origin-Host, stored as a decimal string; every access
     * goes through a synchronized block in processOriginStateId because answers are handled on
     * several pool threads.
     */
    private final Map<String, String> myClientOriginStateIds = new HashMap<String, String>();

    /**
     * Correlation map from the end-to-end id of a sent request to the
     * Transaction-ID of the MapEvent that caused it. Used to find the
     * transaction again when the answer arrives.
     */
    private final Map<Integer, String> myCorrelationMap = new ConcurrentHashMap<Integer, String>();

    /**
     * Command code used when the MapEvent carries none; stackInit sets it to 272 in credit-control
     * mode and 271 in base accounting mode.
     */
    private int defaultCommandCode=271;
    /**
     * Logger instance for this class.
     */
    private Logger myLogger;

    /* Initial activity that starts transactions for incoming RAR/ASR requests */
    private HandleRequest handleRequest;

    /**
     * The rar/asr session validator
     */
    private SessionValidator myValidator;

    /**
     * The rar/asr session handler
     */
    private SessionHandler mySessionHandler;

    /**
     * Variant object for credit-control or base mode, passed to each wrapped incoming request and
     * asked for the record-type code in some error answers.
     */
    private DiameterVariant diamImpl;

    /**
     * Realm routing groups built from the profile matrix in stackInit; localProcess searches them
     * by realm or peer FQDN for every outgoing request.
     */
    private PeerGroups peerGroups = null;

    /**
     * Connection handlers keyed by peer group; initGroupStrategy rejects a group that is already a
     * key, and cleanup detaches every handler listed here from the stack.
     */
    private Map<PeerGroup, PeerConnectionHandler> peerConnectionHandlers = new HashMap<PeerGroup, PeerConnectionHandler>();

    /**
     * Five worker threads run ProcessAnswerExecutor, so up to five answers can be merged and
     * resumed at the same time.
     */
    private static final int THREAD_POOL_SIZE = 5;
    /**
     * Replaced on every localInitialize and shut down in localCleanup; processAnswer submits to
     * whichever pool is current.
     */
    private ExecutorService threadPool;

    /**
     * This is just a constructor that simply loads an instance of
     * DiameterLogHandler.
     * 
     * @throws ClassCastException
     * @throws ClassNotFoundException
     */
    public DiameterActivity() throws ClassCastException, ClassNotFoundException {

        // Loads the named log handler class through the stack's logger factory, which is why the
        // constructor declares the class-loading exceptions.
        DiameterLoggerFactory.instance("cmg.stdapp.diameter.DiameterLogHandler");

    }

    /**
     * Activation method for this Activity.
     */
    protected void localInitialize() throws ActivitySetupException {

        // The logger is fetched first because stackInit, the parsers and every helper below log
        // through myLogger.
        myLogger = getLogger();

        myLogger.finer("Initializing Diameter Charging B-E");

        // Parse the configuration file to the interface definition XML
        // document.

        Document def = getProtocolDefinition(getSystem().getProfile(
                DiameterEditorProfile.class).textEditorString.getValueAsString().getBytes());

        myLogger.finer("Read the Protocol Definition XML configuration. Creating an instance of Stack.");

        // A fresh stack is created on each initialization; stackInit reaches into its config, so
        // this must precede stackInit.
        myStack = new DiameterStack();

        // The config object is shared: stackInit fills it and the vendor-id loop below adds to it
        // before the stack is started.
        DiameterConfig diameterConfig = myStack.getDiameterConfig();

        // Listener for informing the state of connections to the stack
        PeerConnectionHandler peerConnectionHandler = new PeerConnectionHandler(
                myLogger, myStack, this.getName());

        // stackInit must run before either Parser is built, since it creates defAvpsOut and
        // defAvpsIn and reads the Origin-State-Id they contain.
        myLogger.finer("Will now initialize the stack for Diameter Charging B-E.");

        // Initialize the stack from the configuration file

        stackInit(diameterConfig);

        // Incoming RAR/ASR sessions are checked with a stateless validator, passed to the session
        // handler on every request.
        myValidator = new StatelessSessionValidator();

        myLogger.finer("Initialized the Diameter Stack Configuration, now trying to create an XML parser object from protocol definition file.");

        DiameterProfile dp = getSystem().getProfile(
                DiameterProfile.class);

        // On re-initialization the previous callback pool is shut down, letting queued answers
        // finish, before a new pool replaces it.
        if (threadPool != null) {
            threadPool.shutdown();
        }
        threadPool = Executors.newFixedThreadPool(THREAD_POOL_SIZE,
                new NamedThreadFactory("Diameter BE Callback"));

        String configuredOriginHost = dp.ownDiameterIdentity.getValueAsString();

            // Fails setup early if the own host and listener port cannot be bound, before any
            // Parser or stack start is attempted.
            validateOwnNodeDesc(def, dp, configuredOriginHost);

        try {
            // This Parser, built with the default AVPs from stackInit, maps MapEvents to request
            // AVPs and answer AVPs back to MapEvents.
            parser = new Parser(def, false, defAvpsOut, defAvpsIn, myLogger);
            // parser for rar/asr support
            rarAsrParser = RarAsrUtil.createRarAsrParser(def, myLogger,
                    RarAsrUtil.ParserType.BACKEND, configuredOriginHost, dp.ownRealm.getValueAsString());
        } catch (ModelException e) {
            // A malformed protocol model aborts setup, leaving the stack created but not started.
            throw new ActivitySetupException(
                    "Error parsing protocol definition file : "
                            + e.getMessage());
        }

        // add supported vendor id's to the stack
        long[] vId = parser.getSupportedVendorId();

        // Vendor ids declared in the protocol definition are registered with the stack so their
        // AVPs are accepted; a null array adds none.
        if (null != vId) {
            for (int i = 0; i < vId.length; i++) {
                diameterConfig.addSupportedVendor(vId[i]);
            }
        }

        // Initialize the Session Handler (used by proxy)
        mySessionHandler = CommonDiameterInitializationHelper.getSessionHandler(this,
                null, false, myLogger);

        // done
        try {
            myLogger.finer("Initialized the Diameter Stack for Diameter Charging B-E.");

            // The stack only starts after routes, applications and listeners are all in the
            // config; the connection listener is attached only after a successful start.
            myStack.start();

            // On success register the PeerConnectionHandler to track errored
            // connections.
            myStack.addPeerConnectionListener(peerConnectionHandler);
        } catch (IOException e) {
            // On a failed start, listeners are detached and the stack is stopped with a zero
            // argument before the setup exception is thrown.
            if (myStack.isStarted()) {
                Iterator<PeerConnectionHandler> iPch = peerConnectionHandlers
                        .values().iterator();
                while (iPch.hasNext())
                    myStack.removePeerConnectionListener(iPch.next());

                // Stop the diameter and all other threads associated with it.
                myStack.stop(0);

            }
            /*
             * Give a meaningful message when the shared library needed for
             * SCTP could not be loaded.
             */
            if (e.getMessage().contains("java.lang.UnsatisfiedLinkError")) {
                // An UnsatisfiedLinkError text inside the IOException message is taken to mean the
                // SCTP native library was not found, and a configuration hint is returned instead.
                throw new ActivitySetupException(
                        "SCTP requires shared library in its path which was not found. Kindly check the online.property if the java.library.path is set for SERVER.",
                        e);
            } else {
                throw new ActivitySetupException(
                        "Unable to start DiameterStack. Reason : "
                                + e.toString(), e);
            }
        } catch (DiameterConfigException e) {

            // Configuration errors from the stack surface as setup failures with the stack's own
            // description.
            throw new ActivitySetupException(
                    "Unable to start DiameterStack due to configuration error : "
                            + e.toString(), e);
        }

    }

    /**
     * Checks the Own Node Description by parsing the port and briefly binding a server socket with
     * backlog 1 on the configured host, closing it at once; each failure kind becomes an
     * ActivitySetupException with its own message.
     */
    private void validateOwnNodeDesc(Document def, DiameterProfile dp,
            String configuredOriginHost) throws ActivitySetupException {
        // Only reported in the bind-failure message; once the port is parsed it holds the
        // configured value.
        int port = 3869;
        try {
            parser = new Parser(def, false, defAvpsOut, defAvpsIn, myLogger);

            // An empty port string is rejected before parsing, so the numeric check below only
            // sees non-empty text.
            if (dp.ownListenerPort.getValueAsString().length() <= 0) {
                throw new ActivitySetupException(
                        "Please specify a valid TCP/SCTP port.");
            }
            // A value such as "38a8" throws NumberFormatException and is reported as a non-numeric
            // port.
            port = Integer.parseInt(dp.ownListenerPort.getValueAsString());

            // Check that the host and port can be bound
            ServerSocket serverSocket = new ServerSocket(port, 1,
                    InetAddress.getByName(configuredOriginHost));
            // The socket is closed straight away so the stack can bind the same port later when it
            // starts.
            serverSocket.close();

        } catch (NumberFormatException nfe) {
            throw new ActivitySetupException(
                    "TCP/SCTP port specified in Own Node Description Table should be numeric.");
        } catch (UnknownHostException ue) {

            throw new ActivitySetupException(
                    "Unknown Host specified in Own Node Description Table. Reason:"
                            + ue.getMessage());

        } catch (IOException ioe) {
            throw new ActivitySetupException(
                    "Unable to bind host and port specified in Own Node Description Table[Host="
                            + configuredOriginHost + ", Port=" + port
                            + "]. Reason:" + ioe.getMessage());
        } catch (Throwable pce) {

            // Any other failure, including the ActivitySetupException for an empty port, is
            // rewrapped with the generic own-node message.
            throw new ActivitySetupException(
                    "Own Node description is incorrect. Please check that combination of Own URI and TCP/SCTP port is valid.  Reason:"
                            + pce.getMessage());

        }

    }// validateOwnNodeDesc

    /**
     * The method called during the transaction processing. It is responsible
     * for construction of Diameter requests for the interface in use from the
     * Map Event sent to the activity.
     */
    protected ProcessingResults localProcess(Transaction ta) {
        /*
         * On receipt of the map event a request is constructed and sent to the
         * Diameter peer setup in diameter configuration.
         */

        MapEvent mapEvent = ta.getEvent();
        // Zero means the event named no usable command code; the request later falls back to
        // defaultCommandCode.
        int commandCode = getCommandCode(mapEvent);
        // An event carrying the RAR or ASR command code is the reply to an incoming request, so it
        // goes to the response handler and the transaction gets no next activity instead of
        // producing a new request.
        if(commandCode == RarAsrUtil.RAR_CODE || commandCode == RarAsrUtil.ASR_CODE){
            RarAsrHandler.processResponse(ta, this);
            ta.setNextActivity(null);
        }else{
        // String.valueOf turns a missing parameter into the text "null", which is why both "" and
        // "null" count as absent here and below.
        String peerId = String.valueOf(mapEvent.getParameter(DiameterProfile.PEER_ID));
        // A peer id becomes the Destination-Host parameter; without one, any Destination-Host
        // already in the event is removed so none is sent.
        if(!"".equals(peerId) && !"null".equals(peerId))
        	mapEvent.addParameter(DiameterProfile.DESTINATION_HOST, peerId);
        else
        	mapEvent.removeParameter(DiameterProfile.DESTINATION_HOST);
      

        // Try to parse the map event map to a list of avps. Discard if
        // parse not successful.

        List<Avp> avpList = null;
        try {
            // The parser works on the event's parameter container; a null or short result is
            // treated as a model error so the event is discarded with a REQUEST_FLOW result code.
            avpList = parser.parseMapToAvps(mapEvent.getParameterContainer());
            if ((avpList == null) || (avpList.size() < 4)) {
                throw new ModelException(
                        "After parsing map event no or less than 5 AVPs formed in request.");
            }
        } catch (ModelException e) {
            processFailure(mapEvent, ProcessingFailures.REQUEST_FLOW,
                    "Parser failed in creating AVP list from Map event. Reason : "
                            + e.getMessage(),e);
            return ProcessingResults.DISCARD;
        }

        String sessionID = null;
        try {
            // Also guarantees that the first AVP in the list is Session-Id, which the answer path
            // later reads back by AVP code 263.
            sessionID = getSessionIdForTransaction(mapEvent
                    .getParameter(DiameterProfile.SESSION_ID), avpList);
        } catch (Exception e1) {
            processFailure(mapEvent, ProcessingFailures.REQUEST_FLOW, e1
                    .getMessage(), e1);
            return ProcessingResults.DISCARD;
        }

        // Find the destination peer group based on realm or peer id
        PeerGroup peerGroup = null;
        
        // Peer group choice: a PEER_GROUP_ID names a realm; otherwise a peer id other than
        // "primary" or "secondary" names a peer FQDN; otherwise the sole group is used when
        // exactly one exists. With two groups and only peer id "primary", no group is found and
        // the event is discarded.
        String peerGroupID = String.valueOf(mapEvent.getParameter(DiameterProfile.PEER_GROUP_ID));
        if (!"null".equals(peerGroupID) && !"".equals(peerGroupID))
        {
        	peerGroup = peerGroups.getGroupByRealm(peerGroupID);
        } else if (!"null".equals(peerId) && !"".equals(peerId) && !"primary".equalsIgnoreCase(peerId) && !"secondary".equalsIgnoreCase(peerId))
        {
        	peerGroup = peerGroups.getGroupByFqdn(peerId);
        } else if (peerGroups.getGroupCount() == 1)
        {
        	peerGroup = peerGroups.getPeerGroup(0);
        	// With a single group, its realm is recorded so the failure text and later steps see a
        	// concrete id.
        	peerGroupID = peerGroup.getRealm();
        }
        
        if(peerGroup == null)
        {
        	// The failure message lists both inputs and, when more than one group exists, explains
        	// which parameter must be set.
        	int numGroups = peerGroups.getGroupCount();
        	StringBuilder sb = new StringBuilder("Failed to send out the Diameter Request for [Session-Id=")
            .append(sessionID)
            .append("].\nFailed to identify a peer group from the following input:\n")
            .append('\t').append(DiameterProfile.PEER_GROUP_ID).append(" : '").append(peerGroupID).append("'\n")
            .append('\t').append(DiameterProfile.PEER_ID).append(" : '").append(peerId).append("'\n");
        	if (numGroups > 1)
        	{
        		sb.append("As there are ").append(numGroups).append(" peer groups, ")
        		.append(DiameterProfile.PEER_GROUP_ID).append(" must be set to a valid realm,\nand/or")
        		.append(DiameterProfile.PEER_ID).append(" must be set to a valid FQDN\n");
        	}
        	processFailure(mapEvent, ProcessingFailures.REQUEST_FLOW, sb.toString());
        	return ProcessingResults.DISCARD;
        }
        int nAppId = 0;
        // A group with a non-zero Acct-Application-Id is treated as accounting; otherwise its
        // Auth-Application-Id is used.
        if (peerGroup.getAcctAppId() != 0)
        {
        	nAppId = peerGroup.getAcctAppId();
  		
        	int nEventAppId = getIntValue(mapEvent, "Acct-Application-Id");
        	// A non-zero application id in the event overrides the group's: group 3 with event
        	// 19302 gives 19302, while an absent or unreadable event value gives 0 and keeps 3.
        	if (nEventAppId != 0 && nEventAppId != nAppId)
        	{
        		nAppId = nEventAppId; 
        	}		
        	// set application ID in AVP data (Acct-Application-Id AVP)
        	for (Avp avp : avpList)
        	{
        		// Writes the chosen id into the first Acct-Application-Id AVP (code 259) so the
        		// AVP matches the id in the request header.
        		if (avp.getAvpCode() == 259)
        		{
        			avp.setData(nAppId);
        			break;
        		}
        	}
        } else
        {
        	nAppId = peerGroup.getAuthAppId();
            
        	int nEventAppId = getIntValue(mapEvent, "Auth-Application-Id");
        	if (nEventAppId != 0 && nEventAppId != nAppId)
        	{
        		nAppId = nEventAppId; 
        	}		
        	// set application ID in AVP data (Auth-Application-Id AVP)
        	for (Avp avp : avpList)
        	{
        		// Same override for Auth-Application-Id (code 258).
        		if (avp.getAvpCode() == 258)
        		{
        			avp.setData(nAppId);
        			break;
        		}
        	}
        }
        


        // Create the diameter request.
        DiameterRequest dr = myStack.createDiameterRequest(commandCode == 0 ? defaultCommandCode : commandCode, nAppId);

        // Add all avps in the list
        dr.setAvps(avpList);

        // set the realm
        dr.setDestinationRealm(peerGroup.getRealm());

        // Add an entry in the corelation map to be retrieved in the
        // processAnswer method.
        Integer end2EndId = dr.getDiameterMessage().getEndId();
        // The end-to-end id links the answer back to this transaction's fully qualified id; a
        // non-null previous value means another request with the same id is still awaiting an
        // answer.
        String oldTransId = myCorrelationMap.put(end2EndId, ta.getFQId());
        if (oldTransId != null) {
            processFailure(
                    mapEvent,
                    ProcessingFailures.REQUEST_FLOW,
                    "There is already a transaction with [end2endID="
                            + end2EndId + "] busy in the stack for" + " [Session-Id="
                            + String.valueOf(sessionID) + "] with [Transaction-ID="
                            + oldTransId
                            + "], we are waiting for a response. This transaction is discarded");
            return ProcessingResults.DISCARD;
        }

        // Level checks guard the string building so it costs nothing when FINER is off.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger
                    .finer("Successfully parsed an incoming map event, adding it to correlation map, having Session-Id="
                            + sessionID);
        }

       

        // Dumping the AVP structure is diagnostic only; a runtime failure while formatting is
        // logged and the send still proceeds.
        try {

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Diameter Request Structure about to be sent"
                        + " out : \n"
                        + TracingUtil.printAVPCodes(dr.getDiameterMessage()));
            }
        } catch (RuntimeException e1) {
            myLogger.log(Level.FINER,
                    "Unable to log the Diameter Request Structure being sent out"
                            + " for [Session-Id=" + sessionID + "]", e1);
            // Do nothing
        }
        // Copies a true T_FLAG event parameter onto the message's retransmit bit before sending.
        checkRetransmitBit(mapEvent, dr);

        // Send the request to the stack, this will send it to the diameter
        // peer
            try {
                // The activity itself is the answer listener, so the stack later calls
                // processAnswer for this request with either the answer or null.
                dr.send(this);
            } catch (PeerStateException pse) {
                // Each send failure removes the correlation entry first, so no answer thread can
                // resume a transaction that has already failed.
                myCorrelationMap.remove(end2EndId);
                processFailure(mapEvent, ProcessingFailures.CONNECTION_FAILURE,
                        "Link to the destination peer is down", pse);
                // Failures after the request was built return FAIL, while parse and routing
                // failures earlier return DISCARD; both set a Result-Code via processFailure.
                return ProcessingResults.FAIL;
            } catch (NoRouteException ure) {
                myCorrelationMap.remove(end2EndId);
                processFailure(mapEvent,
                        ProcessingFailures.DIAMETER_UNABLE_TO_DELIVER,
                        "No route to peer [Session-Id=" + sessionID + "]. Reason:"
                                + ure.getMessage(), ure);
                return ProcessingResults.FAIL;
            } catch (Exception e) {
                myCorrelationMap.remove(end2EndId);
                processFailure(mapEvent, ProcessingFailures.REQUEST_FLOW,
                        "Failed to send out the Diameter Request for [Session-Id="
                                + sessionID + "]. Reason:" + e.getMessage(), e);
                return ProcessingResults.FAIL;
            }
        }
        // SUCCESS here means the request was handed to the stack; the transaction continues when
        // ProcessAnswerExecutor resumes it.
        return ProcessingResults.SUCCESS;
    }

    /**
     * If T bit set in request map, set for stack req also.
     * 
     * @param event
     * @param request
     */
    private void checkRetransmitBit(MapEvent event , DiameterRequest request) {
        try {
            // Only a parameter whose text is "true", in any case, sets the bit; any other value
            // leaves it clear, and a read error is logged as a warning.
            if ( null != event.getParameter(DiameterProfile.T_FLAG)
                    && Boolean.valueOf(event.getParameter(
                    DiameterProfile.T_FLAG).toString())) {
                request.getDiameterMessage().setRetransmitBit(true);

            }
        } catch (Exception e) {
            myLogger
            .warning("Exception occurred in reading the retransmit"
            		 + " flag value");
        }

    }

    /**
     * The deactivation method of this activity
     */
    protected void localCleanup() {
        // Stop the diameter and all other threads associated with it.
        try {
            if (myStack != null) {
                // Logs the stack's settings summary at SEVERE so the configuration in use is
                // recorded when the activity is taken down.
                myLogger.severe(myStack.getDiameterConfig().settingsToString());

                // Listeners are detached before the stack stops, and myStack is nulled so a
                // repeated cleanup skips this block.
                Iterator<PeerConnectionHandler> iPch = peerConnectionHandlers.values().iterator();
                while(iPch.hasNext())
                    myStack.removePeerConnectionListener(iPch.next());
                myStack.stop();
                myStack = null;
            }
        } catch (Exception e) {
            myLogger.warning("During cleanup failed in closing down Diameter"
                    + " Stack. Reason:" + e.toString());
        }
        // The pool is shut down even if stopping the stack threw, since that exception is caught
        // above.
        if (threadPool != null) {
            threadPool.shutdown();
        }
    }

    /*
     * Method being called by stack after diameter answer is received.This
     * method is part of the DiameterAnswerListener interface that the activity
     * implements. The answer is handed to the callback thread pool, which puts
     * it into the MapEvent and resumes the transaction.
     */
    public void processAnswer(DiameterAnswer das, DiameterRequest dar) {
        // Handing off lets the stack's calling thread return at once; a null answer is passed
        // through and treated as a timeout by the executor.
        threadPool.execute(new ProcessAnswerExecutor(das, dar));
    }

    /**
     * Copies the answer's AVPs into a new list and, when the protocol definition defines a
     * command-code AVP, appends one holding the answer's command code with the M bit clear, so a
     * 271 answer yields that AVP with data 271 for the parser to map like any other.
     */
    private List<Avp> getAvpList(DiameterAnswer das) {

        @SuppressWarnings("unchecked")
        List<Avp> avpList = new ArrayList(das.getAvps());
        // Add Command-Code AVP
        if (parser.getCommandCodeAvpCode() != null) {
            Avp commandCodeAvp = new Avp(parser.getCommandCodeAvpCode()
                    .intValue());
            commandCodeAvp.setData(das.getCommandCode());
            commandCodeAvp.setMBit(false);
            avpList.add(commandCodeAvp);
        }

        return avpList;
    }

    /**
     * Method for handling failures. This fills the required response code into
     * the map event and logs the failure.
     * 
     * @param mapEvent
     *            MapEvent representing the request that caused failure.
     * @param type
     *            Type of failure for logging purposes.
     * @param errDescription
     *            Reason for failure specified for logging purposes.
     */
    private void processFailure(MapEvent mapEvent, ProcessingFailures type,
            String errDescription) {
        // Convenience overload for failures with no exception; the throwable passed to the full
        // form is not logged.
        processFailure(mapEvent, type, errDescription, null);
    }

    private void processFailure(MapEvent mapEvent, ProcessingFailures type,
    		String errDescription, Throwable t)
    {

        // The failure's response code becomes the event's Result-Code, e.g. CONNECTION_FAILURE
        // sets 4 and DIAMETER_UNABLE_TO_DELIVER sets 3002, so later activities see why the request
        // did not complete.
        mapEvent.addParameter(DiameterProfile.RESULT_CODE, type
                .getResponseCode());

        // The full MapEvent text is added to the SEVERE log line only when FINER is enabled.
        String message = type.toString() + ". " + errDescription
                + ". Hence Forwarding this Map Event with failed Result-Code. "
                + (myLogger.isLoggable(Level.FINER) ? "MapEvent is:"
                        + mapEvent.toString() : "");
        myLogger.log(Level.SEVERE, message);
    }

    /**
     * From a byte array type input representing the interface definition parses
     * it to a XML document object.
     * 
     * @param def
     *            byte array to parse to Document
     * @return Document correponding to input byte array
     * @throws ActivitySetupException
     */
    private Document getProtocolDefinition(final byte def[])
            throws ActivitySetupException {

        // Converts the editor profile's text into a DOM document; a null byte array means no
        // definition was configured and aborts setup.
        Document doc = null;

        if (def != null) {
            try {
                // Parser configuration, I/O and SAX errors are each logged at SEVERE and rethrown
                // as ActivitySetupException with the cause attached.
                doc = DiameterProtocolDefinitionParser.parseFile(def,myLogger);
            } catch (ParserConfigurationException e) {
                myLogger.log(Level.SEVERE,
                        "Error while parsing the protocol definition: "
                                + e.getMessage(), e);
                throw new ActivitySetupException("Error while parsing the file: "
                        + e.getMessage(), e);
            } catch (IOException e) {
                myLogger.log(Level.SEVERE, "Error reading the file : "
                        + e.toString(), e);
                throw new ActivitySetupException(
                        "Error while reading the protocol definition: "
                                + e.getMessage(), e);
            } catch (SAXException e) {
                myLogger.log(Level.SEVERE, "SAX Error : " + e.toString(), e);
                throw new ActivitySetupException(
                        "Error while parsing the protocol definition: "
                                + e.getMessage(), e);
            }
        } else {
            myLogger
                    .log(Level.SEVERE,
                            "Filecontent = null, unable to do anything.");
            throw new ActivitySetupException(
                    "Protocol definition is blank or missing.");
        }
        return doc;
    }

    /**
     * Initializes the diameter stack with settings from the activity
     * properties.
     * 
     * @throws ActivitySetupException
     */
    private void stackInit(DiameterConfig config) throws ActivitySetupException {
        // Fills the stack config from the profiles: own identity, timers, transport and port, TLS,
        // peer groups with their routes, the RAR/ASR request listener and the mode-specific
        // default AVPs, and creates the HandleRequest initial activity.
        String ownRealm;
        int vendorId;
        String ownFqdn;
        int ownAuthApp;

        DiameterProfile dp = getSystem().getProfile(
                DiameterProfile.class);
        DiameterSessionProfile dsp = getSystem().getProfile(
                DiameterSessionProfile.class);

        // fetch the values for Own Diameter Identity parameters from diameter
        // profile.
        try {
            ownRealm = dp.ownRealm.getValueAsString();
            // Realm, vendor id and identity are read together; a non-numeric vendor id aborts
            // setup with one combined message.
            vendorId = Integer.parseInt(dp.ownVendorId.getValueAsString());
            // An IPv6 literal identity is wrapped in square brackets before being used as the
            // FQDN, as IPv6 literals require in URIs.
            if (IPAddressUtil.isIPv6LiteralAddress(dp.ownDiameterIdentity
                    .getValueAsString()))
                ownFqdn = "[" + dp.ownDiameterIdentity.getValueAsString() + "]";
            else
                ownFqdn = dp.ownDiameterIdentity.getValueAsString();
        } catch (Exception e1) {
            throw new ActivitySetupException(
                    "Failed in getting one or more Own Node Description Table"
                            + " values : Realm, Vendor Id, FQDN. Reason:"
                            + e1.getMessage());
        }

        try {
            // The own Auth-Application-Id is mandatory because the RAR/ASR listener below is
            // registered under it.
            ownAuthApp = Integer.parseInt(dp.ownAuthAppId.getValueAsString());
        } catch (Exception e1) {
            throw new ActivitySetupException(
                    "Failed in getting the Auth-Application-Id to be used "
                            + "for RAR/ASR support. Reason:" + e1.getMessage());
        }

        config.setValue("OwnRealm", ownRealm);
        config.setValue("OwnVendorID", vendorId);
        config.setValue("OwnFQDN", ownFqdn);

        // Set the configuration settings to take incoming connections only from
        // configured peers and their expected peers.
        config.setValue("AcceptUnknownPeers", false);

        config.setValue("SendReplyToUnknownPeers", true);

        // Profile timers are in seconds and the stack takes milliseconds: 30 becomes 30000.
        config.setValue("PrimaryFallbackTimer",
                dp.primaryReconnectTime.getIntValue() * 1000L);

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Initializing in Diameter Stack : Own Realm="
                    + ownRealm + " Vendor Id=" + vendorId
                    + " and Own Diameter Peer FQDN=" + ownFqdn);
        }
        // Read the port specified in profile, don't make any assumptions.
        int port = 3868;
        // The port defaults to 3868, the standard Diameter port; it stays at that value only when
        // the transport is neither TCP nor SCTP, and then only the origin-state file name uses it.
        if (dp.transportProtocol.getValueAsString().equals("TCP")) {
            port = Integer.parseInt(dp.ownListenerPort.getValueAsString());
            config.setValue("OwnTCPPort", port);

        } else if (dp.transportProtocol.getValueAsString().equals("SCTP")) {
            // SCTP needs its native support checked before the port and SCTP profile values are
            // set.
            CommonDiameterInitializationHelper.validateSCTPUsage();
            port = Integer.parseInt(dp.ownListenerPort.getValueAsString());
            config.setValue("OwnSCTPPort", port);
            //fetch values for SCTPProfile and set in DiameterConfig
            DiameterSctpProfile sctpProfile = this.getSystem().getProfile(
                        DiameterSctpProfile.class);

            CommonDiameterInitializationHelper.setSctpSupportInStack(
                    config, sctpProfile, ownFqdn);
        }
        // Uses and sets a persisted file based cyclic number generated as
        // origin state id.
        initializeOriginStateId(ownFqdn + "_" + port);

        // Fetch values from diameter profile and inject them into the stack.
        config.setValue("TCTimer", dp.reconnectTime.getIntValue() * 1000L);
        config.setValue("OwnProductName", dp.ownProductID.getValueAsString());
        config.setValue("TITimer", dp.watchDogTimeout.getIntValue() * 1000L);

        try {
            // set the firmware revision values only if read, this is optional.
            if (dp.firmwareRevision.getValueAsString().length() > 0) {
                // Firmware revision is optional; an empty value is skipped and a non-numeric one
                // only produces a warning.
                config.setValue("OwnFirmwareRevision", Integer
                        .parseInt(dp.firmwareRevision.getValueAsString()));
            }
        } catch (Exception e) {
            myLogger
                    .warning("During Stack initialization failed to read "
                            + "Firmware Revision number therefore would not "
                            + "use it in CER/CEA exchange.");
        }

        // Fetch values required for TLS configuration from TLS profile
        DiameterTLSProfile dtp = this
                .getSystem().getProfile(DiameterTLSProfile.class);
        DiameterProfile diaProfile = this
                .getSystem().getProfile(DiameterProfile.class);
        // TLS settings are applied from the TLS profile; useTLS then decides the URI scheme of
        // every static route.
        CommonDiameterInitializationHelper.setupTLSSettingProfile(config, dtp,
                diaProfile);
        boolean useTLS = CommonDiameterInitializationHelper.getIfTLSRequired(diaProfile);

        // Parse peer group information
        try
        {
        	// Each row of the routing matrix describes a peer group; any parse failure other than
        	// the license check becomes a generic setup error.
        	peerGroups = PeerGroups.fromMatrix(dp.realmRoutingTree.getMatrixValue());
        	// check licensed item when there is more than one peer group (=realm)
        	// or round-robin is used
        	if (peerGroups.getGroupCount() > 1
        			|| (peerGroups.getGroupCount() == 1 && peerGroups.getPeerGroup(0)
        					.getStrategy() == Strategy.ROUNDROBIN))  {
        		boolean bLic = false;
        		try {
        			bLic = Services.isLicensedItem("CXC4010200/165");
        		} catch (Exception e) {
        			bLic = false;
        		}
        		if (!bLic) {
        			throw new ActivitySetupException("No license for more than one peer group, or use of Round-Robin");
        		}
        	}
        } catch(ActivitySetupException ase)
        {
        	// Rethrown as-is so the license message is not wrapped by the generic handler below.
        	throw ase;
        } catch(Exception e)
        {
        	throw new ActivitySetupException("Failed to parse peer group information.", e);
        }

        // For each peer group configure the connections to the diameter
        // servers. Also set the corresponding strategy with the application
        // setup.
        @SuppressWarnings("unchecked")
        final Iterator<PeerGroup> iPg = peerGroups.getPeerGroups().iterator();
        // Each group gets its application id, a static route per peer and a peer selector for its
        // strategy.
        while (iPg.hasNext()) {
            final PeerGroup pg = iPg.next();
            initGroupStrategy(config, pg, useTLS);
        }

        // Set listeners for the requests coming from any of the configured
        // peers. Activity shall accept all incoming requests for the specified
        // application id.
        ApplicationId appIdToSet = new ApplicationId(vendorId, 0, ownAuthApp);
        // Application id with acct 0 and the own auth id; requests arriving for it are delivered
        // to processRequest through the listener added below.
        myStack.diameterConfig.addApplication(appIdToSet);

        try {
            config.addRequestListener(this, new RoutingInfoHolder(appIdToSet
                    .getApplicationId()));
        } catch (ApplicationAlreadyInUseException aiue) {
            // A repeated application id only logs a warning; setup continues with the listener
            // already present.
            myLogger.warning("Request Listener for Application Id ["
                    + appIdToSet.toString()
                    + " already exists. (Combination seems to be "
                    + "repeated in configuration.) Reason: "
                    + aiue.getMessage());
        }
        // The destination realm of the default AVPs is taken from the first
        // peer group.
        String dRealm = peerGroups.getPeerGroup(0).getRealm();
        // Credit-control mode uses the DCC variant, auth application 4 and command code 272;
        // otherwise base accounting with command code 271 is used. Both default sets take
        // Destination-Realm from the first peer group.
        if (dsp.dccEnabled.getBooleanValue()) {
                // Create DCCA impl. for the connection
                diamImpl = new DccSpecificImpl(myLogger);

                // Create Well Known Input and OutPut AVPs for DCCA
                createDCCAAvpsIn();

                // authAppId represents well known authApp id for DCCA.
                int authAppId = 4;
                createDCCAAvpsOut(ownFqdn, ownRealm, authAppId, dRealm);
                
                defaultCommandCode = 272;

                myLogger.finer("Activity loaded in Diameter"
                        + " Credit-Control Mode");
        } else {
            // create defAvps for Diameter Base

                // Create DiameterBase impl. for the connection
                diamImpl = new DiameterSpecificImpl(myLogger);

                // Create Well Known Input and Output AVPs for DiameterBase
                createDiamBaseAvpsIn();
                createDiamBaseAvpsOut(ownFqdn, ownRealm, dRealm);
                
                defaultCommandCode = 271;

                myLogger.finer("Activity loaded in Diameter"
                        + " Accounting Mode");
        }
        // When link-failure handling is enabled the stack sends only over working connections; the
        // message timeout is converted from seconds to milliseconds.
        config.setValue("OnlySendIfConnectionWorking", dsp.linkFailureEnabled
                .getBooleanValue());
        config.setValue("DefaultMessageTimeout", 1000L * dsp.messageTimeoutSeconds.getIntValue());

        // Initial activity for incoming RAR/ASR requests.
        try {
            // Created last so it registers under this activity's name and system once the stack
            // config is complete.
            handleRequest = new HandleRequest(this.getSystem(),
                    this.getName());

        } catch (Exception e) {
            throw new ActivitySetupException(e.getMessage());
        }

    }

    /**
     * Adds a static route for the peer to the diameter config.
     * 
     * @param config
     *            Diameterconfig generated from the properties fetched.
     */
    private void addRoute(final DiameterConfig config, final PeerGroup pg,
            final Peer peer, final boolean useTLS, final ApplicationId appId) throws ActivitySetupException {

        String destPeer = useTLS ? peer.getUri().replace("aaa://", "aaas://") : peer.getUri();
        String realm = pg.getRealm();

        try {
            // The route is keyed by the group's realm and the numeric application id; bad service
            // names or URI syntax abort setup with the peer URI in the message.
            config.addStaticRoute(realm, (int) appId.getApplicationId(),
                    destPeer);
        } catch (UnknownServiceException use) {
            throw new ActivitySetupException(
                    "Failed in adding static route to Destination Diameter Peer ["
                            + destPeer + "]. Unknown Service Exception. Reason:"
                            + use.getMessage());
        } catch (URISyntaxException urie) {
            throw new ActivitySetupException(
                    "Failed in adding static route to Destination Diameter Peer ["
                            + destPeer + "]. URI Syntax Error. Reason:"
                            + urie.getMessage());
        }
    }

    private void initGroupStrategy(final DiameterConfig config, final PeerGroup pg, final boolean useTLS) throws ActivitySetupException {
    	// A group already present as a key in peerConnectionHandlers is rejected as a duplicate
    	// realm definition.
    	if (peerConnectionHandlers.containsKey(pg))
    	{
    		throw new ActivitySetupException("Peer group " + pg.getRealm() + " is already defined.");
    	}
        RoutingStrategy strategy = null;
        Strategy lStrategy = null;

        lStrategy = pg.getStrategy();

        // Maps the profile strategy to the stack's: FAILOVER to FAILOVER, FALLBACK to
        // FAILOVER_FALLBACK, ROUNDROBIN to ROUND_ROBIN; any other value fails setup.
        switch (lStrategy) {
        case FAILOVER:
            strategy = RoutingStrategy.FAILOVER;
            break;
        case FALLBACK:
            strategy = RoutingStrategy.FAILOVER_FALLBACK;
            break;
        case ROUNDROBIN:
            strategy = RoutingStrategy.ROUND_ROBIN;
            break;
        default:
            throw new ActivitySetupException("Wrong strategy type");
        }

        // The group's vendor, acct and auth ids are registered as one application; every peer's
        // route is then added under it.
        ApplicationId appIdToSet = new ApplicationId (pg.getVendorId(), pg.getAcctAppId(), pg.getAuthAppId());
        config.addApplication(appIdToSet);

        final Iterator<Peer> pi = pg.getPeers().iterator();
        while (pi.hasNext())
        {
            final Peer p = pi.next();
            addRoute(config, pg, p, useTLS, appIdToSet);
        }
        // The peer selector is keyed like localProcess chooses the id: the acct id when non-zero,
        // else the auth id.
        config.setPeerSelectorForRoute(strategy, pg.getRealm(),
        		pg.getAcctAppId() == 0 ? pg.getAuthAppId() : pg.getAcctAppId());
    }

    /**
     * Default outgoing AVPs for credit-control mode; CC-Request-Type 4 is the event request type
     * and the request number starts at 0.
     */
    private void createDCCAAvpsOut(String ownFqdn,
            String ownRealm, int authAppId, String dRealm) {
        defAvpsOut = new Avp[8];
        defAvpsOut[0] = new SessionIdAvp();
        defAvpsOut[1] = new OriginHostAvp(ownFqdn);
        defAvpsOut[2] = new OriginRealmAvp(ownRealm);
        defAvpsOut[3] = new DestinationRealmAvp(dRealm);
        defAvpsOut[4] = new AuthApplicationIdAvp(authAppId);
        defAvpsOut[5] = new CCRequestTypeAvp(4);
        defAvpsOut[6] = new CCRequestNumberAvp(0);
        defAvpsOut[7] = new OriginStateIdAvp(myOriginStateId);

        // setting M bit for mandatory elements as we are not aware of AVP
        // argument type
        for (int i = 0; i < defAvpsOut.length - 1; i++) {
            defAvpsOut[i].setMBit(true);
        }
    }

    /**
     * Incoming defaults for credit-control answers, created without values; both application id
     * AVPs are included.
     */
    private void createDCCAAvpsIn() {
        defAvpsIn = new Avp[8];
        defAvpsIn[0] = new SessionIdAvp();
        defAvpsIn[1] = new OriginHostAvp();
        defAvpsIn[2] = new OriginRealmAvp();
        defAvpsIn[3] = new AuthApplicationIdAvp();
        defAvpsIn[4] = new AcctApplicationIdAvp();
        defAvpsIn[5] = new CCRequestTypeAvp();
        defAvpsIn[6] = new CCRequestNumberAvp();
        defAvpsIn[7] = new OriginStateIdAvp();
    }

    private void createDiamBaseAvpsOut(String ownFqdn,
            String ownRealm, String dRealm) {
        // Seven default outgoing AVPs for base accounting, with record number 0; as above, only
        // Origin-State-Id at the last index is left without the M bit.
        defAvpsOut = new Avp[7];
        defAvpsOut[0] = new SessionIdAvp();
        defAvpsOut[1] = new OriginHostAvp(ownFqdn);
        defAvpsOut[2] = new OriginRealmAvp(ownRealm);
        defAvpsOut[3] = new DestinationRealmAvp(dRealm);
        defAvpsOut[4] = new AccountingRecordTypeAvp(1); // 1=START_RECORD
        defAvpsOut[5] = new AccountingRecordNumberAvp(0);
        defAvpsOut[6] = new OriginStateIdAvp(myOriginStateId);

        // setting M bit for mandatory elements as we are not aware of AVP
        // argument type
        for (int i = 0; i < defAvpsOut.length - 1; i++) {
            defAvpsOut[i].setMBit(true);
        }
    }

    private void createDiamBaseAvpsIn() {
        // Incoming defaults for base accounting answers, again carrying both application id AVPs.
        defAvpsIn = new Avp[8];
        defAvpsIn[0] = new SessionIdAvp();
        defAvpsIn[1] = new OriginHostAvp();
        defAvpsIn[2] = new OriginRealmAvp();
        defAvpsIn[3] = new AccountingRecordTypeAvp();
        defAvpsIn[4] = new AccountingRecordNumberAvp();
        defAvpsIn[5] = new AcctApplicationIdAvp();
        defAvpsIn[6] = new AuthApplicationIdAvp();
        defAvpsIn[7] = new OriginStateIdAvp();
    }

    /**
     * Called during activity initialize The method sets the origin state id at
     * startup uses a file based environment (unique) configuration to generate
     * and persist the value separately between two different activities or
     * instances of the same activity ie. state id is different for different
     * connection profiles or activities, the number perisists accross activity
     * bring-down and up cycles.
     * 
     * @param ownFQDN
     *            - Unique Query Parameter to differentiate files
     */
    private void initializeOriginStateId(String ownFQDN) {
        // The originStateId_for_diameter_charging_<id> file stores the
        // last used state id.
        String sysConfDir = System.getProperty("cmg.path.etc");
        // With no configured directory the separator alone is used, so the file lands at the
        // filesystem root, e.g. "//originStateId_for_diameter_charging_be1_3868" on Unix.
        if (sysConfDir == null || sysConfDir.length() == 0) {
            sysConfDir = File.separator;
        }

        // ':' is replaced and '/' removed so the id can be used in a file name
        ownFQDN = ownFQDN.replaceAll(":", "_");
        // The id combines FQDN and port, so two activities on different ports keep separate
        // counters.
        ownFQDN = ownFQDN.replaceAll("/", "");
        String originStateConfigFile = sysConfDir
                + File.separator + "originStateId_for_diameter_charging_"
                + ownFQDN;
        OriginStateId generator = new OriginStateId(originStateConfigFile,
                myLogger);
        // The generator reads the persisted value, stores the next one and returns it, giving a
        // new state id after each restart.
        myOriginStateId = generator.updateOriginState();

    }

    /**
     * Method to set up the myClientOriginStateId map.
     */
    private void processOriginStateId(String originHost, int originStateId) {
        // Records the first state id seen for a host, then compares each later one: equal values
        // are only logged, while a change logs a warning and drops the stored entry so the next
        // call records the new value as if seen first.
        synchronized (myClientOriginStateIds) {
            if (myClientOriginStateIds.get(originHost) == null) {
                myClientOriginStateIds.put(originHost, String
                        .valueOf(originStateId));
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("OriginStateId for OriginHost=" + originHost
                            + " received for the first time, Setting value="
                            + originStateId);
                }
            }

            // Compare with the stored state
            int prevOriginStateId = Integer.parseInt(myClientOriginStateIds
                    .get(originHost));
            if (originStateId == prevOriginStateId) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("The current origin state id ("
                            + originStateId
                            + ") matches previous value ("
                            + prevOriginStateId + ") for host ("
                            + originHost + ").");
                }
            } else { // WARNING: Diameter state issue.
                myLogger.warning("This current origin state id ("
                        + originStateId
                        + ") DOES NOT MATCH THE previous value ("
                        + prevOriginStateId
                        + "). Hence removing all sessions connected with host ("
                        + originHost + ").");
                myClientOriginStateIds.remove(originHost);
            }
        }
    }

    /**
     * Method to get the Session ID for the message identification. For
     * Diameter, the Session-Id AVP contains the session identifier.
     * 
     * Here it is first checked if parser found a Session-Id in the list. If not
     * found, a Session-Id AVP is added manually. Later the session identifier
     * shall be found from here instead of the map event.
     * 
     * @param sessionObj
     *            - Session-Id taken from the map event
     * @param list
     *            - List of AVPs
     * @return - the SessionId
     * @throws Exception
     */
    private String getSessionIdForTransaction(Object sessionObj,
            List<Avp> list) throws Exception {

        // Safe to index because localProcess rejects lists shorter than four AVPs before calling
        // here.
        Avp firstAvp = list.get(0);
        // Identity, not equality: only when the first AVP is the very default Session-Id instance
        // from defAvpsOut is it replaced by one built from the event's SESSION_ID, which must then
        // be present.
        if (defAvpsOut[0] == firstAvp) {

            if (sessionObj == null) {
                throw new Exception("Diameter Charging B-E failed in finding "
                        + "[Session-Id] in the map event.");
            }
            // add the session-id avp to the top of the list
            SessionIdAvp sessionIdAvp = new SessionIdAvp(sessionObj.toString());
            sessionIdAvp.setMBit(true);

            // Replacing in place keeps Session-Id at index 0, where the return below reads it.
            list.set(0, sessionIdAvp);

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer("Session-Id AVP could not be found in the parsed"
                                + " list of AVP's formed. Hence adding the Session-Id"
                                + " found manually from the Map Event [Session-Id="
                                + sessionObj.toString() + "]");
            }
        }
        // now return from the top of the list
        try {
            // A Session-Id that cannot be read as UTF-8 becomes a plain Exception, which
            // localProcess reports as a REQUEST_FLOW failure.
            return list.get(0).getAsUTF8String();
        } catch (AvpDataException e) {
            throw new Exception(
                    "Failed in reading the Session-Id AVP in the list of AVP"
                            + " formed. Reason:" + e.getMessage());
        }

    }

    /**
     * To find the identifier of the activity.
     * 
     * @return The string that identifies the activity.
     */
    public String getIdentifier() {
        // Fixed identifier; it matches the name in the registration annotation below.
        return "Diameter B-E";
    }

    /**
     * @return - The parser created for the activity.
     */
    public Parser getParser() {
        return parser;
    }
    
    /**
     * @return - The parser created for the rar/asr processing.
     */
    public Parser getServerParser() {
        return rarAsrParser;
    }

    private Integer getCommandCode(MapEvent mapEvent) {
        int nCommandCode = 0;
        try {
            Object oCode = mapEvent.getParameter(DiameterProfile.COMMAND_CODE);
            if (null != oCode) {
                // The parameter is converted through its text, so "272" and an Integer 272 both
                // give 272; missing or non-numeric values give 0 and only log at FINE.
                nCommandCode = Integer.valueOf(String.valueOf(oCode))
                        .intValue();
            }
        } catch (Exception e1) {
            myLogger
            .fine("An error occurred while reading the Command Code. Exception message:  "
            		+ e1.getMessage());
            // Do nothing
        }
        return nCommandCode;
    }

    private int getIntValue(MapEvent mapEvent, String avpName)
    {
        // Numbers are truncated with intValue and other values parsed as text; "4" gives 4, while
        // "x" or a missing parameter gives 0, which callers treat as not set.
        int nValue = 0;
        try {
            Object oValue = mapEvent.getParameter(avpName);
            if (null != oValue) {
            	if (oValue instanceof Number)
            	{
            		nValue = ((Number)oValue).intValue();
            	} else
            	{
            		nValue = Integer.parseInt(oValue.toString());
            	}
            }
        } catch (Exception e)
        {
        	myLogger.fine("An error occurred while reading the " + avpName + 
        			". Exception message:  " + e.getMessage());
        }
        return nValue;
    }

    /**
     * Initial activity that starts transactions for incoming RAR/ASR requests.
     */
    class HandleRequest extends AbstractInitialActivity {

        /**
         * Bound to the outer activity's system and name so transactions it starts appear to come
         * from this activity.
         */
        HandleRequest(BaseSystem baseSystem, String name) throws Exception {
            setSystem(baseSystem);
            setName(name);
            assignTo(baseSystem.getConfig().getDisplayName());
        }

        @Override
        protected void localCleanup() {
        }

        @Override
        protected void localInitialize() throws ActivitySetupException {

        }

        private MasterTransaction createTrans(Request req)
                throws CongestionException {

            // The runtime engine may refuse with CongestionException, which processRequest turns
            // into a too-busy answer.
            MasterTransaction master = getSystem().getConfig()
                    .getRuntimeEngine().createTransaction(this, req);
            initiateTransaction(master);
            return master;
        }

        /**
         * Routes the new transaction to the out-connections: each one after the first receives a
         * split copy, and the first gets the original; with no out-connections no transaction is
         * created.
         */
        private void initiateTransaction(MasterTransaction master) {

            // Get the outconnections.
            BaseSystem[] nsets = getSystem().getSettings().getOutConnections();
            // check if present to forward the request
            if (nsets.length > 0) {
                Transaction trans = master.createTransaction();
                trans.pushTrace(this);

                // Send copies to all attached activities except first one. The
                // response is not
                // interesting we are just interested of the initial request
                for (int a = 1; a < nsets.length; a++) {
                    trans.split().setNextActivity(nsets[a].getActivity());
                }
                // At last forward the request to the attached activity
                trans.setNextActivity(nsets[0].getActivity());
            }
        }

        @Override
        protected ProcessingResults localProcess(Transaction ta) {
            // Nothing to do when the transaction returns here; answers are built by the handlers.
            return ProcessingResults.SUCCESS;
        }

        public void transactionFinished(Transaction ta) {

        }

        public void transactionTimeout(Transaction ta) {
            // The master request's data is the incoming RAR/ASR; on timeout it is answered with
            // 5012, unable to comply, and a send failure is only logged.
            DiameterRequest diamReq=(DiameterRequest)ta.getMaster().getRequest().getData();
            DiameterAnswer answer=RarAsrValidator.createErrorAnswer(diamReq,5012L,263,myLogger);
            try {
                answer.send();
            }catch (Exception e) {
                Object sess=ta.getEvent().getParameter(DiameterProfile.SESSION_ID);
                myLogger.log(Level.SEVERE,"Error while sending DIAMETER_UNABLE_TO_COMPLY 5012 as response for timeout for sessionId="+sess,e);
            }
        }
        
        public void transactionFailed(Transaction ta)
        {
            // A Result-Code left on the event by a later activity is reused; a missing or
            // unparsable one falls back to 5012.
            long resultCode = 5012L;
            MapEvent mapEvent=ta.getEvent();
            if (null != mapEvent && null != mapEvent.getParameter("Result-Code"))
            {
            	try
            	{
            		resultCode = Long.parseLong(mapEvent.getParameter("Result-Code").toString());
            	} catch (NumberFormatException nfe)
            	{
            		myLogger.finer("Error retrieving result-code from event. Will use the default value 5012.");
            	} catch (Exception e)
            	{
            		myLogger.finer("Error retrieving result-code from event. Will use the default value 5012. Reason: "
            				+ e.getMessage());
            	}
            }
            DiameterRequest diamReq=(DiameterRequest)ta.getMaster().getRequest().getData();
            DiameterAnswer answer=RarAsrValidator.createErrorAnswer(diamReq,resultCode,263,myLogger);
            try {
                answer.send();
            }catch (Exception e) {
                Object sess=ta.getEvent().getParameter(DiameterProfile.SESSION_ID);
                myLogger.log(Level.SEVERE,"Error while sending " + resultCode+" as response for transaction failure for sessionId="+sess,e);
            }
        }

        public void activate() throws ActivitySetupException {
        }

        public void deactivate() {

        }

        /**
         * Method for retrieving signature supported by proxy - DIAMETER RAR/ASR
         * 
         * @return the listed signatures for the ACTIVITY.
         */
        public Collection<SignatureMetaData> listSupportedSignatures() {
            // This initial activity offers only the RAR and ASR signatures.
            return Arrays.asList(DiameterRequestSignatures.REQ_SIGNATURE_RAR,
                    DiameterRequestSignatures.REQ_SIGNATURE_ASR);
        }

    }

    /**
     * Answers an incoming request: invalid messages get the validator's answer, congestion gets
     * 3004 too busy, and session errors map to 5002, 5004 or 5012. A null return is used for
     * duplicate record numbers, which are dropped silently.
     */
    public DiameterAnswer processRequest(DiameterRequest diamAnswer) {

    	
        try {
            RarAsrValidator.validateRequest(diamAnswer, myLogger);
        } catch (MessageValidationException e) {
            myLogger.log(Level.SEVERE, e.getMessage(), e);
            return e.getAnswer();
        }

        // Wraps the stack request for the engine, with this activity as owner and diamImpl
        // supplying mode-specific behaviour.
        cmg.stdapp.diameter.common.DiameterRequest diaReq=new cmg.stdapp.diameter.common.DiameterRequest(diamAnswer,this,getShortName(),diamImpl);
        MasterTransaction ma;
        try {
            ma = handleRequest.createTrans(diaReq);
        } catch (CongestionException e1) {
            myLogger.finer("Diameter B-E is facing congestion problem hence rejecting"
                    + " the message with answer DIAMETER_TOO_BUSY.");
            return RarAsrValidator.createErrorAnswer(diamAnswer,
                    3004L, 0,
                    myLogger);
        }
        try {

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer("Received a Diameter Request containing AVPs: \n"
                                + TracingUtil.printAVPCodes(diamAnswer
                                        .getDiameterMessage()));
            }

            // The session is found or created from the request, attached to the master transaction
            // and checked by the validator, which raises the session exceptions handled below.
            SessionData sess=mySessionHandler.getOrCreateSession(this, diaReq);
            ma.setSession(sess.getId());
            mySessionHandler.processSession(myValidator, sess, diaReq);
            
            // When the handler already yields an answer, the master transaction is discarded and
            // that answer returned; otherwise the master is kept for HandleRequest's callbacks.
            DiameterAnswer answer=RarAsrHandler.processRequest(ma, this, ma.getRequest().getSessionData().getID()).getAnswer();
            if(answer!=null)
                ma.discard();
            return answer;
        } catch (SessionNotFoundException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer(TracingUtil.makeIdStr(diaReq, ma)
                        + "SessionNotFoundException Diameter B-E session not "
                        + "found for " + e.getSessionID());
            }
            // Every error branch discards the master transaction before returning, so no
            // half-started transaction is left.
            ma.discard();
            return RarAsrValidator.createErrorAnswer(diamAnswer,
                    5002L, 263,
                    myLogger);
        } catch (IllegalSessionStateException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer(TracingUtil.makeIdStr(diaReq, ma)
                                + "IllegalSessionStateException Diameter B-E got a "
                                + e.getRequestedType()
                                + " in wrong session state. Current state is "
                                + e.getLatestType());
            }
            ma.discard();
            return RarAsrValidator
                    .createErrorAnswer(
                            diamAnswer,
                            5012L,
                            diamImpl.getRecordTypeCode(), myLogger);
        } catch (IllegalRecordNumber e) {
            ma.discard();
            String prevStr = TracingUtil.makeIdStr(diaReq, ma);
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .log(
                                Level.FINER,
                                prevStr
                                        + "IllegalRecordNumber Diameter B-E detected a duplicate record, silently discarding it. Record number: "
                                        + e.getRequestedNumber(), e);
            }
            // Returning null here means no answer is produced for the duplicate.
            return null;
        } catch (SessionBusyException e) {
            myLogger
                    .log(
                            Level.SEVERE,
                            TracingUtil.makeIdStr(diaReq, ma)
                                    + " Diameter B-E session is busy with outstanding request.",
                            e);
            ma.discard();
            return RarAsrValidator
                    .createErrorAnswer(
                            diamAnswer,
                            5012L,
                            diamImpl.getRecordTypeCode(), myLogger);
        } catch (InvalidSessionDataException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer(TracingUtil.makeIdStr(diaReq, ma)
                                + ("InvalidSessionDataException Diameter B-E failed decoding "
                                + "diameter request, got invalid session data for session ")
                                .concat(e.getSessionID()));
            }
            ma.discard();
            return RarAsrValidator
                    .createErrorAnswer(
                            diamAnswer,
                            5004L,
                            263, myLogger);
        } catch (SessionOperationException e) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger
                        .finer(TracingUtil.makeIdStr(diaReq, ma)
                                + "InvalidSessionDataException Diameter B-E failed decoding "
                                + "diameter request, failed to decode sub session AVP data");
            }
            ma.discard();
            return RarAsrValidator
                    .createErrorAnswer(
                            diamAnswer,
                            5012L,
                            diamImpl.getRecordTypeCode(), myLogger);
        }
    }

    public Collection<SignatureMetaData> listSupportedSignatures() {
        // The seven request signatures this activity can send, used by the engine to match
        // transactions to it.
        return Arrays.asList(DiameterRequestSignatures.REQ_SIGNATURE_AAR,
                DiameterRequestSignatures.REQ_SIGNATURE_STR,
                DiameterRequestSignatures.REQ_SIGNATURE_DIAM_REQUEST,
                DiameterRequestSignatures.REQ_SIGNATURE_DIAM_START,
                DiameterRequestSignatures.REQ_SIGNATURE_DIAM_INTERIM,
                DiameterRequestSignatures.REQ_SIGNATURE_DIAM_STOP,
                DiameterRequestSignatures.REQ_SIGNATURE_DIAM_EVENT);
    }

    public SignatureMetaData getSignature(Transaction trans) {
        // The signature is derived from the transaction's event alone.
        SignatureMetaData theSig = DiameterRequestSignatures
                .getSignature(trans.getEvent());
        return theSig;
    }

    /**
     * Carries the activity registration data.
     */
    @ActivityInfo(name = "Diameter B-E", category = "PROXY", activity = "cmg.stdapp.diameter.backend.DiameterActivity", settings = "cmg.stdapp.diameter.backend.profiles.DiameterConnection", profiles = {
            "cmg.stdapp.diameter.backend.profiles.DiameterProfile",
            "cmg.stdapp.diameter.common.profiles.DiameterSctpProfile",
            "cmg.stdapp.diameter.backend.profiles.DiameterSessionProfile",
            "cmg.stdapp.diameter.backend.profiles.DiameterEditorProfile",
            "cmg.stdapp.diameter.common.profiles.DiameterTLSProfile", "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/54", name = ""))
    public void getInfo() {
    }

    /**
     * Failure kinds with the Result-Code each one writes into the event; toString gives the text
     * used at the start of the log line.
     */
    private enum ProcessingFailures
    {
        TIMEOUT("Time-out", 1),
        REQUEST_FLOW("Processing failure, request flow", 2),
        RESPONSE_FLOW("Processing failure, response flow", 3),
        CONNECTION_FAILURE("Connection failure", 4),
        /**
         * Unlike the small local codes above, 3002 is the standard Diameter unable-to-deliver
         * result code.
         */
        DIAMETER_UNABLE_TO_DELIVER("Diameter Unable to Deliver",3002)
        ;

        private final String description;
        private final Integer responseCode;

        ProcessingFailures(String description, int responseCode)
        {
            this.description = description;
            this.responseCode = responseCode;
        }

        public String toString()
        {
            return description;
        }

        public Integer getResponseCode() {
            return responseCode;
        }
    }

    /**
     * Runs the answer side of localProcess on a pool thread: reads the request's Session-Id,
     * claims the correlation entry, tracks the peer's Origin-State-Id, merges the answer or a
     * timeout failure into the event, then resumes the transaction.
     */
    class ProcessAnswerExecutor implements Runnable {

        private final DiameterAnswer theAnswer;
        private final DiameterRequest theRequest;

        ProcessAnswerExecutor(DiameterAnswer theAnswer,
                DiameterRequest theRequest) {
            this.theAnswer = theAnswer;
            this.theRequest = theRequest;
        }

        public void run() {
            Transaction transaction = null;
            String strSessionID = null;
            try {
                // Read the session id from theRequest, that is AVP: Session-Id
                // (263) from the AVP list of request sent earlier.
                strSessionID = theRequest.getAvp(263).getAsUTF8String();

                if (myLogger.isLoggable(Level.FINER)) {
                    // A null answer stands for a request timeout; only then is the placeholder
                    // text logged.
                    String strResultCode = "- (time-out)";
                    if (null != theAnswer)
                        // Result-Code AVP
                        strResultCode = theAnswer.getAvp(268).getAsUTF8String();
                    myLogger.finer("Received a processAnswer call from Stack"
                            + " for [Session-Id=" + strSessionID + " Result-Code=" + strResultCode + "]");
                }

            } catch (Exception e) {
                // Without a readable Session-Id the answer is dropped, the transaction is not
                // resumed and its correlation entry is left in place.
                myLogger.log(Level.SEVERE, "Failed in finding the transaction"
                        + " or the Request Map Event for incoming"
                        + " processAnswer call from Stack. No further action"
                        + " for this Diameter Response Packet.", e);

                // Possible reason for showing Missing-AVP Issues is because of
                // invalid/missing Session-Id

                return;
            }

            // Find the original request Map Event to be resumed.
            String transactionID = myCorrelationMap.remove(theRequest
                    .getDiameterMessage().getEndId());

            // remove claims the entry, so only one thread can resume a given transaction; a
            // missing id means the request already failed or was answered.
            if (transactionID == null) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger
                            .finer("Answer to non-existing session received "
                                    + "[Session-Id="
                                    + strSessionID
                                    + "]. No further action for this "
                                    + "Diameter Response Packet.");
                }
                return;
            }

            // The transaction may have ended meanwhile, for example by engine timeout, in which
            // case the answer is ignored.
            transaction = getTransaction(transactionID);
            if (null == transaction) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Answer to non-existing session received "
                            + "[Session-Id=" + strSessionID
                            + "]. No further action for this "
                            + "Diameter Response Packet.");
                }
                return;
            }

            // Part of OriginStateID Support

            try {
                // Origin-Host AVP
                Avp originHost = theRequest
                        .getAvp(264);
                // Origin-State-Id AVP
                Avp originStateId = theRequest
                        .getAvp(278);
                // Origin-Host and Origin-State-Id are read from the sent request; values of 0 or 1
                // are skipped, so only ids above 1 are tracked.
                if (null != originHost && null != originStateId) {
                    int currentOriginStateId = originStateId.getAsInt();
                    // Protects the activity if origin state id is 0's,1's
                    // or invalid.
                    if (currentOriginStateId > 1) {
                        processOriginStateId(originHost.getAsUTF8String(),
                                currentOriginStateId);
                    }
                }

            } catch (Exception e) {
                // If the Origin State ID is missing or not interpreted
                // correctly - issue warning - ignore and continue
                myLogger
                        .warning("OriginStateID or OriginHost for [Session-Id="
                                + strSessionID
                                + "] could not be interpreted"
                                + " correctly, hence ignoring it. Will try and process this"
                                + " response further.");

            }

            // End of OriginStateId Support.
            try {
                // A timeout sets Result-Code 1 on the event; the finally block still resumes the
                // transaction so the flow continues with that result.
                if (null == theAnswer) {
                    String errorString = "Request for [Session-Id="
                            + strSessionID + "] has timed out";
                    processFailure(transaction.getEvent(),
                            ProcessingFailures.TIMEOUT, errorString);
                } else {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger
                                .finer("Received Diameter Answer"
                                        + " Structure for [Session-Id="
                                        + strSessionID
                                        + "] : \n"
                                        + TracingUtil
                                                .printAVPCodes(theAnswer
                                                        .getDiameterMessage()));
                        myLogger.finer("Parsing the Diameter Answer received to"
                                + " Map Event for [Session-Id=" + strSessionID
                                + "]");
                    }
                    MapEvent mapEvent = transaction.getEvent();
                    // Parsed answer parameters are added into the original request's event, so the
                    // same event carries both request and answer data.
                    mapEvent
                            .addParameters(parser.parseAvpsToMap(
                                    getAvpList(theAnswer), mapEvent
                                            .getParameterContainer()));
                }
            } catch (Exception e) {
                // Failure in the response flow, goes as a normal
                // response but with set
                // value for the result-code parameter.
                String errorString = "Unable to create MapEvent from incoming"
                        + " Diameter Answer for [Session-Id=" + strSessionID
                        + "] Reason: " + e.getMessage();
                processFailure(transaction.getEvent(),
                        ProcessingFailures.RESPONSE_FLOW, errorString, e);
                // The return does not skip the finally block, so a transaction whose answer failed
                // to parse is still resumed, carrying Result-Code 3.
                return;
            } finally {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Resuming Transaction for [Session-Id="
                            + strSessionID + "].");
                }
                // Every path that reached a transaction ends here: success, timeout and parse
                // failure all resume it exactly once.
                resumeTransaction(transaction);
            }

        }
    }

}
