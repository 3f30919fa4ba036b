/*
 * Builds a Diameter SCAP accounting request (SCAPAcr) from the named parameters of a MapEvent.
 * createRequest first reads the subscription data and type, which are mandatory, and constructs
 * the request from them. It then reconciles the event's EndToEndId parameter with the message's
 * end-to-end identifier and writes the resolved unsigned value back into the event. Each optional
 * field is then copied in its own try block, so a missing or malformed parameter skips only that
 * field. When FINER logging is on, the names of fields that failed with a NullPointerException
 * (how an absent parameter shows up) are collected and logged once at the end.
 */
package cmg.stdapp.ccn;

import cmg.services.mapevent.MapEvent;

import com.ericsson.pps.diameter.api.scap.SCAPAcr;
import com.ericsson.pps.diameter.api.scap.ServiceParameterInfo;
import com.ericsson.pps.diameter.api.scap.SubscriptionId;
import com.ericsson.pps.diameter.api.scap.Unit;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Creates an accounting request (ACR) from the parameters of an event.
 */
public class RequestHandler {

	// Parameters
	private static final String DIAMETERENDTOENDID = "EndToEndId";

	/**
	 * A parameter value equal to this, ignoring case, is not parsed as a number; the identifier
	 * already carried by the new message is read and stored back into the event instead.
	 */
	private static final String DIAMETERENDTOENDIDENABLE = "yes";

	/**
	 * Appended after every collected field name, so the summary line ends with a trailing
	 * separator.
	 */
	private static final String DEBUGSEPARATOR = " | ";

	/**
	 * Each entry must parse as an int, since it becomes the ServiceParameterInfo code, and is also
	 * the suffix of the event parameter name "ServiceParameterInfo_" + entry. The constructor
	 * stores the list reference as given.
	 */
	private List<String> systemParameterInfo;

	/**
	 * Only FINER and WARNING levels are used; WARNING only for an unparseable EndToEndId.
	 */
	private Logger myLogger;

	/**
	 * Constructor
	 * 
	 * @param systemParameterInfo
	 *            codes of the service parameter infos to copy from the event
	 * @param myLogger
	 *            logger to use
	 */
	public RequestHandler(final List<String> systemParameterInfo,
			final Logger myLogger) {
		this.myLogger = myLogger;
		this.systemParameterInfo = systemParameterInfo;
	}

