/*
 * Receives RADIUS accounting requests over UDP, decodes them into map events for the engine, and
 * answers each one once the engine's reply comes back through localProcess. localInitialize builds
 * the pipeline: a UDPReceiver thread queues datagrams, and the RequestReceiver thread checks each
 * sender's secret and authenticator, decodes the packet and starts a transaction. Decoding creates
 * a Session keyed by Acct-Session-Id, then '#', then the NAS IP. The engine's reply carries that
 * key as GL_SID, and localProcess fills the stored response packet, sends it through Sender and
 * arms either an interim timeout or a removal timeout on the shared TimeWatcher. The next
 * non-START request with the same key cancels the pending stamp, and the two expire actions remove
 * sessions from SessionHandler.
 */
package cmg.stdapp.scapr;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.radius.InvalidPacketException;
import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusPacketAttr;
import cmg.protocols.radius.attributes.AcctSessionId;
import cmg.protocols.radius.attributes.AcctStatusType;
import cmg.protocols.radius.attributes.CalledStationId;
import cmg.protocols.radius.attributes.NASIPAddress;
import cmg.protocols.udp.UDPReceiver;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.scapr.profiles.HostProfile;
import cmg.stdapp.scapr.profiles.SCAPCollProfile;
import cmg.util.timeouthandler.ExpireAction;
import cmg.util.timeouthandler.TimeStamp;
import cmg.util.timeouthandler.TimeStampFactory;
import cmg.util.timeouthandler.TimeWatcher;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a SCAP-Radius F-E activity instance.
 * 
 * @stereotype activity
 * 
 */
public final class SCAPRadiusCollector extends AbstractInitialActivity implements MapInput, MapOutput {

    /* logger object for logging */
    Logger myLogger;

    /**
     * Global session id key
     */
    private static final String GLOBAL_SESSION_ID_KEY = "GL_SID";

    /**
     * Sender Id key
     */
    private static final String SENDER_ID_KEY = "SenderId";

    /**
     * Timeout value begin taken from protocol's interim interval value.
     */
    private static final short FROM_PROTOCOL = (short) 0;
    /**
     * Timeout value being taken from the application setting.
     */
    private static final short FROM_APPLICATION = (short) 1;
    /**
     * Timeout value being taken from protocol's interim interval value minus
     * delta.
     */
    private static final short FROM_PROTOCOL_MINUS_DELTA = (short) 2;
    /**
     * Timeout value being taken from protocol's interim interval value PLUS
     * delta.
     */
    private static final short FROM_PROTOCOL_PLUS_DELTA = (short) 3;

    /**
     * The location from where the timeout value will be derived.
     */
    private short timeoutValueFrom = FROM_PROTOCOL;

    /**
     * User configurable settings for this activity instance.
     */
    SCAPCollProfile config;

    /**
     * User configurable host-profile settings for this activity instance
     */
    HostProfile hostProfile;

    /**
     * UDPReceiver object starts a socket till the moment it is terminated.
     */
    volatile UDPReceiver receiver;

    /**
     * Sends the response packets back to the client.
     */
    Sender sender;

    /**
     * MD5 message digest used for the authenticators.
     */
    MessageDigest md;

    /**
     * SessionHandler is the object that creates / removes sessions for this
     * activity.
     */
    SessionHandler sessionHandler;

    /**
     * Object to start a thread that keeps track of timeouts for sessions.
     */
    TimeWatcher timeoutWatcher;

    /**
     * Worker that drains the UDP queue; created and started in localInitialize, then terminated
     * and cleared in localCleanup.
     */
    private RequestReceiver requestReceiver;

    /**
     * Time stamp factory
     */
    private TimeStampFactory timeStampFactory;

    /**
     * Interval between two updates of the system clock used by the time stamp.
     */
    private long systemClockUpdatePeriod = 100;

    /**
     * Action for removal when the removal timeout for the session has occurred.
     */
    private SessionRemoveAction sessionRemoveAction = new SessionRemoveAction();

    /**
     * Action for ending the session when a session timeout has occurred.
     */
    private SessionTimeoutAction sessionTimeoutAction = new SessionTimeoutAction();

    /**
     * Origin state id counter whose attribute is added to the responses.
     */
    OriginStateId originState;

    /**
     * Builds the pipeline in this order: MD5 digest, profiles, origin-state counter file, UDP
     * socket and its queue thread, the request-processing thread, the sender on the same socket,
     * the timeout watcher, the session handler and last the timestamp factory. A missing MD5
     * provider or a socket that cannot be opened aborts setup with ActivitySetupException before
     * any later step runs.
     */
    @Override
    protected void localInitialize() throws ActivitySetupException {

        /** Get the logger object for the logging. */
        myLogger = getLogger();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Activity SCAP-R initialization started.");
        }

