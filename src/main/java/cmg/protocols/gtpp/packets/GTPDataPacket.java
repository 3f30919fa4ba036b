/*
 * Defines the body of a data packet as a transfer command, a data record packet and a private
 * extension, which the base class decodes and encodes in this insertion order.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpie.GTPDataRecordPacketIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPacketTransferCommandTVIE;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;

/**
 *
 * GTP Data packet
 *
 */
public class GTPDataPacket extends GTPPacketBase {

	/**
	 * Runs from the base constructor, and every key is non-repeated, so each of these types is
	 * decoded at most once per packet.
	 */
	protected void init(){
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPacketTransferCommandIE_Value, false), new GTPPacketTransferCommandTVIE());
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPacketTransferDataRecordIE_Value, false), new GTPDataRecordPacketIE());
		informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPacketTransferPrivateIETYPE_Value, false), new GTPPrivateExtensionIE());
	}

}
