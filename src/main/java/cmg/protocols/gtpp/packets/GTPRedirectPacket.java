/*
 * Describes a redirect body with a cause, the address of a recommended node, an alternative
 * recommended address and a private extension, decoded and encoded in that order.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpie.GTPCauseCodesIE;
import cmg.protocols.gtpp.gtpie.GTPPAddressOfRecommendedNodeIE;
import cmg.protocols.gtpp.gtpie.GTPPAlternativeAddressOfRecommendedNodeIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;

/**
 * GTP Redirect Packet
 *
 */
public class GTPRedirectPacket extends GTPPacketBase {

	@Override
	protected void init() {
		informationElementContainer.put(new GTPPIEKey(GTPCauseCodesIE.IE_Value, false), new GTPCauseCodesIE());
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPAddressOfRecommendedNodeIE, false), new GTPPAddressOfRecommendedNodeIE());
		// Keyed as repeated, so the byte decoder reaches this entry only after it finds a
		// populated non-repeated entry with the same type byte; otherwise decoding stops at that
		// byte.
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPAlternativeAddressOfRecommendedNodeIE, true), new GTPPAlternativeAddressOfRecommendedNodeIE());
		informationElementContainer.put(new GTPPIEKey(255, false), new GTPPrivateExtensionIE());
	}
}
