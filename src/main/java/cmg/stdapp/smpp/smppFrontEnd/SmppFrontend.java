/*
 * Reads the SMPP connection settings from the frontend profile during initialization, checks the
 * SMPP licenses, and then starts a background thread that configures an SmppConnection and keeps
 * trying to bind a LongMessageReceiver until the bind succeeds or the activity is stopped. The
 * connection and the receiver both report to the shared ReceiverHandler, which is given this
 * activity, and connection errors go to the ConnectionErrorHandler. createTrans is the public
 * entry that turns a received Message into a decoded map event and a new transaction carrying an
 * SmppRequest. Cleanup, whether called directly or through deactivate, closes the connection and
 * clears the thread's run flag. The getters expose the loaded settings and handlers to the helper
 * classes.
 */
package cmg.stdapp.smpp.smppFrontEnd;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.mgmt.notification.NotificationId;
import cmg.runtime.congestion.controller.CongestionException;
import cmg.runtime.engine.activity.AbstractInitialActivity;
import cmg.runtime.engine.activity.ActivitySetupException;
import cmg.runtime.engine.processing.ProcessingResults;
import cmg.runtime.engine.processing.ServiceInitiator;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.runtime.engine.transaction.Transaction;
import cmg.services.ServiceNotAvailableException;
import cmg.services.Services;
import cmg.services.config.MapInput;
import cmg.services.config.MapOutput;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.smpp.SmppCommonHelper;
import cmg.stdapp.smpp.decoder.DeliverSMDecoder;
import cmg.stdapp.smpp.smppFrontEnd.profiles.SmppFrontendProfile;

import ie.ncl.msg.ConnectionException;
import ie.ncl.msg.Message;
import ie.ncl.msg.Receiver;
import ie.ncl.sms.lm.LongMessageReceiver;
import ie.ncl.sms.smpp.Address;
import ie.ncl.sms.smpp.Smpp;
import ie.ncl.sms.smpp.SmppConnection;
import ie.ncl.util.bin.LicenseDB;
import ie.ncl.util.bin.LicenseException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * SMS Frontend class implements the SMPPFrontend of the SMSC
 * 
 * This class handles the connection to the SMSC and the routing of the incoming Deliver_SM
 * 
 */

public final class SmppFrontend extends AbstractInitialActivity implements MapInput, MapOutput, ServiceInitiator {
	private Smpp smpp = null;

	private BindResponseHandler bindResponse;

	private ReceiverHandler receiverHandler;

	private ConnectionErrorHandler connectionError;

	/**
	 * In seconds; handed to setQueryLinkEverySeconds so the connection queries the link at this
	 * interval.
	 */
	private int automaticLinkCheckTimeout;

	/**
	 * In seconds; passed to the connection as the smscResponseTimeoutSeconds property.
	 */
	private int smscResponseTimeout;

	public static final Integer ONE = Integer.valueOf(1);

	private String host;

	private int port;

	private String sysId;

	private String sysType;

	private String password;

	private String sourceNumber;

	private Address sourceAddress;

	/**
	 * In seconds; used both as the library's reconnectTimerSeconds and as the pause between failed
	 * bind attempts in ConnectionHandler.
	 */
	private int smscReconnectionTimer;

	/**
	 * Falls back to 1 when the profile value is not recognised, as does npi.
	 */
	private int ton;

	private int npi;

	private Receiver messageReceiver;

	/**
	 * Created by the connection thread, so it stays null if cleanup runs before that thread
	 * reaches its constructor.
	 */
	private SmppConnection smppConnection;

	private Logger myLogger;

	private ConnectionHandler connHandler;

	/**
	 * Holds the profile's encoding name as a String and is compared against "UCS-2", "GSM",
	 * "ISO-LATIN-1" and "US-ASCII".
	 */
	private Object encodingType;

	private boolean use7Bit;
	
	/**
	 * Set once during initialization and read by createTrans to decide whether UCS-2 messages may
	 * start a transaction.
	 */
	private boolean smppEnhancementsLicensePresent = false; 
	

