package cmg.stdapp.generic.module;

import java.util.Map;

/**
 * DecoderEncoder
 * 
 * <code>DecoderEncoder</code> is the interface an object that wants to implement 
 * its own encoding/decoding functions must comply with;
 * <code>cmg.stdapp.generic</code> package does not impose any data format, thus
 * each implementation of {@link cmg.stdapp.generic.Generic Generic} abstract class 
 * shall create at least one object which implements this <code>DecoderEncoder</code> 
 * interface
 */
public interface DecoderEncoder {
	
	/**
	 * method to translate a HashMap into a byte array
	 * 
	 * @param fields the input structure to be encoded, as a HashMap
	 * @return a byte array, which contains the encoded message
	 */
	public byte[] encode(Map<String, Object> fields);
	
	/**
	 * method to translate a byte array into a HashMap
	 * 
	 * @param buffer the input buffer, as a byte array, to be decoded
	 * @return the HashMap corresponding to the decoded byte array
	 * @throws DecoderEncoderException in case it is not able to decode the input buffer
	 */
	public Map<String, String> decode(byte[] buffer) throws DecoderEncoderException;

	/**
	 * method to build an error byte array from an input HashMap, to be returned to
	 * the sender
	 * 
	 * @param params an HashMap containing input parameters
	 * @param errorMessage a String to be inserted into a ERROR field
	 * @return the corresponding error message, as a byte array, to be returned
	 * to the sender
	 */
	public byte[] error(Map<String, Object> params, String errorMessage);

}
