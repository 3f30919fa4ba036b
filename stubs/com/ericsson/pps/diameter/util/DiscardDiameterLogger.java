// Stand-in for the Diameter stack's discarding logger factory: its loggers drop every message.
package com.ericsson.pps.diameter.util;

public class DiscardDiameterLogger extends DiameterLoggerFactory implements DiameterLoggerInterface {
	public DiameterLoggerInterface getLogger(String name) {
		return this;
	}

	public boolean isDebugLevel() {
		return false;
	}

	public void exception(String message) {
	}

	public void error(String message) {
	}

	public void partial(String message) {
	}

	public void fine(String message) {
	}

	public void debug(String message) {
	}
}
