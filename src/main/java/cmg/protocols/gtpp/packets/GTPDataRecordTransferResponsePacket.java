/*
 * Describes the body of a data record transfer response: a cause, the list of requests responded
 * and a private extension, each keyed as non-repeated.
 */
package cmg.protocols.gtpp.packets;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpie.GTPDataRecordTransferRequestRespondedTLVIE;
import cmg.protocols.gtpp.gtpie.GTPDataTransferResponseCauseTVIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.gtpie.GTPPrivateExtensionIE;

/**
 *  GTP Data Record Transfer Response packet
 *
 */
public class GTPDataRecordTransferResponsePacket extends GTPPacketBase {

	@Override
	protected void init() {
        // Insertion order fixes the encoding order, so the cause is written first, then the
        // responded requests, then the extension.
        informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPCauseIE_Value,false), new GTPDataTransferResponseCauseTVIE());
        informationElementContainer.put(new GTPPIEKey(GTPDataRecordTransferRequestRespondedTLVIE.IE_VALUE,false), new GTPDataRecordTransferRequestRespondedTLVIE());	
        informationElementContainer.put(new GTPPIEKey(GTPConstants.GTPPacketTransferResponsePrivateIE_Value,false), new GTPPrivateExtensionIE());
	}
}
