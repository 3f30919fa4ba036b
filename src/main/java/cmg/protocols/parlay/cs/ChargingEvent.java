package cmg.protocols.parlay.cs;

/**
 * ChargingEvent holds information from parlay charging session object to the
 * Charging object.
 */
public final class ChargingEvent
{
	/**
	 * The class does not implement Serializable, so this field has no effect.
	 */
	private static final long serialVersionUID = 2939476087708844502L;

	//inbound from sessionObject
	public int             action;                  // Action
	public String          releaseReason;          // Cause description
	public int             reservationId;          // Used in debit/credit/getAmountLeft ops
	public int             sessionId;              // Id of a session
	public String          sessionDescription;     // Description of session
	public int             correlationId;          // Unique session or reservation identifier
	public String          userAddress;            // User address
	public int             addressType;            // User address type
	public String          merchant;               // Merchant contract ID
	public int             account;                // Account ID
	public int             requestNumber;          // Request number
	public boolean         newReservation;         // Flag if new reservation should be reserved
	/**
	 * NEGATIVE_INFINITY marks "no amount given", so 0 remains a valid amount.
	 */
	public double          amount=Double.NEGATIVE_INFINITY;             // Monetary amount
	public double          optionalAmount = Double.NEGATIVE_INFINITY;   // Optional monetary amount (used for closing reservations)
	public String          currency;               // Monetary currency (empty if not used)
	public ChargingUnit[]  units;                  // Units (null if nothing is given)
	public ChargingUnit[] optionalUnits;           //Optional unit (used for closing reservations)
	public boolean         closeReservation = false;   //Close reservation flag
	/**
	 * MIN_VALUE marks "no lifetime given"; externalSequenceNumber uses Integer.MIN_VALUE the same
	 * way.
	 */
	public long            lifeTime = Long.MIN_VALUE;  // LifeTime extension value
	public int             subscriberType;         // Subscribers type
	public boolean         debitOrCreditDone;      // Marks if client debited/credited in this session, requires a active session
	public String          applicationDescription; // Application description, received in create session and added to cdr

	//outbound form charging
	public IpChargingSessionImpl session;          // Handle to charging session
	public boolean         reservationMade = false;   // Flag tracking if a reservation has been made (to kown when to release auto-close reservation)
	public ChargingParameter[] chargingParameters=null;  //Must be able to write this to CDR
	public String          externalSessionId = null;     //ID to externalCDR
	public int             externalSequenceNumber = Integer.MIN_VALUE;  //Sequence number to external CDR
	public boolean         clientReleased = false;

	//Genereal value
	public int             status;                 // Handling status

	//Constants for action param
	public final static byte ACTION_RESERVE_AMOUNT = 0;
	public final static byte ACTION_RESERVE_UNITS = 1;
	public final static byte ACTION_DEBIT_AMOUNT = 2;
	public final static byte ACTION_DEBIT_UNITS = 3;
	public final static byte ACTION_DEBIT_DIRECT_AMOUNT = 4;
	public final static byte ACTION_DEBIT_DIRECT_UNITS = 5;
	public final static byte ACTION_CREDIT_AMOUNT = 6;
	public final static byte ACTION_CREDIT_UNITS = 7;
	public final static byte ACTION_CREDIT_DIRECT_AMOUNT = 8;
	public final static byte ACTION_CREDIT_DIRECT_UNITS = 9;
	public final static byte ACTION_RELEASE = 10;
	public final static byte ACTION_RATE = 11;
	public final static byte ACTION_LIFETIME_EXTEND = 12;
	public final static byte ACTION_LIFETIME_LEFT = 13;
	public final static byte ACTION_GET_AMOUNT_LEFT = 14;
	public final static byte ACTION_GET_UNIT_LEFT = 15;
	public final static byte ACTION_CREATE_SESSION = 16;
	public final static byte ACTION_CREATE_SPLIT_SESSION = 17;

