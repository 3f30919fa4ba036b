// Stand-in for the Diameter SCAP API's ServiceParameterInfo: one service parameter (type and value).
package com.ericsson.pps.diameter.api.scap;

public class ServiceParameterInfo {
	private final int type;
	private final String value;

	public ServiceParameterInfo(int type, String value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "ServiceParameterInfo[" + type + "," + value + "]";
	}
}
