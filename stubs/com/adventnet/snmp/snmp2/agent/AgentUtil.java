// Stand-in for the SNMP agent library's helper functions: OID arithmetic, engine id and the error
// raising used by request handlers (v1 error status or v2c exception value).
package com.adventnet.snmp.snmp2.agent;

import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.utilities.common.AgentException;

import java.net.InetAddress;

import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OctetString;

public class AgentUtil {

	private static String agentDir;

	public static void setAgentDir(String dir) {
		agentDir = dir;
	}

	public static String getAgentDir() {
		return agentDir;
	}

	/** Engine id from the agent address and port (RFC 3411 format with the IPv4 address). */
	public static byte[] genEngineID(String host, int port) {
		byte[] address;
		try {
			address = InetAddress.getByName(host).getAddress();
		} catch (Exception e) {
			address = new byte[4];
		}
		OctetString id = new OctetString(org.snmp4j.mp.MPv3.createLocalEngineID(new OctetString(address)));
		id.append(new OctetString(new byte[] { (byte) (port >> 8), (byte) port }));
		return id.getValue();
	}

	/** The sub-identifiers of oid after the first baseLength. */
	public static int[] getInstance(int[] oid, int baseLength) {
		int[] instance = new int[Math.max(0, oid.length - baseLength)];
		System.arraycopy(oid, baseLength, instance, 0, instance.length);
		return instance;
	}

	/** base.subId.0 */
	public static SnmpOID getScalarSnmpOID(int[] base, int subId) {
		int[] oid = new int[base.length + 2];
		System.arraycopy(base, 0, oid, 0, base.length);
		oid[base.length] = subId;
		oid[base.length + 1] = 0;
		return new SnmpOID(oid);
	}

	public static void throwNoSuchInstance(int version) throws AgentSnmpException {
		if (version == SnmpConstants.version1)
			throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
		throw new AgentSnmpException("noSuchInstance", 0, Null.noSuchInstance);
	}

	public static void throwNotWritable(int version) throws AgentSnmpException {
		if (version == SnmpConstants.version1)
			throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
		throw new AgentSnmpException("notWritable", SnmpConstants.SNMP_ERROR_NOT_WRITEABLE, null);
	}

	public static void throwNoCreation(int version) throws AgentSnmpException {
		if (version == SnmpConstants.version1)
			throw new AgentSnmpException("noSuchName", SnmpConstants.SNMP_ERROR_NO_SUCH_NAME, null);
		throw new AgentSnmpException("noCreation", SnmpConstants.SNMP_ERROR_NO_CREATION, null);
	}

	public static void throwNoNextObject() throws AgentSnmpException {
		throw new AgentSnmpException("endOfMibView", 0, Null.endOfMibView);
	}

	public static AgentSnmpException convertToAgentSnmpException(int version, AgentException e) {
		int status = version == SnmpConstants.version1 ? SnmpConstants.SNMP_ERROR_GENERAL_ERROR
				: SnmpConstants.SNMP_ERROR_GENERAL_ERROR;
		return new AgentSnmpException(e.getMessage(), status, null);
	}
}