	//Constants for status param
	public final static int STATUS_OK = 0;
	public final static int STATUS_ERROR_NO_CONNECTION = 1;
	public final static int STATUS_ERROR_UNSUPPORTED_OPERATION = 2;
	public final static int STATUS_ERROR_COMMUNICATION = 3;
	public final static int STATUS_ERROR_NO_CREDIT = 4;
	public final static int STATUS_ERROR_USER_UNKNOWN = 5;
	public final static int STATUS_ERROR_OTHER = 6;
	/**
	 * The system and timeout codes start at 0x60, apart from the error codes 0 to 6.
	 */
	public final static int STATUS_SYSTEM_STOPPED = 0x60;
	public final static int STATUS_RESERVATION_TIMEOUT = 0x61;
	public final static int STATUS_SESSION_TIMEOUT = 0x62;
	public final static int STATUS_CLIENT_RELEASING = 0x63;

	//Constants for type param
	public final static int SUBSCRIBER_TYPE_PREPAID = 0;
	public final static int SUBSCRIBER_TYPE_POSTPAID = 1;
	public final static int SUBSCRIBER_TYPE_POSTPAID_FORCED = 2;

	/**
	 * Returns a action as string
	 */
	public String getActionAsString() {
		switch (action)
		{
		case ACTION_RESERVE_AMOUNT:
			return "Reserve Amount";
		case ACTION_RESERVE_UNITS:
			return "Reserve Unit";
		case ACTION_DEBIT_AMOUNT:
			return "Debit Amount";
		case ACTION_DEBIT_UNITS:
			return "Debit Units";
		case ACTION_DEBIT_DIRECT_AMOUNT:
			return "Direct Debit Amount";
		case ACTION_DEBIT_DIRECT_UNITS:
			return "Direct Debit Units";
		case ACTION_CREDIT_AMOUNT:
			return "Credit Amount";
		case ACTION_CREDIT_UNITS:
			return "Credit Units";
		case ACTION_CREDIT_DIRECT_AMOUNT:
			return "Direct Credit Amount";
		case ACTION_CREDIT_DIRECT_UNITS:
			return "Direct Credit Units";
		case ACTION_RELEASE:
			return "Release";
		case ACTION_RATE:
			return "Rate";
		case ACTION_LIFETIME_EXTEND:
			return "Extend Lifetime";
		case ACTION_LIFETIME_LEFT:
			return "Lifetime Left";
		case ACTION_GET_AMOUNT_LEFT:
			return "Amount Left";
		case ACTION_GET_UNIT_LEFT:
			return "Units Left";
		case ACTION_CREATE_SESSION:
			return "create Session";
		case ACTION_CREATE_SPLIT_SESSION:
			return "create Split Session";
		}
		// Codes with no case, for example 42, give "Unknown (code=42)".
		return "Unknown (code=" + action+ ')'; //Default for unknown codes
	}

	/**
	 * Returns status as string.
	 */
	public String getStatusAsString() {
		switch (status) {
		case STATUS_OK:
			return "Success";
		case STATUS_ERROR_NO_CONNECTION:
			return "No Connection";
		case STATUS_ERROR_UNSUPPORTED_OPERATION:
			return "Unsupported Operation";
		case STATUS_ERROR_COMMUNICATION:
			return "Communication Failure";
		case STATUS_ERROR_NO_CREDIT:
			return "Denyed (Account Restrictions)";
		case STATUS_ERROR_USER_UNKNOWN:
			return "User Unknown";
		case STATUS_ERROR_OTHER:
			return "Other Error";
		case STATUS_SYSTEM_STOPPED:
			return "System Stopped";
		case STATUS_RESERVATION_TIMEOUT:
			return "Reservation Timeout";
		case STATUS_SESSION_TIMEOUT:
			return "Session Timeout";
		case STATUS_CLIENT_RELEASING:
			return "Client Release OK";
		}
		return "Unknown (code=" + status + ')'; //Default for unknown codes
	}


}
