/*
 * Defines the packet type whose request is split into a node address element, an address length
 * and an IPv4 address, with an empty response model; both lists are built once at class load.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPElementRepository;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;

import java.util.ArrayList;
import java.util.List;

public class GTPNodeAlivePacket extends GTPPacketBase{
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
	
	protected GTPNodeAlivePacket(byte[] input) throws GTPValidationException{
		super(input);
	}
	
	/**
	 * Because responseModel stays empty, prepareOutput builds no outgoing elements and
	 * getOutputData returns a zero-length array whatever bytes are passed in.
	 */
	protected static void init(){
		requestModel = new ArrayList<GTPAttribute> ();
		responseModel = new ArrayList<GTPAttribute> ();
		
		requestModel.add(GTPElementRepository.getAttribute("GTPNodeAddressIE"));
		requestModel.add(GTPElementRepository.getAttribute("GTPIPADDRESSLENGTH"));
		requestModel.add(GTPElementRepository.getAttribute("GTPIPV4Address"));
	}
	
	public GTPNodeAlivePacket(){
		;
	}

	public List<GTPAttribute> getRequestAttributeModel() {
		return GTPNodeAlivePacket.requestModel;
	}

	public List<GTPAttribute> getResponseAttributeModel() {
		return GTPNodeAlivePacket.responseModel;
	}
}
