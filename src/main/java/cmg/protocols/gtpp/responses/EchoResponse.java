/*
 * Builds a named GTP signalling message and sets its inherited header and packet fields to a new
 * header packet and a new echo-response packet.
 */
package cmg.protocols.gtpp.responses;

import cmg.protocols.gtpp.packets.GTPEchoResponsePacket;
import cmg.protocols.gtpp.packets.GTPHeaderPacket;
import cmg.protocols.gtpp.requests.AbstractGTPSignallingMessage;

import java.util.logging.Logger;

public class EchoResponse extends AbstractGTPSignallingMessage 
{
	public EchoResponse(Logger logger)
  	{
  		super("EchoResponse",logger);
  		
  		header = new GTPHeaderPacket();
  		packet = new GTPEchoResponsePacket();
  	}
}
