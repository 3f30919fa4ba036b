/*
 * Routes quota payloads for the GTP layer. A static map from numeric message type to a prototype
 * request object picks the request class, and that request then decodes and encodes itself. Both
 * getProtocolPayload methods look up the type, call the prototype's getInstance with raw bytes or
 * a MapEvent, and turn QMPValidationException into GTPPayLoadValidationException. The map is
 * filled only in setLogger and emptied in cleanup, so setLogger must run before any payload is
 * routed. Because the map is static, all handler instances share it, and each setLogger call
 * replaces every entry.
 */
package ericsson.services.mms.gtp.quota;

import cmg.protocols.gtp.GTPPayLoadHandler;
import cmg.protocols.gtp.GTPPayLoadValidationException;
import cmg.protocols.gtp.requests.GTPPayLoad;
import cmg.services.mapevent.MapEvent;

import ericsson.services.mms.gtp.quota.requests.QMPBaseRequest;
import ericsson.services.mms.gtp.quota.requests.QMPQuotaReturnRequest;
import ericsson.services.mms.gtp.quota.requests.QMPServiceAuthRequest;
import ericsson.services.mms.gtp.quota.requests.QMPServiceReAuthRequest;
import ericsson.services.mms.gtp.quota.requests.QMPServiceStopRequest;
import ericsson.services.mms.gtp.quota.requests.QMPUserProfileRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class QMPPayloadHandler implements GTPPayLoadHandler {

	private Logger myLogger;

	private static final Map<Integer, QMPBaseRequest> requestMap = new HashMap<Integer, QMPBaseRequest>();

	/**
	 * protocolPayload must be a QMPBaseRequest, normally one returned by getProtocolPayload; any
	 * other type fails the cast with ClassCastException.
	 */
	public MapEvent decode(GTPPayLoad protocolPayload)
			throws GTPPayLoadValidationException {
		return ((QMPBaseRequest) protocolPayload).decode();
	}

	public byte[] encode(GTPPayLoad protocolPayload, MapEvent payload)
			throws GTPPayLoadValidationException {
		return ((QMPBaseRequest) protocolPayload).encode(payload);
	}

	public GTPPayLoad getProtocolPayload(byte[] payload)
			throws GTPPayLoadValidationException {

		// message type is carried in the first two bytes
		int msgType = payload[0] * 256 + payload[1];

		QMPBaseRequest qmpBaseRequest = requestMap.get(msgType);

		if (qmpBaseRequest == null)
			throw new GTPPayLoadValidationException(
					"Message Type not supported for Message Code : " + msgType,
					"Service Not Supported");

		try {
			return qmpBaseRequest.getInstance(payload);
		} catch (QMPValidationException e) {
			// Keeps the failing attribute name when one was recorded, so the caller can report
			// which field failed.
			if (e.getErrorAttribute() == null) {
				throw new GTPPayLoadValidationException(e.getMessage());
			} else {
				throw new GTPPayLoadValidationException(e.getMessage(),
						e.getErrorAttribute());
			}
		}
	}

	public QMPPayloadHandler() {
		QMPElementRepository.instance();
	}

	public void cleanup() {
		requestMap.clear();
		QMPElementRepository.cleanup();
	}

	public void setLogger(Logger logger) {
		this.myLogger = logger;

		requestMap.put(32,
				new QMPUserProfileRequest(myLogger));

		requestMap.put(34,
				new QMPServiceAuthRequest(myLogger));

		requestMap.put(36,
				new QMPServiceReAuthRequest(myLogger));

		requestMap.put(37,
				new QMPServiceStopRequest(myLogger));

		requestMap.put(38,
				new QMPQuotaReturnRequest(myLogger));
	}

	public Map<String, Object> decodeReceiverResponse(GTPPayLoad payload,
			byte[] receiverResponse) throws GTPPayLoadValidationException {

		try {
			return ((QMPBaseRequest) payload)
					.decodeReceiverResponse(receiverResponse);
		} catch (QMPValidationException e) {
			throw new GTPPayLoadValidationException(e.getMessage());
		}

	}

	public GTPPayLoad getProtocolPayload(MapEvent payload)
			throws GTPPayLoadValidationException {
		// MessageType must be a decimal string; a missing or non-numeric value throws
		// NumberFormatException from parseInt, and that exception is not wrapped.
		int msgType = Integer.parseInt((String) payload
				.getParameter("MessageType"));

		try {

			QMPBaseRequest qmpBaseRequest = requestMap.get(msgType);
			if (qmpBaseRequest == null)
				throw new GTPPayLoadValidationException(
						"Message Type not supported for Message Code : " + msgType,
						"Service Not Supported");
			return qmpBaseRequest.getInstance(payload);

		} catch (QMPValidationException e) {
			throw new GTPPayLoadValidationException(e.getMessage());
		}

	}

}
