package cmg.protocols.dutp;

import cmg.protocols.dutp.dataunit.DataUnit;

/**
 * This interface is the handle to which DUTP messages are repeated.
 * 
 */
public interface DUReceiver {

	/**
	 * Called for each <code>DataUnit</code> received and decoded on the DUTP receive-port.
	 * 
	 * @param newMessage the decoded data unit.
	 */
	public void message(DataUnit newMessage);

}
