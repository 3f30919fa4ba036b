/*
 * Sends one GTP' echo request to a CGF on its own thread and acts on the reply. It builds a header
 * map from the CGF's highest supported version, message type 1 and the given sequence number. The
 * factory's 0x01 handler turns that map into a request, which goes out through the CGF's UDP
 * connection manager. The reply's type byte picks a handler: an echo reply sets
 * echoResponseRecieved and reactivates an inactive CGF, a version-not-supported reply raises an
 * alarm, and anything else is only logged. No exception leaves run; each is logged at SEVERE.
 */
package cmg.stdapp.gtp.gtpprime.backend.cgf;

import cmg.protocols.gtpp.GTPValidationException;
import cmg.protocols.gtpp.requests.GTPMessage;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.AbstractGTPPMessageHandler;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPEchoMessageHandler;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPMessageHandlerFactory;
import cmg.stdapp.gtp.gtpprime.backend.dispatcher.GTPPVersionNotSupportedMessageHandler;
import cmg.stdapp.gtp.gtpprime.protocol.InvalidMessageTypeException;
import cmg.stdapp.gtp.gtpprime.transport.ConnectException;
import cmg.stdapp.gtp.gtpprime.transport.MessageReceiverException;
import cmg.stdapp.gtp.gtpprime.transport.UDPConnectionManagerException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This is a thread class, whose run() makes a echo request
 * and sent to CGF
 */
public class EchoSenderThread extends Thread {

	/**
	 * Source of the version, transport, destination key and alarms used here; a valid echo reply
	 * also changes its flags and status.
	 */
	private CGF cgf;

	/**
	 * Written into the request header as a decimal string.
	 */
	private int sequenceNumber;

	private Logger myLogger;

	/**
	 * 
	 * @param cgf
	 *          {@link CGF}
	 * @param sequenceNumber
	 * @param myLogger
	 */
	public EchoSenderThread(CGF cgf, int sequenceNumber, Logger myLogger) {
		this.cgf = cgf;
		this.sequenceNumber = sequenceNumber;
		this.myLogger = myLogger;
	}

	/**
	 * One request per run; since a Thread cannot be started twice, each echo needs a new instance.
	 */
	public void run() {
		sendEchoRequestToCGF();
	}

	/**
	 * This method is used to send echo request to the {@link CGF}.
	 */
	private void sendEchoRequestToCGF() {

		// Every header value is passed as a String, including the version byte and message type.
		Map<String, Object> headerMap = new HashMap<String, Object>();
		headerMap.put(
				"GTPHeaderFirstByte",
				Byte.toString(cgf
						.getHighestSupportedVersion()));
		headerMap
				.put("GTPHeaderMessageType", Integer.toString(1));
		headerMap.put("GTPHeaderSequenceNumber", Integer
				.toString(sequenceNumber));

		/*
		 * Send the Echo Request Message to corresponding CGF Object
		 */

		GTPMessage gtpRequest = null;
		// An invalid message type returns at once, but a validation failure leaves gtpRequest
		// null, and the null check below then skips sending.
		try {
			gtpRequest = GTPPMessageHandlerFactory.getFactory()
					.getMessageHandler((byte) 0x01, myLogger)
					.constructRequest(headerMap);
		} catch (InvalidMessageTypeException e) {
			logSevere(
					"Unable to make Echo Request for " + cgf.toString(), e);
			return;
		} catch (GTPValidationException e) {
			logSevere(
					"Unexpected validation exception occured while"
							+ " creating echo request for CGF"
							+ cgf.toString());
		}
		byte[] message = null;
		try {
			// With no connection manager nothing is sent or logged, and the CGF's flags stay as
			// they were.
			if (cgf.getUdpConnectionManager() != null && gtpRequest != null) {
				logfiner(
						"Sending echo Request to:" + cgf.toString());
				message = cgf.getUdpConnectionManager().sendRequestMessage(
						cgf.getDestinationKey(), gtpRequest.getInputPacket());
				// A null reply ends the attempt without touching the CGF's state.
				if (message == null) {
					return;
				}
				// Byte 1 of the raw reply is read as the message type; a reply shorter than two
				// bytes fails here and ends in the general Exception catch.
				byte messageType = message[1];
				AbstractGTPPMessageHandler messageHandler = GTPPMessageHandlerFactory
						.getFactory().getMessageHandler(messageType, myLogger);
				try {
					if (messageHandler instanceof GTPPEchoMessageHandler) {
						// Parsing happens before the flag is set, so a reply that fails validation
						// reaches the catch that sets the flag false instead.
						messageHandler.constructResponse(message);
						cgf.setEchoResponseRecieved(true);
						logfiner(
								"changing status of echoResponseRecieved to:"
										+ "true");
						logfiner(
								"Echo Response recieved from CGF:" + cgf.toString());
						// Only an inactive CGF gets a status change, so replies from an active CGF
						// do not repeat the activation.
						if (!cgf.isActive()) {
							cgf.setCGFStatus(CGFStatus.ACTIVE,
									CGFStatusChangeReason.ECHO_REQUEST);
						}
					} else if (messageHandler instanceof GTPPVersionNotSupportedMessageHandler) {
						logSevere(
								"Got VersionNotSupported Message in response"
										+ " of Echo Request for " + cgf.toString());
						try {
							messageHandler.constructResponse(message);
							cgf.getGtpBackendAlarms()
									.raiseAlarmForVersionNotSupported(cgf.getSource(),
											"Version:" + cgf.getVersionChosen() + "RequestType:"
													+ "EchoRequest");
						} catch (GTPValidationException e) {
							logSevere(
									"Unable to parse the VersionNotSupported "
											+ "Message got in response of Echo Request "
											+ "for " + cgf.toString());
							// Rethrown so the outer catch also logs it and clears
							// echoResponseRecieved.
							throw e;
						}
					} else {
						logSevere(
								"Unexpected GTPPMessage received in the response "
										+ "of the Echo Request for " + cgf.toString() + "Raw Data:"
										+ Arrays.toString(message));
					}
				} catch (GTPValidationException e) {
					logSevere(
							"Exception occured while parsing echo Response from "
									+ "CGF " + cgf.toString() + " " + e.getMessage());
					// Only a parsing failure clears the flag; the transport failures caught below
					// leave it unchanged.
					cgf.setEchoResponseRecieved(false);
				}
			}
		} catch (UDPConnectionManagerException e) {
			logSevere(
					"Exception occured while sending echo request message to "
							+ "CGF " + cgf.toString() + " " + e.getMessage());
		} catch (ConnectException e) {
			logSevere("Exception while sending Echo Request to " + cgf.toString(), e);
		} catch (MessageReceiverException e) {
			logSevere(
					"MessageReceiverException  while receiving Echo Response from "
							+ cgf.toString(), e);
		} catch (Exception e) {
			// Also catches runtime errors such as a too-short reply array, so the thread never
			// dies with an uncaught exception.
			logSevere("General Exception  while sending Echo Request to " + cgf.toString(),
					e);
		}
	}

	private void logfiner(String message) {
		// The level check skips the call, though callers have already built the message string.
		if (myLogger.isLoggable(Level.FINER))
			myLogger.finer(message);
	}

	private void logSevere(String message, Exception exception) {
		myLogger.log(Level.SEVERE, message, exception);
	}

	private void logSevere(String message) {
		myLogger.log(Level.SEVERE, message);
	}

}
