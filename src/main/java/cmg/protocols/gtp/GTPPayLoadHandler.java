package cmg.protocols.gtp;

import cmg.protocols.gtp.requests.GTPPayLoad;
import cmg.services.mapevent.MapEvent;

import java.util.Map;
import java.util.logging.Logger;

/**
 * This is the interface which must be fully-implemented by classes which are
 * capable of handling GTP payload: First-receipt Decoding and Pre-transmit
 * Encoding.
 */
public interface GTPPayLoadHandler {

	/**
	 * Turns raw network bytes into a payload, throwing on input that fails validation.
	 */
	public GTPPayLoad getProtocolPayload(byte[] bytesFromNetwork) throws GTPPayLoadValidationException;
	public MapEvent decode(GTPPayLoad gtpPacket) throws GTPPayLoadValidationException;
	/**
	 * Builds the outgoing bytes for a payload from the values in the MapEvent.
	 */
	public byte[] encode(GTPPayLoad packet, MapEvent m) throws GTPPayLoadValidationException;
	
	/**
	 * Method to create GTPPayLoad from a MapEvent
	 *
	 * @param m
	 * @return
	 * @throws GTPPayLoadValidationException
	 */
		public GTPPayLoad getProtocolPayload(MapEvent m)
			throws GTPPayLoadValidationException;
	

	public void cleanup();

	public void setLogger(Logger logger);
	
	/**
	 * Decodes the receiver's response bytes for the given payload.
	 */
	public Map<String,Object> decodeReceiverResponse( GTPPayLoad gtpPayload, byte[] bytes ) throws GTPPayLoadValidationException;
}
