/*
 * Handles an inbound service stop request: it parses a 4-byte header and body, checks the body's
 * cause code against the stop cause list, and builds no outgoing bytes and decodes no reply.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.GTPPayLoadValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPHeaderPacket;
import ericsson.services.mms.gtp.quota.packets.QMPServiceStopPacket;

import java.util.logging.Logger;

public class QMPServiceStopRequest extends QMPBaseRequest {

	/**
	 * Replaces the base encode with null, so no length patching or validateResponse happens for
	 * this type.
	 */
	public byte[] encode(MapEvent mapevent) throws GTPPayLoadValidationException {
		return null;
	}

	@Override
	protected int getHeaderLength() {
		return 4;
	}

	@Override
	protected void validateRequest() throws QMPValidationException {
		// Set to 1 once any entry of the stop cause list matches.
		int responseisCorrect = 0;
		try {
			// Element 17 is optional; only when it is present must its value be one of
			// QMPStopCauseCodes, and a mismatch fails prepareInstance(byte[]) after both packets
			// are already parsed.
			if (request.getIncomingElementbyCode(17) != null) {
				int causeCode = request.getIncomingElementbyCode(17)
						.getIntValue();
				for (int correctCauseCode : QMPConstants.QMPStopCauseCodes) {
					if (correctCauseCode == causeCode) {
						responseisCorrect = 1;
					}
				}
				if (responseisCorrect == 0) {
					throw new QMPValidationException("Received Cause Code " + causeCode
							+ " for Stop Request is invalid ");
				}
			}
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(
					"Could not decode cause code for Stop request properly. ");
		}
	}

	@Override
	protected void validateResponse() throws QMPValidationException {

	}

	public QMPServiceStopRequest(Logger logger) {
		super("QMPServiceStopRequest", logger);
		header = new QMPHeaderPacket();
		request = new QMPServiceStopPacket();
	}

	@Override
	public QMPBaseRequest getInstance(MapEvent event) throws QMPValidationException {
		QMPServiceStopRequest serviceStopRequest = new QMPServiceStopRequest(myLogger);
		serviceStopRequest.prepareInstance(event);
		return serviceStopRequest;
	}

	@Override
	public QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException {
		// Parses and checks the given bytes in a new instance, so a bad cause code surfaces here
		// as QMPValidationException.
		QMPServiceStopRequest serviceStopRequest = new QMPServiceStopRequest(myLogger);
		serviceStopRequest.prepareInstance(incomingByteRequest);
		return serviceStopRequest;
	}

	@Override
	public MapEvent decodeReceiverResponse(byte[] incomingData) throws QMPValidationException {
		// No response for Service Stop requests
		return MapEventFactory.createDummyMapEvent();
	}

	@Override
	protected int getResponseHeaderLength() {
		// Zero, as decodeReceiverResponse is overridden and never reads a reply header.
		return 0;
	}

	@Override
	public byte[] getOutputPacket() {
		// No outgoing packet exists for this type; the base getters for header and body output are
		// not overridden.
		return null;
	}

}
