package cmg.stdapp.nokia_iacc;

import IACC.IACCException;
import IACC.OneAttribute;
import IACC.Subscriber;

import cmg.services.mapevent.MapEvent;

import java.util.concurrent.atomic.AtomicLong;

public class Nokia_IACC_Util {

	public static final String IACC_STATUS = "IACC_STATUS";
	public static final String RESERVATION_ID = "RESERVATION_ID";
	public static final String SUBSCRIBERID = "SUBSCRIBERID";
	public static final String PAYER_DATA = "PAYER_DATA";
	public static final String NON_PAYER_DATA = "NON_PAYER_DATA";
	public static final String NON_PAYER_ID = "NON_PAYER_ID";
	public static final String TERMINAL_IP = "TERMINAL_IP";
	public static final String MSISDN = "MSISDN";
	public static final String IMSI = "IMSI";
	public static final String CLIENT_ID = "CLIENT_ID";
	public static final String RETURNCODE = "returnCode";
	public static final String DOMAIN_NAME = "DOMAIN_NAME";

	public static final String ROAMING = "ROAMING";
	public static final String TERMINAL_TYPE = "TERMINAL_TYPE";
	public static final String VASP_ID = "VASP_ID";
	public static final String VAS_ID = "VAS_ID";
	public static final String SERVICE_ID = "SERVICE_ID";
	public static final String ROAMING_CLASS = "ROAMING_CLASS";
	public static final String NO_SUCH_RESERVATION = "1";

	public static final String METHOD_NAME = "methodName";
	public static final String OPERATION = "operation";
	public static final String REQUEST_ID = "requestId";
	public static final String SESSION_ID = "SessionID";

	public static final String HASCREDIT2 = "hasCredit2";
	public static final String ISSERVERUP = "isServerUp";
	public static final String CANCEL = "cancelReservation2";
	public static final String COMMIT = "commitReservation2";
	public static final int FLAG_RESERVE = 0x1;

	public static final String AUDIT_INFO = "AUDIT_INFO";
	public static final String TIMESTAMP = "TIMESTAMP";
	public static final String EVENTTIMESTAMP = "EventTimeStamp";

	/**
	 * Counter appended to the AUDIT_INFO value to create the
	 * sessionId/reservationId in the hasCredit2 method.
	 */
	private static AtomicLong counter = new AtomicLong(0);

	private Nokia_IACC_Util() {

	}

