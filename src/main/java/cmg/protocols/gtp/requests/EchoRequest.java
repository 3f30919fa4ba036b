package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPConstants;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.gtpattributes.GTPEchoIE;
import cmg.protocols.gtp.gtpattributes.GTPEchoRestartCounter;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.protocols.gtp.gtpattributes.GTPHeaderLength;
import cmg.protocols.gtp.gtpattributes.GTPHeaderMessageType;
import cmg.protocols.gtp.gtpattributes.GTPHeaderSequenceNumber;
import cmg.protocols.gtp.packets.GTPEchoPacket;
import cmg.protocols.gtp.packets.GTPHeaderPacket;
import cmg.services.mapevent.MapEvent;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Echo request: a 6-byte header with no request body; the response adds a 2-byte body of recovery
 * IE type and restart counter.
 */
public class EchoRequest extends AbstractGTPSignallingRequest {

	private final int GTPRecoveryIE_Value =14;

	public EchoRequest(Logger logger) {
		super("EchoRequest", logger);
		//prepare the header and packet class information
		header = new GTPHeaderPacket();
		packet = new GTPEchoPacket();


	}

	/**
	 * This is a fixed length; it is not derived from the incoming bytes.
	 */
	protected int getHeaderLength() {
		//for general GTP Header Packet the value is 6, but check the first two bits.
		//if the length in first two bits change the length below accordingly, right now 
		//not implemented
		return 6;
	}

	protected int getRequestPacketLength() {
		return 0;
	}

	protected byte[] getResponseHeader(Map<String, Object> mapResponse)
	{

		//for 0 octet there is no change in byte
		//for octet 1 there is mesage type of value2 replace in last 8 bits all other are  
		//same and needs to be copied

		//copy the request header bytes
		byte[] responseBytes= new byte[getHeaderBytes().length];

		// The response header starts as a copy of the request header so that fields such as the
		// sequence number carry over.
		for( int x=0 ; x< getHeaderBytes().length; x++ ){
			responseBytes[x]=getHeaderBytes()[x];
		}

		//Byte 1 holds the message type of the response and byte 3 the length

		/*Manually creating the response packet of data*/

		responseBytes[1]=2;
		// Length 2 matches the two bytes returned by getResponsePacket.
		responseBytes[3]=2;
		return responseBytes;
	}

	protected byte[] getResponsePacket(Map<String, Object> mapResponse) {
		/*Manually creating the response packet of data*/
		/*Recovery value 14 and Input Recover value 
		 */
		

		
		byte[] responseBytes= new byte[2];
		
		responseBytes[0]=14;
		// The map must hold "RestartCounter" as an Integer; a missing key or another type raises
		// an exception, and only the low 8 bits are sent.
		responseBytes[1]=((Integer)mapResponse.get("RestartCounter")).byteValue();
		
		
		return responseBytes;
	}

	protected void validateRequest() throws GTPValidationException, IllegalTypeFormatException  {

		List<GTPElement> listRequest =header.getIncomingRequest();


		
		for (GTPElement elements : listRequest) {
			/*message type can be only one code, define a constant variable 
			 * We can follow this approach where ever which has unrepeatable values
			 */

			if(elements.getAttribute() instanceof GTPHeaderMessageType){
				//GTP Header Message From Incoming Packet should be one
				if(elements.getIntValue()!=GTPConstants.GTPHeaderMessageType_EchoRequest)
					throw new GTPValidationException(elements.getAttribute().getName() + " contains unexpected value");

				continue;
			}
			// An echo request carries no body, so its header length must be 0.
			if(elements.getAttribute() instanceof GTPHeaderLength){
				if(elements.getIntValue()!=GTPConstants.GTPEchoRequest_Length)
					throw new GTPValidationException(elements.getAttribute().getName() + " contains unexpected value");

				continue;
			}
			if(elements.getAttribute() instanceof GTPHeaderSequenceNumber){
				//sequence number should be 2 octets length
				if(elements.getIntValue()<0 || elements.getIntValue() > GTPConstants.GTPHeaderSequenceNumber_MaxValue)
					throw new GTPValidationException(elements.getAttribute().getName() + " contains unexpected value");

				continue;
			}
		}

		if (myLogger.isLoggable(Level.FINER)) {
			
			myLogger.finer("Received Echo Request Validated Successfully ");
		}
	}

