/*
 * Describes a node alive body carrying a node address, an alternative node address and a private
 * extension.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpie.GTPAlternativeNodeAddressIE;
import cmg.protocols.gtpp.gtpie.GTPNodeAddressIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;

/**
 * GTP Node Alive Packet
 *
 */
public class GTPNodeAlivePacket extends GTPPacketBase {

	protected void init() {
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPNodeAliveNodeAddressIE_Value, false), new GTPNodeAddressIE());
		// This uses the same type as the line above but is flagged as repeated, so when bytes are
		// decoded, a second element of that type fills this alternative entry once the first entry
		// is populated.
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPNodeAliveNodeAddressIE_Value, true), new GTPAlternativeNodeAddressIE());
		informationElementContainer.put(new GTPPIEKey(255,false), new GTPPrivateExtensionIE());
	}
}
