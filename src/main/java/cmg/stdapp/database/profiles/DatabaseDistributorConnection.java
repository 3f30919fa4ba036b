package cmg.stdapp.database.profiles;

import cmg.services.config.BackEndConnectionRule;
import cmg.services.config.BaseSystem;

/**
 * This class represents the Back End Connection between services. This class
 * defines what data can be sent to or received from the Database Server.
 * 
 */
public class DatabaseDistributorConnection extends BackEndConnectionRule {
	private static final long serialVersionUID = -5540017903053100749L;

	/**
	 * Receive alarms and notifications from Database Connection Pool and send
	 * messages to Database Connection Pool.
	 * 
	 * @param system
	 *            is the other end of the connection.
	 * @return <code>true</code> if the message is allowed and otherwise
	 *         <code>false</code>.
	 * @see cmg.services.config.BackEndConnectionRule#controlIn(BaseSystem)
	 */
	public boolean controlIn(BaseSystem system) {
		// Every back end system is accepted for incoming traffic; this rule applies no filtering.
		return true;
	}

	/**
	 * Receive alarms and notifications from Database Connection Pool and send
	 * messages to Database Connection Pool.
	 * 
	 * @param system
	 *            is the other end of the connection.
	 * @return <code>true</code> if the message is allowed and otherwise
	 *         <code>false</code>.
	 * @see cmg.services.config.BackEndConnectionRule#controlOut(BaseSystem)
	 */
	public boolean controlOut(BaseSystem system) {
		// Every back end system is accepted for outgoing traffic; this rule applies no filtering.
		return true;
	}

}
