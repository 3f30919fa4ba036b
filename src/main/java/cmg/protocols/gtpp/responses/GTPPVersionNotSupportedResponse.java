/*
 * Builds a GTP signalling message named VersionNotSupportedResponse that assigns only a header,
 * leaving the packet field as the superclass set it.
 */
package cmg.protocols.gtpp.responses;

import cmg.protocols.gtpp.packets.GTPHeaderPacket;
import cmg.protocols.gtpp.requests.AbstractGTPSignallingMessage;

import java.util.logging.Logger;

public class GTPPVersionNotSupportedResponse extends AbstractGTPSignallingMessage 
{
	public GTPPVersionNotSupportedResponse(Logger logger)
  	{
  		super("VersionNotSupportedResponse",logger);
  		
  		header = new GTPHeaderPacket();
  	}
}