        // creating a message digest
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Trying to create MD5 instance for use during authentication of radius packets received.");
        }
        try {
            // One digest instance is shared by every response packet built in decodePacket and by
            // the request authenticator check on the worker thread; validateRequestAuthenticator
            // locks it while hashing.
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nse) {
            throw new ActivitySetupException("Message Digest MD5 instance could not be created. Reason:"
                    + nse.getMessage());
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Reading both the SCAP-R and Host Profile configured for this activity.");
        }
        // The cast relies on the activity being configured with SCAPCollProfile, one of the
        // profiles listed in the getInfo annotation.
        config = (SCAPCollProfile) getProfile();
        hostProfile = getSystem().getProfile(HostProfile.class);

        String pathEtc = System.getProperty("cmg.path.etc");
        // When cmg.path.etc is unset or empty the separator alone becomes the base, so on a
        // Unix-like system the path starts with two separators, e.g.
        // //originStateId_12345.counter.
        if (pathEtc == null || pathEtc.length() == 0) {
            pathEtc = File.separator;
        }
        // The file name embeds the hash code of the senderId setting, so each distinct sender id
        // gets its own counter file.
        String path = pathEtc + File.separator + "originStateId_" + config.senderId.hashCode() + ".counter";
        originState = new OriginStateId(path, myLogger);
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Counter for OriginStateId would be maitained in file [" + path + "]");
        }

        // The second argument, 100, is the socket timeout that the log line below reports; buffer
        // and queue sizes come from the profile.
        receiver = new UDPReceiver(config.port.getIntValue(), 100, config.udpBufferSize.getIntValue(),
                config.udpQueueSize.getIntValue());
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Created a SCAP Radius(UDP) Receiver at port=" + config.port.getIntValue()
                    + " and socketTimeOut=100" + " and udpBufferSize=" + config.udpBufferSize.getIntValue()
                    + " and udpQueueSize=" + config.udpQueueSize.getIntValue());
        }

        /* call initialise of abstract radiusReceiver */
        try {
            // The socket has to be initialised before the thread starts and before getSocket is
            // handed to Sender further down.
            receiver.initialise();
        } catch (SocketException reason) {
            throw new ActivitySetupException(
                    "Could not initialize [Thread for receiving the Incoming SCAP-R Request Packets on socket and storing in Queue]."
                            + "Reason:" + reason.getMessage());
        }
        /* start the thread */
        receiver.start();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(
                    "Thread for receiving the Incoming SCAP-R Request Packets on socket and storing in Queue started.");
        }
        // Starts the worker that takes datagrams from the receiver's queue; RequestReceiver.start
        // runs it on its own named thread.
        requestReceiver = new RequestReceiver();
        requestReceiver.start();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Thread for processing the Incoming SCAP-R Request Packets started.");
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("SCAP Radius Receiver initialized and started.");
        }

        // Responses leave through the socket the requests arrived on, so replies come from the
        // configured port.
        sender = new Sender(receiver.getSocket(), myLogger);
        // raValidation also decides in the worker whether unknown hosts are dropped and whether
        // the authenticator is recomputed.
        if (hostProfile.raValidation.getBooleanValue() && myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Request authenticator validation will be performed on each SCAP radius request.");
        }

        // Initialize and start watcher for timeouts.
        timeoutWatcher = new TimeWatcher(myLogger);
        timeoutWatcher.start();

        // Initialize session handler
        Counter counter = CounterHandler.getInstance().createCounter(getSystem().getConfig().getDisplayName(),
                "sessions.active", 128, ValueType.LEVEL, "sessions.active");
        // Sessions share the sender and the watcher; the level counter created above tracks active
        // sessions under the activity's display name.
        sessionHandler = new SessionHandler(sender, timeoutWatcher, counter, myLogger);

        // Maps the timeout setting text onto the FROM_ constants; any text other than the three
        // matched here keeps the default FROM_PROTOCOL.
        String timeoutValueConfig = config.timeoutValue.getValueAsString();
        if (timeoutValueConfig.equals("Application")) {
            this.timeoutValueFrom = FROM_APPLICATION;
        } else if (timeoutValueConfig.equals("Protocol - delta")) {
            this.timeoutValueFrom = FROM_PROTOCOL_MINUS_DELTA;
        } else if (timeoutValueConfig.equals("Protocol + delta")) {
            this.timeoutValueFrom = FROM_PROTOCOL_PLUS_DELTA;
        }

        // Time Stamp factory for supporting RemoveSessionPeriod
        this.timeStampFactory = new TimeStampFactory(systemClockUpdatePeriod);
        // The factory refreshes its clock every systemClockUpdatePeriod, 100, and has to be
        // running before localProcess creates timestamps.
        this.timeStampFactory.start();

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Activity SCAP-R initialised");
        }
    }

    /**
     * Reopens intake after deactivate by starting and resuming the UDP receiver; the worker thread
     * and the sessions are not touched here.
     */
    @Override
    public void activate() {
        // Start accepting request packets, again after a deactivate.
        receiver.start();
        receiver.resume();
    }

    /**
     * Only pauses the UDP receiver; sessions, pending timeouts and the worker thread stay as they
     * are. The null checks let it run before localInitialize or after localCleanup has cleared the
     * receiver.
     */
    @Override
    public void deactivate() {
        // Stop accepting request packets.
        if ((myLogger != null) && (myLogger.isLoggable(Level.FINER))) {
            myLogger.finer("Trying to deactivate SCAP-Radius F-E.");
        }
        if (receiver != null) {
            receiver.pause();
        }
        if ((myLogger != null) && (myLogger.isLoggable(Level.FINER))) {
            myLogger.finer("Finished deactivating SCAP-Radius F-E.");
        }
    }

    /**
     * Creates the radius response packet and queues it to be sent out on the
     * socket back to the client.
     */
    @Override
    protected ProcessingResults localProcess(Transaction transaction) {

        MapEvent event = transaction.getEvent();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("MapEvent received for responding back on SCAP-R Activity is : " + event.toString());
        }

        // String.valueOf turns a missing GL_SID into the text null, which is looked up like any
        // other key; unless a session has that exact id, the CRITICAL branch below runs.
        String sessionId = String.valueOf(event.getParameter(GLOBAL_SESSION_ID_KEY));

        Session session = sessionHandler.getSession(sessionId);
        if (session != null) {
            // readEventData sets session.resultCode, so it has to run before the branch below
            // tests that code.
            readEventData(event, session); // Must also get interim interval.

            /**
             * Send answer to client.
             */
            sender.sendPacket(session);

            // Register session timeout.
            if ((session.acctStatusType != AcctStatusType.STOP) && (session.resultCode == SCAPResultCodes.DIAMETER_SUCCESS)) {
                // Only a successful non-STOP answer arms the session timeout; the stamp is kept on
                // the session so the next interim or stop request with the same key can cancel it
                // in decodePacket.
                session.interimTimeout = getInterimTimeoutToUse(session.interimInterval, event);

                timeoutWatcher.add(session.interimTimeout, session);
            } else {
                // Stop or failed request: remove the session after the configured period
                TimeStamp timeStamp = timeStampFactory.createTimeStamp(
                        config.removeSessionPeriod.getIntValue().intValue(), sessionRemoveAction);
                // Storing the removal stamp in interimTimeout lets decodePacket cancel this
                // removal too if another non-START request with the same key arrives before it
                // fires.
                session.interimTimeout = timeStamp;
                timeoutWatcher.add(timeStamp, session);
            }
        } else {
            // Without a session there is no response packet or client address, so nothing is sent
            // and the transaction is reported CRITICAL.
            myLogger.severe("The incoming MapEvent refers to an nonexisting sessionId=" + sessionId);
            return ProcessingResults.CRITICAL;
        }
        return ProcessingResults.SUCCESS;
    }

    /**
     * Nothing is released per transaction here; sessions in this class are removed by the two
     * timeout actions and by localCleanup.
     */
    @Override
    public void transactionFinished(Transaction transaction) {

    }

    @Override
    public void transactionTimeout(Transaction transaction) {

    }

    @Override
    public void transactionFailed(Transaction transaction) {

    }

    /**
     * Tears down input first: stopping the receiver and nulling the volatile field also makes the
     * worker loop exit on its next pass, then the worker is interrupted, all sessions are cleared,
     * and the timestamp factory and watcher threads stop last.
     */
    @Override
    protected void localCleanup() {

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Started the localCleanup method for SCAP-R");
        }

        if (receiver != null) {
            receiver.stop();
            // The worker's per-pass snapshot in run tests this field for null to leave its loop.
            receiver = null;
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(
                    "Stopped the thread for receiving the Incoming SCAP-R Request Packets on socket and storing in Queue");
        }

        if (requestReceiver != null) {
            requestReceiver.terminate();
        }
        requestReceiver = null;

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer(
                    "Stopped the requestReceiver thread [Thread for processing the Incoming SCAP-R Request Packets].");
        }

        sessionHandler.removeAllSession();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("All sessions have been cleared.");
        }

        timeStampFactory.stopRunning();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("SCAP-R TimeStampFactory has stopped");
        }

        timeoutWatcher.stopRunning();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("SCAP-R TimeWatcher has stopped");
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Stopped the SCAP-R Activity cleanly.");
        }
    }

    /**
     * Adds the granted service unit, the interim interval and the result code
     * from the event to the response packet of the session.
     */
    private void readEventData(MapEvent event, Session session) {
        // Read first but handled last, so the result code attribute is added after the
        // service-unit and interval attributes.
        Object value = event.getParameter("Result-Code");
        // A STOP answer carries only the result code; granted units and the interval are added for
        // every other status type.
        if (session.acctStatusType != AcctStatusType.STOP) {
            // Null unless all four granted-unit parameters parse, in which case nothing is added
            // here.
            RadiusPacketAttr attr = getGrantedServiceUnitAttr(event);
            if (null != attr) {
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Error while adding vendor specific attribute type=3 value=" + attr.toString());
                }
            }
            // The engine's interval takes priority; when it is absent, the value the client sent,
            // stored on the session by handleVendorAttribute, is echoed back. A non-numeric value
            // throws NumberFormatException, which the broad catch logs.
            Object interval = event.getParameter("Accounting-Interim-Interval");
            if (null != interval) {
                try {
                    session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.ACCOUNTING_INTERIM_INTERVAL,
                            Integer.parseInt(interval.toString())));
                } catch (Exception e) {
                    myLogger.severe("Error while adding vendor specific attribute type=16 value="
                            + interval.toString());
                }
            } else {
                try {
                    myLogger.warning(
                            "Using Accounting-Interim-Interval from the request since it's missing in the event.");
                    session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.ACCOUNTING_INTERIM_INTERVAL,
                            (int) session.interimInterval));
                } catch (Exception e) {
                    myLogger.severe("Error while adding vendor specific attribute type=16 value="
                            + session.interimInterval);
                }
            }
        }
        // A missing Result-Code becomes DIAMETER_UNABLE_TO_COMPLY, so localProcess arms the
        // removal stamp rather than the interim timeout.
        if (value == null) {
            myLogger.severe("Missing parameter with key=Result-Code");
            try {
                session.resultCode = SCAPResultCodes.DIAMETER_UNABLE_TO_COMPLY;
                session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNABLE_TO_COMPLY));
            } catch (IOException e) {
                myLogger.severe("Error while adding vendor specific attribute type=15 value=" + "5012");
            }
        } else {
            String val = String.valueOf(value);
            try {
                // resultCode is assigned before addAttribute, so an IOException while adding still
                // leaves the parsed code to steer localProcess.
                session.resultCode = Integer.parseInt(val);
                session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.RESULT_CODE, session.resultCode));
            } catch (IOException e) {
                myLogger.severe("Error while adding vendor specific attribute type=15 value=" + val);
            } catch (NumberFormatException e) {
                // A non-numeric code, e.g. "OK", is replaced by DIAMETER_UNABLE_TO_COMPLY both on
                // the session and in the packet.
                myLogger.severe("Parameter with key=Result-Code is not a number. Invalid value=" + val);
                session.resultCode = SCAPResultCodes.DIAMETER_UNABLE_TO_COMPLY;
                try {
                    session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNABLE_TO_COMPLY));
                } catch (Exception ex) {
                    myLogger.severe("Error while adding vendor specific attribute type=15 value=" + val);
                }
            }
        }
    }

    /**
     * Builds a grouped Granted-Service-Unit attribute: a unit-value group of digits and exponent,
     * nested in an outer group with unit type and currency code. Absent parameters become the text
     * null through String.valueOf and fail parsing. Because the parses are nested, at most one
     * name is recorded, the first to fail in the order digits, exponent, type, currency, and null
     * is returned whenever any of them fails.
     */
    private RadiusPacketAttr getGrantedServiceUnitAttr(MapEvent event) {
        RadiusPacketAttr serviceUnitAttr = null, granted = null;
        List<String> missingAttr = new ArrayList<String>();
        int digits = 0, qType = 0, qExp = 0, qCode = 0;
        try {
            digits = Integer.parseInt(String.valueOf(event.getParameter("Granted-Unit-Digits")));
            try {
                qExp = Integer.parseInt(String.valueOf(event.getParameter("Granted-Unit-Exponent")));
                serviceUnitAttr = new RadiusPacketAttr(SCAPRadiusAttrTypes.UNIT_VALUE, "");
                serviceUnitAttr.addGroupedAttr(SCAPRadiusAttrTypes.VALUE_DIGITS, digits);
                serviceUnitAttr.addGroupedAttr(SCAPRadiusAttrTypes.EXPONENT, qExp);

            } catch (NumberFormatException nfe) {
                missingAttr.add("Granted-Unit-Exponent");
            }
        } catch (NumberFormatException nfe) {
            missingAttr.add("Granted-Unit-Digits");
        }
        if (null != serviceUnitAttr) {
            try {
                qType = Integer.parseInt(String.valueOf(event.getParameter("Granted-Unit-Type")));
                try {
                    qCode = Integer.parseInt(String.valueOf(event.getParameter("Currency-Code")));
                    granted = new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.GRANTED_SERVICE_UNIT, "");
                    granted.addGroupedAttr(SCAPRadiusAttrTypes.UNIT_TYPE, qType);
                    granted.addGroupedAttr(serviceUnitAttr);
                    granted.addGroupedAttr(SCAPRadiusAttrTypes.CURRENCY_CODE, qCode);
                } catch (NumberFormatException nfe) {
                    missingAttr.add("Currency-Code");
                }
            } catch (NumberFormatException nfe) {
                missingAttr.add("Granted-Unit-Type");
            }

        }
        // Example: digits and exponent present but no Granted-Unit-Type logs "Could not create the
        // Granted-Service-Unit attribute. Missing Granted-Unit-Type".
        if (0 < missingAttr.size()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Could not create the ");
            sb.append("Granted-Service-Unit");
            sb.append(" attribute. Missing ");
            for (int i = 0; i < missingAttr.size(); i++) {
                if (0 < i) {
                    sb.append(", ");
                }
                sb.append(missingAttr.get(i));
            }
            myLogger.severe(sb.toString());
        }
        return granted;
    }

    /**
     * Worker that takes queued datagrams, checks the sender's shared secret and request
     * authenticator, and turns each accounting request into a transaction carrying a decoded
     * MapEvent. It extends Thread, but start runs it on a separate Thread object named
     * SCAPRRequestReceiver, and that thread is the one terminate interrupts.
     */
    class RequestReceiver extends Thread implements ServiceInitiator {
        /** Local thread */
        private Thread localThread = null;
        /** Defines if thread is terminated or not */
        private boolean isAlive = true;

        @Override
        public void start() {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("RequestReceiver.start invoked for creating a separate thread.");
            }
            // While a worker thread exists, calling start again only logs; run clears localThread
            // when it ends, so a later start creates a new thread.
            if (localThread == null) {
                localThread = new Thread(this, "SCAPRRequestReceiver");
                localThread.start();
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Thread with name " + localThread.getName() + " started.");
            }
        }

        @Override
        public void run() {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Inside the run method of RequestReceiver. Thread name " + localThread.getName());
            }

            // terminate clears isAlive; the loop also ends when localCleanup has nulled the
            // receiver.
            while (isAlive) {
                RadiusPacket inPacket = null;
                // The volatile field is read once per pass, so a receiver nulled by localCleanup
                // partway through an iteration is not dereferenced afterwards.
                UDPReceiver currentReceiver = receiver;
                if (currentReceiver == null) {
                    break;
                }
                // The null check covers a pass that yields no datagram; the loop then re-checks
                // its exit conditions.
                DatagramPacket ingresPacket = currentReceiver.take();
                /* if a packet has been polled */
                if (ingresPacket != null) {
                    InetAddress address = ingresPacket.getAddress();
                    int port = ingresPacket.getPort();
                    // getData returns the whole backing buffer, so the authenticator check is
                    // given getLength rather than the buffer size.
                    byte[] packetBuffer = ingresPacket.getData();
                    try {
                        inPacket = new RadiusPacket(packetBuffer);
                        // Shared secrets are looked up by the sender's textual IP address.
                        String secret = hostProfile.hostlist.getSecretTable().get(address.getHostAddress());
                        // With validation on, an unknown host is dropped before any transaction
                        // exists; continue goes straight to the next datagram.
                        if (secret == null && hostProfile.raValidation.getBooleanValue()) {
                            myLogger.severe("Radius datagram from " + address.getHostAddress() + ":" + port
                                    + ". The host is not defined in the host secret table. Packet is discarded.");
                            continue;
                        }
                        // With validation off, an unknown host is accepted and the literal
                        // fallback secret is set, because the response packet is built from the
                        // request's secret.
                        if (secret == null) {
                            secret = "secret";
                            myLogger.warning("Host " + address.getHostAddress()
                                    + " is not defined in the host secret table. "
                                    + "Using value 'secret' as shared secret.");
                        }
                        inPacket.setSecret(secret);
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Radius datagram from " + address.getHostAddress() + ":" + port
                                    + " have following request authenticator : "
                                    + HelpFunctions.getByteString(inPacket.getAuthenticator()));
                        }
                        // The MD5 authenticator is recomputed only when raValidation is on; a
                        // mismatch nulls inPacket, so no transaction is created and no answer is
                        // sent.
                        if (hostProfile.raValidation.getBooleanValue() && !validateRequestAuthenticator(packetBuffer,
                                ingresPacket.getLength(), secret)) {
                            myLogger.severe("Radius datagram from " + address.getHostAddress() + ":" + port
                                    + ". The request authenticator does not match the calculated"
                                    + " request authenticator. Packet is discarded.");
                            inPacket = null;
                        }
                    } catch (InvalidPacketException reason) {
                        myLogger.severe("Could not create new Radius Packet from the packet just received."
                                + "Reason:" + reason.getMessage());
                    }
                    if (inPacket != null) {
                        MasterTransaction transaction = null;
                        try {
                            // createTransaction throws CongestionException under congestion, and
                            // the catch below answers the client with a busy reply.
                            transaction = createTransaction(
                                    new SCAPRRequest(inPacket, this, SCAPRadiusCollector.this.getShortName()));
                            // Only Accounting-Request packets are decoded; any other code is
                            // logged as unknown.
                            if (inPacket.getCode() == RadiusPacket.CODE_ACCOUNTING_REQUEST) {
                                MapEvent event = null;
                                try {
                                    if (myLogger.isLoggable(Level.FINER)) {
                                        myLogger.finer("Received a Radius Accounting Request."
                                                + " Beginning to decode the complete Packet.[Radius Packet ID="
                                                + inPacket.getId() + "]");
                                    }
                                    // decodePacket returns null when SessionHandler refuses the
                                    // session, and throws for a missing session id or an unknown
                                    // status type; both paths end in transaction.terminate.
                                    event = decodePacket(inPacket, address, port);
                                    if (event != null) {
                                        // Every forwarded event carries the configured SenderId
                                        // next to the decoded attributes.
                                        event.addParameter(SENDER_ID_KEY, config.senderId.getValueAsString());
                                        if (myLogger.isLoggable(Level.FINER)) {
                                            myLogger.finer(
                                                    "MapEvent from the Radius Packet received created and forwarded"
                                                            + " in system for further processing. [Radius Packet ID="
                                                            + inPacket.getId() + "]");
                                        }
                                        // The engine's reply to this event later reaches
                                        // localProcess, where GL_SID leads back to the session
                                        // created during decoding.
                                        transaction.begin(event);
                                    } else {
                                        if (myLogger.isLoggable(Level.FINER)) {
                                            myLogger.finer("Decoding of the package returned null.");
                                        }
                                        transaction.terminate();
                                    }
                                } catch (Exception reason) {
                                    // The failure log includes the raw packet bytes as a hex
                                    // string; if rendering them fails too, both reasons are kept.
                                    StringBuilder sb = new StringBuilder();
                                    sb.append("Failed to decode Packet as Radius Packet");
                                    try {
                                        sb.append(". Content=[");
                                        sb.append(HelpFunctions.getByteString(inPacket.getData()));
                                        sb.append("Reason:");
                                        sb.append(reason.getMessage());
                                    } catch (IOException ioe) {
                                        sb.append("and also failed to display the content of this packet, reason:");
                                        sb.append(ioe.getMessage());
                                        sb.append(" Reason for decode failure:");
                                        sb.append(reason.getMessage());
                                    }
                                    myLogger.severe(sb.toString());
                                    transaction.terminate();
                                }
                            } else {
                                myLogger.severe("Received unknown RADIUS packet from " + address.getHostAddress() + ":"
                                        + port + ". Packet discarded.");
                            }
                        } catch (CongestionException ce) {
                            myLogger.severe("Current Message is discarded due to congestion.Reason:" + ce.getMessage());
                            // Answer the client with a congestion error
                            RadiusPacket response = new RadiusPacket(3004, inPacket.getId(),
                                    inPacket.getAuthenticator(), inPacket.getSecret(), md);
                            Session session = sessionHandler.createSession();
                            session.responsePacket = response;
                            session.host = address;
                            session.port = port;
                            session.resultCode = SCAPResultCodes.DIAMETER_TOO_BUSY;
                            session.acctStatusType = -1; // unreal status type
                            sender.sendPacket(session);
                        }
                    }
                }
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("at the end of run method of RequestReceiver. Thread name " + localThread.getName());
            }
            // Clearing localThread lets a later start create a new worker thread.
            localThread = null;
        }

        /* stops the processing loop and interrupts the thread */
        public void terminate() {
            // The flag stops the loop after the current pass; the interrupt wakes the worker
            // thread if it is waiting. localThread has to still be set when this runs.
            isAlive = false;
            localThread.interrupt();
        }

        @Override
        public String getIdentifier() {
            return "SCAP Radius";
        }

        /**
         * Decodes a radius packet into a map event.
         * 
         * @throws Exception
         */
        private MapEvent decodePacket(RadiusPacket rp, InetAddress host, int port) throws InvalidPacketException,
                Exception {
            // Each request gets a new Session whose response packet echoes the request's id,
            // authenticator and secret. resultCode 0 and status type -1 are placeholders that stay
            // when the packet lacks those attributes.
            Enumeration<?> attributes = rp.getAttributes();
            Session session = sessionHandler.createSession();
            session.responsePacket = new RadiusPacket(RadiusPacket.CODE_ACCOUNTING_RESPONSE, rp.getId(), rp.getAuthenticator(), rp.getSecret(), md);
            session.host = host;
            session.port = port;
            session.resultCode = 0;
            session.acctStatusType = -1; // unreal status type
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Decodes packet from " + host.getHostAddress() + ":" + port + " with content:\n"
                        + HelpFunctions.getRadiusPacketAsString(rp));
            }

            // The sessionGrouping setting names which attribute, NAS-IP-Address or
            // Called-Station-Id, becomes the session group; any other value leaves the group unset
            // and triggers the warning further down.
            String sessGroup = config.sessionGrouping.getValueAsString();
            MapEvent event = getEventFactory().createEvent();
            while (attributes.hasMoreElements()) {
                RadiusPacketAttr attr = (RadiusPacketAttr) attributes.nextElement();
                int attrType = attr.getType();
                if (attr.getVendorId() == SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID) {
                    // Vendor types outside 0..17 are only logged, e.g. type 18 is warned about and
                    // skipped; in-range types go to handleVendorAttribute.
                    if ((attrType > 17) || (attrType < 0)) {
                        myLogger.warning("Radius datagram from " + host.getHostAddress() + ":" + port
                                + " contains unknown vendor attribute type=" + attrType + " | value="
                                + attr.getStringValue());
                    } else {
                        handleVendorAttribute(attr, event, session);
                    }
                } else if (attr.getVendorId() == RadiusPacketAttr.VENDOR_ID_NULL) {
                    // Attributes without a vendor id: four types are decoded and the rest are
                    // logged and ignored.
                    switch (attrType) {
                        case NASIPAddress.TYPE:
                            session.nasIP = attr.getIpAddressAsString();
                            event.addParameter("NAS-IP-address", session.nasIP);
                            if (sessGroup.equals("NAS-IP-Address")) {
                                session.sessionGroup = session.nasIP;
                            }
                            break;
                        case CalledStationId.TYPE:
                            String calledStationId = String.valueOf(attr.getStringValue());
                            event.addParameter("Called-Station-Id", calledStationId);
                            if (sessGroup.equals("Called-Station-Id")) {
                                session.sessionGroup = calledStationId;
                            }
                            break;
                        case AcctStatusType.TYPE:
                            // A status other than start, stop or interim aborts the packet by
                            // throwing after the severe log, and the caller terminates the
                            // transaction.
                            session.acctStatusType = attr.getIntValue();
                            if (session.acctStatusType == AcctStatusType.START) {
                                event.addParameter("Acct-Status-Type", "start");
                            } else if (session.acctStatusType == AcctStatusType.STOP) {
                                event.addParameter("Acct-Status-Type", "stop");
                            } else if (session.acctStatusType == AcctStatusType.INTERIM_UPDATE) {
                                event.addParameter("Acct-Status-Type", "interim");
                            } else {
                                StringBuilder sb = new StringBuilder();
                                sb.append("Radius datagram from ");
                                sb.append(host.getHostAddress());
                                sb.append(":");
                                sb.append(port);
                                sb.append(". Attribute ");
                                sb.append("Acct-Status-Type");
                                sb.append(" has unknown or not implemented value ");
                                sb.append(session.acctStatusType);
                                sb.append(". Packet discarded.");
                                myLogger.severe(sb.toString());
                                throw new Exception(sb.toString());
                            }
                            break;
                        case AcctSessionId.TYPE:
                            session.setSessionID(attr.getStringValue());
                            event.addParameter("Acct-Session-Id", session.getSessionID());
                            break;
                        default:
                            myLogger.warning("Radius datagram from " + host.getHostAddress() + ":" + port
                                    + " contains unknown or not implemented attribute type=" + attrType + " | value="
                                    + attr.getStringValue());
                            break;
                    }
                } else {
                    myLogger.warning("Radius datagram from " + host.getHostAddress() + ":" + port
                            + " contains attribute type=" + attrType + " | value=" + attr.getStringValue()
                            + " from unknown vendor=" + attr.getVendorId());
                }
            }

            // Without Acct-Session-Id no key can be built, so the client is answered at once with
            // DIAMETER_UNKNOWN_SESSION_ID, and the exception makes the caller terminate the
            // transaction.
            if (session.getSessionID().length() == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("Radius datagram from ");
                sb.append(host.getHostAddress());
                sb.append(":");
                sb.append(port);
                sb.append(" is missing attribute ");
                sb.append("Acct-Session-Id");
                try {
                    session.responsePacket.addAttribute(new RadiusPacketAttr(SCAPRadiusAttrTypes.VENDOR_ERICSSON_JUNIPER_ID, SCAPRadiusAttrTypes.RESULT_CODE, SCAPResultCodes.DIAMETER_UNKNOWN_SESSION_ID));
                } catch (IOException e) {
                    sb.append(
                            "Failed to add attribute ResultCode as Unknown session id. The client would not "
                                    + "be able to find the resultCode as Session ID missing for this packet."
                                    + "Reason:");
                    sb.append(e.getMessage());
                }
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Since session id does not exist or is blank therefore sending a response"
                            + " to client with result code as Session Id missing.");
                }
                sender.sendPacket(session);

                throw new Exception(sb.toString());
            }

            if (session.nasIP == null) {
                // No NAS IP address available, only the separator is appended.
                session.setSessionID(session.getSessionID() + '#');
            } else {
                session.setSessionID(session.getSessionID() + '#' + session.nasIP);
            }
            event.addParameter(GLOBAL_SESSION_ID_KEY, session.getSessionID());

            if ((session.sessionGroup == null) || session.sessionGroup.equals("")) {
                myLogger.warning(
                        "The session grouping is not set for the session. The request have missing or invalid parameter "
                                + sessGroup + '.');
            }

            try {
                // The activity's own Origin-State-Id attribute is added to every decoded response;
                // failure to add it only loses that attribute.
                session.responsePacket.addAttribute(originState.attribute);
            } catch (Exception e) {
                myLogger.warning("Could not include the Origin-State-Id attribute in the response.");
            }
            try {
                // A false result means the session handler refused this request; returning null
                // makes the caller terminate the transaction without forwarding anything.
                if (!sessionHandler.handleSession(session)) {
                    return null;
                }
            } catch (Exception reason) {
                throw new Exception(reason);
            }
            // For interim and stop requests, the pending stamp of the session found under this key
            // is removed from the watcher, so it cannot expire while this request is in the
            // engine; localProcess arms a new one.
            if (session.acctStatusType != AcctStatusType.START) {
                // Cancel the pending timeout of the existing session.
                Session timeoutSession = sessionHandler.getSession(session.getSessionID());
                if (timeoutSession != null) {
                    timeoutWatcher.remove(timeoutSession.interimTimeout);
                }
            }
            return event;
        }
    }

    /**
     * Maps one vendor attribute into event parameters and, for several types, copies it unchanged
     * into the response packet. Used-Service-Unit, Requested-Service-Unit, Event-Timestamp and
     * Origin-State-Id are not copied.
     */
    void handleVendorAttribute(RadiusPacketAttr attr, MapEvent event, Session session) {
        int type = attr.getType();
        RadiusPacketAttr subAttr = null;
        String usedUnitDigits = "Used-Unit-Digits";
        String usedUnitValue = "Used-Unit-Value";
        String usedUnitType = "Used-Unit-Type";
        String usedUnitExponent = "Used-Unit-Exponent";
        switch (type) {
            // No break: Requested-Service-Unit only swaps the four parameter names, then falls
            // through to the shared grouped-unit parsing. Currency-Code keeps one name for both.
            case SCAPRadiusAttrTypes.REQUESTED_SERVICE_UNIT:
                usedUnitDigits = "Requested-Unit-Digits";
                usedUnitValue = "Requested-Unit-Value";
                usedUnitType = "Requested-Unit-Type";
                usedUnitExponent = "Requested-Unit-Exponent";
            case SCAPRadiusAttrTypes.USED_SERVICE_UNIT:
                Enumeration<?> iter = attr.getSubAttributeIterator();
                while (iter.hasMoreElements()) {
                    subAttr = (RadiusPacketAttr) iter.nextElement();
                    int subAttrType = subAttr.getType();
                    switch (subAttrType) {
                        case SCAPRadiusAttrTypes.UNIT_TYPE:
                            event.addParameter(usedUnitType, Integer.valueOf(subAttr.getIntValue()));
                            break;
                        case SCAPRadiusAttrTypes.UNIT_VALUE:
                            Enumeration<?> iter2 = subAttr.getSubAttributeIterator();
                            int digits = 0;
                            int exp = 0;
                            while (iter2.hasMoreElements()) {
                                RadiusPacketAttr innerAttr = (RadiusPacketAttr) iter2.nextElement();
                                if (innerAttr.getType() == SCAPRadiusAttrTypes.VALUE_DIGITS) {
                                    digits = innerAttr.getIntValue();
                                    event.addParameter(usedUnitDigits, Integer.valueOf(digits));
                                } else if (innerAttr.getType() == SCAPRadiusAttrTypes.EXPONENT) {
                                    exp = innerAttr.getIntValue();
                                    event.addParameter(usedUnitExponent, Integer.valueOf(exp));
                                }
                            }
                            // The value is digits times ten to the exponent, built by repeated
                            // multiplication: digits 2 with exponent 3 go 10, 100, 1000, giving
                            // 2000.0, and digits 25 with exponent -1 give 2.5. A missing digits or
                            // exponent sub-attribute counts as 0.
                            int val = Math.abs(exp);
                            double value = 0.0;
                            if (val != 0) {
                                double multiplicator = exp < 0 ? .1 : 10;
                                for (int i = 0; i < val - 1; i++) {
                                    multiplicator *= exp < 0 ? .1 : 10;
                                }
                                value = multiplicator * digits;
                            } else {
                                value = digits;
                            }
                            event.addParameter(usedUnitValue, new Double(value));
                            break;
                        case SCAPRadiusAttrTypes.CURRENCY_CODE:
                            event.addParameter("Currency-Code", Integer.valueOf(subAttr.getIntValue()));
                            break;
                        default:
                            // This warning names Used-Service-Unit even when the unknown
                            // sub-attribute came from Requested-Service-Unit.
                            myLogger.warning("Radius datagram contains unknown subattribute type=" + subAttrType
                                    + " value=" + subAttr.getIntValue() + " in vendor specific attribute "
                                    + "Used-Service-Unit");
                            break;
                    }
                }
                break;
            // Subscription-Id and Additional-Subscription-Id use the same sub-attribute types but
            // store them under different parameter names; both are echoed into the response.
            case SCAPRadiusAttrTypes.SUBSCRIPTION_ID:
                iter = attr.getSubAttributeIterator();
                while (iter.hasMoreElements()) {
                    subAttr = (RadiusPacketAttr) iter.nextElement();
                    int subAttrType = subAttr.getType();
                    if (subAttrType == SCAPRadiusAttrTypes.SUBSCRIPTION_ID_TYPE) {
                        event.addParameter("Subscription-Id-Type", Integer.valueOf(subAttr.getIntValue()));
                    } else if (subAttrType == SCAPRadiusAttrTypes.SUBSCRIPTION_ID_DATA) {
                        event.addParameter("Subscription-Id-Data", subAttr.getStringValue());
                    }
                }
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Problem copying vendor specific attribute Subscription-Id");
                }
                break;
            case SCAPRadiusAttrTypes.ADDITIONAL_SUBSCRIPTION_ID:
                iter = attr.getSubAttributeIterator();
                while (iter.hasMoreElements()) {
                    subAttr = (RadiusPacketAttr) iter.nextElement();
                    int subAttrType = subAttr.getType();
                    if (subAttrType == SCAPRadiusAttrTypes.SUBSCRIPTION_ID_TYPE) {
                        event.addParameter("Additional-Subscription-Id-Type", Integer.valueOf(subAttr.getIntValue()));
                    } else if (subAttrType == SCAPRadiusAttrTypes.SUBSCRIPTION_ID_DATA) {
                        event.addParameter("Additional-Subscription-Id-Data", subAttr.getStringValue());
                    }
                }
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Problem copying vendor specific attribute Additional-Subscription-Id");
                }
                break;
            case SCAPRadiusAttrTypes.EVENT_TIMESTAMP:
                // Event-Timestamp takes its key from ATTRIBUTE_KEYS by type and is not copied into
                // the response.
                event.addParameter(SCAPRadiusAttrTypes.ATTRIBUTE_KEYS[type], Integer.valueOf(attr.getIntValue()));
                break;
            case SCAPRadiusAttrTypes.ACCOUNTING_RECORD_NUMBER:
                int accountingRecordNumber = attr.getIntValue();
                event.addParameter("Accounting-Record-Number", Integer.valueOf(accountingRecordNumber));
                // Kept on the session as well as in the event, and echoed back to the client.
                session.accoutingRecordNumber = accountingRecordNumber;
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Problem copying vendor specific attribute Accounting-Record-Number");
                }
                break;
            case SCAPRadiusAttrTypes.ACCOUNTING_INTERIM_INTERVAL:
                // Stored on the session so readEventData can echo it when the engine's event has
                // no interval.
                session.interimInterval = attr.getIntValue();
                event.addParameter("Accounting-Interim-Interval", Integer.valueOf((int) session.interimInterval));
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Problem copying vendor specific attribute Accounting-Interim-Interval");
                }
                break;
            case SCAPRadiusAttrTypes.ORIGIN_STATE_ID:
                // The client's Origin-State-Id goes only into the event; the response carries the
                // activity's own attribute, added in decodePacket.
                session.originState = attr.getIntValue();
                event.addParameter("Origin-State-Id", Integer.valueOf(session.originState));
                break;
            default:
                // Other vendor attributes are passed on as integer values.
                try {
                    // Other in-range types are looked up in ATTRIBUTE_KEYS; if the key lookup or
                    // integer conversion throws, only a warning is logged, and the attribute is
                    // still copied into the response below.
                    event.addParameter(SCAPRadiusAttrTypes.ATTRIBUTE_KEYS[type], Integer.valueOf(attr.getIntValue()));
                } catch (Exception e) {
                    getLogger().warning("Do not know how to decode VSA Type=[" + type
                            + "] having value (as hexadecimal string)  [" + HelpFunctions.getByteString(attr.getValue())
                            + "]. Probably not a supported VSA Type by SCAP-R. "
                            + "therefore skipping this attribute and continuing.");
                }
                try {
                    session.responsePacket.addAttribute(attr);
                } catch (IOException e) {
                    myLogger.severe("Problem copying vendor specific attribute with type " + attr.getType());
                }
                break;
        }
    }

    /**
     * Creates authenticator for packet and matches it.
     * 
     * @param packetBytes
     * @param length
     * @param secret
     * @return true if the request authenticator is correct.
     */
    boolean validateRequestAuthenticator(byte[] packetBytes, int length, String secret) {
        // Offsets follow the RADIUS header: code, id and two-byte length fill bytes 0 to 3, the
        // authenticator bytes 4 to 19, and attributes start at 20.
        final int AUTHENTICATOR_LEN = 16;
        final int AUTHENTICATOR_INDEX = 4;
        final int AUTHENTICATOR_START = AUTHENTICATOR_INDEX + AUTHENTICATOR_LEN;
        byte[] secretBytes = secret.getBytes();

        // Authenticator = MD5 (Code + ID + Length + 16 zero bytes +
        // attributes + shared secret)
        // Create a copy of data - MD5 authenticator at location [4..20]
        byte[] data = new byte[length + secretBytes.length];
        byte[] zeroAuthenticator = new byte[AUTHENTICATOR_LEN];
        System.arraycopy(packetBytes, 0, data, 0, AUTHENTICATOR_INDEX);
        System.arraycopy(zeroAuthenticator, 0, data, AUTHENTICATOR_INDEX, AUTHENTICATOR_LEN);
        // Example: a 38-byte packet and a 6-byte secret give a 44-byte buffer; bytes 20..37 are
        // copied unchanged and the secret fills 38..43. length has to be at least 20 for this
        // copy.
        System.arraycopy(packetBytes, AUTHENTICATOR_START, data, AUTHENTICATOR_START,
                length - AUTHENTICATOR_START);
        System.arraycopy(secretBytes, 0, data, length, secretBytes.length);

        // calculate authenticator
        byte[] calcAuth;
        // The shared message digest must not be used by two calculations
        // in parallel.
        synchronized (md) {
            // digest resets the instance after returning the hash, so holding the lock across
            // update and digest leaves it clean for the next caller.
            md.update(data);
            calcAuth = md.digest();
        }
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Radius datagram has following calculated request authenticator : "
                    + HelpFunctions.getByteString(calcAuth));
        }
        // Compares all 16 digest bytes with the authenticator in the received buffer, returning
        // false at the first difference.
        for (int i = 0; i < AUTHENTICATOR_LEN; i++) {
            if (calcAuth[i] != packetBytes[i + AUTHENTICATOR_INDEX]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the time from the protocol or application to be set as session
     * period.
     * 
     * @param sessionPeriod
     *            The period from the protocol to add or remove to the
     *            application given time.
     * @param event
     *            The message to get the timeout period from when the timeout
     *            value should be derived from the protocol.
     * @pre If the timeout value is read from the protocol (FROM_PROTOCOL), the
     *      event has a valid parameter "Accounting-Interim-Interval".
     */
    private TimeStamp getInterimTimeoutToUse(long sessionPeriod, MapEvent event) {
        TimeStamp timeStamp = null;
        // sessionTimeout is used unchanged by FROM_APPLICATION and as the delta in the two delta
        // modes, while interval values are multiplied by 1000; e.g. interval 300 and
        // sessionTimeout 5000 give 295000 for Protocol - delta and 305000 for Protocol + delta.
        long time = config.sessionTimeout.getIntValue().intValue();
        switch (this.timeoutValueFrom) {
            case FROM_PROTOCOL:
                try {
                    // FROM_PROTOCOL reads the interval from the event, not from the sessionPeriod
                    // argument; a missing parameter or a non-numeric value throws inside the try
                    // and is caught.
                    timeStamp = this.timeStampFactory.createTimeStamp(
                            Integer.parseInt(event.getParameter("Accounting-Interim-Interval").toString()) * 1000,
                            this.sessionTimeoutAction);
                } catch (Exception reason) {
                    myLogger.severe(
                            "Unable to set Accounting-Interim-Interval since it is not a valid number."
                                    + " The session is removed : " + reason);
                    // The fallback stamp of 10 is far shorter than any interval-derived one, so
                    // SessionTimeoutAction soon removes the session, as the log text says.
                    timeStamp = this.timeStampFactory.createTimeStamp(10L, this.sessionTimeoutAction);
                }
                break;
            case FROM_APPLICATION:
                timeStamp = this.timeStampFactory.createTimeStamp(time, this.sessionTimeoutAction);
                break;
            case FROM_PROTOCOL_MINUS_DELTA:
                timeStamp = this.timeStampFactory.createTimeStamp(sessionPeriod * 1000 - time,
                        this.sessionTimeoutAction);
                break;
            case FROM_PROTOCOL_PLUS_DELTA:
                timeStamp = this.timeStampFactory.createTimeStamp(sessionPeriod * 1000 + time,
                        this.sessionTimeoutAction);
                break;
            // timeoutValueFrom is only ever assigned one of the four constants above, so this
            // branch, which would return null, is not reached.
            default:
                break;
        }
        return timeStamp;
    }

    /**
     * Class that implements the expire action of the removal timeout.
     * 
     * 
     */
    class SessionRemoveAction implements ExpireAction<Session> {
        /**
         * Fired for the stamp armed after a STOP or non-success answer; removes the session under
         * its global id without logging.
         */
        @Override
        public void onExpire(final TimeStamp ts, final Session session) {
            // Remove session
            sessionHandler.removeSession(session.getSessionID());
        }
    }

    /**
     * Class that implements the expire action when a session timeout has
     * occurred.
     * 
     * 
     */
    class SessionTimeoutAction implements ExpireAction<Session> {
        @Override
        public void onExpire(TimeStamp ts, Session session) {
            // Fired when no interim or stop request removed the stamp in time; the session is
            // logged as timed out and removed under its global id.
            myLogger.severe("Session " + session.getLogInfo() + " timed out.");
            sessionHandler.removeSession(session.getSessionID());
        }
    }

    /**
     * The method body is empty; what it carries is the annotation, which names this class, its
     * settings class and the three profiles, two of which localInitialize reads.
     */
    @ActivityInfo(name = "SCAP Radius", category = "PROXY", activity = "cmg.stdapp.scapr.SCAPRadiusCollector", settings = "cmg.stdapp.scapr.SCAPRadiusConnection", profiles = {
            "cmg.stdapp.scapr.profiles.SCAPCollProfile",
            "cmg.stdapp.scapr.profiles.HostProfile",
            "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(name = "", lkeyser = "CXC4010200/9"))
    public void getInfo() {

    }

    @Override
    public Collection<SignatureMetaData> listSupportedSignatures() {
        // Declares the three accounting request signatures, start, interim and stop, that this
        // activity supports.
        return Arrays.asList(new SignatureMetaData[] { SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_INTERIM,
                SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_START, SCAPRRequest.REQ_SIGNATURE_ACCOUNTING_STOP });
    }
}
