package cmg.stdapp.smpp.smppBackEnd;

/**
 * A message could not be sent, replaced or cancelled at the SMSC: the result code and description
 * the back end writes to the event.
 */
public class MessageStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private final short resultCode;

	private final String resultDesc;

	/**
	 * resultDesc is also passed to the superclass, so getMessage returns the same text as
	 * getResultDesc.
	 */
	public MessageStoreException(short resultCode, String resultDesc) {
		super(resultDesc);
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public short getResultCode() {
		return resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}
}