	protected void validateResponse() throws GTPValidationException, IllegalTypeFormatException {
		List<GTPElement> listHeaderRequest =header.getOutgoingRequest();// refers only to response packet


		
		for (GTPElement elements : listHeaderRequest) {
			/*message type can be only one code, define a constant variable 
			 * We can follow this approach where ever which has unrepeatable values
			 */

			if(elements.getAttribute() instanceof GTPHeaderMessageType){
				//GTP Header Message of the Response Packet should be two
				if(elements.getIntValue()!=GTPConstants.GTPHeaderMessageType_EchoResponse)
					throw new GTPValidationException(elements.getAttribute().getName() + "contains unexpected value");

				continue;
			}
			if(elements.getAttribute() instanceof GTPHeaderLength){
				if(elements.getIntValue()!=GTPConstants.GTPHeaderMessageType_EchoResponse_Length)//response length
					throw new GTPValidationException(elements.getAttribute().getName() + "contains unexpected value");

				continue;
			}
			// The match with the request sequence number is only checked when the value lies
			// outside 0 to 65535.
			if(elements.getAttribute() instanceof GTPHeaderSequenceNumber){
				//sequence number should be 2 octets length
				if(elements.getIntValue()<0 || elements.getIntValue() > GTPConstants.GTPHeaderSequenceNumber_MaxValue )
			
				{
					
					// Reads the incoming element by the name "GTPHeaderSequenceNumber"; that
					// lookup must return an element.
					if( elements.getIntValue() != header.getIncomingElementbyName("GTPHeaderSequenceNumber").getIntValue() )	
						throw new GTPValidationException(elements.getAttribute().getName() + "contains unexpected value");
				}
				continue;
			}
		}

		//now validate the gtppacket of response
		List< GTPElement> listPacketRequest =packet.getOutgoingRequest();// refers only to response packet


		for (GTPElement elements : listPacketRequest) {
			
			if(elements.getAttribute() instanceof GTPEchoIE){
				//Recovery IE type should be 14
				if(elements.getIntValue()!=GTPConstants.GTPEchoRecoveryIE_Value)
					throw new GTPValidationException(elements.getAttribute().getName() + "contains unexpected value");

				continue;
			}
			if(elements.getAttribute() instanceof GTPEchoRestartCounter){
				// taking 1byte value 
				if(elements.getIntValue()<0 || elements.getIntValue() > GTPConstants.GTPEchoRestartCounter_MaxValue)
					throw new GTPValidationException(elements.getAttribute().getName() + "contains unexpected value");

			}
		}
		if (myLogger.isLoggable(Level.FINER)) {
			
			myLogger.finer("Echo Response Validated Successfully before Sending");
			}
	}


	
	/**
	 * A new EchoRequest is built for each call, so this object stays an unpopulated template.
	 */
	public GTPRequest getInstance(byte[] incomingRequestPacket)
			throws GTPValidationException  {
		//every time a new instance needs to be generated
		EchoRequest instantiate = new EchoRequest(myLogger);
		instantiate.prepareInstance(incomingRequestPacket);

		return instantiate;
	
	}

	/**
	 * Must match the 2 bytes written by getResponsePacket and the header length value 2 set in
	 * getResponseHeader.
	 */
	@Override
	protected int getResponsePacketLength() {
		//Recovery IE type and restart counter
		return 2;
	}

	@Override
	public GTPRequest getInstance(MapEvent events) throws GTPValidationException {
		EchoRequest instantiate = new EchoRequest(myLogger);
		instantiate.prepareInstance(events);
		return instantiate;
	}

	
	
}
