/*
 * Represents one Parlay charging request for the processing engine. The static signature constants
 * describe each supported charging action, and listSupportedSignatures exposes them as one
 * collection. Each instance holds the initiator, the initiating activity name, the chosen
 * signature and session data built from the Parlay activity id. The MapEvent payload is not part
 * of construction: it stays null until setData is called, and getData returns whatever was last
 * set.
 */
package cmg.stdapp.parlay.cs;

import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.Request;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.session.SessionDataHolder;
import cmg.runtime.engine.session.SessionOperationType;
import cmg.services.mapevent.MapEvent;

import java.util.Arrays;
import java.util.Collection;

public class ParlayRequest implements Request {
  /**
   * Each constant is built from a name, a description, two numeric arguments and a final name that
   * repeats the first. getIdentifier on a request returns whatever identifier its signature
   * reports, so these constants are what requests are told apart by.
   */
  public static final SignatureMetaData ACTION_CREATE_SESSION = new BasicRequestSignature("createChargingSession", "Creates a session", 100, 16, "createChargingSession");
  public static final SignatureMetaData ACTION_CREATE_SPLIT_SESSION = new BasicRequestSignature("createChargingSplitSession", "Creates a splitsession", 100, 17, "createChargingSplitSession");
	public static final SignatureMetaData ACTION_CREDIT_AMOUNT = new BasicRequestSignature("creditAmountReq", "Credits an amount towards the reservation associated with the session.", 0, 6, "creditAmountReq");
	public static final SignatureMetaData ACTION_CREDIT_UNITS = new BasicRequestSignature("creditUnitReq", "Credits a volume of application usage towards the reservation associated with the session.", 0, 7, "creditUnitReq");
	public static final SignatureMetaData ACTION_DEBIT_AMOUNT = new BasicRequestSignature("debitAmountReq", "Debits an amount towards the reservation associated with the session.", 0, 2, "debitAmountReq");
	public static final SignatureMetaData ACTION_DEBIT_UNITS = new BasicRequestSignature("debitUnitReq", "Debits a volume of application usage towards the reservation associated with the session.", 0, 3, "debitUnitReq");
	public static final SignatureMetaData ACTION_DIRECT_CREDIT_AMOUNT = new BasicRequestSignature("directCreditAmountReq", "Directly credits an amount towards the user.", 0, 18, "directCreditAmountReq");
	public static final SignatureMetaData ACTION_DIRECT_CREDIT_UNITS = new BasicRequestSignature("directCreditUnitReq", "Directly credits a volume of application usage towards the user.", 0, 19, "directCreditUnitReq");
	public static final SignatureMetaData ACTION_DIRECT_DEBIT_AMOUNT = new BasicRequestSignature("directDebitAmountReq", "Directly debits an amount towards the user.", 0, 20, "directDebitAmountReq");
	public static final SignatureMetaData ACTION_DIRECT_DEBIT_UNITS = new BasicRequestSignature("directDebitUnitReq", "Directly debits a volume of application usage towards the user.", 0, 21, "directDebitUnitReq");
	public static final SignatureMetaData ACTION_LIFETIME_EXTEND = new BasicRequestSignature("extendLifeTimeReq", "Requests the lifetime of the reservation to be extended.", 0, 12, "extendLifeTimeReq");
	public static final SignatureMetaData ACTION_GET_AMOUNT_LEFT = new BasicRequestSignature("getAmountLeft", "Requests for the remaining amount of the reservation.", 0, 14, "getAmountLeft");
	public static final SignatureMetaData ACTION_LIFETIME_LEFT = new BasicRequestSignature("getLifeTimeLeft", "Requests for the remaining lifetime of the reservation.", 0, 13, "getLifeTimeLeft");
	public static final SignatureMetaData ACTION_GET_UNIT_LEFT = new BasicRequestSignature("getUnitLeft", "Requests for the remaining amount of the reservation.", 0, 15, "getUnitLeft");
	public static final SignatureMetaData ACTION_RATE = new BasicRequestSignature("rateReq", "Rates an item by the charging service.", 0, 11, "rateReq");
	public static final SignatureMetaData ACTION_RELEASE = new BasicRequestSignature("release", "Releases the session, no operations can be done towards this session anymore (not even retries).", 0, 10, "release");
	public static final SignatureMetaData ACTION_RESERVE_AMOUNT = new BasicRequestSignature("reserveAmountReq", "Reserves an amount of money for services to be delivered to a user. It is also possible to enlarge the existing amount reserveration by invoking this action.", 0, 0, "reserveAmountReq");
	public static final SignatureMetaData ACTION_RESERVE_UNITS = new BasicRequestSignature("reserveUnitReq", "Reserves volumes of application ", 0, 1, "reserveUnitReq");
	/**
	 * Final fields are fixed at construction, so only the payload can change over a request's
	 * life.
	 */
	private final ServiceInitiator serviceInitiator;
	private final SignatureMetaData signatureMetaData;
	private final SessionDataHolder sessionData;
	private final String mInitiatorActivityName;
	/**
	 * Not final, because the event is attached after construction. Code that reads getData before
	 * setData gets null.
	 */
	private MapEvent mapevent;

