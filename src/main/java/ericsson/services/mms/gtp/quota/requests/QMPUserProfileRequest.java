/*
 * Handles a user profile exchange: inbound requests are parsed with a 4-byte header and not
 * checked, replies are read with a 5-byte header, and the outgoing response is checked during the
 * base encode only for its header extension value.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPHeaderPacket;
import ericsson.services.mms.gtp.quota.packets.QMPUserProfilePacket;

import java.util.logging.Logger;

public class QMPUserProfileRequest extends QMPBaseRequest {

	@Override
	protected void validateResponse() throws QMPValidationException {
		// Called from the base encode after output is generated, so it reads the outgoing header
		// element.
		try {
			int intCode = header.getOutgoingElementbyCode(35)
					.getIntValue();
			// Header element 35 must hold 33 here, unlike the authorization types, which need 35;
			// there is no cause code check.
			if (intCode != 33) {
				throw new QMPValidationException("Received Extension ID  " + intCode
						+ " in UserProfile Response is invalid ");
			}
		} catch (IllegalTypeFormatException e) {
			throw new QMPValidationException(
					"Could not decode Extension ID while sending UserProfile response. ");
		}
	}

	@Override
	protected void validateRequest() throws QMPValidationException {
		
	}

	@Override
	protected int getHeaderLength() {
		return 4;
	}

	public QMPUserProfileRequest(Logger logger) {
		super("QMPUserProfileRequest", logger);
		header = new QMPHeaderPacket();
		request = new QMPUserProfilePacket();
	}

	@Override
	public QMPBaseRequest getInstance(MapEvent event) throws QMPValidationException {
		// Builds a new user profile instance from a parameter map, with this object's logger.
		QMPUserProfileRequest userProfileRequest = new QMPUserProfileRequest(myLogger);
		userProfileRequest.prepareInstance(event);
		return userProfileRequest;
	}

	@Override
	public QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException {
		QMPUserProfileRequest userProfileRequest = new QMPUserProfileRequest(myLogger);
		userProfileRequest.prepareInstance(incomingByteRequest);
		return userProfileRequest;
	}

	@Override
	protected int getResponseHeaderLength() {
		// The reply header is read as 5 bytes, one more than the inbound request header.
		return 5;
	}	

}