	/**
	 * Fills the map event with the attributes of the subscriber.
	 * 
	 * @param mapEvent
	 *            the event to fill, must not be null
	 * @param subscriber
	 *            the incoming subscriber
	 * @param methodName
	 *            the name of the requested method
	 * @param operation
	 *            the requested operation
	 * @return the filled map event
	 */
	public static MapEvent createMapEvent(MapEvent mapEvent,
			Subscriber subscriber, final String methodName, final int operation) {
		mapEvent = verifyMapEvent(mapEvent);

		OneAttribute[] attributes = subscriber.info;

		for (int i = 0; i < attributes.length; i++) {
			OneAttribute currentAttribute = attributes[i];
			if (currentAttribute.name.equalsIgnoreCase(AUDIT_INFO)) {
				// The session id is the AUDIT_INFO value followed by a process-wide counter, so
				// repeated requests with the same audit info still get distinct ids. The counter
				// restarts at 1 after a restart.
				StringBuilder sb = new StringBuilder(currentAttribute.value);

				// Values over 80 characters get no session id and no AUDIT_INFO parameter. Only
				// IACC_STATUS is set, and hasCredit2 rejects the request for the missing
				// AUDIT_INFO.
				if (sb.length() <= 80) {
					String auditNumber = Long.toString(counter.incrementAndGet());
					int length = sb.length() + auditNumber.length();
					// This branch is taken only when the value plus the counter is longer than 80
					// characters. In that case only the trailing counter digits that fit are appended.
					if (length > 80) {

						sb.append(auditNumber.substring(length
								- 80));
					} else {
						sb.append(auditNumber);
					}

					mapEvent.addParameter(SESSION_ID, sb.toString());
					mapEvent.addParameter(AUDIT_INFO, currentAttribute.value);
				} else {
					mapEvent.addParameter(IACC_STATUS, "1024");
				}
			}
			// A LIST attribute is followed by its level 1 elements, which
			// are stored as <list name>_<element name>.
			else if (currentAttribute.level == 0
					&& "LIST".equalsIgnoreCase(currentAttribute.value)) {

				// The loop consumes the level 1 attributes that follow a level 0 "LIST" attribute
				// and stores each one as <list>_<element>. It ends at the first attribute that is
				// not level 1, or at the end of the array.
				boolean isListComplete = true;

				while (isListComplete) {
					// advance to next element
					i++;

					// Check if we are at the end of the list
					if (i >= attributes.length) {
						isListComplete = false;
						// If the array ends inside the list, the list attribute itself is never
						// added. Only its elements are added.
						continue;
					}
					OneAttribute listElement = attributes[i];
					if (listElement.level == 1) {
						StringBuffer sb = new StringBuffer(
								currentAttribute.name);
						sb.append('_').append(listElement.name);

						// A repeated element or attribute name keeps its first value and marks the
						// whole event with status 1024. That status then stops hasCredit2 from
						// calling the BL.
						if (mapEvent.getParameter(sb.toString()) != null) {
							mapEvent.addParameter(
									Nokia_IACC_Util.IACC_STATUS,
									"1024");
						} else {
							mapEvent.addParameter(sb.toString(),
									listElement.value);
						}
					} else {
						// Move back one pos in the array, to process
						// this attribute again
						i--;
						isListComplete = false;

						// The list has ended, add the list attribute itself.
						if (mapEvent.getParameter(currentAttribute.name) != null) {
							mapEvent.addParameter(
									Nokia_IACC_Util.IACC_STATUS,
									"1024");
						} else {
							mapEvent.addParameter(currentAttribute.name,
									currentAttribute.value);
						}
					}
				}
			}
			else if (currentAttribute.level == 1) {
				// If at this level, the previous element has not
				// skipped this attribute, then we have one from a list
				// without any parent
				mapEvent.addParameter(
						Nokia_IACC_Util.IACC_STATUS,
						"1024");
			} else {
				// If the attribute value clashes with any other
				// values in the field, we set the IACC_STATUS to the
				// code for audit_info error
				if (mapEvent.getParameter(currentAttribute.name) != null) {
					mapEvent.addParameter(Nokia_IACC_Util.IACC_STATUS,
							"1024");
				} else {
					mapEvent.addParameter(currentAttribute.name,
							currentAttribute.value);
				}
			}

		}

		finalizeMapEvent(mapEvent, subscriber, methodName, operation);
		return mapEvent;
	}

	/**
	 * Updates a pending reservation event for a follow-up request.
	 * 
	 * @param mapEvent
	 *            the event to modify, must not be null
	 * @param subscriber
	 *            the incoming subscriber
	 * @param methodName
	 *            the name of the requested method
	 * @param operation
	 *            the requested operation
	 * @return the modified map event
	 */
	public static MapEvent modifyMapEvent(MapEvent mapEvent,
			Subscriber subscriber, final String methodName, final int operation) {
		mapEvent = verifyMapEvent(mapEvent);

		for (OneAttribute currentAttribute : subscriber.info) {
			// For follow-up calls, only attributes passing this check are copied in, and never
			// over an existing value. The stored reservation data otherwise stays as it was.
			if (!Nokia_IACC_Util.RESERVATION_ID.equalsIgnoreCase(currentAttribute.name)
					&& currentAttribute.level == 0) {
				if (mapEvent.getParameter(currentAttribute.name) == null) {
					mapEvent.addParameter(currentAttribute.name,
							currentAttribute.value);
				}
			}
		}
		finalizeMapEvent(mapEvent, subscriber, methodName, operation);
		return mapEvent;
	}

	private static MapEvent verifyMapEvent(final MapEvent mapEvent)
			throws NullPointerException {
		if (mapEvent == null) {
			throw new NullPointerException(
					"Nokia_IACC_Util::createMapEvent::MapEvent must not be NULL.");
		}

		return mapEvent;
	}

