// Stand-in for the SNMP library's trap listener bean interface.
package com.adventnet.snmp.beans;

import java.util.EventListener;

public interface TrapListener extends EventListener {

	void receivedTrap(TrapEvent event);
}
