// Stand-in for the Diameter stack's logger interface: the levels the stack logs at; implemented by the program's
// own log handler.
package com.ericsson.pps.diameter.rfcapi.util;

public interface DiameterLoggerInterface {
	boolean isDebugLevel();

	void exception(String message);

	void error(String message);

	void partial(String message);

	void fine(String message);

	void debug(String message);
}