	@Override
	protected ProcessingResults localProcess(Transaction t) {
		myLogger.warning("localProcess of the SMPP F-E is started. This method ideally should not have been called as it does not"
				+ "accept incoming events.");
		// Reports success without doing any work, because requests arrive through createTrans
		// instead.
		return ProcessingResults.SUCCESS;
	}

	@Override
	protected void localInitialize() throws ActivitySetupException {
		// The logger must be fetched first, because the handlers built below take it in their
		// constructors.
		myLogger = super.getLogger();
		myLogger.info("Initiate the SMPPFrontend");
		
		SmppFrontendProfile profile = getSystem()
				.getProfile(SmppFrontendProfile.class);

		this.bindResponse = new BindResponseHandler(myLogger);
		this.connectionError = new ConnectionErrorHandler(getName(), myLogger);

		this.receiverHandler = new ReceiverHandler(myLogger, this);

		host = profile.host.getValueAsString();

		port = profile.port.getIntValue();

		sysId = profile.sysId.getValueAsString();

		password = profile.password.getValueAsString();

		sysType = profile.sysType.getValueAsText();

		sourceNumber = profile.sourceNumber.getValueAsString();

		// SmppCommonHelper returns -1 for a value it cannot map, and the check below replaces that
		// with 1.
		ton = SmppCommonHelper.getTon(profile.typeOfNumber.getValueAsString());
		use7Bit = profile.sevenbitPacking.getBooleanValue();
		encodingType = profile.encodingType.getValueAsString();

		if (ton == -1) {
			ton = 1;
		}

		npi = SmppCommonHelper.getNpi(profile.numericPlanIndicator
				.getValueAsString());

		if (npi == -1) {
			npi = 1;
		}

		// Built only after both ton and npi have received their fallbacks, so the address never
		// carries -1.
		sourceAddress = new Address(sourceNumber, ton, npi);

		automaticLinkCheckTimeout = profile.automaticLinkCheckTimeout
				.getIntValue();

		smscResponseTimeout = profile.smscResponseTimeout.getIntValue();

		smscReconnectionTimer = profile.smscReconnectionTimer.getIntValue();
		
		// The return value is ignored; the call is made for its side effect of filling
		// smppEnhancementsLicensePresent.
		isSmppEnhancementsLicensePresent();
				
		// A missing SMPP 3.4 license aborts setup with ActivitySetupException before the
		// connection thread is created.
		try {
			String licName = "SMPP";
			String version = "3.4";
			LicenseDB.getLicense(licName, version);
        } catch (LicenseException e) {
            throw new ActivitySetupException("License key for SMPP 3.4 - " + e);
        }
		connHandler = new ConnectionHandler();
		
		// Started last, because run reads the host, timers, encoding and handlers that are
		// assigned above.
		new Thread(connHandler).start();
	}

