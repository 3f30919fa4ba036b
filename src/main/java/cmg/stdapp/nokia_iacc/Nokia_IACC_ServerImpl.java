package cmg.stdapp.nokia_iacc;

import IACC.ConnectionExhaustedException;
import IACC.ConnectionNotAvailableException;
import IACC.IACCException;
import IACC.OneAttribute;
import IACC.RemoteException;
import IACC.ServerPOA;
import IACC.Subscriber;
import IACC.TimeoutException;

import cmg.component.jmx.Agent;
import cmg.services.mapevent.MapEvent;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of a Nokia IACC Server Interface.
 * 
 */
public class Nokia_IACC_ServerImpl extends ServerPOA implements
        Nokia_IACC_ServerImplMBean {

    private static final String NOKIA_TRANSACTION_TIMEOUT = "NokiaTransactionTimeout";

    /**
     * Operation codes written into follow-up events. createNokiaIACCResponse answers codes 3 and 4
     * with IACC_STATUS only.
     */
    private static final int CANCELRESERVATION2 = 3;
    private static final int COMMITRESERVATION2 = 4;

    /**
     * Reference to the parent object.
     */
    private final Nokia_IACC_FE myParent;
    /**
     * The hashtable key is the sessionID, which is created from the
     * AUDIT_INFO attribute of the hasCredit2 request.
     */
    private final Map<Object, MapEvent> pendingReservations = new Hashtable<Object, MapEvent>();
    /**
     * The reservation watcher that keeps track of the lifetime of the pending
     * reservations.
     */
    private final ReservationWatcher reservationWatcher;

    // time span the reservation is held before the recource is reclaimed
    private final long reservationLifetime;

    private final Logger myLogger;

    public Nokia_IACC_ServerImpl(Nokia_IACC_FE myParent, Logger myLogger,
            long reservationLifetime) {
        this.myParent = myParent;
        this.myLogger = myLogger;
        this.reservationLifetime = reservationLifetime;

        // Create the reservation watcher, it is started in start().
        this.reservationWatcher = new ReservationWatcher(this, this.myLogger,
                this.reservationLifetime);
    }

    /**
     * Starts the watcher and registers the MBean under the same name that cleanup() unregisters.
     * Both names must be kept identical.
     */
    public void start() {
        reservationWatcher.start();
        Agent.registerComponentMonitoring(
                "Activities:type=Nokia_IACC,name=Server", this);
    }

    /**
     * Called to drop an expired or obsolete session id. Returns false when the id was not pending,
     * which lets the caller tell the two cases apart.
     */
    public boolean removeReservation(final String SESSION_ID) {
        if (this.pendingReservations.containsKey(SESSION_ID)) {
            this.pendingReservations.remove(SESSION_ID);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops the reservation watcher and unregisters MBeans associated with
     * this class.
     */
    public void cleanup() {
        this.reservationWatcher.stopRunning();
        Agent.unregisterComponentMonitoring("Activities:type=Nokia_IACC,name=Server");
    }

    /**
     * Checks if server is up and running.
     * 
     * @return status of the BL interface. ("Running" when running.)
     */
    public String isServerUp() throws RemoteException {
        myLogger.finer("Incoming isServerUp request.");
        try {
            MapEvent mapEvent = myParent.getEventFactory().createEvent();
            mapEvent = Nokia_IACC_Util.createDummyMessage(mapEvent);
            mapEvent = myParent.processNokiaRequest(mapEvent,
                    NokiaIACCRequest.ISSERVERUP_REQ_SIGNATURE);

            // Check for an internal timeout
            if (mapEvent.getParameter(NOKIA_TRANSACTION_TIMEOUT) != null) {
                // The timeout marker is any non-null NokiaTransactionTimeout parameter on the
                // reply event.
                throw new TimeoutException(
                        "Internal timeout. No response from businesslogic for transaction: "
                                + mapEvent.getParameter("requestId"));
            }

            // A missing or unrecognised IACC_STATUS leaves -1, which is treated as the prepaid
            // system being down.
            int prepaidStatus = -1;

            Object param = mapEvent.getParameter("IACC_STATUS");

            // The status may come back as either a String or an Integer. A non-numeric String
            // throws NumberFormatException, which this method does not catch.
            if (param instanceof String) {
                prepaidStatus = Integer.parseInt((String) param);
            } else if (param instanceof Integer) {
                prepaidStatus = ((Integer) param).intValue();
            }

            if (prepaidStatus < 0) {
                myLogger.finer("The prepaid system is down.");
                throw new RemoteException("The prepaid system is down. ");
            }

            myLogger.finer("The prepaid system is up.");
            return ("Running");
        } catch (TimeoutException e) {
            myLogger.severe("The prepaid system is down. Received a timeout exception.");
            myLogger.severe(e.getMessage());
            throw new RemoteException("The prepaid system is down. "
                    + e.getMessage());
        }
    }

    /**
     * Cancels reservations made earlier by hasCredit2.
     * 
     * If cancelReservation2 is called with a reservation id that is found in
     * the pending reservations, it is forwarded to the BL. Otherwise an error
     * status is returned for that subscriber, because the BL cannot recognize
     * it without the pending reservation.
     * 
     * @param subscriber
     *            the subscriber array
     * @return array of subscribers with results.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    @SuppressWarnings("deprecation")
    public Subscriber[] cancelReservation2(Subscriber[] subscriber)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        myLogger.finer("Incoming cancelReservation2 request.");
        List<Subscriber> result = new ArrayList<Subscriber>();
        String sessionIdOrReservationId = null;
        MapEvent origmapEvent = null;
        MapEvent currentMapEvent = null;
        for (Subscriber sub : subscriber) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Processing subscriber: " + sub.toString());
            }
            sessionIdOrReservationId = Nokia_IACC_Util.getReservationId(sub);
            // Any incoming subscriber MUST contain the sessionId parameter.
            if (sessionIdOrReservationId != null) {
                // The session id must be pressent in the pending
                // reservations Map.
                origmapEvent = this.pendingReservations
                        .get(sessionIdOrReservationId);
                // An unknown id does not abort the batch. It produces a per-subscriber status of
                // "1", and the remaining subscribers are still processed.
                if (origmapEvent == null) {
                    // This is a
                    // cancelReservation2
                    // call for a non
                    // pending
                    // reservation
                    // Add a negative
                    // IACC_STATUS to
                    // the result
                    // List<Subscriber>
                    // result.
                    result.add(Nokia_IACC_Util.createErrorMessage(sub, "1",
                            sessionIdOrReservationId));
                    myLogger.finer("Incomming cancel transaction misses corresponding reserve transaction. SessionId/RESERVATION_ID = "
                            + sessionIdOrReservationId);
                } else {
                    // Now add the parameters from the cancel subscriber to
                    // the original hascredit subscriber.
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("SessionId "
                                + sessionIdOrReservationId
                                + " found in the pending reservations.");
                    }
                    currentMapEvent = Nokia_IACC_Util.modifyMapEvent(
                            origmapEvent, sub, "cancelReservation2",
                            CANCELRESERVATION2);
                    currentMapEvent = myParent.processNokiaRequest(
                            currentMapEvent,
                            NokiaIACCRequest.CANCELRESERVATION_REQ_SIGNATURE);

                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Subscriber processed. Final IACC_STATUS = "
                                + currentMapEvent.getParameter("IACC_STATUS"));
                    }

                    // Check for an internal timeout
                    if (currentMapEvent.getParameter(NOKIA_TRANSACTION_TIMEOUT) != null) {
                        // A timeout ends the batch before this reservation is removed, so the same
                        // id can be cancelled again later.
                        throw new TimeoutException(
                                "Internal timeout. No response from businesslogic for transaction: "
                                        + currentMapEvent.getParameter("requestId"));
                    }

                    // Add the subscriber instance to the result Array List.
                    result.add(Nokia_IACC_Util
                            .createNokiaIACCResponse(currentMapEvent));
                    myLogger.fine("The processed request has been added to the responses.");
                    // Now remove the originally created subscriber from the
                    // pendingReservations Map.
                    this.pendingReservations.remove(sessionIdOrReservationId);
                    // The watcher is keyed by the stored event's SessionID, while the map is keyed
                    // by the incoming RESERVATION_ID. hasCredit2 returns the session id as
                    // RESERVATION_ID, so the two normally match.
                    reservationWatcher.remove((String) origmapEvent
                            .getParameter("SessionID"));
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("SessionId/RESERVATION_ID("
                                + sessionIdOrReservationId
                                + ") removed from pending reservations.");
                    }
                }
            } else {
                // There was no sessionId in the incoming subsriber.
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("No session id in the incoming subsriber. Subscriber requestId = "
                            + sub.request_id);
                }
                // A missing RESERVATION_ID aborts the whole batch. Results already built for
                // earlier subscribers are discarded, even though their reservations were already
                // removed.
                throw new IACCException("Missing parameter RESERVATION_ID");
            }
        }
        // Return all processed subscribers.
        return result.toArray(new Subscriber[0]);
    }

    /**
     * Commits a registered reservation when reservation request is completed.
     * 
     * @param subscriber
     *            the subscriber array
     * @return array of subscribers with results.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    @SuppressWarnings("deprecation")
    public Subscriber[] commitReservation2(Subscriber[] subscriber)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        myLogger.finer("Incoming commitReservation2 request.");
        List<Subscriber> result = new ArrayList<Subscriber>();
        String sessionIdOrReservationId = null;
        MapEvent origmapEvent = null;
        MapEvent currentMapEvent = null;
        for (Subscriber sub : subscriber) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Processing subscriber: " + sub.toString());
            }
            sessionIdOrReservationId = Nokia_IACC_Util.getReservationId(sub);
            // Any incoming subscriber MUST contain the sessionId parameter.
            if (sessionIdOrReservationId != null) {
                // The session id must be pressent in the pending
                // reservations Map.
                origmapEvent = this.pendingReservations
                        .get(sessionIdOrReservationId);
                if (origmapEvent == null) {
                    // This is a commit call for an non existent
                    // reservation.
                    // Add a negative IACC_STATUS to the result
                    // List<Subscriber> result.
                    result.add(Nokia_IACC_Util.createErrorMessage(sub, "1",
                            sessionIdOrReservationId));
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Incomming commit transaction misses corresponding reserve transaction. SessionId/RESERVATION_ID = "
                                + sessionIdOrReservationId);
                    }
                } else {
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Found the matching reservation for commitReservation2(). SessionId/RESERVATION_ID = "
                                + sessionIdOrReservationId);
                    }
                    currentMapEvent = Nokia_IACC_Util.modifyMapEvent(
                            origmapEvent, sub, "commitReservation2",
                            COMMITRESERVATION2);

                    // Unlike hasCredit2, the BL is skipped only for a positive numeric status. A
                    // status of 0, a negative status or a non-numeric status all go to the BL.
                    boolean invokeBL = true;
                    Object param = currentMapEvent.getParameter("IACC_STATUS");
                    if (null != param) {
                        try {
                            if (Integer.parseInt(param.toString()) > 0) {
                                invokeBL = false;
                            }
                        } catch (NumberFormatException nfe) {
                            if (myLogger.isLoggable(Level.FINER)) {
                                myLogger.finer("NumberFormatException when processing the IACC_STATUS: "
                                        + param);
                            }
                        }
                    }
                    if (invokeBL) {
                        currentMapEvent = myParent
                                .processNokiaRequest(
                                        currentMapEvent,
                                        NokiaIACCRequest.COMMITRESERVATION_REQ_SIGNATURE);

                        // Check for an internal timeout
                        if (currentMapEvent
                                .getParameter(NOKIA_TRANSACTION_TIMEOUT) != null) {
                            throw new TimeoutException(
                                    "Internal timeout. No response from businesslogic for transaction: "
                                            + currentMapEvent
                                                    .getParameter("requestId"));
                        }

                        if (myLogger.isLoggable(Level.FINER)) {
                            myLogger.finer("Subscriber processed. Final IACC_STATUS = "
                                    + currentMapEvent
                                            .getParameter("IACC_STATUS"));
                        }
                    }

                    // Add the subscriber instance to the result Array List.
                    result.add(Nokia_IACC_Util
                            .createNokiaIACCResponse(currentMapEvent));
                    myLogger.fine("The processed request has been added to the responses.");

                    // Now remove the originally created subscriber from the
                    // pendingReservations Map.
                    this.pendingReservations.remove(sessionIdOrReservationId);
                    reservationWatcher.remove((String) origmapEvent
                            .getParameter("SessionID"));
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("SessionId/RESERVATION_ID("
                                + sessionIdOrReservationId
                                + ") removed from pending reservations.");
                    }
                }
            } else {
                // There was no sessionId in the incoming subsriber.
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("No sessionId in the incoming subsriber. Subscriber requestId = "
                            + sub.request_id);
                }
                throw new IACCException("Missing parameter RESERVATION_ID");
            }
        }

        // Return all processed subscribers.
        return result.toArray(new Subscriber[0]);
    }

    /**
     * Performs a credit check or a credit reservation for each subscriber.
     * 
     * AUDIT_INFO is mandatory, all other parameters may be unspecified. When
     * the operation is FLAG_RESERVE and the BL returns IACC_STATUS 0, the
     * request is kept as a pending reservation under its session id.
     * 
     * @param subscriber
     *            the subscriber array
     * @param operation
     *            the operation to perform
     * @return Subscriber[] subscriber
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    @SuppressWarnings("deprecation")
    public Subscriber[] hasCredit2(Subscriber[] subscriber, int operation)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        myLogger.finer("Incoming hasCredit2 request.");
        List<Subscriber> result = new ArrayList<Subscriber>();
        MapEvent mapEvent = null;
        for (Subscriber sub : subscriber) {
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Processing subscriber: " + sub.toString());
            }

            mapEvent = Nokia_IACC_Util.createMapEvent(myParent
                    .getEventFactory().createEvent(), sub, Nokia_IACC_Util.HASCREDIT2,
                    operation);
            // createMapEvent sets AUDIT_INFO only when the attribute is present and at most 80
            // characters long. A longer value leaves it unset, so that case fails here too.
            if (mapEvent.getParameter(Nokia_IACC_Util.AUDIT_INFO) == null) {
                String errorMsg = new StringBuilder(
                        "The requested method '").append(
                        Nokia_IACC_Util.HASCREDIT2).append(
                        "'require the '").append(Nokia_IACC_Util.AUDIT_INFO).append(
                        "' parameter to be set").toString();
                myLogger.severe(errorMsg);
                throw new IACCException(errorMsg);
            }

            Object param = mapEvent
                    .getParameter(Nokia_IACC_Util.IACC_STATUS);
            boolean invokeBL = true;
            // The request is sent to the BL only while IACC_STATUS is still the "-1" default set
            // by finalizeMapEvent. Any other value was set by createMapEvent while parsing the
            // input, and that value is returned to the caller unchanged.
            if (null != param && !("-1".equals(param))) {
                invokeBL = false;
            }

            if (invokeBL) {
                // The request event is kept as the pending reservation.
                MapEvent requestEvent = mapEvent;

                mapEvent = myParent.processNokiaRequest(mapEvent,
                        NokiaIACCRequest.HASCREDIT_REQ_SIGNATURE);

                // Check for an internal timeout
                if (mapEvent.getParameter(NOKIA_TRANSACTION_TIMEOUT) != null) {
                    throw new TimeoutException(
                            "Internal timeout. No response from businesslogic for transaction: "
                                    + mapEvent.getParameter("requestId"));
                }
                if (myLogger.isLoggable(Level.FINER)) {
                    myLogger.finer("Subscriber processed. Final IACC_STATUS = "
                            + mapEvent
                                    .getParameter(Nokia_IACC_Util.IACC_STATUS));
                }

                Object status = mapEvent.getParameter(Nokia_IACC_Util.IACC_STATUS);

                // Only a successful reserve (status 0) becomes a pending reservation; a plain
                // credit check or a failed reserve is answered and then forgotten. status is read
                // from the BL reply and must be numeric here, or parseInt throws
                // NumberFormatException out of the whole call.
                if (operation == Nokia_IACC_Util.FLAG_RESERVE
                        && Integer.parseInt(status.toString()) == 0) {
                    String sessionID = (String) mapEvent
                            .getParameter(Nokia_IACC_Util.SESSION_ID);
                    // The reservation cannot be stored without a key. Throwing here discards every
                    // response already built in this batch.
                    if (sessionID == null) {
                        String errorMsg = new StringBuilder(
                                "The requested method '").append(
                                Nokia_IACC_Util.HASCREDIT2).append(
                                "'require the '").append(Nokia_IACC_Util.SESSION_ID).append(
                                "' parameter to be set by the business logic.")
                                .toString();
                        myLogger.severe(errorMsg);
                        throw new IACCException(errorMsg);
                    }
                    // There was no error in the Nokia result by now, so
                    // it is a positive reserve result and it must be
                    // added to the pendingReservations Map at this
                    // point.
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("SessionId/RESERVATION_ID("
                                + sessionID
                                + ") created for hasCredit2-method.");
                        if (this.pendingReservations
                                .containsKey(sessionID)) {
                            myLogger.finer("A session id duplicate was found and has been overwritten. SessionId = "
                                    + sessionID);
                        }
                    }
                    // A duplicate session id silently replaces the earlier entry. The watcher is
                    // only ever added to here, so any entry it holds for that id stays in place.
                    this.pendingReservations.put(
                            mapEvent
                                    .getParameter(Nokia_IACC_Util.SESSION_ID),
                            requestEvent);
                    // The expiry time is absolute: the current time plus reservationLifetime. For
                    // example, a lifetime of 60000 ms means the entry is due one minute after this
                    // put.
                    this.reservationWatcher
                            .add(
                                    sessionID,
                                    (System.currentTimeMillis() + this.reservationLifetime));

                }
            }

            result.add(Nokia_IACC_Util.createNokiaIACCResponse(mapEvent));
            myLogger.finer("The processed request has been added to the responses.");
        }
        return result.toArray(new Subscriber[0]);
    }

    public int getNumberOfReservations() {
        return this.pendingReservations.size();
    }

    /**
     * Performs a check (not supported).
     * 
     * @param attribute
     *            array of attributes.
     * @param operation
     *            the operation to perform.
     * @return array of attributes with results.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    public OneAttribute[] hasCredit(OneAttribute[] attribute, int operation)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        // Returning null means the remote caller receives no result array.
        return null;
    };

    /**
     * Commits a registered reservation (not supported).
     * 
     * @param attribute
     *            array of attributes.
     * @return array of attributes with results.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    public OneAttribute[] commitReservation(OneAttribute[] attribute)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        return null;
    };

    /**
     * Performs a cancellation (not supported)
     * 
     * @param attribute
     *            array of attributes.
     * @return array of attributes with results.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    public OneAttribute[] cancelReservation(OneAttribute[] attribute)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        return null;
    }

    /**
     * Gets this server´s version information (not supported).
     * 
     * @return version string.
     * @throws RemoteException
     */
    public String getVersion() throws RemoteException {
        return null;
    }

    /**
     * Performs a makeTopUp action (not supported).
     * 
     * @param attribute
     *            array of attributes.
     * @return result array of attributes.
     * @throws TimeoutException
     * @throws RemoteException
     * @throws ConnectionExhaustedException
     * @throws ConnectionNotAvailableException
     * @throws IACCException
     */
    public OneAttribute[] makeTopUp(OneAttribute[] attribute)
            throws IACCException, ConnectionExhaustedException,
            ConnectionNotAvailableException, RemoteException, TimeoutException {
        return null;
    };

}
