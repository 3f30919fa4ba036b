/*
 * Turns the result of a charging request, carried as a MapEvent, into the matching Parlay
 * IpAppChargingSession callback and keeps the server-side IpChargingSessionImpl in step with it.
 * replyToClient is the single entry point. It reads the session object and the common fields
 * (session ID, status, action, subscriber type) from the event and drops the reply if the session
 * has already timed out. It then maps the internal status to a TpChargingError and dispatches on
 * the action, where each success branch updates the session before calling the client with the
 * session's next request ID. A failure while building or delivering a reply, including a CORBA
 * TIMEOUT, releases the session unless it had already timed out.
 */
package cmg.stdapp.parlay.cs;

import cmg.protocols.parlay.cs.ChargingUnit;
import cmg.protocols.parlay.cs.IpChargingSessionImpl;
import cmg.protocols.parlay.cs.IpChargingUtil;
import cmg.services.mapevent.MapEvent;
import cmg.util.FloatingNumber;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.TpAmount;
import org.csapi.cs.TpChargingError;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpPriceVolume;
import org.csapi.cs.TpVolume;
import org.omg.CORBA.TIMEOUT;

/**
 * Replies to Parlay charging clients based on the response MapEvents.
 */
public class ParlayCallbackResponseHandler  {

    /**
     * Milliseconds taken off the end time in each setReservation call made by this class. For an
     * event end time of 1,000,000 ms the session receives 997,000 ms. setReservationLifeTime
     * calls, such as closing with 0 or extending the lifetime, do not subtract it.
     */
    private static final int MARGIN = 3000; // reservation margin

    /**
     * Supplied by the caller. Most tracing is guarded by FINER, while delivery failures and
     * missing mandatory fields go to SEVERE.
     */
    Logger myLogger;

    public ParlayCallbackResponseHandler(Logger myLogger) {
        this.myLogger = myLogger;
    }

    // Converting floats to CS amounts

    public static final TpAmount convertAmountFromDouble(double amount) {
        // The double is narrowed to float before FloatingNumber splits it into the number and
        // exponent that TpAmount holds, so digits beyond float precision are lost. Within this
        // class only the rate reply uses this converter; the other amount replies use
        // IpChargingUtil.convertAmountFromDouble.
        FloatingNumber fnn = new FloatingNumber((float) amount);
        return new TpAmount(fnn.getNumber(), fnn.getExponent());
    }

    /**
     * Every client reply goes through the object stored under "CallBackInterface". The calls are
     * made inside replyToClient's try, so a wrongly typed entry fails with ClassCastException and
     * ends in the Throwable handler, which releases a live session.
     */
    private static IpAppChargingSession getCallBackInterface(MapEvent MapEvent) {
        return ((IpAppChargingSession) MapEvent.getParameter("CallBackInterface"));
    }

    /**
     * Used only to build log text. Any code not listed, say n, becomes "Unknown (code=n)" rather
     * than throwing.
     */
    private static String getActionAsString(int action) {
        switch (action) {
            case ParlayParameters.ACTION_RESERVE_AMOUNT:
                return "Reserve Amount";
            case ParlayParameters.ACTION_RESERVE_UNITS:
                return "Reserve Unit";
            case ParlayParameters.ACTION_DEBIT_AMOUNT:
                return "Debit Amount";
            case ParlayParameters.ACTION_DEBIT_UNITS:
                return "Debit Units";
            case ParlayParameters.ACTION_DEBIT_DIRECT_AMOUNT:
                return "Direct Debit Amount";
            case ParlayParameters.ACTION_DEBIT_DIRECT_UNITS:
                return "Direct Debit Units";
            case ParlayParameters.ACTION_CREDIT_AMOUNT:
                return "Credit Amount";
            case ParlayParameters.ACTION_CREDIT_UNITS:
                return "Credit Units";
            case ParlayParameters.ACTION_CREDIT_DIRECT_AMOUNT:
                return "Direct Credit Amount";
            case ParlayParameters.ACTION_CREDIT_DIRECT_UNITS:
                return "Direct Credit Units";
            case ParlayParameters.ACTION_RELEASE:
                return "Release";
            case ParlayParameters.ACTION_RATE:
                return "Rate";
            case ParlayParameters.ACTION_LIFETIME_EXTEND:
                return "Extend Lifetime";
            case ParlayParameters.ACTION_LIFETIME_LEFT:
                return "Lifetime Left";
            case ParlayParameters.ACTION_GET_AMOUNT_LEFT:
                return "Amount Left";
            case ParlayParameters.ACTION_GET_UNIT_LEFT:
                return "Units Left";
            case ParlayParameters.ACTION_CREATE_SESSION:
                return "create Session";
            case ParlayParameters.ACTION_CREATE_SPLIT_SESSION:
                return "create Split Session";

            default:
                return "Unknown (code=" + action + ')';
        }
    }