	@Override
	protected void localCleanup() {
		if (myLogger !=null && myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Closing down SMPP Frontend");
		}
		// Closing the connection here does not wait for the connection thread; the run flag is
		// cleared next.
		if (smppConnection != null) {
			smppConnection.close();
		}
		// Only stops further bind attempts, since the flag is checked before each loop iteration;
		// an attempt already in progress completes.
		connHandler.stopRunning();
		if (myLogger !=null && myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("Closed down SMPP Frontend Successfully");
		}
	}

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
		return this.smscResponseTimeout;
	}

	public int getAutomaticLinkCheckTimeout() {
		return this.automaticLinkCheckTimeout;
	}

	public String getSourceNumber() {
		return sourceNumber;
	}

	public Address getSourceAddress() {
		return sourceAddress;
	}

	public BindResponseHandler getBindResponse() {
		return bindResponse;
	}

	public int getSmscReconnectionTimer() {
		return this.smscReconnectionTimer;
	}

	public ReceiverHandler getRecieverHandler() {
		return receiverHandler;
	}

	public void transactionFinished(Transaction t) {
	}

	public void transactionTimeout(Transaction t) {
	}

	public void transactionFailed(Transaction t) {
	}

	public void activate() throws ActivitySetupException {
	}

	
	/**
	 * Deactivate the smpp frontend.
	 */
	@Override
	public void deactivate() {
		if (myLogger !=null && myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("SMPP F-E deactivate has be started.");
		}
		// Uses the same shutdown path as cleanup, so deactivating closes the connection and stops
		// reconnection.
		localCleanup();
		if (myLogger !=null && myLogger.isLoggable(Level.FINER)) {
			myLogger.finer("SMPP F-E deactivate has finished.");
		}
	}
	
	
	/**
	 * This method checks if the application has the license for the SMPP
	 * enhancements
	 * @return boolean true if the application is licensed, otherwise false.
	 */
	public boolean isSmppEnhancementsLicensePresent() {
		
			try {
				// If the licensing service is unavailable, the enhancements are treated as
				// unlicensed rather than failing.
				smppEnhancementsLicensePresent = Services.isLicensedItem("CXC4010200/168");
			} catch (ServiceNotAvailableException e) {
				
				smppEnhancementsLicensePresent = false;
			}
			return smppEnhancementsLicensePresent;
	}
	
		
	/**
	 * Create a Map event for Deliver_SM, decode it and initialize
	 * transaction.
	 */
	public void createTrans(Message message) throws CongestionException {
		// Create a new Map event for Deliver_SM
		MapEvent mapEvent = this.getEventFactory().createEvent();
		// The decoder fills the event's fields from the Deliver_SM, including data_encoding, which
		// is read below.
		new DeliverSMDecoder().decode(mapEvent, message);
		
		if(!smppEnhancementsLicensePresent)
		{
			// The cast expects the decoder to store data_encoding as an Integer; a value of 8,
			// logged as UCS-2, is discarded without the enhancements license and no transaction is
			// created.
			if(((Integer)mapEvent.get("data_encoding")).intValue() == 8)
			{
				myLogger.log(Level.SEVERE, " Transaction is discarded because UCS-2 decoding is not supported.");
				return;
			}
		}
		myLogger
		.log(Level.FINER,
				"Map event for SMPP front end activity is created.");
		// Create a new transaction with the Deliver_sm request
		cmg.runtime.engine.transaction.MasterTransaction transaction = this
				.createTransaction(new SmppRequest(message, this, this.getShortName()));
		// Start the transaction with the newly created mapEvent as it's input.
		transaction.begin(mapEvent);
	}

	/**
	 * Return the Identifier of this activity. 
	 */
	public String getIdentifier() {
		// Matches the name given in the ActivityInfo annotation.
		return "SMPP F-E";
	}

	/**
	 * The supported signatures.
	 */
	public Collection<SignatureMetaData> listSupportedSignatures() {
		// Only the single Deliver_SM request signature is advertised.
		return Arrays
				.asList(new SignatureMetaData[] { SmppRequest.REQ_SIGNATURE_SMPP_FE });
	}

	//annotations: Provide the activity information
	@ActivityInfo(name = "SMPP F-E", category = "PROXY", activity = "cmg.stdapp.smpp.smppFrontEnd.SmppFrontend", settings = "cmg.stdapp.smpp.smppFrontEnd.profiles.SmppFrontendConnection", profiles = { "cmg.stdapp.smpp.smppFrontEnd.profiles.SmppFrontendProfile", "cmg.util.editor.NoteBookProfile" }, displaytype = "", licInfo = @LicenseInfo(lkeyser = "CXC4010200/10", name = ""))

	public void getInfo() {
	}

	/**
	 * This class holds the connection to the SMSC
	 * 
	 * 
	 */
	class ConnectionHandler implements Runnable {
		/**
		 * Cleared by stopRunning from another thread and checked before every bind attempt.
		 */
		private boolean shouldRun = true;

		public ConnectionHandler() {
		}

		@SuppressWarnings("deprecation")
		public void run() {
			try {
				boolean isConnected = false;
				// The same value 52 is passed here and again as the version property below, so the
				// two should be kept in step.
				smppConnection = new SmppConnection(host, port, sysId, sysType,
						password, sourceNumber, 52, false);
				Properties prop = new Properties();
				prop.setProperty("reconnectOnDisconnect", "true");
				prop.setProperty("reconnectTimerSeconds", Integer
						.toString((smscReconnectionTimer)));
				// Integer.MAX_VALUE makes the library's reconnect retries effectively unlimited
				// after a disconnect.
				prop.setProperty("reconnectRetryAttempts", Integer
						.toString(Integer.MAX_VALUE));
				prop.setProperty("smscResponseTimeoutSeconds", Integer
						.toString(smscResponseTimeout));
				prop.setProperty("reconnectOnDisconnect", "true");
				prop.setProperty("source_addr", sourceNumber);
				prop.setProperty("range.ton", Integer.toString(ton));
				prop.setProperty("range.npi", Integer.toString(npi));
				prop.setProperty("version", Integer
						.toString(52));
				// UCS-2 is applied as a property before init, while the other encodings are set
				// through setters after init.
				if("UCS-2".equals(encodingType))
				{
					prop.setProperty("defaultAlphabetEncoding", "ie.ncl.sms.dcs.UCS2AlphabetEncoding");
				}
				smppConnection.init(prop);
				smppConnection.setReconstructGsm0340Pdus(false);
				smppConnection.setReceiverListener(receiverHandler);
				smppConnection.setErrorListener(connectionError);
				smppConnection
						.setQueryLinkEverySeconds(automaticLinkCheckTimeout);
				// The 7-bit decoding flags apply only to the GSM encoding; other encodings ignore
				// use7Bit.
				if(encodingType.equals("GSM"))
				{
				smppConnection.setDefaultAlphabetEncoding("GSM");
				if(use7Bit)
				{
					smppConnection.setUse7BitDecoding(true);
					smppConnection.setUse7BitDecodingOctetLength(true);
				}
				}
				else if (encodingType.equals("ISO-LATIN-1"))
				{
					smppConnection.setDefaultAlphabetEncoding("ISO8859_1");
				}
				else if(encodingType.equals("US-ASCII"))
				{
					smppConnection.setDefaultAlphabetEncoding("ASCII");
				}
				// Each failed bind raises SMPP_FRONT_CONN_LOST, logs the error and then sleeps for
				// the reconnection timer; for example, a timer of 30 gives a 30000 ms pause.
				while (!isConnected && shouldRun) {
					try {
						// A new receiver is built on each attempt over the same connection, and
						// receiverHandler is registered on it before connect.
						messageReceiver = new LongMessageReceiver(
								smppConnection);
						messageReceiver.setReceiverListener(receiverHandler);
						messageReceiver.connect();
						isConnected = true;
					} catch (ConnectionException e) {
						Services
								.notify(
										getName(),
										NotificationId
												.getNotificationId("SMPP_FRONT_CONN_LOST"),
										"");
						myLogger.severe("Exception while binding to SMSC: "
								+ e.getMessage() + e);
						isConnected = false;
						Thread
								.sleep(smscReconnectionTimer * 1000L);
					} finally {
						// The cease notification is sent once, when a bind succeeds, and this
						// includes a first attempt that succeeds.
						if (isConnected) {
							Services
									.notify(
											getName(),
											NotificationId
													.getNotificationId("SMPP_FRONT_CONN_LOST_CEASE"),
											"Communication failure to SMSC ceased");
						}
					}
				}
			} catch (Exception e) {
				
				// Any other exception, including an interrupt during the sleep, ends the thread
				// after logging, and no further bind attempts follow.
				myLogger.severe("Exception while setting connection: "
						+ e.getMessage() + e);
				
			}
		}

		/**
		 * Only affects the bind loop; reconnection after a later disconnect is left to the
		 * connection's own properties.
		 */
		public void stopRunning() {
			shouldRun = false;
		}
	};
}
