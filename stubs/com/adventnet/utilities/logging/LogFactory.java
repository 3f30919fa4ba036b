// Stand-in for the SNMP library's logging factory: a named java.util.logging logger under "com.adventnet".
package com.adventnet.utilities.logging;

import java.util.logging.Logger;

public class LogFactory {

	public static Logger getInstance(String name) {
		return Logger.getLogger("com.adventnet." + name);
	}
}
