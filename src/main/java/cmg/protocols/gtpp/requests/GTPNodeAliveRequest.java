/*
 * Pairs a GTP header with a node alive packet body so that the signalling base class can decode or
 * build a node alive request.
 */
package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.packets.GTPHeaderPacket;
import cmg.protocols.gtpp.packets.GTPNodeAlivePacket;

import java.util.logging.Logger;

/**
 *
 * data type representing Node Alive Request in GTP
 *
 */
public class GTPNodeAliveRequest extends AbstractGTPSignallingMessage {

	public GTPNodeAliveRequest(Logger myLogger) {
		super("GTPNodeAliveRequest", myLogger);
		header = new GTPHeaderPacket();
		packet = new GTPNodeAlivePacket();
	}
}
