/*
 * Pairs a GTP header with an echo packet body so that the signalling base class can decode or
 * build an echo request.
 */
package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.packets.GTPEchoPacket;
import cmg.protocols.gtpp.packets.GTPHeaderPacket;

import java.util.logging.Logger;

/**
 *
 * Data type representing echo request
 *
 */
public class EchoRequest extends AbstractGTPSignallingMessage {

	public EchoRequest(Logger myLogger) {
		super("EchoRequest", myLogger);
		header = new GTPHeaderPacket();
		packet = new GTPEchoPacket();
	}
}
