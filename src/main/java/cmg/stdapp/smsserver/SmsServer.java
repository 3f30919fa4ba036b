/*
 * Runs an SMPP server front end that accepts ESME connections, turns their requests into engine
 * transactions and sends the engine's results back as SMPP PDUs. localInitialize reads the
 * profile, builds the processor factory and the deliver_sm converter, then starts the listener and
 * a separate expiry-scheduler thread. An incoming submit_sm goes through createTrans: its fields
 * are copied into a MapEvent and a master transaction is begun whose session string is the
 * request's sequence number. When a submit_sm_resp event comes back, localProcess uses that number
 * to look up the request in requestMap and the owning connection in requestSessionMap, replies,
 * and may add a delivery receipt. A deliver_sm event is sent to a bound session picked by address
 * range or system id, and its transaction stays suspended until handleResponse or expires resumes
 * it.
 */
package cmg.stdapp.smsserver;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.smpp.DataUnitHandler;
import cmg.protocols.smpp.MapEventToDeliverSmConverter;
import cmg.protocols.smpp.PDUProcessorGroup;
import cmg.protocols.smpp.SMSCListener;
import cmg.protocols.smpp.SMSCSession;
import cmg.protocols.smpp.ServerDataUnitProcessorFactory;
import cmg.protocols.smpp.exception.ValidateException;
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
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smsserver.profiles.SmppSmscFrontendProfile;

import com.logica.smpp.Data;
import com.logica.smpp.pdu.Request;
import com.logica.smpp.pdu.Response;
import com.logica.smpp.pdu.SubmitSM;
import com.logica.smpp.pdu.SubmitSMResp;
import com.logica.smpp.pdu.ValueNotSetException;
import com.logica.smpp.pdu.WrongLengthOfStringException;
import com.logica.smpp.util.NotEnoughDataInByteBufferException;
import com.logica.smpp.util.TerminatingZeroNotFoundException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SMS Server service activity. This activity encapsulates all operations
 * that are performed in relation to the SMSC Service Entity. Refer SMPP
 * specification for the summary of operations performed in relation to the
 * SMSC.
 */
