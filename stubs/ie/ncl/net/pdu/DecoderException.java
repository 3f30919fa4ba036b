// Stand-in for the SMPP client toolkit's DecoderException (ie.ncl.net.pdu): data that cannot be decoded.
package ie.ncl.net.pdu;

public class DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecoderException(String message) {
		super(message);
	}
}
