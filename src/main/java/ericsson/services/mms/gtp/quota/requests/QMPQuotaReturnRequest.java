/*
 * Handles an inbound quota return message with a 4-byte header: it parses like its base class,
 * applies no request or response checks, decodes no reply, and gives null for both encoded bytes
 * and the output packet.
 */
package ericsson.services.mms.gtp.quota.requests;

import cmg.protocols.gtp.GTPPayLoadValidationException;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPValidationException;
import ericsson.services.mms.gtp.quota.packets.QMPHeaderPacket;
import ericsson.services.mms.gtp.quota.packets.QMPQuotaReturnPacket;

import java.util.logging.Logger;

public class QMPQuotaReturnRequest extends QMPBaseRequest {

	@Override
	protected void validateResponse() throws QMPValidationException {
		
	}
	
	@Override
	protected void validateRequest() throws QMPValidationException {
		
	}

	@Override
	protected int getHeaderLength() {
		return 4;
	}

	public QMPQuotaReturnRequest(Logger logger) {
		super("QMPQuotaReturnRequest", logger);
		header = new QMPHeaderPacket();
		request = new QMPQuotaReturnPacket();
	}

	@Override
	public QMPBaseRequest getInstance(MapEvent event) throws QMPValidationException {
		QMPQuotaReturnRequest quotaReturnRequest = new QMPQuotaReturnRequest(myLogger);
		quotaReturnRequest.prepareInstance(event);
		return quotaReturnRequest;
	}

	public QMPBaseRequest getInstance(byte[] incomingByteRequest) throws QMPValidationException {
		QMPQuotaReturnRequest quotaRequestInstance = new QMPQuotaReturnRequest(myLogger);
		quotaRequestInstance.prepareInstance(incomingByteRequest);
		return quotaRequestInstance;
	}

	@Override
	protected int getResponseHeaderLength() {
		// Zero, since decodeReceiverResponse is overridden and never reaches the base parsing that
		// would use this length.
		return 0;
	}

	@Override
	public MapEvent decodeReceiverResponse(byte[] incomingData)
			throws QMPValidationException {
		 // No response for Quota Return Request
		return MapEventFactory.createDummyMapEvent();
	}

	@Override
	public byte[] encode(MapEvent arg0) throws GTPPayLoadValidationException {
		// Returning null means the base length patching and validateResponse never run for this
		// type.
		return null;
	}

	@Override
	public byte[] getOutputPacket() {
		return null;
	}
	
	
	

}
