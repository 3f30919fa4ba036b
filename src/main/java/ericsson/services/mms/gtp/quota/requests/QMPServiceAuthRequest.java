/*
 * Handles a service authorization exchange. The inbound request has a 4-byte header and gets no
 * checks, while the outgoing response is checked inside the base encode before its bytes are
 * returned. A reply from the quota side is read with a 5-byte header.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPHeaderPacket;
import ericsson.services.mms.gtp.quota.packets.QMPServiceAuthPacket;

import java.util.logging.Logger;

public class QMPServiceAuthRequest extends QMPBaseRequest {

	/**
	 * Called from the base encode after both packets have produced output, so it reads outgoing
	 * elements, not incoming ones.
	 */
	@Override
	protected void validateResponse() throws QMPValidationException {
		try {
			int intCode = header.getOutgoingElementbyCode(35)
					.getIntValue();
			// The header element with code 35 must itself hold the value 35; any other value fails
			// the response.
			if (intCode != 35) {
				throw new QMPValidationException("Received Extension ID  " + intCode
						+ " in Service Authorization Response is invalid ");
			} else {
				int responseisCorrect = 0;
				// The cause code, element 17, is optional; when present it must appear in
				// ServiceAuthResponseCauseCodes, and the scan checks every entry before deciding.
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
								"Illegal Cause Code received while Sending Service Authorization Response : "
										+ causeCode);
					}
				}
			}
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(
					"Could not decode properly some parameters while sending Service Authorization response. ");
		}

	}

	@Override
	protected void validateRequest() throws QMPValidationException {

	}

	@Override
	protected int getHeaderLength() {
		return 4;
	}

	public QMPServiceAuthRequest(Logger logger) {
		super("QMPServiceAuthRequest", logger);
		header = new QMPHeaderPacket();
		request = new QMPServiceAuthPacket();
	}

	@Override
	public QMPBaseRequest getInstance(MapEvent event) throws QMPValidationException {
		QMPServiceAuthRequest serviceAuthRequest = new QMPServiceAuthRequest(myLogger);
		serviceAuthRequest.prepareInstance(event);
		return serviceAuthRequest;
	}

	/**
	 * Parses the given bytes into a new instance; prepareInstance throws on a bad body length.
	 */
	public QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException {
		QMPServiceAuthRequest serviceAuthRequest = new QMPServiceAuthRequest(myLogger);
		serviceAuthRequest.prepareInstance(incomingByteRequest);
		return serviceAuthRequest;
	}

	@Override
	protected int getResponseHeaderLength() {
		// One byte longer than the 4-byte header that prepareInstance reads from inbound requests.
		return 5;
	}

}
