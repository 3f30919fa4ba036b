/*
 * Defines a mandatory three-part IE: a request-responded attribute, a length attribute and a
 * sequence attribute. They are stored in that order, so encode and both populateValues overloads
 * visit them in the same sequence. The sequence attribute is given the length attribute as its
 * dependent attribute.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseLength;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseRequestResponded;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferResponseSequence;

public class GTPDataRecordTransferRequestRespondedTLVIE extends AbstractGTPInformationElement {

	/**
	 * The text of this name is the same as GTPDataRecordPacketIE.IE_NAME.
	 */
	public static final String IE_NAME = "GTPPacketTransferRecord"; 
	public static final int IE_VALUE = 253;
	
	public GTPDataRecordTransferRequestRespondedTLVIE() {
		super();
	}

	@Override
	public void init() {
		
		GTPAttribute gtpAtrribute = null ;
		
		gtpAtrribute = new GTPPacketTransferResponseRequestResponded();
		this.attributeMap.put("GTPPacketTransferResponseRequestResponded", gtpAtrribute);
		
		GTPPacketTransferResponseLength gtpPacketTransferLength = new GTPPacketTransferResponseLength();
		this.attributeMap.put("GTPPacketTransferResponseLength", gtpPacketTransferLength);
		
		gtpAtrribute = new GTPPacketTransferResponseSequence();
		// The length is placed in the map before the sequence, so it precedes the sequence whose
		// length it holds.
		gtpAtrribute.setDependentAttribute(gtpPacketTransferLength);
		
		this.attributeMap.put("GTPPacketTransferResponseSequence", gtpAtrribute);
	}

	@Override
	public boolean isMandatory() {
		return true ;
	}

}
