/*
 * Defines a packet type that follows the same getInstance pattern as the other packets, but whose
 * static init assigns no attribute models.
 */
package cmg.protocols.gtp.packets;

import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.gtpattributes.GTPAttribute;

import java.util.List;

public class GTPRedirectPacket extends GTPPacketBase{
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
	
	public GTPRedirectPacket(){
		;
	}
	
	protected GTPRedirectPacket(byte[] input) throws GTPValidationException{
		super(input);
	}
	
	/**
	 * Because nothing is assigned here, both model getters return null, and the base constructor
	 * stores null for both models.
	 */
	protected static void init(){
		
	}

	public List<GTPAttribute> getRequestAttributeModel() {
		return GTPRedirectPacket.requestModel;
	}

	public List<GTPAttribute> getResponseAttributeModel() {
		return GTPRedirectPacket.responseModel;
	}
}
