package cmg.stdapp.diameter.frontend;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diameter protocol has a 4 byte field called Origin-State-Id. This value is intended to be set from the host to mark
 * that it is a new instance of the Diameter stack after a crash.
 * 
 * This class uses a hashtable with host name or ip as key and the last received origin state ID as value. If a state id
 * from a host is not equal to the latest recorded one, the hashtable entry for that host is removed and the check
 * reports the state as invalid.
 */
public class OriginStateIdList extends Hashtable<String, String> {

	private static final long serialVersionUID = -5007608536886734569L;

	private Logger myLogger;

	public OriginStateIdList(Logger myLogger) {
		this.myLogger = myLogger;
	}

	/**
	 * Origin state ID values of 1 or below are ignored and always reported as valid.
	 */
	public boolean checkOriginStateId(String hostName, int originStateId) {
		// Starts as valid, so ids of 1 or below, first sightings and matching ids all return true;
		// only a mismatch turns it false.
		boolean isValidOriginState = true;

		if (originStateId > 1) {

			String lastValue = get(hostName);
			if (lastValue == null) {
				// The id is stored as a decimal string and parsed back on the next call, so a
				// stored value must stay parseable as an int.
				put(hostName, String.valueOf(originStateId));
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger
							.finer("First time we get the OriginStateId, set the value to " + originStateId);
				}
			} else if (originStateId != Integer.parseInt(lastValue)) {
				if (myLogger.isLoggable(Level.WARNING)) {
					myLogger.warning("This origin state id (" + originStateId + ") do not match the last ("
							+ get(hostName) + ") remove all sessions connected with host (" + hostName
							+ ").");
				}
				// Removing the entry means the next message from this host is taken as a first
				// sighting, so only the first message carrying a new id reports invalid.
				remove(hostName);
				isValidOriginState = false;
			} else {
				if (myLogger.isLoggable(Level.FINER)) {
					myLogger.finer("The origin state id (" + originStateId + ") does match the last ("
							+ get(hostName) + ") for host (" + hostName + ").");
				}
			}

		} else {
			if (myLogger.isLoggable(Level.WARNING)) {
				myLogger.warning("Received OriginStateID AVP value is [" + originStateId
						+ "]. Therefore ignoring the handling based on Origin State ID.");
			}
		}
		return isValidOriginState;

	}
}
