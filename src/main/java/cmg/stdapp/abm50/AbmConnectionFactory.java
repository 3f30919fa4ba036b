package cmg.stdapp.abm50;

import java.util.logging.Logger;

/**
 * Factory for {@link AbmConnectionImpl}
 */
public class AbmConnectionFactory {
	
	private AbmConnectionFactory() {
		// No need to instantiate this class
	}

	/**
	 * The only creation path; returns the interface so callers do not depend on AbmConnectionImpl.
	 */
	public static AbmConnection createAbmConnection(ConnectionPool parent, String id, String host, int port, long timeout, Logger logger) {
		return new AbmConnectionImpl(parent, id, host, port, timeout, logger);
	}
	
}
