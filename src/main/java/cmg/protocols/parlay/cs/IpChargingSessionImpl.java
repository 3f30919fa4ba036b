/*
 * Implements the server side of a Parlay charging session as a CORBA servant: each client
 * operation (reserve, debit, credit, direct charge, queries, rate, lifetime extension, release)
 * first obtains a MasterTransaction from the handler, validates its arguments against the
 * session's state, then builds a MapEvent and begins the transaction with it. createMapEvent
 * supplies the parameters shared by every event, and extendMapEvent and the per-operation code add
 * the action-specific ones. The reservation state that these checks read (amount or units,
 * deadline, currency, used totals) changes only through the public setters and update methods near
 * the end. Two SortableSessionContainer entries registered with the handler's watcher track the
 * session and reservation deadlines; setReservationLifeTime re-registers them and the release
 * methods remove them. A session becomes either a money or a unit session on the first call that
 * checks its type, and stays that way.
 */
package cmg.protocols.parlay.cs;

import cmg.logging.LoggerFactory;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.parlay.cs.MapOperations;
import cmg.stdapp.parlay.cs.ParlayParameters;
import cmg.stdapp.parlay.cs.ParlayRequest;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.csapi.IpInterface;
import org.csapi.P_INVALID_AMOUNT;
import org.csapi.P_INVALID_CURRENCY;
import org.csapi.P_INVALID_SESSION_ID;
import org.csapi.TpAddress;
import org.csapi.TpAddressPlan;
import org.csapi.TpCommonExceptions;
import org.csapi.cs.IpAppChargingSession;
import org.csapi.cs.IpChargingSessionPOA;
import org.csapi.cs.P_INVALID_REQUEST_NUMBER;
import org.csapi.cs.P_INVALID_VOLUME;
import org.csapi.cs.TpApplicationDescription;
import org.csapi.cs.TpChargingParameter;
import org.csapi.cs.TpChargingPrice;
import org.csapi.cs.TpCorrelationID;
import org.csapi.cs.TpMerchantAccountID;
import org.csapi.cs.TpSessionEndedCause;
import org.csapi.cs.TpVolume;
import org.omg.CORBA.TIMEOUT;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * One instance exists per charging session and holds all of that session's mutable state, so every
 * operation on it reads and updates the same fields.
 */
public class IpChargingSessionImpl extends IpChargingSessionPOA implements ServiceInitiator {	
	// When set, the next timeout is skipped because a reservation answer is being processed
	private boolean doNotReserveTimeOut = false;	
	/**
	 * Supplies transactions, the session lifetime in seconds, the shared watcher and the
	 * split-session separator.
	 */
	private ParlayChargingRequestHandler handler;
	/**
	 * Every operation compares its sessionID argument against this value and rejects a mismatch
	 * with P_INVALID_SESSION_ID.
	 */
	private int sessionId;
	/**
	 * Stays null until setCorbaOID is called; corbaRelease skips deactivation while it is null.
	 */
	private byte[] oid;
	private POA poa;
	/**
	 * Each operation passes its own ChargingAccess constant to check before it validates request
	 * number or session ID.
	 */
	private ChargingAccess access;
	/**
	 * Placed in every event as "CallBackInterface"; setCallback and setCallbackWithSessionID
	 * replace it.
	 */
	private IpAppChargingSession appChargingSession;
	private String sessionDescription;
	private TpMerchantAccountID merchantAccount;
	private TpAddress user;
	/**
	 * Used only by split sessions; single sessions use user instead, and createMapEvent picks the
	 * field by splitChargingSession.
	 */
	private TpAddress[] users;
	private TpCorrelationID correlationID;
	/**
	 * Holds the request number that checkRequestNumber expects; only getNextRequestID changes it.
	 */
	private int nextRequestID = 0;
	/**
	 * Copied into every event as "ParlaySubscriberType"; it is 0 until setSubscriberType is
	 * called.
	 */
	private int subscriberType = 0;
	/**
	 * Session end in milliseconds; setReservationLifeTime moves it forward when a reservation
	 * would outlive it.
	 */
	private long timeOut;
	/**
	 * Sent as "ParlayStartDate" in release events so the release reports when the session began.
	 */
	private Date sessionStartTime=null;
	/**
	 * Shared watcher that holds the sessionWatch and reservationWatch entries.
	 */
	private SessionWatcher watcher;
	/**
	 * Wall-clock deadline sent as "ParlayReservationLifeTime" in reservation events; each
	 * follow-up reservation resets it to now plus the session lifetime.
	 */
	private long defaultReservationTimeoutTimestamp = 0;
	/**
	 * Set by the four-argument release for timeout statuses; afterwards reservation-based debit
	 * and credit requests are refused and further releases of that kind return at once.
	 */
	public boolean hasTimedOut = false;
	
	// Amount and unit parameters:
	private int maxDebitAmount, maxCreditAmount;
	/**
	 * When a flag is true, every unit type in a request must appear in the matching max-units
	 * table, or checkUnitLimits rejects it.
	 */
	private boolean matchingDebitRequired, matchingCreditRequired;
	/**
	 * Map unit type to the largest amount allowed per request; both are null until
	 * initControlValues sets them.
	 */
	private Map<Integer, Double> maxDebitUnits, maxCreditUnits;
	
	// Current reservation parameters:
	private double reservationAmount = Double.NEGATIVE_INFINITY;	
	/**
	 * Null until a unit reservation is recorded; while it is non-null, reserveAmountReq refuses to
	 * reserve money.
	 */
	private ChargingUnit[] reservationUnits = null;
	/**
	 * Null means no reservation exists; almost every reservation-based operation checks it first,
	 * and setReservationLifeTime sets it to null when given 0.
	 */
	private Date reservationTime = null;
	/**
	 * Fixed by the first amount reservation or direct amount operation; later amount operations
	 * must name exactly the same currency string.
	 */
	private String currency = null;
	/**
	 * NEGATIVE_INFINITY means nothing has been recorded yet; checkReservationOnRelease reports it
	 * only once a value exists.
	 */
	private double usedAmount = Double.NEGATIVE_INFINITY;	
	/**
	 * Running per-type totals of used units; null until the first updateUsedUnits call.
	 */
	private ChargingUnit[] usedUnits = null;
	/**
	 * Created by the first setReservationLifeTime call; release sets it to null when it skips a
	 * timeout.
	 */
	private SortableSessionContainer reservationWatch = null;
	/**
	 * Reported on release as "ParlayDebitOrCreditDone"; only setDebitOrCreditDone changes it.
	 */
	private boolean debitOrCreditDone = false;
	/**
	 * Registered with the watcher in the constructor with the flag false, in contrast to
	 * reservationWatch, which is created with true.
	 */
	private SortableSessionContainer sessionWatch;
	
	// Type of session:
	private static final int SESSION_FOR_UNITS = 0;
	/**
	 * typeOfSession holds one of these two constants once checkSessionType has run.
	 */
	private static final int SESSION_FOR_MONEY = 1;
	/**
	 * Stays -1 until the first checkSessionType call stores the type of that call.
	 */
	private int typeOfSession = -1; // Not defined
	/**
	 * Selects the single-user or split-user branch in createMapEvent.
	 */
	private boolean splitChargingSession = false;
	/**
	 * Number of users whose fields createMapEvent joins for a split session; 1 for a single
	 * session.
	 */
	private int userNumber = 1;
	/**
	 * Joins the per-user fields of a split session; the split constructor replaces it with the
	 * handler's separator.
	 */
	private String separator = ";";
	
	/**
	 * Shared factory; createMapEvent synchronizes on it around createEvent.
	 */
	private EventFactory eventFactory;
	
	//logging
	private static final String LOGGER_NAMESPACE = "module.Communication.Parlay";
	/**
	 * Each FINER message is guarded by isLoggable so the strings are only built when that level is
	 * enabled.
	 */
	private Logger myLogger = LoggerFactory.createLogger(LOGGER_NAMESPACE);	

