// Stand-in for the SNMP agent library's utilities: handleError logs an error met while handling a request.
package com.adventnet.utils.agent;

import java.util.logging.Level;
import java.util.logging.Logger;

public class utils {

	private static final Logger logger = Logger.getLogger("com.adventnet.utils.agent");

	public static void handleError(Object error) {
		if (error instanceof Throwable)
			logger.log(Level.FINE, "SNMP request error", (Throwable) error);
		else
			logger.fine("SNMP request error: " + error);
	}
}
