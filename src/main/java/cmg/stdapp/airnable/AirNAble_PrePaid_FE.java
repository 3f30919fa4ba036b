/*
 * Accepts Air'n'Able Invoke messages from a Server, turns each one into a MapEvent, starts a
 * transaction for it, and later sends the event's parameter map back over the connection it came
 * from. handleMessage is the inbound path. It assigns a RequestId and rejects wrong message types
 * or versions. With a DynamicCache keyed by InvokeKey, it answers retransmissions from the cache.
 * It then either dispatches the event at once or queues it for a QueueHandler thread that paces
 * dispatch to a configured rate. localProcess is the outbound path: it records the final result
 * code in the same cache and finds the connection by the id stored in the event. localInitialize
 * reads the profile and sets the logger that the other methods use, and deactivate and activate
 * then tear down and rebuild the server, timer, cache and queue handler.
 */
package cmg.stdapp.airnable;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.airnable.profiles.AirNAble_PrePaid_FEProfile;
import cmg.stdapp.airnable.protocol.Connection;
import cmg.stdapp.airnable.protocol.DynamicCache;
import cmg.stdapp.airnable.protocol.InvokeMessage;
import cmg.stdapp.airnable.protocol.Message;
import cmg.stdapp.airnable.protocol.MessageDispatcher;
import cmg.stdapp.airnable.protocol.ResultMessage;
import cmg.stdapp.airnable.protocol.ResultMessageMap;
import cmg.stdapp.airnable.protocol.Server;
import cmg.stdapp.airnable.protocol.Timer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Front-end activity for the Air'n'Able protocol. It invokes the service logic
 * upon reception of a valid Air'n'Able Invoke message and optionally performs
 * duplicate detection based on the InvokeKey, using a dynamic cache.
 */
