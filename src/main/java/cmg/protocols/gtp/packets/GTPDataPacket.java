/*
 * Defines the packet type whose request is read as eight fixed-width fields, from a transfer
 * command element through a second length, and whose response is written as five fields, from a
 * cause element to a sequence. Both field lists are built once when the class is initialised and
 * are shared by every instance. The base class receives them through the two model getters, which
 * it calls from its constructor.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPElementRepository;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;

import java.util.ArrayList;
import java.util.List;

public class GTPDataPacket extends GTPPacketBase{
	private static List<GTPAttribute> requestModel;
	private static List<GTPAttribute> responseModel;
	
	static{
		init();
	}
	
	/**
	 * Reuses this object: prepareInstance replaces the stored input, re-splits it by the request
	 * model and validates it, then the same instance is returned.
	 */
	@Override
	public GTPPacketBase getInstance(byte[] input) throws GTPValidationException {
		this.prepareInstance(input);
		return this;
	}
	
	/**
	 * Only stores the bytes; nothing is split or validated until getInstance is called.
	 */
	public GTPDataPacket(byte[] input) throws GTPValidationException{
		super(input);
	}
	
	public GTPDataPacket(){
		;
	}
	
	/**
	 * The order in each list is the byte order on the wire, because the base class slices input
	 * and output in list sequence.
	 */
	protected static void init(){
		
		requestModel = new ArrayList<GTPAttribute> ();
		responseModel = new ArrayList<GTPAttribute> ();

		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferCommandIE"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferCommand"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferDataRecordIE"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferLength"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferNumberofRecords"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferRecordFormat"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferRecordFormatVersion"));
		requestModel.add(GTPElementRepository.getAttribute("GTPPacketTransferRecordSecondLength"));
		
		responseModel.add(GTPElementRepository.getAttribute("GTPPacketTransferResponseCauseIE"));
		responseModel.add(GTPElementRepository.getAttribute("GTPPacketTransferResponseCauseValue"));
		responseModel.add(GTPElementRepository.getAttribute("GTPPacketTransferResponseRequestResponded"));
		responseModel.add(GTPElementRepository.getAttribute("GTPPacketTransferResponseLength"));
		responseModel.add(GTPElementRepository.getAttribute("GTPPacketTransferResponseSequence"));
	}

	public List<GTPAttribute> getRequestAttributeModel() {
		return GTPDataPacket.requestModel;
	}

	public List<GTPAttribute> getResponseAttributeModel() {
		return GTPDataPacket.responseModel;
	}
}
