package cmg.protocols.smpp.longsms.sar;

import cmg.protocols.smpp.gsm.GSMCompressorUnpacker;
import cmg.util.ByteArrayToStringConverter;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class can fragment messages into required fragment size
 *
 */
public class SARFragmentation{
	public byte[] message;
	public int reference;
	public int fragmentSize=140;
	private Logger myLogger;
	public boolean sevenBitEncoding=false;

	/**
	 * @param message complete messgae on which sar fragmentation will be done.
	 * @param reference reference number of message to be used in all fragments' sar segment reference number tlv.
	 * @param fragmentSize fragment size in bytes.
	 * @param sevenBitCompression packing requirement of message.
	 * @param log logger
	 */
	public SARFragmentation (byte[] message,int reference,int fragmentSize,boolean sevenBitCompression ,Logger log){
		this.message = message;
		this.reference=reference;
		this.myLogger = log;
		this.fragmentSize = fragmentSize;
		this.sevenBitEncoding = sevenBitCompression;
	}

	/**
	 * Splits the message into SAR fragments. Returns null if building a fragment throws, so
	 * callers must check for null as well as catch the declared exception.
	 */
	public Vector <SARFragment>getSARFragments() throws Exception{
		Vector<SARFragment> fragments = new Vector<SARFragment>();
		byte[] sevenBitPacked = null;
		int maxPartLength = fragmentSize;
		if(sevenBitEncoding) {
			
			
		 // When packed, fragmentSize septets take 7/8 of the bytes, so more characters fit: 140
		 // bytes give 140*8/7 = 160 characters.
		 maxPartLength= fragmentSize*8/7;
		}
		// Ceiling division, for example 161 characters at 160 per fragment gives 2. An empty
		// message gives 0 fragments and an empty result, not a single fragment.
		int noOfFragments = (message.length/maxPartLength) + (message.length%maxPartLength != 0 ? 1 : 0);
		myLogger.log(Level.FINER, "Total number of SAR fragments = " + noOfFragments);

		if(noOfFragments==1){
			if(sevenBitEncoding) {
				// Only a single-fragment message is packed in place, which replaces the field; the
				// caller's array itself is not changed.
				message = GSMCompressorUnpacker.compressUDH(message, 0, myLogger);
			}
			// The reference is truncated to short and the counts to byte; a count over 127 is
			// stored as a negative byte.
			fragments.add(new SARFragment(message, (short)reference, (byte)1, (byte)1));
			return fragments;

		}

		int length = 0;
		try{
			for(int i = 0; i < noOfFragments; i++){
				length = length + maxPartLength;

				int partLength = maxPartLength;
				// Only the last fragment can be shorter; its length is whatever remains after i
				// full fragments.
				if(length > message.length)
					partLength = message.length - (i * maxPartLength);

				byte[] partialMessage = new byte[partLength];
				System.arraycopy(message, i * maxPartLength, partialMessage, 0, partialMessage.length);
				myLogger.log(Level.FINER, "message to be added in SAR fragment is:" +  ByteArrayToStringConverter.getStringInHexFromBytes(partialMessage));
				if(sevenBitEncoding){
					// Each fragment is packed on its own, with zero padding bits, so every
					// fragment starts on a septet boundary.
					sevenBitPacked = GSMCompressorUnpacker.compressUDH(partialMessage, 0, myLogger);
					fragments.add(new SARFragment(sevenBitPacked, (short)reference, (byte)noOfFragments, (byte)(i+1)));
					myLogger.log(Level.FINER, "New message is:" +  ByteArrayToStringConverter.getStringInHexFromBytes(sevenBitPacked));
				}else{
					//normal messages
					fragments.add(new SARFragment(partialMessage, (short)reference, (byte)noOfFragments, (byte)(i+1)));
				}
			}

			return fragments;
		}catch(Exception e){
			myLogger.log(Level.SEVERE,"Problem in making SAR fragments.",e);
		}
		return null;
	}
}
