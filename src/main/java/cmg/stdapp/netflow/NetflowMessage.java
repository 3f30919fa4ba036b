package cmg.stdapp.netflow;

import cmg.services.mapevent.EventFactory;
import cmg.services.mapevent.MapEvent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.logging.Logger;

/**
 * Implemented per packet format; the NetFlow v1/5/7 implementation returns null when the version
 * is not one it handles.
 */
public interface NetflowMessage {

	/**
	 * Decodes a request from remote host.
	 * @param logger a Logger to log there the result or the error message in case of a problem
	 * @param mapEventfactory factory where to get the MapEvents needed by socket
	 * @return Enumeration with the decoded message
	 * @throws IOException thrown on any data transfer problem
     */
	public Enumeration<MapEvent> decode(Logger logger, EventFactory mapEventfactory) throws IOException;

}
