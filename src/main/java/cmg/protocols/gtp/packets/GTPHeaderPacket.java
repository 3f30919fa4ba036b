/*
 * Defines the packet type that reads and writes four fixed-width header fields: first byte,
 * message type, length and sequence number, in that order.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPElementRepository;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;

import java.util.ArrayList;
import java.util.List;

public class GTPHeaderPacket extends GTPPacketBase{
	private static List<GTPAttribute> requestModel;
	private static List<GTPAttribute> responseModel;
	
	static{
		init();
	}
	
	@Override
	public GTPPacketBase getInstance(byte[] input) throws GTPValidationException {
		this.prepareInstance(input);
		return this;
	}
	
	protected GTPHeaderPacket(byte[] input) throws GTPValidationException{
		super(input);
	}
	
	public GTPHeaderPacket(){
		;
	}
	
	/**
	 * responseModel is the same list object as requestModel, not a copy, so input and output are
	 * split by one layout and any change to the list shows on both sides.
	 */
	protected static void init(){
		requestModel = new ArrayList<GTPAttribute> ();
		requestModel.add(GTPElementRepository.getAttribute("GTPHeaderFirstByte"));
		requestModel.add(GTPElementRepository.getAttribute("GTPHeaderMessageType"));
		requestModel.add(GTPElementRepository.getAttribute("GTPHeaderLength"));
		requestModel.add(GTPElementRepository.getAttribute("GTPHeaderSequenceNumber"));
		GTPHeaderPacket.responseModel = GTPHeaderPacket.requestModel;
	}

	public List<GTPAttribute> getRequestAttributeModel() {
		return GTPHeaderPacket.requestModel;
	}

	public List<GTPAttribute> getResponseAttributeModel() {
		return GTPHeaderPacket.responseModel;
	}
}
