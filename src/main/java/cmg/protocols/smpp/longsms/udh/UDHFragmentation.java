package cmg.protocols.smpp.longsms.udh;

import cmg.protocols.smpp.gsm.GSMCompressorUnpacker;
import cmg.util.ByteArrayToStringConverter;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class can fragment message into required fragment size using UDH procedure<br>
 *
 */
public class UDHFragmentation {

	/**
	 * Un-fragmented message.<br>
	 */
	private byte [] message;

	/**
	 * Fragment size.<br>
	 */

	private int fragmentSize = 140;

	/**
	 * Reference number.<br>
	 */
	private int reference;

	/**
	 * Flag for UDH in message.<br>
	 */
	private boolean udhIndicator;

	private Logger myLogger;

	private boolean sevenBitPacking=true;

	/**
	 * This constructor creates UDHFragmentation object using a message, reference, fragmentSize, packing flag and UDH flag.<br>
	 *
	 * @param message complete messgae on which udh fragmentation will be done
	 * @param reference reference number of message to be used in all fragments' header
	 * @param fragmentSize fragment size in bytes
	 * @param sevenBitPacking flag for seven bit packing of message data
	 * @param udhIndicator flag for UDH in message
	 * @param myLogger logger
	 */
	public UDHFragmentation(byte [] message, int reference, int fragmentSize, boolean sevenBitPacking, boolean udhIndicator, Logger myLogger){

		this.message = message;
		this.reference = reference;
		this.fragmentSize = fragmentSize;
		this.udhIndicator = udhIndicator;
		this.myLogger = myLogger;
		this.sevenBitPacking = sevenBitPacking;

	}


	/**
	 * Fragmenting a message.<br>
	 *
	 * @return Vector of UDH fragments
	 * @throws Exception if compression fails
	 */
	public Vector<byte[]> fragment() throws Exception{

		Vector<byte[]> fragments = new Vector<byte[]>();
		int udhLengthV1 = 0;// length of the existing UDH
		if(udhIndicator) {
			// The header length byte is unsigned, so 0x05 gives a 6-byte header including the
			// length byte itself.
			udhLengthV1=getIntFromByte(message[0]) + 1;// +1 for the UDH length byte
		}
		int payloadDecodedLength = fragmentSize - udhLengthV1;
		int padding = 0;
		if(sevenBitPacking) {
			padding=getPaddingBits(udhLengthV1);
			// Septets per fragment once the header takes its bytes: for example, (140-6)*8/7 =
			// 153.
			payloadDecodedLength=payloadDecodedLength*8/7;
		} 
		myLogger.log(Level.FINER,"Seven bit packing is :"+sevenBitPacking+", padding bits:"+padding+", messageBytes:"+payloadDecodedLength);
		int messagePayloadLength = message.length-udhLengthV1;
		// A first ceiling division decides whether the message fits in one PDU with only its
		// existing header. If it does, no concatenation element is added.
		int noOfFragments = (messagePayloadLength/payloadDecodedLength) + (messagePayloadLength%payloadDecodedLength != 0 ? 1 : 0);
		if(noOfFragments == 1)
		{
			return getNonFragmentedMessage(fragments, udhLengthV1, padding); 

		}
		myLogger.log(Level.FINER,"Number of fragments in udh fragment is :"+noOfFragments);
		if(udhIndicator) {
		// From here on, udhLengthV1 counts only the element bytes without the header length byte.
		// The single extra byte is added back wherever a size is computed.
		udhLengthV1-=1;	
		}
		// A placeholder, used only for its serialized size of 5 bytes.
		FragmentIE fr = new FragmentIE(new byte[]{(byte)0,(byte)0,(byte)0});
		// Room left for payload after the existing elements, the 5-byte concatenation element and
		// the header length byte.
		int maxPayloadLength = fragmentSize - udhLengthV1-fr.getBytes().length-1;
		padding=0;
		payloadDecodedLength = maxPayloadLength ;
		if(sevenBitPacking) {
		padding=getPaddingBits(udhLengthV1+fr.getBytes().length+1);
		payloadDecodedLength=payloadDecodedLength*8/7;
		} 
		myLogger.log(Level.FINER,"(2)Seven bit packing is :"+sevenBitPacking+", padding bits:"+padding+", messageBytes:"+payloadDecodedLength);		
		// The second count is needed because the extra element shrinks every fragment's payload.
		int remainingLength = message.length-udhLengthV1-(udhIndicator ? 1 : 0);
		noOfFragments = (remainingLength/payloadDecodedLength) + (remainingLength%payloadDecodedLength != 0 ? 1 : 0);
		
		for(int i=0,offset=0; i<noOfFragments; i++){
			// Offset in the message where this fragment's payload starts, skipping the original
			// header.
			offset = udhLengthV1 + (i * payloadDecodedLength);

			if(udhIndicator) {
				offset++;
			}
			if((offset + payloadDecodedLength) > message.length){
				// In the last fragment, payloadDecodedLength is overwritten. That is safe only
				// because this is the final iteration.
				payloadDecodedLength = message.length - offset;
				maxPayloadLength=payloadDecodedLength;
				
				if(sevenBitPacking){
					// Converts the remaining septets to packed bytes, allowing for the leading
					// padding bits.
					maxPayloadLength=getAvailableBytesForMessage(padding, maxPayloadLength);
				}
			}
			// Header length byte, existing elements, the concatenation element, then the payload.
			byte [] fragment = new byte[udhLengthV1+1+fr.getBytes().length+maxPayloadLength];
			int dataPosition = 1;
			if(udhIndicator){
				// fragment IE goes right after the existing UDH
				dataPosition=setExistingUdhHeader(udhLengthV1+1, fragment);
			}
			
			//add udh fragment IE in fragment 
			byte [] ieBody = getFragmentaionUdhBytes(noOfFragments, i, fragment, dataPosition);
			myLogger.log(Level.FINER,"Fragmented message: "+ByteArrayToStringConverter.getStringInHexFromBytes(ieBody));
			dataPosition = dataPosition+ieBody.length;
			// The header length byte excludes itself, so it is the last header index.
			fragment[0]=(byte)(dataPosition-1);

			getCompressedMessage(fragments, padding, payloadDecodedLength, offset, fragment, dataPosition);
		}
		
		
		return fragments;
	}