public class AirNAble_PrePaid_FE extends AbstractInitialActivity implements MapInput, MapOutput,
        MessageDispatcher {

    /**
     * Value of the RequestSubId meaning no value present.
     */
    private static final byte REQUESTSUBID_NOTSET = -1; /* 0xFF */

    /**
     * Key for the RequestId parameter in a result message.
     */
    public static final String REQUESTID = "RequestId";

    /**
     * Key for the RequestSubId parameter in a result message.
     */
    public static final String REQUESTSUBID = "RequestSubId";

    /**
     * Key for the RequestControl parameter in a result message.
     */
    public static final String REQUESTCONTROL = "RequestControl";

    /**
     * Reserved result code. Indicates success.
     */
    private static final int RESULTCODE_OK = 0;

    /**
     * Reserved result (not error) code. A cached entry with this code is
     * ignored when a duplicate arrives, so the request is processed again.
     */
    private static final int RESULTCODE_RESEND = -2;

    /**
     * Reserved result code. Indicates that no result is available (yet).
     */
    private static final int RESULTCODE_NORESULT = -1;

    /**
     * Result code sent instead of the actual one when the result is dropped by
     * the request control.
     */
    private static final String FAULTYRESULTCODE = "9";

    /**
     * Key for the Connection-Id in a result message. This is a static variable.
     */
    public static final String CONNECTIONID = "AirNAble-ConnectionId";

    /**
     * the instance of Dynamic Cache object used for keeping results in cache
     * and for duplicate detection with the help of InvokeKey.
     */
    private DynamicCache m_dynamicCache;

    /**
     * Set in localInitialize; handleMessage and deactivate test it for null because they can run
     * before it is assigned.
     */
    private Logger myLogger;

    /**
     * Source of incoming messages and of the connections looked up by id in localProcess; stays
     * null if creation fails in localInitialize, and activate then tries again.
     */
    private Server m_server;

    /**
     * Created before the dynamic cache and handed to it, which is why activate recreates it before
     * the cache.
     */
    Timer m_timer;

    /**
     * The next RequestId that will be used. May wrap around Integer.MAX_VALUE.
     */
    private static int c_requestId;
    static {
        /*
         * The upper 12 bits are taken from the current time in seconds, the
         * lower 20 bits are random.
         */
        c_requestId = (int) (((System.currentTimeMillis() / 1000) & 0xFFF) << 20 | Random20Bits.next20());
    }

    /**
     * Lock object used to guard c_requestId.
     */
    private static Object c_requestIdLock = new Object();

    /**
     * Invoke message belonging to each event not yet dispatched.
     */
    private final Map<MapEvent, InvokeMessage> eventMessages = Collections.synchronizedMap(new IdentityHashMap<MapEvent, InvokeMessage>());

    /**
     * Passed to the Server as its local address; stays null when the profile gives none or it
     * cannot be resolved.
     */
    private InetAddress localIPAddress = null;
    /**
     * Allowed peer addresses passed to the Server; stays null when the profile allows any host.
     */
    private Set<InetAddress> hostSet = null;
    /**
     * Default 3107, replaced by the profile value in localInitialize.
     */
    private int port = 3107;

    /**
     * Duplicate message detection duration in seconds
     */
    float retransmissionPeriod = 20;

    /**
     * Determines if duplicate detection is enabled or not
     */
    boolean retransmissionDetection = false;

    /**
     * Maximum allowed number of request per second.
     */
    private float maxReqRate = 1;

    /**
     * Flag indicating if there is a maximum number of request (per second) or
     * not.
     */
    boolean shouldLimitRequestRate = false;

    /**
     * Queue in which all the request are dropped after the conversion table (if
     * the max-req-rate is defined)
     */
    private LinkedBlockingQueue<MapEvent> messageQueue;

    /**
     * Runnable handler to handle dequed messages.
     */
    private QueueHandler queueHandler = null;

    /**
     * Starts one transaction per event, using the Invoke message that handleMessage stored for it.
     * It runs on the receiving thread when no rate limit is set, otherwise on the QueueHandler
     * thread.
     */
    private class Dispatcher implements ServiceInitiator {
        public void dispatch(MapEvent event) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Starting the dispatcher thread");
            }
            try {
                if (event == null) {
                    return;
                }

                try {
                    // The request carries the Invoke message recorded for this event by handleMessage.
                    Airnable_Prepaid_FE_Request req = new Airnable_Prepaid_FE_Request(this, getShortName(), eventMessages.remove(event));
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Creating the request for Airnable activity");
                    }
                    AirNAble_PrePaid_FE.this.createTransaction(req).begin(event);

                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Master Transaction has begun.");
                    }
                } catch (CongestionException e) {
                    // The stored message was already removed from eventMessages, so a rejected
                    // transaction leaves nothing behind in that map; no reply is sent to the
                    // client on this path.
                    myLogger.log(Level.SEVERE, "Failed to commit MapEvent: " + e.getMessage() + ": " + event, e);
                    return;
                }

            } catch (Exception e) {
                // Any other failure, including one while building the request, is logged and not
                // rethrown, so the calling thread, queue or receiver, keeps running.
                myLogger.log(Level.SEVERE, "Handle message can't be executed properly", e);
            }

            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("handle message executed properly.");
            }
        }

        public String getIdentifier() {
            return "AirNAble Pre-Paid F-E";
        }

    }

    /**
     * Dispatcher task, popping message from queue
     */
    private class QueueHandler implements Runnable {

        /**
         * One Dispatcher serves every queued event, since dispatch keeps no state of its own.
         */
        private Dispatcher dispatcher = new Dispatcher();
        /**
         * Volatile so that stop(), called from another thread, is seen by the loop.
         */
        volatile boolean running = true;

        /**
         * Number of events dispatched since the schedule was last anchored at resetAtTime.
         */
        long countSinceEmpty = 0;
        /**
         * System.nanoTime value from which the dispatch schedule is counted.
         */
        long resetAtTime = 0;
        /**
         * Nanoseconds between dispatches, derived from the configured rate.
         */
        long interval = 0;

        private static final long NANOSEC = 1000000000L;

        /**
         * maxPeakBuffer bounds the queue, so offers fail once that many events are waiting.
         * The interval is taken from the configured float rate, so rates below one per second work.
         */
        public QueueHandler(int maxPeakBuffer, float maxRate) {
            // Replaces the outer messageQueue that handleMessage offers into, so each new handler
            // works on a fresh queue; the capacity must be positive, as LinkedBlockingQueue
            // requires.
            messageQueue = new LinkedBlockingQueue<MapEvent>(maxPeakBuffer);
            // Example: a rate of 50 gives 1000000000 / 50 = 20000000 ns (20 ms) between events,
            // and a rate of 0.5 gives 2000000000 ns (2 s).
            interval = (long) (NANOSEC / (double) maxRate);
        }

        public void stop() {
            // The loop sees the flag at its next check, which can take up to the 5 s poll timeout
            // plus any pending pause.
            running = false;
        }

        public void run() {
            // Paces dispatch so that after the n-th event since the anchor, the next one waits
            // until anchor + n * interval; if dispatching falls behind that schedule, pauses are
            // skipped until it catches up.
            MapEvent event = null;
            boolean resetPending = true;
            try {
                while (running) {
                    // Finding the queue empty before polling marks the next event as the start of
                    // a new schedule, so idle time is not counted as capacity that would let a
                    // burst through without pauses.
                    if (messageQueue.isEmpty()) {
                        resetPending = true;
                    }
                    // The timeout bounds how long the thread waits before checking running again
                    // when no events arrive.
                    event = messageQueue.poll(5000, TimeUnit.MILLISECONDS);
                    if (event != null) {
                        // The 100000 cap re-anchors the schedule at the current time during a long
                        // busy period, so lag built up over that period does not let a later run
                        // of events through without pauses.
                        if (resetPending || countSinceEmpty > 100000) {
                            // If queue has been empty since last or counter
                            // has grown large, reset.
                            countSinceEmpty = 0;
                            resetAtTime = System.nanoTime();
                            resetPending = false; // prevent reset until queue
                                                  // is empty again
                        }

                        // Dispatch/send event
                        dispatcher.dispatch(event);
                        countSinceEmpty++;

                        // Throttle to the configured request rate.
                        long t = resetAtTime + countSinceEmpty * interval - System.nanoTime();
                        // Example: with a 20 ms interval and the anchor at time T, after the third
                        // event the thread waits until T + 60 ms; if that time has already passed,
                        // t is not positive and the next poll happens at once.
                        if (t > 0) {
                            LockSupport.parkNanos(t);
                        }
                    } else if (!running) {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good; nothing here starts the thread again.
                myLogger.log(Level.WARNING, "Polling queue failed with " + e.getMessage(), e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see cmg.runtime.engine.activity.AbstractActivity#localProcess(cmg.runtime.engine.transaction.Transaction )
     */
    protected ProcessingResults localProcess(Transaction transaction) {
        // Sends the reply for an event whose parameter map now holds the result. With a cache
        // present, resultUpdate first records the result code under the InvokeKey. The map is then
        // sent as a ResultMessageMap on the connection whose id handleMessage stored under
        // CONNECTIONID. A null event gives SUCCESS with nothing sent; a missing map, an unknown
        // connection or any exception gives CRITICAL.
        int resultCode = RESULTCODE_OK;
        try {
            MapEvent event = transaction.getEvent();
            Connection connection = null;
            Object connectionId = null;

            if (event != null) {
                Map<String, Object> newmap = event.getParameterContainer();
                if (newmap == null) {
                    myLogger.warning("The parameterMap is null " + event);
                    return ProcessingResults.CRITICAL;
                }
                // resultUpdate returns false only when the effective RequestControl is 3; once
                // InvokeKey, RequestId and ResultCode are all usable, it also removes
                // RequestControl from this map.
                if (m_dynamicCache != null && !resultUpdate(newmap)) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Drop message: " + event.getParameter("OperationReference"));
                    }
                    // RESULTCODE_RESEND serves here only as a local marker that the ResultCode in
                    // the reply must be replaced.
                    resultCode = RESULTCODE_RESEND;
                }

                connectionId = newmap.get(CONNECTIONID);

                // Looks up the id that handleMessage put into the map; m_server is null after
                // deactivate, which ends in the catch below with CRITICAL.
                connection = m_server.getConnection(connectionId);

                if (connection == null) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Connection closed (not found) - response cannot be delivered: " + event);
                    }
                    return ProcessingResults.CRITICAL;
                }
                // Result dropped by the request control - send a fixed
                // non-zero result code instead.
                if (resultCode == RESULTCODE_RESEND) {
                    // The cache entry written by resultUpdate keeps RESULTCODE_NORESULT, not this
                    // value.
                    newmap.put("ResultCode", FAULTYRESULTCODE);
                }

                // The map handed over still holds CONNECTIONID, RequestId and any RequestSubId
                // that handleMessage put there.
                connection.send(new ResultMessageMap(newmap));
            }
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, this.getName() + " Execute failed: " + e.toString(), e);
            return ProcessingResults.CRITICAL;
        }

        return ProcessingResults.SUCCESS;
    }

    /*
     * (non-Javadoc)
     * @see cmg.runtime.engine.activity.AbstractActivity#localCleanup()
     */
    protected void localCleanup() {
        // Closes the server and stops the cache and timer, nulling only the cache and timer
        // references.
        try {
            if (m_server != null) {
                m_server.close();
            }
            if (m_dynamicCache != null) {
                m_dynamicCache.stop();
                m_dynamicCache = null;
            }
            if (m_timer != null) {
                m_timer.cancel();
                m_timer = null;
            }
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer(this.getName() + " is stopped.");
            }

        } catch (Exception e) {
            // Failures are only logged, so cleanup never throws to the engine.
            myLogger.log(Level.WARNING, this.getName() + " Cleanup failed: " + e.toString(), e);
        }
    }

    /**
     * Creates a server.
     */
    protected void localInitialize() throws ActivitySetupException {

        // Reads the profile and builds the runtime parts in this order: logger, optional
        // QueueHandler thread, allowed-host set, local address, timer, optional dynamic cache and
        // finally the Server. Because the Server comes last, the queue and cache are in place by
        // the time it is handed this activity as its MessageDispatcher.
        myLogger = getLogger();
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Initializing the Air'n'Able Activity.");
        }
        // reading the settings from the profile
        AirNAble_PrePaid_FEProfile profile = getSystem().getProfile(AirNAble_PrePaid_FEProfile.class);
        String ipAddress = profile.localAddress.getValueAsString();
        port = profile.port.getIntValue();
        shouldLimitRequestRate = profile.setRequestRate.getBooleanValue();
        maxReqRate = profile.maxRequestRate.getFloatValue();
        if (shouldLimitRequestRate) {
            // The thread is neither named nor kept; it ends through queueHandler.stop() in
            // deactivate.
            queueHandler = new QueueHandler(profile.maxPeakBuffer.getIntValue(), maxReqRate);
            new Thread(queueHandler).start();
        } else {
            // Without a rate limit handleMessage dispatches directly and never touches the queue.
            messageQueue = null;
        }
        boolean allowAnyHost = profile.allowAnyHost.getBooleanValue();
        retransmissionPeriod = profile.retransmissionPeriod.getFloatValue();
        retransmissionDetection = profile.retransmissionDetection.getBooleanValue();

        // When any host is allowed, hostSet stays null. Otherwise the first column of each
        // host-matrix row is resolved, unresolvable entries are logged and left out, and an empty
        // set results if none resolve.
        if (!allowAnyHost) {
            hostSet = new HashSet<InetAddress>();
            Object[][] hostStringList = profile.hostList.getMatrixValue();
            InetAddress address;
            // Converting the host List Strings into InetAddresses and adding
            // them to the set.
            if (hostStringList != null) {
                for (int i = 0; i < hostStringList.length; i++) {
                    try {
                        address = InetAddress.getByName((String) hostStringList[i][0]);
                        hostSet.add(address);
                    } catch (UnknownHostException e) {

                        myLogger.log(Level.SEVERE, "The string for IP address is not valid [" + hostStringList[i][0]
                                + "].\n" + e.getMessage(), e);
                    }
                }
            }
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("hosts List is --" + hostSet);
        }

        // No configured address leaves localIPAddress null; an unresolvable one is logged as a
        // warning and leaves the previous value, null at first, so startup continues.
        if (ipAddress == null) {
            localIPAddress = null;
        } else {
            try {
                localIPAddress = InetAddress.getByName(ipAddress);

            } catch (UnknownHostException e) {
                myLogger.log(Level.WARNING, "Could not find the IP Address[" + ipAddress + "]. \n" + e.getMessage(), e);

            }
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("IP Address got from profile is - " + this.localIPAddress);
        }
        // The timer is created even without duplicate detection; deactivate cancels it and
        // activate recreates it.
        m_timer = new Timer(this.getName() + "/Timer");

        // Create a dynamic cache
        if (retransmissionDetection) {
            // Calculating the Retransmission Period in milliseconds.
            long expireTime = (long) (retransmissionPeriod * 1000.0F);

            // Cache files go under <cmg.path.var>/airnable/<activity name>; for example, a 20 s
            // retransmission period gives an expire time of 20000 ms.
            String cmgVarDir = System.getProperty("cmg.path.var");
            String fileAbsolutePath = cmgVarDir + "/airnable/" + this.getName();
            File i_storageDirectory = new File(fileAbsolutePath);

            try {

                m_dynamicCache = new DynamicCache(m_timer, i_storageDirectory, null, expireTime, 100);

            } catch (Exception e) {
                myLogger.log(Level.SEVERE,
                        "There is some problem in server starting. Dynamic cache can't be created.", e);
                // A cache that cannot be built fails the setup, unlike a failed Server below,
                // which is only logged.
                throw new ActivitySetupException("Dynamic cache can't be created due to the reason:-" + e);
            }
        }

        // creating a new server.
        try {
            // If this fails, m_server stays null and activate tries to create it again.
            m_server = new Server(this.getName(), port, localIPAddress, this, hostSet, myLogger);
        } catch (IOException e) {
            myLogger.log(Level.SEVERE, "There is some problem in server starting.", e);
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Server can't be started", e);
        }
    }

    /**
     * A Failed transaction.
     */
    public void transactionFailed(Transaction transaction) {
        // nothing to be done
    }

    /**
     * A Successful transaction.
     */
    public void transactionFinished(Transaction transaction) {
        // nothing to be done
    }

    /**
     * A timed out transaction
     */
    public void transactionTimeout(Transaction transaction) {
        // nothing to be done
    }

    /**
     * Creates the server, the timer, the dynamic cache and the queue handler if they are missing.
     */
    public void activate() throws ActivitySetupException {

        // Recreates only what is null, so it can follow deactivate or a partly failed
        // localInitialize. It relies on myLogger and the settings read there, and any failure is
        // rethrown as ActivitySetupException.
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Activating the Airnable activity ");
        }

        try {
            if (m_server == null) {
                m_server = new Server(this.getName(), port, localIPAddress, this, hostSet, myLogger);
            }
            if (m_timer == null) {
                m_timer = new Timer(this.getName() + "/Timer");
            }
            // Uses the same path and expire time as localInitialize, so a recreated cache gets the
            // same storage directory.
            if (m_dynamicCache == null && retransmissionDetection) {
                // Calculating the Retransmission Period in milliseconds.
                long expireTime = (long) (retransmissionPeriod * 1000.0F);

                String cmgVarDir = System.getProperty("cmg.path.var");
                String fileAbsolutePath = cmgVarDir + "/airnable/" + this.getName();
                File i_storageDirectory = new File(fileAbsolutePath);
                m_dynamicCache = new DynamicCache(m_timer, i_storageDirectory, null, expireTime, 100);
            }
            if (shouldLimitRequestRate && queueHandler == null) {
                // The peak buffer size is read from the profile again here, since no field keeps
                // it.
                AirNAble_PrePaid_FEProfile profile = getSystem().getProfile(AirNAble_PrePaid_FEProfile.class);
                queueHandler = new QueueHandler(profile.maxPeakBuffer.getIntValue(), maxReqRate);
                new Thread(queueHandler).start();
            }
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Exception when trying to create a server", e);
            throw new ActivitySetupException("Exception when trying to create a server--" + e.getMessage());
        }

    }

    /**
     * Cleaning up of the allocated resources for servers.
     */
    public void deactivate() {
        // Releases everything activate can rebuild and nulls each reference, which is what lets
        // activate recreate it. The queue thread ends at its next check of running, after at most
        // the 5 s poll timeout or its current pause.
        if (myLogger != null && myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Deactivating the Airnable Activity");
        }
        if (m_server != null) {
            m_server.close();
            m_server = null;
        }
        if (queueHandler != null) {
            queueHandler.stop();
            queueHandler = null;
        }
        if (m_dynamicCache != null) {
            m_dynamicCache.stop();
            m_dynamicCache = null;
        }
        if (m_timer != null) {
            m_timer.cancel();
            m_timer = null;
        }
    }

    /**
     * Update the cache with the result code specified in the parameter map.
     * 
     * @param map
     *            the parameter map to retrieve result data from (InvokeKey,
     *            RequestId and ResultCode; optionally RequestSubId and
     *            RequestControl).
     * @return true if message should be transmitted to client, otherwise false.
     */
    protected boolean resultUpdate(Map<String, Object> map) {
        // Reads InvokeKey, RequestId and ResultCode from the map and stores a DynamicCache.Value
        // under the InvokeKey, where a later retransmission in handleMessage will find it. If any
        // of the three is missing or unparsable, or the cache write fails, the cache is left as it
        // was and true is returned. RequestControl picks what is stored: 1 stores the real result
        // code, 2 stores RESULTCODE_RESEND so a retransmission is processed again, and 3 stores
        // RESULTCODE_NORESULT and makes the method return false.
        byte requestSubId = REQUESTSUBID_NOTSET;
        String invokeKey = null;
        int requestId = 0;
        int resultCode = 0; /*
                             * Initialized to avoid compiler warnings.
                             * Actually set or abort in failure.
                             */
        int requestControl = 0;

        // InvokeKey is the cache key; without it there is nothing to update.
        Object obj = map.get("InvokeKey");
        if (obj == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("InvokeKey not set. Skipping cache update.");
            }
            return true;
        }
        invokeKey = obj.toString();

        // requestId
        obj = map.get(REQUESTID);
        if (obj == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("RequestId not set. Skipping cache update.");
            }
            return true;
        }
        // Example: handleMessage stores RequestId as a Long in 0..4294967295, so 4294967295
        // becomes int -1 here, the same bits as the original counter value; the string form
        // "4294967295" gives -1 the same way through the long parse and cast.
        if (obj instanceof Number) {
            requestId = ((Number) obj).intValue();
        } else {
            try {
                requestId = (int) Long.parseLong(obj.toString());
            } catch (NumberFormatException e) {
                myLogger.log(Level.WARNING,
                        String.format("%s is not a proper number \"%s\". Skipping cache update.", REQUESTID,
                                obj.toString()), e);
                return true;
            }
        }

        // requestSubId
        obj = map.get(REQUESTSUBID);
        if (obj == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("RequestSubId not set.");
            }

        } else {
            // handleMessage stores the sub id as a short in 0..255, and byteValue turns it back
            // into the signed byte, so 254 becomes -2. A string form only parses within -128..127,
            // and a missing or unparsable value leaves REQUESTSUBID_NOTSET.
            if (obj instanceof Number) {
                requestSubId = ((Number) obj).byteValue();
            } else {
                try {
                    requestSubId = Byte.parseByte(obj.toString());
                } catch (NumberFormatException e) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("RequestSubId is not a proper byte value \"" + obj.toString() + "\" - ignored.");
                    }

                }
            }
        }

        // resultCode
        obj = map.get("ResultCode");
        // Without a ResultCode there is nothing to record, so the cache keeps whatever it already
        // holds for this key.
        if (obj == null) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("ResultCode not set. Skipping cache update.");
            }
            return true;
        }

        if (obj instanceof Number) {
            resultCode = ((Number) obj).intValue();
        } else {
            try {
                resultCode = Integer.parseInt(obj.toString());
            } catch (NumberFormatException e) {
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("ResultCode is not a proper number \"" + obj.toString()
                            + "\". Skipping cache update.");
                }
                return true;
            }
        }

        // requestControl
        obj = map.remove(REQUESTCONTROL);
        // Removed rather than only read, so it no longer appears in the map later handed to
        // ResultMessageMap.
        if (obj != null) {
            if (obj instanceof Number) {
                requestControl = ((Number) obj).intValue();
            } else {
                try {
                    requestControl = Integer.parseInt(obj.toString());
                } catch (NumberFormatException e) {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("RequestControl is not a proper number \"" + obj.toString()
                                + "\" - ignored. Will use default behavior.");
                    }
                }
            }
            // requestControl stays 0 when parsing fails; values below 1 or above 3 fall through to
            // the default below.
            if (requestControl > 3 && myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("RequestControl: " + obj.toString()
                        + " > 3. Values > 3 not supported. Will use default behavior");
            }
        }
        // Default when RequestControl is absent or out of range: result codes 0 to 7 become 1, and
        // anything else, negative codes included, becomes 2. Example: ResultCode 12 with no
        // RequestControl gives 2, so the cache stores RESULTCODE_RESEND, and a retransmission of
        // the same InvokeKey is processed again instead of being answered from the cache.
        if (requestControl < 1 || requestControl > 3) {
            if (0 <= resultCode && resultCode < 8) {
                requestControl = 1; // transmit
            } else {
                requestControl = 2; // drop
            }
        }
        // With 2 the reply still goes out unchanged, since only 3 makes this method return false.
        if (requestControl == 2) {
            resultCode = RESULTCODE_RESEND; // Drop request
        }
        // With 3 the entry stays in the no-result state, so a retransmission reuses this RequestId
        // and RequestSubId in handleMessage, and localProcess replaces the reply's ResultCode with
        // FAULTYRESULTCODE.
        if (requestControl == 3) {
            resultCode = RESULTCODE_NORESULT; // Keep request, but do not store
                                              // result.
        }

        try {
            // The ids stored here are the ones read from the map, so a later retransmission
            // carries the same RequestId and RequestSubId.
            m_dynamicCache.put(invokeKey, new DynamicCache.Value(resultCode, requestId, requestSubId));
        } catch (IOException e) {
            myLogger.log(Level.SEVERE, "Failed to update cache: " + e.getMessage() + " - Skipping cache update.", e);
            return true;
        } catch (Exception e) {
            myLogger.log(Level.SEVERE, "Failed to update cache due to: " + e.getMessage()
                    + " - Skipping cache update.", e);
            return true;
        }
        // Only a RequestControl of 3 returns false.
        return requestControl != 3;
    }

    /**
     * Runs for each message the Server delivers, and every call takes a new RequestId, even when
     * the message is then rejected. Non-Invoke messages get result 7, versions other than 1 get
     * result 6, and a full peak buffer gets result 8. With a cache, a retransmission (attempt type
     * 1) whose InvokeKey has a stored result is answered from the cache without starting a
     * transaction; any other message is built into an event and dispatched or queued.
     */
    public void handleMessage(Connection connection, Message message) {

        if (myLogger != null && myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("handle message called, with values message=" + message + " and connection =" + connection);
        }

        byte requestSubId = REQUESTSUBID_NOTSET;
        boolean duplicate = false;
        long requestId;

        synchronized (c_requestIdLock) {
            // The counter wraps past Integer.MAX_VALUE, and the mask reads it as unsigned:
            // MAX_VALUE gives 2147483647 and the next value, MIN_VALUE, gives 2147483648 rather
            // than a negative number.
            requestId = (c_requestId++ & 0xFFFFFFFFL);
        }

        if (!(message instanceof InvokeMessage)) {
            if (myLogger != null) {
                myLogger.warning("Expected Air'n'Able Invoke Message, but got Message with type ("
                        + message.getMessageType() + ")\n" + message.toString());
            }

            // The reply goes straight back to the sender and no event is created.
            connection.send(new ResultMessage(message, 7));
            return;
        }

        // Only the PPTAP version is checked.
        int version = ((InvokeMessage) message).getPPTAPVersion();

        if (version != 1) {
            myLogger.warning("Expected Air'n'Able Invoke Message version 1, but got Invoke Message version (" + version
                    + ")");
            connection.send(new ResultMessage(message, 6));

            return;

        }

        if (m_dynamicCache != null) {
            String invokeKey = ((InvokeMessage) message).getInvokeKey();
            if (invokeKey != null) {
                // Only attempt type 1 is checked against the cache; any other attempt type writes
                // a fresh no-result entry below, replacing what was stored.
                if (((InvokeMessage) message).getAttemptType() == 1) {
                    DynamicCache.Value cachedValue = m_dynamicCache.get(invokeKey);
                    // A cached RESULTCODE_RESEND, written for RequestControl 2 or the default
                    // drop, counts as no entry, so the request is processed again and the entry is
                    // overwritten.
                    if (cachedValue != null && cachedValue.getResultCode() != RESULTCODE_RESEND) {
                        int resultCode = cachedValue.getResultCode();
                        if (resultCode != RESULTCODE_NORESULT) {
                            if (myLogger.isLoggable(Level.FINER)) {
                                myLogger.finer("Duplicate Detected - re-sending result: " + invokeKey);
                            }
                            connection.send(new ResultMessage(message, resultCode));
                            return;
                        }
                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Duplicate Detected, but no result yet: " + invokeKey);
                        }
                        // A retransmission that arrives while the first attempt is still pending,
                        // or whose result was stored with RequestControl 3, reuses the cached ids
                        // so both events carry the same RequestId; duplicate keeps the entry from
                        // being overwritten.
                        requestId = ((long) cachedValue.getRequestId()) & 0xFFFFFFFFL;
                        requestSubId = cachedValue.getRequestSubId();
                        duplicate = true;
                    }
                }

                if (!duplicate) {
                    try {
                        // Marks the key as in progress under this RequestId, and resultUpdate
                        // later replaces the entry with the final result code. A cache error is
                        // only logged, and the message is still processed without a cache entry.
                        m_dynamicCache.put(invokeKey, new DynamicCache.Value(RESULTCODE_NORESULT, (int) requestId,
                                REQUESTSUBID_NOTSET));
                    } catch (IOException e) {
                        myLogger.log(Level.SEVERE, "Failed to insert into cache: " + e.getMessage()
                                + " - Skipping cache update.", e);
                    } catch (Exception e) {
                        myLogger.log(Level.SEVERE,
                                "Failed to insert into dynamic cache:-" + e.getMessage() + "- skipping cache update.",
                                e);
                    }
                }
            }
        }

        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Creating map-event");
        }
        // Build the parameter map for the event.
        Map<String, Object> maprecipe = ((InvokeMessage) message).getAsMap();
        // The connection id lets localProcess find this connection again for the reply.
        maprecipe.put(CONNECTIONID, connection.getId());

        // Stored as a Long in 0..4294967295, which resultUpdate reads back with intValue.
        maprecipe.put(REQUESTID, requestId);
        if (requestSubId != REQUESTSUBID_NOTSET) {
            // The byte is widened to 0..255, so -2 becomes 254; REQUESTSUBID_NOTSET means no entry
            // at all.
            maprecipe.put(REQUESTSUBID, (short) (requestSubId & 0xFF));
        }

        MapEvent event = this.getEventFactory().createEvent();
        event.setParameterContainer(maprecipe);
        // Recorded before dispatch because Dispatcher.dispatch removes it to build the request;
        // the identity map keys by the event object itself.
        eventMessages.put(event, (InvokeMessage) message);

        if (shouldLimitRequestRate) {
            // offer does not block; when the bounded queue is full, the stored message is removed
            // again and the client gets result 8 at once.
            if (messageQueue.offer(event) == false) {
                eventMessages.remove(event);
                myLogger.warning("Peak buffer Full: Reject message: " + message.getOperationReference());
                connection.send(new ResultMessage(message, 8));
            }
        } else {
            // Without a rate limit the transaction is started on the thread that called
            // handleMessage.
            new Dispatcher().dispatch(event);
        }

    }

    /**
     * Gets the list of supported signatures.
     */
    public Collection<SignatureMetaData> listSupportedSignatures() {
        // The single Invoke signature, the same one AirnableAdapterInfo reports.
        return Arrays.asList(Airnable_Prepaid_FE_Request.REQ_SIGNATURE_INVOKE);
    }

    /**
     * Activity description.
     */
    @ActivityInfo(name = "AirNAble Pre-Paid F-E", category = "PROXY", activity = "cmg.stdapp.airnable.AirNAble_PrePaid_FE", settings = "cmg.stdapp.airnable.AirNAble_PrePaid_FE_Connection", profiles = {
        "cmg.stdapp.airnable.profiles.AirNAble_PrePaid_FEProfile", "cmg.util.editor.NoteBookProfile" }, displaytype = "RPC", licInfo = @LicenseInfo(lkeyser = "CXC4010200/14", name = "") )
    public void getInfo() {
    }

    /**
     * Helper class used to generate random 20 bit values.
     */
    private static class Random20Bits extends Random {
        private static final long serialVersionUID = -7303249066481298001L;

        /**
         * One shared generator behind next20, created when the class is first used.
         */
        private static final Random20Bits random = new Random20Bits();

        public static int next20() {
            // Random.next is protected, so it is reached through this subclass; the result lies in
            // 0..1048575.
            return random.next(20);
        }
    }
}