	/**
	 * Creates a single-user session: gets a transaction first, so a CongestionException fails
	 * construction before anything is registered with the watcher, then sets up state, registers
	 * the session deadline and begins the transaction with a create-session event.
	 */
	public IpChargingSessionImpl(
		POA poa,
		ChargingAccess access,
		int sessionID,
		IpAppChargingSession appChargingSession,
		String sessionDescription,
		TpMerchantAccountID merchantAccount,
		TpAddress user,
		TpCorrelationID correlationID,
		ParlayChargingRequestHandler handler,
		POADeactivator deactivator, EventFactory eventFactory) throws TpCommonExceptions {

		// The handler must be set before prepareTransaction, which is the first use of it.
		this.handler = handler;
		
		// getIdentifier returns a constant, so it is safe to call before the other fields are
		// assigned.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_CREATE_SESSION, sessionID);

		MasterTransaction trans;
		try {
			trans = this.handler.prepareTransaction(request);
		} catch(CongestionException e) {
			// Congestion becomes a TpCommonExceptions carrying the congestion message; the same
			// mapping is used by every operation below.
			throw new TpCommonExceptions(14, e.getMessage());
		}

        this.eventFactory = eventFactory;
		// Basic initialization:
		this.poa = poa;
		// The first reservation's deadline starts at creation: with a lifetime of 300 s it is now
		// plus 300000 ms.
		this.defaultReservationTimeoutTimestamp = System.currentTimeMillis() + (this.handler.getSessionLifeTime() * 1000);
		this.access = access;
		this.sessionId = sessionID;
		this.appChargingSession = appChargingSession;
		this.sessionDescription = sessionDescription;
		this.merchantAccount = merchantAccount;
		this.user = user;
		this.correlationID = correlationID;
		// The session end is built from TimeStampFactory's timestamp rather than
		// System.currentTimeMillis, so it can differ slightly from the reservation deadline set
		// above.
		this.timeOut = TimeStampFactory.getUniqueTimestamp() + (this.handler.getSessionLifeTime() * 1000);
		this.watcher = this.handler.getWatcher();
		// Registers the session deadline with the watcher; the false flag distinguishes it from
		// the reservation entry.
		this.sessionWatch = new SortableSessionContainer(this, this.timeOut, false);
		this.watcher.add(this.sessionWatch);
		// Subtracting the lifetime again gives back the creation timestamp: stamp 1000000 and
		// lifetime 300 give timeOut 1300000 and a start of 1000000.
		this.sessionStartTime = new Date(timeOut -(this.handler.getSessionLifeTime() * 1000));
		// Split charging session parameters:
		this.splitChargingSession = false;
		this.userNumber = 1;
		
		// Initialize session:
		MapEvent initEvent = createMapEvent(appChargingSession);				
		// The create event carries only the common parameters plus this action, with no request
		// number or amount.
		initEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_CREATE_SESSION));		
		request.setData(initEvent);		
		// The request holds the same event as its data before the transaction begins with it.
		trans.begin(initEvent);
		
		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("Session " + sessionID + " created: user name=" + user.Name + " user address=" + user.AddrString + " address type=" + user.Plan.value());
		}

	}	

	/** Constructor for split charging sessions  **/
	public IpChargingSessionImpl(
			POA poa,
			ChargingAccess access,
			int sessionID,
			IpAppChargingSession appChargingSession,
			String sessionDescription,
			TpMerchantAccountID merchantAccount,
			TpAddress[] users,
			TpCorrelationID correlationID,
			ParlayChargingRequestHandler handler,
			POADeactivator deactivator, 
			EventFactory eventFactory
			) throws TpCommonExceptions {

			// Same order as the single-user constructor: the handler first, then the transaction,
			// then state.
			this.handler = handler;
			
			// The request uses the split create action so that the transaction can tell the two
			// session kinds apart.
			ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_CREATE_SPLIT_SESSION, sessionID);

			MasterTransaction trans;
			try {
				trans = this.handler.prepareTransaction(request);
			} catch(CongestionException e) {
				// Construction fails here on congestion, before the session is registered with the
				// watcher.
				throw new TpCommonExceptions(14, e.getMessage());
			}

            this.eventFactory = eventFactory;
			
			// Basic initialization:
			this.poa = poa;
			// Same reservation deadline as for a single session: now plus the lifetime in
			// milliseconds.
			this.defaultReservationTimeoutTimestamp = System.currentTimeMillis() + (this.handler.getSessionLifeTime() * 1000);
			this.access = access;
			this.sessionId = sessionID;
			this.appChargingSession = appChargingSession;
			this.sessionDescription = sessionDescription;
			this.merchantAccount = merchantAccount;
			// The user field stays null in a split session; the event fields come from this array.
			this.users = users;
			this.correlationID = correlationID;
			// The session end, as in the single-user constructor, comes from TimeStampFactory plus
			// the lifetime.
			this.timeOut = TimeStampFactory.getUniqueTimestamp() + (this.handler.getSessionLifeTime() * 1000);
			this.watcher = this.handler.getWatcher();
			this.sessionWatch = new SortableSessionContainer(this, this.timeOut, false);
			// Registers the session deadline entry before the create event is sent.
			this.watcher.add(this.sessionWatch);
			// Again equals the creation timestamp.
			this.sessionStartTime = new Date(timeOut -(this.handler.getSessionLifeTime() * 1000));
			// Makes createMapEvent take the split branch for every event of this session.
			this.splitChargingSession = true;
			// createMapEvent loops over exactly this many entries of users.
			this.userNumber = users.length;
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("User-array separator in split charging MapEvents is: " + this.separator);
			}
			// Must run before createMapEvent below, which joins every per-user field with this
			// separator.
			this.separator = this.handler.getSeparator();
			// Create event and extend with split charging parameters:
			MapEvent splitChargingInitEvent = createMapEvent(appChargingSession);				
			// The split create action goes on the event as "ParlayAction".
			splitChargingInitEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_CREATE_SPLIT_SESSION));
			// The request carries the same event the transaction begins with.
			request.setData(splitChargingInitEvent);	
			
			// Begins the transaction with the split create event.
			trans.begin(splitChargingInitEvent);
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("Split Session " + sessionID + " created");
			}
	}
	
		
	/**
	 * Credits money against the current amount reservation. The checks run in order: timeout,
	 * access, request number, session ID, reservation present, reservation is for money, currency,
	 * then the limits. Each failure after the transaction exists terminates it.
	 */
	public void creditAmountReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingPrice creditAmount, 
		boolean closeReservation, 
		int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_AMOUNT, P_INVALID_CURRENCY, P_INVALID_REQUEST_NUMBER {
			
		// Every operation builds its ParlayRequest from the action constant and the caller's
		// sessionID.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_CREDIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			// Congestion while getting the transaction becomes a TpCommonExceptions, as in every
			// operation.
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// Did the session time out?
		if(hasTimedOut){
			// The transaction is already open, so it is terminated before the exception.
			trans.terminate();
			throw new TpCommonExceptions(14, "Reservation/Session "+ sessionId +" has timed out. " );
		}
		
		// access control
		access.check(ChargingAccess.CREDIT_AMOUNT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			// The transaction is terminated before the session ID mismatch is reported.
			trans.terminate();
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}
		// Reservation made?
		if (reservationTime == null) {
			// Without a reservation there is nothing to credit against.
			trans.terminate();
			throw new TpCommonExceptions(14, "No reservation made");
		}
		// Reservation currency match?
		if (reservationAmount == Double.NEGATIVE_INFINITY) {
			// reservationAmount still holds its NEGATIVE_INFINITY sentinel when the current
			// reservation is for units.
			trans.terminate();
			throw new TpCommonExceptions(14, "Current reservation is for units");  
		}
		// The currency must match the one the reservation fixed, compared as exact strings.
		if (currency.compareTo(creditAmount.Currency) != 0) {
			trans.terminate();
			throw new P_INVALID_CURRENCY("Expected currency was " + currency);
		}
					
		// Correct amount?
		double amount = IpChargingUtil.convertAmountToDouble(creditAmount.Amount);
		// The int limit from initControlValues is compared with the converted double: with a limit
		// of 100, 100.0 passes and 100.5 is rejected.
		if (amount > maxCreditAmount) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Amount (" + amount + ") exceeds max limit (" + maxCreditAmount + ")");
		} 
		// A negative credit is refused even though it is below the maximum.
		if (amount < 0) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Negative amount (" + amount + ") not allowed");
		} 

		// Send report
		MapEvent creditAmountEvent = extendMapEvent(createMapEvent(appChargingSession), 6, requestNumber, applicationDescription.Text, creditAmount.Currency);
		// ParlayAmount is the credited amount, and ParlayOptimalAmount below is the amount
		// currently reserved.
		creditAmountEvent.addParameter("ParlayAmount", Double.valueOf(amount));
		// The session ID doubles as the reservation ID, since a session holds at most one
		// reservation.
		creditAmountEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		creditAmountEvent.addParameter("ParlayOptimalAmount", Double.valueOf(reservationAmount));
		// The caller's close flag is passed through unchanged for credits.
		creditAmountEvent.addParameter("ParlayCloseReservation", Boolean.valueOf(closeReservation));
		
		// The request carries the credit event as its data.
		request.setData(creditAmountEvent);		
		// Begins the transaction with the credit event.
		trans.begin(creditAmountEvent);		
	}	
	
	/**
	 * Credits units against the current unit reservation; the checks match creditAmountReq except
	 * that the per-unit limits replace the currency and amount checks.
	 */
	public void creditUnitReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpVolume[] units,
		boolean closeReservation, 
		int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
		
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_CREDIT_UNITS, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// Did the session time out?
		if(hasTimedOut){
			// A timed-out session refuses unit credits as well.
			trans.terminate();
			throw new TpCommonExceptions(14, "Reservation/Session "+ sessionId +" has timed out. " );
		}				

		// access control
		access.check(ChargingAccess.CREDIT_UNIT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			// The transaction is terminated before the session ID mismatch is reported.
			trans.terminate();
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {
			// Without a reservation there is nothing to credit against.
			trans.terminate();
			throw new TpCommonExceptions(14, "No reservation made");
		}
		// Reservation currency units?
		if (reservationUnits == null) {
			// A null reservationUnits means any reservation held is for money.
			trans.terminate();
			throw new TpCommonExceptions(14, "Current reservation is for amount");  
		}

		// Correct volume?
		ChargingUnit[] unitsToCredit = IpChargingUtil.convertUnits(units);
		// Credit table, reservation-based: each unit must be non-negative, within the max credit
		// table and present in the reservation with no more than the reserved amount.
		checkUnitLimits(unitsToCredit, true, false);
		
		// Send report
		MapEvent creditUnitsEvent = extendMapEvent(createMapEvent(appChargingSession), 7, requestNumber, applicationDescription.Text, null);
		// Credited units go in without a suffix; the reserved units follow with "_OPT" so that the
		// two sets use distinct keys.
		creditUnitsEvent = MapOperations.addToMap(unitsToCredit, creditUnitsEvent);
		creditUnitsEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		// Adds the reserved units under the "_OPT" suffix.
		creditUnitsEvent = MapOperations.addToMap(reservationUnits, creditUnitsEvent, "_OPT");
		// The caller's close flag is passed through unchanged.
		creditUnitsEvent.addParameter("ParlayCloseReservation", Boolean.valueOf(closeReservation));
		
		// The request carries the unit credit event as its data.
		request.setData(creditUnitsEvent);		
		// Begins the transaction with the unit credit event.
		trans.begin(creditUnitsEvent);
	}	
	
	/**
	 * Debits money from the current amount reservation. Besides the checks creditAmountReq makes,
	 * the amount may not exceed what is reserved.
	 */
	public void debitAmountReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingPrice debitAmount, 
		boolean closeReservation,
		int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_AMOUNT, P_INVALID_CURRENCY, P_INVALID_REQUEST_NUMBER {
		
		// Same request and transaction set-up as the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DEBIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}		
		
		// Did the session time out?
		if(hasTimedOut){
			// A timed-out session refuses money debits.
			trans.terminate();
			throw new TpCommonExceptions(14, "Reservation/Session "+ sessionId +" has timed out. " );
		}
		
		// access control
		access.check(ChargingAccess.DEBIT_AMOUNT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {
			trans.terminate();
			// A debit needs an existing reservation.
			throw new TpCommonExceptions(14, "No reservation made, reservationTime is null.");
		}
		// Reservation currency amount?
		if (reservationAmount == Double.NEGATIVE_INFINITY) {
			trans.terminate();
			// The sentinel value means the current reservation is for units.
			throw new TpCommonExceptions(14, "Current reservation is for units");  
		}
		// Correct currency / amount?
		if (currency.compareTo(debitAmount.Currency) != 0) {
			// The currency must equal the one fixed by the reservation.
			trans.terminate();
			throw new P_INVALID_CURRENCY("Expected currency was " + currency);
		}
		double amount = IpChargingUtil.convertAmountToDouble(debitAmount.Amount);
		// Bounded by the reservation first: with 20.0 reserved, a debit of 25.0 fails here even if
		// the max limit is higher.
		if (amount > reservationAmount) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Amount exceeds reservation");
		} 						
		// Then bounded by the configured per-request maximum.
		if (amount > maxDebitAmount) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Amount (" + amount + ") exceeds max limit (" + maxDebitAmount + ")");
		} 						
		// A negative debit is refused.
		if (amount < 0) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Negative amount (" + amount + ") not allowed");
		} 
		
		// Send report
		MapEvent debitAmountEvent = extendMapEvent(createMapEvent(appChargingSession), 2, requestNumber, applicationDescription.Text, debitAmount.Currency);
		// ParlayAmount is the debit and ParlayOptimalAmount the amount reserved before it.
		debitAmountEvent.addParameter("ParlayAmount", Double.valueOf(amount));
		// The session ID is sent as the reservation ID.
		debitAmountEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		debitAmountEvent.addParameter("ParlayOptimalAmount", Double.valueOf(reservationAmount));
		// If we used it all, reservation is closed even if closeReservation is false
		if(amount == reservationAmount){
			// With 50.0 reserved, a debit of exactly 50.0 sends TRUE even when the caller passed
			// false.
			debitAmountEvent.addParameter("ParlayCloseReservation", Boolean.TRUE);
		}else {
			// Any smaller debit passes the caller's close flag through.
			debitAmountEvent.addParameter("ParlayCloseReservation", Boolean.valueOf(closeReservation));
		}
		
		// The request carries the debit event as its data.
		request.setData(debitAmountEvent);		
		// Begins the transaction with the debit event.
		trans.begin(debitAmountEvent);	
	}	
	
	/**
	 * Debits units from the current unit reservation, checking them against the max debit table
	 * and the reserved amounts per type.
	 */
	public void debitUnitReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpVolume[] units,
		boolean closeReservation, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
			
		// The request and transaction are set up as for the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DEBIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}

		
		// Did the session time out?
		if(hasTimedOut){
			// A timed-out session refuses unit debits.
			trans.terminate();
			throw new TpCommonExceptions(14, "Reservation/Session "+ sessionId +" has timed out. " );
		}
		
		// access control
		access.check(ChargingAccess.DEBIT_UNIT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {
			trans.terminate();
			// A debit needs an existing reservation.
			throw new TpCommonExceptions(14, "No reservation made");
		}
		// Reservation currency units?
		if (reservationUnits == null) {
			trans.terminate();
			// A null reservationUnits means any reservation held is for money.
			throw new TpCommonExceptions(14, "Current reservation is for amount");  
		}
		
		// Correct units and within reservation?
		ChargingUnit[] debitUnits = IpChargingUtil.convertUnits(units);
		// Debit table, reservation-based: the same per-unit checks as for a unit credit, using the
		// debit limits.
		checkUnitLimits(debitUnits, false, false);		
		
		// Send report
		MapEvent debitUnitsEvent = extendMapEvent(createMapEvent(appChargingSession), 3, requestNumber, applicationDescription.Text, null);
		// Debited units go in without a suffix and the reserved units with "_OPT", as for a unit
		// credit.
		debitUnitsEvent = MapOperations.addToMap(debitUnits, debitUnitsEvent);
		debitUnitsEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		debitUnitsEvent = MapOperations.addToMap(reservationUnits, debitUnitsEvent, "_OPT");
		// The caller's flag is added first; the block below adds TRUE for the case it covers.
		debitUnitsEvent.addParameter("ParlayCloseReservation", Boolean.valueOf(closeReservation));
		// Close reservation even if closeReservation is false when the first unit is used up
		if(!closeReservation){
			// Compares position 0 of both arrays, not types: with 10 reserved at index 0, a debit
			// of 10 at index 0 takes this branch even if other reserved types remain.
			if(debitUnits.length > 0 && debitUnits[0].amount == reservationUnits[0].amount){
				debitUnitsEvent.addParameter("ParlayCloseReservation", Boolean.TRUE);
			}
		}
		
		// The request carries the unit debit event as its data.
		request.setData(debitUnitsEvent);		
		// Begins the transaction with the unit debit event.
		trans.begin(debitUnitsEvent);
	}	
	
	/**
	 * Credits money without a reservation, so there are no timeout or reservation checks. The
	 * first such call may fix the session's currency and mark it as a money session.
	 */
	public void directCreditAmountReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters,
		TpChargingPrice creditAmount, 
		int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_AMOUNT, P_INVALID_CURRENCY, P_INVALID_REQUEST_NUMBER {
			
		// Same request and transaction set-up as the reservation-based operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DIRECT_CREDIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// access control
		access.check(ChargingAccess.DIRECT_CREDIT_AMOUNT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			// The transaction is terminated before the session ID mismatch is reported.
			trans.terminate();
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Check maximum amount
		double amount = IpChargingUtil.convertAmountToDouble(creditAmount.Amount);
		// The max credit limit applies even without a reservation.
		if (amount > maxCreditAmount) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Amount (" + amount + ") exceeds max limit (" + maxCreditAmount + ")");
		} 						
		// A negative direct credit is refused.
		if (amount < 0) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Negative amount (" + amount + ") not allowed");
		} 
		// Reserve and check currency if not done
		if (currency == null) {
			// The first money operation fixes the currency; every later one is compared against
			// it.
			currency = creditAmount.Currency;
		}
		else if (currency.compareTo(creditAmount.Currency) != 0) {
			// The transaction is terminated before the currency mismatch is reported.
			trans.terminate();
			throw new P_INVALID_CURRENCY("Expected currency was " + currency);
		}
		// Correct session type (money/unit) if not done
		checkSessionType(SESSION_FOR_MONEY);

		
		// Send report
		MapEvent directCreditAmountEvent = extendMapEvent(createMapEvent(appChargingSession), 8, requestNumber, applicationDescription.Text, creditAmount.Currency);
		// Only the amount is sent, with no reservation ID or optimal amount, since no reservation
		// is involved.
		directCreditAmountEvent.addParameter("ParlayAmount", new Double(amount));
		// The caller's charging parameters are appended after the fixed fields.
		directCreditAmountEvent = MapOperations.addToMap(chargingParameters, directCreditAmountEvent);
		
		// The request carries the direct credit event as its data.
		request.setData(directCreditAmountEvent);		
		// Begins the transaction with the direct credit event.
		trans.begin(directCreditAmountEvent);
	}	
	
	/**
	 * Credits units without a reservation; it fixes or checks the unit session type and applies
	 * only the max credit table.
	 */
	public void directCreditUnitReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters,
		TpVolume[] units, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
			
		// The request and transaction are set up as for the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DIRECT_CREDIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}

		// access control
		access.check(ChargingAccess.DIRECT_CREDIT_UNIT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Correct session type (money/unit)?
		checkSessionType(SESSION_FOR_UNITS);
		
		// Correct units?
		ChargingUnit[] creditUnits = IpChargingUtil.convertUnits(units);
		// Credit table, direct: the reservation comparison in checkUnitLimits is skipped.
		checkUnitLimits(creditUnits, true, true);
		
		// Send report
		MapEvent directCreditUnitsEvent = extendMapEvent(createMapEvent(appChargingSession), 9, requestNumber, applicationDescription.Text, null);
		// Credited units first, then the caller's charging parameters.
		directCreditUnitsEvent = MapOperations.addToMap(creditUnits, directCreditUnitsEvent);
		directCreditUnitsEvent = MapOperations.addToMap(chargingParameters, directCreditUnitsEvent);
		
		// The request carries the direct unit credit event as its data.
		request.setData(directCreditUnitsEvent);		
		// Begins the transaction with the direct unit credit event.
		trans.begin(directCreditUnitsEvent);
	}	
	
	/**
	 * Debits money without a reservation; it mirrors directCreditAmountReq but applies the max
	 * debit limit.
	 */
	public void directDebitAmountReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters,
		TpChargingPrice debitAmount, 
		int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_AMOUNT, P_INVALID_CURRENCY, P_INVALID_REQUEST_NUMBER {
			
		// Same request and transaction set-up as the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DIRECT_DEBIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// access control
		access.check(ChargingAccess.DIRECT_DEBIT_AMOUNT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Check maximum amount
		double amount = IpChargingUtil.convertAmountToDouble(debitAmount.Amount);
		// With maxDebitAmount still 0 from an uninitialized session, any positive debit is
		// rejected here.
		if (amount > maxDebitAmount) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Amount (" + amount + ") exceeds max limit (" + maxDebitAmount + ")");
		} 						
		// A negative direct debit is refused.
		if (amount < 0) {
			trans.terminate();
			throw new P_INVALID_AMOUNT("Negative amount (" + amount + ") not allowed");
		} 
		// Reserve and check currency if not done
		if (currency == null) {
			// The first money operation fixes the currency for the session.
			currency = debitAmount.Currency;
		}
		else if (currency.compareTo(debitAmount.Currency) != 0) {
			trans.terminate();
			// The transaction is terminated before the currency mismatch is reported.
			throw new P_INVALID_CURRENCY("Expected currency was " + currency);
		}
		// Correct session type (money/unit) if not done
		checkSessionType(SESSION_FOR_MONEY);

		
		// Send report
		MapEvent directDebitAmountEvent = extendMapEvent(createMapEvent(appChargingSession), 4, requestNumber, applicationDescription.Text, debitAmount.Currency);
		// Only the debited amount is sent, followed by the caller's charging parameters.
		directDebitAmountEvent.addParameter("ParlayAmount", new Double(amount));
		directDebitAmountEvent = MapOperations.addToMap(chargingParameters, directDebitAmountEvent);
		
		// The request carries the direct debit event as its data.
		request.setData(directDebitAmountEvent);		
		// Begins the transaction with the direct debit event.
		trans.begin(directDebitAmountEvent);
	}	
	
	/**
	 * Debits units without a reservation, checking them only against the max debit table.
	 */
	public void directDebitUnitReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters,
		TpVolume[] units, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
			
		// The request and transaction are set up as for the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_DIRECT_DEBIT_AMOUNT, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}

		// access control
		access.check(ChargingAccess.DIRECT_DEBIT_UNIT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Correct session type (money/unit)?
		checkSessionType(SESSION_FOR_UNITS);
		
		// Correct units?
		ChargingUnit[] debitUnits = IpChargingUtil.convertUnits(units);
		// Debit table, direct: no reservation comparison.
		checkUnitLimits(debitUnits, false, true);
		
		// Send report
		MapEvent directDebitUnitsEvent = extendMapEvent(createMapEvent(appChargingSession), 5, requestNumber, applicationDescription.Text, null);
		// Debited units first, then the caller's charging parameters.
		directDebitUnitsEvent = MapOperations.addToMap(debitUnits, directDebitUnitsEvent);
		directDebitUnitsEvent = MapOperations.addToMap(chargingParameters, directDebitUnitsEvent);

		// The request carries the direct unit debit event as its data.
		request.setData(directDebitUnitsEvent);		
		// Begins the transaction with the direct unit debit event.
		trans.begin(directDebitUnitsEvent);
		
	}
	
	/**
	 * Asks for a longer reservation lifetime; it needs a reservation but no request number.
	 * Nothing here changes reservationTime; the event carries the current deadline, and the
	 * deadline moves only through setReservationLifeTime.
	 */
	public void extendLifeTimeReq(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
	
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_LIFETIME_EXTEND, sessionID);

		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// access control
		access.check(ChargingAccess.EXTEND_LIFETIME_REQ);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {			
			trans.terminate();
			// There must be a reservation whose lifetime can be extended.
			throw new TpCommonExceptions(14, "No reservation made");
		}

		// Send report
		MapEvent extendLifeTimeEvent = createMapEvent(appChargingSession);
		extendLifeTimeEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_LIFETIME_EXTEND));
		extendLifeTimeEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		// The current deadline in epoch milliseconds.
		extendLifeTimeEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(reservationTime.getTime()));

		// The request carries the extension event as its data.
		request.setData(extendLifeTimeEvent);		
		// Begins the transaction with the extension event.
		trans.begin(extendLifeTimeEvent);
				
	}
	
	
	/**
	 * Returns the reserved amount from local state at once; the event only reports the query, so
	 * the result does not wait for the transaction.
	 */
	public TpChargingPrice getAmountLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
	
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_GET_AMOUNT_LEFT, sessionID);
		
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}

		// access control
		access.check(ChargingAccess.GET_AMOUNT_LEFT);

		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {
			trans.terminate();
			// Only an existing reservation has an amount left.
			throw new TpCommonExceptions(14, "No reservation made");
		}
		// Reservation currency amount?
		if (reservationAmount == Double.NEGATIVE_INFINITY) {
			trans.terminate();
			// The sentinel value means the reservation is for units, which this query cannot
			// report.
			throw new TpCommonExceptions(14, "Current reservation is for units");  
		}
		
		// Prepare return value		
		TpChargingPrice amountLeft = new TpChargingPrice(currency, IpChargingUtil.convertAmountFromDouble(reservationAmount));

		// Report
		MapEvent amountLeftEvent = createMapEvent(appChargingSession);
		amountLeftEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_GET_AMOUNT_LEFT));
		// The event carries the deadline, the amount and the currency of the reservation being
		// queried.
		amountLeftEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(reservationTime.getTime()));
		amountLeftEvent.addParameter("ParlayAmount", Double.valueOf(reservationAmount));
		amountLeftEvent.addParameter("ParlayCurrency", currency);

		// The request carries the query event as its data.
		request.setData(amountLeftEvent);		
		// Begins the transaction with the query event.
		trans.begin(amountLeftEvent);

		return amountLeft;
	}	
	
	/**
	 * Computes the seconds left on the reservation from reservationTime and the local clock; the
	 * event only reports the query.
	 */
	public int getLifeTimeLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_LIFETIME_LEFT, sessionID);
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}

		// access control
		access.check(ChargingAccess.GET_LIFETIME_LEFT);

		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}	
		// Reservation made?
		if (reservationTime == null) {
			trans.terminate();
			// Only an existing reservation has a lifetime left.
			throw new TpCommonExceptions(14, "No reservation made");
		}

		// Prepare return value		
		int lifeTimeLeft;
		long reservationTimeMillis = reservationTime.getTime();
		long currentTimeMillis = System.currentTimeMillis();
		// With a deadline 90500 ms ahead the result is 90; a deadline already passed gives a
		// negative value.
		lifeTimeLeft = (int) (reservationTimeMillis - currentTimeMillis) / 1000;

		// Report
		MapEvent lifeTimeLeftEvent = createMapEvent(appChargingSession);
		lifeTimeLeftEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_LIFETIME_LEFT));		
		// The event carries the reservation deadline in milliseconds.
		lifeTimeLeftEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(reservationTime.getTime()));
		
		// The request carries the query event as its data.
		request.setData(lifeTimeLeftEvent);		
		trans.begin(lifeTimeLeftEvent);

		return lifeTimeLeft;
	}
	
	/**
	 * Returns the reserved units converted back to TpVolume; like getAmountLeft, it answers from
	 * local state.
	 */
	public org.csapi.cs.TpVolume[] getUnitLeft(int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {
		
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_GET_UNIT_LEFT, sessionID);
		
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}		

		// access control
		access.check(ChargingAccess.GET_UNIT_LEFT);

		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation made?
		if (reservationTime == null) {
			trans.terminate();
			// Only an existing reservation has units left.
			throw new TpCommonExceptions(14, "No reservation made");
		}
		// Reservation currency units?
		if (reservationUnits == null) {
			trans.terminate();
			// A null reservationUnits means the reservation is for money.
			throw new TpCommonExceptions(14, "Current reservation is for amount");  
		}	

		// Report
		MapEvent unitLeftEvent = createMapEvent(appChargingSession);
		unitLeftEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_GET_UNIT_LEFT));		
		unitLeftEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(reservationTime.getTime()));
		// Reserved units go in without the "_OPT" suffix because here they are the reported
		// result.
		unitLeftEvent = MapOperations.addToMap(reservationUnits, unitLeftEvent);

		// The request carries the query event as its data.
		request.setData(unitLeftEvent);		
		trans.begin(unitLeftEvent);

		// The returned volumes come from the same reservationUnits array that was put into the
		// event.
		return IpChargingUtil.convertUnits(reservationUnits);
	}
		
	/**
	 * Requests a rate for the given charging parameters; it checks only access and session ID,
	 * with no request number or reservation.
	 */
	public void rateReq(int sessionID,org.csapi.cs.TpChargingParameter[] chargingParameters) throws TpCommonExceptions, P_INVALID_SESSION_ID 
	{
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_RATE, sessionID);
		
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}		
		
		// access control
		access.check(ChargingAccess.RATE_REQ);

		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					

		// Report
		MapEvent rateEvent = createMapEvent(appChargingSession);
		rateEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_RATE));		
		rateEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		// The caller's charging parameters follow the action and the reservation ID.
		rateEvent = MapOperations.addToMap(chargingParameters, rateEvent);

		// The request carries the rate event as its data.
		request.setData(rateEvent);		
		// Begins the transaction with the rate event.
		trans.begin(rateEvent);		
	}
	
	/**
	 * Client-initiated release: sends a release event with the reservation and usage details,
	 * removes both watcher entries, releases the callback reference and deactivates the servant.
	 * Deactivation failures are only logged, so the method returns normally once the event has
	 * been sent.
	 */
	public void release(int sessionID, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_REQUEST_NUMBER {
		
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_RELEASE, sessionID);
		
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		// access control
		access.check(ChargingAccess.RELEASE);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			// The transaction is terminated before the session ID mismatch is reported.
			trans.terminate();
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}


		// Send report
		MapEvent eventBase = createMapEvent(appChargingSession);
		
		// Always add some. Client may have died and we need clean up
		eventBase.addParameter("ParlayStopDate", new Date());		
		// The release action is marked with the client-releasing status and a TRUE close flag.
		eventBase.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_RELEASE));		
		// sessionStartTime is sent as the start date for the release.
		eventBase.addParameter("ParlayStartDate", sessionStartTime);
		eventBase.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		// Reports whether any debit or credit was recorded during the session.
		eventBase.addParameter("ParlayDebitOrCreditDone", Boolean.valueOf(debitOrCreditDone));
		eventBase.addParameter("ParlayReqNo", Integer.valueOf(requestNumber));
		eventBase.addParameter("ParlayStatus", Integer.valueOf(ParlayParameters.STATUS_CLIENT_RELEASING));    				        
		// A client release always asks to close the reservation.
		eventBase.addParameter("ParlayCloseReservation", Boolean.TRUE);
		
		// Adds the reservation deadline, the reserved amount or units, and the used amount or
		// units where they exist.
		MapEvent releaseEvent = checkReservationOnRelease(eventBase);
		// The currency may still be null if no money operation ever ran in the session.
		releaseEvent.addParameter("ParlayCurrency", currency);
		// Marks this release as coming from the client.
		releaseEvent.addParameter("ParlayClientReleased", Boolean.TRUE);

		// The request carries the release event as its data.
		request.setData(releaseEvent);		
		// Begins the transaction with the release event.
		trans.begin(releaseEvent);
		
		// Both deadline entries are removed so that neither fires after the client has released
		// the session.
		removeSessionWatcher();
		removeReservationWatcher();
		// Releases the client's callback object reference.
		appChargingSession._release();
		try{				
			// Removes the servant from the POA using the OID set by setCorbaOID.
			poa.deactivate_object(oid);
		} catch (ObjectNotActive e){
			myLogger.severe("ObjectNotActive exception occurred while trying to"
				+ " deactivate oid " + e);
		} catch (WrongPolicy e){
			myLogger.severe("WrongPolicy exception occurred while trying to"
				+ " deactivate oid " + e);
		} catch (Exception e){
			myLogger.severe("Exception  occurred while trying to"
				+ " deactivate oid " + e);
		}		
	}
	
	/**
	 * Forced release that also notifies the client through sessionEnded.
	 */
	public void release(String reason, int status, boolean deleteMEService){
		release(reason, status, deleteMEService, false);
	}
	
	/**
	 * Goes through the release procedures of a charging session.
	 * This method optionally sends a release event, then calls sessionEnded on the client's CORBA stub
	 * (unless doNotReleaseCORBA is set) and finally deactivates the CORBA object.
	 * 
	 * @param reason
	 * @param status
	 * @param deleteMEService
	 * @param doNotReleaseCORBA
	 */
	public void release(String reason, int status, boolean deleteMEService, boolean doNotReleaseCORBA){
		
		// Once a timeout has been handled, later forced releases do nothing, so the watcher entry
		// that fires second does not repeat the work.
		if(hasTimedOut) return;
		
		// A reservation answer is being processed; abort this timeout
		if(doNotReserveTimeOut){
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("Reservation answer is currently processing for session " + sessionId + " ... No timeout needed. Aborting timeout. "); 
			}
			// Clearing reservationWatch makes the next setReservationLifeTime create a fresh
			// entry, and resetting the flag means only this one release is skipped.
			reservationWatch = null;
			doNotReserveTimeOut = false;
			return;
		}
	
		// First, send a release event
		try{
			// The release event is sent only when deleteMEService is true; the watcher entries and
			// the CORBA object are handled either way.
			if(deleteMEService){
				ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_RELEASE, -1);				
				// A CongestionException here skips the event but not the rest of the release,
				// since the catch below only logs it.
				MasterTransaction trans = handler.prepareTransaction(request);
				MapEvent eventBase = createMapEvent(appChargingSession);
				MapEvent finalizeEvent = eventBase;
				finalizeEvent.addParameter("ParlayStopDate", new Date());
				finalizeEvent.addParameter("ParlayAction", Integer.valueOf(ParlayParameters.ACTION_RELEASE));
				finalizeEvent.addParameter("ParlayStartDate", sessionStartTime);
				finalizeEvent.addParameter("ParlayStatus", Integer.valueOf(status));
				// A forced release always asks to close the reservation and reports the caller's
				// status and reason.
				finalizeEvent.addParameter("ParlayCloseReservation", Boolean.TRUE);
				finalizeEvent.addParameter("ParlayReleaseReason", reason);    				
				finalizeEvent.addParameter("ParlayDebitOrCreditDone", Boolean.valueOf(debitOrCreditDone));
				
				// Adds the same reservation and usage details as the client release.
				MapEvent fullFinalizeEvent = checkReservationOnRelease(finalizeEvent);
				// The currency may be null if no money operation ran.
				fullFinalizeEvent.addParameter("ParlayCurrency", currency);
				
				// The request carries the finalizing event as its data.
				request.setData(fullFinalizeEvent);
				// Begins the transaction with the finalizing event.
				trans.begin(fullFinalizeEvent);				
			}
		}catch (CongestionException ex) {				
					
			if(myLogger.isLoggable(Level.FINER)){
				myLogger.finer("CongestionException! Could not send the event with the release of session " + sessionId);
			}
		}
	
		// Remove the watchers (on a timeout, the one that did not fire):
		if(status == ParlayParameters.STATUS_SESSION_TIMEOUT){
			// Only the timeout statuses set hasTimedOut; any other status removes both entries and
			// leaves it false.
			removeReservationWatcher();
			hasTimedOut = true;
		} 
		else if(status == ParlayParameters.STATUS_RESERVATION_TIMEOUT){
			removeSessionWatcher();
			hasTimedOut = true;
		}
		else{
			removeReservationWatcher();			
			removeSessionWatcher();
		}

		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("Forced release of session " + sessionId + " reason=" + reason);
		}
		
		
		// Next, try to force client to release the session
		
		if(doNotReleaseCORBA == false)
		{
			try{
				// Both timeout statuses map to the timer-expired cause; every other status maps to
				// the undefined cause.
				if(status == ParlayParameters.STATUS_SESSION_TIMEOUT || status == ParlayParameters.STATUS_RESERVATION_TIMEOUT)
					appChargingSession.sessionEnded(sessionId, TpSessionEndedCause.P_CHS_CAUSE_TIMER_EXPIRED);
				else
					appChargingSession.sessionEnded(sessionId, TpSessionEndedCause.P_CHS_CAUSE_UNDEFINED);
			} catch(TIMEOUT ex){
				myLogger.severe("Client did not respond. Could not force client to end session " + sessionId + " : " + ex);
			} catch(Throwable ex){
				// Any Throwable from the client is logged, so the servant is still deactivated
				// below.
				myLogger.severe("Could not force client to release session with id  " + sessionId + ". (SessionEnded method on client throwed exception) : " + ex);
			}	
		}
		// Shut down the corba servant
		corbaRelease();
	}

	/**
	 * Reserves money, or adds to the existing money reservation. requestAmount is reported as the
	 * optimal amount and reservedAmount as the amount. A follow-up reservation sends the running
	 * total and a renewed deadline.
	 */
	public void reserveAmountReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters, 
		TpChargingPrice requestAmount, 
		TpChargingPrice reservedAmount, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_AMOUNT, P_INVALID_CURRENCY, P_INVALID_REQUEST_NUMBER {
		
		// Same request and transaction set-up as the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_RESERVE_AMOUNT, sessionID);
		
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}
		
		
		// access control
		access.check(ChargingAccess.RESERVE_AMOUNT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation currency units?
		if (reservationUnits != null) {
			// A unit reservation in the session blocks a money reservation.
			trans.terminate();
			throw new TpCommonExceptions(14, "Current reservation is for units");  
		}
		// Correct currency and amount?
		double amountToReserve = IpChargingUtil.convertAmountToDouble(requestAmount.Amount);
		
		if(this.myLogger.isLoggable(Level.FINER)){
			// Logs the requested amount at FINER.
			this.myLogger.finer("Requested amount is " + amountToReserve);
		}
		
		if (amountToReserve < 0) {
			// A negative requested amount is refused.
			trans.terminate();
			throw new P_INVALID_AMOUNT("Negative amount (" + amountToReserve + ") not allowed");
		} 
		
		// Reserve and check currency if not done
		if (currency == null) {
			// The first money operation fixes the currency for the session.
			currency = requestAmount.Currency;
		}
		else if (currency.compareTo(requestAmount.Currency) != 0) {
			trans.terminate();
			// The transaction is terminated before the currency mismatch is reported.
			throw new P_INVALID_CURRENCY("Expected currency was " + currency);
		}
		// Correct session type (money/unit) if not done
		checkSessionType(SESSION_FOR_MONEY);
					
		// Send report
		MapEvent reserveAmountEvent = extendMapEvent(createMapEvent(appChargingSession), 0, requestNumber, applicationDescription.Text, currency);
		// reservedAmount, not requestAmount, is the one added to an existing reservation below.
		double reservedAmountAsDouble = IpChargingUtil.convertAmountToDouble(reservedAmount.Amount);
		reserveAmountEvent.addParameter("ParlayAmount", Double.valueOf(reservedAmountAsDouble));
		// The session ID is sent as the reservation ID.
		reserveAmountEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		// requestAmount goes out as the optimal amount.
		reserveAmountEvent.addParameter("ParlayOptimalAmount", Double.valueOf(amountToReserve));
		// The caller's charging parameters are appended.
		reserveAmountEvent = MapOperations.addToMap(chargingParameters, reserveAmountEvent);		
		
		// Increase amount and set new timeout if this is not the first reservation
		if (reservationTime != null) {
			// With 20.0 already reserved and 5.0 in reservedAmount, the total is 25.0, and
			// ParlayAmount is added again with that total.
			double totalAmount = reservedAmountAsDouble + reservationAmount;
			// Each follow-up reservation moves the deadline to now plus the session lifetime.
			this.defaultReservationTimeoutTimestamp = System.currentTimeMillis() + (this.handler.getSessionLifeTime()*1000);
			reserveAmountEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(this.defaultReservationTimeoutTimestamp));
			reserveAmountEvent.addParameter("ParlayAmount", Double.valueOf(totalAmount));
			// ParlayNewRes false marks a follow-up reservation.
			reserveAmountEvent.addParameter("ParlayNewRes", Boolean.FALSE);
		}
		else{
			// New reservation
			reserveAmountEvent.addParameter("ParlayNewRes", Boolean.TRUE);
			// A first reservation uses the deadline set in the constructor or by an earlier
			// follow-up.
			reserveAmountEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(this.defaultReservationTimeoutTimestamp));
		}
		
		// The request carries the reservation event as its data.
		request.setData(reserveAmountEvent);		
		// Begins the transaction with the reservation event.
		trans.begin(reserveAmountEvent);		
	}	
	
	/**
	 * Reserves units, or adds to the existing unit reservation by index; amounts are added to
	 * unitsToReserve before it goes into the event.
	 */
	public void reserveUnitReq(
		int sessionID,
		TpApplicationDescription applicationDescription,
		TpChargingParameter[] chargingParameters,
		TpVolume[] requestUnits, int requestNumber) throws TpCommonExceptions, P_INVALID_SESSION_ID, P_INVALID_VOLUME, P_INVALID_REQUEST_NUMBER {
		
		// The request and transaction are set up as for the other operations.
		ParlayRequest request = new ParlayRequest(this, getIdentifier(), ParlayRequest.ACTION_RESERVE_UNITS, sessionID);
 
		MasterTransaction trans;
		try {
			trans = handler.prepareTransaction(request);
		} catch(CongestionException e) {
			throw new TpCommonExceptions(14, e.getMessage());
		}		
		
		// access control
		access.check(ChargingAccess.RESERVE_UNIT_REQ);

		// Correct request number?
		checkRequestNumber(requestNumber);
		
		// Correct session ID?
		if (sessionID != sessionId) {
			trans.terminate();
			// The transaction is terminated before the session ID mismatch is reported.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}					
		// Reservation currency units?
		if (reservationAmount != Double.NEGATIVE_INFINITY) {
			// A money reservation in the session blocks a unit reservation.
			trans.terminate();
			throw new TpCommonExceptions(14, "Current reservation is for amount");  
		}
		// Correct units?
		ChargingUnit[] unitsToReserve = IpChargingUtil.convertUnits(requestUnits);
		// Only negativity is checked; reservations are not held against the max-units tables.
		for (int unit = 0; unit < unitsToReserve.length; unit++) {
			if (unitsToReserve[unit].amount < 0) {
				trans.terminate();
				throw new P_INVALID_VOLUME("Negative volume (" + unitsToReserve[unit].amount + ") not allowed");
			}
		}
		// Correct session type (money/unit) if not done
		checkSessionType(SESSION_FOR_UNITS);
		
		// Send report
		MapEvent reserveUnitsEvent = extendMapEvent(createMapEvent(appChargingSession), 1, requestNumber, applicationDescription.Text, null);
		// The session ID is sent as the reservation ID, followed by the caller's charging
		// parameters.
		reserveUnitsEvent.addParameter("ParlayReservationID", Integer.valueOf(sessionID));
		reserveUnitsEvent = MapOperations.addToMap(chargingParameters, reserveUnitsEvent);
		
		// Increase unit amount and set new timeout if this is not the first reservation
		if (reservationTime != null) {
			// Renew the reservation timeout
			this.defaultReservationTimeoutTimestamp = System.currentTimeMillis() + (this.handler.getSessionLifeTime()*1000);
			
			// Walks the stored reservation by index and compares with requestUnits, not
			// unitsToReserve. A request with fewer entries than the reservation is rejected as a
			// type mismatch, and the transaction is terminated like every other rejection here.
			for (int i = 0; i<reservationUnits.length; i++) {
				if (i >= requestUnits.length || reservationUnits[i].type != requestUnits[i].Unit){
					trans.terminate();
					throw new TpCommonExceptions(14, "Types doesn't match current reservation");
				}
				// With [A:10, B:5] reserved and [A:3, B:2] requested, unitsToReserve becomes
				// [A:13, B:7]; request entries beyond the reservation's length keep their own
				// amounts.
				unitsToReserve[i].amount = unitsToReserve[i].amount + reservationUnits[i].amount;
			}
			// ParlayNewRes false marks a follow-up unit reservation.
			reserveUnitsEvent.addParameter("ParlayNewRes", Boolean.FALSE);
			reserveUnitsEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(this.defaultReservationTimeoutTimestamp));
		}
		else{
			// New reservation
			reserveUnitsEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(this.defaultReservationTimeoutTimestamp));
			// ParlayNewRes true marks a first reservation.
			reserveUnitsEvent.addParameter("ParlayNewRes", Boolean.TRUE);
		}
		
		// Added after the summing, so a follow-up event carries the totals rather than the
		// increments.
		reserveUnitsEvent = MapOperations.addToMap(unitsToReserve, reserveUnitsEvent);
		
		// The request carries the unit reservation event as its data.
		request.setData(reserveUnitsEvent);		
		// Begins the transaction with the unit reservation event.
		trans.begin(reserveUnitsEvent);
	}
	
	/**
	 * Replaces the callback used in every later event and in sessionEnded; there is no session ID
	 * check and no transaction.
	 */
	public void setCallback(org.csapi.IpInterface appInterface) throws TpCommonExceptions {

		// Set the callback interface
		appChargingSession = (IpAppChargingSession) appInterface;
	
		if(myLogger.isLoggable(Level.FINER)){
			// Logs the new callback at FINER.
			myLogger.finer("Set callback: user=" + user.AddrString + " session=" + sessionId);
		}
	}

	/**
	 * Like setCallback, but first requires sessionID to equal this session's ID.
	 */
	public void setCallbackWithSessionID(org.csapi.IpInterface appInterface, int sessionID) throws TpCommonExceptions, P_INVALID_SESSION_ID {

		// Correct session ID?
		if (sessionID != sessionId) {
			// No transaction exists here, so nothing is terminated before throwing.
			throw new P_INVALID_SESSION_ID("Invalid session ID", "Expected was " + sessionId);
		}

		// Set the callback interface
		appChargingSession = (IpAppChargingSession) appInterface;
	
		if(myLogger.isLoggable(Level.FINER)){
			// Logs the new callback at FINER.
			myLogger.finer("Set callback with session ID: user=" + user.AddrString + " session=" + sessionId);
		}
	}

	//------------------------------------------------------------------
	// Internal methods
	//------------------------------------------------------------------
 
	public synchronized int getNextRequestID() {
		// Wraps before reaching MAX_VALUE: from MAX_VALUE - 1 the increment yields MAX_VALUE,
		// which is reset, so 0 is returned; from 0 the next value is 1.
		nextRequestID++;
		if (nextRequestID == Integer.MAX_VALUE){
			nextRequestID = 0;
		}
		return nextRequestID;
	}
	
	//------------------------------------------------------------------
	// Private methods
	//------------------------------------------------------------------
	
	private void checkRequestNumber(int requestNumber) throws P_INVALID_REQUEST_NUMBER {
		// Compares against the current value without advancing it, so the same number stays valid
		// until getNextRequestID moves it.
		if (nextRequestID != requestNumber) {
			throw new P_INVALID_REQUEST_NUMBER("Invalid request id", "Expected was " + nextRequestID);
		}
	}
	
	private void checkSessionType(int session_type) throws TpCommonExceptions {
		// The first call fixes the session type; a later call with the other type throws, naming
		// the type already fixed.
		if (typeOfSession == -1){
			typeOfSession = session_type;
		}
		else if (typeOfSession == session_type){
			// A call that repeats the fixed type passes.
			return;
		} 
		else if (typeOfSession == SESSION_FOR_MONEY){
			// A unit operation in a money session is refused.
			throw new TpCommonExceptions(14, "This session is for charging of money");  
		} 
		else {
			// A money operation in a unit session is refused.
			throw new TpCommonExceptions(14, "This session is for charging of units");
		}
	}
	
	
	/**
	 * Builds the base event for every operation: the callback, the current date, the session and
	 * merchant fields, and either a single user's fields or the split users' fields joined by the
	 * separator.
	 */
	private MapEvent createMapEvent(IpAppChargingSession appChargingSession){
		MapEvent mapEvent = null;

		// The factory is shared, so creation is serialized on it.
		synchronized (eventFactory) {
			mapEvent = eventFactory.createEvent();
        }
		 
		// The callback passed in, which callers give as the current appChargingSession.
		mapEvent.addParameter("CallBackInterface", appChargingSession);
		// Stamps the current date as the start date of this event.
		mapEvent.addParameter("ParlayStartDate", new	Date());
		
		// The rest is common for all action calls
		mapEvent.addParameter("IpChargingSessionImpl", this);	
		mapEvent.addParameter("ParlayMerchant", merchantAccount.MerchantID);
		mapEvent.addParameter("ParlayAccount", Integer.valueOf(merchantAccount.AccountID));
		mapEvent.addParameter("ParlayCorrelationID", Integer.valueOf(correlationID.CorrelationID));
		mapEvent.addParameter("ParlaySessionDescription", sessionDescription);
		mapEvent.addParameter("ParlaySessionID", Integer.valueOf(sessionId));
		mapEvent.addParameter("ParlaySubscriberType", Integer.valueOf(subscriberType));
		// Defaults to false; client release events add TRUE afterwards.
		mapEvent.addParameter("ParlayClientReleased", Boolean.FALSE);
		
		if(!splitChargingSession)
		{
			// Single-user branch: one user and one set of user fields.
			mapEvent.addParameter("ParlaySessionType", Integer.valueOf(ParlayParameters.SESSION_TYPE_SINGLE));
			mapEvent.addParameter("ParlayUserNumber", Integer.valueOf(1));
			mapEvent.addParameter("ParlayUserID", user.Name);
			mapEvent.addParameter("ParlayUserAddress", user.AddrString);
			mapEvent.addParameter("ParlayAddressType", Integer.valueOf(user.Plan.value()));
			// Only an IP address plan adds the separate IP address parameter.
			switch (user.Plan.value()){
				case TpAddressPlan._P_ADDRESS_PLAN_IP :
					mapEvent.addParameter("ParlayIpAddress", user.AddrString);
			}
		}
		else
		{
			// Split branch: the user count and the separator travel with the event so the joined
			// strings can be split again.
			mapEvent.addParameter("ParlaySessionType", Integer.valueOf(ParlayParameters.SESSION_TYPE_SPLIT));
			mapEvent.addParameter("ParlayUserNumber", Integer.valueOf(this.userNumber));
			mapEvent.addParameter("ParlaySplitSessionSeparator", this.separator);
			
			String userString = "";
			String addressString = "";
			String addressTypeString = "";
			String ipString = "";
			
			// Each field gets a trailing separator per user, and a non-IP user adds an empty slot
			// to the IP string so that positions stay aligned: an IP user A and a non-IP user B
			// give "A;;".
			for(int index = 0; index < this.userNumber; ++index)
			{
				// Appends this user's name and a separator.
				userString = userString.concat(users[index].Name + this.separator);
				addressString = addressString.concat(users[index].AddrString + this.separator);
				addressTypeString = addressTypeString.concat(Integer.valueOf(users[index].Plan.value()) + this.separator);
				if(users[index].Plan.value() == TpAddressPlan._P_ADDRESS_PLAN_IP)
				{
					// An IP user's address fills its slot in the IP string.
					ipString  = ipString.concat(users[index].AddrString + this.separator); 
					
				}
				else
				{
					// A non-IP user leaves an empty slot.
					ipString = ipString.concat(this.separator);
				}
			}
			// The joined strings replace the single-user values under the same keys.
			mapEvent.addParameter("ParlayUserID", userString);
			mapEvent.addParameter("ParlayUserAddress", addressString);
			mapEvent.addParameter("ParlayAddressType", addressTypeString);
			mapEvent.addParameter("ParlayIpAddress", ipString);  
		}
					
		return mapEvent;
	}
		
	/**
	 * Adds the action code, request number and application description; unit operations pass a
	 * null currency, so no currency parameter is added for them.
	 */
	private static MapEvent extendMapEvent(MapEvent mapEvent, int action, int requestNumber, String ApplicationDescription, String currency){
		
		mapEvent.addParameter("ParlayAction", Integer.valueOf(action));
		mapEvent.addParameter("ParlayReqNo", Integer.valueOf(requestNumber));
		mapEvent.addParameter("ParlayApplicationDescription", ApplicationDescription);
		if (currency != null)
			mapEvent.addParameter("ParlayCurrency", currency);
		
		return mapEvent;
	}
	
	private MapEvent checkReservationOnRelease(MapEvent mapEvent){
		// Reservation details go in only when a reservation exists; an amount reservation reports
		// its amount and currency, and a unit reservation reports its units with "_OPT".
		if (reservationTime != null) {	
			mapEvent.addParameter("ParlayReservationMade", Boolean.valueOf(true));
			mapEvent.addParameter("ParlayReservationLifeTime", Long.valueOf(reservationTime.getTime()));
			if (reservationAmount != Double.NEGATIVE_INFINITY) {
				mapEvent.addParameter("ParlayOptimalAmount", Double.valueOf(reservationAmount));
				mapEvent.addParameter("ParlayCurrency", currency);
			}
			else {
				// The sentinel value means the units branch, and reservationUnits is then expected
				// to hold the reservation.
				mapEvent = MapOperations.addToMap(reservationUnits, mapEvent, "_OPT");
			}
		}
		
		// A recorded used amount takes precedence; used units are reported only when no amount was
		// recorded.
		if (usedAmount != Double.NEGATIVE_INFINITY) {
			mapEvent.addParameter("ParlayAmount", Double.valueOf(usedAmount));
		} 
		else if(usedUnits != null){
			// Used units go in without a suffix.
			mapEvent = MapOperations.addToMap(usedUnits, mapEvent);
		}

		return mapEvent;
	}
	
	/**
	 * Returns the session end time, which setReservationLifeTime may move forward.
	 */
	public long getTimeoutTime(){		
		return this.timeOut;		
	}
	

	/**
	 * Sets the flag that release events report as "ParlayDebitOrCreditDone".
	 */
	public void setDebitOrCreditDone(boolean isDone){
		debitOrCreditDone = isDone;
	}
	
	// Must be set to false again if we time out
	public synchronized void setDoNotReserveTimeOut(boolean newDoNotReserveTimeOut){
		// Set true while a reservation answer is processed; the next four-argument release that
		// finds it true consumes it.
		this.doNotReserveTimeOut = newDoNotReserveTimeOut;
	}
	

	/**
	 * Sets the per-request limits that the debit and credit checks use. Until it is called, the
	 * amount limits are 0 and the unit tables are null.
	 */
	protected void initControlValues(int maxDebitAmount,
			boolean matchingDebitRequired, Map<Integer, Double> maxDebitUnits,
			int maxCreditAmount, boolean matchingCreditRequired,
			Map<Integer, Double> maxCreditUnits) {
		this.maxDebitAmount = maxDebitAmount;
		this.matchingDebitRequired = matchingDebitRequired;
		this.maxDebitUnits = maxDebitUnits;
		this.maxCreditAmount = maxCreditAmount;
		this.matchingCreditRequired = matchingCreditRequired;
		this.maxCreditUnits = maxCreditUnits;
	} 
		
		
	/**
	 * Returns the same value as getTimeoutTime.
	 */
	public long getSessionEndTime() {
		return this.timeOut;
	}
	/**
	 * Returns the ID that every operation's sessionID argument must equal.
	 */
	public int getSessionID() {
		return this.sessionId;		
	}
	
	/**
	 * Validates each unit in order: non-negative, within the max table for its type (or rejected
	 * when matching is required and the type is absent), then, unless direct, not more than the
	 * reserved amount of the same type.
	 */
	private void checkUnitLimits(ChargingUnit[] units, boolean isCredit,
			boolean isDirect) throws P_INVALID_VOLUME {
		double value;
		Map maxUnits;
		boolean matchingRequired;
		Double d;

		// isCredit selects the credit table and matching flag; otherwise the debit ones are used.
		maxUnits = isCredit ? (Map) maxCreditUnits : (Map) maxDebitUnits;
		matchingRequired = isCredit ? matchingCreditRequired
				: matchingDebitRequired;

		// The first unit that fails a check stops the loop with P_INVALID_VOLUME.
		for (int unit = 0; unit < units.length; unit++) {

			// Check for negative value
			if (units[unit].amount < 0)
				throw new P_INVALID_VOLUME("Negative volume ("
						+ units[unit].amount + ") not allowed");

			// Check for maximum value
			d = (Double) maxUnits.get(units[unit].type);

			// A type absent from the table is accepted unless matching is required.
			if (d == null) {
				if (matchingRequired) {
					throw new P_INVALID_VOLUME("Unit type "
							+ units[unit].type
							+ " not specified in max allowed unit control table as required");
				}
			} else {
				value = d.doubleValue();
				// With a table entry of 100.0 for the type, 100.0 passes and 100.5 fails.
				if (units[unit].amount > value) {
					throw new P_INVALID_VOLUME("Unit type " + units[unit].type
							+ " exceeds max limit (" + value + ")");
				}
			}

			//for no direct calls check reservation
			if (!isDirect) {
				// Assumes units and reservationUnits are index-aligned first; when more units are
				// sent than are reserved, the extra entries go to the fallback search. reservationUnits
				// must be non-null here, which callers guarantee by their reservation checks.
				if (unit < reservationUnits.length && units[unit].type == reservationUnits[unit].type) {
					// With [type 1:10, type 2:5] reserved and a debit [type 2:4], index 0 holds
					// type 1, so the search below finds type 2 with 5 and accepts 4.
					if (units[unit].amount > reservationUnits[unit].amount)
						throw new P_INVALID_VOLUME("Unit type "
								+ units[unit].type + " exceeds reservation");
				} else {
					// Match reservation array
					boolean match = false;
					// Scans the whole reservation for the unit's type and stops at the first
					// match.
					for (int i = 0; i < reservationUnits.length; i++) {
						if (units[unit].type == reservationUnits[i].type) {
							match = true;
							// A match with too small a reserved amount fails here.
							if (units[unit].amount > reservationUnits[i].amount)
								throw new P_INVALID_VOLUME("Unit type "
										+ units[unit].type
										+ " exceeds reservation");
							else
								break;
						}
					}
					// A type that does not appear in the reservation at all is refused.
					if (!match)
						throw new P_INVALID_VOLUME("Unit type "
								+ units[unit].type
								+ " is not used in current reservation");
				}
			}
		}
		return;
	}

	/**
	 * Sets the value sent as "ParlaySubscriberType" in every later event.
	 */
	public void setSubscriberType(int subscType) {
		this.subscriberType = subscType;
	}
	/**
	 * Must be called for corbaRelease to deactivate the servant; without it the OID stays null and
	 * deactivation is skipped.
	 */
	public void setCorbaOID(byte[] oid){
		this.oid = oid;	
	}
	/**
	 * The POA given to the constructor is the one used for deactivation.
	 */
	@Override
	public POA _default_POA() {
		return poa;			
	}

	/**
	 * Records a money reservation and its deadline; reservationUnits is left as it is.
	 */
	public void setReservation(double amount, long reservationTime, MapEvent mapEvent) {

		reservationAmount = amount;
		
		setReservationLifeTime(reservationTime,mapEvent);
	}
	
	/**
	 * Records a unit reservation and its deadline; reservationAmount is left as it is.
	 */
	public void setReservation(ChargingUnit[] units, long reservationTime, MapEvent mapEvent) {

		reservationUnits = units;
		
		setReservationLifeTime(reservationTime,mapEvent);
		
	}

	/**
	 * Sets the reservation deadline and re-registers the watcher entries. A deadline of 0 clears
	 * reservationTime, and if a reservation entry exists it is removed and the method returns.
	 * Otherwise the session deadline is pushed past the reservation when needed.
	 */
	public void setReservationLifeTime(long reservationTime, MapEvent mapEvent ) {
		
		if(reservationTime == 0) {
			this.reservationTime = null;
		} else {
			this.reservationTime = new Date(reservationTime);
		}
		
		// The existing entry is taken out of the watcher before its end time changes, and both
		// entries are added back at the end.
		if(reservationWatch != null) {
			
			watcher.remove(reservationWatch);
		
			if(reservationTime == 0) {				
				return;
			} else {
				// The entry keeps its identity, and only its end time moves.
				reservationWatch.endTime = reservationTime;				
			}			
			
		} else {
			// The first call creates the reservation entry; a deadline of 0 here still creates and
			// registers an entry with end time 0.
			reservationWatch = new SortableSessionContainer(this, reservationTime, true);
		}
	

		// Removed before its end time may change and re-added below.
		watcher.remove(sessionWatch);
		
		// Extend the session so it outlives the reservation
		if(sessionWatch.endTime < reservationTime) {
			
			this.timeOut = reservationTime;
			// A session ending at 1300000 with a reservation to 1400000 gets timeOut 1400000 and a
			// watch end of 1405000, so the reservation entry is due 5 s before the session entry.
			sessionWatch.endTime = reservationTime + 5000L;
			
		}
		 
		// Both entries are added back with their current end times.
		watcher.add(sessionWatch);
		watcher.add(reservationWatch);	
		
	}

	/**
	 * Replaces the reserved amount; the deadline and the watcher entries are left unchanged.
	 */
	public void updateReservationAmount(double amount, MapEvent mapEvent) {
		reservationAmount = amount;
	}

	/**
	 * Replaces the reserved units; the deadline and the watcher entries are left unchanged.
	 */
	public void updateReservationUnits(ChargingUnit[] units, MapEvent mapEvent) {
		
		reservationUnits = units;
		
	}

	/**
	 * Keeps a net used amount where debits add and credits subtract: a credit of 3 then a debit of
	 * 10 give -3, then 7.
	 */
	public void updateUsedAmount(double amount, boolean credit) {
		if(usedAmount == Double.NEGATIVE_INFINITY) {
			// The first update replaces the NEGATIVE_INFINITY sentinel with 0 before applying the
			// amount.
			usedAmount = 0;
		}
		
		if(credit)
			usedAmount -= amount;
		else
			usedAmount += amount;
		
	}

	/**
	 * Keeps net used units. The first call copies the types with signed amounts (credits
	 * negative); later calls combine through ChargingUnit.calculateUnits, passing true for a
	 * debit.
	 */
	public void updateUsedUnits(ChargingUnit[] units, boolean credit) {
		
		if(usedUnits != null) {
		
			// A later update combines the new units with the stored totals.
			usedUnits = ChargingUnit.calculateUnits(usedUnits, units, !credit);
			
		} else {			
			// First time
			usedUnits = new ChargingUnit[units.length];
			for(int i = 0; i < units.length; i++) {				
				usedUnits[i] = new ChargingUnit();
				if(credit)
					usedUnits[i].amount = 0.0 - units[i].amount;
				else
					usedUnits[i].amount = units[i].amount;
				// Each new entry keeps its type; a credit stores 0 minus its amount and a debit
				// stores the amount as given.
				usedUnits[i].type = units[i].type;
				
			}						
		}		
	}
	
	/**
	 * Returns the current callback, which setCallback may have replaced since construction.
	 */
	public IpAppChargingSession getCallBackInterface() {
		return this.appChargingSession;
	}


	/**
	 * reservationWatch is null until the first reservation deadline is set, and again after
	 * release skips a timeout.
	 */
	private void removeReservationWatcher() {
		if(reservationWatch != null)
			watcher.remove(reservationWatch);		
	}

	/**
	 * sessionWatch is set in both constructors; the null check keeps removal harmless either way.
	 */
	private void removeSessionWatcher() {
		if(sessionWatch != null)
			watcher.remove(sessionWatch);				
	}

		
	/**
	 * Deactivates the servant if an OID has been set; failures are logged as warnings and not
	 * thrown, so release finishes.
	 */
	private void corbaRelease() {
		try {
			if(oid != null && (this._default_POA()) != null)
				this._default_POA().deactivate_object(oid);
		} catch (WrongPolicy e) {
			myLogger.warning("Unable to deactivate CORBA object: " + Arrays.toString(oid));				
		} catch (ObjectNotActive e) {
			myLogger.warning("Unable to deactivate CORBA object - already inactivate!");
		} catch (Exception e){
			myLogger.warning("Unable to deactivate CORBA object - exception occurred!");
		}
	}


	/**
	 * Returns the same constant for every instance, used in every ParlayRequest this class
	 * creates.
	 */
	@Override
	public String getIdentifier() {
		return "Parlay Charging";	
	}

}
