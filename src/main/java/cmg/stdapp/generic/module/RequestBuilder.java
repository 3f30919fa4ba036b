package cmg.stdapp.generic.module;

/**
 * RequestBuilder
 * 
 * <code>RequestBuilder</code> is the interface an object that wants to implement 
 * its own request must comply with
 */
public interface RequestBuilder {
	/**
	 * method to give the request message according to the input buffer
	 * 
	 * @param buffer the buffer the request message shall be based upon
	 * @return the request message as a byte array
	 */
	public byte[] createRequest(byte[] buffer);
}