	/**
	 * Extracts parameters from event and set parameters required for ACR
	 * creation in AVPs.
	 * 
	 * @param event
	 *            Base Event
	 * @return ACR Request
	 */
	public SCAPAcr createRequest(final MapEvent event) throws Exception {
		int parsedEndToEndId;
		// Read once, so the debug builder exists only when FINER is enabled; every later null
		// check on debugString is therefore the same test as this flag.
		final boolean enableDebug = myLogger.isLoggable(Level.FINER);
		StringBuilder debugString = null;
		if (enableDebug) {
			debugString = new StringBuilder();
			myLogger.finer("RequestHandler.createRequest()");
		}
		// Unlike the optional fields below, failures here are not caught: a missing parameter or a
		// non-numeric type propagates out of createRequest and no request is built.
		final String subscriberId = getSubscriptionData(event);
		final int subscriberIdType = getSubscriptionIdType(event);

		final SCAPAcr ccaRequest = new SCAPAcr(subscriberId, subscriberIdType);

		// If EndToEndId is absent the whole block is skipped and the event is left without that
		// parameter.
		final Object rawEndToEndId = event.getParameter(DIAMETERENDTOENDID);
		if (rawEndToEndId != null) {

			parsedEndToEndId = 0;
			boolean parsedEndToEndAvailable = false;

			// A Number is narrowed with intValue, so a Long of 4294967295 becomes the int -1.
			if (rawEndToEndId instanceof Number) {
				parsedEndToEndId = ((Number) rawEndToEndId).intValue();
				parsedEndToEndAvailable = true;
			} else {

				final String param = rawEndToEndId.toString();

				if (!DIAMETERENDTOENDIDENABLE.equalsIgnoreCase(param)) {

					try {
						// Parsing as long and then casting accepts unsigned 32-bit text;
						// "4294967295" becomes -1. Text outside long range or non-numeric text
						// throws, is logged as a warning, and falls through to the branch that
						// reads the message's own identifier.
						parsedEndToEndId = (int) Long.parseLong(param);
						parsedEndToEndAvailable = true;
					} catch (NumberFormatException nfe) {
						myLogger.warning("Bad parameter value "
								+ DIAMETERENDTOENDID + ": " + "\"" + param
								+ "\"");
					}

				}

			}

			if (parsedEndToEndAvailable) {
				if (enableDebug) {
					myLogger
							.finer("Setting End-to-End Identifier in ACR: "
									+ parsedEndToEndId);
				}
				ccaRequest.getDiameterMessage().setEndId(parsedEndToEndId);
				// Masking with 0xFFFFFFFFL stores the identifier as unsigned, so -1 is written
				// back as 4294967295L; the parameter is replaced by a Long whatever its original
				// type was.
				event.addParameter(DIAMETERENDTOENDID,
						Long.valueOf(parsedEndToEndId & 0xFFFFFFFFL));
			} else {
				// Reached for the enable value or an unparseable string; the identifier set when
				// the SCAPAcr was constructed is reported back to the event, again as an unsigned
				// Long.
				final int endToEndIdParameter = ccaRequest.getDiameterMessage()
						.getEndId();
				final Long endToEndIdParameterValue = Long
						.valueOf(endToEndIdParameter & 0xFFFFFFFFL);
				if (enableDebug) {
					myLogger.finer("Getting End-to-End Identifier parameter "
							+ "from ACR: " + endToEndIdParameter);
				}
				event.addParameter(DIAMETERENDTOENDID, endToEndIdParameterValue);

			}

		}

		// Unit type 3 is built with a currency code as a third argument; any other type takes only
		// type and value. An NPE from any of the three parameters is recorded under the name
		// RequestedUnitType.
		try {

			if (Integer.parseInt(event.getParameter("RequestedUnitType")
					.toString()) == 3) {

				final Unit requestedServiceUnit = new Unit(Integer
						.parseInt(event.getParameter("RequestedUnitType")
								.toString()), Double.parseDouble(event
						.getParameter("RequestedUnitValue").toString()), Integer
						.parseInt(event.getParameter("RequestedCurrencyCode")
								.toString()));

				ccaRequest.addRequestedServiceUnit(requestedServiceUnit);
			} else {

				final Unit requestedServiceUnit = new Unit(Integer
						.parseInt(event.getParameter("RequestedUnitType")
								.toString()), Double.parseDouble(event
						.getParameter("RequestedUnitValue").toString()));

				ccaRequest.addRequestedServiceUnit(requestedServiceUnit);
			}
		} catch (Exception e) {
			// Both branches act only when FINER is enabled; otherwise a failure here silently
			// leaves the requested units unset.
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("RequestedUnitType" + DEBUGSEPARATOR);
				}

				else {
					myLogger
							.finer("Exception while settting requesed service units:"
									+ e);
				}
			}

		}

		try {

			// Codes whose parameter is absent are skipped without being recorded. A code that
			// fails Integer.parseInt throws out of the loop, so later codes in the list are not
			// copied.
			for (int i = 0; i < systemParameterInfo.size(); i++) {
				if (event.getParameter("ServiceParameterInfo_"
						+ systemParameterInfo.get(i)) != null) {
					final ServiceParameterInfo requestedServiceParameterInfo = new ServiceParameterInfo(
							Integer.parseInt(systemParameterInfo.get(i)), event
									.getParameter(
											"ServiceParameterInfo_"
													+ systemParameterInfo
															.get(i)).toString());

					ccaRequest
							.addServiceParameterInfo(requestedServiceParameterInfo);

				}
			}
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("ServiceParameterInfo" + DEBUGSEPARATOR);
				}

				else {
					myLogger
							.finer("Exception while setting serviceparameterinfo:"
									+ e);
				}
			}
		}

		try {

			// Same rule as the requested units: type 3 also needs UsedCurrencyCode, and a missing
			// parameter of the three is recorded as UsedUnitType.
			if (Integer.parseInt(event.getParameter("UsedUnitType").toString()) == 3) {
				final Unit usedServiceUnit = new Unit(Integer.parseInt(event
						.getParameter("UsedUnitType").toString()),
						Double.parseDouble(event.getParameter("UsedUnitValue")
								.toString()), Integer.parseInt(event
								.getParameter("UsedCurrencyCode").toString()));
				ccaRequest.addUsedServiceUnit(usedServiceUnit);
			} else {
				final Unit usedServiceUnit = new Unit(Integer.parseInt(event
						.getParameter("UsedUnitType").toString()),
						Double.parseDouble(event.getParameter("UsedUnitValue")
								.toString()));

				ccaRequest.addUsedServiceUnit(usedServiceUnit);
			}
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("UsedUnitType" + DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting used service units:"
									+ e);
				}
			}
		}

		try {
			// Unlike the other fields, absence is tested explicitly rather than caught as an NPE;
			// parse failures are logged whenever FINER is on.
			final Object obj = event.getParameter("AbnormalTerminationReason");
			if (obj != null) {
				final int abnormalTerminationReason = Integer.parseInt(obj
						.toString());
				ccaRequest
						.setAbnormalTerminationReason(abnormalTerminationReason);
			} else {
				if (null != debugString) {
					debugString.append("AbnormalTerminationReason"
							+ DEBUGSEPARATOR);
				}
			}
		} catch (Exception e) {
			if (enableDebug) {
				myLogger
						.finer("Exception while setting AbnormalTerminationReason: "
								+ e);
			}
		}

		try {
			// Calling toString on an absent parameter throws the NPE that records this field as
			// empty; the same pattern is used by every plain string field below.
			final String accountingCorrelationId = event.getParameter(
					"AccountingCorrelationID").toString();
			ccaRequest.setAccountingCorrelationId(accountingCorrelationId);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("AccountingCorrelationID"
							+ DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting accounting correlation ID :"
									+ e);
				}
			}
		}

		try {
			final String additionalInformation = event.getParameter(
					"AdditionalInfo").toString();
			ccaRequest.setAdditionalInfo(additionalInformation);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("AdditionalInfo" + DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting additional information  :"
									+ e);
				}
			}
		}

		try {

			// Parsed as long, so values beyond int range are accepted here.
			final long eventTimeStamp = Long.parseLong(event.getParameter(
					"EventTimeStamp").toString());
			ccaRequest.setEventTimeStamp(eventTimeStamp);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("EventTimeStamp" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting eventtimestamp:"
							+ e);
				}
			}
		}

		try {

			// Needs both parameters; an NPE from either one is recorded under
			// OriginalSubscriptionID, and a non-numeric type is logged instead.
			final SubscriptionId originalSubscriberId = new SubscriptionId(
					event.getParameter("OriginalSubscriptionID").toString(),
					Integer.parseInt(event.getParameter(
							"OriginalSubscriptionIDType").toString()));
			ccaRequest.setOriginalSubscriptionId(originalSubscriberId);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("OriginalSubscriptionID"
							+ DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting originalsubscriberid:"
									+ e);
				}
			}
		}

		try {
			// RequestedAction, AccountingInterimInterval, AccountingRecordNumber and
			// AccountingRecordType are each parsed with Integer.parseInt, so a non-numeric value
			// is logged at FINER and only that field is left unset.
			final int requestedAction = Integer.parseInt(event.getParameter(
					"RequestedAction").toString());
			ccaRequest.setRequestedAction(requestedAction);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("RequestedAction" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting requested action:"
							+ e);
				}
			}
		}

		try {

			final int accountingInterimInterval = Integer.parseInt(event
					.getParameter("AccountingInterimInterval").toString());
			ccaRequest
					.setAccountingInterimInterval(accountingInterimInterval);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("AccountingInterimInterval"
							+ DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting accountinginteriminterval:"
									+ e);
				}
			}
		}

		try {
			final int accountingRecordNumber = Integer.parseInt(event
					.getParameter("AccountingRecordNumber").toString());
			ccaRequest.setAccountingRecordNumber(accountingRecordNumber);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("AccountingRecordNumber"
							+ DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting accountingrecordnumber:"
									+ e);
				}
			}
		}

		try {
			final int accountingRecordType = Integer.parseInt(event
					.getParameter("AccountingRecordType").toString());
			ccaRequest.setAccountingRecordType(accountingRecordType);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("AccountingRecordType" + DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting accountingrecordtype:"
									+ e);
				}
			}
		}

		try {
			final String destinationRealm = event.getParameter(
					"DestinationRealm").toString();
			ccaRequest.setDestinationRealm(destinationRealm);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("DestinationRealm" + DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting destination realm:"
									+ e);
				}
			}
		}

		try {
			final String originHostId = event.getParameter("OriginHostID")
					.toString();
			ccaRequest.setOriginHostId(originHostId);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("OriginHostID" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting originhost id:"
							+ e);
				}
			}
		}

		try {
			final String originRealm = event.getParameter("OriginRealm")
					.toString();
			ccaRequest.setOriginRealm(originRealm);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("OriginRealm" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting origin realm:" + e);
				}
			}
		}

		try {
			final String originStateId = event.getParameter("OriginStateID")
					.toString();
			ccaRequest.setOriginStateId(originStateId);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("OriginStateID" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting origin state id:"
							+ e);
				}
			}
		}

		try {
			final String sessionId = event.getParameter("SessionID").toString();
			ccaRequest.setSessionId(sessionId);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("SessionID" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while setting session id:" + e);
				}
			}
		}

		try {

			// Reads the same two parameters that getSubscriptionData and getSubscriptionIdType
			// already required, so both are present by this point.
			final SubscriptionId subscriberId1 = new SubscriptionId(event
					.getParameter("SubscriptionIDData").toString(), Integer
					.parseInt(event.getParameter("SubscriptionIDType")
							.toString()));
			ccaRequest.setSubscriptionId(subscriberId1);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("SubscriptionIDData" + DEBUGSEPARATOR);
				} else {
					myLogger
							.finer("Exception while setting subscriberid:" + e);
				}
			}
		}

		try {
			final String userName = event.getParameter("UserName").toString();
			ccaRequest.setUserName(userName);
		} catch (Exception e) {
			if (null != debugString) {
				if (e instanceof NullPointerException) {
					debugString.append("UserName" + DEBUGSEPARATOR);
				} else {
					myLogger.finer("Exception while settint username:" + e);
				}
			}
		}

		// A single summary line is written only when at least one field was recorded as empty.
		if ((null != debugString) && (debugString.length() > 0)) {
			myLogger
					.finer("The following SCAP Diameter Parameters were empty (i.e. null) "
							+ "during creation of ACR: "
							+ debugString.toString());
		}

		// Returned even when every optional field failed; only the subscription data and type are
		// guaranteed to be set.
		return ccaRequest;
	}

	/**
	 * Returns the subscription ID data from the event.
	 * 
	 * @param event
	 *            the event
	 * @return the subscription ID data
	 * @throws Exception
	 *             if the event has no SubscriptionIDData parameter
	 */
	private static final String getSubscriptionData(final MapEvent event)
			throws Exception {

		// Checked for null explicitly so the caller gets a message naming the missing parameter
		// rather than an NPE.
		final Object obj = event.getParameter("SubscriptionIDData");
		if (obj == null) {
			throw new Exception("No parameter SubscriptionIDData specified");
		}
		return obj.toString();
	}

	/**
	 * Returns the subscription ID type from the event.
	 * 
	 * @param event
	 *            the event
	 * @return the subscription ID type
	 * @throws Exception
	 *             if the event has no SubscriptionIDType parameter
	 */
	private static final int getSubscriptionIdType(final MapEvent event)
			throws Exception {
		final Object obj = event.getParameter("SubscriptionIDType");
		if (obj == null) {
			throw new Exception("No parameter SubscriptionIDType specified");
		}

		// A non-numeric type throws NumberFormatException, which also propagates out of
		// createRequest.
		return Integer.parseInt(obj.toString());
	}

}
