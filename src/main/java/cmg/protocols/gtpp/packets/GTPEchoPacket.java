/*
 * Gives an echo request body whose only possible element is a private extension keyed by type 255.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;

/**
 *
 * GTP echo packet
 *
 */
public class GTPEchoPacket extends GTPPacketBase {

	protected void init() {
        informationElementContainer.put(new GTPPIEKey(255,false), new GTPPrivateExtensionIE());
	}

}
