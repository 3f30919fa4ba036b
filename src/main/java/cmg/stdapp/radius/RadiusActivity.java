/*
 * Bridges RADIUS over UDP and the processing engine in both directions. A background
 * RequestReceiver thread takes datagrams from the receiver's queue, checks the sender against the
 * host secret table, decodes them into MapEvents, validates the mandatory attributes and starts a
 * transaction for each one. Engine responses come back through localProcess, which finds the
 * stored request, encodes the reply and sends it on the access or accounting socket. Both sides
 * share currentRequestTable, keyed by host, port and packet id. With duplicate detection on,
 * TimeWatcher timers keep entries long enough for retransmitted requests to be answered again or
 * dropped.
 */
package cmg.stdapp.radius;

import annotations.ActivityInfo;
import annotations.LicenseInfo;

import cmg.protocols.radius.InvalidPacketException;
import cmg.protocols.radius.RadiusPacket;
import cmg.protocols.radius.RadiusProtocol;
import cmg.protocols.radius.messages.AccessRequest;
import cmg.protocols.radius.messages.AccountingRequest;
import cmg.protocols.radius.messages.RadiusCodeRules;
import cmg.protocols.udp.AAAUDPReceiver;
import cmg.protocols.udp.UDPSender;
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
import cmg.services.counter.Counter;
import cmg.services.counter.CounterHandler;
import cmg.services.counter.ValueType;
import cmg.services.mapevent.MapEvent;
import cmg.stdapp.radius.model.VendorAttribute;
import cmg.stdapp.radius.profiles.HostProfile;
import cmg.stdapp.radius.profiles.RadiusEditorProfile;
import cmg.stdapp.radius.profiles.RadiusProfile;
import cmg.util.timeouthandler.ExpireAction;
import cmg.util.timeouthandler.TimeStamp;
import cmg.util.timeouthandler.TimeStampFactory;
import cmg.util.timeouthandler.TimeWatcher;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * The RADIUS activity receives UDP packets, converts them to
 * MapEvents and transmits them to the engine.
 * Mapevents from the engine are converted into UDP packets and
 * transmitted back to the sender.
 */

