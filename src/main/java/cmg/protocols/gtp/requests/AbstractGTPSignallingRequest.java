package cmg.protocols.gtp.requests;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.GTPValidationException;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.protocols.gtp.gtpattributes.GTPElement;
import cmg.protocols.gtp.packets.GTPPacketBase;
import cmg.services.mapevent.MapEvent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <b>GTP Request Hierarchy</b>
 * </br></br>
 * <code>
 * AbstractGTPRequest (General Abstract class for all Requests)</br>
 *         |</br>
 * AbstractGTPSignallingRequest (General Abstract GTP Signalling Requests)</br>
 *        |</br>
 * EchoRequest etc. (Concrete class, Classes for each specific GTP Request)</br>
 * </br>
 * Each request holds a header packet and a request specific packet, both of type GTPPacketBase.
 * <code>
 */
public abstract class AbstractGTPSignallingRequest extends AbstractGTPRequest implements GTPSignallingRequest{


	protected GTPPacketBase header;//GTP Header Packet
	protected GTPPacketBase packet;//Specific GTP Packet
	
	public AbstractGTPSignallingRequest(String requestName, Logger myLogger) {
		super(requestName, myLogger);
		
	}

	 /* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#encodeResponse(java.util.Map)
	 */
	public byte[] encodeResponse(Map<String, Object> mapResponse)
	throws GTPValidationException {
		byte[] responseheaderBytes = null;
		byte[] responsePacketBytes = null;

		//Preparing Response Packet, The Data is added according to how it would appear in transmission
		try {
			// The header is encoded first and the packet second because the returned bytes are
			// concatenated in that order, header then packet.
			responseheaderBytes = header.getOutputData(getResponseHeader(mapResponse));
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received OutPut Header Parameters");
				printList("Received OutPut Header Parameters",header.getOutgoingRequest());	

			}

		} catch (GTPValidationException e) {
			// Rethrown unchanged so that callers see the original validation message; only format
			// errors are wrapped.
			throw e;
		} catch (IllegalTypeFormatException e) {		
			throw new GTPValidationException("Exception while decoding GTP Header in Response" + e.getMessage());
		}
		
		try {
			responsePacketBytes  = packet.getOutputData(getResponsePacket(mapResponse));
			// Validation runs after both header and packet output data are set, since the response
			// checks read the outgoing elements of both.
			validateResponse();	
			if (myLogger.isLoggable(Level.FINER)) {			
				printList("Received OutPut Packet Parameters",packet.getOutgoingRequest());				
			}
		} catch (GTPValidationException e) {		
			myLogger.severe("Exception while encoding GTP Signalling Packet in Response " + e.getMessage());
			throw e;
		} catch (IllegalTypeFormatException e) {		
			myLogger.severe("Exception while encoding GTP Signalling Packet in Response " + e.getMessage());
			throw new GTPValidationException(e.getMessage());
		}


		// The result length is the header length plus the packet length; for an echo response that
		// is 6 + 2 = 8 bytes.
		ByteBuffer buffer = ByteBuffer.allocate(responseheaderBytes.length + responsePacketBytes.length);
		buffer.put(responseheaderBytes);
		buffer.put(responsePacketBytes);

