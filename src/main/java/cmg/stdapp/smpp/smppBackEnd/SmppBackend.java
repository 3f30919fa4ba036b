/*
 * Sends SMS requests from map events to an SMSC over SMPP and returns the SMSC's answers to the
 * waiting transactions. localProcess reads SmsOperation and calls createAndSendMsg, replace or
 * cancel. These build PDUs, register each one under a correlation key in correlationMap, and hand
 * it to smpp with a response handler. Replies pushed through addToResponseQueue are drained by a
 * pool of ResponseThread instances, which match them through correlationMap, write result
 * parameters into the event and resume the transaction; DELIVER_SM_RESP entries start a new
 * transaction through HandleReciepts. localInitialize must run before processing, and localCleanup
 * stops the threads and closes the stack.
 */
package cmg.stdapp.smpp.smppBackEnd;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.runtime.engine.activity.AbstractAsynchronousActivity;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.BasicRequestSignature;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.MasterTransaction;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.BaseSystem;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smpp.IEFinder;
import cmg.stdapp.smpp.InformationElement;
import cmg.stdapp.smpp.SmppCommonHelper;
import cmg.stdapp.smpp.decoder.DeliverSMDecoder;
import cmg.stdapp.smpp.smppBackEnd.profiles.SmppBackendProfile;