	/**
	 * Creates Fragmentation header using this.reference, totalFragments and sequenceNumber.<br>
	 *
	 * @param totalFragments total fragments
	 * @param sequenceNumber sequence number
	 * @param fragment byte array
	 * @param dataPosition position
	 * @return byte [] fragment header
	 */
	private byte [] getFragmentaionUdhBytes(int totalFragments, int sequenceNumber, byte[] fragment, int dataPosition) {
		// The reference and total are truncated to one byte. The sequence number is 1-based.
		FragmentIE ie = new FragmentIE((byte)reference, (byte)totalFragments, (byte)(sequenceNumber+1));
		byte [] ieBody = ie.getBytes();
		System.arraycopy(ieBody, 0, fragment, dataPosition, ieBody.length);
		return ieBody;
	}

	/** Copies part of the message, packed if required, into the fragment and adds the fragment.<br>
	 *
	 * @param fragments Vector the fragment is added to
	 * @param padding Padding bits
	 * @param partLength number of message bytes to take
	 * @param offset start position in the message
	 * @param fragment fragment byte array
	 * @param dataPosition position of data in the fragment
	 * @throws Exception if compression fails
	 */
	private void getCompressedMessage(Vector<byte[]> fragments, int padding, int partLength, int offset,
			byte[] fragment, int dataPosition) throws Exception {
		
		// set header + get part of main data
		byte [] partialMessage = new byte[partLength];
		
		System.arraycopy(message, offset, partialMessage, 0, partialMessage.length);
		if(sevenBitPacking){
			// Packing starts after the padding bits so that the septets line up after the header
			// on a septet boundary.
			partialMessage=GSMCompressorUnpacker.compressUDH(partialMessage,padding, myLogger);
		}
		System.arraycopy(partialMessage, 0, fragment, dataPosition, partialMessage.length);
		fragments.add(fragment);
	}


	/**
	 * This method return non fragmented message.<br>
	 * @param fragments Vector
	 * @param udhLength length of existing UDH including its length byte
	 * @param padding Padding bits
	 * @return return non fragmented message
	 * @throws Exception if compression fails
	 */
	private Vector<byte[]> getNonFragmentedMessage(Vector<byte[]> fragments, int udhLength,int padding) throws Exception{

		// With a header, the existing header is copied unchanged and only the bytes after it are
		// packed.
		int payloadLength = message.length-udhLength;
		int maxPayloadLength=payloadLength;
		if(sevenBitPacking){
			maxPayloadLength = getAvailableBytesForMessage(padding, maxPayloadLength);
		}
		int dataPosition = 0;
		byte [] fragment = new byte[udhLength+maxPayloadLength];
		if(udhIndicator){
			dataPosition  = setExistingUdhHeader(udhLength,fragment);
		}
		
		getCompressedMessage(fragments, padding, payloadLength, udhLength, fragment, dataPosition);
		return fragments;
	}


	/** sets UDH header
	 *
	 * @param udhLength length of udh
	 * @param fragment byte array
	 * @return position
	 */
	private int setExistingUdhHeader(int udhLength,byte[] fragment) {
		// copy existing udh
		System.arraycopy(message, 0, fragment, 0, udhLength);
		// set udh header length
		fragment[0]= (byte)(udhLength-1);
		return udhLength;
		
	}


	/**
	 * Gets number of bytes needed for the given number of septets packed after the given padding bits.<br>
	 *
	 * @param padding padding bits
	 * @param maxPayloadLength number of septets
	 * @return number of bytes
	 */
	private int getAvailableBytesForMessage(int padding, int maxPayloadLength) {
		
		// Ceiling of (septets*7 + padding)/8: for example, 153 septets with 1 padding bit gives
		// 1072 bits, which is 134 bytes.
		return ((maxPayloadLength*7)+padding)/8+(((maxPayloadLength*7)+padding)%8 != 0 ? 1 : 0);

	}

	/**
	 * Get padding bits.<br>
	 *
	 * @param udhLengthV1 v1 UDH length
	 * @return padding bits
	 */
	private int getPaddingBits(int udhLengthV1) {
		
		// Only the result 0 is kept as 0; any nonzero remainder r becomes 7-r.
		int padding = (udhLengthV1*8)%7;
		if(padding != 0) {

			padding = 7-padding;
		}
		return padding;
	}


	/**
	 * Returns int from byte.<br>
	 *
	 * @param b byte
	 * @return int
	 */
	private int getIntFromByte(byte b) {

		// Maps a signed byte to 0..255 as an int; the cast back to byte is applied only to the
		// negative case.
		return b < 0 ? (byte) (b+256) :b ;
	}

}
