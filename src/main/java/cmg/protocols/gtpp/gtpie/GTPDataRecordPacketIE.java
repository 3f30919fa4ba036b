/*
 * Defines a mandatory IE made of a leading attribute, a length attribute and a record attribute,
 * stored in that order so encoding and parsing follow it. The record attribute is given the length
 * attribute as its dependent attribute, so the length entry sits just before the record it
 * describes.
 */
package cmg.protocols.gtpp.gtpie;

import cmg.protocols.gtpp.gtpattributes.GTPAttribute;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferDataRecordIE;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferLength;
import cmg.protocols.gtpp.gtpattributes.GTPPacketTransferRecord;

public class GTPDataRecordPacketIE extends AbstractGTPInformationElement {
	
	public static final String IE_NAME = "GTPPacketTransferRecord"; 
	
	public GTPDataRecordPacketIE() {
		super();
	}

	@Override
	public void init() {
		
		GTPAttribute gtpAtrribute = null ;
		
		gtpAtrribute = new GTPPacketTransferDataRecordIE();
		this.attributeMap.put("GTPPacketTransferDataRecordIE", gtpAtrribute);
		
		GTPPacketTransferLength gtpPacketTransferLength = new GTPPacketTransferLength();
		this.attributeMap.put("GTPPacketTransferLength", gtpPacketTransferLength);
		
		gtpAtrribute = new GTPPacketTransferRecord();
		gtpAtrribute.setDependentAttribute(gtpPacketTransferLength);
		
		// The record is keyed by IE_NAME, so the same name identifies both this IE and its record
		// attribute.
		this.attributeMap.put(IE_NAME, gtpAtrribute);
	}

	@Override
	public boolean isMandatory() {
		return true ;
	}

}
