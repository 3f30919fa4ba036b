/*
 * Describes an echo response body that holds a recovery element followed by a private extension.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;
import cmg.protocols.gtpp.gtpie.GTPRecoveryIE;

public class GTPEchoResponsePacket extends GTPPacketBase{

	protected void init(){
		// Added first so that encode writes the recovery element ahead of the extension.
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPEchoRecoveryIE_Value, false), new GTPRecoveryIE());
		informationElementContainer.put(new GTPPIEKey(255, false),   new GTPPrivateExtensionIE());
	}
}
