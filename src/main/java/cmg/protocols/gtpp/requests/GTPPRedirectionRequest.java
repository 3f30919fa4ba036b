/*
 * Pairs a GTP header with a redirect packet body for redirection requests.
 */
package cmg.protocols.gtpp.requests;

import cmg.protocols.gtpp.packets.GTPHeaderPacket;
import cmg.protocols.gtpp.packets.GTPRedirectPacket;

import java.util.logging.Logger;

/**
 *
 * Data structure representing redirection request in GTP
 *
 */
public class GTPPRedirectionRequest extends AbstractGTPSignallingMessage {

	/**
	 * Sets only the name and logger, so callers must assign header and packet before decoding or
	 * building, because the base class dereferences both.
	 */
	public GTPPRedirectionRequest(String name, Logger myLogger) {
		super(name, myLogger);
	}

	public GTPPRedirectionRequest(Logger myLogger) {
		this("GTPPRedirectionRequest", myLogger);
		
		header = new GTPHeaderPacket();
		packet = new GTPRedirectPacket();
	}
}
