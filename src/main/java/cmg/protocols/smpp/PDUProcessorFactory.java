package cmg.protocols.smpp;

/**
 * <p>
 * A PDUProcessor factory interface. This should be implemented for creating instances of PDUProcessor that can be used
 * for processing the incoming PDUs received by a SMSC from an ESME. The factory creates objects of the implementation
 * of PDUProcessor interface.
 * </p>
 * 
 * @see PDUProcessor
 */
public interface PDUProcessorFactory {
	/**
	 * <p>
	 * Creates a PDUProcessor instance.
	 * </p>
	 * 
	 * @param smscSession the {@link SMSCSession} object that uses it.
	 * @param sizeOfCache is the number of max stored correlation id the processor should store to handle
	 *                submit_sm_resp, deliver_sm_resp etc.
	 * @return A PDUProcessor instance created and initialized.
	 * @see PDUProcessor
	 */
	public PDUProcessor createPDUProcessor(SMSCSession smscSession, int sizeOfCache);
}
