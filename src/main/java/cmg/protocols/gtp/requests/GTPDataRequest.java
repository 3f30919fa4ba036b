/*
 * Adds to the GTP request contract: encode a MapEvent to bytes, decode back, expose the payload.
 */
package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPValidationException;
import cmg.services.mapevent.MapEvent;

public interface GTPDataRequest extends GTPRequest{
	
	public byte[] encode(MapEvent events) throws GTPValidationException;
	
	public MapEvent decode() throws GTPValidationException;
	
	public GTPPayLoad getPacketPayload();

}
