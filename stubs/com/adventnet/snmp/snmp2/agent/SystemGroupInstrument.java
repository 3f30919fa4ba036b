// Stand-in for the SNMP agent library's MIB-II system group (1.3.6.1.2.1.1): description, object id,
// up time, contact, name, location and services of the agent.
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpInt;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpString;
import com.adventnet.snmp.snmp2.SnmpVar;

import java.net.InetAddress;

import org.snmp4j.smi.TimeTicks;

public class SystemGroupInstrument {

	private String sysDescr = "SNMP agent on " + System.getProperty("os.name");
	private String sysObjectID = "1.3.6.1.4.1.193";
	private String sysContact = "";
	private String sysLocation = "";

	public SystemGroupInstrument() {
	}

	SimpleRequestHandler handler(final SnmpAgent agent) {
		return new ScalarGroupHandler(new int[] { 1, 3, 6, 1, 2, 1, 1 }, new int[] { 1, 2, 3, 4, 5, 6, 7 }) {
			SnmpVar value(int subId) {
				switch (subId) {
				case 1:
					return new SnmpString(sysDescr);
				case 2:
					return new SnmpOID(sysObjectID);
				case 3:
					return SnmpVar.wrap(new TimeTicks(agent.getUpTime()));
				case 4:
					return new SnmpString(sysContact);
				case 5:
					try {
						return new SnmpString(InetAddress.getLocalHost().getHostName());
					} catch (Exception e) {
						return new SnmpString("localhost");
					}
				case 6:
					return new SnmpString(sysLocation);
				case 7:
					return new SnmpInt(72);
				default:
					return null;
				}
			}
		};
	}
}
