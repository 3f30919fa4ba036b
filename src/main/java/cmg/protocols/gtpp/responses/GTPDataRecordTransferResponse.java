/*
 * Builds a GTP data record transfer response message. It reads two values from the information
 * elements received into its packet: the cause value and the list of sequence numbers the response
 * covers.
 */
package cmg.protocols.gtpp.responses;

import cmg.protocols.gtpp.GTPConstants;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseSequence;
import cmg.protocols.gtpp.gtpie.GTPDataRecordTransferRequestRespondedTLVIE;
import cmg.protocols.gtpp.gtpie.GTPPIEKey;
import cmg.protocols.gtpp.packets.GTPDataRecordTransferResponsePacket;
import cmg.protocols.gtpp.packets.GTPHeaderPacket;
import cmg.protocols.gtpp.requests.AbstractGTPSignallingMessage;

import java.util.List;
import java.util.logging.Logger;

public class GTPDataRecordTransferResponse extends AbstractGTPSignallingMessage 
{
	public GTPDataRecordTransferResponse(Logger logger)
  	{
  		super("GTPDataRecordTransferResponse",logger);
  		
  		header = new GTPHeaderPacket();
  		packet = new GTPDataRecordTransferResponsePacket();
  	}
  	public int getCauseValue()
  	{
  		GTPPIEKey pieKey = new GTPPIEKey(GTPConstants.GTPCauseIE_Value, false);//Cause key
  		// The result comes from two chained lookups: first the element by its type key, then the
  		// attribute by name, whose int value is returned.
  		return packet.getIncomingInformationElementByType(pieKey).getAttributeByAttributeName("GTPPacketTransferResponseCauseValue").getIntValue();
  	}
  	
  	public List<Integer> getSequenceNumbers()
  	{
  		GTPPIEKey pieKey = new GTPPIEKey(GTPDataRecordTransferRequestRespondedTLVIE.IE_VALUE, false);//Sequence number
  		// The attribute is cast to the sequence type, so the element found under this key must
  		// carry that class for the cast to succeed.
  		return ((GTPPacketTransferResponseSequence)packet.getIncomingInformationElementByType(pieKey).getAttributeByAttributeName("GTPPacketTransferResponseSequence")).getSeqNumbersResponded();
  	}
}
