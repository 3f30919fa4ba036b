/*
 * Defines a packet type with an empty request model and a two-field response, a recovery element
 * followed by a restart counter. Both lists are built once at class initialisation and shared by
 * all instances.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPElementRepository;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;

import java.util.ArrayList;
import java.util.List;

public class GTPEchoPacket extends GTPPacketBase{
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
	
	public GTPEchoPacket(){
		;
	}
	
	protected GTPEchoPacket(byte[] input) throws GTPValidationException{
		super(input);
	}
	
	/**
	 * With no request attributes, splitting any input yields an empty element list, so incoming
	 * validation has nothing to check.
	 */
	protected static void init(){
		
		requestModel = new ArrayList<GTPAttribute> ();
		responseModel = new ArrayList<GTPAttribute> ();
		
		responseModel.add(GTPElementRepository.getAttribute("GTPRecoveryIE"));
		
		responseModel.add(GTPElementRepository.getAttribute("GTPRestartCounter"));
	}

	public List<GTPAttribute> getRequestAttributeModel() {
		return GTPEchoPacket.requestModel;
	}

	public List<GTPAttribute> getResponseAttributeModel() {
		return GTPEchoPacket.responseModel;
	}
	
}
