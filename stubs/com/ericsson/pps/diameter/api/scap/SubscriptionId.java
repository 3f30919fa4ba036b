// Stand-in for the Diameter SCAP API's SubscriptionId: a subscription id (data and type, e.g. 0 E.164).
package com.ericsson.pps.diameter.api.scap;

public class SubscriptionId {
	private final String data;
	private final int type;

	public SubscriptionId(String data, int type) {
		this.data = data;
		this.type = type;
	}

	public String getData() {
		return data;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "SubscriptionId[" + data + "," + type + "]";
	}
}
