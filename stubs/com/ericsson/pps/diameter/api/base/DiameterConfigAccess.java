// Stand-in part of the Diameter SCAP API: lets the SCAP classes reach the JVM's Diameter node that
// DiameterConfig keeps.
package com.ericsson.pps.diameter.api.base;

import com.ericsson.pps.diameter.rfcapi.base.DiameterStack;

public abstract class DiameterConfigAccess {
	protected static DiameterStack node() {
		return DiameterConfig.stack();
	}
}
