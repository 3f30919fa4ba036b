// Stand-in for the SNMP agent library's shared utilities: holds the agent in use.
package com.adventnet.utilities.common;

public class CommonUtils {

	private static Object agentReference;

	public static void setAgentReference(Object agent) {
		agentReference = agent;
	}

	public static Object getAgentReference() {
		return agentReference;
	}
}