		return buffer.array();

	}

	
	/*
	 * Populates the header and packet attributes from the incoming bytes and validates the request.
	 * A GTPValidationException raised while decoding is rethrown as is.
	 */

	protected  GTPRequest prepareInstance(byte[] incomingRequestBytes)
			throws GTPValidationException  {
		
		
		
		try{
			// The header is always the first getHeaderLength() bytes of the incoming request,
			// copied from offset 0.
			byte[] headerbytes = new byte[getHeaderLength()];
			int sourceOffset=0;
			int destOffset=0;
			GTPUtil.moveBytestoArray(incomingRequestBytes, headerbytes, sourceOffset, destOffset, headerbytes.length);
			// getInstance returns a new header populated from these bytes, which replaces the
			// template set by the constructor.
			header = header.getInstance(headerbytes);
			
			if (myLogger.isLoggable(Level.FINER)) {
				
				myLogger.finer("Received Header Input Parameters");
				printList("Received Header Input Parameters",header.getIncomingRequest());	

			}

			//Incoming Packet tracker, the packet bytes follow the header bytes
			sourceOffset = sourceOffset+headerbytes.length;
			
			// A request packet length of 0, as in EchoRequest, yields an empty array, so only the
			// header carries data.
			byte[] incomingPacketBytes = new byte[getRequestPacketLength()];//the length of Signalling packet bytes dependent on Signalling requests.
			
			GTPUtil.moveBytestoArray(incomingRequestBytes, incomingPacketBytes, sourceOffset, destOffset, incomingPacketBytes.length);
			
			packet = packet.getInstance(incomingPacketBytes);
			
			if (myLogger.isLoggable(Level.FINER)) {
				myLogger.finer("Received Packet Input Parameters");
				printList("Received Packet Input Parameters",packet.getIncomingRequest());				
			}
			// Validation runs only after header and packet are both decoded, because the checks
			// read their incoming elements.
			validateRequest();
			
			// Returns this populated object; callers obtain a fresh instance through getInstance,
			// so the template is not reused.
			return this;
			
		}catch(GTPValidationException e){
			throw e;
			
		} catch (IllegalTypeFormatException e) {
			throw new GTPValidationException("Error while decoding GTP Signalling Data" + e.getMessage());
		}
		

	}

	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getPacketProtocolBytes()
	 */
	public byte[] getPacketProtocolBytes() {

		return packet.getInputData();

	}


	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getHeaderPacket()
	 */
	public GTPPacketBase getHeaderPacket() {

		return header;

	}

	
	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getHeaderBytes()
	 */
	public byte[] getHeaderBytes() {

		return header.getInputData();
	}

	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getInputPacket()
	 */
	public byte[] getInputPacket() {

		// Rebuilds the received bytes as header followed by packet, in the order they were
		// decoded.
		ByteBuffer buffer = ByteBuffer.allocate(getHeaderBytes().length
				+ getPacketProtocolBytes().length);

		buffer.put(getHeaderBytes());
		buffer.put(getPacketProtocolBytes());

		return buffer.array();
	}

	
	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getProtocolPacket()
	 */
	public GTPPacketBase getProtocolPacket() {

		return packet;

	}

	protected abstract int getHeaderLength() ;

	
	protected abstract int getRequestPacketLength() ;

	
	
	protected abstract int getResponsePacketLength() ;
	
	
	
	
	protected abstract byte[] getResponseHeader(Map<String, Object> mapResponse);

	/*
	 * Do the necessary checks on the mapResponse and prepares Response Packet.
	 */
	protected abstract byte[] getResponsePacket(Map<String, Object> mapResponse);

		 
	/**
	 * Builds header and packet from a request map instead of raw bytes; header is built first, and
	 * a failure there stops before the packet is built.
	 */
	public void prepareInstance(MapEvent events) throws GTPValidationException {
		
		//create the header classs
				try {

					header = header.getInstance(events);
				} catch (GTPValidationException e) {
					
					myLogger.warning("Exception received while creating GTP header from request Map");
					throw e;
				}
				
				
				//create the packet class
				try {

					packet = packet.getInstance(events);

				} catch (GTPValidationException e) {
					
					myLogger.warning("Exception received while creating GTP header from request Map");
					throw e;
				}

	}



	
	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#decodeReceiverResponse(byte[])
	 */
	public Map<String, String> decodeReceiverResponse(byte[] responseBytes)
	throws GTPValidationException {
		Map<String, String> mapResponseReceived = null;
		
		try{
			int sourceOffset=0;
			int destOffset=0;
			byte[] headerbytes = new byte[getHeaderLength()];
			
			GTPUtil.moveBytestoArray(responseBytes, headerbytes, sourceOffset, destOffset, headerbytes.length);
			
			// The response bytes are stored as outgoing data of the header and packet, which the
			// loops below then read.
			header.getOutputData(headerbytes);

			//Response Packet tracker, the packet bytes follow the header bytes
			sourceOffset = sourceOffset+headerbytes.length;
			
			byte[] incomingPacketBytes = new byte[getResponsePacketLength()];//the length of Signalling packet bytes dependent on Signalling requests.
			
			GTPUtil.moveBytestoArray(responseBytes, incomingPacketBytes, sourceOffset, destOffset, incomingPacketBytes.length);
			
			packet.getOutputData(incomingPacketBytes);
			// Values are turned into strings, and a packet element with the same name as a header
			// element replaces the header value.
			mapResponseReceived=new HashMap<String, String>();	
			
			for(GTPElement value : header.getOutgoingRequest()){
				mapResponseReceived.put(value.getAttribute().getName(),String.valueOf(value.getIntValue()));
			}
			for(GTPElement value : packet.getOutgoingRequest()){
				mapResponseReceived.put(value.getAttribute().getName(),String.valueOf(value.getIntValue()));
			}

	
		} catch(Exception e){
			myLogger.warning("Exception received while decoding" + e);
			throw new GTPValidationException(e.getMessage());
		}
				
		return  mapResponseReceived;
		
	} 
 
	
	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPSignallingRequest#getOutputPacket()
	 */
	public byte[] getOutputPacket(){
		
		ByteBuffer buffer = ByteBuffer.allocate(header.getOutput().length + packet.getOutput().length);

		buffer.put(header.getOutput());
		buffer.put(packet.getOutput());
		
		return buffer.array();
		
	} 
	/* (non-Javadoc)
	 * @see cmg.protocols.gtp.requests.GTPRequest#getRequestMap()
	 */
	 
	public Map<String, Object> getRequestMap(){
		Map<String, Object> mapRequest= new HashMap<String, Object>();
		
		try{
			for(GTPElement value : header.getIncomingRequest()){
				mapRequest.put(value.getAttribute().getName(),String.valueOf(value.getIntValue()));
			}
			for(GTPElement value : packet.getIncomingRequest()){
				mapRequest.put(value.getAttribute().getName(),String.valueOf(value.getIntValue()));
			}

			
			
		}catch(Exception e){
			
		}
		
		return mapRequest;
	}
   
	/**
	 * Builds a fixed 6-byte reply holding the request's sequence number; the input must be at
	 * least 6 bytes long.
	 */
	public static byte[] getSignallingVersionError(byte[] GTPSignallingInputPacket){
		byte[] responseBytes= new byte[6];
		//sequence number is taken from the request
		
		/*Manually creating the response packet of data*/
		/* Byte 1 holds the message type, bytes 2-3 the length and bytes 4-5 the sequence number
		 */
		
		
		responseBytes[0]=15;
		// Bytes 2 and 3 are zero, so the length field of this reply is 0.
		responseBytes[1]=3;
		responseBytes[2]=0;
		responseBytes[3]=0;
		//copy the sequence number to response
		GTPUtil.moveBytestoArray(GTPSignallingInputPacket, responseBytes, 4, 4, 2);
		
		
		
		
		
		return responseBytes;
	}
	

}
