// Stand-in for the Diameter SCAP API's peer-state callback. States: 0 closed, 1 open, 4 set-up.
package com.ericsson.pps.diameter.api.base;

public interface StateChangeListener {
	void stateChanged(int oldState, int newState, String peer);
}