public final class SmsServer extends AbstractInitialActivity implements
		MapInput, MapOutput, ServiceInitiator {
	/**
	 * To listen to new ESME connections.
	 */
	private SMSCListener smscListener = null;

	/**
	 * Session factory for the proxy server.
	 */
	private ServerDataUnitProcessorFactory factory = null;

	/**
	 * Shared with the processor factory; localCleanup locks this group and stops the session of
	 * every handler it holds.
	 */
	private PDUProcessorGroup processors = null;

	/** The underlying logger for the smsc. */
	private Logger myLogger;

	/**
	 * Links each pending request to the connection it arrived on so the reply goes back over the
	 * same link; entries are added through setRequestSessionMap and dropped in the same steps that
	 * drop requestMap entries.
	 */
	private Map<Request, SMSCSession> requestSessionMap = new HashMap<Request, SMSCSession>();

	/**
	 * Keyed by SMPP sequence number, the same number stored as the transaction's session string,
	 * so localProcess, makeErrorResponse and finishTransaction can all find the request from a
	 * transaction alone.
	 */
	private Map<Integer, RequestAndDate> requestMap = new HashMap<Integer, RequestAndDate>();

	private SmppSmscFrontendProfile smsFeProfile;

	/**
	 * Used by createAndSendDeliverSm as the fallback system id when the deliver_sm event carries
	 * no system_id.
	 */
	private String systemId;

	/**
	 * Insertion ordered, so getSessionFromSessionList returns the earliest-added matching session;
	 * it is null before localInitialize and after localCleanup.
	 */
	private LinkedHashSet<SMSCSession> smscSessionList = null;

	private boolean authenticateEsme;

	private int correlationId = 0;

	/**
	 * Held in milliseconds: localInitialize multiplies the profile's seconds by 1000, so a setting
	 * of 30 becomes 30000.
	 */
	private long sessionInactivityTimer = 0L;

	private long sessionInitiationTimeOut = 0L;

	private long smscResponseTimer = 0L;

	private Boolean passAsFragments;

	private String fragmentationType;

	private Integer fragmentSize;

	/**
	 * Only true when encodingType is exactly "GSM" and the profile enables packing; any other
	 * encoding forces it off.
	 */
	private Boolean sevenbitPacking = false;

	private String encodingType;

	private boolean sendDeliveryReceipt;

	/**
	 * Set to 1 in localInitialize and post-incremented for each deliver_sm and delivery receipt,
	 * so the first PDU gets 1, the next 2, and so on.
	 */
	private int referenceNumber;

	private TransactionExpirySchedular expirySchedular;

	private MapEventToDeliverSmConverter converter = null;

	/**
	 * localInitialize
	 * 
	 * @throws ActivitySetupException
	 *             Abnormal activity failure.
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {
		/**
		 * Obtain a logger that shall be used by the service activity.
		 */
		myLogger = getLogger();

		// A non-null listener means setup has already run, so a second call only logs a warning
		// and leaves the running listener alone.
		if (smscListener == null) {
			// Obtain the port that is required to bind to.
			smsFeProfile = getSystem().getProfile(
					SmppSmscFrontendProfile.class);
			int port = 0;
			try {
				// A port value that cannot be parsed aborts setup as an ActivitySetupException
				// before any socket is opened.
				port = smsFeProfile.port.getValue();
			} catch (NumberFormatException e1) {
				myLogger
						.log(
								Level.SEVERE,
								"Error while retrieving the port value. Unable to initialize the SMS Server activity. "
										+ e1.getStackTrace());
				throw new ActivitySetupException(e1);
			}

			// The session set and the processor group must exist before the factory is built,
			// because the factory receives the group.
			smscSessionList = new LinkedHashSet<SMSCSession>();

			processors = new PDUProcessorGroup();

			HashMap esmeTable = null;
			try {
				esmeTable = smsFeProfile.esmeList.getEsmeTable();
			} catch (Exception e1) {
				myLogger
						.log(
								Level.SEVERE,
								"Error while retrieving the esme table. Unable to initialize the SMS Server activity. "
										+ e1.getStackTrace());
				throw new ActivitySetupException(e1);
			}
			systemId = smsFeProfile.sysId.getValueAsString();
			authenticateEsme = smsFeProfile.authenticateEsme.getValue();

			passAsFragments = smsFeProfile.passAsFragments.getValue();
			fragmentationType = smsFeProfile.fragmentationType
					.getValueAsString();
			fragmentSize = smsFeProfile.fragmentSize.getValue();
			// Both timers are converted from seconds to milliseconds here; for example, a session
			// init setting of 10 is stored as 10000.
			setSessionInitiationTimeOut(smsFeProfile.sessionInitTimer
					.getValue().intValue() * 1000);
			setSessionTimeOut(smsFeProfile.sessionInactivityTimer.getValue()
					.intValue() * 1000);
			smscResponseTimer = smsFeProfile.smscResponseTimer.getValue()
					.intValue() * 1000;
			encodingType = smsFeProfile.encodingType.getValueAsString();
			referenceNumber = 1;
			if (encodingType.equals("GSM")) {
				sevenbitPacking = smsFeProfile.sevenbitPacking.getValue();
			} else
				sevenbitPacking = false;

			sendDeliveryReceipt = smsFeProfile.sendDeliveryReceipt.getValue();

			// The factory and the converter get this activity so they can call back into it, for
			// example through createTrans and handleResponse.
			factory = new ServerDataUnitProcessorFactory(processors, esmeTable,
					encodingType, sevenbitPacking, passAsFragments,
					this, myLogger);

			converter = new MapEventToDeliverSmConverter(encodingType,
					sevenbitPacking, this, fragmentationType, fragmentSize,
					myLogger);

			try {
				// The listener gets the factory before start so every accepted connection uses it;
				// the expiry scheduler then runs on its own thread.
				smscListener = new SMSCListener(port, this, true);

				smscListener.setPDUProcessorFactory(factory);

				smscListener.start();

				expirySchedular = new TransactionExpirySchedular(this);

				Thread expirtSchedularThread = new Thread(expirySchedular);
				expirtSchedularThread.start();

			} catch (IOException e) {
				myLogger
						.log(
								Level.SEVERE,
								"Error while starting the SMSC Listener. Unable to initialize the SMS Server activity. "
										+ e.getMessage());

				// Clearing the listener after a failed start lets a later localInitialize call
				// pass the guard above and try again.
				this.smscListener = null;
				throw new ActivitySetupException("Error starting listener: "
						+ e.getMessage());
			}
		} else {
			myLogger
					.log(Level.WARNING,
							"Invalid attempt to start the SMS Server. The listener is already running.");
		}

	}

	@Override
	public ProcessingResults process(Transaction transaction) {
		// Only deliver_sm events skip the base class's process; they go straight to localProcess
		// under the readers lock, which the finally block releases even if processing throws.
		if (Integer.parseInt(transaction.getEvent().getParameter("command_id")
				.toString()) != Data.DELIVER_SM)
			return super.process(transaction);

		getReadersLock();
		try {
			return localProcess(transaction);
		} finally {
			releaseReadersLock();
		}
	}

	/**
	 * Method for processing the SMPP events routed to this activity.
	 * 
	 * @param transaction
	 *            Current transaction.
	 */
	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		MapEvent event = transaction.getEvent();
		int commandId = Integer
				.parseInt(event.getParameter("command_id").toString());
		ProcessingResults result = ProcessingResults.FAIL;

		try {
			switch (commandId) {

			/**
			 * submit_sm response received.
			 * 
			 */
			case Data.SUBMIT_SM_RESP: {
				result = ProcessingResults.SUCCESS;
				RequestAndDate reqAndDate = null;
				Request request = null;
				SMSCSession session = null;
				int sequenceNumber = -1;
				try {
					// The transaction session string holds the request's sequence number; if it is
					// missing or not numeric, no request can be found, so the event fails.
					sequenceNumber = Integer.parseInt(transaction.getMaster()
							.getSession());

				} catch (Exception e) {
					myLogger
							.severe("Received an event for which no session context is available at the SMS Server.");
					return ProcessingResults.FAIL;
				}
				// Retrieved the SMS Server Request for corresponding response.
				reqAndDate = requestMap.remove(sequenceNumber);
				request = reqAndDate.getRequest();
				session = requestSessionMap.remove(request);
				if (session == null) {
					return ProcessingResults.FAIL;
				}
				// When the flag is false no submit_sm_resp is sent, but the delivery receipt step
				// below still runs.
				if (reqAndDate.isSendSubmitSmResp()) {
					result = createAndSendSubmitSmResponse(event, reqAndDate,
							session);
					// A failed response returns early, so no delivery receipt is sent for that
					// request.
					if (result != ProcessingResults.SUCCESS) {
						return result;
					}
				}

				// create delivery receipt pdu if required.
				sendDeliveryReceipt(event, reqAndDate, session,
						referenceNumber++);

				break;

			}
			// deliver_sm to be sent to a bound ESME.
			case Data.DELIVER_SM:
				// The result of the send decides the outcome: SUSPEND on success, or FAIL with a
				// command_status written into the event.
				return createAndSendDeliverSm(event, transaction);

			// Any other response type is answered with ESME_RINVCMDID on the original request;
			// lookups use get rather than remove, so the entries stay when no session is mapped.
			default: {
				result = ProcessingResults.FAIL;
				RequestAndDate reqAndDate = null;
				Request request = null;
				SMSCSession session = null;
				int sequenceNumber = -1;
				try {
					sequenceNumber = Integer.parseInt(transaction.getMaster()
							.getSession());

				} catch (Exception e) {
					myLogger
							.severe("Received an event for which no session context is available at the SMS Server.");
					return ProcessingResults.FAIL;
				}
				// Retrieved the SMS Server Request for corresponding response.
				reqAndDate = requestMap.get(sequenceNumber);
				request = reqAndDate.getRequest();
				session = requestSessionMap.get(request);
				if (session != null) {
					myLogger.log(Level.SEVERE,
							"Received a response for a PDU that is not "
									+ "supported. Sending back error response "
									+ "3 for the request with sequence number "
									+ request.getSequenceNumber());

					Response response = request.getResponse();
					response.setCommandStatus(Data.ESME_RINVCMDID);

					session.send(response);

					removeRequesData(reqAndDate, session);
				}
				break;
			}
			}
		} catch (Throwable t) {

			// Any throwable from the branches, including a failed send, becomes FAIL here and is
			// not logged.
			result = ProcessingResults.FAIL;
		}

		return result;
	}

	/**
	 * Looks for the destination session first by address range and then by system id. If none is
	 * found it sets status 11; if the message text is the wrong length it sets 1; any other error
	 * sets 254. On success the transaction is suspended until a deliver_sm_resp or an expiry
	 * resumes it.
	 */
	public ProcessingResults createAndSendDeliverSm(MapEvent event,
			Transaction transaction) {

		String destAddr = event.getParameter("destination_addr").toString();
		String systemId = this.systemId;
		if (event.containsKey("system_id")) {
			systemId = event.getParameter("system_id").toString();
		}
		SMSCSession session = getSessionFromSessionList(destAddr, systemId);
		if (session == null) {
			myLogger
					.log(Level.SEVERE,
							"Deliver_sm cannot be sent. No ESME bound with the specified destination address or systemId.");
			event.addParameter("command_status", 11);
			return ProcessingResults.FAIL;
		}

		try {
			// Locking on this serialises referenceNumber++ and the converter call with other
			// deliver_sm sends and with the session-list methods, which use the same monitor.
			synchronized (this) {
				converter.createAndSenddeliverSm(event, session, transaction,
						referenceNumber++);
			}
			// The transaction is suspended only after the send succeeds; a failure returns before
			// this line, leaving the transaction running.
			transaction.suspend();
		} catch (WrongLengthOfStringException e) {
			myLogger.log(Level.SEVERE, "Deliver_sm cannot be sent.", e);
			event.addParameter("command_status", 1);
			return ProcessingResults.FAIL;
		} catch (Exception e) {
			myLogger.log(Level.SEVERE, "Deliver_sm cannot be sent.", e);
			event.addParameter("command_status", 254);
			return ProcessingResults.FAIL;
		}

		return ProcessingResults.SUSPEND;

	}

	/**
	 * Fills the stored submit_sm's own response object and sends it on the originating session.
	 * Every exit path that sends a response also clears the request from both maps.
	 */
	private ProcessingResults createAndSendSubmitSmResponse(MapEvent event,
			RequestAndDate reqAndDate, SMSCSession session) {
		Request request;
		SubmitSMResp response;
		request = reqAndDate.getRequest();
		response = (SubmitSMResp) request.getResponse();

		myLogger.log(Level.FINER,
				"Response received for the request with sequence number "
						+ request.getSequenceNumber());

		int commandStatus = 8;
		try {
			// A non-numeric status, or any other failure reading it such as the parameter being
			// absent, is answered with ESME_RSUBMITFAIL and the method returns FAIL.
			commandStatus = Integer.parseInt(event.getParameter("command_status").toString());
		} catch (NumberFormatException e) {
			myLogger.log(Level.SEVERE,
					"Received a command_status that is not a number. "
							+ "Sending back error response with status "
							+ 69
							+ " for the request with sequence number "
							+ response.getSequenceNumber());

			response.setCommandStatus(Data.ESME_RSUBMITFAIL);
			session.send(response);

			removeRequesData(reqAndDate, session);
			return ProcessingResults.FAIL;

		} catch (Exception e) {
			myLogger.log(Level.SEVERE,
					"Mandatory response parameter, command status not present "
							+ "in the map-event. Sending back error response "
							+ 69
							+ " for the request with sequence number "
							+ response.getSequenceNumber());
			response.setCommandStatus(Data.ESME_RSUBMITFAIL);
			session.send(response);

			removeRequesData(reqAndDate, session);
			return ProcessingResults.FAIL;
		}

		// A message_id is needed only for a successful status 0; a non-zero status such as 20 is
		// passed through to the ESME without one.
		if (commandStatus == 0) {
			try {
				response.setMessageId(event.getParameter(
						"message_id").toString());
			} catch (WrongLengthOfStringException e) {
				myLogger.log(Level.SEVERE,
						"Received message id with invalid length. Sending back "
								+ "error response " + 12
								+ " for the request with sequence number "
								+ response.getSequenceNumber());

				response.setCommandStatus(Data.ESME_RINVMSGID);
				session.send(response);
				removeRequesData(reqAndDate, session);
				return ProcessingResults.FAIL;
			} catch (Exception e) {
				myLogger.log(Level.SEVERE,
						"Manadatory parameter message id not present for succesful "
								+ "submit_sm response. Sending back error response "
								+ 69
								+ " for the request with sequence number "
								+ response.getSequenceNumber());

				response.setCommandStatus(Data.ESME_RSUBMITFAIL);
				session.send(response);

				removeRequesData(reqAndDate, session);
				return ProcessingResults.FAIL;
			}
		}

		// A status of 0 reaches this line only after a valid message id has been set.
		response.setCommandStatus(commandStatus);

		myLogger.log(Level.FINER, "Sending smpp response with command status "
				+ commandStatus + " for the request with sequence number "
				+ response.getSequenceNumber());

		session.send(response);

		removeRequesData(reqAndDate, session);
		return ProcessingResults.SUCCESS;
	}

	/**
	 * A receipt is sent only when three things hold: the profile enables receipts,
	 * registered_delivery is exactly 1, and the session may receive. A value such as 2 sends
	 * nothing. Send errors are logged and swallowed so they cannot change the submit response
	 * result, and no transaction is passed because a receipt is never suspended.
	 */
	private void sendDeliveryReceipt(MapEvent event,
			RequestAndDate reqAndDate, SMSCSession session, int referenceNumber) {
		if (sendDeliveryReceipt) {
			Integer registeredDelivery = (Integer) event
					.getParameter("registered_delivery");
			if (registeredDelivery != null && registeredDelivery == 1
					&& session.getSessionInfo().isReceivePermitted()) {
				// The copy is built first, its text is then rewritten into receipt form, and
				// command_id is set last, just before the converter sends it.
				MapEvent deliveryReceiptMapEvent = getDeliveryReceiptMapEvent(event);
				createDeliverSmForDeliveryReceipt(deliveryReceiptMapEvent, session, reqAndDate);
				try {
					deliveryReceiptMapEvent.put("command_id", Data.DELIVER_SM);
					converter.createAndSenddeliverSm(
							deliveryReceiptMapEvent, session, null,
							referenceNumber);
				} catch (Exception e) {
					myLogger.log(Level.SEVERE, "Error while sending "
							+ "delivery receipt: " + e.getStackTrace()
							+ " for the request with sequence number "
							+ reqAndDate.getRequest().getSequenceNumber());
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Copies the addressing, class, coding and identifier fields of the given event into a new
	 * event under the same keys. The message body becomes "message", taken from short_message when
	 * that is non-empty and from message_payload otherwise.
	 */
	public MapEvent getDeliveryReceiptMapEvent(MapEvent event) {
		MapEvent deliveryReceiptMapEvent = getEventFactory().createEvent();
		deliveryReceiptMapEvent.put("sequence_number", event.get("sequence_number"));
		if (event.containsKey("service_type")) {
			deliveryReceiptMapEvent.put("service_type", event
					.get("service_type"));
		}
		deliveryReceiptMapEvent.put("source_addr_npi", event.get("source_addr_npi"));
		deliveryReceiptMapEvent.put("source_addr_ton", event.get("source_addr_ton"));
		deliveryReceiptMapEvent.put("source_addr", event.get("source_addr"));
		deliveryReceiptMapEvent.put("dest_addr_npi", event.get("dest_addr_npi"));
		deliveryReceiptMapEvent.put("dest_addr_ton", event.get("dest_addr_ton"));
		deliveryReceiptMapEvent.put("destination_addr", event
				.get("destination_addr"));
		deliveryReceiptMapEvent.put("esm_class", event.get("esm_class"));
		deliveryReceiptMapEvent.put("protocol_id", event.get("protocol_id"));
		deliveryReceiptMapEvent
				.put("priority_flag", event.get("priority_flag"));
		deliveryReceiptMapEvent.put("data_coding", event.get("data_coding"));
		if (event.containsKey("short_message")
				&& ((String) event.get("short_message")).length() != 0)
			deliveryReceiptMapEvent.put("message", event.get("short_message"));
		else if (event.containsKey("message_payload"))
			deliveryReceiptMapEvent.put("message", event
					.get("message_payload"));

		deliveryReceiptMapEvent.put("message_id", event.get("message_id"));
		deliveryReceiptMapEvent.put("command_status", event
				.getParameter("command_status"));
		deliveryReceiptMapEvent.put("command_length", event
				.get("command_length"));
		if (event.containsKey("user_message_reference")) {
			deliveryReceiptMapEvent.put("user_message_reference", event
					.get("user_message_reference"));
		}
		return deliveryReceiptMapEvent;
	}

	/**
	 * Uses delivery_receipt_text when present and the original message otherwise. esm_class 4
	 * marks the PDU as an SMSC delivery receipt, and registered_delivery 0 means the receipt
	 * itself asks for no further receipt.
	 */
	private MapEventToDeliverSmConverter createDeliverSmForDeliveryReceipt(
			MapEvent event, SMSCSession session, RequestAndDate reqAndDate) {
		String deliveryRecpitMessage = (String) event
				.getParameter("delivery_receipt_text");
		if (deliveryRecpitMessage == null)
			deliveryRecpitMessage = (String) event.getParameter("message");
		deliveryRecpitMessage = getDeliveryReceiptMessage(event,
				deliveryRecpitMessage, reqAndDate);
		event.put("short_message", deliveryRecpitMessage);
		event.put("sm_length", deliveryRecpitMessage.length());
		event.put("esm_class", 4);
		event.put("registered_delivery", 0);
		return converter;
	}

	/**
	 * Builds the receipt text as id, sub, dlvrd, submit date, done date, stat, err and text
	 * fields, each followed by a space except the last. For example, message id "abc", status 0
	 * and text "Hello" give "id:abc sub:0 dlvrd:0 submit date:<d> done date:<d> stat:DELIVRD err:0
	 * text:Hello".
	 */
	private String getDeliveryReceiptMessage(MapEvent event, String message,
			RequestAndDate reqAndDate) {
		StringBuilder delRecptMsg;
		String stat;
		String err;

		String DELIVERED_RECEIPT_SUCCCESS = "DELIVRD";
		String DELIVERED_RECEIPT_ERROR = "UNDELIV";
		String EMPTY_STRING = "";
		String SUCCESS_ERROR = "0";
		String FAILURE_ERROR = "ER";

		String label_message_id = "id:";
		String label_text = "text:";
		String label_sub = "sub:";
		String label_dlvrd = "dlvrd:";
		String label_stat = "stat:";
		String label_err = "err:";

		String spaceChar = " ";

		// submit date of the original request, or now if unknown
		StringBuilder submitDate = new StringBuilder("submit date:");
		// Without a stored request, the submit date uses the same formatter call as the done date.
		submitDate
				.append(reqAndDate != null ? reqAndDate.getSubmitDate()
						.getDate() : DeliveryReceiptDate
						.getDeliveryReceiptDateFormat(null));
		submitDate.append(spaceChar);

		// delivery date
		StringBuilder deliveryDate = new StringBuilder("done date:");
		deliveryDate.append(DeliveryReceiptDate.getDeliveryReceiptDateFormat(null));
		deliveryDate.append(spaceChar);

		// if command_status == 0 then DELIVERED_RECEIPT_SUCCCESS
		// else if command_status != 0 DELIVERED_RECEIPT_ERROR
		stat = label_stat;
		err = label_err;
		Integer commandStatus = Integer.parseInt(event.getParameter(
				"command_status").toString());
		// Any non-zero status, for example 8, gives stat:UNDELIV err:ER.
		if (commandStatus != null && commandStatus == 0) {
			stat += DELIVERED_RECEIPT_SUCCCESS;
			err += SUCCESS_ERROR;
		} else {
			stat += DELIVERED_RECEIPT_ERROR;
			err += FAILURE_ERROR;
		}
		stat += spaceChar;
		err += spaceChar;
		// text holds at most the first 20 characters of the message
		int len = message.length();
		String text = label_text;
		if (len > 0) {
			// Only the first 20 characters are kept: a 25-character message contributes characters
			// 0 to 19, while a 5-character one is kept whole.
			text += message.substring(0, len >= 20 ? 20 : len);
		} else {
			text += EMPTY_STRING;
		}

		delRecptMsg = new StringBuilder(label_message_id);
		Object messageId = event.getParameter("message_id");
		delRecptMsg.append(messageId != null ? messageId.toString() : EMPTY_STRING);
		delRecptMsg.append(spaceChar);
		delRecptMsg.append(label_sub + "0" + spaceChar);
		delRecptMsg.append(label_dlvrd + "0" + spaceChar);
		delRecptMsg.append(submitDate);
		delRecptMsg.append(deliveryDate);
		delRecptMsg.append(stat);
		delRecptMsg.append(err);
		delRecptMsg.append(text);

		return delRecptMsg.toString();
	}

	/**
	 * Both maps are cleared together using the request's own sequence number; the session argument
	 * is not consulted.
	 */
	private void removeRequesData(RequestAndDate reqAndDate,
			SMSCSession session) {
		Request request = reqAndDate.getRequest();
		requestMap.remove(request.getSequenceNumber());

		requestSessionMap.remove(request);
	}

	/**
	 * Called for each incoming request from an ESME. Converts the
	 * <code>request</code> into an event and starts a transaction for it in
	 * this activity.
	 * 
	 * @param request
	 *            The SMPP request.
	 * @param message
	 *            The message text of the request.
	 * @param isShortMessage
	 *            Whether the text is passed as short_message rather than
	 *            message_payload.
	 */
	public void createTrans(Request request, String message,
			boolean isShortMessage) {

		/**
		 * Create a new event instance. An <code>EventFactory</code> is
		 * associated with the activity being operated upon.
		 */
		MapEvent event = getEventFactory().createEvent();

		// Only submit_sm and enquire_link fill the event; any other command id still starts a
		// transaction, with an empty event.
		switch (request.getCommandId()) {
		// submit_sm
		case Data.SUBMIT_SM:
			try {
				addSubmitParams(event, request, message, isShortMessage);
			} catch (ValidateException e) {
				myLogger.log(Level.SEVERE,
						"Error while validating the incoming request. "
								+ e.getMessage()
								+ " Sending back the error response "
								+ e.getErrorCode()
								+ " for the request with sequence number "
								+ request.getSequenceNumber());

				// A validation failure is answered at once with the error code carried by the
				// exception, and no transaction is started.
				makeErrorResponse(request, e.getErrorCode(), e.getMessage());

				return;
			} catch (ValueNotSetException e) {
				myLogger.log(
						Level.SEVERE,
						"Error while validating the incoming request. "
								+ e.getMessage()
								+ " Sending back the error response "
								+ 196
								+ " for the request with sequence number "
								+ request.getSequenceNumber());

				makeErrorResponse(request, Data.ESME_RINVOPTPARAMVAL, e.getMessage());

				return;
			} catch (Exception e) {
				myLogger.log(
						Level.SEVERE,
						"Error while validating the incoming request. "
								+ e.getStackTrace()
								+ " Sending back the error response "
								+ 255
								+ " for the request with sequence number "
								+ request.getSequenceNumber());

				makeErrorResponse(request, Data.ESME_RUNKNOWNERR, e.getMessage());
				return;
			}
			break;

		// enquire_link
		case Data.ENQUIRE_LINK:
			addLinkEnquireParams(event, request);
			break;

		}
		/**
		 * Start a transaction for the request, keyed by its sequence number.
		 */
		try {
			// The session string is set to the sequence number before begin so that later
			// response, failure and timeout handling can find the request in requestMap.
			MasterTransaction tran = createTransaction(new SmsServerRequest(
					request, this, getShortName()));
			tran.setSession(Integer.toString(request.getSequenceNumber()));
			tran.begin(event);

		} catch (CongestionException ex) {
			myLogger.log(Level.SEVERE,
					"The activity can not respond owing to system congestion. "
							+ ex.getStackTrace()
							+ " Sending back the error response "
							+ 255);

			// If the engine is congested the ESME gets ESME_RUNKNOWNERR instead of a transaction.
			makeErrorResponse(request, Data.ESME_RUNKNOWNERR, ex.getMessage());
		}

	}

	/**
	 * Handles a response received from an ESME.
	 */
	public void handleResponse(Response response, int eventId) {
		// Only deliver_sm_resp is acted on: the pending expiry entry for that sequence number is
		// taken out of the scheduler, and if it was found its suspended transaction is routed and
		// resumed. Errors from the removal are ignored.
		switch (eventId) {
		// deliver_sm_resp
		case Data.DELIVER_SM_RESP: {
			TransactionExpire t = null;
			try {
				t = expirySchedular.remove(response.getSequenceNumber());
			} catch (Throwable t2) {
			}
			if (t != null) {
				resumeTransaction(t);
			}
			break;
		}
		}
	}

	/**
	 * Expects requestMap to already hold an entry for the request's sequence number, since its
	 * result is used without a check. The reply is the request's own response cast to
	 * SubmitSMResp.
	 */
	private void makeErrorResponse(Request request, int commandStatus,
			String errorMsg) {
		int sequenceNumber = request.getSequenceNumber();
		Request actualRequest;
		SMSCSession session;
		RequestAndDate reqAndDate;
		reqAndDate = requestMap.get(sequenceNumber);
		actualRequest = reqAndDate.getRequest();
		session = requestSessionMap.get(actualRequest);
		myLogger.log(Level.SEVERE,
				"Problem while reading the submit_sm PDU. " + errorMsg
						+ " Replying back with command status " + commandStatus);

		SubmitSMResp response = (SubmitSMResp) request.getResponse();
		response.setCommandStatus(commandStatus);
		session.send(response);

		removeRequesData(reqAndDate, session);
	}

	/**
	 * An enquire_link carries no parameters to add to the event.
	 * 
	 * @param op
	 *            The event.
	 * @param request
	 *            The SMPP request.
	 */
	private void addLinkEnquireParams(MapEvent op, Request request) {
	}

	/**
	 * Byte and short fields are stored as unsigned ints; for example, an esm_class byte of 0x80
	 * (-128) becomes 128. The source address is optional, while the destination address is read
	 * unconditionally. The SAR fields are copied only when passAsFragments is on.
	 */
	private void addSubmitParams(MapEvent op, Request request, String message,
			boolean isShortMessage) throws ValidateException,
			ValueNotSetException, WrongLengthOfStringException,
			NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException {
		/**
		 * Add parameters from the SubmitSM-specific parameters.
		 */
		SubmitSM smRequest = (SubmitSM) request;

		op.addParameter("command_length", smRequest.getCommandLength());
		op.addParameter("command_id", smRequest.getCommandId());
		op.addParameter("sequence_number", smRequest.getSequenceNumber());
		op.addParameter("service_type", smRequest.getServiceType());

		if (smRequest.getSourceAddr() != null) {
			op.addParameter("source_addr_ton", getIntegerFromByte(smRequest
					.getSourceAddr().getTon()));
			op.addParameter("source_addr_npi", getIntegerFromByte(smRequest
					.getSourceAddr().getNpi()));
			op.addParameter("source_addr", smRequest.getSourceAddr()
					.getAddress());
		}
		op.addParameter("dest_addr_ton", getIntegerFromByte(smRequest
				.getDestAddr().getTon()));
		op.addParameter("dest_addr_npi", getIntegerFromByte(smRequest
				.getDestAddr().getNpi()));
		op.addParameter("destination_addr", smRequest.getDestAddr().getAddress());
		op.addParameter("esm_class", getIntegerFromByte(smRequest.getEsmClass()));
		op.addParameter("protocol_id", getIntegerFromByte(smRequest.getProtocolId()));
		op.addParameter("priority_flag", getIntegerFromByte(smRequest.getPriorityFlag()));
		op.addParameter("data_coding", getIntegerFromByte(smRequest.getDataCoding()));
		op.addParameter("schedule_delivery_time",
				smRequest.getScheduleDeliveryTime());
		op.addParameter("validity_period", smRequest.getValidityPeriod());
		op.addParameter("registered_delivery", getIntegerFromByte(smRequest
				.getRegisteredDelivery()));
		op.addParameter("replace_if_present_flag", getIntegerFromByte(smRequest
				.getReplaceIfPresentFlag()));

		// With message_payload, short_message is set to empty and sm_length to 0. With
		// short_message, any payload key is removed and sm_length is the text length.
		if (!isShortMessage) {
			op.addParameter("message_payload", message);
			op.addParameter("short_message", "");
			op.addParameter("sm_length", 0);
		} else {
			op.addParameter("short_message", message);
			op.removeParameter("message_payload");
			op.addParameter("sm_length", message.length());
		}

		op.addParameter("sm_default_msg_id", getIntegerFromByte(smRequest
				.getSmDefaultMsgId()));

		if (smRequest.hasUserMessageReference()) {
			op.addParameter("user_message_reference", getIntegerFromShort(smRequest.getUserMessageReference()));
		}
		if (smRequest.hasSourcePort()) {
			op.addParameter("source_port", getIntegerFromShort(smRequest.getSourcePort()));
		}
		if (smRequest.hasSourceAddrSubunit()) {
			op.addParameter("source_addr_subunit", getIntegerFromByte(smRequest.getSourceAddrSubunit()));
		}
		if (smRequest.hasDestinationPort()) {
			op.addParameter("destination_port", getIntegerFromShort(smRequest.getDestinationPort()));
		}
		if (smRequest.hasDestAddrSubunit()) {
			op.addParameter("dest_addr_subunit", getIntegerFromByte(smRequest.getDestAddrSubunit()));
		}
		if (passAsFragments && smRequest.hasSarMsgRefNum()) {
			op.addParameter("sar_msg_ref_num", getIntegerFromShort(smRequest
					.getSarMsgRefNum()));
		}
		if (passAsFragments && smRequest.hasSarTotalSegments()) {
			op.addParameter("sar_total_segments", getIntegerFromShort(smRequest
					.getSarTotalSegments()));
		}
		if (passAsFragments && smRequest.hasSarSegmentSeqnum()) {
			op.addParameter("sar_segment_seqnum", getIntegerFromShort(smRequest
					.getSarSegmentSeqnum()));
		}
		if (smRequest.hasMoreMsgsToSend()) {
			op.addParameter("more_messages_to_send",
					getIntegerFromByte(smRequest.getMoreMsgsToSend()));
		}
		if (smRequest.hasPayloadType()) {
			op.addParameter("payload_type", getIntegerFromByte(smRequest
					.getPayloadType()));
		}
		if (smRequest.hasPrivacyIndicator()) {
			op.addParameter("privacy_indicator", getIntegerFromByte(smRequest
					.getPrivacyIndicator()));
		}
		if (smRequest.hasCallbackNum()) {
			op.addParameter("callback_num", smRequest.callbackNum().toString());
		}
		if (smRequest.hasCallbackNumPresInd()) {
			op.addParameter("callback_num_pres_ind", getIntegerFromByte(smRequest
					.getCallbackNumPresInd()));
		}
		if (smRequest.hasCallbackNumAtag()) {
			op.addParameter("callback_num_atag", smRequest.getCallbackNumAtag()
					.toString());
		}
		if (smRequest.hasSourceSubaddress()) {
			op.addParameter("source_subaddress", smRequest
					.getSourceSubaddress().toString());
		}
		if (smRequest.hasDestSubaddress()) {
			op.addParameter("dest_subaddress", smRequest.getDestSubaddress()
					.toString());
		}
		if (smRequest.hasUserResponseCode()) {
			op.addParameter("user_response_code", getIntegerFromByte(smRequest
					.getUserResponseCode()));
		}
		if (smRequest.hasDisplayTime()) {
			op.addParameter("display_time", getIntegerFromByte(smRequest
					.getDisplayTime()));
		}
		if (smRequest.hasSmsSignal()) {
			op.addParameter("sms_signal", getIntegerFromShort(smRequest
					.getSmsSignal()));
		}
		if (smRequest.hasMsValidity()) {
			op.addParameter("ms_validity", getIntegerFromByte(smRequest
					.getMsValidity()));
		}
		if (smRequest.hasMsMsgWaitFacilities()) {
			op.addParameter("ms_msg_wait_facilities", getIntegerFromByte(smRequest
					.getMsMsgWaitFacilities()));
		}
		if (smRequest.hasNumberOfMessages()) {
			op.addParameter("number_of_messages", getIntegerFromByte(smRequest
					.getNumberOfMessages()));
		}
		if (smRequest.hasMoreMsgsToSend()) {
			op.addParameter("more_messages_to_send", getIntegerFromByte(smRequest
					.getMoreMsgsToSend()));
		}
		if (smRequest.hasAlertOnMsgDelivery()) {
			op.addParameter("alert_on_msg_delivery", smRequest
					.getAlertOnMsgDelivery());
		}
		if (smRequest.hasLanguageIndicator()) {
			op.addParameter("language_indicator", getIntegerFromByte(smRequest
					.getLanguageIndicator()));
		}
		if (smRequest.hasItsReplyType()) {
			op.addParameter("its_reply_type", getIntegerFromByte(smRequest
					.getItsReplyType()));
		}
		if (smRequest.hasItsSessionInfo()) {
			op.addParameter("its_session_info", getIntegerFromShort(smRequest
					.getItsSessionInfo()));
		}
		if (smRequest.hasUssdServiceOp()) {
			op.addParameter("ussd_service_op", getIntegerFromByte(smRequest
					.getUssdServiceOp()));
		}
	}

	/**
	 * Returns false only for a null session; adding a session that is already present leaves the
	 * set unchanged and still returns true.
	 */
	public synchronized boolean addSessionToSessionList(SMSCSession session) {
		if (session == null) {
			return false;
		}
		getSmscSessionList().add(session);
		return true;
	}

	public synchronized void removeSessionFromSessionList(SMSCSession session) {

		if (session != null) {
			getSmscSessionList().remove(session);
		}
	}

	/**
	 * Makes two passes. First it checks every session's address range against destAddr, then every
	 * session's system id. Sessions that may not receive are skipped, and a blank value skips its
	 * pass. For example, if address "123" matches transmit-only session A and the system id
	 * matches session B, B is returned.
	 */
	public synchronized SMSCSession getSessionFromSessionList(String destAddr,
			String systemId) {
		LinkedHashSet list = getSmscSessionList();

		if (destAddr != null && !destAddr.trim().equals("")) {
			for (SMSCSession session : (LinkedHashSet<SMSCSession>) list) {
				if (session.getSessionInfo().getAddrRange()
						.isAddressInAddressRange(destAddr)) {
					if (session.getSessionInfo().isReceivePermitted()) {
						return session;
					}
				}

			}
		}

		if (systemId != null && !systemId.trim().equals("")) {
			for (SMSCSession session : (LinkedHashSet<SMSCSession>) list) {

				if (session.getSessionInfo().getSystemID().equals(systemId)) {

					if (session.getSessionInfo().isReceivePermitted()) {
						return session;
					}
				}
			}
		}

		return null;
	}

	/**
	 * Method for cleaning up all resources of the service activity. It is
	 * invoked by the runtime as final step before the activity is taken out of
	 * service.<br>
	 * The method must only be used to release local resources within the
	 * activity, and may not attempt to achieve any processing outside the
	 * activity.
	 * 
	 */
	@Override
	protected void localCleanup() {

		if (myLogger != null) {
			myLogger.log(Level.FINER, "Stopping the SMS Server.");
		}
		// Teardown order: stop the expiry scheduler, clear the sessions, drop the converter, stop
		// every processor's session, and close the listener last.
		expirySchedular.stop();

		
		if (getSmscSessionList() != null) {
			getSmscSessionList().clear();
			smscSessionList = null;
		}
		
		converter = null;

		// Locks the processor group so its membership cannot change while each handler's session
		// is stopped.
		synchronized (processors) {
			int count = processors.count();
			for (int i = 0; i < count; i++) {
				((DataUnitHandler) processors.get(i)).getSession().stop();
			}
		}

		try {
			this.smscListener.stop();
		} catch (IOException e2) {
			if (myLogger != null) {
				myLogger
						.log(
								Level.WARNING,
								"Exception while stopping the SMSCListener. "
										+ "Would forcefully stop the listener. "
										+ e2.getStackTrace());
			}
		}
		// The listener is cleared even when stop throws, so a later localInitialize passes its
		// guard.
		this.smscListener = null;

		if (myLogger != null) {
			myLogger.log(Level.FINER, "Closed Sms Server Successfully");
		}
	}

	@Override
	public void activate() throws ActivitySetupException {
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void transactionFailed(Transaction tx) {
		myLogger.log(Level.SEVERE,
				"The transaction has failed in online processing logic");
		// Both failure and timeout reply with 69, which is ESME_RSUBMITFAIL in SMPP, on the
		// request stored for the transaction's sequence number.
		finishTransaction(tx, 69);
	}

	@Override
	public void transactionFinished(Transaction tx) {
		myLogger.log(Level.FINER,
				"The transaction has finished in online processing logic");
	}

	@Override
	public void transactionTimeout(Transaction tx) {
		myLogger
				.log(
						Level.SEVERE,
						"The transaction has timed out in online processing logic before "
								+ "reaching back to the initiator.");
		finishTransaction(tx, 69);
	}

	@Override
	public String getIdentifier() {
		return "SMS Server";
	}

	/**
	 * Pending requests must be registered here and through setRequestMap before their responses
	 * arrive, or the lookups in localProcess will not find them.
	 */
	public void setRequestSessionMap(Request request, SMSCSession session) {
		this.requestSessionMap.put(request, session);
	}

	public void setRequestMap(Integer key, RequestAndDate reqAndDate) {
		this.requestMap.put(key, reqAndDate);
	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers are seen by this
	 * activity.
	 */
	public Map<Integer, RequestAndDate> getRequestMap() {
		return requestMap;
	}

	public Map<Request, SMSCSession> getRequestSessionMap() {
		return requestSessionMap;
	}

	public String getSystemId() {
		return systemId;
	}

	public boolean isAuthenticateEsme() {
		return authenticateEsme;
	}

	/**
	 * Masking gives the unsigned value: byte -1 becomes 255, and short -1 in the method below
	 * becomes 65535.
	 */
	public int getIntegerFromByte(byte b) {
		return (0xFF & b);
	}

	public int getIntegerFromShort(short b) {
		return (0xFFFF & b);
	}

	/**
	 * Any failure while building or sending the reply, such as a missing map entry, is logged and
	 * the transaction is not retried.
	 */
	private void finishTransaction(Transaction tx, int commandStatus) {

		try {
			int sequenceNumber = Integer.parseInt(tx.getMaster().getSession());
			// Retrieved the SMS Server Request for corresponding response.
			RequestAndDate reqAndDate = this.requestMap.get(sequenceNumber);
			Request request = reqAndDate.getRequest();
			SMSCSession session = this.requestSessionMap.get(request);
			SubmitSMResp response = (SubmitSMResp) request.getResponse();

			response.setCommandStatus(commandStatus);
			myLogger.log(Level.FINER,
					"Sending smpp response with command status " + commandStatus
							+ " for the request with sequence number "
							+ response.getSequenceNumber());

			session.send(response);

			removeRequesData(reqAndDate, session);
		} catch (Exception e) {
			myLogger
					.severe("Error while sending response for the failed/ timed out transaction. Reason: "
							+ e.getMessage());
		}
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return SmsServerRequest.listSupportedSignatures();
	}

	/**
	 * Registration metadata for the activity; the method body is empty.
	 */
	@ActivityInfo(name = "SMS Server", category = "PROXY", activity = "cmg.stdapp.smsserver.SmsServer", settings = "cmg.stdapp.smsserver.profiles.SmppSmscFrontendConnection", profiles = {
			"cmg.stdapp.smsserver.profiles.SmppSmscFrontendProfile",
			"cmg.util.editor.NoteBookProfile" }, displaytype = "RPC", licInfo = @LicenseInfo(lkeyser = "CXC4010200/21", name = ""))
	public void getInfo() {
	}

	/**
	 * Returns the live set itself, so changes made through it bypass the synchronized add and
	 * remove methods.
	 */
	public LinkedHashSet<SMSCSession> getSmscSessionList() {
		return smscSessionList;
	}

	public void setSmscSessionList(LinkedHashSet<SMSCSession> smscSessionList) {
		this.smscSessionList = smscSessionList;
	}

	public void setLogger(Logger myLogger) {
		this.myLogger = myLogger;
	}

	public long getSessionInactivityTimer() {
		return sessionInactivityTimer;
	}

	/**
	 * Writes sessionInactivityTimer, which getSessionInactivityTimer reads; localInitialize passes
	 * milliseconds.
	 */
	public void setSessionTimeOut(long sessionTimeOut) {
		this.sessionInactivityTimer = sessionTimeOut;
	}

	public long getSessionInitiationTimeOut() {
		return sessionInitiationTimeOut;
	}

	public long getSmscResponseTimer() {
		return smscResponseTimer;
	}

	public void setSessionInitiationTimeOut(long sessionInitiationTimeOut) {
		this.sessionInitiationTimeOut = sessionInitiationTimeOut;
	}

	public TransactionExpirySchedular getExpirySchedular() {
		return expirySchedular;
	}

	public int getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(int correlationId) {
		this.correlationId = correlationId;
	}

	/**
	 * A response that did not arrive in time resumes the transaction through the same path a
	 * deliver_sm_resp uses, then logs the timeout.
	 */
	public void expires(TransactionExpire expired) {
		resumeTransaction(expired);
		myLogger
				.log(
						Level.SEVERE,
						"Response Timer: Response not received for transaction . Resuming transaction for futher processing.");
	}

	/**
	 * Routes and resumes while holding the transaction's monitor, so the two steps stay together
	 * for that transaction; any throwable is logged and swallowed.
	 */
	private void resumeTransaction(TransactionExpire expired) {
		try {
			myLogger.log(Level.FINER, "Resume transaction called.... "
					+ expired.getSequenceNumbers());

			Transaction tran = expired.getTransaction();
			if (tran != null) {
				synchronized (tran) {
					myLogger.log(Level.FINER, "Route ransaction called..");
					route(tran);
					tran.resume();
				}
			}
		} catch (Throwable t) {
			myLogger.log(Level.SEVERE, "Resuming of transaction failed. Reason:"
					+ t.getMessage());
		}

	}
}