	public ParlayRequest(final ServiceInitiator serviceInitiator, final String initiatorActivityName,
			final SignatureMetaData signatureMetaData, final int parlayActivityId) {
		this.serviceInitiator = serviceInitiator;
		this.signatureMetaData = signatureMetaData;
		// The activity id is turned into its decimal text, so 42 becomes "42". The session is
		// always marked as an EVENT operation, with 0 as its last argument, whatever action the
		// signature names.
		this.sessionData = new SessionDataHolder(Integer.toString(parlayActivityId), SessionOperationType.EVENT, 0);
		this.mInitiatorActivityName = initiatorActivityName;
	}

	/**
	 * Replaces any earlier payload, and null is accepted as given.
	 */
	public void setData(final MapEvent mapevent) {
		this.mapevent = mapevent;
	}

	/**
	 * Returned as Object, so callers must cast it back to MapEvent.
	 */
	public Object getData() {
		return this.mapevent;
	}

	public ServiceInitiator getInitiator() {
		return this.serviceInitiator;
	}

	/**
	 * Delegates to the signature. A request built with a null signature throws
	 * NullPointerException here.
	 */
	public Integer getIdentifier() {
		return this.getSignatureMetaData().getIdentifier();
	}

	public SignatureMetaData getSignatureMetaData() {
		return this.signatureMetaData;
	}

	public SessionDataHolder getSessionData() {
		return this.sessionData;
	}

	/**
	 * Builds a new array on every call, so changes a caller makes through set on the list never
	 * reach later calls. The list returned by Arrays.asList has a fixed size, so add and remove
	 * throw UnsupportedOperationException. It holds all eighteen constants declared above.
	 */
	public static Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] { ACTION_CREATE_SESSION, ACTION_CREATE_SPLIT_SESSION, ACTION_CREDIT_AMOUNT, ACTION_CREDIT_UNITS, ACTION_DEBIT_AMOUNT, ACTION_DEBIT_UNITS, ACTION_DIRECT_CREDIT_AMOUNT, ACTION_DIRECT_CREDIT_UNITS, ACTION_DIRECT_DEBIT_AMOUNT, ACTION_DIRECT_DEBIT_UNITS, ACTION_LIFETIME_EXTEND,
				ACTION_GET_AMOUNT_LEFT, ACTION_LIFETIME_LEFT, ACTION_GET_UNIT_LEFT, ACTION_RATE, ACTION_RELEASE, ACTION_RESERVE_AMOUNT, ACTION_RESERVE_UNITS });
	}

	public String getInitiatorActivityName() {
		return this.mInitiatorActivityName;
	}
}