import ie.ncl.msg.Address;
import ie.ncl.msg.BinaryMessage;
import ie.ncl.msg.Message;
import ie.ncl.msg.MessageException;
import ie.ncl.msg.TextMessage;
import ie.ncl.sms.dcs.DataCodingScheme;
import ie.ncl.sms.dcs.GsmAlphabetEncoding;
import ie.ncl.sms.gsm.GsmEncoder;
import ie.ncl.sms.gsm.ProtocolIdentifier;
import ie.ncl.sms.gsm.TypeOfAddress;
import ie.ncl.sms.gsm.UDHMessage;
import ie.ncl.sms.gsm.UserDataHeader;
import ie.ncl.sms.smpp.MessageSettings;
import ie.ncl.sms.smpp.SMSException;
import ie.ncl.sms.smpp.Smpp;
import ie.ncl.sms.smpp.SmppConnection;
import ie.ncl.sms.smpp.tlv.AdditionalBytes;
import ie.ncl.sms.smpp.tlv.TLVParameter;
import ie.ncl.sms.smpp.tlv.TLVType;
import ie.ncl.util.bin.Bytes;
import ie.ncl.util.bin.LicenseException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SmppBackend extends AbstractAsynchronousActivity implements MapInput, MapOutput {
	
	// Configuration parameters -------------------------------------------
	private Smpp smpp; //Initiated in ConnectionThread
	/**
	 * Default validity in seconds, from the profile; setValidityPeriod falls back to it when the
	 * event has none, and 0 means no validity attribute is set on the message.
	 */
	private int validityPeriod = 0; 
	private String host = ""; 
	private int port = 0; 
	private String sysId = "";
	/**
	 * Stays null unless the profile defines a system type.
	 */
	private String sysType = null;
	private String password = ""; 
	/**
	 * Passed to smpp.send for every submit PDU; localInitialize gives it a reference to this
	 * activity.
	 */
	private SendResponseHandler sendResponse = new SendResponseHandler();
	/**
	 * Created in localInitialize rather than here because it needs the logger, which is only known
	 * at that point.
	 */
	private BindResponseHandler bindResponse; 
	private final ConnectionErrorHandler connectionError = new ConnectionErrorHandler();
	private final ReiceverHandler recieverHandler = new ReiceverHandler();
	private final ReplaceHandler replaceHandler = new ReplaceHandler();
	private final CancelHandler cancelHandler = new CancelHandler();

	/**
	 * Last correlation id handed out by createCorrelationId; starts at 0, so the first id issued
	 * is 1.
	 */
	private long msgId;
	/**
	 * Profile default for requesting a delivery receipt; each event can override it through
	 * RequestDeliveryReceipt.
	 */
	private boolean useDeliveryReciept;
	private int automaticLinkCheckTimeout;
	private String bindAddress;
	private String bindMode;
	/**
	 * Read from the profile only when the encoding type is GSM, and applied to conversion only
	 * when the message's data coding scheme is 0.
	 */
	private boolean use7Bit = false;
	/**
	 * Validity seconds of the most recent message built by createMessage; copyMessage reads it to
	 * decide whether to copy the expiry, so it must be set by createMessage before sendMessage
	 * runs.
	 */
	private int relativeSeconds = 0;
	private int smscResponseTimeout;
	private int smscReconnectionTimer;
	/**
	 * Filled by addToResponseQueue and drained by sendResponses; every access in this class goes
	 * through synchronized(responseQueue). The Vector starts at capacity 100 and grows by 10.
	 */
	private final List<Extmsg> responseQueue = new Vector<Extmsg>(100, 10);
	/**
	 * Maps a correlation key to the holder awaiting the SMSC reply: a Long for replace and cancel,
	 * a String "<id>_<part>" for submit parts.
	 */
	private final Map<Object, TotalTransactions> correlationMap = new ConcurrentHashMap<Object, TotalTransactions>();
	private ConnectionThread connectionThread = null;
	private Logger myLogger;
	/**
	 * Retry limit and unacknowledged-queue size are only exposed through getters here.
	 */
	private int smscMaximumNumberOfRetries;
	private int smscUnackQueueSize;
	
	/**
	 * Holds the suspended transaction together with the number of SMSC replies still outstanding
	 * for it. createAndSendMsg adds the number of parts before sending, and sendResponses takes 1 per reply. The
	 * transaction is resumed only when a reply arrives while the count is 1 or less.
	 */
	private class TotalTransactions{
		private Transaction transaction;
		private int count;
		
		TotalTransactions(Transaction transaction){
		this.transaction = transaction;	
		this.count = 0;
		}
		
		Transaction getTransaction(){
			return transaction;
		}
		
		int getCount(){
			return count;
		}
		
		/**
		 * Synchronized on the holder because createAndSendMsg adds the part count on the
		 * processing thread while response threads subtract one per reply.
		 */
		synchronized void increaseOrDecreaseCount(int incr){
			this.count += incr;
		}
	}
	
	/**
	 * Carries what createMessage builds to createAndSendMsg: the message, whether its data goes in
	 * the short_message field (true) or a message_payload TLV (false), port TLVs, the receipt flag
	 * and the optional secure header.
	 */
	private class MessageBlock{
		private Message message;
		private boolean shortMsg;
		private MessageSettings messageSettings;
		private boolean deliveryReceipt;
		private SecureUserDataHeader securedUserHeader;
		
		public SecureUserDataHeader getSecuredUserHeader() {
			return securedUserHeader;
		}
		public void setSecuredUserHeader(SecureUserDataHeader securedUserHeader) {
			this.securedUserHeader = securedUserHeader;
		}
		public Message getMessage() {
			return message;
		}
		public void setMessage(Message message) {
			this.message = message;
		}
		public boolean isShortMsg() {
			return shortMsg;
		}
		public void setIsShortMsg(boolean shortMsg) {
			this.shortMsg = shortMsg;
		}
		public MessageSettings getMessageSettings() {
			return messageSettings;
		}
		public void setMessageSettings(MessageSettings messageSettings) {
			this.messageSettings = messageSettings;
		}
		public boolean isDeliveryReceipt() {
			return deliveryReceipt;
		}
		public void setDeliveryReceipt(boolean deliveryReceipt) {
			this.deliveryReceipt = deliveryReceipt;
		}
	}
	
	/**
	 * Polls the response queue every 5 ms. Several may run at once, but sendResponses holds the
	 * responseQueue lock for the whole drain, so only one drains at a time.
	 */
	class ResponseThread extends Thread{
		
		/**
		 * Checked before each pass; terminate clears it, and the interrupt there cuts the 5 ms
		 * sleep short so the loop ends promptly.
		 */
		boolean isAlive = true;
		public ResponseThread() { 
			super("SMPPBEResponseThread"); 
		}

		@Override
		public void run() {
    			while (isAlive) {
			sendResponses();
	    		try{ 
	    			Thread.sleep(5);
	    		}
	    		catch(Exception e){
	    			if (myLogger.isLoggable(Level.FINER)){
	    				myLogger.finer(" Thread interrupted " + e.getMessage());
	    			}
	    		}
    			}
		}
    			
		public void terminate() {
			isAlive = false;
			this.interrupt();
		}
    			
		/**
		 * Method to extract messages from the response queue and correlate them with 
		 * the appropriate stored message. If the message was sent in several parts, waits
		 * until the responses for all parts are received and correlated. 
		 */
		private void sendResponses() {
			 synchronized (responseQueue){ 
				// A fresh iterator reads the current head each pass. Every branch removes the head
				// before continuing, or returns, so the loop cannot spin on one entry.
				while (responseQueue.listIterator().hasNext()) {
					Extmsg extMsg = responseQueue.listIterator().next();
					
					// Incoming deliver messages are not answers to a request, so they start a new
					// transaction instead of being correlated.
					if(Extmsg.ExtmsgType.DELIVER_SM_RESP.equals(extMsg.getType())){
						responseQueue.remove(extMsg);
						handleReciept.createTrans(extMsg);
						continue;
					}
		    			
					CorrelationMessage correlationMessage = (CorrelationMessage) extMsg.getMessage();
		    			
					// Correlate the transaction ----------------------------------
					TotalTransactions totalTrans = correlationMap.get(correlationMessage.getCorrelation());
		    			
					// A key that was never registered, or was removed by localCleanup or by a
					// failed send, cannot be matched; the reply is logged and dropped.
					if (totalTrans == null) {
		    				myLogger.severe("Not possible to correlate message: " + correlationMessage.getCorrelation());
						responseQueue.remove(extMsg);
						continue;
		    			}
		    			
		    			// Each part's key is removed as its reply arrives, so a repeated reply for
		    			// the same part is treated as uncorrelatable.
		    			correlationMap.remove(correlationMessage.getCorrelation());
		    			
		    			responseQueue.remove(extMsg);
		    			
		    			// For a message sent in 3 parts the count starts at 3: the first reply
		    			// makes it 2, the second 1, and the third sees 1 and falls through to
		    			// resume the transaction. The return ends this drain; remaining entries
		    			// wait for the next pass.
		    			if(totalTrans.getCount() > 1){
		    				totalTrans.increaseOrDecreaseCount(-1);
		    				return;
		    			}
		    			// ----------------------------------
					
					MapEvent event = totalTrans.getTransaction().getEvent();
					
					// There is a transaction that corresponds to the correlationMessage, but there
					// is no MapEvent
					if (event == null) { 
						myLogger.severe("Not possible to correlate message: " + correlationMessage.getCorrelation());
						responseQueue.remove(extMsg);
						continue;
					}
		    			
					try {
						short resultCode = 0;
						String resultDescription = "Ok";
		    			
						// A status of 20 from the SMSC is passed on as the result code with the
						// QUEUE_FULL text. Every other non-zero status is passed on as the result code.
						if (extMsg.getMessage().getStatus() == 20) {
							resultCode = (short) extMsg.getMessage().getStatus();
							resultDescription = QUEUE_FULL;
						} else if (extMsg.getMessage().getStatus() != 0) {
							resultCode = (short) extMsg.getMessage().getStatus();
							resultDescription = "SMSC returned error status " + extMsg.getMessage().getStatus();
						}
		    				
						// Message id, expiry and source are taken from the SMSC reply object, so
						// they reflect what the handler put there, not the request.
						event.addParameter("sm_default_msg_id", extMsg.getMessage().getId());
						event.addParameter("validity_period", extMsg.getMessage().getExpiry());
						event.addParameter("source_addr", extMsg.getMessage().getFrom());
						event.addParameter("SmsType", extMsg.getType().toString());
						
						// Cancel replies, failed or not, carry no message text, so MessageText is
						// added only for other reply types.
						if (!Extmsg.ExtmsgType.CANCEL_SM_RESP_FAILED.equals(extMsg.getType()) &&	
							!Extmsg.ExtmsgType.CANCEL_SM_RESP.equals(extMsg.getType()))
							event.addParameter("MessageText", extMsg.getMessage().getText());								
		    			
						event.addParameter("SmppResultCode", Short.valueOf(resultCode));
						event.addParameter("SmppResultDesc", resultDescription);
		
						resumeTransaction(totalTrans.getTransaction()); // Sending the response back to originator of the request
					} catch (Exception e) {
						myLogger.severe(e.getMessage());
					}
				}
			}	
		}

		public Logger getLogger() {
			return myLogger;
		}	
	}
	//Properties
	private ResponseThread[] responseThreads;
    /**
     * Created in localInitialize with this activity's system, and used only for deliver messages.
     */
    private HandleReciepts handleReciept;
    /**
     * Bind TON and NPI stay 0 until localInitialize, which falls back to 2 and 1 when the profile
     * value maps to -1.
     */
    private int bindTON = 0;
    private int bindNPI = 0;
    
	/**
	 * getSignature returns only the first three; DELIVER_SM is the signature of transactions
	 * started by HandleReciepts.
	 */
	private static final SignatureMetaData SUBMIT_SM = new BasicRequestSignature("SubmitSM","Submit SM. ",Integer.valueOf(0),"Submit_SM");
	private static final SignatureMetaData CANCEL_SM = new BasicRequestSignature("CancelSM","Cancel SM. ",Integer.valueOf(1),"Cancel_SM");
	private static final SignatureMetaData REPLACE_SM = new BasicRequestSignature("ReplaceSM","Replace SM. ",Integer.valueOf(2),"Replace_SM");
	private static final SignatureMetaData DELIVER_SM = new BasicRequestSignature("DeliverSM","Deliver SM. ",Integer.valueOf(3),"Deliver_SM");
	 
	public static final String QUEUE_FULL = "SMSC Queue full";
	/**
	 * Used as the converter from generic messages to SMPP PDUs. Its 7-bit flags are shared, so
	 * each conversion that changes them holds this object's lock and resets them in a finally
	 * block.
	 */
	private SmppConnection smppConnection = new SmppConnection();

	/**
	 * Maximum octets per fragment for SAR and UDH fragmentation; also the limit the user data
	 * header must fit into.
	 */
	private int fragmentSize = 256;
	/**
	 * Normalized in localInitialize to SAR, UDH or None; None sends the message in one PDU.
	 */
	private String fragmentationType = "None";
	/**
	 * Source of multi-part reference numbers, reset at 256. SAR uses the pre-incremented value (1
	 * to 256), UDH the post-incremented one (0 to 255).
	 */
	private int seqNum = 0;
	/**
	 * Set only when the profile asks for UCS-2 and the enhancements license is present;
	 * createMessage then turns data coding 0 into 8.
	 */
	private boolean ucs2Encoding = false; 
	/**
	 * Gates data_encoding, information elements, the secure header, the short_message and
	 * message_payload parameters, and fragmentation.
	 */
	boolean smppEnhancementsLicensePresent = false;

	@Override
	public final void localInitialize() throws ActivitySetupException {
		// Declared outside the try because the thread pool is sized after the configuration block
		// ends.
		int maxNumberOfThreads;
		try{
			myLogger = getLogger();
			myLogger.info("Initialization of SMPPBackEnd");
			
			// Built after the logger is read because the handler takes it in its constructor.
			bindResponse = new BindResponseHandler(myLogger);
			
			handleReciept = new HandleReciepts(getSystem());
			
			SmppBackendProfile smppBackendProfile =getSystem().getProfile(SmppBackendProfile.class);
			validityPeriod = smppBackendProfile.validtyPeriod.getIntValue();	
			host = smppBackendProfile.host.getValueAsString();
			port = smppBackendProfile.port.getIntValue();
			sysId = smppBackendProfile.sysId.getValueAsString();
			// A profile without a system type field leaves sysType null.
			sysType = smppBackendProfile.sysType != null ? smppBackendProfile.sysType.getValueAsString() : sysType;
			password = smppBackendProfile.password.getValueAsString();
			useDeliveryReciept = smppBackendProfile.devReciept.getBooleanValue();
			smscReconnectionTimer = smppBackendProfile.smscReconnectionTimer.getIntValue();	
			bindAddress=smppBackendProfile.sourceNumber.getValueAsString();
			bindMode=smppBackendProfile.bindMode.getValueAsString();
			
			fragmentSize = smppBackendProfile.fragmentSize.getIntValue(); 
			fragmentationType = smppBackendProfile.fragmentationType.getValueAsString();
			// Any value other than SAR or UDH, including wrong case such as "sar", becomes None.
			if(!fragmentationType.equals("SAR") && !fragmentationType.equals("UDH"))
				fragmentationType = "None";
			maxNumberOfThreads = smppBackendProfile.responseThreads.getIntValue(); 

			String tonNumber = smppBackendProfile.typeOfNumber.getValueAsString();
			// A TON of -1 from the helper falls back to 2, and an NPI of -1 falls back to 1.
			bindTON = SmppCommonHelper.getTon(tonNumber);
			String dcsValue = smppBackendProfile.encodingType.getValueAsString();
			if(bindTON == -1)
				bindTON = 2;
			String npiNumber= smppBackendProfile.numericPlanIndicator.getValueAsString();
			bindNPI = SmppCommonHelper.getNpi(npiNumber);
			if(bindNPI == -1)
				bindNPI = 1;
			
			// Must run before the encoding choice below, since UCS-2 is honored only when
			// licensed.
			smppEnhancementsLicensePresent = isSmppEnhancementsLicensePresent();
			
    		automaticLinkCheckTimeout = smppBackendProfile.automaticLinkCheckTimeout.getIntValue();
    		smscResponseTimeout = smppBackendProfile.smscResponseTimeout.getIntValue();
			smscMaximumNumberOfRetries = smppBackendProfile.smscRetryLimit.getIntValue();
			smscUnackQueueSize = smppBackendProfile.smscUnackRequests.getIntValue();

			/** Adding the connection error handler */
			connectionError.setSmpp(this);
			
			// GSM also reads the seven-bit packing flag. UCS-2 without the license, or any other
			// value, leaves the connection's default alphabet unchanged.
			if ("GSM".equals(dcsValue)) {
				use7Bit = smppBackendProfile.sevenbitPacking.getBooleanValue();
				smppConnection.setDefaultAlphabetEncoding("GSM");
			}
			else if ("ISO-LATIN-1".equals(dcsValue))
				smppConnection.setDefaultAlphabetEncoding("ISO8859_1");
			else if ("US-ASCII".equals(dcsValue))
				smppConnection.setDefaultAlphabetEncoding("ASCII");
			else if ("UCS-2".equals(dcsValue) && smppEnhancementsLicensePresent)
				ucs2Encoding = true;
			
			smppConnection.setReconstructGsm0340Pdus(false);
			recieverHandler.setSmppConnection(smppConnection);
			recieverHandler.setSmpp(this);
			this.cancelHandler.setSmpp(this);
			this.replaceHandler.setSmpp(this);
			sendResponse.setSmpp(this);
			
		}catch(Exception e){
			throw new ActivitySetupException(e.getMessage());
		}
		connectionThread = new ConnectionThread(this);
		// A LicenseException aborts setup; any other exception is swallowed, so the connection
		// thread and response threads still start.
		try{	
			connectionThread.initializeSMPP();
		}catch(LicenseException e){
			throw new ActivitySetupException(e.getMessage());
		}catch(Exception e){
		}
		try{
			//The initiated thread tries to establish the connection with the server.
			new Thread(connectionThread).start();
			
			// The pool size comes from the profile; with 0 no ResponseThread is started.
			responseThreads = new ResponseThread[maxNumberOfThreads];
        	for (int i = 0; i < maxNumberOfThreads; i++) {
				responseThreads[i] = new ResponseThread();
				responseThreads[i].start();
			}
		}catch(Exception e){
			throw new ActivitySetupException(e.getMessage());
		}
	}

	/**
	 * Asks Services whether the enhancements item is licensed; if the service is unavailable, the
	 * activity runs unlicensed. Also stores the answer in the field.
	 */
	public boolean isSmppEnhancementsLicensePresent() {
		try {
			smppEnhancementsLicensePresent = Services.isLicensedItem("CXC4010200/168");
		} catch (ServiceNotAvailableException e1) {
			smppEnhancementsLicensePresent = false;
		}
		return smppEnhancementsLicensePresent ;
	}
	
	@Override
	protected void localCleanup() {
		
		// Forget pending responses and correlations
		responseQueue.clear();
		correlationMap.clear();
		seqNum = 0;
		
		// Kill the responseThread
		for (int i = 0; i < responseThreads.length; i++) {
			responseThreads[i].terminate();
		}
		
		if(myLogger.isLoggable(Level.FINER)){
			myLogger.finer("Closing down the SMPP connection");
		}
		// The connection thread is stopped before the stack is closed.
		connectionThread.stopRunning();	
		
		// close precedes shutdown; smpp is set to null in finally either way, so localProcess then
		// reports Not connected.
		if (smpp != null) {
			try {
				smpp.close();
				smpp.shutdown();
				smpp = null;
			} catch (Exception e) {
				myLogger.severe("Error while shutting down the SMPP stack. " + e.getMessage());
			} finally {
				smpp = null;
			}
		}
	}

	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		// 0 means success. Non-zero leads to FAIL: 1 for missing or unknown input, 2 for not
		// connected or a send failure.
		short resultCode = 0;
		String resultDescription = "Ok";
		
		// Generating the parameters needed to send the SMS
		MapEvent event = transaction.getEvent();
		// With no event nothing is sent and the result stays 0, so SUCCESS is returned.
		if (event!=null) {
			
			// String.valueOf turns a missing operation into the text "null", which matches no
			// branch and ends as Unknown sms operation.
			String smsOperation = String.valueOf(event.getParameter("SmsOperation"));
			
			if (null != smpp) {
				
				// A true result only means the PDUs were handed to smpp; the final SmppResultCode
				// is written by sendResponses when the reply arrives.
				if ("Send".equals(smsOperation)) {
					try {
						boolean sendingStatus = createAndSendMsg(event, transaction);		// Basic case with a single source and destination
						// False comes from createMessage returning null or from a user data header
						// that does not fit the fragment size.
						if (!sendingStatus) {
							resultCode = 1;
							resultDescription = "One of the following parameter was missing :destination_addr or SmsText or source_addr";
							event.addParameter("SmppResultCode", Short.valueOf(resultCode));
							event.addParameter("SmppResultDesc", resultDescription);
						}
					}catch (MessageStoreException e){
						resultCode = e.getResultCode();
						resultDescription = e.getResultDesc();
						event.addParameter("SmppResultCode", Short.valueOf(resultCode));
						event.addParameter("SmppResultDesc", resultDescription);
					}
				} else if ("Replace".equals(smsOperation)) {
					// String.valueOf never yields null, so checkSmsId tests the raw parameter to
					// detect a missing id.
					String smId = String.valueOf(event.getParameter("sm_default_msg_id"));
					if (checkSmsId(smId, event)) {
						try {
							replace(smId, event, transaction);
						}catch (MessageStoreException e){
							resultCode = e.getResultCode();
							resultDescription = e.getResultDesc();
							event.addParameter("SmppResultCode", Short.valueOf(resultCode));
							event.addParameter("SmppResultDesc", resultDescription);
						}
					}
				} else if ("Cancel".equals(smsOperation)) {
					String smId = String.valueOf(event.getParameter("sm_default_msg_id"));
					if (checkSmsId(smId, event)){
						try {
							cancel(smId, event, transaction);
						}catch (MessageStoreException e){
							resultCode = e.getResultCode();
							resultDescription = e.getResultDesc();
							event.addParameter("SmppResultCode", Short.valueOf(resultCode));
							event.addParameter("SmppResultDesc", resultDescription);
						}
					}
				} else {
					resultCode = 1;
					resultDescription = "Unknown sms operation.";
					event.addParameter("SmppResultCode", String.valueOf(resultCode));
					event.addParameter("SmppResultDesc", resultDescription);
				}
			
			} else {
				resultCode = 2;
				resultDescription = "Not connected. Unable to send message.";
				event.addParameter("SmppResultCode", Short.valueOf(resultCode));
				event.addParameter("SmppResultDesc", resultDescription);
			}
		}
		
		// Every failure branch above has already written its code and text into the event before
		// this log.
		if (0 != resultCode) {
			myLogger.severe("Transaction on SmppBE failed to be sent out. Failing with [" 
					+ "SmppResultCode=" + resultCode + "] and [" 
					+ "SmppResultDesc" + "=" + resultDescription + "]");
			return ProcessingResults.FAIL;
		}
		
		return ProcessingResults.SUCCESS;
	}

	/**
	 * Writes result code 1 into the event when the id is missing. Only the raw parameter test can
	 * detect that, since callers pass String.valueOf output.
	 */
	private boolean checkSmsId(String smId, MapEvent event) {
		if (null == smId || null == event.getParameter("sm_default_msg_id")) {
			myLogger.severe("Missing smsID, Could not perform Cancel");
			event.addParameter("SmppResultCode", Short.valueOf((short) 1));
			event.addParameter("SmppResultDesc", "Missing smsID, Could not perform Cancel");
			return false;
		}
		return true;
	}

	/**
	 * Builds the message and its settings from the event; a secureHeaderIndex of -1 means no
	 * secure header. Returns null when the needed payload or text is missing.
	 */
	private MessageBlock createMessage(MapEvent event, int secureHeaderIndex) {
		if (event == null)
			return null;
		
		Object tempMsgContainer = null;
		
		MessageBlock messageBlock = new MessageBlock();
		// Adding the destination number
		Address to = getAddress(event, "destination_addr", "dest_addr_ton", "dest_addr_npi", 1, 1);
		
		// DataCoding scheme
		Object dcs = null;
		int dataCodingScheme = 0;
		// data_encoding is honored only with the license and only as an Integer. Example: UCS-2
		// configured and no data_encoding gives 0, which becomes 8.
		if (smppEnhancementsLicensePresent) {
			dcs = event.getParameter("data_encoding");
			if (null != dcs  && dcs instanceof Integer)
				dataCodingScheme = (Integer) dcs;
			
			if (ucs2Encoding && dataCodingScheme == 0) {
				// Data coding of "00" will be interpreted
				// by the SMSC as 7-Bit GSM default alphabet
				dataCodingScheme = 8;				// UCS2 Value
			}
			myLogger.log(Level.FINER, "Data Coding Scheme in the message is set to " + dataCodingScheme);
		}
		
		// Create the message object used to submit to the SMSC
		Message message;
		
		// Content precedence: secure header payload, then short_message, then message_payload,
		// then SmsText. The first three apply only with the license.
		if(smppEnhancementsLicensePresent && secureHeaderIndex > -1)
		{
			//get secure header from map-event
			byte[] payloadBytes = null; 
			Object payload = event.get("CP_01_Payload");
			if(null == payload){
				myLogger.log(Level.SEVERE, "CP_01_Payload missing in the map-event.");
				return null;
			}
			// The payload must be a byte array, otherwise the cast throws out of this method.
			payloadBytes = (byte [])payload;
			messageBlock.setIsShortMsg(true);
			SecureUserDataHeader secureUserDataHeader = new SecureUserDataHeader(secureHeaderIndex, payloadBytes);
			messageBlock.setSecuredUserHeader(secureUserDataHeader);
				
			// The secure header's bytes become the binary body of the message.
			byte[] data = secureUserDataHeader.data();
			message = new BinaryMessage(to, data);
			myLogger.log(Level.FINER,"Message is set using parameter-CP_01_Payload." +
									" Data-"+new Bytes(data).hexString());
		}
		else
		{
			Object shortMessageObj = event.getParameter("short_message");
			if(null != shortMessageObj && smppEnhancementsLicensePresent)
			{
				String shortMessage = String.valueOf(shortMessageObj);
				messageBlock.setIsShortMsg(true);
				myLogger.log(Level.FINER, "Setting Message using short_message parameter = " + shortMessage);
				message = new TextMessage(to, shortMessage);
			}
			else 
			{
				Object messagePayloadObj = event.getParameter("message_payload");
				if(null != messagePayloadObj && smppEnhancementsLicensePresent)
				{
					String messagePayload = String.valueOf(messagePayloadObj);
					// Marked not short, so sendMessage moves the data into a message_payload TLV.
					messageBlock.setIsShortMsg(false);
					myLogger.log(Level.FINER, "Setting Message using message_payload. Payload =" + messagePayload);
					message = new TextMessage(to, messagePayload);
				}
				else 
				{
					String smsText = null;
					Object smsTextObj = event.getParameter("SmsText");
					if(null != smsTextObj)
					{
						smsText = String.valueOf(smsTextObj);
					}else{
						myLogger.log(Level.SEVERE, "short_message, message_payload and SmsText not found in the Map-Event. "+
								"Atleast one of them should be present.");
						return null;
					}
					messageBlock.setIsShortMsg(true);
					// Without the license, text over 254 characters goes as payload. With it, the
					// text stays short and sendMessage truncates the PDU data to 254 octets.
					if (smsText.length() > 254 && !smppEnhancementsLicensePresent) {
						messageBlock.setIsShortMsg(false);
					}
					myLogger.log(Level.FINER, "Setting short message using SmsText. Message =" + smsText);
					message = new TextMessage(to, smsText);					
				}
			}
		}
		
		// The source defaults to TON 2 and NPI 1. A missing source_addr is logged by getAddress,
		// and the resulting null is passed to setSource.
		tempMsgContainer = getAddress(event, "source_addr", "source_addr_ton", "source_addr_npi", 2, 1);		
		message.setSource((Address)tempMsgContainer);
		
		if (message == null) {
			return null;
		}
		
		// Always set, even to 0, because createAndSendMsg reads it back to choose the 7-bit
		// handling.
		message.putAttribute("sms.DataCodingScheme", new DataCodingScheme(dataCodingScheme));
		
		// Adding the Service Type --------------------
		setServiceType(event, message);

		// Validity period ----------------------------
		setValidityPeriodInMessage(event, message);
		
		// The receipt flag is taken per event, falling back to the profile default.
		messageBlock.setDeliveryReceipt(getDeliveryReceipt(event));
		
		setProtocolIdInMessage(event, message);									
		
		MessageSettings settings = new MessageSettings();
		// 523 and 522 are the SMPP destination_port and source_port TLV tags.
		setPortInMessage(event, settings, "destination_port", 523);		
		setPortInMessage(event, settings, "source_port", 522);		

		messageBlock.setMessage(message);
		messageBlock.setMessageSettings(settings);
		
		return messageBlock;
	}
	
	/**
	 * Reads the address and optional TON/NPI from the named parameters. Non-numeric TON or NPI
	 * text makes Integer.parseInt throw to the caller. If either is -1, no TypeOfAddress attribute
	 * is set, e.g. dest_addr_ton "-1".
	 */
	private Address getAddress(MapEvent event, String addr_addr_name, String addr_ton, String addr_npi, int default_ton_value, int default_npi_value) {
		int addrTon = default_ton_value;
		int addrNpi = default_npi_value;
		Object tempMsgContainer = null;
		Address address;
		Object addressObj = event.getParameter(addr_addr_name);
		if( null != addressObj)
		{
			tempMsgContainer = event.getParameter(addr_ton);
			if (null != tempMsgContainer){				
				addrTon = Integer.parseInt(tempMsgContainer.toString());
			}
			tempMsgContainer = null;
			tempMsgContainer = event.getParameter(addr_npi);								
			if (null != tempMsgContainer){
				addrNpi = Integer.parseInt(tempMsgContainer.toString());
			}
			address = new Address(String.valueOf(addressObj));
			if (addrTon != -1 && addrNpi != -1)
				address.putAttribute("sms.TypeOfAddress", new TypeOfAddress(addrTon, addrNpi));
			myLogger.log(Level.FINER,addr_addr_name+"{Number (TON, NPI)}: "+ address.toString()+"Ton="+addrTon+" NPI="+addrNpi);
			return address;
		}
		else
		{
			logParameterError(addr_addr_name);
		}
		return null;
	}

	private void setServiceType(MapEvent event, Message message) {
		Object serviceTypeObj = event.getParameter("service_type");
		String serviceType = null;
		if (null != serviceTypeObj){
			serviceType = String.valueOf(serviceTypeObj);
			message.putAttribute("sms.smpp.ServiceType", serviceType);
			myLogger.log(Level.FINER,"Service Type: "+ serviceType);
		}
	}

	/**
	 * Example: validity 3600 puts now plus one hour, shifted by convertToGmt, into the message; 0
	 * adds no attribute. Also updates relativeSeconds for copyMessage.
	 */
	private void setValidityPeriodInMessage(MapEvent event, Message message) {
		Calendar calendar = Calendar.getInstance();							
		relativeSeconds = setValidityPeriod(event);
		if (relativeSeconds != 0) {
			calendar.setTime(new Date());
			calendar.add(Calendar.SECOND, relativeSeconds);
			calendar.setTime(convertToGmt(calendar.getTime()));
			message.putAttribute("sms.ValidityPeriod", calendar.getTime());
			myLogger.log(Level.FINER,"Validity Period: "+ calendar.getTime());
		}
	}
	
	/**
	 * Boolean.valueOf on a string gives true only for "true", ignoring case; any other text, such
	 * as "yes", gives false.
	 */
	private boolean getDeliveryReceipt(MapEvent event) {
		boolean deliveryReceipt = useDeliveryReciept;
		Object devRecptObj = event.getParameter("RequestDeliveryReceipt");
		if (null != devRecptObj){
			try{
				deliveryReceipt = Boolean.valueOf(devRecptObj.toString());
			}
			catch (Exception e){
				myLogger.log(Level.WARNING,"Exception occurred in reading the request delivery receipt parameter value. " +
						"Will use the value in the activity GUI." + e.getMessage());
			}
		}
		return 	deliveryReceipt;
	}
	
	/**
	 * Non-numeric port text is logged as a warning and that port TLV is left out.
	 */
	private void setPortInMessage(MapEvent event, MessageSettings settings,
			String destinationPortTagName, int portNumber) {
		Object sourPortObj = null;
		sourPortObj = event.getParameter(destinationPortTagName);
		if (null != sourPortObj){
			try{
				Integer destPort = Integer.valueOf(sourPortObj.toString());
				settings.add(portNumber, destPort);
			}
			catch (NumberFormatException e){
				myLogger.log(Level.WARNING,"Exception occurred in reading the '"+ destinationPortTagName +"' value. " + e.getMessage());
			}
		}
	}
	
	/**
	 * A non-numeric protocol_id is logged and the message keeps no protocol id attribute.
	 */
	private void setProtocolIdInMessage(MapEvent event, Message message) {
		Object pidObj;
		pidObj = event.getParameter("protocol_id");
		if(null != pidObj){
			try{
				Integer pid = Integer.valueOf(pidObj.toString());
				message.putAttribute("sms.ProtocolId", new ProtocolIdentifier(pid));
			}
			catch (NumberFormatException e){
				myLogger.log(Level.WARNING,"Exception occurred in reading the source port parameter value. " + e.getMessage());
			}
		}
	}
	
	private void logParameterError(String parameter) {
		myLogger.severe("The parameter "+ parameter
				+" is missing, no message is sent.");
	}

	/**
	 * Synchronized so concurrent processing threads get distinct ids; after Long.MAX_VALUE the
	 * next id is 0.
	 */
	private synchronized Object createCorrelationId() {
		if(msgId == Long.MAX_VALUE)
			msgId = 0;
		else
			msgId++;
		return msgId;
	}

	/**
	 * Collects information elements, builds the message, and sends it whole, split by SAR TLVs, or
	 * split by UDH. Returns false when content is missing or the header is too long. SMPP, IO and
	 * message errors become MessageStoreException with code 2.
	 */
	private boolean createAndSendMsg(MapEvent event, Transaction currentTransaction) throws MessageStoreException {
		
		MessageBlock messageBlock;
		MessageSettings settings = new MessageSettings();
		boolean deliveryReport = useDeliveryReciept;
		Object correlationID = null;
		TotalTransactions transaction;
		try {
			Vector<InformationElement> ieList = null;
			int indexOfSecuredHeader = -1;
			if(smppEnhancementsLicensePresent)
			{
				// Additional Information Elements 
				IEFinder ieFinder = new IEFinder();
				// The IE finder also reports the index of a secure header, or -1 when there is
				// none.
				ieList = ieFinder.findIEs(event);
				indexOfSecuredHeader = ieFinder.getSecuredHeader();
			}
			
			messageBlock = createMessage(event, indexOfSecuredHeader);
			myLogger.log(Level.FINER,"Initial Message created.");
			if(null == messageBlock)
			{
				return false;
			}
				
			deliveryReport = messageBlock.isDeliveryReceipt();
			settings = messageBlock.getMessageSettings();
			Message message = messageBlock.getMessage();
			boolean isShortMessage = messageBlock.isShortMsg();
			
			// Reads back the coding scheme createMessage always stores, to decide on 7-bit
			// handling below.
			int dataCodingScheme = ((DataCodingScheme)message.getAttribute("sms.DataCodingScheme")).getValue();
								
			correlationID = createCorrelationId();
			// One holder per request; every part's key points to it, so its count tracks all parts
			// together.
			transaction = new TotalTransactions(currentTransaction);		
				
			UserDataHeader userDataHeader = new UserDataHeader();
			boolean addFragmentationUdhToMessage = false;
			// The header holds the secure header first and then each information element; its
			// attributes are set only if something was added.
			if(smppEnhancementsLicensePresent)
			{
				if(messageBlock.getSecuredUserHeader() != null)
				{
					userDataHeader.add(messageBlock.getSecuredUserHeader());
					addFragmentationUdhToMessage = true;
				}
				
				for (InformationElement informationElement : ieList) {
					userDataHeader.add(informationElement.getIe());
					addFragmentationUdhToMessage = true;
				}
				if(addFragmentationUdhToMessage){
					message.putAttribute("sms.UserDataHeader", userDataHeader);
					message.putAttribute("sms.UserDataHeaderIndicator", new Boolean(addFragmentationUdhToMessage));				
				}
				// The header plus its length octet must fit one fragment. Example: fragmentSize
				// 140 and a 140-octet header give 141, so nothing is sent.
				if(addFragmentationUdhToMessage && ((userDataHeader.toBytes()).length+1) > fragmentSize){
					myLogger.log(Level.SEVERE, "UDH Header length should not be greater than Fragment Size." +
															" The submit_sm message could not be formed.");
					return false;
				}
			}
			
			if(!smppEnhancementsLicensePresent || fragmentationType.equals("None")){
				myLogger.log(Level.FINER,"Message sent without fragmentation.");
				ie.ncl.sms.smpp.Message smpMesg;
				// The 7-bit flags are set only for data coding 0 and reset in finally, under the
				// connection lock, so concurrent conversions do not see them.
				synchronized (smppConnection) {
					if (0 == dataCodingScheme) {
						smppConnection.setUse7BitEncoding(use7Bit);
						smppConnection.setUse7BitEncodingOctetLength(use7Bit);
					}
					try {
						smpMesg = smppConnection.convert(message);
					} finally {
						if (0 == dataCodingScheme) {
							smppConnection.setUse7BitEncoding(false);
							smppConnection.setUse7BitEncodingOctetLength(false);
						}
					}
				}
				smpMesg.setRegistered(deliveryReport);						
				
				myLogger.log(Level.FINER, "Text Bytes (1): " + new Bytes(smpMesg.getData()).hexString());
				// The count is set before sending so that a fast reply already sees the expected
				// number.
				transaction.increaseOrDecreaseCount(1);
				sendMessage(settings, smpMesg, isShortMessage, correlationID, deliveryReport, transaction, 1);
				return true;
			}
			else if(fragmentationType.equals("SAR")){
				// Converting to a smpp message  --------------------------
				ie.ncl.sms.smpp.Message smpMesg;
				// SAR converts the whole message once, then splits its data bytes into fragments
				// sent with SAR TLVs.
				synchronized (smppConnection) {
					smpMesg = smppConnection.convert(message);
				}
				smpMesg.setRegistered(deliveryReport);						
				
				myLogger.log(Level.FINER, "Text Bytes (2): " + new Bytes(smpMesg.getData()).hexString());
				int length = smpMesg.getData().length;
				int fragmentSize = this.fragmentSize;
				// With 7-bit packing, a fragment holds more unpacked characters. Example: 140
				// octets take 140*8/7 = 160 septets, packed after slicing.
				if(this.use7Bit && dataCodingScheme == 0){
					fragmentSize = (this.fragmentSize*8)/7;				
				}
				// Ceiling division. Example: 300 bytes at 160 per fragment give 1 full part plus a
				// remainder of 140, so 2 parts.
				int numberOfParts = (length/fragmentSize) + ((length%fragmentSize) > 0 ?  1 : 0);
				myLogger.log(Level.FINER,"Fragment size :" + fragmentSize+" Number of parts:"+numberOfParts);
								
				byte[] data = smpMesg.getData();
				
				byte[] fragment;
				
				MessageSettings messageSettings;
				if(seqNum == 256)
					seqNum = 0;
				int referenceNumber = ++seqNum;
				// The count covers all parts before the first is sent.
				transaction.increaseOrDecreaseCount(numberOfParts);
				MessageSettings localSettings;
				// A single part is sent with the original settings and no SAR TLVs.
				if(numberOfParts == 1){
					if(this.use7Bit && dataCodingScheme == 0){
						data = GsmEncoder.compressUserDataTo7BitData(data);
					}
					smpMesg.setData(data);
					sendMessage(settings, smpMesg, isShortMessage, correlationID, deliveryReport, transaction, 1);
					return true;
				}
				int part =1;
				for (int fragmentCount = 1; fragmentCount <= numberOfParts; fragmentCount++){
					if(fragmentCount > 1){
						// 0xBF clears bit 6 of esm_class, the UDH indicator, so only the first
						// fragment is flagged as carrying a header.
						int newEsmClass = (smpMesg.getEsm()) & 0xBF;			// Remove the UDH Indicator
						smpMesg.setEsm(newEsmClass);
					}							
					fragment = null;
					// Fragment k covers bytes from (k-1)*size up to k*size, and the last one runs
					// to the end. Example: 300 bytes at 160 give 0 to 160 and 160 to 300.
					if(fragmentCount < numberOfParts)
						fragment = Arrays.copyOfRange(data, ((fragmentCount-1)*fragmentSize), (fragmentCount*fragmentSize));
					else
						fragment = Arrays.copyOfRange(data, ((fragmentCount-1)*fragmentSize), length);					
					
					// A fresh settings object per fragment, copied from the base, keeps one
					// fragment's SAR and payload TLVs from piling into the next.
					localSettings  = new MessageSettings();
					
					for (int i = 0; i < settings.getTLVCount(); i++) {
						localSettings.add(settings.getTLV(i));
					}
					messageSettings = addSarTLVs(localSettings, referenceNumber, numberOfParts, fragmentCount);			

					if(this.use7Bit && dataCodingScheme == 0){
						fragment = GsmEncoder.compressUserDataTo7BitData(fragment);
					}
					myLogger.log(Level.FINER,"Data of Fragment ("+fragmentCount+") =" + new Bytes(fragment).hexString());
					
					// The same PDU object is reused for each fragment; sendMessage copies its
					// fields into a new CorrelationMessage before sending.
					smpMesg.setData(fragment);
					part = fragmentCount;
					sendMessage(messageSettings, smpMesg, isShortMessage, correlationID, deliveryReport, transaction, part+1);
					fragment = null;					
					messageSettings = null;
				}
			}//Else some other fragmentation mechanism
				else if(fragmentationType.equals("UDH")){
				if(seqNum == 256)
					seqNum = 0;
				int refNum = seqNum++;
				boolean use7Bit = this.use7Bit;
				if (dataCodingScheme != 0)
					use7Bit = false;
				String encoding = null;
				// For data coding 0 without packing, the fragmenter gets ISO-8859-1. With a GSM
				// default alphabet, the text is first turned into GSM bytes and held as an
				// ISO-8859-1 string, whose characters map one-to-one to byte values.
				if (dataCodingScheme == 0 && !use7Bit){
					encoding = "ISO-8859-1";
					
					//If the default alphabet encoding is set to GSM;
					//Then encode the message text to gsm and
					//Decode the final message to ISO-8859-1
					if("GSM".equals(smppConnection.getDefaultAlphabetEncoding()))
						if (message instanceof TextMessage) {
							GsmAlphabetEncoding gsm = new GsmAlphabetEncoding();
							byte[] encodedMessage = gsm.getBytes(((TextMessage) message).getText());
							((TextMessage)message).setText(new String(encodedMessage,"ISO-8859-1"));
						}
				}
				
				if(addFragmentationUdhToMessage){							
					// Example: fragmentSize 140 and a 136-octet header give 141, so nothing is
					// sent.
					if ((userDataHeader.toBytes().length + 5) > this.fragmentSize){
						myLogger.log(Level.SEVERE, "Submit_sm can not be formed."
									+ " Fragment size is less than user data header length.");
						return false;
					}
				}
				
				BinaryMessage[] fragments = UDHMessage.fragment(message, this.fragmentSize, refNum, encoding);
				// The count equals the number of fragments before any is sent, so the last reply
				// resumes the transaction.
				transaction.increaseOrDecreaseCount(fragments.length);

				MessageSettings localSettings;
				for (int fCount = 0; fCount < fragments.length;  fCount++) {
					BinaryMessage fragment = fragments[fCount];
					ie.ncl.sms.smpp.Message smppMessage;
					// The flags are set and reset around each fragment's conversion under the
					// connection lock.
					synchronized (smppConnection) {
						smppConnection.setUse7BitEncoding(use7Bit);
						smppConnection.setUse7BitEncodingOctetLength(use7Bit);
						try {
							smppMessage = smppConnection.convert(fragment);
						} finally {
							smppConnection.setUse7BitEncoding(false);
							smppConnection.setUse7BitEncodingOctetLength(false);
						}
					}
					
					myLogger.log(Level.FINER,"Data of Fragment ("+fCount+") =" + new Bytes(smppMessage.getData()).hexString());
					smppMessage.setRegistered(deliveryReport);										
					// Payload parts need their own settings because sendMessage adds a
					// message_payload TLV to what it receives; short parts add nothing, so the
					// base settings are shared.
					if(isShortMessage == false){
						localSettings  = new MessageSettings();
						
						for (int i = 0; i < settings.getTLVCount(); i++) {
							localSettings.add(settings.getTLV(i));
						}
						sendMessage(localSettings, smppMessage, isShortMessage, correlationID, deliveryReport, transaction, fCount+1);
					}
					else					
					sendMessage(settings, smppMessage, isShortMessage, correlationID, deliveryReport, transaction, fCount+1);
				}// For loop end
			}//UDH Fragmentation end		
		} catch (SMSException se) {
			if (null != correlationID)
				correlationMap.remove(correlationID);
			// Every failure becomes result code 2, which localProcess writes into the event.
			throw new MessageStoreException((short) 2, se.getMessage());
		} catch (IOException ioe) {
			if ( null !=correlationID)
				correlationMap.remove(correlationID);
			throw new MessageStoreException((short) 2, ioe.getMessage());
		} catch(MessageException me){
			if (null != correlationID)
				correlationMap.remove(correlationID);
			throw new MessageStoreException((short) 2, me.getMessage());
		} catch (Exception e){
			throw new MessageStoreException((short) 2, e.getMessage());
		}
		return true;
	}

	/**
	 * Sends one SMPP PDU and registers its key as "<correlation>_<part>", for example 12_1. The
	 * key is stored before smpp.send is called and removed again if the send throws, so a failed
	 * send leaves no entry behind. The caller sets the reply count before the first part is sent.
	 */
	private void sendMessage(MessageSettings settings,
			ie.ncl.sms.smpp.Message smppMessage, boolean isShortMessage,
			Object correlationID, boolean deliveryReport,
			TotalTransactions transaction, int part) throws SMSException,
			IOException {
		// The data moves into the message_payload TLV, and the short_message field goes out empty.
		if(!isShortMessage){
			TLVParameter parameter = new TLVParameter();
			parameter.setType(new TLVType(1060));	// message_payload
			parameter.setValue(new AdditionalBytes(smppMessage.getData()));
			
			myLogger.log(Level.FINER, "Text Bytes sent as payload: " + new Bytes(smppMessage.getData()).hexString());
			
			settings.add(parameter);
			smppMessage.setText("");
		}
		else if (smppMessage.getData().length > 254){
			smppMessage.setData(Arrays.copyOfRange(smppMessage.getData(), 0, 254));
			myLogger.log(Level.WARNING, "Message is too large to be sent as Short Message." +
					" So, truncating the message to 254 octets." +
					new Bytes(smppMessage.getData()).hexString());			
		}
		// The cast requires a Long id, as createCorrelationId returns.
		Object id = ((Long)correlationID).longValue() + "_" + part;
		CorrelationMessage correlationMesg = copyMessage(smppMessage, id, deliveryReport);
		correlationMap.put(id, transaction);
		boolean sent = false;
		try {
			smpp.send(sendResponse, correlationMesg, settings);
			sent = true;
		} finally {
			if (!sent)
				correlationMap.remove(id);
		}
	}

	/**
	 * Appends the three SAR TLVs to the given settings and returns the same object. Example: the
	 * second of three parts with reference 7 adds 7, 3 and 2.
	 */
	private MessageSettings addSarTLVs(MessageSettings settings,
			int referenceNumber, int numberOfParts, int fragmentCount) {
		TLVParameter parameter = new TLVParameter();
		parameter.setType(new TLVType(524));	// sar_msg_ref_num
		parameter.setValue(referenceNumber);
		settings.add(parameter);
		parameter = new TLVParameter();
		parameter.setType(new TLVType(526));	// sar_total_segments
		parameter.setValue(numberOfParts);
		settings.add(parameter);
		parameter = new TLVParameter();
		parameter.setType(new TLVType(527));	// sar_segment_seqnum
		parameter.setValue(fragmentCount);
		settings.add(parameter);
		
		myLogger.log(Level.FINER,"Setting SAR TLVs." + " Ref_num="+referenceNumber+" Total parts:"+numberOfParts+" Seq No:"+fragmentCount);
		return settings;
	}

	/**
	 * Builds the object actually sent, which carries the correlation key back in the reply. The
	 * expiry is copied only when the last createMessage set a non-zero validity.
	 */
	private CorrelationMessage copyMessage(ie.ncl.sms.smpp.Message message, Object correlationID, boolean deliveryReport) {
		CorrelationMessage correlationMesg = new CorrelationMessage();
		correlationMesg.setData(message.getData());
		correlationMesg.setRegistered(deliveryReport);
		correlationMesg.setFrom(message.getFrom());
		correlationMesg.setTo(message.getTo());
		correlationMesg.setCorrelation(correlationID);
		correlationMesg.setEsm(message.getEsm());
		if (relativeSeconds != 0)
			correlationMesg.setExpiry(message.getExpiry());
		correlationMesg.setDcs(message.getDcs());
		correlationMesg.setService(message.getService());
		correlationMesg.setPid(message.getPid());
		myLogger.log(Level.FINER,	"Delivery Receipt:"+ deliveryReport
									+" Source:"+message.getFrom()+" Destiantion:"+message.getTo()
									+"\nCID:"+correlationID+ " ESM:"+ message.getEsm() 
									+" Valididty:" + message.getExpiry()+ "\nDCS:" + message.getDcs() 
									+" Service:"+message.getService()+"\nData:" + new Bytes(correlationMesg.getData()).hexString());
		return correlationMesg;
	}

	/**
	 * 
	 * Sends an replace message request to the SMSC. The message information are taken from the MapEvent.
	 * 
	 * @param event
	 */
	private void replace(String smId, MapEvent event, Transaction transaction) throws MessageStoreException{
		CorrelationMessage message = new CorrelationMessage();
		message.setId(smId);
		// A missing SmsText becomes the text "null". Anything over 160 characters is cut to the
		// first 160.
		String smsText = String.valueOf(event.getParameter("SmsText"));
		if (smsText.length() > 160) {
			myLogger.severe("The message will be truncated to 160 characters.");
			smsText = smsText.substring(0, 160);
		}
		
		message.setText(smsText);		
		// The source carries no TON or NPI here; the destination is sent with 1 and 1.
		message.setFrom(new ie.ncl.sms.smpp.Address(String.valueOf(event.getParameter("source_addr"))));
		message
				.setTo(new ie.ncl.sms.smpp.Address(String.valueOf(event
						.getParameter("destination_addr")),
						1, 1));
		
		Calendar calendar = Calendar.getInstance();			
		// Same validity computation as setValidityPeriodInMessage, but in a local variable, so
		// relativeSeconds is left alone.
		int validitySeconds = setValidityPeriod(event);
		if (validitySeconds != 0) {
			calendar.setTime(new Date());
			calendar.add(Calendar.SECOND, validitySeconds);
			calendar.setTime(convertToGmt(calendar.getTime()));
			message.setExpiry(calendar.getTime());
		}

		try {
			// The key is the plain Long id with no part suffix. The holder's count stays 0, so the
			// first reply resumes the transaction.
			message.setCorrelation(createCorrelationId());
			correlationMap.put(message.getCorrelation(), new TotalTransactions(transaction));
			smpp.replace(replaceHandler, message);
		} catch (SMSException se) {
			// On failure the key is removed so a late reply cannot resume the transaction twice.
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(se.getMessage()+se);
			throw new MessageStoreException((short) 2, se.getMessage());
		} catch (IOException ioe) {
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(ioe.getMessage()+ioe);
			throw new MessageStoreException((short) 2, ioe.getMessage());
		}
	}

	/**
	 * 
	 * Sends an cancel message request to the SMSC. The message information are taken from the MapEvent.
	 * 
	 * @param event
	 */
	private void cancel(String smId, MapEvent event, Transaction transaction) throws MessageStoreException{
		CorrelationMessage message = new CorrelationMessage();
		message.setId(smId);
		
		// Both addresses are optional and, when present, go out with TON 1 and NPI 1.
		Object destinationObj = event.getParameter("source_addr");
		if (null != destinationObj)
			message.setFrom(new ie.ncl.sms.smpp.Address(String.valueOf(destinationObj), 1, 1));
		destinationObj = null;
		destinationObj = event.getParameter("destination_addr");
		if (null != destinationObj)
			message.setTo(new ie.ncl.sms.smpp.Address(String.valueOf(destinationObj), 1, 1));
			
		try {
			message.setCorrelation(createCorrelationId());
			// Registered before the call, removed on any failure. A NullPointerException maps to
			// code 2, other unexpected exceptions to code 1.
			correlationMap.put(message.getCorrelation(), new TotalTransactions(transaction));
			smpp.cancel(cancelHandler, message);
		} catch (SMSException se) {
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(se.getMessage());
			throw new MessageStoreException((short) 2, se.getMessage());
		} catch (IOException ioe) {
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(ioe.getMessage());
			throw new MessageStoreException((short) 2, ioe.getMessage());
		} catch (NullPointerException npe) {
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(npe.getMessage());
			throw new MessageStoreException((short) 2, npe.getMessage());
		} catch (Exception e) {
			correlationMap.remove(message.getCorrelation());
			myLogger.severe(e.getMessage());
			throw new MessageStoreException((short) 1, e.getMessage());
		}
	}
	
	/**
	 * 
	 * Method to add extMsg to the responseQueue
	 * 
	 * @param extMsg The external message
	 */
	public void addToResponseQueue(Extmsg extMsg) {
		// Null entries are ignored. The same lock guards the drain in sendResponses.
		if (extMsg != null) {
			synchronized (responseQueue) {
				responseQueue.add(extMsg);
			}
		}
	}
	
	// Getters & setters --------------------------------------------
	
	public Smpp getSmpp() {
		return smpp;
	}
	
	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public ConnectionErrorHandler getConnectionErrorHandler() {
		return connectionError;
	}

	public String getSysId() {
		return sysId;
	}

	public String getSysType() {
		return sysType;
	}

	public String getPassword() {
		return password;
	}

	public int getSmscResponseTimeout() {
		return smscResponseTimeout;
	}
	
	public int getAutomaticLinkCheckTimeout(){
		return automaticLinkCheckTimeout;
	}
	
	public BindResponseHandler getBindResponse() {
		return bindResponse;
	}
	
	public ReiceverHandler getRecieverHandler(){
		return this.recieverHandler;
	}

	public int getSmscReconnectionTimer() {
		return smscReconnectionTimer;
	}

    /**
     * Once non-null, localProcess starts sending instead of reporting Not connected.
     */
    public void setSmpp(Smpp smpp) {
		this.smpp = smpp;
	}
    
	/**
	 * Reads the validity period parameter from the <code>MapEvent</code>,
	 * falling back to the configured default.
	 * @param event
	 * @return validity period in seconds
	 */
	private int setValidityPeriod(MapEvent event) {
		// Reads with event.get, not getParameter. Accepts a Number or numeric text: "600" gives
		// 600, while "abc" is logged and the profile default is used.
		Object validityPeriodObj = event.get("validity_period");
		int validityPeriodValue = validityPeriod;
		if (validityPeriodObj != null) {
			if (validityPeriodObj instanceof Number) {
				validityPeriodValue = ((Number) validityPeriodObj).intValue();								
			} else {
				try {
					validityPeriodValue = Integer.parseInt(String.valueOf(
							validityPeriodObj));			
				} catch (NumberFormatException nfe) {					
					myLogger.severe("Parameter validity_period is not a valid number. Value=" + validityPeriodObj + " Default value will be used.");
				}
			}
		}
		return validityPeriodValue;
	}

	public String getSourceNumber() {
		return bindAddress;
	}

	@Override
    public SignatureMetaData getSignature(Transaction transaction) {
		// Anything other than Cancel or Replace, including a missing operation, is treated as a
		// submit.
		String smsOperation = String.valueOf(transaction.getEvent().getParameter("SmsOperation"));
		if ("Cancel".equals(smsOperation)) {
			return CANCEL_SM;
		} else if ("Replace".equals(smsOperation)) {
			return REPLACE_SM;
		} else {
			return SUBMIT_SM;
		}
	}

	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[]{SUBMIT_SM, CANCEL_SM, REPLACE_SM, DELIVER_SM});
	}
	
	public int getMaximumNumberOfRetries() {
		return this.smscMaximumNumberOfRetries;
	}
	
    public int getUnackedQueueSize() {
    	return this.smscUnackQueueSize;
    }

	public String getBindMode() {
		return bindMode;
	}
	
	 /**
     * Converts the date from the system timezone to GMT timezone
     *  
     * @return Date object with the time converted to GMT timezone
     */
    private static Date convertToGmt(Date date) {
    	TimeZone tz = TimeZone.getDefault();
    	//Note the signs
    	Date ret = new Date(date.getTime() - tz.getRawOffset());
    	// If we are now in DST, back off by the delta
    	if (tz.inDaylightTime(ret)) {
    		Date dstDate = new Date(ret.getTime() - tz.getDSTSavings());
    		// Check to make sure we have not crossed back into standard time
    		if (tz.inDaylightTime(dstDate))
    			ret = dstDate;
    	}
    	
    	return ret;
    }
	
	public int getTonCode() {
		return this.bindTON;
	}

	public int getNpiCode() {
		return this.bindNPI;
	}

	/**
	 * <p>
	 *  This class is used to create, initiate and receive the transactions 
	 *  started for the DeliverSM messages received by the handler.
	 * </p>
	 */
	
	class HandleReciepts extends AbstractInitialActivity implements ServiceInitiator{
		public static final String ID = "SMPP B-E";
	
		HandleReciepts(BaseSystem sys) throws Exception{
			setSystem(sys);
			// Takes the outer activity's name so its transactions appear under the same activity.
			setName(sys.getActivity().getName());
		}
		
		@Override
		protected void localCleanup() {
		}
		
		@Override
		protected void localInitialize() throws ActivitySetupException {
		}
		
		/**
		 * Creates a transaction and an event, tags SmsType, decodes the PDU into the event, sets
		 * routing and begins. Failures are only logged.
		 */
		private void createTrans(Extmsg eMsg) {
			try{
				if(myLogger.isLoggable(java.util.logging.Level.FINER))
					myLogger.finer("Going to create Map Event and start the new transaction for the delivery reciept messages");
				
				MasterTransaction mt = getSystem().getConfig().getRuntimeEngine().createTransaction(this);
				MapEvent mapEvent = getSystem().getConfig().getEventFactory().createEvent();
				mapEvent.addParameter("SmsType", eMsg.getType().toString());
				new DeliverSMDecoder().decode(mapEvent, eMsg.getMessage());
				// Routing is set before begin so the transaction has its next activities when it
				// starts.
				initiateTransaction(mt);
				mt.begin(mapEvent);
			}catch(Exception e){
				myLogger.severe("Could not create transaction and begin it " + e);
			}
		}
		
		/**
		 * The first output gets the original transaction and each other output gets a split.
		 * Example: 3 outputs give splits to 1 and 2, and the original to 0. With none, no
		 * transaction is created.
		 */
		private void initiateTransaction(MasterTransaction mt) {
			BaseSystem[] outputSystems = getSystem().getSettings().getOutConnections();
			if(outputSystems.length > 0){
				Transaction transaction = mt.createTransaction();
				transaction.pushTrace(this);
	    		for (int i = 1; i < outputSystems.length; i++) {
	    			transaction.split().setNextActivity(outputSystems[i].getActivity());
	    		}
	    		transaction.setNextActivity(outputSystems[0].getActivity());
			}
		}

		@Override
		protected ProcessingResults localProcess(Transaction transaction) {
			// Transactions start here and flow out, so processing just succeeds.
			return ProcessingResults.SUCCESS;
		}	
		
		@Override
		public void transactionFinished(Transaction trans) {
		}
		
		@Override
		public void transactionTimeout(Transaction trans) {
		}
		
		@Override
		public void transactionFailed(Transaction trans) {
		}

		@Override
		public void activate() throws ActivitySetupException {}

		@Override
		public void deactivate() {}

		@Override
		public Collection<SignatureMetaData> listSupportedSignatures() {
			return Arrays.asList(new SignatureMetaData[]{DELIVER_SM});
		}

		@Override
		public String getIdentifier() {
			return ID;
		}
	}
	
	/**
	 * The annotation carries the activity's registration data: name, category, settings, profiles
	 * and license key; the method body is empty.
	 */
	@ActivityInfo(name = "SMPP B-E", category = "PROXY", activity = "cmg.stdapp.smpp.smppBackEnd.SmppBackend", settings = "cmg.stdapp.smpp.smppBackEnd.profiles.SmppBackendConnection", profiles = { "cmg.stdapp.smpp.smppBackEnd.profiles.SmppBackendProfile", "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/62", name = ""))
	public void getInfo()
	{		
	}
}
