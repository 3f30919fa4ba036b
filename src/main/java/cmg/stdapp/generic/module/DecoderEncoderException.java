package cmg.stdapp.generic.module;

/**
 * DecoderEncoderException
 * 
 * <code>DecoderEncoderException</code> is an exception which can be thrown 
 * when the <code>cmg.stdapp.generic</code> is not able to encode or decode 
 * data according to the defined format.
 */
public class DecoderEncoderException extends Exception {

	/**
	 * Fixed so that serialised instances stay compatible while the class shape stays the same.
	 */
	private static final long serialVersionUID = 7281143867084482119L;

}
