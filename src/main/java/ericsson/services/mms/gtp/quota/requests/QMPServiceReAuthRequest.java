/*
 * Handles a service reauthorization exchange the same way as authorization: inbound requests are
 * parsed with a 4-byte header and not checked, outgoing responses are checked during encode, and
 * replies are read with a 5-byte header. It checks against the same cause code list that
 * authorization uses.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPHeaderPacket;
import ericsson.services.mms.gtp.quota.packets.QMPServiceReAuthPacket;

import java.util.logging.Logger;

public class QMPServiceReAuthRequest extends QMPBaseRequest {

	/**
	 * Runs inside the base encode once both packets have generated output, so an invalid response
	 * throws before any bytes leave.
	 */
	@Override
	protected void validateResponse() throws QMPValidationException {
		try {
			int intCode = header.getOutgoingElementbyCode(35)
					.getIntValue();
			// Only the value 35 in header element 35 is accepted.
			if (intCode != 35) {
				throw new QMPValidationException("Received Extension ID  " + intCode
						+ " in ServiceReAuth Response is invalid ");
			} else {
				int responseisCorrect = 0;
				// Element 17 may be absent; if present, its value must match an entry of
				// ServiceAuthResponseCauseCodes, the list shared with authorization.
				if (request.getOutgoingElementbyCode(17) != null) {
					int causeCode = request.getOutgoingElementbyCode(17)
							.getIntValue();
					for (int correctCauseCode : QMPConstants.ServiceAuthResponseCauseCodes) {
						if (correctCauseCode == causeCode) {
							responseisCorrect = 1;
						}
					}
					if (responseisCorrect == 0) {
						throw new QMPValidationException(
								"Illegal Cause Code received while Sending Service Reauthorization Response : "
										+ causeCode);
					}
				}
			}
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(
					"Could not decode parameters while sending ServiceReAuth response. ");
		}

	}

	@Override
	protected void validateRequest() throws QMPValidationException {

	}

	@Override
	protected int getHeaderLength() {
		return 4;
	}

	public QMPServiceReAuthRequest(Logger logger) {
		super("QMPServiceReAuthRequest", logger);
		header = new QMPHeaderPacket();
		request = new QMPServiceReAuthPacket();
	}

	@Override
	public QMPBaseRequest getInstance(MapEvent event) throws QMPValidationException {
		// Builds a new reauthorization instance from a parameter map, lending it this object's
		// logger.
		QMPServiceReAuthRequest serviceReAuthRequest = new QMPServiceReAuthRequest(myLogger);
		serviceReAuthRequest.prepareInstance(event);
		return serviceReAuthRequest;
	}

	@Override
	public QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException {
		QMPServiceReAuthRequest serviceReAuthRequest = new QMPServiceReAuthRequest(myLogger);
		serviceReAuthRequest.prepareInstance(incomingByteRequest);
		return serviceReAuthRequest;
	}

	@Override
	protected int getResponseHeaderLength() {
		// The reply header is 5 bytes, while requests are split after 4 bytes.
		return 5;
	}
}
