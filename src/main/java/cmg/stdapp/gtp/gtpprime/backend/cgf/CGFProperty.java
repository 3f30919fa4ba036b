package cmg.stdapp.gtp.gtpprime.backend.cgf;

import cmg.stdapp.gtp.gtpprime.transport.DestinationKey;

/**
 * 
 *         CGFProperty is used to store the properties of CGF Node
 * 
 */
public class CGFProperty {

	/** Priority of CGF */
	private int priority;
	/** Destination Key for CGF Node */
	private DestinationKey destinationKey;
	/** Number of connection with CGF */
	private int noOfConnection;

	/**
	 * Priority is the configured value; the manager ranks active CGFs by it, with a lower number
	 * meaning higher preference.
	 */
	public CGFProperty(int priority, DestinationKey destinationKey,
			int noOfConnection) {
		super();
		this.priority = priority;
		this.destinationKey = destinationKey;
		this.noOfConnection = noOfConnection;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * 
	 * @return {@link DestinationKey}
	 */
	public DestinationKey getDestinationKey() {
		return destinationKey;
	}

	public int getNoOfConnection() {
		return noOfConnection;
	}
}