	private static void finalizeMapEvent(MapEvent mapEvent,
			final Subscriber subscriber, final String methodName,
			final int operation) {
		mapEvent.addParameter(REQUEST_ID, String.valueOf(subscriber.request_id));
		mapEvent.addParameter(METHOD_NAME, methodName);
		mapEvent.addParameter(OPERATION, Integer.valueOf(operation));

		// The "-1" default marks a clean parse. Any status set during parsing is kept, and it
		// decides whether the BL is invoked.
		if (mapEvent.getParameter(Nokia_IACC_Util.IACC_STATUS) == null) {
			mapEvent.addParameter(Nokia_IACC_Util.IACC_STATUS, "-1");
		}

		mapEvent.addParameter(EVENTTIMESTAMP, Long.valueOf(System.currentTimeMillis()));

	}

	/**
	 * Creates the response subscriber for a processed event.
	 * 
	 * @param mapEvent
	 *            the processed event
	 * @return the response subscriber
	 * @throws IACCException
	 *             if the operation is not supported
	 */
	public static Subscriber createNokiaIACCResponse(final MapEvent mapEvent)
			throws IACCException {
		OneAttribute[] infoArray = null;

		// OPERATION must be an Integer, as finalizeMapEvent stores it. Codes 0 to 2 echo the
		// session id as RESERVATION_ID, codes 3 and 4 return status only, and any other code
		// throws.
		switch (((Integer) mapEvent.getParameter(OPERATION)).intValue()) {
		case 1:
			infoArray = new OneAttribute[2];
			infoArray[0] = new OneAttribute(
					(byte) 0x0,
					IACC_STATUS,
					mapEvent.getParameter(IACC_STATUS).toString());
			infoArray[1] = new OneAttribute((byte) 0x0, RESERVATION_ID, (String) mapEvent
					.getParameter(SESSION_ID));
			break;
		case 0:
		case 2:
			infoArray = new OneAttribute[2];
			infoArray[0] = new OneAttribute(
					(byte) 0x0,
					IACC_STATUS,
					mapEvent.getParameter(IACC_STATUS).toString());
			infoArray[1] = new OneAttribute((byte) 0x0, RESERVATION_ID, (String) mapEvent
					.getParameter(SESSION_ID));
			break;
		case 3:
		case 4:
			infoArray = new OneAttribute[1];
			infoArray[0] = new OneAttribute(
					(byte) 0x0,
					IACC_STATUS,
					mapEvent.getParameter(IACC_STATUS).toString());
			break;
		default:
			throw new IACCException(
					"The requested operation is not supported.");
		}

		// requestId must be a numeric String. finalizeMapEvent and createDummyMessage both store
		// it with String.valueOf.
		return new Subscriber(
				infoArray,
				Integer.parseInt((String) mapEvent.getParameter("requestId")));
	}

	public static String getReservationId(Subscriber subscriber) {
		// The name comparison ignores case, and the first matching attribute wins.
		for (OneAttribute att : subscriber.info) {
			if (att.name.equalsIgnoreCase(Nokia_IACC_Util.RESERVATION_ID)) {
				return att.value;
			}
		}
		return null;
	}

	public static Subscriber createErrorMessage(Subscriber subscriber,
			String errmsg, String sessionId) {
		OneAttribute[] oneAttribute = null;
		// With no id, the response carries only IACC_STATUS. Index 0 is filled below in both
		// cases.
		if (sessionId != null) {
			oneAttribute = new OneAttribute[2];
			oneAttribute[1] = new OneAttribute(
					(byte) 0x0, RESERVATION_ID, sessionId);
		} else {
			oneAttribute = new OneAttribute[1];
		}
		Subscriber result = new Subscriber();
		result.request_id = subscriber.request_id;
		oneAttribute[0] = new OneAttribute(
				(byte) 0x0, IACC_STATUS, errmsg);
		result.info = oneAttribute;
		return result;
	}

	public static MapEvent createDummyMessage(MapEvent mapEvent) {

		long currentTime = System.currentTimeMillis();

		// The current time stands in as the request id, because a server-up check has no incoming
		// subscriber.
		mapEvent.addParameter(REQUEST_ID, String.valueOf(currentTime));
		mapEvent.addParameter(METHOD_NAME, ISSERVERUP);
		mapEvent.addParameter(IACC_STATUS, "-1");
		mapEvent.addParameter(EVENTTIMESTAMP, Long.valueOf(currentTime));

		return mapEvent;
	}

}