    /**
     * Used only to build log text, like getActionAsString. A status without a case here prints as
     * "Unknown (code=n)", even when replyToClient maps it to a TpChargingError.
     */
    private static String getStatusAsString(int status) {
        switch (status) {
            case ParlayParameters.STATUS_OK:
                return "Success";
            case ParlayParameters.STATUS_ERROR_NO_CONNECTION:
                return "No Connection";
            case ParlayParameters.STATUS_ERROR_UNSUPPORTED_OPERATION:
                return "Unsupported Operation";
            case ParlayParameters.STATUS_ERROR_COMMUNICATION:
                return "Communication Failure";
            case ParlayParameters.STATUS_ERROR_NO_CREDIT:
                return "Denyed (Account Restrictions)";
            case ParlayParameters.STATUS_ERROR_USER_UNKNOWN:
                return "User Unknown";
            case ParlayParameters.STATUS_ERROR_OTHER:
                return "Other Error";
            case ParlayParameters.STATUS_CLIENT_RELEASING:
                return "Client Release OK";
            case ParlayParameters.STATUS_RESERVATION_TIMEOUT:
                return "Reservation Timeout";
            case ParlayParameters.STATUS_SESSION_TIMEOUT:
                return "Session Timeout";
            case ParlayParameters.STATUS_SYSTEM_STOPPED:
                return "System Stopped";
            default:
                return "Unknown (code=" + status + ')';
        }
    }


    /** 
     * Checks if a reservation has timed out.
     * If the end time of the reservation has already passed, the reservation is set
     * to the expired end time and false is returned.
     * 
     * @param parameter the current IpChargingSession instance.
     * 
     * @param reservationEndTime the end time of the reservation in milliseconds.
     **/

    private boolean checkReservationTimeout(IpChargingSessionImpl parameter, long reservationEndTime,
                                            long currentTimeInMillis, int sessionNo, double amount, MapEvent MapEvent) {
        // If end time has been set, compare with now
        if (reservationEndTime < currentTimeInMillis) {
            // Timestamp of end time has been set and it has expired
            if (myLogger.isLoggable(Level.FINER)) {
                // Reached when the event's end time is before the moment replyToClient started. In
                // the calling branches, a lifetime that could not be read stays 0 and therefore
                // also lands here.
                myLogger.finer("Warning, reservation timeout of session " + sessionNo + " has already occured. It has been set to " + (new Date(reservationEndTime)) + " by other activity or is missing in MapEvent. Will terminate session.");
            }
            // The expired end time, less MARGIN, is still passed to setReservation. The false
            // result then makes the reserve branches in replyToClient send nothing to the client,
            // neither a Res nor an Err callback.
            parameter.setReservation(amount, reservationEndTime - MARGIN, MapEvent);
            return false;
        }
        return true;
    }