public class RadiusActivity extends AbstractInitialActivity implements
		MapInput, MapOutput {

	/** The clock update period in milliseconds of the time stamp factory */
	private static final long systemClockUpdatePeriod = 100;

	/**
	 * Shared counter registry; the three packet counters below are created from it during setup.
	 */
	private final CounterHandler theCounters = CounterHandler.getInstance();

	/**
	 * Activity profile read in localInitialize; activate reads its ports and sizes again when it
	 * rebuilds the receiver.
	 */
	private RadiusProfile config;

	/** Socket for incoming requests */
	private AAAUDPReceiver receiver;

	/** Socket for sending accounting responses */
	UDPSender accountingSender;

	/** Socket for sending Auths */
	UDPSender accessSender;

	/** The incoming queue */
	BlockingQueue<DatagramPacket> udpQueue;

	/**
	 * Turns a received RRPair into a MapEvent, or null when it cannot; built once the protocol
	 * definition has been parsed.
	 */
	RadiusDecoder radiusDecoder;

	/**
	 * Taken from getLogger() at the start of localInitialize, so every other method assumes setup
	 * has run.
	 */
	Logger myLogger;

	/** Request+Response table, gives the current state of the packet.  */
	Map<String, RRPair> currentRequestTable; // correlation key -> RRPair

	/**
	 * Writes the engine's MapEvent attributes into the pair's response packet, using the response
	 * definitions parsed from the editor profile.
	 */
	private RadiusEncoder radiusEncoder;

	/** The thread which gets request and responds to it */
	private RequestReceiver myReceiver;

	/**
	 * Runs the duplicate-detection timers; each armed TimeStamp calls
	 * duplicationPeriodExpireAction with its RRPair when it expires.
	 */
	TimeWatcher packetTimeoutWatcher;

	/**
	 * One expire action instance is shared by every timer, because it only needs the pair to
	 * rebuild the table key.
	 */
	final DuplicationPeriodExpireAction duplicationPeriodExpireAction = new DuplicationPeriodExpireAction();

	/**
	 * Incremented for every request that gets no normal processing: unknown host, invalid,
	 * congested, in-progress duplicate or failed send.
	 */
	Counter discardedPackets;

	/**
	 * Incremented with discardedPackets for packets that are invalid or could not be handled, but
	 * not for dropped in-progress duplicates.
	 */
	Counter errorPackets;

	/**
	 * Counts each request whose correlation key is already in the table while duplicate detection
	 * is on.
	 */
	Counter retransmissionCounter;

	/**
	 * Attribute rules for Access-Request validation; checkMandatoryParams treats a rule value of 3
	 * as mandatory.
	 */
	private RadiusCodeRules accessRequest = new AccessRequest();

	/**
	 * Attribute rules for Accounting-Request validation, read the same way as accessRequest.
	 */
	private RadiusCodeRules accountingRequest = new AccountingRequest();

	/**
	 * Passed to AAAUDPReceiver as its socket timeout value.
	 */
	private static final int SOCKET_TIMEOUT = 100;

	/**
	 * Digest created once at setup and given to the decoder; it is also used to build reject and
	 * congestion responses on the receiver thread.
	 */
	MessageDigest md;

	/**
	 * When true, answered requests stay in currentRequestTable until their timer expires, so
	 * retransmissions can be recognized.
	 */
	boolean duplicateDetection;

	/**
	 * Expiry period handed to every duplicate-detection TimeStamp; this default is replaced by the
	 * profile value in localInitialize.
	 */
	long duplicateDetectionTime = 3000L;

	/**
	 * Creates the TimeStamps that packetTimeoutWatcher tracks; started in localInitialize and
	 * stopped in localCleanup.
	 */
	TimeStampFactory timeStampFactory;

	/**
	 * Supplies the raValidation flag and the host list whose secret table fills hosts.
	 */
	private HostProfile hostProfile;

	/**
	 * Maps a sender's textual IP address to its shared secret; an address missing from it is
	 * rejected when raValidation is on.
	 */
	Map<String, String> hosts;

	/**
	 * When true, accounting requests are answered as soon as they are decoded, and the engine is
	 * not expected to send an accounting reply.
	 */
	boolean directAck = true;

	/**
	 * Start the activity and the request handler
	 */
	@Override
	protected void localInitialize() throws ActivitySetupException {
		// The logger has to be assigned first, because every later step logs through it.
		myLogger = getLogger();

		if (myLogger.isLoggable(Level.FINER))
			myLogger
					.finer("Initiate the cmg.stdapp.radius.RadiusActivity");
		
		
	
		// Each counter is registered under the system's display name, so two activities in
		// different systems keep separate counts.
		discardedPackets = theCounters.createCounter( 
				getSystem().getConfig().getDisplayName(), 
				"DiscardedPackets", 
				2, 
				ValueType.PEG, 
				"DiscardedPackets");
		
		errorPackets = theCounters.createCounter( 
				getSystem().getConfig().getDisplayName(), 
				"ErrorPackets", 
				2, 
				ValueType.PEG, 
				"ErrorPackets");
		
		retransmissionCounter=theCounters.createCounter(
				getSystem().getConfig().getDisplayName(),
				"Retransmissions",
				2, 
				ValueType.PEG, 
				"Retransmissions");

		// MD5 must be available; without it setup fails at once, because packets cannot be
		// authenticated.
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {
			throw new ActivitySetupException(nsae);
		}

		// The cast assumes this activity is always configured with a RadiusProfile.
		this.config = (RadiusProfile) getProfile();

		// All three mode settings are read before any thread starts, so the receiver thread and
		// localProcess see the same values.
		duplicateDetection = config.duplicateDetection.getBooleanValue();
		duplicateDetectionTime = config.duplicateDetectionTime
				.getIntValue().intValue();
		directAck = config.directAck.getBooleanValue();

		try {
			// Any failure to load the host profile or its secret table aborts setup.
			hostProfile = this.getSystem().getProfile(
					HostProfile.class);
			hosts = hostProfile.hostlist.getSecretTable();
		} catch (Exception e) {
			throw new ActivitySetupException(e);
		}

		// The protocol definition is stored as XML text in the editor profile and turned into
		// bytes for the parser.
		RadiusEditorProfile rep = this.getSystem()
				.getProfile(RadiusEditorProfile.class);
		byte[] buffer = rep.textEditorString.getValueAsString()
				.getBytes();
		// Stays null if parsing fails; the errors below are only logged, and the null document is
		// still passed to the attribute getters.
		Document document = null;

		try {
			
			
			// Parse the protocol definition as a DOM Document
			if (buffer != null) {
				try {
					document = ProtocolDefinitionParser.parseFile(buffer, myLogger);
				} catch (ParserConfigurationException pce) {
					myLogger.severe("Parser configuration error : "
							+ pce.getMessage());
				} catch (IOException ioe) {
					myLogger.severe("Failed to read file : "
							+ ioe.getMessage());
				} catch (SAXException se) {
					myLogger.severe("Failed to parse file : "
							+ se.getMessage());
				}
			}
			
			// These lines log the step about to be run; they do not signal that it succeeded.
			if (myLogger.isLoggable(Level.FINER))
				myLogger
						.finer("Trying to get defined radius base attributes");
			
			// Base attributes are checked strictly: a name or type clash with a standard attribute
			// throws. The outer catch turns that into an ActivitySetupException.
			List<VendorAttribute> baseAttributes = ProtocolDefinitionParser.getBaseAttributes(document);
			
			parameterConflictCheck( baseAttributes, false);
			
			
			if (myLogger.isLoggable(Level.FINER))
				myLogger
						.finer("Trying to get defined radius vendor attributes");
			
			// Vendor attributes are checked in lenient mode: name clashes only log a warning and
			// type clashes are not checked.
			List<VendorAttribute> vendorAttributes = ProtocolDefinitionParser.getVendorAttributes(document);
			parameterConflictCheck( vendorAttributes, true);
			// Response definitions are resolved against both attribute lists, so both lists must
			// be fetched first.
			List responses = ProtocolDefinitionParser.getResponses(document, vendorAttributes, baseAttributes);
			
			// Empty lists are allowed; they only reduce what the decoder and encoder can handle.
			if(vendorAttributes.size() == 0 && myLogger.isLoggable(Level.FINER))
				myLogger.finer("No vendor AVP defined. No vendor specific attributes will be decoded and encoded.");
			
			if(responses.size() == 0 && myLogger.isLoggable(Level.FINER))
				myLogger.finer("No defined responses for the vendor AVP. No vendor specific attributes will be encoded from MapEvent.");
				
			
			// The decoder gets the same raValidation flag the receiver thread uses to look up
			// secrets, along with the shared digest and both attribute lists.
			radiusDecoder = new RadiusDecoder(hostProfile.raValidation.getBooleanValue(), md, vendorAttributes, baseAttributes, getEventFactory(), myLogger);
			radiusEncoder = new RadiusEncoder(responses, myLogger);

			// A missing access port setting leaves 0, which below means "no separate access
			// socket".
			int accessPort = 0;
			if (config.accessPort != null) {
				accessPort = config.accessPort
						.getIntValue().intValue();
			}

			// One receiver owns both sockets and fills a bounded queue whose size and buffer size
			// come from the profile.
			receiver = new AAAUDPReceiver(accessPort, config.port
					.getIntValue().intValue(), SOCKET_TIMEOUT, config.udpBufferSize
					.getIntValue().intValue(), config.udpQueueSize.getIntValue()
					.intValue(), myLogger);
			
			receiver.initialise();

			udpQueue = receiver.getQueue();

			// A separate access sender is created only for a distinct, nonzero access port. For
			// example, access 1812 and accounting 1813 give two senders, while access 0 or 1813
			// makes both share the accounting socket.
			if (accessPort != config.port
					.getIntValue().intValue() && accessPort!=0) {
				accessSender = new UDPSender(receiver.getAccessSocket());
			}

			accountingSender = new UDPSender(receiver.getAccountingSocket());
			if (accessSender == null) {
				accessSender = accountingSender;
			}

			// Timers and the table must exist before the receiver thread starts, since its first
			// packet may use all of them.
			packetTimeoutWatcher = new TimeWatcher(myLogger);
			packetTimeoutWatcher.start();

			timeStampFactory = new TimeStampFactory(systemClockUpdatePeriod);
			timeStampFactory.start();

			// Hashtable is synchronized, and the table is touched by the receiver thread, the
			// engine's localProcess calls and the timer expiry action.
			currentRequestTable = new Hashtable<String, RRPair>();

			// Started last, after every object it reads from has been created.
			myReceiver = new RequestReceiver();
			myReceiver.start();
		} catch (Exception e) {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer("Unable to start Radius activity. Reason:"
						+ e);
			// Only the message of the original exception is carried into the
			// ActivitySetupException.
			throw new ActivitySetupException(e.getMessage());
		}

		if (myLogger.isLoggable(Level.FINER))
			myLogger
					.finer("Local Initialise of Radius activity completed.");
	}

	/**
	 * Remove the receiver thread and the request queue
	 */
	@Override
	protected void localCleanup() {

		// Shuts down in order: the receiver thread, the timers, the request table, then the UDP
		// receiver. Pending counts are logged before each structure is cleared.
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Inside Local CleanUp of Radius activity.");

		if (myReceiver != null) {
			myReceiver.terminate();
		}
		// Set to null even when it was already null, so a later activate will start a fresh
		// thread.
		myReceiver = null;


		// The ChoiceFormat picks the phrase by count. Limits 0, 1 and 2 mean 0 gives "are no
		// requests", 1 gives "is 1 request", and 2 or more gives, say, "are 5 requests".
		MessageFormat form = new MessageFormat(
				"There {0} in the request table.");
		double[] filelimits = { 0, 1, 2 };
		String[] filepart = { "are no requests", "is 1 request",
				"are {0,number} requests" };
		ChoiceFormat fileform = new ChoiceFormat(filelimits, filepart);
		form.setFormatByArgumentIndex(0, fileform);

		if (timeStampFactory != null)
			timeStampFactory.stopRunning();
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Radius-Activity TimeStampFactory has stopped");

		if (packetTimeoutWatcher != null)
			packetTimeoutWatcher.stopRunning();
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Radius-Activity TimeWatcher has stopped.");

		if (currentRequestTable != null) {
			// The count is wrapped as a Double because ChoiceFormat compares numeric values.
			Object[] testArgs = { new Double(currentRequestTable.size()) };
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer(form.format(testArgs));
			currentRequestTable.clear();
		}

		// applyPattern discards the formats set before, so the ChoiceFormat has to be re-attached
		// after its choices are swapped for packet wording.
		form.applyPattern("There {0} in the UDP queue.");
		fileform
				.setChoices(
						filelimits,
						new String[] { "are no packets", "is 1 unprocessed packet",
								"are {0,number} unprocessed packets" });
		form.setFormatByArgumentIndex(0, fileform);

		if (receiver != null) {
			// The queue size is read before stop(), so the log shows how many packets were left
			// unprocessed.
			Object[] testArgs = { new Double(receiver.getQueueSize()) };
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer(form.format(testArgs));

			receiver.stop();
			receiver = null;
		}

		if (hosts != null)
			hosts.clear();

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Radius-Activity Local cleanup completed.");
		
		
	}

	/**
	 * Start the socket reading
	 */
	@Override
	public void activate() {
		// Rebuilds whatever deactivate or localCleanup set to null, so activate can be called
		// repeatedly after either one.
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Trying to activate Radius Activity. ");

		try {

			if (receiver==null){					    
				// Unlike localInitialize, this reads accessPort without a null check.
				receiver = new AAAUDPReceiver(config.accessPort
						.getIntValue().intValue(), config.port
						.getIntValue().intValue(), SOCKET_TIMEOUT, config.udpBufferSize
						.getIntValue().intValue(), config.udpQueueSize
						.getIntValue().intValue(), myLogger);
				receiver.initialise();	
				accountingSender = new UDPSender(receiver.getAccountingSocket());				
				// Defaults to sharing the accounting socket, and switches to a separate access
				// socket only for a distinct, nonzero access port.
				accessSender = accountingSender;
				if (config.accessPort.getIntValue().intValue() != config.port.getIntValue().intValue()
						&& config.accessPort.getIntValue().intValue() != 0) {
					accessSender = new UDPSender(receiver.getAccessSocket());
				}
			}
			
			// The queue is re-fetched only when deactivate cleared it; otherwise the existing
			// reference is kept.
			if (udpQueue==null){
				udpQueue = receiver.getQueue();			    
			}	

			if (myReceiver == null) {
				myReceiver = new RequestReceiver();
				myReceiver.start();
			}
		} catch (Exception e) {
			myLogger.severe(
					"Could not activate Radius Activity. Reason : ."
							+ e.getMessage());
			// Failures are only logged here, so the activity can stay inactive without the caller
			// being told.
			return;
		}

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Successfully activated Radius Activity. ");
	}

	/**
	 * Stop the socket reading
	 */
	@Override
	public void deactivate() {
		// Setting receiver, queue and senders to null here is what makes activate rebuild them.
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Trying to deactivate Radius F-E.");

		// Senders and queue are cleared only when a receiver existed. If the activity is
		// deactivated twice, the second call leaves them as they are.
		if (receiver != null) {
			receiver.stop();
			receiver=null;
			udpQueue=null;
			accessSender=null;
			accountingSender=null;
		}

		if (myReceiver != null) {
			// terminate only clears the loop flag; the thread finishes its current take or packet
			// before it exits.
			myReceiver.terminate();
			myReceiver = null;
		}

		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer("Successfully de-activated Radius Activity. ");
	}
	
	/**
	 * Walks nested attributes depth first, adding each one by name. A later attribute with the
	 * same name replaces the earlier entry, so only one of them is checked.
	 */
	private void addVendorAttributeNames( Map<String, VendorAttribute> allAttrs, Iterator<VendorAttribute> vendorAttrs){
		while ( vendorAttrs.hasNext()){
			VendorAttribute attr= vendorAttrs.next();
			allAttrs.put(attr.getName(),attr);
			addVendorAttributeNames( allAttrs, attr.getAttributes().values().iterator());
		}
	}
	
	/**
	 * Flattens the given attributes and their children by name, then compares each against the 255
	 * slots of RadiusProtocol.standardAttributes. For base attributes, a matching name or a
	 * matching type throws. For vendor attributes, a matching name only warns. Finally each
	 * attribute is checked against the internal parameter names.
	 */
	public void parameterConflictCheck(List<VendorAttribute> allAttributes , boolean isVendorSpecific) throws Exception {
		
		// Collect all attributes, including nested ones, by name
		Map<String, VendorAttribute> allAttrs = new HashMap<String, VendorAttribute> ();
		for ( int i = 0 ; i < allAttributes.size(); i++){
			VendorAttribute attr = allAttributes.get(i);
			allAttrs.put(attr.getName(), attr);
			addVendorAttributeNames(allAttrs, attr.getAttributes().values().iterator());
		}
		
		Iterator<VendorAttribute> allAttrsIt = allAttrs.values().iterator();

		while (allAttrsIt.hasNext()) {
			VendorAttribute attrCheck = allAttrsIt.next();
			String message;
			// Empty slots in the standard table are skipped, so only defined standard attributes
			// can clash.
			for (int k = 0; k < 255; k++) {
				
				if(RadiusProtocol.standardAttributes[k] != null){
				
					// The name is tested first. A base attribute whose name equals a standard name
					// throws here, whatever its type.
					if(RadiusProtocol.standardAttributes[k].getName().equals(attrCheck.getName())){
						if (!isVendorSpecific) {
							message = "The defined base attribute '" + attrCheck.getName() + " (type=" + 
									attrCheck.getType() + ")' have a name conflict with the attribute '" +
									RadiusProtocol.standardAttributes[k].getName() + " (type=" + RadiusProtocol.standardAttributes[k].getType() + ")' in the RADIUS base protocol.";
							myLogger.severe(message);
							throw new Exception(message);	
						} else {
							message = "The vendor specific attribute '" + attrCheck.getName() + "' have a name conflict with the attribute '" + 
									RadiusProtocol.standardAttributes[k].getName() + " (type=" + RadiusProtocol.standardAttributes[k].getType() + ")' in the RADIUS base protocol.";
							myLogger.warning(message);
						}
					}else  if (!isVendorSpecific && RadiusProtocol.standardAttributes[k].getType() == attrCheck.getType()) {
						message = "The base attribute with type=" + attrCheck.getType()	+ " is already "	+ "defined as '" + RadiusProtocol.standardAttributes[k].getName() + "' " + 
								"by the application. The RADIUS base attributes with type range 1-" + 89 + " cannot be overridden.";
						myLogger.severe(message);
						throw new Exception(message);
					}
				}
			}						

			// Check against the names that are used internally by this activity.
			internalParameterConflictCheck(attrCheck, isVendorSpecific);
		}
	}
	
	/**
	 * These names are the parameters this activity adds to or reads from MapEvents. A clash only
	 * logs a warning; the attribute is not rejected.
	 */
	private void internalParameterConflictCheck(VendorAttribute attrCheck, boolean isVendorSpecific) {
		if(	"Client-Address".equals(attrCheck.getName()) ||
			"Client-Port".equals(attrCheck.getName()) ||
			"Header-Request-Code".equals(attrCheck.getName()) ||
			"Header-Request-Id".equals(attrCheck.getName()) ||
			"Sender-Activity".equals(attrCheck.getName()) ||
			"Request-Authenticator".equals(attrCheck.getName())){			
			
			if (isVendorSpecific)
				myLogger.warning("The vendor specific attribute '" + attrCheck.getName()
					+ "' has a name conflict with an internal attribute. Attribute name is used internally.");
			else
				myLogger.warning("The base attribute '" + attrCheck.getName() + "' has a name conflict with an internal attribute. Attribute name is used internally.");
		}
				
	}

	/**
	 * Check the request table to see if it is a duplicate.
	 */
	RRPair isDuplicate(RRPair pair) {
		// Returns any entry under the same host, port and id, whatever its state; the caller
		// decides between dropping the packet and resending the reply.
		String key = buildCorrelationKey(pair);
		RRPair entry = currentRequestTable.get(key);
		if (entry != null) {
			return entry;
		}
		return null;
	}

	/**
	 * Process the internal responses from the engine This can either be to
	 * respond to an access request or it is a response to a notify
	 * event/accounting request
	 */
	@Override
	protected ProcessingResults localProcess(Transaction transaction) {
		// Handles a response event from the engine: code 4 goes down the accounting path, and
		// anything else is treated as an access response.
		MapEvent gem = transaction.getEvent();

		// If the code is missing or not numeric, reqCommand stays 0 and the event takes the access
		// branch.
		int reqCommand = 0;
		RRPair pair = null;
		try {
			reqCommand = Integer.parseInt(gem
					.getParameter("Header-Request-Code").toString());
		} catch (NumberFormatException nfe) {
			myLogger
					.severe("Header-Request-Code is not Integer. Reason: "
							+ nfe.getMessage());

		} catch (Exception e) {
			myLogger
					.severe("Header-Request-Code not found in map event. Reason:"
							+ e.getMessage());
		}

		String correlationId = String.valueOf(gem
				.getParameter("Correlation-Id"));

		if (reqCommand == 4) {// Accounting

			// In direct-acknowledge mode the accounting reply was already sent on receipt, so the
			// event is only logged and SUCCESS is returned.
			if (directAck) {
				myLogger
						.warning("Incoming event is not expected in the 'Direct acknowledge' mode. Remove the incoming connection to the "
								+ this.getName());

			} else {
				if (myLogger.isLoggable(Level.FINER))
					myLogger.finer(gem.toString());

				// Accounting requests are looked up by the Correlation-Id the receiver thread put
				// on the event, which is the same host:port.id key used for the table.
				pair = currentRequestTable.get(gem
						.getParameter("Correlation-Id"));

				if (null == pair) {
					myLogger
							.severe("The incoming event refers to an nonexisting outstanding accounting request="
									+ correlationId);
					return ProcessingResults.CRITICAL;

				}

				radiusEncoder.encode(gem, pair);

				try {

					if (myLogger.isLoggable(Level.FINER)) {
						try {
							myLogger.finer(LogmessageBuilder
								.getSendingPacketMessage(pair));
						} catch (Exception e1) {
							myLogger.severe("Failed to create packet while responding accounting request. Reason : "+e1.getMessage());
						}
					}
					// The response authenticator is computed with a fresh digest over the original
					// request's authenticator before the bytes are sent.
					pair.getResponsePacket().prepareResponseAuthenticator(newDigest(),
							pair.getRequestPacket().getAuthenticator());

					// State 2 marks the pair as answered, so a later retransmission gets this
					// response resent instead of being dropped.
					pair.setState(2);
					accountingSender.sendPacket(pair.getHost(), pair
							.getPort(), pair.getResponsePacket()
							.getData());

					// keep the request for duplicate detection or delete it
					if (duplicateDetection) {
						TimeStamp timeStamp = timeStampFactory
								.createTimeStamp(duplicateDetectionTime,
										duplicationPeriodExpireAction);
						pair.setDuplicateTimeout(timeStamp);
						packetTimeoutWatcher.add(timeStamp, pair);
					} else {
						currentRequestTable.remove(correlationId);
					}
				} catch (IOException e) {
					myLogger.severe("Failed to send packet to "
									+ LogmessageBuilder.getSenderInfo(pair)
									+ '.');
					return ProcessingResults.CRITICAL;

				}
			}
		} else {
			if (myLogger.isLoggable(Level.FINER))
				myLogger.finer(gem.toString());

			// Access responses find their pair through the request attached when the transaction
			// was created, not through the table.
			pair = (RRPair) transaction.getMaster().getRequest().getData();

			if (null == pair) {
				myLogger
						.severe("The incoming event refers to an nonexisting outstanding access request="
								+ correlationId);
				return ProcessingResults.CRITICAL;

			}

			// The response takes its code from the event's Header-Request-Code, and its id,
			// request authenticator and secret from the original request.
			pair.setResponsePacket(new RadiusPacket(reqCommand, pair
					.getRequestPacket().getId(), pair
					.getRequestPacket().getAuthenticator(), pair
					.getRequestPacket().getSecret(), newDigest() ));

			radiusEncoder.encode(gem, pair);

			try {

				if (myLogger.isLoggable(Level.FINER)) {
					try {
						myLogger.finer(LogmessageBuilder
								.getSendingPacketMessage(pair));
					} catch (Exception e1) {
						myLogger.severe("Failed to create packet while responding access request. Reason : "+e1.getMessage());
					}
				}

				// The state is set before sending, so a retransmission arriving during the send is
				// answered rather than dropped.
				pair.setState(2);

				accessSender.sendPacket(pair.getHost(), pair.getPort(),
						pair.getResponsePacket().getData());

				// keep the request for duplicate detection or delete it
				if (duplicateDetection) {
					TimeStamp timeStamp = timeStampFactory.createTimeStamp(
							duplicateDetectionTime,
							duplicationPeriodExpireAction);
					pair.setDuplicateTimeout(timeStamp);
					packetTimeoutWatcher.add(timeStamp, pair);
				} else {
					// Removes the entry that the receiver thread stored for this access request.
					currentRequestTable.remove(correlationId);
				}
			} catch (IOException e) {
				myLogger.severe("Failed to send packet to "
								+ LogmessageBuilder.getSenderInfo(pair)
								+ '.');
				return ProcessingResults.CRITICAL;
			}

		}
		return ProcessingResults.SUCCESS;
	}

	/**
	 * Returns a new MD5 instance on each call, rather than the shared md field, so each response
	 * computation gets its own digest state.
	 */
	private MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException nsae) {
			throw new IllegalStateException(nsae);
		}
	}

	/**
	 * Finished, timed-out and failed transactions need no cleanup here. A table entry left behind
	 * is removed only by its duplicate timer or by a later response.
	 */
	@Override
	public void transactionFinished(Transaction transaction) {
	}

	@Override
	public void transactionTimeout(Transaction transaction) {
	}

	@Override
	public void transactionFailed(Transaction transaction) {
	}

	/**
	 * Background consumer of the UDP queue. It also acts as the ServiceInitiator named in each
	 * RadiusRequest, so the transactions it creates are identified as RADIUS.
	 */
	class RequestReceiver extends Thread implements ServiceInitiator {

		/**
		 * Flag to keep the receiver alive while true. Set to false to stop it.
		 */
		private boolean isAlive = true;

		/**
		 * Creates a receiver thread to wait for incoming RADIUS requests
		 */
		public RequestReceiver() {
			// The fixed thread name makes the receiver easy to spot in thread dumps.
			super("RadiusRequestReceiver");
		}

		/**
		 * Wait until there is a packet available from the UDP queue and process
		 * it. On congestion a response is sent back without processing the
		 * request.
		 */
		@Override
		public void run() {
			int code;
			RRPair newPair;
			DatagramPacket packet;

			// Each pass handles one datagram; every failure is caught below, so one bad packet
			// does not stop the loop.
			while (isAlive) {
				newPair = null;
				code = 0;
				try {
					// Blocks until a packet arrives, so a terminate call takes effect only after
					// the next packet or an interrupt.
					packet = udpQueue.take();

					if (packet != null) {
						InetAddress host = packet.getAddress();
						int port = packet.getPort();

						byte[] buffer = packet.getData();
						String sharedSecret = null;

						// check that the sender is a known host
						if (hostProfile.raValidation.getBooleanValue()) {
							// The secret is looked up by textual IP address only, so every port on
							// a host shares one secret.
							sharedSecret = hosts.get( host.getHostAddress());
							if (sharedSecret == null) {
								String ipaddress = (host).getHostAddress();
								// Caught below as an invalid packet: it is counted and logged, and
								// no reply is sent.
								throw new InvalidPacketException(
										"Unautorized access attempt from: "
												+ ipaddress);
							}
						} else {
							sharedSecret = "secret";
						}

						// validate the data
						RadiusPacket rpacket = new RadiusPacket( buffer,
								myLogger);
							rpacket.setSecret(sharedSecret);
						
						newPair = new RRPair();
						newPair.setRequestPacket(rpacket);
						newPair.setHost(host);
						newPair.setPort(port);

								

						// check if it is duplicate request
						RRPair pair;
						// The assignment inside the condition runs only when duplicate detection
						// is on, since && stops early when it is off.
						if (duplicateDetection
								&& (pair = isDuplicate(newPair)) != null) {
							// A state of 1 is treated as still in progress; any other state means
							// a stored response exists and can be sent again.
							retransmissionCounter.inc();
							// The  server discards the request or it gives response again
							if (pair.getState() == 1) {					
								
								if (myLogger.isLoggable(Level.FINER))
									myLogger.finer(LogmessageBuilder
											.getDuplicateMessage(pair)
											+ " The request is still ongoing, dropping the packet.");
								
								discardedPackets.inc();
								continue;
							}

							// The old timer is removed before a new one is armed, so the entry
							// does not expire while the resend is under way.
							packetTimeoutWatcher.remove(pair
									.getDuplicateTimeout());

							// The sender is chosen by the retransmitted packet's code. For any
							// other code nothing is resent, but the timer is still re-armed.
							if (newPair.getRequestPacket().getCode() == RadiusPacket.CODE_ACCOUNTING_REQUEST) {
								accountingSender.sendPacket(pair.getHost(),
										pair.getPort(), pair
												.getResponsePacket().getData());
							} else if (newPair.getRequestPacket().getCode() == RadiusPacket.CODE_ACCESS_REQUEST) {
								accessSender.sendPacket(pair.getHost(), pair
										.getPort(), pair.getResponsePacket()
										.getData());
							}

							if (myLogger.isLoggable(Level.FINER))
								myLogger.finer(LogmessageBuilder
										.getDuplicateMessage(newPair)
										+ " The response is retransmitted.");

							TimeStamp timeStamp = timeStampFactory
									.createTimeStamp(duplicateDetectionTime,
											duplicationPeriodExpireAction);
							pair.setDuplicateTimeout(timeStamp);
							packetTimeoutWatcher.add(timeStamp, pair);
							continue;

						}

						MapEvent gem = null;
						// The transaction is created before decoding, so every later path has to
						// begin, discard or terminate it.
						MasterTransaction newTransaction = createTransaction(new RadiusRequest(
								newPair, this, getShortName()));
						// Returns null for packets that cannot be decoded; that case is discarded
						// at the end of this block.
						gem = radiusDecoder.decodePacket( newPair );
						if (gem != null) {
							try {
								// If parsing fails, code stays 0, checkMandatoryParams skips all
								// checks, and the packet reaches the unknown-code branch.
								code = Integer.parseInt(gem.getParameter(
										"Header-Request-Code").toString());
							} catch (NumberFormatException e) {
								myLogger.severe("Header-Request-Code is not Integer. Reason: "
										+ e.getMessage());
							} catch (Exception e) {
								myLogger.severe("Header-Request-Code not found in map event. Reason:" 
										+ e.getMessage());
							}

							try {
								checkMandatoryParams(gem, code);

							} catch (AccountingValidationFailedException afe) {
								
								// An invalid accounting request is silently discarded, because
								// accounting has no reject message.
								errorPackets.inc();
								discardedPackets.inc();
								newTransaction.discard();
								myLogger.warning("Message discarded since it is invalid. The reason is: "
										+ afe.getMessage());
								continue;		
								
							} catch (AccessValidationFailedException avfe) {
							
								errorPackets.inc();
								discardedPackets.inc();
							
								// An invalid access request gets a code 3 (Access-Reject) reply,
								// built with the shared digest and the request's id, authenticator
								// and secret.
								accessSender.sendPacket(newPair.getHost(),
										newPair.getPort(), (new RadiusPacket(3,
												newPair.getRequestPacket().getId(), newPair
														.getRequestPacket().getAuthenticator(),
												newPair.getRequestPacket().getSecret(), md)).getData());
								
								newTransaction.discard();
								myLogger.warning("Access-Rejected since it is invalid. The reason is: "
										+ avfe.getMessage());
								continue;								
								
							}

							// Code 4 is an Accounting-Request and code 1 an Access-Request; any
							// other code is counted as an error.
							if (code == 4) {
								if (myLogger.isLoggable(Level.FINER))
									myLogger.finer(LogmessageBuilder.getSenderMessage(newPair)
													+ "Decoded data: Code=" + newPair.getRequestPacket().getCode() 
													+ ", Id=" + newPair.getRequestPacket().getId());

								gem.addParameter("Sender-Activity",
										getName());

								// Key format is host address, colon, port, dot, packet id; for
								// example, host A, port 1813 and id 42 give "A:1813.42".
								String correlationId = buildCorrelationKey(newPair);

								// With duplicate detection on, the pair enters the table here,
								// before the transaction begins, so a retransmission arriving
								// meanwhile is caught.
								if (duplicateDetection) {
									setTimeWatcher(correlationId, newPair);
								}

								// Direct-ack replies before processing, using the response packet
								// already on the pair. The request is not put in the table, so no
								// Correlation-Id is added.
								if (directAck) {
									newPair.setState(2);
									accountingSender.sendPacket(
											newPair.getHost(), newPair.getPort(),
											newPair.getResponsePacket().getData());

								} else {
									// Without direct-ack, localProcess needs this entry and
									// Correlation-Id to find the pair when the engine's answer
									// arrives.
									currentRequestTable.put(correlationId, newPair);
									gem.addParameter("Correlation-Id", correlationId);
								}

								newTransaction.begin(gem);

								if (myLogger.isLoggable(Level.FINER))
									myLogger.finer(LogmessageBuilder.getSenderMessage(
											newPair)
											+ " Radius accounting message processed.");

							} else if (code == 1) {

								if (myLogger.isLoggable(Level.FINER))
									myLogger.finer(LogmessageBuilder.getSenderMessage(newPair)
													+ "Decoded data: Code=" + newPair.getRequestPacket().getCode() 
													+ ", Id=" + newPair.getRequestPacket().getId());

								gem.addParameter("Sender-Activity",
										getName());

								String correlationId = buildCorrelationKey(newPair);

								if (duplicateDetection) {
									setTimeWatcher(correlationId, newPair);
								}

								// Access requests are always stored, because localProcess removes
								// them by Correlation-Id after replying.
								currentRequestTable.put(correlationId, newPair);
								
								gem.addParameter("Correlation-Id", correlationId);
								newTransaction.begin(gem);

								if (myLogger.isLoggable(Level.FINER))
									myLogger.finer(LogmessageBuilder.getSenderMessage(
											newPair)
											+ " Radius access message processed.");

							} else {
								errorPackets.inc();
								discardedPackets.inc();
								// Unknown codes end the transaction with terminate rather than
								// discard.
								newTransaction.terminate();
								continue;
							}
						} else {
							// An undecodable packet gets no reply; the loop then moves on to the
							// next packet.
							errorPackets.inc();
							discardedPackets.inc();
							newTransaction.discard();
						}

					}
				} catch (InvalidPacketException ipe) {
					
					errorPackets.inc();
					discardedPackets.inc();

					myLogger.warning("Message discarded since it is invalid. :"
									+ ipe.getMessage());
				} catch (CongestionException ce) {
					
					// On congestion the request is answered without processing: accounting gets
					// code 5 (Accounting-Response) and access gets code 2 (Access-Accept).
					errorPackets.inc();
					discardedPackets.inc();

					myLogger.severe("Message discarded due to congestion.");

					try {
						newPair.setState(2);

						if (newPair.getRequestPacket().getCode() == 4) {
							accountingSender.sendPacket(newPair.getHost(),
									newPair.getPort(), (new RadiusPacket(5,
											newPair.getRequestPacket().getId(), newPair
													.getRequestPacket().getAuthenticator(),
											newPair.getRequestPacket().getSecret(), md)).getData());
						} else if (newPair.getRequestPacket().getCode() == 1) {
							accessSender.sendPacket(newPair.getHost(),
									newPair.getPort(), (new RadiusPacket(2,
											newPair.getRequestPacket().getId(), newPair
													.getRequestPacket().getAuthenticator(),
											newPair.getRequestPacket().getSecret(), md)).getData());
						}

					} catch (IOException ioe) {
					}
				} catch (IOException fe) {
					errorPackets.inc();
					discardedPackets.inc();
					
					myLogger.severe("Message discarded failed to send response. : "+fe);
					
				} catch (InterruptedException ie) {
					// An interrupt does not end the thread. It only logs, then keeps looping while
					// isAlive is true.
					myLogger.severe("Unable to get next RADIUS packet. Reason :"+ie);
				}
				
			}// eof while
		}

		/**
		 * Checks if mandatory fields are present in the decoded map event for
		 * Access Request and Accounting Request, both for decoding tracability and
		 * for validating requests.
		 * 
		 * @param gem
		 *            the MapEvent that should contain the mandatory fields
		 * @param reqCommand
		 *            Request command
		 * 
		 * @throws AccountingValidationFailedException
		 *             if RFC rules are violated by an accounting request
		 * @throws AccessValidationFailedException
		 *             if RFC rules are violated by an access request
		 */
		private void checkMandatoryParams(MapEvent gem, int reqCommand) throws AccountingValidationFailedException, AccessValidationFailedException {
			// The rule arrays are indexed by attribute type, 0 to 254; a value of 3 marks an
			// attribute that must be present in the event.
			short[] radiusRequestRules;

			if (reqCommand == 1) {// Access Request
				radiusRequestRules = accessRequest.getAttributeRules();			
			
				for ( int i = 0; i < 255 ; i++){
					if ( radiusRequestRules[i] == 3 && 
							gem.getParameter(accessRequest.getAttributeName(i)) == null) {

						throw new AccessValidationFailedException(
								"The mandatory attribute \""+ accessRequest.getAttributeName(i) +"\" is missing.");
					}
				}
			
				// At least one NAS identifier is required, whichever request type it is.
				if (gem.getParameter("NAS-IP-Address") == null
						&& gem.getParameter("NAS-Identifier") == null) {
					throw new AccessValidationFailedException(
							"Both of the following attributes are missing: NAS-IP-Address, NAS-Identifier. At least one must be present.");
				}

				
				// Access requests need a password, a CHAP password or State. User-Password and
				// CHAP-Password together are rejected.
				if (gem.getParameter("User-Password") == null
						&& gem.getParameter("CHAP-Password") == null
						&& gem.getParameter("State") == null) {
					throw new AccessValidationFailedException(
							"All three of the following attributes are missing: User-Password, CHAP-Password, State. At least one must be present.");
				}
				
				if (((gem.getParameter("User-Password") != null) && (gem
						.getParameter("CHAP-Password") != null))) {
					throw new AccessValidationFailedException(
							"Both of the following attributes are present: User-Password, CHAP-Password. Only one may be present.");
				}						
			} else if (reqCommand == 4) {
				radiusRequestRules = accountingRequest
						.getAttributeRules();

				for ( int i = 0; i < 255 ; i++){
					if ( radiusRequestRules[i] == 3 
							&& gem.getParameter(accountingRequest.getAttributeName(i)) == null) {
						throw new AccountingValidationFailedException("The mandatory attribute \""+ accountingRequest.getAttributeName(i) +"\" is missing.");
					}
				}
				
				if ((gem.getParameter("NAS-IP-Address") == null)
						&& (gem.getParameter("NAS-Identifier") == null)) {
					throw new AccountingValidationFailedException(
							"Both of the following attributes are missing: NAS-IP-Address, NAS-Identifier. At least one must be present.");
				}

			} 
		}

		/**
		 * Add the temporary request information to the duplicate detection list and start the timer.
		 * 
		 * @param cId the correlationId
		 * @param pair The request+response pair
		 */
		private void setTimeWatcher(String cId, RRPair pair) {

			// The pair is stored before its timer is armed, so the expiry action always finds the
			// key it removes.
			currentRequestTable.put(cId, pair);

			TimeStamp timeStamp = timeStampFactory.createTimeStamp(
					duplicateDetectionTime, duplicationPeriodExpireAction);
			pair.setDuplicateTimeout(timeStamp);
			// Adding the timer to the watcher starts the countdown after which onExpire drops the
			// entry.
			packetTimeoutWatcher.add(timeStamp, pair);

		}

		/**
		 * Stops the loop after the current iteration; a blocked take is not interrupted.
		 */
		public void terminate() {
			isAlive = false;
		}

		/**
		 * Identifies this initiator's protocol to the engine.
		 */
		@Override
		public String getIdentifier() {
			// Return the protocol identifier.
			return "RADIUS";
		}

		
		/**
		 * Signals a failed accounting check; the receiver thread discards such requests without
		 * replying.
		 */
		class AccountingValidationFailedException extends Exception {
			private static final long serialVersionUID = -7681965016277530538L;

			AccountingValidationFailedException(String message) {
				super(message);
			}
		}
		
		/**
		 * Signals a failed access check; the receiver thread answers such requests with an
		 * Access-Reject.
		 */
		class AccessValidationFailedException extends Exception {
			private static final long serialVersionUID = 2879125816431619121L;

			AccessValidationFailedException(String message) {
				super(message);
			}
		}
		
	}

	/**
	 * An expire action which is called when the expiry time for a packet session has
	 * expired. Removes an ongoing request from the table to avoid it being stored there forever.
	 */
	class DuplicationPeriodExpireAction implements ExpireAction<RRPair> {

		/**
		 * Removes whatever entry is under the pair's key. If the same key has since been reused by
		 * a new request with that host, port and id, that entry is removed too.
		 */
		@Override
		public void onExpire(TimeStamp ts, RRPair pair) {
			currentRequestTable.remove(buildCorrelationKey(pair));
		}
	}
	
	/**
	 * Builds a key for request and response table
	 * 
	 * @param pair the request to be stored (or retrieved for deletion)
	 * 
	 * @return the registration key.
	 */
	static String buildCorrelationKey(RRPair pair) {
		// Depends only on the sender's address, port and RADIUS id, so a reused id from the same
		// source maps to the same table entry.
		return pair.getHost().getHostAddress() + ':' + pair.getPort() + '.'
				+ pair.getRequestPacket().getId();
	}
		
	/**
	 * The engine may route only the access and accounting request signatures to this activity.
	 */
	@Override
	public Collection<SignatureMetaData> listSupportedSignatures() {
		return Arrays.asList(new SignatureMetaData[] { RadiusRequest.REQ_SIGNATURE_ACCESS,
				RadiusRequest.REQ_SIGNATURE_ACCOUNTING });
	}

	/**
	 * The method body is empty; its content is the annotation, which lists the activity name,
	 * category, settings class and profile classes.
	 */
	@ActivityInfo(	name = "RADIUS", category = "PROXY", activity = "cmg.stdapp.radius.RadiusActivity", 
			settings="cmg.stdapp.radius.profiles.RadiusConnection", 
			profiles={"cmg.stdapp.radius.profiles.RadiusProfile",
			"cmg.stdapp.radius.profiles.RadiusEditorProfile",
			"cmg.stdapp.radius.profiles.HostProfile",
			"cmg.util.editor.NoteBookProfile" }, 
			displaytype = "",
			licInfo=@LicenseInfo(lkeyser="CXC4010200/6",name=""))	
	public void getInfo(){}	
	

	
}// eof class