    /**
     * Handles one response event end to end and neither returns a value nor rethrows. Failures
     * while reading the mandatory fields are logged, and processing continues with whatever was
     * read. Any exception inside the action switch is caught at the bottom and may release the
     * session.
     */
    public void replyToClient(MapEvent MapEvent) {
        // status starts at -1 and action at 0. If the mandatory reads below fail, these defaults
        // drive the status mapping and the action dispatch.
        int status = -1;
        int action = 0;
        int subscriberType = 0;
        int reqNo = 0;
        long reservationLifeTime = 0;
        double amount = 0;
        double optimalAmount = 0;
        String currency = null;
        int sessionNo = 0;
        // Captured once at entry and used as "now" for the reservation timeout checks. The
        // remaining-seconds values sent to the client take a fresh System.currentTimeMillis() at
        // reply time, so the two can differ by the processing time.
        long handleCbOperationsStartTime = System.currentTimeMillis();

        IpChargingSessionImpl parameter;
        // Without the session object there is no state to update. A wrongly typed entry
        // (ClassCastException) or any exception from getParameter ends the call before any reply
        // is sent.
        try {
            parameter = (IpChargingSessionImpl) MapEvent.getParameter("IpChargingSessionImpl");
        } catch (Exception e) {
            myLogger.severe("Failed to get callback object from MapEvent. Should not happen.");
            return;
        }

        // Extract MapEvent attributes and attribute values
        try {
            // The four reads pass true as the mandatory flag, and the catch below treats a thrown
            // exception as a missing mandatory field. A failure in one read skips those after it;
            // for example, a failed "ParlaySessionID" read leaves sessionNo at 0, status at -1 and
            // action at 0.
            subscriberType = MapOperations.getintFromMap(MapEvent, "ParlaySubscriberType", true, myLogger);
            sessionNo = MapOperations.getintFromMap(MapEvent, "ParlaySessionID", true, myLogger);
            status = MapOperations.getintFromMap(MapEvent, "ParlayStatus", true, myLogger);
            action = MapOperations.getintFromMap(MapEvent, "ParlayAction", true, myLogger);
            if (action == ParlayParameters.ACTION_CREATE_SESSION) {
                myLogger.finer("Session created for 'CREATE SESSION' with session ID = " + sessionNo);
            } else if (action == ParlayParameters.ACTION_CREATE_SPLIT_SESSION) {
                myLogger.finer("Session created for 'CREATE SPLIT SESSION' with session ID = " + sessionNo);
            }
            // Amount left
            if (action == ParlayParameters.ACTION_GET_AMOUNT_LEFT) {
                // Fetched only for ACTION_GET_AMOUNT_LEFT. That action has no branch in the switch
                // below, so it ends in the default case and is only logged.
                amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
            }
        } catch (Exception e) {
            myLogger.severe("Error: Mandatory parameter 'ParlayStatus', 'ParlayAction', 'ParlaySessionID' or 'ParlaySubscriberType' not found in MapEvent. : " + e);
        }
        // Checking reservation timeouts
        if (parameter.hasTimedOut) {
            // Client has timed out
            if (myLogger.isLoggable(Level.FINER)) {
                myLogger.finer("Answer to client discarded since reservation/session has timed out. Command=" + getActionAsString(action) + " Status=" + status + " Session=" + sessionNo);
            }
            return;
        }
        try {
            // Optional. When it is absent or not a String, currency stays null. Only the rate
            // branch checks for null; the amount replies build TpChargingPrice with whatever value
            // currency has.
            currency = (String) MapEvent.getParameter("ParlayCurrency");
        } catch (Exception e) {
            // Currency not available
        }

        // Checking replies
        if (myLogger.isLoggable(Level.FINER)) {
            myLogger.finer("Replying: command=" + getActionAsString(action) + " status=" + getStatusAsString(status) + " session=" + sessionNo);
        }

        // UNDEFINED is the fallback for any status without a case. For STATUS_OK it stays in place
        // but is unused, because every success branch calls a Res method that takes no error code.
        TpChargingError tpStatus = TpChargingError.P_CHS_ERR_UNDEFINED;
        switch (status) {
            case ParlayParameters.STATUS_OK:
                break;
            case ParlayParameters.STATUS_ERROR_OTHER:
                tpStatus = TpChargingError.P_CHS_ERR_UNDEFINED;
                break;
            case ParlayParameters.STATUS_ERROR_USER_UNKNOWN:
                tpStatus = TpChargingError.P_CHS_ERR_USER;
                break;
            // This generic code is replaced per action below: reservations send
            // P_CHS_ERR_RESERVATION_LIMIT, debits P_CHS_ERR_NO_DEBIT and lifetime extension
            // P_CHS_ERR_NO_EXTEND. Credit and rate errors keep P_CHS_ERR_NO_CREDIT.
            case ParlayParameters.STATUS_ERROR_NO_CREDIT:
                // map to other parlay errors, no that as too specific
                tpStatus = TpChargingError.P_CHS_ERR_NO_CREDIT;
                break;
            case ParlayParameters.STATUS_ERROR_NO_CONNECTION:
                tpStatus = TpChargingError.P_CHS_ERR_UNDEFINED;
                break;
            case ParlayParameters.STATUS_ERROR_UNSUPPORTED_OPERATION:
                tpStatus = TpChargingError.P_CHS_ERR_UNDEFINED;
                break;
            case ParlayParameters.STATUS_ERROR_COMMUNICATION:
                tpStatus = TpChargingError.P_CHS_ERR_UNDEFINED;
                break;
            case ParlayParameters.STATUS_ERROR_PARAMETER:
                tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                break;
            case ParlayParameters.STATUS_ERROR_RESERVATION_LIMIT:
                tpStatus = TpChargingError.P_CHS_ERR_RESERVATION_LIMIT;
                break;
            case ParlayParameters.STATUS_ERROR_NO_EXTEND:
                tpStatus = TpChargingError.P_CHS_ERR_NO_EXTEND;
                break;
            case ParlayParameters.STATUS_ERROR_NO_DEBIT:
                tpStatus = TpChargingError.P_CHS_ERR_NO_DEBIT;
                break;
            case ParlayParameters.STATUS_ERROR_VOLUMES:
                tpStatus = TpChargingError.P_CHS_ERR_VOLUMES;
                break;
            case ParlayParameters.STATUS_ERROR_MERCHANT_ACCOUNT:
                tpStatus = TpChargingError.P_CHS_ERR_ACCOUNT;
                break;
            case ParlayParameters.STATUS_ERROR_CURRENCY:
                tpStatus = TpChargingError.P_CHS_ERR_CURRENCY;
                break;
        }

        // The flag is set from the status as received from the event, before the per-action amount
        // checks below. Only the eight debit and credit actions set it; reservations, rate and
        // release never do.
        if (status == ParlayParameters.STATUS_OK &&
            (action == ParlayParameters.ACTION_DEBIT_AMOUNT ||
             action == ParlayParameters.ACTION_DEBIT_DIRECT_AMOUNT ||
             action == ParlayParameters.ACTION_DEBIT_UNITS ||
             action == ParlayParameters.ACTION_DEBIT_DIRECT_UNITS ||
             action == ParlayParameters.ACTION_CREDIT_AMOUNT ||
             action == ParlayParameters.ACTION_CREDIT_DIRECT_AMOUNT ||
             action == ParlayParameters.ACTION_CREDIT_UNITS ||
             action == ParlayParameters.ACTION_CREDIT_DIRECT_UNITS)) {
            // A debit or credit was attempted and it was successful 
            parameter.setDebitOrCreditDone(true);
        }
		
        // All client calls sit in this try, along with the casts, unboxing and rethrown lookup
        // errors. A CORBA TIMEOUT or any other Throwable from them ends in the handlers at the
        // bottom.
        try {
            switch (action) {
                // Reserve Amount
                case ParlayParameters.ACTION_RESERVE_AMOUNT:
                    // ParlayReqNo and the amounts are read with the mandatory flag false. reqNo is
                    // passed to both reserveAmountRes and reserveAmountErr.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    MapOperations.getdoubleFromMap(MapEvent, "ParlayOptimalAmount", false, myLogger);
                    // Amounts below -9990.0 turn the reply into a parameter error even when the
                    // backend reported success. For example, -9999.0 gives reserveAmountErr with
                    // P_CHS_ERR_PARAMETER, while -9990.0 passes.
                    if (amount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    if (status == ParlayParameters.STATUS_OK) {
                        try {
                            // An absolute end time in milliseconds, compared against the entry
                            // timestamp. If the read throws, only the message is logged and the
                            // value stays 0, which checkReservationTimeout treats as expired.
                            reservationLifeTime = MapOperations.getlongFromMap(MapEvent, "ParlayReservationLifeTime", true, myLogger);
                        } catch (Exception e) {
                            myLogger.severe(e.getMessage());
                        }
						
                        // The subscriber type is written into the session only on success paths.
                        // Every error branch and the release branch leave the session's subscriber
                        // type unchanged.
                        parameter.setSubscriberType(subscriberType);

                        // When the end time has already passed, this request gets no reply; the
                        // helper has already stored the expired reservation.
                        if (checkReservationTimeout(parameter, reservationLifeTime, 
						                              handleCbOperationsStartTime, sessionNo, amount, MapEvent)) {			
							
                            // With an event end time of now + 60,000 ms, the session receives now
                            // + 57,000 ms. The seconds sent below are read back from
                            // parameter.getSessionEndTime() after this call.
                            parameter.setReservation(amount, reservationLifeTime - MARGIN, MapEvent);
							
                            // Seconds left are (session end minus current time) / 1000, truncated
                            // when cast to int. For example, 57,900 ms left gives 57.
                            getCallBackInterface(MapEvent).reserveAmountRes(
                                    sessionNo, reqNo,
                                    new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(amount)),
                                    (int) ((parameter.getSessionEndTime() - System.currentTimeMillis()) / 1000L),
                                    parameter.getNextRequestID());
						
                        }
                    } else {
                        // NO_CREDIT on a reservation reaches the client as a reservation limit
                        // error. Other statuses keep the mapping chosen above.
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            tpStatus = TpChargingError.P_CHS_ERR_RESERVATION_LIMIT;
                        }
                        getCallBackInterface(MapEvent).reserveAmountErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Reserve Units

                case ParlayParameters.ACTION_RESERVE_UNITS:
                    // Unit reservations read no amount from the event. The amount passed to
                    // checkReservationTimeout below is still the method's local value, which is 0
                    // in this branch.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);

                    if (status == ParlayParameters.STATUS_OK) {
                        try {
                            reservationLifeTime = MapOperations.getlongFromMap(MapEvent, "ParlayReservationLifeTime", true, myLogger);
                        } catch (Exception e) {
                            myLogger.severe(e.getMessage());
                        }
						
                        parameter.setSubscriberType(subscriberType);
						
                        if (checkReservationTimeout(parameter, reservationLifeTime, handleCbOperationsStartTime, sessionNo, amount, MapEvent)) {
						
                            // MARGIN is subtracted from the local copy here instead of inside the
                            // setReservation call. The stored end time is the same as in the
                            // amount branch.
                            reservationLifeTime -= MARGIN;
							
                            ChargingUnit[] chargingUnits;
                            try {
                                // A missing or wrongly typed unit array is logged and rethrown.
                                // The outer Throwable handler then releases a live session, and no
                                // reserveUnitErr is sent.
                                chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                            } catch (ClassCastException e) {
                                myLogger.severe("MapEvent response to ChargingInterface did not contain a correct ChargingUnitArray object. Must be corrected. ");
                                throw e;
                            } catch (Exception e) {
                                myLogger.severe("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                                throw e;
                            }
                            parameter.setReservation(chargingUnits, reservationLifeTime, MapEvent);
                            getCallBackInterface(MapEvent).reserveUnitRes(sessionNo, reqNo,
                                    IpChargingUtil.convertUnits(chargingUnits),
                                    (int) ((parameter.getSessionEndTime() - System.currentTimeMillis()) / 1000L),
                                    parameter.getNextRequestID());
                        }
                    } else {
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            tpStatus = TpChargingError.P_CHS_ERR_RESERVATION_LIMIT;
                        }
                        getCallBackInterface(MapEvent).reserveUnitErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Debit
                case ParlayParameters.ACTION_DEBIT_AMOUNT:
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    optimalAmount = MapOperations.getdoubleFromMap(MapEvent, "ParlayOptimalAmount", false, myLogger);
                    // Either the debited amount or the optimal amount below -9990.0 makes this a
                    // parameter error, which is answered with debitAmountErr.
                    if (amount < -9990.0 || optimalAmount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    if (status == ParlayParameters.STATUS_OK) {
                        parameter.setSubscriberType(subscriberType);

                        // Debit, will update used amount and reservation
                        parameter.updateUsedAmount(amount, false);
                        // "ParlayCloseReservation" must be present as a Boolean. A missing value
                        // fails on unboxing with NullPointerException and a different type fails
                        // with ClassCastException; both end in the Throwable handler. When true,
                        // the lifetime is set to 0; otherwise the reservation is adjusted to
                        // optimalAmount.
                        if ((Boolean) MapEvent.getParameter("ParlayCloseReservation")) {
                            // Terminating session
                            parameter.setReservationLifeTime(0, MapEvent);
                        } else {
                            parameter.updateReservationAmount(optimalAmount, MapEvent);
                        }
                        // The client gets the debited amount and the optimal amount, both in the
                        // event's currency, after the session has been updated.
                        getCallBackInterface(MapEvent).debitAmountRes(
                                sessionNo, reqNo,
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(amount)),
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(optimalAmount)),
                                parameter.getNextRequestID());
                    } else {
                        // A refused debit is reported as P_CHS_ERR_NO_DEBIT rather than as a
                        // credit error.
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            tpStatus = TpChargingError.P_CHS_ERR_NO_DEBIT;
                        }
                        getCallBackInterface(MapEvent).debitAmountErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
					
                    break;
                // Debit Units
                case ParlayParameters.ACTION_DEBIT_UNITS:
                    // Both the used and the optimal unit arrays are required for a unit debit. A
                    // failure on either is rethrown rather than answered with debitUnitErr.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    if (status == ParlayParameters.STATUS_OK) {
                        ChargingUnit[] chargingUnits;
                        try {
                            chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                        } catch (Exception e) {
                            myLogger.severe("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        }
                        ChargingUnit[] optChargingUnits;
                        try {
                            optChargingUnits = MapOperations.getOptChargingUnitArrayFromMap(MapEvent);
                        } catch (Exception e) {
                            // Logged at INFO rather than SEVERE, but rethrown the same way, so a
                            // live session is still released.
                            myLogger.info("MapEvent response to ChargingInterface (ACTION_DEBIT_UNITS) must contain an OptChargingUnitArray object. Must be corrected.");
                            throw e;
                        }

                        parameter.setSubscriberType(subscriberType);
                        // The second argument is false in the debit branches and true in the
                        // credit branches. updateUsedAmount follows the same split.
                        parameter.updateUsedUnits(chargingUnits, false);
                        if ((Boolean) MapEvent.getParameter("ParlayCloseReservation")) {
                            // Terminating session
                            parameter.setReservationLifeTime(0, MapEvent);
                        } else {
                            parameter.updateReservationUnits(optChargingUnits, MapEvent);
                        }
                        getCallBackInterface(MapEvent).debitUnitRes(sessionNo, reqNo,
                                IpChargingUtil.convertUnits(chargingUnits),
                                IpChargingUtil.convertUnits(optChargingUnits),
                                parameter.getNextRequestID());
                    } else {
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            tpStatus = TpChargingError.P_CHS_ERR_NO_DEBIT;
                        }
                        getCallBackInterface(MapEvent).debitUnitErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Release
                case ParlayParameters.ACTION_RELEASE:

                    // Get the other parameters
                    MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    // ACTION_RELEASE has amounts, but are ignored
                    MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    MapOperations.getdoubleFromMap(MapEvent, "ParlayOptimalAmount", false, myLogger);
                    if (myLogger.isLoggable(Level.FINER)) {
                        myLogger.finer("Session released for session ID = " + sessionNo);
                    }
                    // Release sends no callback to the client in any case. A server-side release
                    // happens only for a status outside the four listed when
                    // "ParlayClientReleased" is false. For example, STATUS_ERROR_COMMUNICATION
                    // with that flag false calls release("Undefined", status, false), while
                    // STATUS_SESSION_TIMEOUT does nothing. The flag is unboxed only after the four
                    // status tests pass.
                    if (status != ParlayParameters.STATUS_OK
                        && status != ParlayParameters.STATUS_CLIENT_RELEASING // Client is trying to terminate because of its own timeout
                        && status != ParlayParameters.STATUS_RESERVATION_TIMEOUT
                        && status != ParlayParameters.STATUS_SESSION_TIMEOUT
                        && !(Boolean) MapEvent.getParameter("ParlayClientReleased")) {
                        // Error during ReleaseSession 
                        // Dont terminate asynchronously if the client should be informed of status
                        parameter.release("Undefined", status, false);
                    }
                    break;
                // Rate
                case ParlayParameters.ACTION_RATE:
                    // Rate reads its price amount from the MapEvent before checking it.
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    // A price amount below -9990.0 gives rateErr with P_CHS_ERR_PARAMETER.
                    if (amount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    if (status == ParlayParameters.STATUS_OK) {
                        parameter.setSubscriberType(subscriberType);
                        // For rate the unit array is optional. Lookup failures are only logged and
                        // chargingUnits stays null, unlike the unit debit and credit branches,
                        // which rethrow.
                        ChargingUnit[] chargingUnits = null;
                        try {
                            chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                        } catch (ClassCastException e) {
                            myLogger.info("MapEvent response to ChargingInterface did not contain a correct ChargingUnitArray object. Must be corrected. ");
                        } catch (Exception e) {
                            myLogger.info("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                        }
                        // Without a currency the reply is rateErr with P_CHS_ERR_CURRENCY, and the
                        // break leaves the switch, so rateRes is never sent.
                        if (currency == null) {
                            myLogger.severe("Parlay rate response error. Currency is not specified. Can not reply to client.");
                            getCallBackInterface(MapEvent).rateErr(sessionNo, TpChargingError.P_CHS_ERR_CURRENCY);
                            break;
                        }
						
                        // The reply holds exactly one price/volume entry. The volume comes from
                        // the first charging unit's amount and type, or from the price amount with
                        // type 0 when there are no units. For example, amount 2.5 with units [{60,
                        // t}] gives price 2.5 and volume 60 of type t, while amount 2.5 with no
                        // units gives volume 2.5 of type 0.
                        TpPriceVolume[] tpuvs = new TpPriceVolume[1];
                        TpChargingPrice tpcp = new TpChargingPrice(currency, ParlayCallbackResponseHandler.convertAmountFromDouble(amount));
                        TpVolume tpv;
                        if (chargingUnits != null && chargingUnits.length > 0) {
                            ChargingUnit cu = chargingUnits[0];
                            tpv = new TpVolume(ParlayCallbackResponseHandler.convertAmountFromDouble(cu.amount), cu.type);
                        } else {
                            tpv = new TpVolume(ParlayCallbackResponseHandler.convertAmountFromDouble(amount), 0);
                        }
                        tpuvs[0] = new TpPriceVolume(tpcp, tpv);

                        long rateLifetime;
                        try {
                            // The lifetime is parsed from the value's toString, so either a Long
                            // or a numeric String works. Any exception, including one caused by a
                            // missing value, gives 0.
                            rateLifetime = Long.parseLong(MapEvent.getParameter("ParlayRateLifetime").toString());
                        } catch (Exception e2) {
                            rateLifetime = 0L;
                        }
                        // Values below 1 become 10 seconds; for example, "0" or "-5" gives 10 and
                        // "30" stays 30. The long is cast to int for rateRes.
                        if (rateLifetime < 1L) {
                            myLogger.info("Parlay rate response error, no rate lifetime is set. Setting lifetime to 10 seconds. ");
                            rateLifetime = 10L;
                        }

                        getCallBackInterface(MapEvent).rateRes(sessionNo, tpuvs, (int) rateLifetime);
                    } else {
                        getCallBackInterface(MapEvent).rateErr(sessionNo, tpStatus);
                    }
                    break;
                // Extend life time
                case ParlayParameters.ACTION_LIFETIME_EXTEND:
                    if (status == ParlayParameters.STATUS_OK) {
                        try {
                            reservationLifeTime = MapOperations.getlongFromMap(MapEvent, "ParlayReservationLifeTime", true, myLogger);
                        } catch (Exception e) {
                            myLogger.severe(e.getMessage());
                        }

                        parameter.setSubscriberType(subscriberType);
                        // The end time is read again by a direct cast, so a missing or non-Long
                        // entry throws into the Throwable handler. It is an absolute time in
                        // milliseconds, stored without MARGIN and returned as seconds from now;
                        // for example, now + 45,000 ms gives 45.
                        long startTime = ((Long) MapEvent.getParameter("ParlayReservationLifeTime")).longValue();
                        parameter.setReservationLifeTime(startTime, MapEvent); // absolute value 
                        // Return it to client relative to the current time
                        getCallBackInterface(MapEvent).extendLifeTimeRes(sessionNo, 
						                                                 (int) ((startTime - System.currentTimeMillis()) / 1000L));
                    } else {
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            // A refused extension caused by NO_CREDIT is reported as
                            // P_CHS_ERR_NO_EXTEND.
                            tpStatus = TpChargingError.P_CHS_ERR_NO_EXTEND;
                        }
                        getCallBackInterface(MapEvent).extendLifeTimeErr(sessionNo, tpStatus);
                    }
                    break;
                // Direct Debit 	

                case ParlayParameters.ACTION_DEBIT_DIRECT_AMOUNT:
                    // Direct debit has no optimal amount and no close flag; only the used amount
                    // is changed, and the reservation is left as is.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    if (amount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    if (status == ParlayParameters.STATUS_OK) {
                        parameter.setSubscriberType(subscriberType);
                        parameter.updateUsedAmount(amount, false);
                        getCallBackInterface(MapEvent).directDebitAmountRes(sessionNo, 
						                                                    reqNo,
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(amount)),
                                parameter.getNextRequestID());
                    } else {
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            // A refused direct debit is reported as P_CHS_ERR_NO_DEBIT, as for the
                            // reserved debit.
                            tpStatus = TpChargingError.P_CHS_ERR_NO_DEBIT;
                        }
                        getCallBackInterface(MapEvent).directDebitAmountErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Direct Debit Units	

                case ParlayParameters.ACTION_DEBIT_DIRECT_UNITS:
                    // A failure to read the unit array is rethrown, so a live session is released
                    // and no directDebitUnitErr is sent.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    if (status == ParlayParameters.STATUS_OK) {
                        ChargingUnit[] chargingUnits;
                        try {
                            chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                        } catch (ClassCastException e) {
                            myLogger.severe("MapEvent response to ChargingInterface did not contain a correct ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        } catch (Exception e) {
                            myLogger.severe("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        }
						
                        parameter.setSubscriberType(subscriberType);
                        parameter.updateUsedUnits(chargingUnits, false);
						
                        getCallBackInterface(MapEvent).directDebitUnitRes(sessionNo, 
						                                                  reqNo, IpChargingUtil.convertUnits(chargingUnits), parameter.getNextRequestID());
                    } else {
                        if (status == ParlayParameters.STATUS_ERROR_NO_CREDIT) {
                            tpStatus = TpChargingError.P_CHS_ERR_NO_DEBIT;
                        }
                        getCallBackInterface(MapEvent).directDebitUnitErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Credit 	

                case ParlayParameters.ACTION_CREDIT_AMOUNT:
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    optimalAmount = MapOperations.getdoubleFromMap(MapEvent, "ParlayOptimalAmount", false, myLogger);
                    // This branch mirrors the debit amount branch, but updateUsedAmount is called
                    // with true and NO_CREDIT is not remapped for the error reply.
                    if (amount < -9990.0 || optimalAmount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    if (status == ParlayParameters.STATUS_OK) {
                        parameter.setSubscriberType(subscriberType);

                        // Parlay CorbaStatus for credit is not defined, add some in ChargingConstants if necessary.
                        parameter.updateUsedAmount(amount, true);
                        // Same close rule as for debits: true sets the lifetime to 0, and false
                        // adjusts the reservation to optimalAmount.
                        if ((Boolean) MapEvent.getParameter("ParlayCloseReservation")) {
                            // Terminating session
                            parameter.setReservationLifeTime(0, MapEvent);
                        } else {
                            parameter.updateReservationAmount(optimalAmount, MapEvent);
                        }
                        getCallBackInterface(MapEvent).creditAmountRes(sessionNo, reqNo,
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(amount)),
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(optimalAmount)),
                                parameter.getNextRequestID());
                    } else {
                        // Credit errors keep the mapping chosen above, so NO_CREDIT is sent as
                        // P_CHS_ERR_NO_CREDIT.
                        getCallBackInterface(MapEvent).creditAmountErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Credit Units

                case ParlayParameters.ACTION_CREDIT_UNITS:
                    // Like the unit debit, a unit credit needs both arrays, and a failure on
                    // either rethrows into the release handler.
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    if (status == ParlayParameters.STATUS_OK) {
                        ChargingUnit[] chargingUnits;
                        try {
                            chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                        } catch (ClassCastException e) {
                            myLogger.severe("MapEvent response to ChargingInterface did not contain a correct ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        } catch (Exception e) {
                            myLogger.severe("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        }
                        ChargingUnit[] optChargingUnits;
                        try {
                            optChargingUnits = MapOperations.getOptChargingUnitArrayFromMap(MapEvent);
                        } catch (Exception e) {
                            myLogger.info("MapEvent response to ChargingInterface (ACTION_CREDIT_UNITS) must contain an OptChargingUnitArray object. Must be corrected.");
                            throw e;
                        }
						
                        parameter.setSubscriberType(subscriberType);
                        parameter.updateUsedUnits(chargingUnits, true);
                        if ((Boolean) MapEvent.getParameter("ParlayCloseReservation")) {
                            // Terminating session
                            parameter.setReservationLifeTime(0, MapEvent);
                        } else {
                            parameter.updateReservationUnits(optChargingUnits, MapEvent);
                        }
                        getCallBackInterface(MapEvent).creditUnitRes(sessionNo, reqNo,
                                IpChargingUtil.convertUnits(chargingUnits),
                                IpChargingUtil.convertUnits(optChargingUnits),
                                parameter.getNextRequestID());
                    } else {
                        getCallBackInterface(MapEvent).creditUnitErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Direct Credit

                case ParlayParameters.ACTION_CREDIT_DIRECT_AMOUNT:
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    amount = MapOperations.getdoubleFromMap(MapEvent, "ParlayAmount", false, myLogger);
                    if (amount < -9990.0) {
                        status = ParlayParameters.STATUS_ERROR_PARAMETER;
                        tpStatus = TpChargingError.P_CHS_ERR_PARAMETER;
                    }
                    // Direct credit changes only the used amount, with the credit flag set to
                    // true; there is no reservation adjustment and no close flag.
                    if (status == ParlayParameters.STATUS_OK) {
                        parameter.setSubscriberType(subscriberType);

                        // Parlay CorbaStatus for credit is not defined, add some in ChargingConstants if necessary.
                        parameter.updateUsedAmount(amount, true);
                        getCallBackInterface(MapEvent).directCreditAmountRes(sessionNo, reqNo,
                                new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(amount)),
                                parameter.getNextRequestID());
                    } else {
                        getCallBackInterface(MapEvent).directCreditAmountErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Direct Credit Units
                case ParlayParameters.ACTION_CREDIT_DIRECT_UNITS:
                    reqNo = MapOperations.getintFromMap(MapEvent, "ParlayReqNo", false, myLogger);
                    // Direct unit credit needs only the used units; they are recorded with the
                    // credit flag set to true, and no optimal array is read.
                    if (status == ParlayParameters.STATUS_OK) {
                        ChargingUnit[] chargingUnits;
                        try {
                            chargingUnits = MapOperations.getChargingUnitArrayFromMap(MapEvent);
                        } catch (ClassCastException e) {
                            myLogger.severe("MapEvent response to ChargingInterface did not contain a correct ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        } catch (Exception e) {
                            myLogger.severe("MapEvent response to ChargingInterface must containt a ChargingUnitArray object. Must be corrected. ");
                            throw e;
                        }
						
                        parameter.setSubscriberType(subscriberType);
                        parameter.updateUsedUnits(chargingUnits, true);
						
                        getCallBackInterface(MapEvent).directCreditUnitRes(sessionNo, reqNo,
                                IpChargingUtil.convertUnits(chargingUnits),
                                parameter.getNextRequestID());
                    } else {
                        getCallBackInterface(MapEvent).directCreditUnitErr(sessionNo, reqNo, tpStatus, parameter.getNextRequestID());
                    }
                    break;
                // Life time left or amount left should never happen....
                default:
                    // ignore
                    if (myLogger.isLoggable(Level.FINER)) {
                        // Actions without a branch (lifetime left, amount left, session creation
                        // and any unknown code) send nothing to the client and are only logged at
                        // FINER.
                        myLogger.finer("Ignoring reply of command " + getActionAsString(action));
                    }
            }

			
        } catch (TIMEOUT t) {
            // Client no longer available, terminate
            if (parameter.hasTimedOut) {
                // A session that has already timed out is only logged and not released again. This
                // message prints the raw action number, unlike the other handler, which prints its
                // label.
                myLogger.severe("Could not deliver answer to client since client did not answer in time. Online Mediation reservation/session has timed out. Command=" + action + " Status=" + status + " Session=" + sessionNo);
            } else {
                myLogger.severe("Could not deliver answer to client. Client did not answer within time. Command=" + action + " Status=" + status + " Session=" + sessionNo);
                // A delivery timeout on a live session releases it with code 1 and both flags set
                // to true.
                parameter.release("Removing the session since the client is no longer available", 1, true, true);
            }
        } catch (Throwable e) {
            // Client no longer available, terminate
            if (parameter.hasTimedOut) {
                // This handler also catches the rethrown unit-array errors and failed casts or
                // unboxing on event fields, not only client delivery errors. A malformed event
                // therefore releases a live session too.
                myLogger.severe("Could not deliver answer to client since Online Mediation reservation/session has timed out. Command=" + getActionAsString(action) + " Status=" + status + " Session=" + sessionNo + " : " + e);
            } else {
                myLogger.severe("Could not deliver answer to client. Command=" + getActionAsString(action) + " Status=" + status + " Session=" + sessionNo + " : " + e);
                parameter.release("Removing the session since the client is no longer available", 1, true, true);
            }
            if (myLogger.isLoggable(Level.FINER)) {
                // The FINER trace adds only e.toString(); the stack trace is not logged.
                myLogger.finer("Trace: " + e);
            }
        }
    }

}
